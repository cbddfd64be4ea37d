package com.platform.adapter;

import android.content.Context;

import com.platform.entity.CategoryListEntity;

import java.util.List;

/**
 * Grid cells of a special topic's pictures: the same cells as the classify detail grid.
 */
public class SpecialDetailAdapter extends GalleryAdapter_ClassifyDetail {

	public SpecialDetailAdapter(Context c, List<CategoryListEntity> mGallPic) {
		// Passes both arguments straight to GalleryAdapter_ClassifyDetail.
		super(c, mGallPic);
	}
}
