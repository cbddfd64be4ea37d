/*
 * Pages the same entities as ImagePagerAdapter but treats picture_d as a file path on the device.
 */
package com.platform.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.platform.entity.CategoryListEntity;

import java.util.List;

/**
 * ImagePagerAdapter over downloaded files: picture_d holds a local file path.
 */
public class LocalImagePagerAdapter extends ImagePagerAdapter {

	public LocalImagePagerAdapter(Context context, List<CategoryListEntity> list, LinearLayout top,
			LinearLayout bottom, ViewPager pager) {
		super(context, list, top, bottom, pager);
	}

	@Override
	protected String getImageUri(CategoryListEntity entity) {
		return "file://" + entity.getPicture_d();
	}
}
