/*
 * Lists the favourites stored in the local database in a pull-to-refresh list, opens the image
 * pager on a tap and offers removal on a long press. Each load runs getRecommendData, which reads
 * the whole favourites table off the main thread; onPostExecute then clears and refills
 * newsListEntities, the list behind the adapter. onCreate starts one load, and onResume starts
 * another with refresh_commend set, so the list is reread each time the screen comes back to the
 * front. A confirmed removal deletes the database row, removes the entry from the list in place
 * and notifies the adapter.
 */
package com.platform.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.adapter.CollectAdapter;
import com.platform.app.App;
import com.platform.database.ApplicationNameDao;
import com.platform.entity.CategoryListEntity;
import com.platform.units.NetUtil;
import com.platform.widget.MyAlertDialog;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectAct extends Activity implements
		RefreshLoadListView.OnRefreshOrLoadListener {
	private View fragmentView;
	private CollectAdapter recommendAdapter;
	private int page = 0;
	/**
	 * Read by a task in onPostExecute, when it finishes rather than when it started. When true,
	 * the reply replaces newsListEntities instead of appending to it.
	 */
	private boolean refresh_commend = false;
	private LinearLayout above_framlayout;
	private LinearLayout reload_layout;
	/**
	 * Backs the CollectAdapter and is the list handed to App for the pager. List positions are one
	 * ahead of indexes in this list.
	 */
	List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();
	private RefreshLoadListView listView;
	public static String CurrentPage = "";
	private TextView tv_back_title;
	private ImageButton img_btn_back;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CollectAct");
		MobclickAgent.onResume(this);
		// Rereads the whole table on every resume and replaces the list, so favourites added or
		// removed in other screens show up on return.
		refresh_commend = true;
		getRecommend();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CollectAct");
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		fragmentView = LayoutInflater.from(this).inflate(
				R.layout.base_listview, null);
		setContentView(fragmentView);
		PushAgent.getInstance(this).onAppStart();
		newsListEntities.clear();
		recommendAdapter = new CollectAdapter(this, newsListEntities);

		tv_back_title = (TextView) findViewById(R.id.tv_title);
		tv_back_title.setText("收藏");
		img_btn_back = (ImageButton) findViewById(R.id.ibtn_back);
		img_btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		listView = (RefreshLoadListView) fragmentView
				.findViewById(R.id.base_xlistview);
		listView.setonRefreshListener(this);
		intiAboveLayout(fragmentView);
		showAboveLayout();
		reloadData(fragmentView);
		listView.setAdapter(recommendAdapter);
		// The footer is removed at once because favourites come from a single query with no
		// further pages.
		listView.removeFooterView();
		getRecommend();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (!NetUtil.isNetConnected(CollectAct.this)) {
					Toast.makeText(CollectAct.this, "亲，网速不给力~~", Toast.LENGTH_SHORT)
							.show();
				} else {

					// Position 0 is not an entry here. Entries are read at position - 1, so
					// tapping position 1 opens index 0, and the same index is passed to the pager.
					if (position > 0) {

						if (newsListEntities == null
								|| newsListEntities.size() <= 0) {
							return;
						}
						CategoryListEntity newsListEntity = newsListEntities
								.get(position - 1);

						if (newsListEntity != null) {
							Intent intent = new Intent(CollectAct.this,
									ImagePagerActivity.class);
							intent.putExtra("position", position - 1);
							// The pager reads its images from the list stored in App, not from the
							// intent.
							App.getIns().setList(newsListEntities);
							startActivity(intent);
						}
					}
				}
			}
		});

        /**长按取消收藏*/
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String comicId ="";
                String comicName = "";
                // An empty list, position 0 or an entry without an id leaves comicId empty. The
                // long press is then consumed by returning true, and no dialog is shown.
                if(newsListEntities==null||newsListEntities.size()<=0){
                    return true;
                }
                if(position>0){
                    CategoryListEntity news = newsListEntities.get(position-1);
                    comicId = news.getId();
                    comicName = news.getTitle();
                }
				if (comicId == null || "".equals(comicId)) {
					return true;
				}

                // Final copies let the dialog's click listener use the id and the position after
                // this method has returned.
                final String itemid = comicId;
				MyAlertDialog dialog = new MyAlertDialog(CollectAct.this)
						.builder()
						.setTitle("取消收藏")
						.setMsg("是否取消收藏漫画[" + comicName + "]?")

						.setPositiveButton("是", new View.OnClickListener() {

							public void onClick(View v) {
                                // Deletes the row first, then removes the same entry at position -
                                // 1 and refreshes the adapter. Any exception is swallowed, so the
                                // list stays as it was. Removing the last favourite shows the "no
                                // favourites" toast.
                                try {
                                    cancelCollect(itemid);
                                    newsListEntities.remove(position-1);
                                    recommendAdapter.notifyDataSetChanged();
                                    if(newsListEntities==null||newsListEntities.size()<=0){
                                        Toast.makeText(CollectAct.this, "当前无收藏，快去收藏您喜欢的漫画吧", Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e){}

							}
						});

				dialog.setNegativeButton("否", new View.OnClickListener() {
					public void onClick(View v) {
					}
				});

				dialog.show();
                return true;
            }
        });

	}

    /**
     * Deletes only when isQuery reports the id as stored. This runs on the main thread, inside the
     * dialog's click.
     */
    private void cancelCollect(String itemid) {
        ApplicationNameDao applicationNameDao = new ApplicationNameDao(
                CollectAct.this);
        boolean query = applicationNameDao.isQuery(itemid);
        if (query == true) {
            applicationNameDao.delete(itemid);
        }
    }

	private void reloadData(View v) {
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh(v);
				showAboveLayout();
			}
		});
	}

	@Override
	public void onRefresh(View view) {
		page = 0;
		refresh_commend = true;
		getRecommend();
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {
		page++;
		// With refresh_commend true the reply replaces the list. The query reads the whole table
		// whatever page holds.
		refresh_commend = true;
		getRecommend();
	}

	private void getRecommend() {
		new getRecommendData().execute();
	}

	public class getRecommendData extends
			AsyncTask<Object, Object, List<CategoryListEntity>> {
		@Override
		protected List<CategoryListEntity> doInBackground(Object... params) {
			// A new DAO is made for each load, and the whole table is returned in one call.
			ApplicationNameDao applicationNameDao = new ApplicationNameDao(
					CollectAct.this);
			return applicationNameDao.query();
		}

		@Override
		protected void onPostExecute(List<CategoryListEntity> result) {
			reload_layout.setVisibility(View.GONE);
			if (refresh_commend) {
				newsListEntities.clear();
			}
			// After a refresh clear, an empty or null result leaves the list at size 0. The reload
			// panel then appears and the "no favourites" toast is shown.
			if (result != null && result.size() != 0) {
				newsListEntities.addAll(result);
				listView.removeFooterView();
			} else {
				if (newsListEntities != null && newsListEntities.size() == 0) {
					reload_layout.setVisibility(View.VISIBLE);
				} else {
					reload_layout.setVisibility(View.GONE);
				}
				listView.removeFooterView();
				Toast.makeText(CollectAct.this, "当前无收藏，快去收藏您喜欢的漫画吧", Toast.LENGTH_SHORT)
						.show();
			}
			// Called on every path, so the adapter always reflects the clear or the refill.
			recommendAdapter.notifyDataSetChanged();
			hindAboveLayout();
		}
	}

	public void intiAboveLayout(View view) {
		above_framlayout = (LinearLayout) view
				.findViewById(R.id.above_framlayout);
	}

	public void showAboveLayout() {
		if (above_framlayout != null) {
			above_framlayout.setVisibility(View.VISIBLE);
		}
	}

	public void hindAboveLayout() {
		if (above_framlayout != null) {
			above_framlayout.setVisibility(View.GONE);
		}
	}
}
