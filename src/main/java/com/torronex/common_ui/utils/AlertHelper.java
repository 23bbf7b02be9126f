/*
 * Manages dialogs for one context through the single dialog field: every progress or error dialog
 * first dismisses and forgets the previous one, progress() edits the tracked progress dialog in
 * place, and dissmiss() clears the field. confirm() is static and stands apart from that field.
 */
package com.torronex.common_ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading, confirm and download-progress dialogs. One helper shows at most one dialog at a time.
 */
public class AlertHelper
{
    public interface IAlertListener
    {
        void sure();

        void cancel();
    }

    private final Context context;
    /**
     * The only dialog this helper tracks; null before the first show and after dissmiss.
     */
    private Dialog dialog;

    public AlertHelper(Context context)
    {
        this.context = context;
    }

    public boolean isShowing()
    {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Safe when nothing is showing.
     */
    public void dissmiss()
    {
        if (isShowing())
        {
            dialog.dismiss();
        }
        // Cleared even when the dialog already closed itself, such as through its own button, so
        // later progress() calls find nothing.
        dialog = null;
    }

    public void showCancelLoading()
    {
        showProgress("加载中...", true);
    }

    public void showLoading()
    {
        showProgress("加载中...", false);
    }

    public void showLoading(String message)
    {
        showProgress(message, false);
    }

    public void initProgress(String message)
    {
        showProgress(message, false);
    }

    public void progress(String text)
    {
        // Ignored unless the tracked dialog is a ProgressDialog; after changeProgressError it does
        // nothing.
        if (dialog instanceof ProgressDialog)
        {
            ((ProgressDialog) dialog).setMessage(text);
        }
    }

    /**
     * Called from the download thread: the dialog is closed on the main thread.
     */
    public void destoryProgress()
    {
        // The post runs later on the main thread and closes whatever dialog is tracked then, not
        // necessarily the one shown when it was posted.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                dissmiss();
            }
        });
    }

    /**
     * Replaces the progress dialog by an error dialog whose button calls sure().
     */
    public void changeProgressError(String title, String msg, String sureText, final IAlertListener l)
    {
        dissmiss();
        // Not cancelable, so back and outside touches leave it open; its button calls sure() and
        // the dialog closes itself as AlertDialog buttons do.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface d, int which)
                    {
                        l.sure();
                    }
                }).show();
    }

    /**
     * Two buttons: cancelText calls cancel(), sureText calls sure().
     */
    public static void confirm(String title, String msg, String cancelText, String sureText, Context ctx, final IAlertListener l)
    {
        // This dialog is not stored, so dissmiss() never closes it; it stays cancelable, and the
        // back key closes it without calling either method.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface d, int which)
                    {
                        l.cancel();
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface d, int which)
                    {
                        l.sure();
                    }
                }).show();
    }

    private void showProgress(String message, boolean cancelable)
    {
        dissmiss();
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(message);
        // cancelable lets the back key close the dialog, as showCancelLoading asks; outside
        // touches never do.
        pd.setCancelable(cancelable);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        dialog = pd;
    }
}
