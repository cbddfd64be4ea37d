package com.platform.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.platform.wallpaper.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen preview over the wallpaper: the clock and date as a home screen would show them; a
 * tap closes it.
 */
public class SelectPicPopupWindow {
	private PopupWindow popupWindow;
	private TextView textview_time, textview_date;

	public SelectPicPopupWindow(Activity context) {
		View view = LayoutInflater.from(context).inflate(R.layout.preview_popurview, null);
		textview_time = (TextView) view.findViewById(R.id.textview_time);
		textview_date = (TextView) view.findViewById(R.id.textview_date);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		Date now = new Date();
		textview_time.setText(new SimpleDateFormat("HH:mm").format(now));
		textview_date.setText(new SimpleDateFormat("M月d日 EEEE").format(now));
		popupWindow.showAtLocation(parent, gravity, x, y);
	}
}
