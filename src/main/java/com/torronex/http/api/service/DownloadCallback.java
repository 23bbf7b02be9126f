package com.torronex.http.api.service;

import com.torronex.common.kernel.BiKernel;
import com.torronex.common.utils.util.LogUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloadCallback<T> extends HttpCallback {

    /**
     * Failure codes passed to fail() by fileDownLoad: IOException while writing the file, empty
     * body, and request failed.
     */
    public static final int DOWNLOADING_ERROR = 20001;
    public static final int DOWNLOAD_FILE_ERROR = 20002;
    public static final int DOWNLOAD_REQ_ERROR = 20003;

    /**
     * Filled only for absolute URLs, so it is read only after an isAbsUrl() check.
     */
    Map<String, String> urlMap = null;

    /**
     * http请求的url,文件下载的文件路径，可以是相对路径，也可以是绝对路径
     * 绝对路径基地址为协议+主机+端口，即http://203.0.113.1:8080/
     * 相对路径基地址为BiKernel中的基地址
     */
    private String reqFileUrl;

    /**
     * 文件保存在本地磁盘的路径
     * 绝对路径
     */
    private String saveFilePath;

    /**
     * collect request url, url maybe a path or an abs url with ip and port
     */
    public DownloadCallback(String fileUrl, String savePath) {
        reqFileUrl = fileUrl;
        saveFilePath = savePath;
        // An absolute URL is split once here, and later calls read the parts from urlMap.
        if (isAbsUrl()) {//init host and port and download file path
            initUrlMap();
        }
    }

    /**
     * 获取http请求时的文件路径参数
     */
    public String getReqFileUrl() {
        if (isAbsUrl()) {
            return urlMap.get("path");
        }
        return reqFileUrl;
    }

    /**
     * 获取文件在本地存储的保存路径
     */
    public String getSaveFilePath() {
        return saveFilePath;
    }

    /**
     * http请求文件下载时retrofit的基地址
     * eg:http://203.0.113.1:8080/
     */
    public String getApiEndPoint() {
        String apiEndPoint;
        if (isAbsUrl()) {
            apiEndPoint = urlMap.get("protocol") + "://" + urlMap.get("host");
            if (!"-1".equals(urlMap.get("port"))) {//port not -1
                apiEndPoint += ":" + urlMap.get("port") + "/";
            } else {
                apiEndPoint += "/";
            }
        } else {
            apiEndPoint = BiKernel.getInstance().getBaseUrl();
        }
        return apiEndPoint;
    }


    /**
     * 初始化 ip port path等信息
     */
    private void initUrlMap() {
        String protocol = null;
        String host = null;
        int port = 0;
        String path = null;
        urlMap = new HashMap<>();
        try {
            URL url = new URL(reqFileUrl);
            host = url.getHost();//获取主机ip或域名
            port = url.getPort();//获取端口号
            path = url.getPath();//获取文件相对路径
            protocol = url.getProtocol();//获取协议的名称
            LogUtils.d("downloadcallback", "protocol:[" + protocol + "]\n\thost:[" + host + "]\n\tport:[" + port + "]" +
                    "\n\tpath:[" + path + "]");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } finally {
            urlMap.put("host", host);
            urlMap.put("port", "" + port);
            urlMap.put("protocol", protocol);
            urlMap.put("path", path);
        }

    }


    /**
     * 判断文件路径是不是绝对路径
     *
     * @return true-绝对路径
     */
    private boolean isAbsUrl() {
        // Only a trimmed value that starts with "http://" or "https://" counts as absolute.
        return reqFileUrl.trim().matches("https?://.*");
    }

    @Override
    public void success(Object data) {

    }

    /*
    * 下载成功回调
    */
    public abstract void success(File file);

    public abstract void progress(long progress, long total, boolean done);

}
