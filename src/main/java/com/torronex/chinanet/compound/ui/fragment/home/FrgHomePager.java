/*
 * Builds a home screen whose pull-to-refresh layout reloads a banner carousel, two short course
 * lists and three tabbed course fragments. initViews wires the views, adapters, tab pager and
 * refresh delegate, then starts a refresh. The refresh callback fires the loop, required-topic and
 * online requests and asks each tab fragment to reload. Network callbacks fill the shared lists,
 * notify their adapters and post message 1 to mHandler, which ends the refresh spinner. Every
 * click path first checks the visitor flag and, for guests, offers a login prompt instead of
 * navigating.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.adapter.HomeLoopViewAdapter;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.listener.OnItemListener;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeMenuXK;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeXX;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeZT;
import com.torronex.chinanet.compound.ui.adapter.ZTAdapter;
import com.torronex.chinanet.compound.ui.view.CustomViewPager;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.DisplayUtil;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.FragmentAdapter;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.common_ui.view.recycler.LoopRecyclerViewPager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.OnlineModel;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.entity.loop.LoopGet;
import com.torronex.http.entity.loop.LoopInfo;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.project.HttpServiceHomeCourse;
import com.torronex.http.project.HttpServiceLoop;
import com.torronex.http.project.HttpServiceManagerSpecial;
import com.easefun.polyvsdk.util.SetWidthUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FrgHomePager extends BaseFragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Root view inflated once in initViews; initLoop looks up the indicator views from it again on
     * each banner load.
     */
    private View mContentView;
    private RecyclerView recyBixiu,recy_online;
    private LoopRecyclerViewPager lvp_bg;
    private RelativeLayout loop_height;
    private HomeLoopViewAdapter loopViewAdapter;
    private android.widget.RadioGroup rgAd;
    /**
     * Backing list for the banner adapter; it is cleared and refilled in place only when a loop
     * response carries at least one item.
     */
    private List<LoopInfo> newsList = new ArrayList<>();
    /**
     * Backing lists handed to the two ZTAdapter instances; the request callbacks mutate them in
     * place and then notify the adapter, so they must never be replaced with new list objects.
     */
    private List<CourseInfo> bixue_list = new ArrayList<>();
    private List<CourseInfo> online_list = new ArrayList<>();
    private ZTAdapter gridAdapter,gridAdapter_online;
    private SlidingTabLayout slidingTabLayoutMain;
    private CustomViewPager viewPagerMain;
    private List<Fragment> fragmentList;
    private FrgHomeTabList homeTabList1, homeTabList2, homeTabList3;
    private FragmentAdapter fragmentAdapter;
    private String[] titles;
    /**
     * Index of the tab page last reported by onPageSelected; the "more courses" clicks pass it to
     * starMoreKc.
     */
    private int curFrgPosition = 0;
    public static final String TYPE_BIXIU = "type_bixiu";
    public static final String TYPE_ONLINE = "type_online";
    private AlertHelper alertHelper;
    /**
     * Guest-mode flag from the host activity's intent; when true, clicks show the login prompt
     * instead of navigating.
     */
    private boolean isVistor;
    private BGARefreshLayout bgaRl;
    private DefineBAGRefreshWithLoadViewHolder mDefineBAGRefreshWithLoadView;

    @Override
    public void initData() {

    }

    @Override
    public View initViews() {
        // The calls below depend on their order: initView assigns the views the later steps use,
        // initFragmentList must fill fragmentList before initViewPager hands it to the adapter,
        // and the refresh delegate must be set before beginRefreshing so the first refresh runs
        // the requests.
        mContentView = View.inflate(getActivity(), R.layout.frg_home_pager, null);
        initParam();
        initView();
        initAdapter();
        initFragmentList();
        initViewPager();
        initEvent();
        setBgaRefreshLayout();
        if(bgaRl != null) {
            bgaRl.beginRefreshing();
        }

        return mContentView;
    }

    private void initParam() {
        // A missing intent or extra leaves isVistor false, so the screen acts as a logged-in user.
        if (getActivity().getIntent() != null) {
            isVistor = getActivity().getIntent().getBooleanExtra("isvisitor", false);
        }
    }

    private void setBgaRefreshLayout() {
        // Registers this fragment so pull-down and beginRefreshing both reach
        // onBGARefreshLayoutBeginRefreshing.
        bgaRl.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadViewHolder(getActivity(), false, true);
        bgaRl.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
    }

    private void initFragmentList() {
        // Creates the three tab fragments in tab order and asks each to load its own list; the
        // refresh callback later calls the same loaders again through these fields.
        fragmentList = new ArrayList<>();
        homeTabList1 = new FrgHomeTabList();
        homeTabList2 = new FrgHomeTabList();
        homeTabList3 = new FrgHomeTabList();
        homeTabList1.getZuiXin();
        homeTabList2.getTuiJian();
        homeTabList3.getZuiRe();
        fragmentList.add(homeTabList1);
        fragmentList.add(homeTabList2);
        fragmentList.add(homeTabList3);
    }


    private void initViewPager() {
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none of the
        // tab fragments is torn down while switching.
        viewPagerMain.setOffscreenPageLimit(2);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPagerMain.setAdapter(fragmentAdapter);

        // These titles must stay in the same order as fragmentList and as the position cases in
        // starMoreKc.
        titles = new String[]{"最新课程", "推荐课程", "最热课程"};
        slidingTabLayoutMain.setViewPager(viewPagerMain, titles);
        viewPagerMain.setCurrentItem(0);
        // The same 420 dp height, converted to pixels, is registered for each of the three pages,
        // and page 0's height is applied first to match the initial tab.
        int dp420 = DisplayUtil.dip2px(getContext(), 420);
        viewPagerMain.addHeight(0, dp420);
        viewPagerMain.addHeight(1, dp420);
        viewPagerMain.addHeight(2, dp420);
        viewPagerMain.resetHeight(0);
    }

    private void initAdapter() {
        gridAdapter = new ZTAdapter(getActivity(), bixue_list);
        gridAdapter_online = new ZTAdapter(getActivity(), online_list);
        recyBixiu.setAdapter(gridAdapter);
        recy_online.setAdapter(gridAdapter_online);
        // Both course lists share one click rule: guests get the login prompt, a course whose
        // signup flag is "1" opens its topic detail at once, and any other value goes through sign
        // first.
        gridAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void itemClicks(CourseInfo courseInfo) {
                if (isVistor) {
                    showLoginMsg();
                    return;
                }
                if("1".equals(courseInfo.getIfsignupclass())){
                    Navigator.startZTDetail(getActivity(),null,courseInfo);
                }else {
                    sign(courseInfo);
                }
            }
        });
        gridAdapter_online.setOnItemListener(new OnItemListener() {
            @Override
            public void itemClicks(CourseInfo courseInfo) {
                if (isVistor) {
                    showLoginMsg();
                    return;
                }
                if("1".equals(courseInfo.getIfsignupclass())){
                    Navigator.startZTDetail(getActivity(),null,courseInfo);
                }else {
                    sign(courseInfo);
                }
            }
        });
    }

    /**
     * Sends the signup request with a loading dialog and opens the topic detail only when both the
     * outer code and the inner result are true. If the inner result is false, the server message
     * is shown. If the outer code is false, or the request fails, a generic failure toast is
     * shown.
     */
    private void sign(final CourseInfo courseInfo) {
        // Stored in a field so the callbacks can dismiss the dialog; a new sign call replaces the
        // previous helper.
        alertHelper = new AlertHelper(getContext());
        alertHelper.showLoading();
        HttpServiceManagerSpecial.putSign(courseInfo.getId(), new HttpCallback<ResultBean>() {
            @Override
            public void success(ResultBean resultBean) {
                // Callbacks can arrive after the fragment is gone, so they stop before touching
                // the dialog or the activity.
                if(isDestroyed()){
                    return;
                }
                if (alertHelper != null) {
                    alertHelper.dissmiss();
                }
                if (resultBean.isCode()) {
                    if (resultBean.getData().isResult()) {
                        Navigator.startZTDetail(getActivity(), null, courseInfo);
                    } else {
                        ToastMng.toastShow(resultBean.getData().getMessage());
                    }
                } else {
                    ToastMng.toastShow("接口请求失败");
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if(isDestroyed()){
                    return;
                }
                if (alertHelper != null) {
                    alertHelper.dissmiss();
                }
                ToastMng.toastShow("接口请求失败");
            }
        });
    }

    /**
     * Loads the online topic list with arguments 0 and 1. Success or failure, it posts message 1,
     * so this request alone can end the refresh spinner.
     */
    private void getOnline(){
        HttpServiceHomeCourse.getOnlineData(0, 1, new HttpCallback<OnlineModel>() {
            @Override
            public void success(OnlineModel onlineModel) {
                if(isDestroyed()){
                    return;
                }
                mHandler.sendEmptyMessage(1);
                // The list is replaced only on a successful code with non-null data; an empty data
                // list clears the rows, while a failed code or a network error leaves the old rows
                // visible.
                if(onlineModel.isCode() && onlineModel.getData() != null) {
                    online_list.clear();
                    List<CourseInfo> list = onlineModel.getData();
                    if(list != null && list.size() > 0){
                        online_list.addAll(onlineModel.getData());
                    }
                    gridAdapter_online.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if(isDestroyed()){
                    return;
                }
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Loads the required-topic list with arguments 0 and 3 behind a local loading helper. Like
     * getOnline, it posts message 1 in both callbacks, so whichever of these two finishes first
     * stops the spinner.
     */
    private void requestBXZT() {
        final AlertHelper alertHelper = new AlertHelper(getActivity());
        String stuId = "";
        if(!StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())){
            stuId = UserSession.getInstance().getUser().getStudentId();
        }
        HttpServiceHomeCourse.getSiJuJi(0, 3, new HttpCallback<CourseXuanZTGet>() {
            @Override
            public void success(CourseXuanZTGet courseXuanZTGet) {
                if(isDestroyed()){
                    return;
                }
                mHandler.sendEmptyMessage(1);
                alertHelper.dissmiss();
                // Same replace rule as the online list: only a non-null response with a true code
                // clears and refills bixue_list.
                if(courseXuanZTGet != null && courseXuanZTGet.isCode()) {
                    bixue_list.clear();
                    if(courseXuanZTGet.getData() != null && courseXuanZTGet.getData().size() > 0){
                        bixue_list.addAll(courseXuanZTGet.getData());
                    }
                    gridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if(isDestroyed()){
                    return;
                }
                mHandler.sendEmptyMessage(1);
                alertHelper.dissmiss();
            }
        });
    }

    /**
     * Guests send an empty account id; logged-in users send their account id from the session.
     */
    private void requestLoopData() {
        HttpServiceLoop.getMainLoop(isVistor ? "" : UserSession.getInstance().getUser().getAccountId(), new HttpCallback<LoopGet>() {

            @Override
            public void success(LoopGet loopGet) {
                if(isDestroyed()){
                    return;
                }
                // An empty or failed response keeps the current slides, because initLoop runs only
                // after a non-empty refill.
                if (loopGet != null && loopGet.isCode() && loopGet.getData() != null && loopGet.getData().size() > 0) {
                    newsList.clear();
                    newsList.addAll(loopGet.getData());
                    initLoop();
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if(isDestroyed()){

                }
            }
        });
    }

    /**
     * Rebuilds the carousel for the current newsList: a horizontal layout, paging fling and
     * trigger factors, a new adapter, and one indicator dot per item. It then links scrolling to
     * the dots and routes slide clicks by category.
     */
    private void initLoop() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        lvp_bg.setLayoutManager(linearLayoutManager);
        lvp_bg.setLongClickable(true);
        lvp_bg.setHasFixedSize(true);
        lvp_bg.setFlingFactor(0.25f);
        lvp_bg.setTriggerOffset(0.15f);
        loopViewAdapter = new HomeLoopViewAdapter(getContext(), newsList);
        lvp_bg.setAdapter(loopViewAdapter);

        //RadioGroup  - 轮播指示点
        final android.widget.RadioGroup rg_Ad = (android.widget.RadioGroup) mContentView.findViewById(R.id.rg_Ad);
        final TextView tv_name_loop = (TextView) mContentView.findViewById(R.id.tv_name_loop);

        // Old dots are removed first, so the dot count always equals newsList.size() after a
        // reload; three slides give three dots.
        rg_Ad.removeAllViews();
        for (int i = 0; i < newsList.size(); i++) {
            RadioButton adbtn = createRadioButton();
            rg_Ad.addView(adbtn);
        }

        lvp_bg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pager's selected position picks the dot to check; the null check skips
                // positions that have no dot.
                int selectPosition = lvp_bg.getSelectPosition();
                if(rg_Ad.getChildAt(selectPosition) != null) {
                    RadioButton childAt = (RadioButton) rg_Ad.getChildAt(selectPosition);
                    childAt.setChecked(true);
                }
            }
        });

        loopViewAdapter.setClickListener(new BiItemClickListener() {
            @Override
            public void itemClick(Object o, View view) {
                // Guests are stopped before any category routing, just as in the course lists.
                if (isVistor) {
                    showLoginMsg();
                    return;
                }
                if (o != null && o instanceof LoopInfo) {
                    LoopInfo loopInfo = (LoopInfo) o;
                    // The courseware id goes into both id fields, because sign sends getId while
                    // the detail screens receive the whole CourseInfo.
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.setCoursewareid(loopInfo.getCoursewareid());
                    courseInfo.setId(loopInfo.getCoursewareid());
                    // Category "0" opens the play detail. Category "1" signs up first when the
                    // entered-class value is blank, otherwise it opens the topic detail. Category
                    // "4" opens the item's own link. Category "2" opens a survey page. Any other
                    // category does nothing.
                    if ("0".equals(loopInfo.getCategory())) {
                        Navigator.startPlayDetail(getActivity(), courseInfo);
                    } else if ("1".equals(loopInfo.getCategory())) {
                        if (StringUtils.isBlank(loopInfo.getIsenteredclass())) {
                            sign(courseInfo);
                        }else{
                            Navigator.startZTDetail(getActivity(),null,courseInfo);
                        }
                    } else if ("4".equals(loopInfo.getCategory())) {
                        Navigator.startNormalWebActivity(getContext(),loopInfo.getApplinkurl(),true,"");
                    }else if ("2".equals(loopInfo.getCategory())) {
                        // The survey address joins the app's base URL with the student id and the
                        // slide's courseware id as query values.
                        String followUrl = MyApplication.getBaseUrl() + "Html/LoginTemp.html?token=YOUR_TOKEN&secretkey=null&userid=" + UserSession.getInstance().getUser().getStudentId() + "&classid=" + loopInfo.getCoursewareid();
                        Navigator.startNormalWebActivity(getContext(),followUrl,true,"问卷调查",false);
                    }
                }
            }
        });
    }

    private void showLoginMsg() {
        // Confirming sends the user to login and finishes the host activity, so the guest
        // session's screen does not stay on the back stack; cancelling just closes the dialog.
        AlertHelper.confirm("提示", "请先登录", "取消", "确定", getActivity(), new AlertHelper.IAlertListener() {
            @Override
            public void sure() {
                Navigator.startAtyLogin(getActivity());
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Builds one indicator dot with 8-pixel side margins. It is not clickable, so only carousel
     * scrolling changes which dot is checked.
     */
    private RadioButton createRadioButton() {
        RadioButton adbtn = new RadioButton(getContext());
        android.widget.RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        adbtn.setLayoutParams(params);
        adbtn.setClickable(false);
        adbtn.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.selector_point_checked));
        return adbtn;
    }

    private void initView() {
        bgaRl = (BGARefreshLayout) mContentView.findViewById(R.id.bga_rl);

        lvp_bg = (LoopRecyclerViewPager) mContentView.findViewById(R.id.loop_view);
        loop_height = (RelativeLayout) mContentView.findViewById(R.id.loop_height);
        // Sizes the carousel container from the activity with the values 42 and 100.
        SetWidthUtils.setHightLoop(getActivity(),loop_height,42,100);
        rgAd = (RadioGroup) mContentView.findViewById(R.id.rg_Ad);

        LinearLayout ll_xuanxue, ll_zhuanti, ll_zhibo, ll_kaoshi;
        ll_xuanxue = (LinearLayout) mContentView.findViewById(R.id.ll_xuanxue);
        ll_zhuanti = (LinearLayout) mContentView.findViewById(R.id.ll_zhuanti);
        ll_zhibo = (LinearLayout) mContentView.findViewById(R.id.ll_zhibo);
        ll_kaoshi = (LinearLayout) mContentView.findViewById(R.id.ll_kaoshi);
        // All these listeners point at onClick, so they share its visitor check.
        ll_xuanxue.setOnClickListener(this);
        ll_zhuanti.setOnClickListener(this);
        ll_zhibo.setOnClickListener(this);
        ll_kaoshi.setOnClickListener(this);

        RelativeLayout rl_more_bx = (RelativeLayout) mContentView.findViewById(R.id.rl_more_bx);
        RelativeLayout rl_more_online = (RelativeLayout) mContentView.findViewById(R.id.rl_more_online);
        rl_more_bx.setOnClickListener(this);
        rl_more_online.setOnClickListener(this);

        TextView tv_more_kc = (TextView) mContentView.findViewById(R.id.tv_more_kc);
        ImageView iv_more_kc = (ImageView) mContentView.findViewById(R.id.iv_more_kc);
        tv_more_kc.setOnClickListener(this);
        iv_more_kc.setOnClickListener(this);

        recyBixiu = (RecyclerView) mContentView.findViewById(R.id.recy_bixiu);
        recy_online = (RecyclerView) mContentView.findViewById(R.id.recy_online);
        // Vertical scrolling is turned off on both lists, so the rows do not scroll by themselves
        // and scroll only with the page around them.
        recyBixiu.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy_online.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        slidingTabLayoutMain = (SlidingTabLayout) mContentView.findViewById(R.id.slidingTabLayout_main);
        viewPagerMain = (CustomViewPager) mContentView.findViewById(R.id.viewPager_main);
    }

    @Override
    public void onClick(View v) {
        // The visitor check runs before the switch, so for guests every entry, including the
        // "more" links, shows the login prompt.
        if (isVistor) {
            showLoginMsg();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_xuanxue:
                Intent intent = new Intent(getActivity(), AtyHomeXX.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_zhuanti:
                intent = new Intent(getActivity(), AtyHomeZT.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_zhibo:
                intent = new Intent(getActivity(), AtyHomeMenuXK.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_kaoshi:
                Navigator.startMyTest(getActivity());
                break;
            case R.id.rl_more_bx:
                Navigator.startHomeMoreBXZT(getActivity(), TYPE_BIXIU, "必修专题");
                break;
            case R.id.rl_more_online:
                Navigator.startHomeMoreBXZT(getActivity(), TYPE_ONLINE, "“线上+线下”专题");
                break;
            // The text and the arrow icon trigger the same action, opening the full list for
            // whichever tab is selected.
            case R.id.tv_more_kc:
                starMoreKc(curFrgPosition);
                break;
            case R.id.iv_more_kc:
                starMoreKc(curFrgPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tab index to a title and page type: 0 gives "最新课程" with type 1, 1 gives "推荐课程" with
     * type 4, and 2 gives "最热课程" with type 2. Any other index keeps the empty title and type 0.
     * This fragment is passed as well as the activity.
     */
    public void starMoreKc(int curFrgPosition) {
        String title = "";
        int pageType = 0;
        if(curFrgPosition == 0){
            title = "最新课程";
            pageType = 1;
        }else if(curFrgPosition == 1){
            title = "推荐课程";
            pageType = 4;
        }else if(curFrgPosition == 2){
            title = "最热课程";
            pageType = 2;
        }
        Navigator.startNormalKC(getActivity(),this,"",pageType,"","",title);
    }

    private void initEvent() {
        // Only onPageSelected matters here; it keeps curFrgPosition in step with the visible tab
        // for the "more" click.
        viewPagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curFrgPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Runs all loads at once: the banner, the two topic lists and the three tab reloads. Only the
     * two topic-list requests post the message that ends refreshing, so the banner and the tabs
     * may still be loading when the spinner stops.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestLoopData();
        requestBXZT();
        getOnline();
        // The null checks cover a refresh that arrives before initFragmentList has created the
        // tabs.
        if (homeTabList1 != null) {
            homeTabList1.getZuiXin();
        }
        if (homeTabList2 != null) {
            homeTabList2.getTuiJian();
        }
        if (homeTabList3 != null) {
            homeTabList3.getZuiRe();
        }
    }

    /**
     * Public entry point that starts the same refresh cycle as a pull-down, if the layout has been
     * bound.
     */
    public void refresh(){
        if(bgaRl != null) {
            bgaRl.beginRefreshing();
        }
    }

    /**
     * Returning false means no load-more is started, so this screen only supports pull-down
     * refresh.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Built on the thread that creates the fragment, so network callbacks can end refreshing by
     * posting message 1 here. Other message codes are ignored.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                bgaRl.endRefreshing();
            }
        }
    };
}
