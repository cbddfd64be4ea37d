/*
 * Hosts five channel fragments in one container and switches between them on channel taps; it also
 * takes Fragment_home's item-select callback and passes the position to the Recomend page.
 * showChannel adds each fragment the first time it is shown and afterwards only hides and shows
 * it, so each channel keeps its state while the activity lives; currentChannel records the visible
 * one.
 */
package com.platform.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.platform.fragment.Fragment_Classify;
import com.platform.fragment.Fragment_Special_New;
import com.platform.fragment.Fragment_home;
import com.platform.fragment.Game;
import com.platform.fragment.Manage;
import com.platform.fragment.Recomend;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 标题栏(收藏),底部五个频道,频道页面在同一个容器中显示或隐藏
 */
public class MainActivity extends FragmentActivity implements Fragment_home.OnItemSelectListener {
	/** 搜索关键词,由 SearchAct 获取后填入 */
	public static List<String> listkeyWord = new ArrayList<String>();
	/**
	 * Index i here pairs with fragments[i] and channels[i]; the three arrays must keep the same
	 * order and length.
	 */
	private static final int[] CHANNEL_IDS = { R.id.channel1, R.id.channel2, R.id.channel3,
			R.id.channel4, R.id.channel5 };
	/**
	 * Kept in its own field so onItemSelected can reach it; it is also fragments[0].
	 */
	private Recomend recomend = new Recomend();
	private Fragment[] fragments = { recomend, new Fragment_Classify(), new Fragment_Special_New(),
			new Game(), new Manage() };
	private TextView[] channels = new TextView[CHANNEL_IDS.length];
	/**
	 * Starts at -1 so the first showChannel call has nothing to hide.
	 */
	private int currentChannel = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comic);
		findViewById(R.id.cartoon_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, CollectAct.class));
			}
		});
		for (int i = 0; i < CHANNEL_IDS.length; i++) {
			final int index = i;
			channels[i] = (TextView) findViewById(CHANNEL_IDS[i]);
			channels[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showChannel(index);
				}
			});
		}
		showChannel(0);
	}

	/**
	 * 显示频道页面,隐藏当前页面;页面只添加一次,保留其视图和数据
	 */
	private void showChannel(int index) {
		// Tapping the current channel again does nothing and starts no transaction.
		if (index == currentChannel) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentChannel >= 0) {
			transaction.hide(fragments[currentChannel]);
		}
		if (fragments[index].isAdded()) {
			transaction.show(fragments[index]);
		} else {
			transaction.add(R.id.framelayout, fragments[index]);
		}
		transaction.commit();
		for (int i = 0; i < channels.length; i++) {
			// The selected channel gets lightgreen and the rest grey, e.g. index 2 colours
			// channel3 green.
			channels[i].setTextColor(i == index ? getResources().getColor(R.color.lightgreen) : 0xFF737373);
		}
		currentChannel = index;
	}

	@Override
	public void onItemSelected(int position) {
		recomend.selectCurrentItem(position);
	}
}
