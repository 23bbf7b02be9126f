/*
 * Shows the details of one special topic, identified by the intent's classid, as a set of tabbed
 * pages with a sign-up button. Loading runs as a chain: getData fetches the topic, its callback
 * posts message 0, the handler then calls getSignInfo, and that callback posts message 2, which
 * builds the pages in initView. Network callbacks only write shared fields (specialInfo, signInfo,
 * message) and post a message code, so all view changes happen in the handler on the main thread.
 * A sign-up, either from the button or from a SIGN_SUCCESS broadcast, sets isSign and passes the
 * new state to the lesson and progress pages.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.special.FrgExperience;
import com.torronex.chinanet.compound.ui.fragment.special.FrgNull;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialGuide;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialLesson;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialProgress;
import com.torronex.chinanet.compound.ui.view.CustomTab;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common.utils.util.ImageLoaderUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.FragmentAdapter;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.http.entity.special.SpecialSignInfo;
import com.torronex.http.project.HttpServiceManagerSpecial;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情.
 */

public class AtySpecialDetails extends BiBaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they must not be touched
     * before that call.
     */
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.view_tab)
    CustomTab viewTab;
    /**
     * Rebuilt in initView; the order of entries fixes the pager index of each page, which the tab
     * click mappings below rely on.
     */
    private List<Fragment> fragments;
    /**
     * Set by the getSignInfo callback just before message 2; an empty list means not signed, any
     * entry means signed.
     */
    private List<SpecialSignInfo.DataBean> signInfo;
    private FrgSpecialGuide frgSpecialGuide;
    private FrgSpecialLesson frgSpecialLesson;
    private FrgSpecialProgress frgSpecialProgress;
    private FrgExperience frgExperience;
    private FrgNull frgNull1;
    private FrgNull frgNull;
    private boolean isSign;//是否报名
    /**
     * The first topic entry returned by getData; it stays null until that request succeeds, and
     * initView stops early while it is null.
     */
    private SpecialInfo specialInfo;
    /**
     * Passed to CustomTab.setGoneView together with the rich-media flag to decide which tabs are
     * shown.
     */
    private boolean showVR = false;

    private String classid;
    private Handler handler;
    /**
     * Written by the sign callbacks just before they post message 5; the handler then reads it and
     * shows it as a toast.
     */
    private String message;
    private int lastItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        ButterKnife.bind(this);
        // Used as the key for every request on this screen and passed on to the lesson, progress
        // and experience pages.
        classid = getIntent().getStringExtra("classid");
        // The constant is on the left of equals, so a missing classid extra gives false instead of
        // a null dereference.
        if ("8d495612-8b6a-11e9-b81e-005056bf154b".equals(classid)) {
            showVR = true;
        } else {
            showVR = false;
        }
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        // The handler must exist before getData starts, because sendHandlerMessage silently drops
        // messages while it is null.
        initHandler();
        getData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SIGN_SUCCESS");
        // Registered here and unregistered in onDestroy; a SIGN_SUCCESS broadcast marks the topic
        // as signed.
        registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * The handler is created on the thread running onCreate, so every callback result is handled
     * on the main thread. Codes: 0 topic loaded, 1 topic failed, 2 sign info loaded, 3 sign info
     * failed, 4 sign succeeded, 5 sign failed with a message.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The loading dialog is not dismissed here, because the sign-info request
                        // continues the same loading phase and case 2 or 3 closes it.
                        getSignInfo();
                        break;
                    case 1:
                        dismiss();
                        ToastMng.toastShow("数据请求失败");
                        break;
                    case 2:
                        dismiss();
                        // For example, a list with one entry gives isSign true and hides the
                        // button in initView; an empty list shows it.
                        if (signInfo.size() == 0) {
                            //未报名
                            isSign = false;
                        } else {
                            isSign = true;
                        }
                        initView();
                        break;
                    case 3:
                        dismiss();
                        ToastMng.toastShow("获取报名信息失败");
                        break;
                    case 4:
                        isSign = true;
                        dismiss();
                        ToastMng.toastShow("报名成功");
                        dealSignSuccess();
                        break;
                    case 5:
                        dismiss();
                        ToastMng.toastShow(message);
                        break;
                    default:
                        break;

                }
                // Returning false also passes the message to the Handler's own handleMessage,
                // which is not overridden here.
                return false;
            }
        });

    }

    /**
     * onDestroy nulls the handler, so a callback that arrives after destruction posts nothing.
     */
    private void sendHandlerMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Shows loading, then requests the topic info. A success flag with a non-empty list stores the
     * first entry and posts 0; a false flag, a null or empty list, or a failure posts 1.
     */
    private void getData() {
        showLoading();
        HttpServiceManagerSpecial.getSpecialGuideInfo(classid, new HttpCallback<SpecialBean>() {
            @Override
            public void success(SpecialBean specialBean) {
                // A response can arrive after the screen has closed; it is then ignored so no
                // fields or views are touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (specialBean.getCode()) {
                    if (specialBean.getSpecialInfos() == null || specialBean.getSpecialInfos().size() == 0) {
                        sendHandlerMessage(1);
                    } else {
                        specialInfo = specialBean.getSpecialInfos().get(0);
                        sendHandlerMessage(0);
                    }
                } else {
                    sendHandlerMessage(1);
                }

            }

            @Override
            public void fail(HttpCallback.HttpError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendHandlerMessage(1);
            }
        });
    }

    /**
     * Called only from handler case 0, once specialInfo is set. Null data or a false flag posts 3;
     * any non-null list, even an empty one, is stored and posts 2.
     */
    private void getSignInfo() {
        HttpServiceManagerSpecial.getSpecialSignInfo(classid, new HttpCallback<SpecialSignInfo>() {
            @Override
            public void success(SpecialSignInfo specialSignInfo) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (specialSignInfo.isCode()) {
                    if (specialSignInfo.getData() == null) {
                        sendHandlerMessage(3);
                    } else {
                        signInfo = specialSignInfo.getData();
                        sendHandlerMessage(2);
                    }
                } else {
                    sendHandlerMessage(3);
                }

            }

            @Override
            public void fail(HttpCallback.HttpError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendHandlerMessage(3);
            }
        });
    }

    /**
     * Shows loading and asks the server to sign the user up. A success flag with a true result
     * posts 4. A false result stores the server's message, and a false flag or a failure stores a
     * fixed error text; both then post 5.
     */
    private void sign() {
        showLoading();
        HttpServiceManagerSpecial.putSign(classid, new HttpCallback<ResultBean>() {
            @Override
            public void success(ResultBean resultBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (resultBean.isCode()) {
                    if (resultBean.getData().isResult()) {
                        sendHandlerMessage(4);
                    } else {
                        // message has to be assigned before the post, because the handler reads
                        // the field later and not from the message itself.
                        message = resultBean.getData().getMessage();
                        sendHandlerMessage(5);
                    }
                } else {
                    message = "接口请求失败";
                    sendHandlerMessage(5);
                }
            }

            @Override
            public void fail(HttpCallback.HttpError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                message = "接口请求失败";
                sendHandlerMessage(5);
            }
        });
    }


    /**
     * Runs once, from case 2, after both the topic and the sign status are known. The list is
     * created before the null check, so fragments is never null afterwards.
     */
    private void initView() {
        fragments = new ArrayList<Fragment>();
        if (specialInfo == null) {
            return;
        }
        viewBar.setTitleName(specialInfo.getName());
        // The image address is the app's base image URL followed by the topic's server file name;
        // a placeholder is shown until the image loads.
        ImageLoaderUtils.loadImageDefImg(MyApplication.getBaseImgUrl() + specialInfo.getImage_servername(), ivIcon, R.mipmap.img_de_top);
        if (!isSign) {
            btnSign.setVisibility(View.VISIBLE);
        } else {
            btnSign.setVisibility(View.GONE);
        }
        //初始化所有的Fragment
        frgSpecialGuide = new FrgSpecialGuide();
        frgSpecialLesson = new FrgSpecialLesson();
        frgSpecialProgress = new FrgSpecialProgress();
        frgExperience = new FrgExperience();

        // The guide page gets the whole topic. The lesson and progress pages get classid and a
        // copy of isSign taken now, so a later sign-up has to reach them through dealSignSuccess.
        // The experience page gets classid under the key "id".
        Bundle frgGuide = new Bundle();
        frgGuide.putSerializable("specialInfo", specialInfo);
        frgSpecialGuide.setArguments(frgGuide);

        Bundle frgLesson = new Bundle();
        frgLesson.putString("classid", classid);
        frgLesson.putBoolean("isSign", isSign);
        frgSpecialLesson.setArguments(frgLesson);

        Bundle frgExperience1 = new Bundle();
        frgExperience1.putString("id", classid);
        frgExperience.setArguments(frgExperience1);

        Bundle frgProgress = new Bundle();
        frgProgress.putString("classid", classid);
        frgProgress.putBoolean("isSign", isSign);
        frgSpecialProgress.setArguments(frgProgress);

        viewTab.setOnNavigatorClickListener(new CustomTab.OnNavigatorClickListener() {
            @Override
            public void onClick(int position) {
                ToastMng.toastShow(position + "");
            }
        });

        // Any value other than "1", including null, chooses the four-page layout without the
        // rich-media pages.
        if (!"1".equals(specialInfo.getIfopenrichmedia())) {
            //没有虚拟教室
            fragments.add(frgSpecialGuide);
            fragments.add(frgSpecialLesson);
            fragments.add(frgExperience);
            fragments.add(frgSpecialProgress);
            // A limit of 4 keeps every page of this layout alive, so the page instances that
            // dealSignSuccess updates are the ones on screen.
            vpContent.setOffscreenPageLimit(4);
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(fragmentAdapter);
            // Opens on the progress page, the last of the four.
            vpContent.setCurrentItem(3);
            viewTab.setGoneView(false,showVR);
            viewTab.setSelected(6);
            // Tab positions do not match pager indices here. Positions 0 and 1 open the guide and
            // lesson pages, 4 opens the experience page (index 2) and 5 opens the progress page
            // (index 3); positions 2 and 3 do nothing. The sign button is hidden on the lesson tab
            // and otherwise follows isSign.
            viewTab.setOnNavigatorClickListener(new CustomTab.OnNavigatorClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        switch (position) {
                            case 0:
                                vpContent.setCurrentItem(position);
                                if (isSign) {
                                    btnSign.setVisibility(View.GONE);
                                } else {
                                    btnSign.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:
                                vpContent.setCurrentItem(position);
                                btnSign.setVisibility(View.GONE);
                                break;
                            case 2:
                            case 3:
                                break;
                            case 4:
                                vpContent.setCurrentItem(2);
                                if (isSign) {
                                    btnSign.setVisibility(View.GONE);
                                } else {
                                    btnSign.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 5:
                                vpContent.setCurrentItem(3);
                                if (isSign) {
                                    btnSign.setVisibility(View.GONE);
                                } else {
                                    btnSign.setVisibility(View.VISIBLE);
                                }
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            //有虚拟教室
            fragments.add(frgSpecialGuide);
            fragments.add(frgSpecialLesson);
            // Two empty placeholder pages fill indices 2 and 3, so in this layout each tab
            // position equals its pager index.
            frgNull = new FrgNull();
            frgNull1 = new FrgNull();
            fragments.add(frgNull);
            fragments.add(frgNull1);
            fragments.add(frgExperience);
            fragments.add(frgSpecialProgress);
            // A limit of 6 keeps all six pages alive.
            vpContent.setOffscreenPageLimit(6);
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(fragmentAdapter);
            // Opens on the progress page at index 5.
            vpContent.setCurrentItem(5);
            viewTab.setGoneView(true,showVR);
            viewTab.setSelected(6);
            // Positions 0, 1, 4 and 5 scroll the pager directly, with the sign button shown or
            // hidden as in the other layout. Position 2 opens the topic's rich-media page, and
            // position 3 opens a fixed web page titled "VR". Any exception is caught and logged.
            viewTab.setOnNavigatorClickListener(new CustomTab.OnNavigatorClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        switch (position) {
                            case 0:
                                vpContent.setCurrentItem(position);
                                if (isSign) {
                                    btnSign.setVisibility(View.GONE);
                                } else {
                                    btnSign.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:
                                vpContent.setCurrentItem(position);
                                btnSign.setVisibility(View.GONE);
                                break;
                            case 2:
                                // Every "{{classid}}" in the topic's rich-media URL is replaced
                                // with this topic's id before the page is opened.
                                String url = specialInfo.getPhonerichmediaurl().replace("{{classid}}", classid);
                                Navigator.startTZWeb(AtySpecialDetails.this, url, specialInfo.getName());
                                break;
                            case 3:
                                Navigator.startWebActivity(AtySpecialDetails.this, "https://file.e-celap.com/FileDownload/vtour/tour.html ", true, false, "VR");
                                break;
                            case 4:
                                vpContent.setCurrentItem(position);
                                if (isSign) {
                                    btnSign.setVisibility(View.GONE);
                                } else {
                                    btnSign.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 5:
                                vpContent.setCurrentItem(position);
                                if (isSign) {
                                    btnSign.setVisibility(View.GONE);
                                } else {
                                    btnSign.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * Called from handler case 4 and from the broadcast receiver, and both set isSign to true
     * first. The null checks cover a sign-up that arrives before initView has created the pages.
     */
    private void dealSignSuccess() {
        if (isSign) {
            btnSign.setVisibility(View.GONE);
            if (frgSpecialLesson != null) {
                frgSpecialLesson.setSign(isSign);
            }
            if (frgSpecialProgress != null) {
                frgSpecialProgress.setSign();
            }
        } else {
            btnSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onReceive runs on the main thread, so it can update views directly.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSign = true;
            dealSignSuccess();
        }
    };

    /**
     * Reached through the click listener the binder sets on btnSign.
     */
    @OnClick({R.id.btn_sign})
    public void onViewClicked() {
        sign();
    }

    /**
     * Unregisters the receiver registered in onCreate. Clearing the queued messages and nulling
     * the handler makes any late callback's sendHandlerMessage do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public interface OnItemClick {
        void onClick();
    }

}
