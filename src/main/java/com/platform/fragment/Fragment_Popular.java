/*
 * Loads pages of category entries from a paged URL and shows them in a grid placed as the header
 * of a pull-to-refresh list. onCreate builds both adapters over the fragment's two lists, and
 * onCreateView builds the view once and starts the first request. After that, the list's refresh
 * and next-page callbacks each start a getRecommendData task. Each task fetches off the UI thread,
 * then on the UI thread replaces or extends items and sets the reload view, footer and
 * above_framlayout. Tapping a grid cell hands items to App and opens ImagePagerActivity at that
 * position.
 */
package com.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.platform.adapter.CategoryAdapter;
import com.platform.adapter.GalleryAdapter;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.Constants;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.wallpaper.ImagePagerActivity;
import com.platform.wallpaper.R;
import com.platform.widget.CalendarGridView;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 热图Fragment
 *
 */
public class Fragment_Popular extends Fragment implements RefreshLoadListView.OnRefreshOrLoadListener {

    private View ad_head;
    private RefreshLoadListView listView;
    List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();
    List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
    private CalendarGridView gridview;
    private CategoryAdapter recommendAdapter;
    private GalleryAdapter adapter;
    private LinearLayout above_framlayout;
    /**
     * Zero-based page number put into the request URL; a refresh resets it to 0 and each next page
     * raises it by one.
     */
    private int page = 0;
    /**
     * Read when a request task is made: true means the lists are cleared before the new page is
     * appended, false means the page is added to the end.
     */
    private boolean refresh_commend = false;
    private LinearLayout reload_layout;
    private View fragmentView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(fragmentView!=null){
            ((ViewGroup)fragmentView.getParent()).removeView(fragmentView);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view and the first request happen only once per fragment instance; later calls reuse
        // fragmentView as it is.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.base_listview_notitle, null);
            listView = (RefreshLoadListView) fragmentView.findViewById(R.id.base_xlistview);
            listView.setonRefreshListener(this);
            Context context = getActivity();
            findView(context);
            intiAboveLayout(fragmentView);
            showAboveLayout();
            reloadData(fragmentView);

            // The list itself is backed by newsListEntities, while loaded entries go into items,
            // which backs the header grid.
            listView.setAdapter(recommendAdapter);
            getRecommend();
        }
        return fragmentView;
    }

    /**
     * Needs listView assigned and adapter built in onCreate; it runs before listView.setAdapter,
     * which older Android versions require for addHeaderView.
     */
    public void findView(final Context context) {
        ad_head = LayoutInflater.from(context).inflate(R.layout.headergridview, null);
        gridview = (CalendarGridView) ad_head.findViewById(R.id.hotfragment_showtitle_product);
        listView.addHeaderView(ad_head);
        listView.setHeaderDividersEnabled(false);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view
                    ,int position, long id) {
                // Without a connection only a toast is shown and the pager is not opened.
                if (!NetUtil.isNetConnected(context)) {
                    Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("position", position);
                    App.getIns().setList(items);
                    context.startActivity(intent);
                }
            }
        });

        // Image loading pauses while the grid scrolls or flings and resumes when it stops.
        gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsListEntities.clear();
        items.clear();
        recommendAdapter = new CategoryAdapter(getActivity(), newsListEntities);
        adapter = new GalleryAdapter(getActivity(), items);
    }

    @Override
    public void onRefresh(View view) {
        // Example: after a refresh and two next pages, page is 2; a refresh sets it back to 0 and
        // marks the reply to replace the lists.
        page = 0;
        refresh_commend = true;
        getRecommend();
        // The task is asynchronous, so the refresh indicator ends right away, before the reply
        // arrives.
        listView.onRefreshComplete();
    }

    @Override
    public void onNextPage(View view) {
        page++;
        refresh_commend = false;
        getRecommend();
    }

    private void getRecommend() {
        new getRecommendData().execute();
    }

    public void intiAboveLayout(View view) {
        above_framlayout = (LinearLayout) view.findViewById(R.id.above_framlayout);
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

    private void reloadData(View v) {
        reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
        reload_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload tap is a full refresh from page 0 and shows above_framlayout again
                // until a reply is handled.
                onRefresh(v);
                showAboveLayout();
            }
        });
    }

    /**
     * One request per refresh or next-page action; page and refresh_commend are taken when the
     * task is made, so a second call before the first finishes cannot change them.
     */
    public class getRecommendData extends AsyncTask<Object, Object, String> {
        private final int requestPage = page;
        private final boolean requestRefresh = refresh_commend;

        @Override
        protected String doInBackground(Object... params) {
            // Every occurrence of Constants.MYPAGE in Constants.hoturl becomes the page number as
            // text, so page 2 puts "2" into the URL.
            String url = Constants.hoturl.replace(Constants.MYPAGE, requestPage + "");
            return MyGet_1.getResult(url);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null activity means the fragment is detached, so the reply is dropped without
            // touching views or lists.
            if (getActivity() == null) {
                return;
            }
            reload_layout.setVisibility(View.GONE);
            if (result != null) {
                // Clearing waits for a non-null reply, so a failed refresh keeps the old entries
                // on screen.
                if (requestRefresh) {
                    newsListEntities.clear();
                    items.clear();
                }
                List<CategoryListEntity> newsList = ReturnList.getListClassifyId(result,getActivity());
                if (newsList != null&&newsList.size()!= 0) {
                    items.addAll(newsList);
                    listView.onNextPageComplete();
                } else {
                    // An empty page shows the reload view only if nothing is loaded at all; in
                    // either case the footer is removed and a toast is shown.
                    if (items != null && items.size() == 0) {
                        reload_layout.setVisibility(View.VISIBLE);
                    } else {
                        reload_layout.setVisibility(View.GONE);
                    }
                    listView.removeFooterView();
                    Toast.makeText(getActivity(), "无更多数据",
                            Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so a refresh that cleared the list and got an empty
                // page is also redrawn.
                adapter.notifyDataSetChanged();
                hindAboveLayout();
            } else {
                // A failed first load (items empty) shows the reload view; a failed later page
                // keeps the loaded entries and only drops the footer.
                if (items.size() == 0) {
                    reload_layout.setVisibility(View.VISIBLE);
                } else {
                    reload_layout.setVisibility(View.GONE);
                }
                listView.removeFooterView();
                hindAboveLayout();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visit under the same page name.
        MobclickAgent.onPageStart("Fragment_Popular");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Fragment_Popular");
    }
}
