/*
 * Asks the server for a newer release, downloads the package under a progress dialog and hands it
 * to the system installer. checkVersion gets the version list from HttpServiceVersion. For each
 * entry of type "1" whose version code is above 27, it shows a confirm dialog whose accept button
 * calls doUpdate. doUpdate saves the download into a folder chosen by API level and updates the
 * dialog through runOnUiThread. On success it notifies DownSuccess and then calls install. install
 * builds a FileProvider or file URI, and on API 26 and above it may first open the unknown-sources
 * settings screen.
 */
package com.torronex.chinanet.compound.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.torronex.common.utils.util.BuildConfigHelper;
import com.torronex.common.utils.util.LogUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.DownloadCallback;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.version.Version;
import com.torronex.http.entity.version.VersionBean;
import com.torronex.http.project.HttpServiceVersion;
import com.fasterxml.jackson.core.util.VersionUtil;

import java.io.File;
import java.util.List;

public class VersionUtils
{
    public static final String TAG = VersionUtil.class.getSimpleName();
    /**
     * Request code used to open the unknown-sources settings screen, so the calling activity's
     * onActivityResult can tell that result apart from others.
     */
    public static final int REQUEST_INSTALL_PERMISSION = 10002;

    public static void checkVersion( final Activity context, final DownSuccess downSuccess )
    {

        HttpServiceVersion.getVersion( new HttpCallback<VersionBean>()
        {
            @Override
            public void success( VersionBean output )
            {
                // A false code flag shows a failure toast; an empty or null list does nothing and
                // shows no message.
                if ( output.isCode() )
                {
                    if ( output.getData() != null && output.getData().size() != 0 )
                    {
                        List<Version> versions = output.getData();
                        // Each matching entry opens its own dialog, so several type "1" entries
                        // above the threshold stack several prompts.
                        for ( final Version version : versions )
                        {
                            if ( "1".equals( version.getType() ) )
                            {
                                if ( 27 < version.getVersionCode() )
                                {
                                    // Accepting starts doUpdate with this entry's URL; cancelling
                                    // does nothing.
                                    AlertHelper.confirm( "版本更新", "检测到新版本", "以后再说", "立即更新", context, new AlertHelper.IAlertListener()
                                    {
                                        @Override
                                        public void sure()
                                        {
                                            doUpdate( version.getUrl(), context, downSuccess );
                                        }


                                        @Override
                                        public void cancel()
                                        {
                                        }
                                    } );
                                }
                            }
                        }
                    }
                }
                else
                {
                    ToastMng.toastShow( "检查更新请求失败" );
                }

            }


            @Override
            public void fail( HttpError error )
            {
                if ( context != null )
                {
                    ToastMng.toastShow( "检查更新请求失败" );
                }
            }
        } );
    }


