/*
 * Declares the Retrofit endpoints used by HttpBaseServiceManager: a JSON GET, a POST carrying a
 * session cookie, a streamed file GET and a multipart upload to doMobileUpload. Paths are passed
 * encoded, so slashes in them stay separators.
 */
package com.torronex.http.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface HttpService {

    /**
     * 上传图片，UPLOAD_POST action
     */
    String UPLOAD_POST = "doMobileUpload";
    /**
     * 上传XML中action参数名称
     */
    String UPLOAD_WITH_XML_ACTION = "ACTION_XML";

    /**
     * 根据URL简单加载json
     */
    @GET("{path}")
    Observable<ResponseBody> getJsonData(@Path(value = "path", encoded = true) String fileUrl);

    /**
     * 带会话Cookie的通用POST请求
     */
    @POST("{path}?")
    Observable<ResponseBody> excute(
            @Header("Cookie") String sessionId,
            @Path(value = "path", encoded = true) String path,
            @Body RequestBody data);

    /**
     * 流下载文件，注解需要@Streaming修饰，返回Call以便读取流
     */
    @Streaming
    @GET("{path}")
    Call<ResponseBody> getFile(@Path(value = "path", encoded = true) String fileUrl);

    /**
     * 带ACTION_XML参数的文件上传
     */
    @Multipart
    @POST(UPLOAD_POST)
    Observable<ResponseBody> uploadFileWithXml(@PartMap Map<String, RequestBody> map);

}
