/*
 * Sends the app's HTTP requests through Retrofit and reports results to HttpCallback or
 * DownloadCallback objects. JSON GETs, session-cookie POSTs and multipart uploads each build a
 * fresh Retrofit from getHttpService, whose client logs traffic. They then run the call on the io
 * scheduler and hand the response to an HttpObserver on the Android main thread. fileDownLoad uses
 * its own Retrofit whose base URL comes from the callback, streams the body to disk on a separate
 * thread and reports progress, success or a numbered failure to that callback. No state is kept
 * between calls.
 */
package com.torronex.http.api.service;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torronex.UserSession;
import com.torronex.common.kernel.BiKernel;
import com.torronex.common.utils.util.LogUtils;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.db.user.Login;
import com.torronex.http.api.Model.FileEntity;
import com.torronex.http.api.Model.FileEntityContext;
import com.torronex.http.api.download.ProgressListener;
import com.torronex.http.api.download.ProgressResponseBody;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class HttpBaseServiceManager {

    public static final String TAG = "HttpBaseServiceManager";

    /**
     * 获取json数据
     */
    protected static void getJsonData(String url, final HttpCallback callback) {
        Retrofit retrofit = getHttpService();
        HttpService httpService = retrofit.create(HttpService.class);
        Observable<ResponseBody> excute = httpService.getJsonData(url);
        // Subscribing on Schedulers.io runs the request off the main thread, while observeOn makes
        // the HttpObserver, and so the callback, run on the Android main thread.
        excute.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(callback));
    }

    /**
     * Post请求
     */
    protected static void doPost(String path, String key, JSONObject postData, final HttpCallback callback) {
        // The server receives an envelope with the key wrapped in an array; for key "GetUser" the
        // body is {"key":["GetUser"],"postData":{...}}, sent as application/json.
        JSONObject data = new JSONObject();//发送请求包
        JSONArray keys = new JSONArray();//创建KEY
        keys.add(key);
        data.put("key", keys);
        data.put("postData", postData);
        data.toString();
        RequestBody body = RequestBody.create(
                okhttp3.MediaType.parse("application/json"),
                data.toString());
        Login login = UserSession.getInstance().getLogin();
        // With no login the cookie value is empty, so the header still goes out as
        // "ASP.NET_SessionId=" with nothing after the equals sign.
        String sessionId = login != null ? login.getSessionId() : "";
        Retrofit retrofit = getHttpService();
        HttpService httpService = retrofit.create(HttpService.class);
        // The path is put into the "{path}?" template unencoded, so slashes in it stay path
        // separators.
        Observable<ResponseBody> excute = httpService.excute("ASP.NET_SessionId=" + sessionId, path, body);
        excute.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(callback));
    }

    public static void doPost(String key, JSONObject postData, final HttpCallback callback) {
        // Callers that pass no path use api/commonhandle, resolved against the BiKernel base URL.
        doPost("api/commonhandle", key, postData, callback);
    }

    /**
     * 多个PostKey的重载
     */
    protected static void doPost(String path, List<String> keys, JSONObject postData, final HttpCallback callback) {
        JSONObject data = new JSONObject();//发送请求包
        // All keys go into one array in list order, so ["A","B"] yields "key":["A","B"]; an empty
        // list sends "key":[].
        JSONArray keysArray = new JSONArray();//创建KEY
        for (String key : keys) {
            keysArray.add(key);
        }
        data.put("key", keysArray);
        data.put("postData", postData);
        RequestBody body = RequestBody.create(
                okhttp3.MediaType.parse("application/json"),
                data.toString());
        Login login = UserSession.getInstance().getLogin();
        String sessionId = login != null ? login.getSessionId() : "";
        Retrofit retrofit = getHttpService();
        HttpService httpService = retrofit.create(HttpService.class);
        Observable<ResponseBody> excute = httpService.excute("ASP.NET_SessionId=" + sessionId, path, body);
        excute.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(callback));
    }

    /**
     * Post请求 Keys集合
     */
    public static void doPost(List<String> keys, JSONObject postData, final HttpCallback callback) {
        doPost("api/commonhandle", keys, postData, callback);
    }

    /**
     * post请求
     *
     * @param map       文件信息
     * @param actionXml 数据信息
     * @param callback  回调
     */
    protected static void doUploadPost(Map<String, RequestBody> map, String actionXml, final HttpCallback callback) {
        /**
         * 上传Action
         */
        map.put(HttpService.UPLOAD_WITH_XML_ACTION, getTextRequestBody(actionXml));
        Retrofit retrofit = getHttpService();
        HttpService httpService = retrofit.create(HttpService.class);
        // The ACTION_XML part is written into the caller's own map, replacing any part of that
        // name, and every entry of the map becomes a multipart part.
        Observable<ResponseBody> postData = httpService.uploadFileWithXml(map);
        postData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(callback));
    }

    /**
     * 上传文件接口
     */
    protected static void doUploadPost(FileEntityContext entities, String actionXml, HttpCallback callback) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        //key:多附件集合，value:附件参数列表
        String filesKey = "FILES_" + System.currentTimeMillis() + "_KEY";
        org.json.JSONArray filesValue = new org.json.JSONArray();//多附件容器

        requestBodyMap.put(HttpService.UPLOAD_WITH_XML_ACTION, getTextRequestBody(actionXml));

        //添加非文件参数
        Map<String, String> params = entities.getParams();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Every plain parameter becomes its own text/plain part named by its key; values that
            // StringUtils.isEmpty reports as empty are sent as the empty string.
            requestBodyMap.put(key, getTextRequestBody(value));
        }

        //多文件附件上传
        int len;
        List<FileEntity> fileEntities = entities.getFileEntities();
        // A null file list counts as zero files, leaving only the action, the plain parameters and
        // an empty files list.
        len = fileEntities == null ? 0 : fileEntities.size();
        org.json.JSONObject fileParams = null;//单个附件参数
        for (int i = 0; i < len; i++) {
            FileEntity fileEntity = fileEntities.get(i);
            File file = fileEntity.getFile();
            RequestBody imageRequestBody = getImageRequestBody(file);
            // Retrofit writes a PartMap key into name="..." of the Content-Disposition header, so
            // the key from getImageKey turns it into name="image";filename="<name>", giving each
            // file a part called image with its own file name.
            requestBodyMap.put(getImageKey(fileEntity.getFmtFileName()), imageRequestBody);//添加字首为image的req参数 多附件上传

            //文件参数设置
            Map<String, String> fileParamsMap = fileEntity.getParams();
            Iterator<String> iterator = fileParamsMap.keySet().iterator();
            boolean flag = iterator.hasNext();
            // A new JSONObject is made only when the file has parameters, and only then is it
            // appended to filesValue below, so files without parameters leave no entry in the
            // list.
            if (flag) {
                fileParams = new org.json.JSONObject();
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = fileParamsMap.get(key);
                try {
                    fileParams.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //add filesKey filesValue params
            if (flag) {
                filesValue.put(fileParams);
            }
        }
        // The list is always sent, as "[]" when no file carries parameters; with two files of
        // which one has parameters it holds one object.
        requestBodyMap.put(filesKey, getTextRequestBody(filesValue.toString()));

        Retrofit retrofit = getHttpService();
        HttpService httpService = retrofit.create(HttpService.class);
        Observable<ResponseBody> postData = httpService.uploadFileWithXml(requestBodyMap);
        postData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(callback));
    }

    /***************
     * 创建RequestBody
     */
    protected static RequestBody getTextRequestBody(String value) {
        value = StringUtils.isEmpty(value) ? "" : value;
        return RequestBody.create(
                MediaType.parse("text/plain"),
                value);
    }

    /**
     * 创建imageRequestBody的key
     */
    protected static String getImageKey(String fileName) {
        // The key is left open inside a quote that the multipart writer's closing quote finishes;
        // for "a.png" it is image";filename="a.png.
        return "image\";filename=\"" + fileName;
    }

    /**
     * 创建image RequestBody
     */
    protected static RequestBody getImageRequestBody(File file) {
        // Every file is labelled image/png whatever its real content; the body reads the file only
        // when the request is written.
        return RequestBody.create(
                MediaType.parse("image/png"),
                file);
    }

    /**
     * 文件下载
     */
    protected static void fileDownLoad(DownloadCallback downloadCallback) {
        // The AsyncTask only builds the client and enqueues the call; enqueue returns at once, so
        // doInBackground finishes before the download does and results arrive through the Retrofit
        // callbacks.
        new AsyncTask<Object, Object, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                LogUtils.d(TAG, "ApiEndPoint:" + downloadCallback.getApiEndPoint());
                LogUtils.d(TAG, "ReqFileUrl:" + downloadCallback.getReqFileUrl());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(downloadCallback.getApiEndPoint())
                        .client(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                okhttp3.Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder()
                                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                            @Override
                                            public void onProgress(long progress, long total, boolean done) {
                                                downloadCallback.progress(progress, total, done);
                                            }
                                        }))
                                        .build();
                            }
                        }).build())
                        .build();

                HttpService service = retrofit.create(HttpService.class);
                Call<ResponseBody> call = service.getFile(downloadCallback.getReqFileUrl());
                call.enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit on Android delivers onResponse on the main thread, so the file
                        // is written on a new thread; success and fail are then called from that
                        // thread, not the main one.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BufferedInputStream bis;
                                FileOutputStream fos = null;
                                File file;
                                try {
                                    // Retrofit gives a null body for non-2xx statuses, so an HTTP
                                    // error response ends in DOWNLOAD_FILE_ERROR rather than a
                                    // written file.
                                    if (response != null && response.body() != null) {
                                        InputStream is = response.body().byteStream();
                                        file = new File(downloadCallback.getSaveFilePath());
                                        if (!file.exists()) {
                                            // Parent folders are created only when the file does
                                            // not exist yet; an existing file is overwritten from
                                            // the start by the FileOutputStream.
                                            file.getParentFile().mkdirs();
                                        }

                                        fos = new FileOutputStream(file);
                                        bis = new BufferedInputStream(is);
                                        // Bytes are copied in 1024-byte chunks with a flush after
                                        // each, and this reading is what drives the progress
                                        // reports from the interceptor.
                                        byte[] buffer = new byte[1024];
                                        int len;
                                        while ((len = bis.read(buffer)) != -1) {
                                            fos.write(buffer, 0, len);
                                            fos.flush();
                                        }

                                        fos.close();
                                        bis.close();
                                        is.close();
                                    } else {
                                        downloadCallback.fail(new HttpCallback.HttpError("下载内容为空", DownloadCallback.DOWNLOAD_FILE_ERROR));
                                        return;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failed read or write closes the file and the response too.
                                    try {
                                        if (fos != null) fos.close();
                                    } catch (IOException ignored) {
                                    }
                                    response.body().close();
                                    // An IOException while reading or writing is reported with its
                                    // message and DOWNLOADING_ERROR, and success is skipped.
                                    downloadCallback.fail(new HttpCallback.HttpError(e.getMessage(), DownloadCallback.DOWNLOADING_ERROR));
                                    return;
                                }

                                //回调Success
                                downloadCallback.success(file);
                            }
                        }).start();

                    }

                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // A transport failure, such as no connection or a timeout, reaches fail
                        // with DOWNLOAD_REQ_ERROR and no file is touched.
                        downloadCallback.fail(new HttpCallback.HttpError(t.getMessage(), DownloadCallback.DOWNLOAD_REQ_ERROR));
                    }
                });

                return null;
            }
        }.execute();

    }

    /**
     * 获取RxJava RetrofitBuilder
     */
    private static Retrofit getHttpService() {
        // The base URL is read from BiKernel on every call, so a changed base URL applies to the
        // next request; the RxJava2 adapter lets HttpService methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(BiKernel.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 获取OkHttpClient
     */
    private static OkHttpClient getClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 会话Cookie不写入日志
                if (message.startsWith("Cookie:")) {
                    // Only the Cookie header line is masked; with Level.BODY every other header
                    // and the full request and response bodies are written to both Logcat and
                    // Timber.
                    message = "Cookie: <redacted>";
                }
                Log.i("-JSK", "log: " + message);
                Timber.d(message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//打Log设置
        client.addInterceptor(httpLoggingInterceptor);
        // These settings stay on the builder, so the client built below retries failed connections
        // and times out connecting or reading after 30 seconds.
        client
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return client.build();
    }


}
