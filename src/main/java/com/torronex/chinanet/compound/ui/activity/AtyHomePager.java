/*
 * Hosts the main screen: a bottom bar that switches four tab fragments inside one container, and a
 * top bar with a search field. onCreate starts the permission checks, builds the views, shows the
 * home tab and then reads the visitor flag from the intent. While that flag is true, tabs two to
 * four and search show a login prompt instead. Tab fragments are created on first selection, then
 * hidden and shown, and refreshed when selected again. The permission callback starts a version
 * check, and the downloaded file is installed once install permission is confirmed in
 * onActivityResult.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.listener.NaviGationMainListener;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.home.FrgHomePager;
import com.torronex.chinanet.compound.ui.fragment.home.FrgMySelf;
import com.torronex.chinanet.compound.ui.fragment.home.FrgSelectClass;
import com.torronex.chinanet.compound.ui.fragment.home.FrgStudyClass;
import com.torronex.chinanet.compound.ui.view.NavigationBarMain;
import com.torronex.chinanet.compound.ui.view.NavigationBarMainTop;
import com.torronex.chinanet.compound.utils.VersionUtils;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;

import java.io.File;

public class AtyHomePager extends BiBaseActivity implements NaviGationMainListener {


    /**
     * Intent extra key read by initParam; without the extra, the user is treated as not a visitor.
     */
    public static final String ISVISITOR="isvisitor";


    private NavigationBarMain navMainBottom;//底部导航

    private NavigationBarMainTop navMainTop; //顶部标题


    private FrgHomePager frgHomePager;  //首页
    private FrgSelectClass frgSelectClass; //选课
    private FrgStudyClass frgStudyClass;   //学课
    private FrgMySelf frgMySelf;   //我的


    /**
     * Tab indices used by the switch in initFragment and passed to the bottom bar's
     * checkNormalPager.
     */
    private final int INDEX_HOME=0;
    private final int INDEX_TWO=1;
    private final int INDEX_THREE=2;
    private final int INDEX_FOUR=3;


    /**
     * Set from the intent in initParam and read by every tab and search handler that needs a
     * logged-in user.
     */
    public boolean isVistor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_home_pager);
        checkPermissions();//动态权限申请
        // This request uses code 10010 and is made right after checkPermissions, without waiting
        // for that check's callback.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},10010);

        initView();

        // Home is shown before initParam reads the visitor flag; the order is harmless because the
        // home tab is never gated by that flag.
        initNormalShowPager();
        initParam();
    }

    private void initParam() {

        if(getIntent()!=null){

            isVistor = getIntent().getBooleanExtra(ISVISITOR,false);

        }

    }


    /***
     * 初始化正常业务需要显示的fragment
     */
    private void initNormalShowPager() {

        initFragment(INDEX_HOME);
        navMainBottom.checkNormalPager(INDEX_HOME);
    }

    private void initView() {

        navMainBottom=findViewById(R.id.nav_main_bottom);
        navMainBottom.setNaviGationListener(this);

        navMainTop=findViewById(R.id.nav_main_top1);

        navMainTop.setNavigationTopListener(new NavigationBarMainTop.NavigationTopNormalListener() {
            @Override
            public void searchClick(String keyword) {
                if (isVistor) {
                    showLoginMsg();
                }else {
                    Navigator.startNormalKC(AtyHomePager.this, null, keyword,1,"","","最新课程");
                }

            }

            @Override
            public void backClick() {

            }

            @Override
            public void rightClick(View v) {

            }
        });

        initSearchView();
    }


    /**
     * One transaction hides every tab created so far, then adds or shows the chosen tab. On first
     * selection a new fragment is added to fl_home_content; on later selections its refresh is
     * called and it is shown. For example, with home open and tab two picked for the first time,
     * home is hidden and a new FrgSelectClass is added. An index outside 0 to 3 commits with every
     * tab hidden.
     */
    private void initFragment(int index){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        hintFragment(ft);

        switch (index) {
            case INDEX_HOME: {
                if (frgHomePager == null) {
                    frgHomePager = new FrgHomePager();
                    ft.add(R.id.fl_home_content, frgHomePager);
                } else {
                    frgHomePager.refresh();
                    ft.show(frgHomePager);
                }
            }
            break;

            case INDEX_TWO: {
                if (frgSelectClass == null) {
                    frgSelectClass = new FrgSelectClass();
                    ft.add(R.id.fl_home_content, frgSelectClass);
                } else {
                    frgSelectClass.refresh();
                    ft.show(frgSelectClass);
                }
            }
            break;

            case INDEX_THREE: {
                if (frgStudyClass == null) {
                    frgStudyClass = new FrgStudyClass();
                    ft.add(R.id.fl_home_content, frgStudyClass);
                } else {
                    frgStudyClass.refresh();
                    ft.show(frgStudyClass);
                }
            }
            break;

            case INDEX_FOUR: {

                if (frgMySelf == null) {
                    frgMySelf = new FrgMySelf();
                    ft.add(R.id.fl_home_content, frgMySelf);
                } else {
                    frgMySelf.refresh();
                    ft.show(frgMySelf);
                }
            }
            break;

            default: {

            }

        }
        ft.commit();
    }

    /**
     * The null checks skip tabs that have never been opened, because they were never added to the
     * manager.
     */
    private void hintFragment(FragmentTransaction ft){

        if(frgHomePager!=null){
            ft.hide(frgHomePager);
        }

        if(frgSelectClass!=null){
            ft.hide(frgSelectClass);
        }

        if(frgStudyClass!=null){
            ft.hide(frgStudyClass);
        }

        if(frgMySelf!=null){
            ft.hide(frgMySelf);
        }
    }

    @Override
    public void itemOne() {

        navMainTop.setTitleName("首页");
        navMainTop.isMainPager(true);
        initFragment(INDEX_HOME);
    }

    @Override
    public void itemTwo() {

        // For a visitor, neither the title nor the fragment changes; only the login prompt
        // appears.
        if (isVistor) {
            //游客状态
            showLoginMsg();
        }else {
            navMainTop.setTitleName("选课");
            navMainTop.isMainPager(false);
            initFragment(INDEX_TWO);
        }
    }

    @Override
    public void itemThree() {

        if (isVistor) {
            //游客状态
            showLoginMsg();
        }else {

            navMainTop.setTitleName("学课");
            navMainTop.isMainPager(false);
            initFragment(INDEX_THREE);
        }

    }

    @Override
    public void itemFour() {


        if (isVistor) {
            //游客状态
            showLoginMsg();
        }else {
            navMainTop.setTitleName("我的");
            navMainTop.isMainPager(false);
            initFragment(INDEX_FOUR);

            if(!StringUtils.isEmpty(UserSession.getInstance().getUser().getId())){
                UserSession.getInstance().getUser().getId();
            }

            if(!StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())){
                String studentId = UserSession.getInstance().getUser().getStudentId();
            }
        }
    }

    /**
     * Confirming opens login and finishes this activity. Cancelling re-checks the home item on the
     * bottom bar, because a visitor can only have the home tab's content on screen.
     */
    private void showLoginMsg() {
        AlertHelper.confirm("提示", "请先登录", "取消", "确定", this, new AlertHelper.IAlertListener() {
            @Override
            public void sure() {
                Navigator.startAtyLogin(AtyHomePager.this);
                finish();
            }

            @Override
            public void cancel() {
                //让底部变回首页
                navMainBottom.checkNormalPager(INDEX_HOME);
            }
        });
    }

    /**
     * Time of the previous back press, in milliseconds. It starts at 0, so the first press always
     * shows the toast.
     */
    long lastTime;
    @Override
    public void onBackPressed() {
        // The screen exits only when the gap since the last press is at most 2000 ms. lastTime is
        // updated on every press, so presses at 0 s and 1.5 s exit, while presses at 0, 3 and 6 s
        // each just show the toast.
        if((System.currentTimeMillis() - lastTime) > 2000) {
            ToastMng.getInstance().showToast("再按一次退出");
        } else {
            super.onBackPressed();
        }
        lastTime = System.currentTimeMillis();
    }

    /**
     * Holds the downloaded update between the download callback and onActivityResult. It is
     * cleared after installing so the same file is not installed twice.
     */
    private File upFile;

    /***
     * 版本更新
     */
    private void checkVersion(){
        VersionUtils.checkVersion(this, new VersionUtils.DownSuccess() {
            @Override
            public void onSuccess(File downFile) {
                upFile = downFile;
                String path = upFile.getAbsolutePath();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // canRequestPackageInstalls exists only from API 26, so the check runs only there. If
        // permission is still missing, the settings screen opens again and its result comes back
        // to this method.
        if (requestCode == VersionUtils.REQUEST_INSTALL_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    if(upFile!=null){
                        VersionUtils.install(this,upFile);//安装应用
                        upFile = null;
                    }
                } else {
                    ToastMng.toastShow("未授权安装");
                    VersionUtils.startInstallPermissionSettingActivity(this);
                }
            }
        }
    }


    private void checkPermissions() {
        // checkVersion runs whatever isCheck and isPassed report.
        checkPermission(new ICheckPermissions() {
            @Override
            public void callback(boolean isCheck, boolean isPassed) {
                checkVersion();
            }
        });
    }


    private void initSearchView(){

        navMainTop.getSearchView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Searching only on key-up of Enter keeps one press from launching the search
                // twice, once for down and once for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isVistor) {
                        showLoginMsg();
                    }else {
                        String searchkey = navMainTop.getSearchKeyword();

                        // A null keyword becomes "" before navigation, matching the empty-keyword
                        // search.
                        searchkey = StringUtils.isEmpty(searchkey)?"":searchkey;

                        Navigator.startNormalKC(AtyHomePager.this, null, searchkey,1,"","","最新课程");
                    }

                }

                // Both the down and up Enter events are consumed so the field does not handle them
                // itself. Every other key is passed through.
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });


    }


}
