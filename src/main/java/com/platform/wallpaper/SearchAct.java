/*
 * Keyword search screen for wallpapers with two panels: a grid of suggested keywords (search_anim)
 * and a pull-to-refresh results list whose header grid shows the matching images (search_linear).
 * A search starts from the intent's searchkey extra, the search button, or a tapped keyword; each
 * path resets paging, clears search_list, shows the progress dialog and runs GetheaderData, which
 * fetches one page for the current key and appends it to search_list. After each response, onLoad
 * closes the dialog and the list indicators, and enables pull-to-load only when the last page was
 * full. Pull-down restarts at page 0, pull-up requests the next page with the same key, and
 * tapping an image hands the whole result list to ImagePagerActivity through App.
 */
package com.platform.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.adapter.CategoryAdapter;
import com.platform.adapter.GalleryAdapter_ClassifyDetail;
import com.platform.adapter.SearchKeyWordsAdapter;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.Constants;
import com.platform.units.IgaUtil;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.units.StringFormat;
import com.platform.widget.CalendarGridView;
import com.platform.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchAct extends Activity implements XListView.IXListViewListener {
	private EditText search_et1;
	private TextView search_bt1, search_back;
	private CalendarGridView gridview, gridviewPic;
	private XListView searchListview;
	private ImageView clear_keyword;
	// 是否为离线，true为离线
	private boolean isOffNet;
	/**
	 * hasMore is written by each GetheaderData response and read by onLoad to turn the list's
	 * pull-to-load footer on or off.
	 */
	private boolean isRefresh, hasMore;
	private String search;
	private LinearLayout search_linear, search_anim;
	private CategoryAdapter searchAdapter;
	private ProgressDialog dialog;
	/**
	 * galleryAdapter is built over this list object, so results are cleared and appended in place
	 * for the header grid to see them.
	 */
	private List<CategoryListEntity> search_list = new ArrayList<CategoryListEntity>();
	private GalleryAdapter_ClassifyDetail galleryAdapter;
	/**
	 * Static, so the latest search label is shared by every instance; each search rewrites it with
	 * the tapped keyword or the typed text.
	 */
	public static String CurrentPagekeyWord = "搜索页面关键词";
	private boolean falg_search;
	private SearchKeyWordsAdapter adapter;
	private View ad_head;
	private List<String> searchString = new ArrayList<String>();
	/**
	 * Zero-based page number sent with each request; onLoadMore raises it and every fresh search
	 * resets it to 0.
	 */
	private int page_search = 0;
	String[] searchKeys;
	/**
	 * max is the last valid index into listkeyWords, set in intiKeyWords; with 8 keywords it is 7,
	 * and an empty list gives -1.
	 */
	int max;
	int maxProduct;
	List<String> listkeyWords = new ArrayList<String>(); // 标签
	/**
	 * items backs searchAdapter, the adapter the XListView itself is given.
	 */
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (searchAdapter != null)
				searchAdapter.notifyDataSetChanged();
			if (galleryAdapter != null)
				galleryAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchAct");
		MobclickAgent.onResume(this);
		IgaUtil.intiIgaOtherAct_OnResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchAct");
		MobclickAgent.onPause(this);
		IgaUtil.intiIgaOtherAct_OnPause(this);
	}

	@Override
	protected void onDestroy() {
		try {
			// Drops the shared image loader's in-memory bitmaps when this screen goes; any failure
			// is swallowed so super.onDestroy still runs.
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏

		// Optional keyword from the caller; intijumpKey runs it at once when present.
		search = getIntent().getStringExtra("searchkey");

		setContentView(R.layout.search);
		PushAgent.getInstance(this).onAppStart();
		// Built before findView, which attaches it to the list view.
		searchAdapter = new CategoryAdapter(this, items);
		// findView also creates galleryAdapter through findView2, and intijumpKey below depends on
		// it.
		findView();
		if (MainActivity.listkeyWord == null
				|| MainActivity.listkeyWord.size() == 0) {
			// The fetch completes only after onCreate returns, so this visit fills the keyword
			// grid from the resource array and the downloaded keywords serve later openings.
			new GetKeyWords().execute();
		}

		intiKeyWords();
		intijumpKey();
	}

	public void findView2(final Context context) {
		galleryAdapter = new GalleryAdapter_ClassifyDetail(SearchAct.this,
				search_list);
		ad_head = LayoutInflater.from(context).inflate(
				R.layout.headergridview, null);
		gridviewPic = (CalendarGridView) ad_head
				.findViewById(R.id.hotfragment_showtitle_product);

		// The image grid lives in a list header, so results scroll with the list's pull-to-refresh
		// header and load-more footer.
		searchListview.addHeaderView(ad_head);
		searchListview.setHeaderDividersEnabled(false);

		gridviewPic.setAdapter(galleryAdapter);
		gridviewPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings({ "unchecked", "unused", "rawtypes" })
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("position", position);
				// The pager receives the full result list through the App singleton and opens at
				// the tapped position.
				App.getIns().setList(search_list);
				context.startActivity(intent);

			}
		});

	}

	private void intijumpKey() {
		// With no searchkey extra the screen only shows a hint and stays on the keyword panel.
		if (search == null || search.length() == 0) {
			Toast.makeText(this, getResources().getString(R.string.nosearchinfo),
					Toast.LENGTH_LONG).show();
		} else {
			search_et1.setText(search);
			search_anim.setVisibility(View.GONE);
			search_linear.setVisibility(View.VISIBLE);
			page_search = 0;
			falg_search = false;

			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_et1.getWindowToken(), 0);

			showDialog();
			isRefresh = true;
			search_list.clear();
			searchAdapter.notifyDataSetChanged();
			galleryAdapter.notifyDataSetChanged();
			// The task captures search and page_search when built, so this request uses the intent
			// keyword at page 0.
			new GetheaderData().execute();
		}
	}

	private void intiKeyWords() {
		listkeyWords.clear();
		if (MainActivity.listkeyWord == null
				|| MainActivity.listkeyWord.size() == 0) {
			// Fallback keywords from resources when MainActivity holds no downloaded ones.
			searchKeys = getResources().getStringArray(R.array.search_key);
			for (int i = 0; i <= searchKeys.length - 1; i++) {
				listkeyWords.add(searchKeys[i]);
			}
		} else {
			listkeyWords.addAll(MainActivity.listkeyWord);
		}
		max = listkeyWords.size() - 1;
		getSearchStringData();
		adapter = new SearchKeyWordsAdapter(searchString, SearchAct.this);

		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped keyword goes into the edit box first because getSearch reads the
				// query back from there.
				search_et1.setText(searchString.get(position));
				if (!NetUtil.isNetConnected(SearchAct.this)) {
					Toast.makeText(SearchAct.this, "亲，网速不给力~~",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (search_et1.getText().toString().length() == 0) {
					Toast.makeText(SearchAct.this,
							getResources().getString(R.string.nosearchinfo),
							Toast.LENGTH_LONG).show();
				} else {
					search_anim.setVisibility(View.GONE);
					search_linear.setVisibility(View.VISIBLE);
					page_search = 0;
					falg_search = false;
					searchListview.setOnScrollListener(null);

					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_et1.getWindowToken(), 0);

					showDialog();
					isRefresh = true;
					search_list.clear();
					// getSearch and then the response handler set this label again, so the value
					// left after a search carries the searched text.
					if (searchString.get(position) != null)
						CurrentPagekeyWord = "搜索页面关键词"
								+ searchString.get(position);
					searchAdapter.notifyDataSetChanged();
					galleryAdapter.notifyDataSetChanged();
					getSearch();
				}
			}
		});

	}

	// 标签数据
	private void getSearchStringData() {
		if (searchString != null) {
			searchString.clear();
		}
		if (listkeyWords != null && listkeyWords.size() != 0)
			searchString.addAll(listkeyWords);
	}

	public void showDialog() {
		// One dialog is reused for the activity's life; a later call dismisses and shows it again
		// instead of stacking dialogs.
		if (dialog == null) {
			dialog = new ProgressDialog(SearchAct.this, R.style.dialog);
			dialog.setMessage(getResources().getString(R.string.dialogloading));
			dialog.getWindow().getAttributes().alpha = 0.1f;
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
		} else {
			dialog.dismiss();
		}
		dialog.show();
	}

	public int getRandom() {
		// Scaling by max and rounding gives integers from 0 to max inclusive; with max 4, results
		// run 0 to 4.
		return (int) Math.round(Math.random() * max);
	}

	public int getRandomProduct() {
		return (int) Math.round(Math.random() * maxProduct);
	}

	public void findView() {
		gridview = (CalendarGridView) findViewById(R.id.show_searchtext); // 热门标签

		search_back = (TextView) findViewById(R.id.search_back);
		search_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backMethod();
			}
		});

		search_anim = (LinearLayout) findViewById(R.id.search_anim);
		search_linear = (LinearLayout) findViewById(R.id.search_linear);
		search_bt1 = (TextView) findViewById(R.id.search_bt1);
		search_et1 = (EditText) findViewById(R.id.search_et1);
		clear_keyword = (ImageView) findViewById(R.id.clear_keyword);

		search_et1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box switches back to the keyword panel and hides the clear button,
				// whatever the results panel showed.
				if (TextUtils.isEmpty(s.toString())) {
					search_et1.setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					search_anim.setVisibility(View.VISIBLE);
					search_linear.setVisibility(View.GONE);
					clear_keyword.setVisibility(View.GONE);
				} else {
					clear_keyword.setVisibility(View.VISIBLE);
				}
			}
		});
		clear_keyword.setOnClickListener(new View.OnClickListener() { // 清空关键词
			@Override
			public void onClick(View v) {
				String textString = search_et1.getText().toString();
				if (textString != null && !"".equals(textString)) {
					search_et1.setText("");
				}
			}
		});

		searchListview = (XListView) findViewById(R.id.base_old_xlistview);

		search_bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_bt1_method();
			}
		});
		searchListview.setAdapter(searchAdapter);
		searchListview.setPullLoadEnable(true);
		searchListview.setXListViewListener(this);
		// Starts on the keyword panel; each search swaps to the results panel.
		search_anim.setVisibility(View.VISIBLE);
		search_linear.setVisibility(View.GONE);
		// Must run after searchListview is found, since the header is added to it.
		findView2(this); // 加头部
	}

	@Override
	public void onBackPressed() {
		backMethod();
	};

	private void backMethod() {
		// Back from the results panel returns to the keyword panel; only back from the keyword
		// panel closes the activity.
		if (search_anim.getVisibility() == View.GONE) {
			search_anim.setVisibility(View.VISIBLE);
			search_linear.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	private void getSearch() {
		// The query is read from the edit box each time, so refresh and load-more reuse whatever
		// text is there now.
		search = search_et1.getText().toString().trim();
		if (search != null && !"".equals(search))
			CurrentPagekeyWord = "搜索页面--" + search;// 统计搜索关键词
		// 搜索内容是否为空
		if (TextUtils.isEmpty(search)) {
			Toast.makeText(SearchAct.this,
					getResources().getString(R.string.nosearchinfo),
					Toast.LENGTH_SHORT).show(); // 搜索内容为空
		} else {// 根据搜索的内容获取数据
			new GetheaderData().execute();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Runs after every GetheaderData response, success or failure, so the dialog and both
		// XListView indicators always stop.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		searchListview.stopRefresh();
		searchListview.stopLoadMore();
		searchListview.setPullLoadEnable(hasMore);
		searchListview.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Restarts at page 0 with an emptied result list; if the box is empty, getSearch only
		// shows a hint.
		page_search = 0;
		isRefresh = true;
		search_list.clear();
		searchAdapter.notifyDataSetChanged();
		galleryAdapter.notifyDataSetChanged();
		getSearch();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// The page is raised before getSearch so the new task captures it; the new rows are
		// appended to search_list.
		page_search++;
		isRefresh = false;
		getSearch();
	}

	private void search_bt1_method() {
		// The connection is checked before anything else, while the keyword grid's handler checks
		// it only after filling the box.
		if (!NetUtil.isNetConnected(this)) {
			Toast.makeText(SearchAct.this, "亲，网速不给力~~", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Input made only of spaces counts as empty.
		if (search_et1.getText().toString().trim().length() == 0) {
			Toast.makeText(SearchAct.this,
					getResources().getString(R.string.nosearchinfo),
					Toast.LENGTH_LONG).show();
		} else {
			search_anim.setVisibility(View.GONE);
			search_linear.setVisibility(View.VISIBLE);
			page_search = 0;
			falg_search = false;

			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_et1.getWindowToken(), 0);

			showDialog();
			isRefresh = true;
			search_list.clear();
			searchAdapter.notifyDataSetChanged();
			galleryAdapter.notifyDataSetChanged();
			getSearch();
		}
	}

	// 获取标签
	public class GetKeyWords extends AsyncTask<Object, Object, String> {
		@Override
		protected String doInBackground(Object... arg0) {
			String url = "http://api.wallpaper.example/api/mh/getWallpaperSearch.php?";

			String result = MyGet_1.getResult(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or "0" reply leaves the cached keywords unchanged.
			if (result == null || "0".equals(result)) {
			} else {
				List<String> list = ReturnList.getKeyWords(result);
				if (list != null && list.size() != 0) {
					// MainActivity's shared list is replaced in place only when the parse yields
					// at least one keyword.
					MainActivity.listkeyWord.clear();
					MainActivity.listkeyWord.addAll(list);
				} else {
				}
			}
		}
	}

	public class GetheaderData extends AsyncTask<Object, Object, String> {
		// page_search and search are taken when the task is made, so later UI changes to them
		// before it runs do not affect this request.
		private final int requestPage = page_search;
		private final String requestKey = search;

		@Override
		protected String doInBackground(Object... arg0) {
			String url = "http://api.wallpaper.example/api/mh/getSearchWallpaper.php?&limit="
					+ Constants.COUNT
					+ "&page="
					+ requestPage
					+ "&key="
					+ StringFormat.toUtf8String(requestKey);

			String result = MyGet_1.getResult(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// A ZERO reply means no matches; hasMore false makes onLoad hide the load-more
				// footer.
				if (result.equalsIgnoreCase("ZERO")) {
					hasMore = false;
					Toast.makeText(SearchAct.this, "没有搜索到该类壁纸",
							Toast.LENGTH_SHORT).show();
				} else {
					List<CategoryListEntity> list = ReturnList.getListClassifyId(result, SearchAct.this);

					if (list == null || list.size() == 0) {
						hasMore = false;
						Toast.makeText(SearchAct.this, "没有搜索到该类壁纸",
								Toast.LENGTH_SHORT).show();
					} else {
						// Only a full page suggests another: exactly Constants.COUNT rows keeps
						// pull-to-load on, and a page even one row short turns it off.
						hasMore = list.size() == Constants.COUNT;
						search_list.addAll(list);
					}
				}
				// After a failed request has set isOffNet, the next successful one reattaches
				// searchAdapter to the list; otherwise the adapters are only notified.
				if (isOffNet) {
					if (search != null)
						CurrentPagekeyWord = "搜索页面关键词" + search;
					searchListview.setAdapter(searchAdapter);
				} else { // 网速好的情况下
					if (search != null)
						CurrentPagekeyWord = "搜索页面关键词" + search;
					searchAdapter.notifyDataSetChanged();
					galleryAdapter.notifyDataSetChanged();

				}
				isOffNet = false;
				onLoad();
			} else {
				Toast.makeText(SearchAct.this, "没有搜索到该类壁纸",
						Toast.LENGTH_SHORT).show();
				// Marks the failure so the next successful response takes the reattach branch
				// above.
				isOffNet = true;
				hasMore = false;
				onLoad();
			}
		}
	}
}
