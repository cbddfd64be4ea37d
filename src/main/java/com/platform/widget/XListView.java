package com.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * RefreshLoadListView under the pull-to-refresh and load-more names the search page uses.
 */
public class XListView extends RefreshLoadListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(final IXListViewListener listener) {
		setonRefreshListener(new OnRefreshOrLoadListener() {
			@Override
			public void onRefresh(View view) {
				listener.onRefresh();
			}

			@Override
			public void onNextPage(View view) {
				listener.onLoadMore();
			}
		});
	}

	/**
	 * 是否可以加载更多: 否时去掉底部
	 */
	public void setPullLoadEnable(boolean enable) {
		if (enable) {
			onNextPageComplete();
		} else {
			removeFooterView();
		}
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void stopLoadMore() {
		onNextPageComplete();
	}

	public void setRefreshTime(String time) {
		setUpdatedTime(time);
	}
}
