/*
 * Builds one beauty_item_pager_image page per entity and loads the URI from getImageUri into it
 * while a loading view shows. Pages are made in instantiateItem and removed in destroyItem, with
 * the page view itself as the key. All pages share the top and bottom bars passed in and toggle
 * them together on a tap; subclasses change only where the image comes from.
 */
package com.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.wallpaper.R;

import java.util.List;

/**
 * One page per wallpaper showing its picture_d; a tap on the image shows or hides the top and
 * bottom bars.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List<CategoryListEntity> list;
	private LinearLayout top, bottom;

	public ImagePagerAdapter(Context context, List<CategoryListEntity> list, LinearLayout top,
			LinearLayout bottom, ViewPager pager) {
		this.context = context;
		this.list = list;
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * 图片地址
	 */
	protected String getImageUri(CategoryListEntity entity) {
		return entity.getPicture_d();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false so the page is added exactly once, by addView below.
		View view = LayoutInflater.from(context).inflate(R.layout.beauty_item_pager_image, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		final View loading = view.findViewById(R.id.loading);
		ImageLoader.getInstance().displayImage(getImageUri(list.get(position)), imageView,
				App.getIns().options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The loading view stays up from start until a failure or completion hides
						// it.
						loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						loading.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						loading.setVisibility(View.GONE);
					}
				});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only bottom's visibility decides and both bars get the same value, so they stay
				// in step: bottom VISIBLE hides both, anything else shows both.
				int visibility = bottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				top.setVisibility(visibility);
				bottom.setVisibility(visibility);
			}
		});
		container.addView(view);
		return view;
	}
}
