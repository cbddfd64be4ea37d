/*
 * Older topic record: SpecialAdapter reads only id, name and thumb1, as the row's click id, title
 * and icon. Count, thumb2 to thumb4 and content have setters but no getters, so they can be filled
 * but not read back through this class.
 */
package com.platform.entity;

public class SpecialListEntity {
	private String id;
	private String name;
	private String count;
	private String thumb1;
	private String thumb2;
	private String thumb3;
	private String thumb4;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getThumb1() {
		return thumb1;
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
	}

	public void setThumb3(String thumb3) {
		this.thumb3 = thumb3;
	}

	public void setThumb4(String thumb4) {
		this.thumb4 = thumb4;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
