/*
 * Binds a list of CategoryListEntity rows to inflated item_list_gooods views, each showing the
 * entry's picture_x image and its title. Rows are recycled through a Holder kept in the view tag,
 * and every image goes through the shared ImageLoader with App's display options.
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
import com.platform.entity.CategoryListEntity;
import com.platform.wallpaper.R;

import java.util.List;

/**
 * Favourite rows (icon and name) using item_list_gooods; taps are left to the list's listeners.
 */
public class CollectAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Held by reference, so changes the caller makes to this list appear after
	 * notifyDataSetChanged; a null list counts as zero rows.
	 */
	public List<CategoryListEntity> newsListEntities;

	public CollectAdapter(Context context, List<CategoryListEntity> newsListEntities) {
		this.context = context;
		this.newsListEntities = newsListEntities;
	}

	public int getCount() {
		return newsListEntities != null ? newsListEntities.size() : 0;
	}

	public Object getItem(int position) {
		return newsListEntities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold = null;
		// A fresh row caches its child lookups in a Holder tag and a recycled row reads that tag
		// back, so every row inflated here must carry one.
		if (convertView == null) {
			hold = new Holder();
			convertView = View.inflate(context, R.layout.item_list_gooods, null);
			hold.icon = (ImageView) convertView.findViewById(R.id.logo);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}

		CategoryListEntity newsListEntity = newsListEntities.get(position);
		if (!TextUtils.isEmpty(newsListEntity.getPicture_x())) {
			ImageLoader.getInstance().displayImage(newsListEntity.getPicture_x(), hold.icon, App.getIns().options);
		} else {
			// An empty URL shows the options' empty-URI image and drops the cell's earlier load.
			ImageLoader.getInstance().displayImage(null, hold.icon, App.getIns().options);
		}
		hold.name.setText(newsListEntity.getTitle() != null ? newsListEntity.getTitle() : "");
		return convertView;
	}

	public class Holder {
		public ImageView icon;
		public TextView name;
	}
}
