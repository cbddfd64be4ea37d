/*
 * Binds ClassifyEntity items to grid cells that show an icon and a name. Each cell is inflated
 * from item_grid_search_recom once and its views are cached in a Holder on the tag. Every bind
 * then loads the icon through the shared ImageLoader with App's display options and sets the name.
 */
package com.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.app.App;
import com.platform.entity.ClassifyEntity;
import com.platform.wallpaper.R;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

	public Context context;
	public List<ClassifyEntity> newsListEntities;

	public ClassifyAdapter(Context context, List<ClassifyEntity> newsListEntities) {
		this.context = context;
		this.newsListEntities = newsListEntities;
	}

	/**
	 * A null list gives a count of zero, so the grid shows no cells instead of failing.
	 */
	public int getCount() {
		return newsListEntities != null ? newsListEntities.size() : 0;
	}

	public Object getItem(int position) {
		return newsListEntities.get(position);
	}

	/**
	 * Positions double as ids, so an id does not follow its item if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder hold = null;

		// Only a fresh cell is inflated and searched; a recycled one reuses the Holder from its
		// tag.
		if (convertView == null) {
			hold = new Holder();

			convertView = View.inflate(context, R.layout.item_grid_search_recom, null);

			hold.icon = (ImageView) convertView.findViewById(R.id.gridItemLogo);
			hold.name = (TextView) convertView.findViewById(R.id.gridItemTitle);

			convertView.setTag(hold);
		} else {

			hold = (Holder) convertView.getTag();
		}

		ClassifyEntity newsListEntity = newsListEntities.get(position);
		// TextUtils.isEmpty treats null and "" alike, so either one falls through to the null-URL
		// branch below.
		if (!TextUtils.isEmpty(newsListEntity.getIcon())) {
			ImageLoader.getInstance().displayImage(newsListEntity.getIcon(), hold.icon, App.getIns().options);
		} else {
			// An empty URL shows the options' empty-URI image and drops the cell's earlier load.
			ImageLoader.getInstance().displayImage(null, hold.icon, App.getIns().options);
		}
		String name = newsListEntity.getName();
		// A null or empty name clears the text, so a recycled cell shows no earlier name.
		if (name != null && !"".equals(name)) {
			hold.name.setText(name);
		} else {
			hold.name.setText("");
		}

		return convertView;
	}

	public class Holder {
		public ImageView icon;
		public TextView name;
	}

}
