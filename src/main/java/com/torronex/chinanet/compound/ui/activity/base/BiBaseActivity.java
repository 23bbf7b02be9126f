/*
 * Base activity for the app's screens. On create it colours the status bar and, below Android O,
 * locks the screen to portrait. It also offers a single reusable loading dialog and a
 * storage-permission check. checkPermission stores its callback in a field before it may call
 * requestPermissions, because onRequestPermissionsResult later reads that field to report the
 * user's answer. The answer therefore reaches the callback either right away or only after the
 * system dialog closes.
 */
package com.torronex.chinanet.compound.ui.activity.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.EditText;

import com.torronex.chinanet.compound.R;
import com.torronex.common.base.activity.BaseActivity;
import com.torronex.common.utils.util.StatusBarUtils;
import com.torronex.common_ui.utils.AlertHelper;

public class BiBaseActivity extends BaseActivity
{
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult, so that only
     * results for this request reach the callback.
     */
    private static final int REQ_PERMISSION = 100001;
    /**
     * Holds the callback from the most recent checkPermission call; a later call replaces it, so
     * only the latest caller hears the result.
     */
    private ICheckPermissions iCheckPermissions;
    /**
     * Created lazily on the first showLoading and reused afterwards; it stays null until then,
     * which is why dismiss checks for null.
     */
    private AlertHelper alertHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.top_backgroug);
        // Portrait is forced only on API levels below 26; from O upward the orientation is left as
        // declared elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public interface ICheckPermissions
    {
        /**
         *
         * @param isCheck true 表示已经进行过校验了 false表示在低版本情况下，可以直接进入后续操作
         * @param isPassed true 表示同意 false表示不同意
         */
        void callback(boolean isCheck, boolean isPassed);
    }

    /**
     * Makes the field focusable, gives it focus and sets the window's soft input mode to always
     * visible, so the keyboard opens through the window mode.
     */
    public void showSoftInputFromWindow(EditText editText)
    {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void showLoading()
    {
        // A dialog cannot be attached to a finishing or destroyed activity, so the call does
        // nothing then.
        if(isDestroyed() || isFinishing())
        {
            return;
        }
        if(alertHelper == null)
        {
            alertHelper = new AlertHelper(this);
        }
        // Closing a visible dialog first keeps at most one loading dialog on screen.
        if(alertHelper.isShowing())
        {
            alertHelper.dissmiss();
        }
        alertHelper.showCancelLoading();
    }

    public void dismiss()
    {
        if(alertHelper != null)
        {
            alertHelper.dissmiss();
        }
    }

    public void checkPermission(ICheckPermissions iCheckPermissions)
    {
        this.iCheckPermissions = iCheckPermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String [] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Both read and write must already be granted for callback(true, true); if either is
            // missing, both are requested.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
            {
                iCheckPermissions.callback(true, true);
            }
            else
            {
                requestPermissions(permissions, REQ_PERMISSION);
            }
        }
        else
        {
            // Below API 23 permissions are granted at install time, so isCheck is false and
            // isPassed is true without any prompt.
            iCheckPermissions.callback(false, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super; the outcome here depends only on grantResults[0],
        // the first entry requested (WRITE_EXTERNAL_STORAGE).
        if (REQ_PERMISSION == requestCode)
        {
            // 请求被中断时结果数组为空，按拒绝处理
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // 允许进行下一部操作
                iCheckPermissions.callback(true, true);
            }
            else
            {
                // 拒绝权限
                iCheckPermissions.callback(true, false);
            }
        }
    }
}
