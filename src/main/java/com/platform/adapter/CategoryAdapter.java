/*
 * Supplies list rows for a list of CategoryListEntity items and turns a tap on a row into a screen
 * change. getView inflates a row once, keeps its child views in a Holder stored as the row's tag,
 * and on each bind attaches a click listener for the current position. The listener checks
 * connectivity first, then stores the whole list on App and starts ImagePagerActivity with the
 * item's id and row index.
 */
package com.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.NetUtil;
import com.platform.wallpaper.ImagePagerActivity;
import com.platform.wallpaper.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	public Context context;
	public List<CategoryListEntity> newsListEntities;

	public CategoryAdapter(Context context, List<CategoryListEntity> newsListEntities) {
		this.context = context;
		this.newsListEntities = newsListEntities;
	}

	/**
	 * A null list counts as empty, so the list shows no rows instead of failing.
	 */
	public int getCount() {
		return newsListEntities != null ? newsListEntities.size() : 0;
	}

	public Object getItem(int position) {
		return newsListEntities.get(position);
	}

	/**
	 * The id is the row index, so it changes whenever the list is reordered or edited.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder hold = null;

		// A null convertView means there is no recycled row; otherwise the tag already holds the
		// lookups, so findViewById runs once per inflated row.
		if (convertView == null) {
			hold = new Holder();

			convertView = View.inflate(context, R.layout.item_list_gooods, null);

			hold.icon = (ImageView) convertView.findViewById(R.id.logo);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			hold.text = (TextView) convertView.findViewById(R.id.text);
			hold.status = (TextView) convertView.findViewById(R.id.status);

			convertView.setTag(hold);
		} else {

			hold = (Holder) convertView.getTag();
		}

		final CategoryListEntity newsListEntity = newsListEntities.get(position);
		// The listener is replaced on every bind, so a recycled row opens the item now at its
		// position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("itemid", newsListEntity.getId());
				intent.putExtra("position", position);
				// The list is stored on App before the activity starts, and the position extra is
				// this row's index within that same list.
				App.getIns().setList(newsListEntities);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public class Holder {
		public ImageView icon;
		public TextView name, text, status;

	}

}
