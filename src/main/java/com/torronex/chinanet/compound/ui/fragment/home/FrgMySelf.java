/*
 * Profile screen that shows the signed-in user's name and study statistics, and links to that
 * user's own lists. initViews inflates the layout, binds the views, fills in the name and calls
 * refresh. refresh fetches the statistics with getMySelfStudy and passes the first record to
 * updateData. updateData writes three plain counters and four sentences with each count in red.
 * The four rows open topics, courses, collections and exams, the logout text asks for confirmation
 * first, and three quick taps on the top area show the app version.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.db.user.User;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.selfStudy.SelfStudyGet;
import com.torronex.http.entity.selfStudy.SelfStudyInfo;
import com.torronex.http.project.HttpServiceSelf;

public class FrgMySelf extends BaseFragment implements View.OnClickListener {

    private ImageView ivMyIcon;
    private TextView tvMyName;
    private TextView tvLogout;
    private TextView tvYhxs;
    private TextView tvByzt;
    private TextView tvYhkc;
    private User user;
    private TextView tvMyZt;
    private TextView tvMyKc;
    private TextView tvMySc;
    private TextView tvMyKs;
    private View mContent;

    @Override
    public View initViews() {
        this.mContent = View.inflate(getActivity(), R.layout.frg_myself, null);
        // The user is read before initUserData, which reads its name. initView must also run
        // before initUserData and refresh, because both write to the bound views.
        user = UserSession.getInstance().getUser();
        initView();
        initUserData();
        refresh();
        return mContent;
    }

    public void refresh() {
        // A missing student id is sent as "".
        String studentId = StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId()) ? "" : UserSession.getInstance().getUser().getStudentId();
        HttpServiceSelf.getMySelfStudy(studentId, new HttpCallback<SelfStudyGet>() {

            @Override
            public void success(SelfStudyGet result) {

                if (isDestroyed()) {
                    return;
                }

                if (result != null && result.isCode()) {

                    // Only the first record of the reply is shown. An empty or missing list leaves
                    // the counters unchanged.
                    if (result.getData() != null && result.getData().size() > 0) {
                        updateData(result.getData().get(0));
                    }

                }

            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }

            }
        });
    }

    /**
     * Each count is turned into a string so it can be located inside its sentence. For example,
     * myclasscount 3 gives "学习3个专题班"; indexOf("3") is 2, so characters 2 to 3 turn red.
     */
    private void updateData(SelfStudyInfo data) {

        double allscore = data.getAllscore();
        int certificatecount = data.getCertificatecount();
        int finishedcount = data.getFinishedcount();
        String myclasscount = data.getMyclasscount() + "";
        String mystudycoursecount = data.getMystudycoursecount() + "";
        String mycollectioncount = data.getMycollectioncount() + "";
        String myexamcount = data.getMyexamcount() + "";

        // allscore is a double, so it is shown with a decimal part, such as "12.0".
        tvYhxs.setText(allscore+"");
        tvByzt.setText(certificatecount+"");
        tvYhkc.setText(finishedcount+"");

        String topicNum = "学习"+myclasscount+"个专题班";
        String courseNum = "学习"+mystudycoursecount+"门课程";
        String courseSC = "共有"+mycollectioncount+"个收藏";
        String examNum = "有"+myexamcount+"门考试";
        SpannableString ssTopic = new SpannableString(topicNum);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // indexOf returns the first match. This works because none of the fixed prefixes contains
        // a digit, so the first occurrence is always the count itself.
        ssTopic.setSpan(foregroundColorSpan, topicNum.indexOf(myclasscount), topicNum.indexOf(myclasscount) + myclasscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ssCoures = new SpannableString(courseNum);
        ssCoures.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), courseNum.indexOf(mystudycoursecount), courseNum.indexOf(mystudycoursecount) + mystudycoursecount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ssSouCang = new SpannableString(courseSC);
        ssSouCang.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), courseSC.indexOf(mycollectioncount), courseSC.indexOf(mycollectioncount) + mycollectioncount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ssExam = new SpannableString(examNum);
        ssExam.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), examNum.indexOf(myexamcount), examNum.indexOf(myexamcount) + myexamcount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMyZt.setText(ssTopic);
        tvMyKc.setText(ssCoures);
        tvMySc.setText(ssSouCang);
        tvMyKs.setText(ssExam);

    }

    private void initUserData() {
        String userName = "";
        // A null or empty name is shown as an empty label.
        if (!StringUtils.isEmpty(user.getName())) {
            userName = user.getName();
        }
        tvMyName.setText(userName);
        String iconUrl = "";

        if (!StringUtils.isEmpty(user.getPhotothumbpath())) {
            iconUrl = user.getPhotothumbpath();
        }
        if (!StringUtils.isEmpty(user.getPhotothumbpath())) {
            iconUrl = user.getPhotothumbpath();
        }

    }


    private void initView() {

        mContent.findViewById(R.id.rl_top).setOnClickListener(this);
        ivMyIcon = (ImageView) mContent.findViewById(R.id.iv_my_icon);
        tvMyName = (TextView) mContent.findViewById(R.id.tv_my_name);
        tvLogout = (TextView) mContent.findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(this);

        tvYhxs = (TextView) mContent.findViewById(R.id.tv_yhxs);
        tvByzt = (TextView) mContent.findViewById(R.id.tv_byzt);
        tvYhkc = (TextView) mContent.findViewById(R.id.tv_yhkc);

        tvMyZt = (TextView) mContent.findViewById(R.id.tv_my_zt);
        mContent.findViewById(R.id.ll_zt).setOnClickListener(this);

        tvMyKc = (TextView) mContent.findViewById(R.id.tv_my_kc);
        mContent.findViewById(R.id.ll_kc).setOnClickListener(this);

        tvMySc = (TextView) mContent.findViewById(R.id.tv_my_sc);
        mContent.findViewById(R.id.ll_sc).setOnClickListener(this);

        tvMyKs = (TextView) mContent.findViewById(R.id.tv_my_ks);
        mContent.findViewById(R.id.ll_ks).setOnClickListener(this);
    }

    /**
     * Uptime values of the three most recent taps on rl_top, oldest first. It starts as zeros, so
     * fewer than three taps cannot pass the check once uptime exceeds 500 ms.
     */
    long[] mHits = new long[3];

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zt:
                Navigator.startMyZT(getActivity(), "我的专题");
                break;
            case R.id.ll_kc:
                Navigator.startMyKC(getActivity());
                break;
            case R.id.ll_sc:
                Navigator.startMySC(getActivity());
                break;
            case R.id.ll_ks:
                Navigator.startMyTest(getActivity());
                break;
            case R.id.tv_logout:
                AlertHelper.confirm("提示", "是否退出当前用户？", "取消", "确定", getActivity(), new AlertHelper.IAlertListener() {
                    @Override
                    public void sure() {
                        logout();
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
            case R.id.rl_top:
                // src 拷贝的源数组
                // srcPos 从源数组的那个位置开始拷贝.
                // dst 目标数组
                // dstPos 从目标数组的那个位置开始写数据
                // length 拷贝的元素的个数
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于500ms，即连续3次点击
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Taps at 1000, 1200 and 1400 ms leave {1000, 1200, 1400}, and 1000 >= 1400 - 500
                // shows the version. The array is not reset afterwards, so a fourth tap at 1600
                // gives {1200, 1400, 1600} and shows it again.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    showVersionName();
                }
                break;

        }
    }

    /**
     * The session is cleared before the login screen opens, and the host activity is finished so
     * back cannot return to this profile.
     */
    private void logout() {
        UserSession.getInstance().clearSession();
        Navigator.startAtyLogin(getActivity());
        getActivity().finish();
    }

    /**
     * The app's own package is looked up to read its versionName and versionCode into a toast. A
     * lookup failure only prints the stack trace.
     */
    private void showVersionName() {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pi.versionName;
            int versionCode = pi.versionCode;
            ToastMng.getInstance().showToast("VersionName:"+versionName + "\tVersonCode:" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
