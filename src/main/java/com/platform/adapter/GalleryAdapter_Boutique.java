/*
 * Feeds CategoryListEntity items to a gallery of item_recommend3 cells, each with a picture and a
 * title. A cell is inflated once and its views are kept in a Holder on the tag. Each bind loads
 * the picture_x URL through the shared ImageLoader with App's display options, attaching a loading
 * listener and a progress listener. Among the callbacks only the failure one acts: it turns the
 * FailReason type into a short English message and shows it as a toast. The title is then set on
 * every bind.
 */
package com.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.wallpaper.R;

import java.util.List;

public class GalleryAdapter_Boutique extends BaseAdapter {
	Context mContext;
	List<CategoryListEntity> newsListEntities;

	public GalleryAdapter_Boutique(Context c, List<CategoryListEntity> mGallPic) {
		mContext = c;
		newsListEntities = mGallPic;

	}

	/**
	 * A null list counts as empty, so the gallery shows no cells instead of failing.
	 */
	public int getCount() {
		return newsListEntities == null ? 0 : newsListEntities.size();
	}

	public Object getItem(int position) {
		return newsListEntities.get(position);
	}

	/**
	 * Ids are positions, so they do not follow items when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder hold = null;

		// A cell is inflated and searched only when there is nothing to recycle; otherwise its
		// Holder comes back from the tag.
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
		// TextUtils.isEmpty covers both null and empty URLs, which skip the listeners and take the
		// null-URL branch.
		if (!TextUtils.isEmpty(newsListEntity.getPicture_x())) {
			ImageLoader.getInstance().displayImage(newsListEntity.getPicture_x(), hold.icon, App.getIns().options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							String message = null;
							// Each listed FailReason type picks its own message; a type with no
							// case leaves message null.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							// Appending "" turns the message into a String, so a null message
							// shows as the text "null".
							Toast.makeText(mContext, message + "", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						}

					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {

						}

					});
		} else {
			// An empty URL shows the options' empty-URI image and drops the cell's earlier load.
			ImageLoader.getInstance().displayImage(null, hold.icon, App.getIns().options);
		}
		// A null title becomes empty text, so a recycled cell does not keep the title of its
		// earlier item.
		hold.name.setText(newsListEntity.getTitle() != null ? newsListEntity.getTitle() : "");

		return convertView;
	}

	public class Holder {
		public ImageView icon;
		public TextView name;
	}
}
