/*
 * Builds JSON request bodies for lesson-related server actions and hands each one to the inherited
 * doPost, together with an action name taken from the constants below. The exceptions are
 * getLession, which fetches a raw URL through getJsonData, and homeLessonZhuanTi, which takes its
 * action name from the caller. Several methods read the student or account id from the UserSession
 * singleton, so they depend on a user being set there before the call. Results come back only
 * through the supplied HttpCallback.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torronex.UserSession;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.Evaluate;
import com.torronex.http.entity.course.AddDeleteColl;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.SaveProgress;
import com.torronex.http.entity.insertStudy.InsertStudyGet;
import com.torronex.http.entity.special.ResultBean1;

import java.util.ArrayList;
import java.util.List;

public class HttpServiceManagerLesson extends HttpBaseServiceManager {

    /**
     * Each constant is a server action name that one method below passes to doPost.
     */
    public static final String KEY_HOME_ZHUANTI = "getHomepageSpecialClassList";//首页专题
    public static final String KEY_LAST_RECORD = "getVideoLogPKey";//查视频播放进度
    public static final String KEY_SAVE_RECORD = "videoplayforapp";//记录课件播放
    public static final String KEY_LESSON_INFO = "selectFrontCoursewareById";//课程信息
    public static final String KEY_LESSON_TEACHER_INFO = "selectTeachersByCoursewareId";//课程老师信息
    public static final String KEY_ADD_WITH_STUDY = "inertToBeStudiedUseWeicatApp";//待学习
    public static final String KEY_GET_ALL_LEARNED = "selectFinishedCourseware";//已经学习
    public static final String KEY_GET_PLAY_LIST = "getCoursewareVideoplay";//播放列表
    public static final String KEY_ADD_COLLECTION = "insertCourseWareCollectionForApp";//添加收藏
    public static final String KEY_DELETE_COLLECTION = "deleteCourseWareCollectionForApp";//取消收藏

    /**
     * 首页课程
     * @param url
     * @param callback
     */
    public static void getLession(String url, HttpCallback callback) {
        // Sends no parameter body; the whole request is defined by the caller's URL.
        getJsonData(url,callback);
    }

    /**
     * 首页专题
     * @param action 请求的接口名
     * @param searchcount
     * @param callback
     */
    public static void homeLessonZhuanTi(String action,String searchcount,HttpCallback callback) {
        // searchcount goes to the server as a string, exactly as the caller passes it.
        JSONObject param = new JSONObject();
        param.put("searchcount",searchcount);
        doPost(action, param, callback);
    }

    /**
     * 获得最后播放时间
     * @param lessonId
     * @param callback
     */
    public static void getLastRecord(String lessonId, String studentId,String playTime, HttpCallback callback) {
        // The caller's playTime is sent as courwarestudytime, alongside the student and courseware
        // ids.
        JSONObject param = new JSONObject();
        param.put("studentid", studentId);
        param.put("coursewareid",lessonId);//课件ID
        param.put("courwarestudytime",playTime);//播放时间
        doPost(KEY_LAST_RECORD, param, callback);//获取播放时间
    }

    /**
     * 保存上传服务器的视频播放时间
     * @param info
     * @param callback
     */
    public static void saveVideoProgress(SaveProgress info, HttpCallback callback) {
        // Copies each SaveProgress field under the server's key names. clienttype is fixed to
        // "android" and xtcoursewareid is always sent empty.
        JSONObject param = new JSONObject();
        param.put("pkey", info.getPkey());
        param.put("studentid", info.getStudentid());
        param.put("coursewareid", info.getCoursewareid());
        param.put("currentID", info.getCurrentID());
        param.put("time", info.getTime());
        param.put("studytime", info.getStudytime());
        param.put("timestamp", info.getTimestamp());
        param.put("videoDuration", info.getVideoDuration());
        param.put("accountid", info.getAccountid());
        param.put("coursewarename", info.getCoursewarename());
        param.put("studetailcount", info.getStudetailcount());
        param.put("courwarestudytime",info.getCourwarestudytime());
        param.put("clienttype", "android");
        param.put("classid", info.getClassid());
        param.put("xtcoursewareid", "");
        doPost(KEY_SAVE_RECORD, param, callback);//记录播放
    }

    /**
     * 课程信息获取
     * @param coursewareid
     * @param callback
     */
    public static void getLessonInfo(String coursewareid, HttpCallback callback) {
        JSONObject param = new JSONObject();
        // The student id comes from the session user, not from a parameter, and coursewareid is
        // sent under the key "id".
        param.put("studentid", UserSession.getInstance().getUser().getStudentId());
        param.put("id", coursewareid);
        doPost(KEY_LESSON_INFO, param, callback);
    }

    /**
     * 课程老师信息
     * @param studentId
     * @param classId
     * @param callback
     */
    public static void getLessonTeacherInfo(String studentId, String classId, HttpCallback callback) {
        // classId is sent under the key "id", the same key getLessonInfo uses for a courseware id.
        JSONObject param = new JSONObject();
        param.put("studentid", studentId);
        param.put("id", classId);
        doPost(KEY_LESSON_TEACHER_INFO, param, callback);
    }

    /**
     * 课程待学习
     * @param studentId
     * @param coursewareId
     * @param callback
     */
    public static void addWithStudy(String studentId, String coursewareId, HttpCallback<InsertStudyGet> callback) {
        // The callback is typed to InsertStudyGet, so the response is handled as that entity.
        JSONObject param = new JSONObject();
        param.put("coursewareid", coursewareId);
        param.put("studentid", studentId);
        doPost(KEY_ADD_WITH_STUDY, param, callback);
    }

    /**
     * 已学习列表
     * @param pageindex
     * @param pagesize
     * @param callback
     */
    public static void getAllLearned(int pageindex, int pagesize, HttpCallback callback) {
        JSONObject param = new JSONObject();
        // The paging values are sent as JSON numbers, and the student comes from the current
        // session.
        param.put("pageindex", pageindex);
        param.put("pagesize", pagesize);
        param.put("studentid", UserSession.getInstance().getUser().getStudentId());
        doPost(KEY_GET_ALL_LEARNED, param, callback);
    }

    /**
     * 根据coursewareid查询播放列表
     * @param info
     * @param callback
     */
    public static void getTabPlayList(CourseInfo info, HttpCallback callback) {
        // If fileType is "1", the query uses info.getId() as classid with an empty coursewareid.
        // Any other value, including null, sends info.getCoursewareid() with an empty classid. For
        // example, fileType "2" with coursewareid "c9" sends classid "" and coursewareid "c9".
        String fileType = info.getFileType();
        JSONObject param = new JSONObject();
        // The server is always asked to include the playlist.
        param.put("enableplaylist", true);
        if("1".equals(fileType)){
            param.put("classid", info.getId());
            param.put("coursewareid", "");
        }else{
            param.put("classid", "");
            param.put("coursewareid", info.getCoursewareid());
        }
        doPost(KEY_GET_PLAY_LIST, param, callback);
    }

    /**
     * 添加、删除课程收藏
     * @param data
     * @param opType 添加(0)，删除（1）
     * @param callback
     */
    public static void addCollection(List<AddDeleteColl> data, int opType, HttpCallback callback) {
        // Each AddDeleteColl entry becomes one {coursewareid, studentid} object, so an empty list
        // sends an empty courseCollection.
        List<JSONObject> params = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject param = new JSONObject();
            param.put("coursewareid", data.get(i).getCoursewareid());
            param.put("studentid", data.get(i).getStudentid());
            params.add(param);
        }
        JSONObject p = new JSONObject();
        // The list is converted to an array before it is stored under courseCollection.
        p.put("courseCollection", params.toArray());
        p.toString();
        // Only opType 0 adds. Any other value, such as 1 or 2, selects the delete action.
        doPost(opType == 0 ? KEY_ADD_COLLECTION : KEY_DELETE_COLLECTION, p, callback);
    }

    /**
     * 课程评价 提交评价
     * @param coursewareid
     */
    public static void postEvaluate(String coursewareid, List<Evaluate> itemList, HttpCallback<ResultBean1> callback) {
        // The student and account ids come from the session user, and classcourseid and classid
        // are always sent empty.
        JSONObject data = new JSONObject();
        data.put("coursewareid",coursewareid);
        data.put("studentid", UserSession.getInstance().getUser().getStudentId());
        data.put("accountid", UserSession.getInstance().getUser().getAccountId());
        data.put("classcourseid", "");
        data.put("classid", "");

        JSONArray array = new JSONArray();
        // Each Evaluate item becomes one scoreList entry, copied field by field, with overStar
        // always set to null.
        for (Evaluate bean : itemList) {
            JSONObject json = new JSONObject();
            json.put("itemid", bean.getItemid());
            json.put("itemname", bean.getItemname());
            json.put("rate", bean.getRate());
            json.put("max", bean.getMax());
            json.put("isReadonly", bean.isReadonly());
            json.put("overStar", null);
            json.put("percent", bean.getPercent());
            array.add(json);
        }
        data.put("scoreList", array);
        // The action name is passed as a literal here rather than as one of the class constants.
        doPost("submitAppraise", data, callback);
    }
}
