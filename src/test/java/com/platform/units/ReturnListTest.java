package com.platform.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.entity.CategoryListEntity;
import com.platform.entity.SpecialListEntityNew;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The parsers the lists rest on: missing or empty fields, and input that is not a JSON array. */
public class ReturnListTest {

	@Test
	public void wallpaperWithoutPicturesGetsEmptyOnesButOneWithoutTitleEndsTheList() {
		List<CategoryListEntity> list = ReturnList.getListClassifyId("[{\"id\":\"1\",\"title\":\"\",\"classify\":\"2\"},"
				+ "{\"id\":\"2\",\"classify\":\"2\",\"picture_x\":\"x\"},{\"id\":\"3\",\"title\":\"c\",\"classify\":\"2\"}]", null);
		assertEquals(1, list.size());
		assertEquals("", list.get(0).getTitle());
		assertEquals("", list.get(0).getPicture_x());
		assertEquals("", list.get(0).getPicture_d());
	}

	@Test
	public void topicWithMissingFieldsGetsEmptyStrings() {
		List<SpecialListEntityNew> list = ReturnList.getSpecialListNew("[{\"id\":\"7\",\"icon\":\"\"}]", null);
		assertEquals("7", list.get(0).getId());
		assertEquals("", list.get(0).getTitle());
		assertEquals("", list.get(0).getIcon());
	}

	@Test
	public void categoryWithoutNameEndsTheList() {
		assertEquals(1, ReturnList.getClassifyList("[{\"id\":\"1\",\"icon\":\"i\",\"name\":\"a\"},{\"id\":\"2\",\"icon\":\"i\"}]",
				null).size());
	}

	@Test
	public void keywordsSkipEntriesWithoutName() {
		assertEquals(Arrays.asList("雪山", "猫"), ReturnList.getKeyWords("[{\"name\":\"雪山\"},{\"n\":1},{\"name\":\"猫\"}]"));
	}

	@Test
	public void badOrMissingInputGivesEmptyLists() {
		assertTrue(ReturnList.getListClassifyId("ZERO", null).isEmpty());
		assertTrue(ReturnList.getListClassifyId(null, null).isEmpty());
		assertTrue(ReturnList.getSpecialListNew("{\"id\":1}", null).isEmpty());
		assertTrue(ReturnList.getClassifyList("", null).isEmpty());
		assertTrue(ReturnList.getKeyWords(null).isEmpty());
	}
}
