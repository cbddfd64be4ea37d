/*
 * Binds topic rows to special_list_item views and opens SpecialDetaitAct for a tapped topic. The
 * list is untyped, so id, title and icon come through three overridable getters; these read
 * SpecialListEntityNew, and SpecialAdapter overrides them for SpecialListEntity. Rows recycle
 * through a Holder in the view tag, and each bind resets the image, the title and the click
 * target.
 */
package com.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.app.App;
import com.platform.entity.SpecialListEntityNew;
import com.platform.units.NetUtil;
import com.platform.wallpaper.R;
import com.platform.wallpaper.SpecialDetaitAct;

import java.util.List;

/**
 * Special topic rows (icon and title) using special_list_item; a tap opens the topic in
 * SpecialDetaitAct.
 */
public class SpecialAdapterNew extends BaseAdapter {
	public Context context;
	/**
	 * The element type must match what the getters cast to, or binding throws ClassCastException.
	 */
	public List<?> newsListEntities;

	public SpecialAdapterNew(Context context, List<?> newsListEntities) {
		this.context = context;
		this.newsListEntities = newsListEntities;
	}

	/**
	 * The default getters cast to SpecialListEntityNew; a subclass over another entity type must
	 * override all three.
	 */
	protected String getTopicId(Object item) {
		return ((SpecialListEntityNew) item).getId();
	}

	protected String getTopicTitle(Object item) {
		return ((SpecialListEntityNew) item).getTitle();
	}

	protected String getTopicIcon(Object item) {
		return ((SpecialListEntityNew) item).getIcon();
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
		if (convertView == null) {
			hold = new Holder();
			convertView = View.inflate(context, R.layout.special_list_item, null);
			hold.icon = (ImageView) convertView.findViewById(R.id.special_list_item_image);
			hold.name = (TextView) convertView.findViewById(R.id.special_list_item_title);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}

		// Final so the click listener below captures the item bound now; the listener is replaced
		// on every bind, so a recycled row opens its current topic.
		final Object item = newsListEntities.get(position);
		if (!TextUtils.isEmpty(getTopicIcon(item))) {
			ImageLoader.getInstance().displayImage(getTopicIcon(item), hold.icon, App.getIns().options);
		} else {
			// An empty URL shows the options' empty-URI image and drops the cell's earlier load.
			ImageLoader.getInstance().displayImage(null, hold.icon, App.getIns().options);
		}
		hold.name.setText(getTopicTitle(item) != null ? getTopicTitle(item) : "");
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a connection the tap only shows a toast and opens nothing.
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(context, SpecialDetaitAct.class);
				// The extras are keyed itemid and categoryname; renaming either changes what the
				// detail screen receives.
				intent.putExtra("itemid", getTopicId(item));
				intent.putExtra("categoryname", getTopicTitle(item));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class Holder {
		public ImageView icon;
		public TextView name;
	}
}
