/*
 * Builds the manage screen, a list of rows opening the about and downloaded-wallpaper screens or
 * showing toasts. Clearing the memory cache runs ImageLoader's clearMemoryCache in an AsyncTask
 * and toasts on completion. Clearing the disk cache first asks for confirmation in a
 * MyAlertDialog, then shows a non-cancelable ProgressDialog while cleanDiskCache runs
 * clearDiskCache in the background, and onPostExecute dismisses it. Both tasks skip their toast if
 * the fragment is no longer attached.
 */
package com.platform.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.wallpaper.AboutUsActivity;
import com.platform.wallpaper.DownloadedAct;
import com.platform.wallpaper.R;
import com.platform.widget.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

public class Manage extends Fragment
{
	/**
	 * Shared between the confirm handler that shows it and cleanDiskCache.onPostExecute that
	 * dismisses it.
	 */
	private ProgressDialog mBetterDialog;
	private MyAlertDialog alertDialog;
	private LinearLayout wallpaper_cache_layout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("Manage");

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("Manage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.manage, null);
		LinearLayout set_about = (LinearLayout) v.findViewById(R.id.set_about);
		set_about.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), AboutUsActivity.class);
				startActivity(intent);
			}
		});

		LinearLayout set_feedback = (LinearLayout) v
				.findViewById(R.id.set_feedback);
		set_feedback.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The feedback row only shows a toast.
				Toast.makeText(getActivity(), "意见反馈", Toast.LENGTH_SHORT)
						.show();
			}
		});

		LinearLayout wallpaper_download = (LinearLayout) v
				.findViewById(R.id.wallpaper_download);
		wallpaper_download.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), DownloadedAct.class);
				getActivity().startActivity(intent);
			}
		});

		LinearLayout wallpaper_cleanmemorycache = (LinearLayout) v
				.findViewById(R.id.wallpaper_cleanmemorycache);
		wallpaper_cleanmemorycache.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Run off the main thread so clearing the cache does not block the UI.
				new cleanMemoryCache().execute();
			}
		});

		LinearLayout wallpaper_cleandiskcache = (LinearLayout) v
				.findViewById(R.id.wallpaper_cleandiskcache);
		wallpaper_cleandiskcache.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (alertDialog != null)
				{
					alertDialog = null;
				}

				// A new confirmation dialog is built on every click, replacing any previous one.
				alertDialog = new MyAlertDialog(getActivity())
						.builder()
						.setTitle("确定清理本地缓冲?")
						.setPositiveButton("确定", new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								// Dismisses a progress dialog left showing from an earlier run
								// before creating the new one.
								if (mBetterDialog != null
										&& mBetterDialog.isShowing())
								{
									mBetterDialog.dismiss();
								}

								mBetterDialog = null;
								mBetterDialog = new ProgressDialog(
										getActivity());
								mBetterDialog.setTitle("清理本地缓冲");
								mBetterDialog.setMessage("正在清理,请稍等....");
								mBetterDialog.setIndeterminate(true);
								// Not cancelable, so the user waits until
								// cleanDiskCache.onPostExecute dismisses it.
								mBetterDialog.setCancelable(false);
								mBetterDialog.show();

								// Disk clearing runs in the background while the progress dialog
								// blocks the screen.
								new cleanDiskCache().execute();
							}
						}).setNegativeButton("取消", new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
							}
						});
				alertDialog.show();
			}
		});
		
		wallpaper_cache_layout = (LinearLayout)v.findViewById(R.id.wallpaper_cache_layout);
		
		LinearLayout wallpaper_cleancache = (LinearLayout) v.findViewById(R.id.wallpaper_cleancache);
		wallpaper_cleancache.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cache row only shows a hint toast; the clearing happens in the separate
				// memory and disk rows.
				Toast.makeText(getActivity(), "遇到问题尝试清空缓冲", Toast.LENGTH_SHORT).show();
			}
		});

		return v;
	}

	public class cleanDiskCache extends AsyncTask<Object, Object, String>
	{
		@Override
		protected String doInBackground(Object... params)
		{
			onClearDiskClick();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// If the fragment has been detached, getActivity() is null and no UI is touched.
			if (getActivity() == null)
			{
				return;
			}
			if (mBetterDialog != null && mBetterDialog.isShowing())
			{
				mBetterDialog.dismiss();
				mBetterDialog = null;
			}
			
			Toast.makeText(getActivity(), "清除本地缓存成功 ", Toast.LENGTH_SHORT).show();
		}
	}

	public class cleanMemoryCache extends AsyncTask<Object, Object, String>
	{

		@Override
		protected String doInBackground(Object... params)
		{
			onClearMemoryClick();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (getActivity() == null)
			{
				return;
			}
			Toast.makeText(getActivity(), "清除内存缓存成功", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Runs on the AsyncTask's background thread when called from cleanMemoryCache.
	 */
	public void onClearMemoryClick()
	{
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Runs on the AsyncTask's background thread when called from cleanDiskCache.
	 */
	public void onClearDiskClick()
	{
		ImageLoader.getInstance().clearDiskCache();
	}

}
