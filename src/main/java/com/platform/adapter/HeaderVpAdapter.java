/*
 * Drives a ViewPager of header banners built from SpecialListEntityNew items and presents the list
 * as an endless loop. The pager is told there are Integer.MAX_VALUE pages, and every page position
 * is folded onto the list with position % size, so entries repeat as the user swipes.
 * instantiateItem inflates a page, loads its icon, attaches a click handler that opens
 * SpecialDetaitAct, and adds the page to the container; destroyItem removes it again.
 */
package com.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.app.App;
import com.platform.entity.SpecialListEntityNew;
import com.platform.units.NetUtil;
import com.platform.wallpaper.R;
import com.platform.wallpaper.SpecialDetaitAct;

import java.util.List;

public class HeaderVpAdapter extends PagerAdapter {
	private Context context;
	private List<SpecialListEntityNew> newsListEntities;

	public HeaderVpAdapter(Context context, List<SpecialListEntityNew> mNewsListEntities) {
		this.context = context;
		this.newsListEntities = mNewsListEntities;
	}

	@Override
	public int getCount() {
		// The count is not the list size; for example, with 3 entries page 7 shows entry 7 % 3 =
		// 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own View, which is the object instantiateItem returns.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt on notifyDataSetChanged, so pages made before the list loaded get
		// their images.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.home_header_imageView);
		// Guards the modulo: with an empty list position % 0 would throw ArithmeticException, so
		// the page is left without an image.
		if(newsListEntities.size()>0){
			SpecialListEntityNew newsListEntity = newsListEntities.get(position % newsListEntities.size());
			if (newsListEntity!=null&&!TextUtils.isEmpty(newsListEntity.getIcon())) {
				ImageLoader.getInstance().displayImage(newsListEntity.getIcon(), imageView, App.getIns().options);
			}
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a network the tap shows only a short toast and opens nothing.
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
					return;
				}
				// The list is read again at tap time, so a page built before data arrived still
				// opens the entry now at its folded position.
				if(newsListEntities.size()>0){
					SpecialListEntityNew newsListEntity = newsListEntities.get(position % newsListEntities.size());
					if (newsListEntity!=null) {
						Intent intent = new Intent(context,SpecialDetaitAct.class);
						intent.putExtra("itemid", newsListEntity.getId());
						intent.putExtra("categoryname", newsListEntity.getTitle());
						context.startActivity(intent);
					}
				}
			}
		});
		((ViewPager) container).addView(view);
		return view;
	}
}
