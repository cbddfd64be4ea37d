package com.platform.adapter;

import android.content.Context;

import com.platform.entity.SpecialListEntity;

import java.util.List;

/**
 * SpecialAdapterNew's rows for the older topic entity: thumb1 as the icon, name as the title.
 */
public class SpecialAdapter extends SpecialAdapterNew {

	public SpecialAdapter(Context context, List<SpecialListEntity> newsListEntities) {
		super(context, newsListEntities);
	}

	/**
	 * Items must be SpecialListEntity; any other type fails here with a ClassCastException.
	 */
	@Override
	protected String getTopicId(Object item) {
		return ((SpecialListEntity) item).getId();
	}

	@Override
	protected String getTopicTitle(Object item) {
		return ((SpecialListEntity) item).getName();
	}

	@Override
	protected String getTopicIcon(Object item) {
		return ((SpecialListEntity) item).getThumb1();
	}
}
