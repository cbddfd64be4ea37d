/*
 * Lists keyword strings for the search page in item_text views, one per row, with a null list
 * counted as empty.
 */
package com.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.wallpaper.R;

import java.util.List;

/**
 * Keyword cells of the search page, using item_text.
 */
public class SearchKeyWordsAdapter extends BaseAdapter {
	private List<String> keyWords;
	private Context context;

	public SearchKeyWordsAdapter(List<String> keyWords, Context context) {
		this.keyWords = keyWords;
		this.context = context;
	}

	public int getCount() {
		return keyWords != null ? keyWords.size() : 0;
	}

	public Object getItem(int position) {
		return keyWords.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no holder here: the text view is looked up on every bind, and a recycled
			// row's text is always overwritten.
			convertView = View.inflate(context, R.layout.item_text, null);
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(keyWords.get(position));
		return convertView;
	}
}
