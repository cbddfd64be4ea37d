/*
 * Shows each file path in the list as an image cell of grid_child_item_nocheckbox, loaded from
 * disk by the shared ImageLoader; GridViewAdapter extends it and reuses context and list.
 */
package com.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.app.App;
import com.platform.wallpaper.R;

import java.util.List;

/**
 * Downloaded images, one cell per file path, using grid_child_item_nocheckbox.
 */
public class GridViewAdapter_firstlayout extends BaseAdapter {
	protected Context context;
	protected List<String> list;

	public GridViewAdapter_firstlayout(Context context, List<String> list, GridView gridView) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a missing cell is inflated; a recycled one keeps its layout and just gets a new
			// image.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_child_item_nocheckbox, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.nocheckbox_layout_child_image);
		ImageLoader.getInstance().displayImage("file://" + list.get(position), image, App.getIns().options);
		return convertView;
	}
}
