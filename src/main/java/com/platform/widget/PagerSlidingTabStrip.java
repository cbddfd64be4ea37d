/*
 * Builds one TextView tab per page title of a ViewPager's adapter in a horizontal LinearLayout and
 * keeps currentPosition in step with the pager. A tab tap moves the pager, the pager's page
 * listener updates currentPosition, and updateTabStyles recolours the tabs and redraws the
 * indicator. The style setters only change fields, so they take effect at the next rebuild or
 * restyle.
 */
package com.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pager adapter's page titles as tabs: a tap selects the page, the selected title takes the
 * select colour and an indicator is drawn under it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition = 0;
	private boolean shouldExpand = false;
	private int selectTextColor = 0xFF000000;
	private int unSelectTextColor = 0xFF737373;
	private int indicatorHeight = 6;
	private int indicatorColor = 0xFF000000;
	private Paint paint = new Paint();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the full width, which weighted tabs need when
		// shouldExpand is set.
		setFillViewport(true);
		// As a ViewGroup this view skips onDraw by default; turning drawing on lets the indicator
		// be painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener the pager
		// had.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabStyles();
			}
		});
		// Calling setViewPager again rebuilds the tabs from scratch.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 标题多于页面时,多出的标题也显示为标签
		for (int i = 0; i < adapter.getCount() || adapter.getPageTitle(i) != null; i++) {
			// With 3 pages and a TabsPagerAdapter holding 4 titles, tabs 0 to 3 are made; the loop
			// ends at i = 4, where 4 is not below 3 and the title is null.
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(24, 0, 24, 0);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// shouldExpand must be set before this call: weight 1 splits the width evenly,
			// otherwise each tab wraps its text.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f) : new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectTextColor
					: unSelectTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			paint.setColor(indicatorColor);
			// The indicator spans the selected tab from its left to its right edge along the
			// bottom; with a height of 100 and indicatorHeight 6 it covers y 94 to 100.
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	public void setSelectTextColor(int color) {
		selectTextColor = color;
	}

	public void setUnSelectTextColor(int color) {
		unSelectTextColor = color;
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
	}
}
