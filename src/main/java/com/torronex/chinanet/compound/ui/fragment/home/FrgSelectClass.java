/*
 * Builds the course-selection screen: a tab strip over a three-page ViewPager, a keyword search
 * box, and a two-level catalog panel that is shown or hidden by taps. initViews finds the views
 * first, then builds the page list, binds the pager, loads the catalog and hooks up search. Each
 * later step uses fields set by an earlier one. First-level catalog entries are fetched once with
 * parent id "0". Picking one fills the second-level list, either from children cached on that
 * entry or from a request keyed by its id. Search and second-level picks both leave through
 * Navigator.startNormalKC; a search passes empty catalog ids, a pick passes both ids and no
 * keyword.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.adapter.FirstCatalogAdapter;
import com.torronex.chinanet.compound.adapter.SecondCatalogAdapter;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.chinanet.compound.ui.fragment.FrgCourseList;
import com.torronex.chinanet.compound.ui.fragment.xuankeKC.FrgXKKC;
import com.torronex.chinanet.compound.ui.fragment.xuankeTJ.FrgXKTJ;
import com.torronex.chinanet.compound.ui.fragment.xuankeZT.FrgXKZT;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.FragmentAdapter;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.catalog.CatalogGet;
import com.torronex.http.entity.catalog.CatalogInfo;
import com.torronex.http.project.HttpServiceCatalog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课页面
 */
