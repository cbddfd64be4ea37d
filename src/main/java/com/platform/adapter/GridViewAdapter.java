/*
 * Adds a check box to each cell of the plain downloaded-image grid and records each box's state by
 * position in mSelectMap, so marks survive cell recycling. getView restores a box from the map on
 * every bind and writes it back on click; getSelectItems turns the map into the checked positions.
 */
package com.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.app.App;
import com.platform.units.Method;
import com.platform.wallpaper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GridViewAdapter_firstlayout's files with a check box each, using grid_child_item; the boxes are
 * kept by position in mSelectMap.
 */
public class GridViewAdapter extends GridViewAdapter_firstlayout {
	/**
	 * Keyed by position, not file path, so a mark stays with its index if the list changes;
	 * positions never clicked are absent and read as unchecked.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	public GridViewAdapter(Context context, List<String> list, GridView gridView) {
		super(context, list, gridView);
	}

	public HashMap<Integer, Boolean> getmSelectMap() {
		return mSelectMap;
	}

	/**
	 * 选中的位置,升序
	 */
	public List<Integer> getSelectItems() {
		List<Integer> items = new ArrayList<Integer>();
		// Only true entries count, e.g. {5=true, 0=false, 2=true} yields 5 and 2; HashMap order is
		// unspecified, so the final order comes from the sort call.
		for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
			if (entry.getValue()) {
				items.add(entry.getKey());
			}
		}
		return Method.sortshengxu(items);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_child_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.child_image);
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
		// A recycled cell keeps the last state its box showed, so the box is set from the map on
		// every bind.
		Boolean checked = mSelectMap.get(position);
		checkBox.setChecked(checked != null && checked);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so a click records for the position this
				// cell shows now.
				mSelectMap.put(position, checkBox.isChecked());
			}
		});
		ImageLoader.getInstance().displayImage("file://" + list.get(position), image, App.getIns().options);
		return convertView;
	}
}