    public static void doUpdate( final String path, final Activity context, final DownSuccess downSuccess )
    {
        // One AlertHelper per download attempt holds both the progress display and, on failure,
        // the retry prompt.
        final AlertHelper ah = new AlertHelper( context );
        ah.initProgress( "正在连接资源..." );
        // The target file is the storage folder plus the last segment of the URL path; for
        // example, a URL ending in "/dl/app.apk" is saved as "app.apk" in that folder.
        HttpServiceVersion.downloadUpdateFile( new DownloadCallback( path, getSaveApkolderPath( context ) + "/" +
                path.substring( path.lastIndexOf( "/" ) + 1 ) )
        {

            @Override
            public void progress( final long progress, final long total, boolean isDone )
            {
                // Dialog updates are posted through runOnUiThread so they run on the main thread,
                // whichever thread reports progress.
                runOnUiThread( context, new Runnable()
                {

                    public void run()
                    {
                        if ( ah != null )
                        {
                            // Worked example: progress 1572864 of a total of 3145728 gives f =
                            // 0.5, shown as "1.5MB/3.0MB    50.00%".
                            float f = Float.parseFloat( String.valueOf( progress ) ) / Float.parseFloat( String.valueOf( total ) );
                            ah.progress( BYTE2MB( progress ) + "/" + BYTE2MB( total ) + "    " + String.format( "%.2f", f * 100 ) + "%" );
                        }
                    }
                } );
            }


            @Override
            public void success( File file )
            {
                // The dialog closes before the caller is notified and the installer starts.
                if ( ah != null )
                {
                    ah.destoryProgress();
                }

                // downSuccess is used without a null check, so callers must pass a listener.
                downSuccess.onSuccess( file );
                install( context, file );
            }


            @Override
            public void fail( final HttpCallback.HttpError error )
            {
                if ( ah != null )
                {
                    runOnUiThread( context, new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            String errorMsg = "";
                            // Maps DownloadCallback error codes to messages; any code not listed
                            // gets the generic unknown-error text.
                            switch ( error.getErrorCode() )
                            {
                                case DownloadCallback.DOWNLOADING_ERROR:
                                    errorMsg = "网络中断,请检查网络";
                                    break;

                                case DownloadCallback.DOWNLOAD_FILE_ERROR:
                                    errorMsg = "更新包异常";
                                    break;

                                case DownloadCallback.DOWNLOAD_REQ_ERROR:
                                    errorMsg = "网络请求失败,请检查网络";
                                    break;

                                default:
                                    errorMsg = "未知异常";
                                    break;
                            }

                            ah.changeProgressError( "更新失败", errorMsg, "重新更新", new AlertHelper.IAlertListener()
                            {
                                @Override
                                public void sure()
                                {
                                    // Retry runs the whole download again with a new AlertHelper,
                                    // the same URL and the same listener.
                                    doUpdate( path, context, downSuccess );
                                }


                                @Override
                                public void cancel()
                                {
                                }
                            } );
                        }
                    } );

                }
                LogUtils.e( TAG, "errorMsg" + error.getErrorMsg() + "\n\terrorCode:" + error.getErrorCode() );

            }
        } );
    }


    /**
     * The path has no trailing slash; doUpdate adds "/" and the file name. The folder is the base
     * directory followed by getPageName() and "apk".
     */
    private static String getSaveApkolderPath( Context context )
    {
        // From API 24 the installer reads the package through the FileProvider, so it is kept in app-private
        // storage that other apps cannot write; older installers read only a file on shared storage.
        return ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getFilesDir() : Environment.getExternalStorageDirectory() ).getPath() + "/" + BuildConfigHelper.getPageName() + "/apk";
    }


    /**
     * Starts the installer with a plain file URI and no permission grant or settings check.
     * install is the method that handles FileProvider and the unknown-sources permission.
     */
    private static void apkInstall( Context context, File file )
    {
        Intent intent = new Intent( Intent.ACTION_VIEW );
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.setDataAndType( Uri.fromFile( file ), "application/vnd.android.package-archive" );
        context.startActivity( intent );
    }


    public static void install( Activity activity, final File path )
    {

        Intent install = new Intent( Intent.ACTION_VIEW );
        install.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        // From API 24, a content URI from the FileProvider replaces the file URI, and the read
        // grant lets the installer open it. The authority string has to match the provider
        // declared in the manifest.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            Uri contentUri = FileProvider.getUriForFile( activity, "com.torronex.chinanet.compound.fileprovider", path );
            install.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            install.setDataAndType( contentUri, "application/vnd.android.package-archive" );
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {
                // If the app may not install packages yet, the settings screen opens and install
                // returns without starting the installer. Nothing here calls it again afterwards.
                boolean hasInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
                if ( !hasInstallPermission )
                {
                    startInstallPermissionSettingActivity( activity );
                    return;
                }
            }
        }
        else
        {
            // Before API 24 the raw file URI is passed as is, so the installer must be able to
            // read the file from where getSaveApkolderPath put it.
            install.addCategory( Intent.CATEGORY_DEFAULT );
            install.setDataAndType( Uri.fromFile( path ), "application/vnd.android.package-archive" );
        }
        activity.startActivity( install );
    }


    @RequiresApi( api = Build.VERSION_CODES.O )
    public static void startInstallPermissionSettingActivity( Activity activity )
    {
        // The "package:" URI sends the settings screen to this app's own entry.
        Uri packageURI = Uri.parse( "package:" + activity.getPackageName() );
        Intent intent = new Intent( Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI );
        activity.startActivityForResult( intent, REQUEST_INSTALL_PERMISSION );
    }


    private static void runOnUiThread( Context context, Runnable runnable )
    {
        // Only an Activity can post work here; for any other Context the runnable is dropped and
        // never runs.
        if ( context instanceof Activity )
        {
            ( (Activity) context ).runOnUiThread( runnable );
        }
        else if ( context instanceof FragmentActivity )
        {
            ( (FragmentActivity) context ).runOnUiThread( runnable );
        }
    }


    /**
     * 字节数换算为 GB/MB/KB/B 形式的字符串
     */
    private static String BYTE2MB( long byteData )
    {
        // Units step by 1024. For example, 512 stays "512B" and 1536 gives "1.5KB". 157286400
        // bytes is 150 MB and, being above 100, is shown without decimals as "150MB".
        if ( byteData >= 1024 * 1024 * 1024 )
        {
            return String.format( "%.1fGB", (float) byteData / ( 1024 * 1024 * 1024 ) );
        }
        else if ( byteData >= 1024 * 1024 )
        {
            float f = (float) byteData / ( 1024 * 1024 );
            return String.format( f > 100 ? "%.0fMB" : "%.1fMB", f );
        }
        else if ( byteData >= 1024 )
        {
            float f = (float) byteData / 1024;
            return String.format( f > 100 ? "%.0fKB" : "%.1fKB", f );
        }
        else
        {
            return String.format( "%dB", byteData );
        }
    }

    public interface DownSuccess
    {
        /**
         * Receives the downloaded file just before install is called.
         */
        void onSuccess( File path );
    }
}