public class FrgSelectClass extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in initViews; every findViewById lookup in initView goes through it, so
     * it must be set before initView runs.
     */
    private View mContent;


    /**
     * Tapping this bar toggles the catalog panel; see onClick.
     */
    private LinearLayout ll_catalog;

    private ViewPager viewPager;
    private EditText etSearch;
    private ImageView ivSearch;

    /** 选课专题 */
    private FrgXKZT frgXKZT;
    /** 选课推荐 */
    private FrgXKTJ frgXKTJ;
    /** 选课课程 */
    private FrgXKKC frgXKKC;

    /**
     * Bound to viewPager in initViewPager with one title per page.
     */
    private SlidingTabLayout slidingTabLayout;
    String[] titles;
    List<Fragment> fragmentList;
    FragmentAdapter fragmentAdapter;



    // 分类目录
    private RecyclerView recyCalalog1;
    private RecyclerView recyCalalog2;

    private LinearLayout llCatalogLayout;

    /** 一级目录数据 */
    List<CatalogInfo> firstCatalogList = new ArrayList<>();
    /** 二级目录数据 */
    List<CatalogInfo> secondCatalogList = new ArrayList<>();

    /**
     * Id of the selected first-level entry. It is set to the first entry on the first load and
     * updated on each valid first-level click. Second-level clicks send it along with their own
     * id.
     */
    private String currFirstCatalogId;


    private FirstCatalogAdapter firstCatalogAdapter;
    private SecondCatalogAdapter secondAdapter;

    @Override
    public View initViews() {
        mContent = View.inflate(getActivity(), R.layout.frg_select_class, null);
        // initView must run first because every later step dereferences a view field it assigns.
        // initFragmentList must also run before initViewPager, which hands fragmentList to the
        // adapter.
        initView();
        initFragmentList();
        initViewPager();
        initCatalogLayout();
        initSearchView();
        return mContent;
    }

    /**
     *  初始化分类目录数据
     */
    private void initCatalogLayout(){

        // The adapter wraps firstCatalogList while it is still empty; the request below appends to
        // that same list and then notifies.
        firstCatalogAdapter = new FirstCatalogAdapter(getActivity(), firstCatalogList);
        recyCalalog1.setAdapter(firstCatalogAdapter);

        // 请求一级目录数据
        HttpServiceCatalog.getCatalogList("0", new HttpCallback<CatalogGet>() {
            @Override
            public void success(CatalogGet info) {
                // The callback can arrive after the fragment is gone; returning here keeps it from
                // touching adapters or views.
                if (isDestroyed()) {
                    return;
                }

                // A missing response or a failed code leaves the first-level list empty, with no
                // message.
                if (info == null || !info.isCode()) {
                    return;
                }

                List<CatalogInfo> catalogInfos = info.getData();
                // The first entry is preselected. For a response [A, B, C], A is highlighted,
                // currFirstCatalogId becomes A's id, and the second-level list loads A's children.
                if (catalogInfos != null && catalogInfos.size() > 0) {
                    firstCatalogList.addAll(catalogInfos);
                    firstCatalogAdapter.setCurrSelectId(catalogInfos.get(0).getId());
                    currFirstCatalogId = catalogInfos.get(0).getId();
                    refreshSecondLayout(catalogInfos.get(0));
                }

                // This is called even when the response held no entries, so the list redraws in
                // either case.
                firstCatalogAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(HttpError e) {
                // On failure the fragment only checks that it still exists; the list stays as it
                // was and nothing is shown.
                if (isDestroyed()) {
                    return;
                }
            }
        });

        // 设置点击事件
        firstCatalogAdapter.setItemClickListener(new BiItemClickListener() {
            @Override
            public void itemClick(Object obj, View v) {
                // Ignores clicks that carry anything other than a CatalogInfo, and entries whose
                // id is empty.
                if (obj == null || !(obj instanceof CatalogInfo)) {
                    return;
                }
                CatalogInfo catalogInfo = (CatalogInfo) obj;
                if (catalogInfo == null || StringUtils.isEmpty(catalogInfo.getId())) {
                    return;
                }
                // The id is stored before the second level reloads, so second-level clicks made
                // while a request is pending already send the new first-level id.
                currFirstCatalogId=catalogInfo.getId();

                refreshSecondLayout(catalogInfo);
            }
        });
    }

    /**
     * Fills the second-level list for one first-level entry. If the entry already holds children,
     * they are copied in and no request is made. Otherwise the children are fetched by the entry's
     * id and cached on it, so picking the same entry again skips the network.
     */
    public void refreshSecondLayout(CatalogInfo firstCatalog) {
        String firstId = firstCatalog.getId();

        // The adapter and its click listener are created on the first call only; later calls reuse
        // them and refill secondCatalogList.
        if (secondAdapter == null) {
            secondAdapter = new SecondCatalogAdapter(getActivity(), secondCatalogList);
            secondAdapter.setItemClickListener(new BiItemClickListener() {
                @Override
                public void itemClick(Object obj, View v) {
                    if (obj != null && obj instanceof CatalogInfo) {
                        CatalogInfo catalogInfo = (CatalogInfo) obj;
                        // Opens the course list filtered by the current first-level id and the
                        // clicked second-level id, with an empty keyword.
                        Navigator.startNormalKC(getActivity(), null, "", 1, currFirstCatalogId, catalogInfo.getId(), "最新课程");

                    }
                }
            });
            recyCalalog2.setAdapter(secondAdapter);
        }

        List<CatalogInfo> catalogInfos = firstCatalog.getCatalogList();
        // This is the cached path: the children come from the entry itself and the method returns
        // before any request.
        if (firstCatalog != null && catalogInfos != null && catalogInfos.size() > 0) {
            secondCatalogList.clear();
            secondCatalogList.addAll(catalogInfos);
            secondAdapter.notifyDataSetChanged();
            return;
        }
        // 请求二级目录数据
        HttpServiceCatalog.getCatalogList(firstId, new HttpCallback<CatalogGet>() {
            @Override
            public void success(CatalogGet info) {
                if (isDestroyed()) {
                    return;
                }

                if (info == null || !info.isCode()) {
                    return;
                }
                // The list is cleared only after a successful code, so a failed request leaves the
                // previous entry's children on screen.
                secondCatalogList.clear();


                List<CatalogInfo> catalogInfos = info.getData();
                if (catalogInfos != null && catalogInfos.size() > 0) {
                    secondCatalogList.addAll(catalogInfos);
                    // Caches the children on the first-level entry so the branch above serves the
                    // next selection of it.
                    firstCatalog.setCatalogList(catalogInfos);
                }

                // An empty response clears the list and caches nothing, so the next pick of that
                // entry requests again.
                secondAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(HttpError e) {
                if (isDestroyed()) {
                    return;
                }
            }
        });
    }


    /**
     * 初始化 viewPager 列表
     */
    private void initFragmentList(){
        FrgCourseList courseList = new FrgCourseList();
        courseList.setKey("getHomepageSpecialClassList");

        frgXKTJ = new FrgXKTJ();
        frgXKZT = new FrgXKZT();
        frgXKKC = new FrgXKKC();
        fragmentList = new ArrayList<>();

        // The order in which pages are added sets the tab order and must match titles in
        // initViewPager: 推荐 maps to frgXKTJ, 专题 to frgXKZT and 课程 to frgXKKC.
        fragmentList.add(frgXKTJ);
        fragmentList.add(frgXKZT);
        fragmentList.add(frgXKKC);

    }

    /**
     * Forwards a refresh to each of the three pages. The null checks cover a call made before
     * initViews has created them.
     */
    public void refresh(){
        if(frgXKTJ!=null){
            frgXKTJ.refresh();
        }

        if(frgXKZT!=null){
            frgXKZT.refresh();
        }
        if(frgXKKC!=null){
            frgXKKC.refresh();
        }
    }



    /**
     * viewePager 初始化
     */
    private void initViewPager(){
        // With three pages, a limit of 2 keeps both other pages alive from whichever page is
        // current, so no page is destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        fragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        titles = new String[]{"推荐", "专题", "课程"};
        // The number of titles must equal the number of pages in fragmentList.
        slidingTabLayout.setViewPager(viewPager, titles);

        viewPager.setCurrentItem(0);

    }



    private void initView(){

        ll_catalog = (LinearLayout) mContent.findViewById(R.id.ll_catalog);
        ll_catalog.setOnClickListener(this);

        etSearch = (EditText) mContent.findViewById(R.id.et_search);
        ivSearch = (ImageView) mContent.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        slidingTabLayout = (SlidingTabLayout) mContent.findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) mContent.findViewById(R.id.viewPager);

        llCatalogLayout = (LinearLayout) mContent.findViewById(R.id.ll_catalog_layout);
        // Tapping the panel area outside the lists closes it.
        llCatalogLayout.setOnClickListener(this);
        recyCalalog1 = (RecyclerView) mContent.findViewById(R.id.recy_calalog1);
        recyCalalog2 = (RecyclerView) mContent.findViewById(R.id.recy_calalog2);
        // Each RecyclerView gets its own LayoutManager; one instance cannot be attached to two
        // RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyCalalog1.setLayoutManager(manager);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyCalalog2.setLayoutManager(manager1);


    }


    /**
     * Mirrors the panel's visibility so show and hide do nothing when it is already in that state.
     * It starts false, so the first tap on ll_catalog shows the panel.
     */
    private boolean isShowing =  false;

    private void showCatalog(){
        if(!isShowing){
            llCatalogLayout.setVisibility(View.VISIBLE);
            isShowing = true;
        }
    }


    private void hideCatalog(){
        if(isShowing){
            llCatalogLayout.setVisibility(View.GONE);
            isShowing = false;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // ll_catalog toggles the panel, the panel background only hides it, and the search icon
        // runs the same search as the Enter key.
        switch (v.getId()){
            case R.id.ll_catalog:
                if(isShowing){
                    hideCatalog();
                }else{
                    showCatalog();
                }
                break;
            case R.id.ll_catalog_layout:
                hideCatalog();
                break;
            case R.id.iv_search:
                search();

                break;
        }
    }

    /**
     * 设置搜索
     */
    private void initSearchView() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter key-up the keyboard is hidden and the search runs, so one Enter press
                // searches exactly once.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // 隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity()
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }

                // Enter key-down is consumed too, so the EditText gets no Enter event of its own.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }

                return false;
            }
        });
    }


    /**
     * 查询
     */
    private void search(){

        // The text is trimmed, so input made only of spaces searches with an empty keyword. No
        // catalog ids are sent, so the search is not limited to a catalog.
        String searchText = etSearch.getText().toString().trim();
        if(StringUtils.isEmpty(searchText)){
            searchText = "";
        }
        Navigator.startNormalKC(getActivity(), null, searchText, 1, "", "", "最新课程");
    }
}
