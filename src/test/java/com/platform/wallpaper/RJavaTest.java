package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The committed R.java is the R class: every resource aapt packages must carry the id it gives.
 */
public class RJavaTest {
	private static final Pattern ENTRY = Pattern.compile(
			"class (\\w+) \\{|public static final int (\\w+)=(0x[0-9a-f]+);");

	private static Map<String, String> ids(String path) throws Exception {
		Map<String, String> ids = new HashMap<String, String>();
		Matcher m = ENTRY.matcher(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		String type = "";
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
			} else {
				ids.put(type + "." + m.group(2), m.group(3));
			}
		}
		return ids;
	}

	@Test
	public void packagedResourcesKeepTheCommittedIds() throws Exception {
		Map<String, String> packaged = ids("target/generated-r/com/platform/wallpaper/R.java");
		Map<String, String> committed = ids("src/main/java/com/platform/wallpaper/R.java");
		assertTrue(packaged.size() > 100);
		for (Map.Entry<String, String> entry : packaged.entrySet()) {
			assertEquals(entry.getKey(), committed.get(entry.getKey()), entry.getValue());
		}
	}
}
