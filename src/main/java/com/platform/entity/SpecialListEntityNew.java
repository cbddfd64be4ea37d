/*
 * Topic record that SpecialAdapterNew reads by default through id, title and icon; describe has a
 * setter but no getter.
 */
package com.platform.entity;

public class SpecialListEntityNew {
	private String id;
	private String title;
	private String icon;
	private String describe;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
