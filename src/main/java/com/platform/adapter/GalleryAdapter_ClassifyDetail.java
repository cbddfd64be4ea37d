/*
 * Feeds CategoryListEntity items to a gallery of image cells inflated from item_recommend3 for a
 * classify detail screen. Each cell is inflated once and its views are kept in a Holder set as the
 * tag. On each bind the picture_x URL is handed to the shared ImageLoader with App's display
 * options.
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

public class GalleryAdapter_ClassifyDetail extends BaseAdapter {
	Context mContext;
	List<CategoryListEntity> newsListEntities;

	public GalleryAdapter_ClassifyDetail(Context c, List<CategoryListEntity> mGallPic) {
		mContext = c;
		newsListEntities = mGallPic;

	}

	/**
	 * A missing list yields a count of zero, so the gallery stays empty rather than throwing.
	 */
	public int getCount() {
		return newsListEntities == null ? 0 : newsListEntities.size();
	}

	public Object getItem(int position) {
		return newsListEntities.get(position);
	}

	/**
	 * The position serves as the id, so an id does not stay with its item across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder hold = null;

		// Inflation and lookup run only for new cells; recycled cells reuse the Holder on their
		// tag.
		if (convertView == null) {
			hold = new Holder();

			convertView = View.inflate(mContext, R.layout.item_recommend3, null);
			hold.icon = (ImageView) convertView.findViewById(R.id.home_item_img_type);
			hold.name = (TextView) convertView.findViewById(R.id.home_item_typeName);

			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}

		CategoryListEntity newsListEntity = newsListEntities.get(position);
		// Null and empty URLs both fail this check and go to the null-URL branch.
		if (!TextUtils.isEmpty(newsListEntity.getPicture_x())) {
			ImageLoader.getInstance().displayImage(newsListEntity.getPicture_x(), hold.icon, App.getIns().options);
		} else {
			// An empty URL shows the options' empty-URI image and drops the cell's earlier load.
			ImageLoader.getInstance().displayImage(null, hold.icon, App.getIns().options);
		}

		return convertView;
	}

	public class Holder {
		public ImageView icon;
		public TextView name;
	}
}
