// Stands in for the app's server: the operations behind POST api/commonhandle ({"key":[KEY],"postData":{...}}).
// Every reply is computed from the request and the data (data/seed.json, changed in memory by later requests).
// Paging: lower-case "pageindex" is a row offset, camel-case "pageIndex" (course lists) a page number from 1;
// the question and reflection lists (searchquestions, searchmy*, getAppAllLearningsense) take a page number from 1.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

class Api {
    interface Handler {
        JsonElement handle(JsonObject p, JsonObject acc);
    }

    final JsonObject seed;
    final Map<String, String> sessions = new HashMap<>(); // session id -> student id ("" before login)
    final Map<String, String> smsCodes = new HashMap<>(); // phone -> last code sent
    private final Map<String, Handler> keys = new HashMap<>();
    private final Random random = new Random();
    private String session = "", base = "";

    Api(JsonObject seed) {
        this.seed = seed;
        register();
    }

    /** Answers one request; acc is the account named by the request's student/user/account id, else the session's. */
    synchronized JsonElement call(String key, JsonObject p, String session, String base) {
        this.session = session;
        this.base = base;
        Handler h = keys.get(key);
        if (h == null) {
            return fail("未知的接口：" + key);
        }
        JsonObject acc = null;
        for (String k : new String[]{"studentid", "userid", "accountid"}) {
            if (acc == null) {
                acc = account(s(p, k));
            }
        }
        if (acc == null && !p.has("studentid") && !p.has("userid") && !p.has("accountid")) {
            acc = account(sessions.get(session));
        }
        return h.handle(p, acc);
    }

    // ---------------------------------------------------------------- operations

    private void register() {
        // login and activation
        keys.put("login", (p, a) -> {
            a = byLogname(s(p, "logname"));
            if (a == null || !s(a, "password").equals(decode(s(p, "password")))) {
                return ok(obj("result", false, "index", "2", "message", "账号或密码错误"));
            }
            if (!a.get("active").getAsBoolean()) {
                return ok(obj("result", false, "index", "-1", "message", "账号未激活，请先激活"));
            }
            String sid = newSession(s(a, "studentId"));
            JsonObject user = obj("id", s(a, "id"), "studentId", s(a, "studentId"), "accountId", s(a, "accountId"),
                    "classId", s(a, "classId"), "sessionId", sid, "name", s(a, "name"), "photothumbpath", s(a, "photothumbpath"));
            return ok(obj("sessionId", sid, "index", "1", "result", true, "message", "登录成功",
                    "token", UUID.randomUUID().toString(), "loginUser", user));
        });
        keys.put("GetSessionId", (p, a) -> ok(obj("code", true, "sessionId", newSession(""))));
        keys.put("verifySMSCode", (p, a) -> {
            String phone = s(p, "phone").trim();
            if (!phone.matches("1\\d{10}")) {
                return ok(obj("code", "fail", "message", "手机号码格式不正确"));
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return ok(obj("code", "success", "message", "验证码已发送"));
        });
        keys.put("Active", (p, a) -> {
            JsonObject lo = o(p, "loginObj"), ao = o(p, "activeObj");
            a = byLogname(s(lo, "logname"));
            String phone = s(ao, "cellphone").trim();
            if (!sessions.containsKey(session)) {
                return result(false, "会话已失效，请重新进入");
            } else if (a == null || !s(a, "password").equals(decode(s(lo, "password")))) {
                return result(false, "账号或密码错误");
            } else if (a.get("active").getAsBoolean()) {
                return result(false, "账号已激活，请直接登录");
            } else if (s(ao, "name").trim().isEmpty()) {
                return result(false, "请输入姓名");
            } else if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(s(ao, "inputsmscode").trim())) {
                return result(false, "短信验证码错误");
            }
            smsCodes.remove(phone);
            a.addProperty("active", true);
            a.addProperty("name", s(ao, "name").trim());
            a.addProperty("phone", phone);
            return result(true, "激活成功");
        });

        // home
        keys.put("getAllbannerImgAndUserClassForApp", (p, a) -> {
            List<JsonObject> banners = list("banners", b -> true);
            banners.sort(Comparator.comparingInt(b -> i(b, "sortnum")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : banners) {
                String link = s(b, "applinkurl");
                out.add(obj("id", s(b, "id"), "sortnum", i(b, "sortnum"), "category", s(b, "category"),
                        "bannerimg_app", s(b, "image"), "coursewareid", s(b, "coursewareid"),
                        "applinkurl", link.isEmpty() || link.startsWith("http") ? link : base + link,
                        "isenteredclass", "1".equals(s(b, "category")) && signed(a, s(b, "coursewareid")) ? "1" : ""));
            }
            return obj("code", true, "data", out);
        });
        keys.put("getMyClassAndCourseware", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            List<JsonObject> classes = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : st(a).getAsJsonObject("signups").entrySet()) {
                classes.add(find("classes", e.getKey()));
            }
            return ok(obj("classlist", obj("data", topics(classes, a)), "coursewarelist", obj("data", studyRows(a, null))));
        });
        Handler courses = (p, a) -> {
            String kw = s(p, "condation").trim(), one = s(p, "onecate"), two = s(p, "twocate");
            int type = i(p, "searchType"), size = Math.max(1, i(p, "pageSize"));
            List<JsonObject> l = list("courses", c -> (!c.has("listed") || c.get("listed").getAsBoolean())
                    && (s(c, "name").contains(kw) || s(find("teachers", s(c, "teacher")), "name").contains(kw))
                    && (one.isEmpty() || one.equals(s(c, "onecate"))) && (two.isEmpty() || two.equals(s(c, "twocate")))
                    && (type != 4 || c.get("recommend").getAsBoolean()));
            l.sort(type == 2 ? descNum("clickrate") : type == 4 ? descNum("grade") : desc("createdtime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : slice(l, (Math.max(1, i(p, "pageIndex")) - 1) * size, size)) {
                rows.add(course(c, a));
            }
            return ok(obj("list", rows, "total", l.size()));
        };
        keys.put("getcoursewarelistforwcate", courses);
        keys.put("getcoursewarelistforwcateNoSession", courses);
        keys.put("getMustOrChoiceClassDataListForWCate", (p, a) -> {
            int must = i(p, "ifmustclass");
            return classList(p, a, k -> (must != 0 && must != 1 || i(k, "ifmustclass") == must) && s(k, "name").contains(s(p, "keywords1")));
        });
        keys.put("getMyClassListUseWeicatApp", (p, a) -> classList(p, a, k -> signed(a, s(k, "id")) && s(k, "name").contains(s(p, "keywords1"))));
        Handler planned = (p, a) -> classList(p, a, k -> i(k, "ifmustclass") == 1);
        keys.put("GetPlanInClassListForAppIndex", planned);
        keys.put("GetPlanInClassListNoSessionForAppIndex", planned);
        Handler online = (p, a) -> classList(p, a, k -> k.get("isonline").getAsBoolean());
        keys.put("getIsOnLineAndOfflineClassList", online);
        keys.put("GetisonlineandofflineClassListNoSession", online);
        keys.put("getHomepageSpecialClassList", (p, a) -> {
            List<JsonObject> l = list("classes", k -> true);
            l.sort(desc("createdtime"));
            return ok(topics(slice(l, 0, i(p, "searchcount")), a));
        });
        keys.put("getUserStudyTime", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            JsonObject st = st(a);
            double hours = 0;
            int finished = 0, seconds = 0, certificates = 0, exams = 0;
            for (Map.Entry<String, JsonElement> e : st.getAsJsonObject("progress").entrySet()) {
                seconds += i(e.getValue().getAsJsonObject(), "studytime");
                if (i(e.getValue().getAsJsonObject(), "percent") >= 100) {
                    finished++;
                    hours += i(find("courses", e.getKey()), "duration") / 60.0;
                }
            }
            for (String k : st.getAsJsonObject("signups").keySet()) {
                certificates += stat(find("classes", k), a).get("grad").getAsBoolean() ? 1 : 0;
                exams += "1".equals(s(find("classes", k), "isexam")) ? 1 : 0;
            }
            return ok(Collections.singletonList(obj("allscore", round(hours, 10), "certificatecount", certificates,
                    "finishedcount", finished, "alltime", seconds / 60, "myclasscount", st.getAsJsonObject("signups").size(),
                    "mystudycoursecount", st.getAsJsonArray("study").size(), "myexamcount", exams,
                    "mycollectioncount", st.getAsJsonArray("favourites").size())));
        });

        // my courses, favourites, exams, the to-study list
        keys.put("getMyWaitCourseware", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            String fin = s(p, "isfinished");
            return ok(slice(studyRows(a, fin.equals("0") || fin.equals("1") ? fin : null), i(p, "pageindex"), i(p, "pagesize")));
        });
        keys.put("getMyCollectionClassListUseWeicatApp", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : st(a).getAsJsonArray("favourites")) {
                rows.add(course(find("courses", id.getAsString()), a));
            }
            return ok(slice(rows, i(p, "pageindex"), i(p, "pagesize")));
        });
        keys.put("getIfFinishClassInfoUseWeicatApp", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String id : st(a).getAsJsonObject("signups").keySet()) {
                JsonObject k = find("classes", id), t = stat(k, a);
                if ("1".equals(s(k, "isexam"))) {
                    rows.add(obj("classid", id, "classname", s(k, "name"), "examcount", i(t, "n"),
                            "examscore", d(t, "max"), "isfinished", t.get("grad").getAsBoolean() ? "1" : "0"));
                }
            }
            return ok(rows);
        });
        keys.put("deleteToBeStudiedUseWeicatApp", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            boolean done = put(st(a), "study", s(p, "coursewareid"), false);
            return obj("code", true, "message", done ? "删除成功" : "该课程不在待学习列表中", "data", obj("result", done));
        });
        keys.put("inertToBeStudiedUseWeicatApp", (p, a) -> {
            if (a == null || find("courses", s(p, "coursewareid")) == null) {
                return result(false, a == null ? "请先登录" : "课程不存在");
            }
            boolean done = put(st(a), "study", s(p, "coursewareid"), true);
            return result(done, done ? "已加入待学习" : "已在待学习列表中");
        });
        keys.put("selectFinishedCourseware", (p, a) -> {
            if (a == null) {
                return fail("请先登录");
            }
            List<JsonObject> done = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : st(a).getAsJsonObject("progress").entrySet()) {
                if (i(e.getValue().getAsJsonObject(), "percent") >= 100) {
                    done.add(course(find("courses", e.getKey()), a));
                }
            }
            done.sort(desc("lasttime"));
            return ok(slice(done, i(p, "pageindex"), i(p, "pagesize")));
        });

        // catalogue, version
        keys.put("getCatalogList", (p, a) -> {
            String parent = s(p, "parentid").isEmpty() ? "0" : s(p, "parentid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : list("catalogs", c -> parent.equals(s(c, "parentid")))) {
                rows.add(obj("id", s(c, "id"), "name", s(c, "name"), "parentid", parent));
            }
            return ok(rows);
        });
        keys.put("getAppVersion", (p, a) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : list("versions", v -> s(v, "clienttype").equals(s(p, "clienttype")))) {
                rows.add(obj("type", s(v, "type"), "versionCode", i(v, "versionCode"), "url", base + "download/" + s(v, "file")));
            }
            return ok(rows);
        });

        // topic classes
        keys.put("getSpecialClassGuideInfo", (p, a) -> {
            JsonObject k = find("classes", s(p, "classid"));
            if (k == null) {
                return fail("专题不存在");
            }
            JsonObject info = obj("name", s(k, "name"), "image_servername", s(k, "image"), "ifopenrichmedia", s(k, "ifopenrichmedia"),
                    "phonerichmediaurl", s(k, "richmediaurl").isEmpty() ? "" : base + s(k, "richmediaurl"));
            for (String[] f : new String[][]{{"guidingideology", "isguidingideology"}, {"targetrequirements", "istargetrequirements"},
                    {"teachingarrangforapp", "isteachingarrangement"}, {"graduationrequirement", "isgraduationrequirement"}}) {
                info.addProperty(f[0], s(k, f[0]));
                info.addProperty(f[1], s(k, f[0]).isEmpty() ? "0" : "1");
            }
            return obj("code", true, "message", "", "specialInfos", Collections.singletonList(info));
        });
        keys.put("getSpecialClassSignInfo", (p, a) -> {
            String id = s(p, "classid");
            List<JsonObject> rows = new ArrayList<>();
            if (signed(a, id)) {
                rows.add(obj("classid", id, "studentid", s(a, "studentId"), "createdtime", s(st(a).getAsJsonObject("signups"), id)));
            }
            return ok(rows);
        });
        keys.put("signUpSpecialClass", (p, a) -> {
            String id = s(p, "classid");
            if (a == null) {
                return result(false, "请先登录");
            } else if (!sessions.containsKey(session)) {
                return result(false, "登录已失效，请重新登录");
            } else if (find("classes", id) == null) {
                return result(false, "专题不存在");
            } else if (signed(a, id)) {
                return result(true, "您已报名该专题");
            }
            st(a).getAsJsonObject("signups").addProperty(id, now());
            return result(true, "报名成功");
        });
        keys.put("getSpecialClassLessonList", (p, a) -> {
            JsonObject k = find("classes", s(p, "classid"));
            return k == null ? fail("专题不存在") : ok(slice(lessonRows(k, a), i(p, "pageindex"), i(p, "pagesize")));
        });
        keys.put("getSpecialClassProgress", (p, a) -> {
            JsonObject k = find("classes", s(p, "classid"));
            if (k == null) {
                return fail("专题不存在");
            }
            JsonObject t = stat(k, a);
            return ok(Collections.singletonList(obj("id", s(k, "id"), "name", s(k, "name"), "image_servername", s(k, "image"),
                    "requirecount", i(t, "rc"), "electivecount", i(t, "ec"), "requiredpassmark", i(k, "requiredpassmark"),
                    "electivepassmark", i(k, "electivepassmark"), "cu_compulsorynumber", i(t, "rd"), "cu_electivenumber", i(t, "ed"),
                    "isexam", s(k, "isexam"), "examcount", i(t, "n"), "exampass", i(k, "exampass"),
                    "isquestionnaire", s(k, "isquestionnaire"), "issubmitquestionnaire", t.get("quest").getAsBoolean() ? "1" : "0",
                    "isgraduationrequirement", s(k, "graduationrequirement").isEmpty() ? "0" : "1", "graduationrequirement", s(k, "graduationrequirement"),
                    "studytime", s(t, "doneh"), "requiredstudytime", s(t, "rh"), "electivestudytime", s(t, "eh"))));
        });
        keys.put("getSpecialClassMaxScore", (p, a) -> score(p, a, "max"));
        keys.put("getSpecialClassLastScore", (p, a) -> score(p, a, "last"));
        keys.put("mystudy-mytask-getsense", (p, a) -> {
            JsonObject k = find("classes", s(p, "classid"));
            return k == null ? fail("专题不存在") : ok(k.getAsJsonArray("experiences"));
        });

        // questions and answers, follows and praise
        keys.put("searchquestions", (p, a) -> questions(p, q -> s(q, "course").equals(s(p, "coursewareid"))
                && (i(p, "searchType") != 1 || s(q, "account").equals(s(p, "accountid")))));
        keys.put("searchmyquestions", (p, a) -> questions(p, q -> s(q, "account").equals(s(p, "accountid"))));
        keys.put("searchmyreplyquestions", (p, a) -> questions(p, q -> {
            for (JsonObject r : objs(q.getAsJsonArray("replies"))) {
                if (s(r, "account").equals(s(p, "accountid"))) {
                    return true;
                }
            }
            return false;
        }));
        keys.put("searchmyattentionquestions", (p, a) -> questions(p, q -> has(q, "followers", s(p, "accountid"))));
        keys.put("commonattention", (p, a) -> mark(p, "followers", "关注"));
        keys.put("commonpraise", (p, a) -> mark(p, "praisers", "点赞"));
        keys.put("insert_sy_class_faq", (p, a) -> {
            String content = s(p, "content").trim(), fid = s(p, "fid");
            if (a == null) {
                return result2(false, "请先登录");
            } else if (content.isEmpty()) {
                return result2(false, "请填写内容");
            }
            String id = s(p, "id").isEmpty() ? UUID.randomUUID().toString() : s(p, "id");
            JsonObject item = obj("id", id, "account", s(a, "accountId"), "content", content, "createdtime", now(), "praisers", new JsonArray());
            if (fid.isEmpty()) {
                if (find("courses", s(p, "coursewareid")) == null) {
                    return result2(false, "课程不存在");
                }
                item.addProperty("course", s(p, "coursewareid"));
                item.add("followers", new JsonArray());
                item.add("replies", new JsonArray());
                seed.getAsJsonArray("questions").add(item);
            } else if (find("questions", fid) != null) {
                find("questions", fid).getAsJsonArray("replies").add(item);
            } else {
                return result2(false, "问题不存在");
            }
            return result2(true, "提交成功");
        });

        // reflections
        keys.put("getAppAllLearningsense", (p, a) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(list("reflections", f -> s(f, "course").equals(s(p, "coursewareid"))))) {
                rows.add(feeling(f, false));
            }
            int size = Math.max(1, i(p, "pagesize"));
            return ok(obj("code", 1, "data", slice(rows, (Math.max(1, i(p, "pageindex")) - 1) * size, size)));
        });
        keys.put("usercenter-studentssay_detail", (p, a) -> {
            JsonObject f = find("reflections", s(p, "id"));
            return ok(obj("code", f == null ? 0 : 1, "data", f == null ? new JsonArray() : Collections.singletonList(feeling(f, true))));
        });

        // playing a course
        keys.put("selectFrontCoursewareById", (p, a) -> {
            JsonObject c = find("courses", s(p, "id"));
            return obj("code", c != null, "message", c == null ? "课程不存在" : "",
                    "data", c == null ? new JsonArray() : Collections.singletonList(course(c, a)));
        });
        keys.put("selectTeachersByCoursewareId", (p, a) -> {
            JsonObject t = find("teachers", s(find("courses", s(p, "id")), "teacher"));
            return ok(t == null ? new JsonArray() : Collections.singletonList(obj("name", s(t, "name"), "comment", s(t, "comment"),
                    "description", s(t, "description"), "photo_servername", s(t, "photo_servername"))));
        });
        keys.put("getVideoLogPKey", (p, a) -> {
            JsonObject c = find("courses", s(p, "coursewareid"));
            if (c == null) {
                return fail("课程不存在");
            }
            c.addProperty("clickrate", i(c, "clickrate") + 1);
            JsonObject pr = prog(a, s(c, "id"));
            return ok(obj("pkey", UUID.randomUUID().toString(), "time", pr == null || i(pr, "percent") >= 100 ? 0 : i(pr, "time")));
        });
        keys.put("videoplayforapp", (p, a) -> {
            JsonObject c = find("courses", s(p, "coursewareid"));
            if (a == null || c == null) {
                return fail(a == null ? "请先登录" : "课程不存在");
            }
            JsonObject progress = st(a).getAsJsonObject("progress"), pr = prog(a, s(c, "id"));
            if (pr == null) {
                progress.add(s(c, "id"), pr = obj("time", 0, "studytime", 0, "percent", 0));
            }
            int time = seconds(s(p, "time")), length = i(c, "duration") * 60;
            pr.addProperty("time", time);
            pr.addProperty("studytime", i(pr, "studytime") + Math.max(0, seconds(s(p, "studytime"))));
            pr.addProperty("percent", Math.max(i(pr, "percent"), time >= length - 1 ? 100 : Math.max(0, time * 100 / length)));
            pr.addProperty("lastplay", now());
            return result(true, "保存成功");
        });
        keys.put("getCoursewareVideoplay", (p, a) -> {
            JsonObject k = find("classes", s(p, "classid")), c = find("courses", s(p, "coursewareid"));
            List<JsonObject> rows;
            JsonObject current = null;
            if (k != null) {
                rows = lessonRows(k, a);
                for (JsonObject r : rows) {
                    if (!s(r, "lasttime").isEmpty() && (current == null || s(r, "lasttime").compareTo(s(current, "lasttime")) > 0)) {
                        current = r;
                    }
                }
            } else if (c != null) {
                current = course(c, a);
                rows = has(st(a), "study", s(c, "id")) ? studyRows(a, null) : suiteRows(c, a);
            } else {
                return fail(s(p, "classid").isEmpty() ? "课程不存在" : "专题不存在");
            }
            if (!p.has("enableplaylist") || !p.get("enableplaylist").getAsBoolean()) {
                rows = current == null ? new ArrayList<>() : Collections.singletonList(current);
            }
            return ok(obj("currentcourseware", current, "playlist", rows));
        });
        keys.put("insertCourseWareCollectionForApp", (p, a) -> collect(p, true));
        keys.put("deleteCourseWareCollectionForApp", (p, a) -> collect(p, false));
        keys.put("submitAppraise", (p, a) -> {
            JsonObject c = find("courses", s(p, "coursewareid"));
            JsonArray items = p.has("scoreList") ? p.getAsJsonArray("scoreList") : new JsonArray();
            if (a == null || c == null) {
                return result(false, a == null ? "请先登录" : "课程不存在");
            } else if (st(a).getAsJsonObject("ratings").has(s(c, "id"))) {
                return result(false, "您已评价过该课程");
            } else if (items.size() == 0) {
                return result(false, "请先评分");
            }
            double sum = 0;
            for (JsonObject item : objs(items)) {
                sum += d(item, "max") > 0 ? d(item, "rate") * 5 / d(item, "max") : d(item, "rate");
            }
            double score = round(sum / items.size(), 10);
            int n = i(c, "gradecount");
            st(a).getAsJsonObject("ratings").addProperty(s(c, "id"), score);
            c.addProperty("grade", round((d(c, "grade") * n + score) / (n + 1), 10));
            c.addProperty("gradecount", n + 1);
            return result(true, "评价成功");
        });
    }

    /** The student's topic exams as getIfFinishClassInfoUseWeicatApp answers them (none for an unknown student). */
    synchronized List<JsonObject> exams(String studentid) {
        JsonObject r = keys.get("getIfFinishClassInfoUseWeicatApp").handle(new JsonObject(), account(studentid)).getAsJsonObject();
        return r.get("data").isJsonArray() ? objs(r.getAsJsonArray("data")) : new ArrayList<>();
    }

    /** Records a score from the exam page; false (nothing recorded) unless the student is signed up to the class. */
    synchronized boolean examScore(String classid, String studentid, String score) {
        JsonObject a = account(studentid);
        if (a == null || !signed(a, classid) || score == null || !score.matches("\\d+(\\.\\d+)?")) {
            return false;
        }
        JsonObject exams = st(a).getAsJsonObject("exams");
        if (!exams.has(classid)) {
            exams.add(classid, new JsonArray());
        }
        exams.getAsJsonArray(classid).add(Double.parseDouble(score));
        return true;
    }

    /** Records a questionnaire sent from the questionnaire page; false (nothing recorded) for an unknown student or class. */
    synchronized boolean questionnaire(String classid, String studentid) {
        JsonObject a = account(studentid);
        if (a == null || find("classes", classid) == null) {
            return false;
        }
        put(st(a), "questionnaires", classid, true);
        return true;
    }

    synchronized boolean isUpdateFile(String name) {
        return !list("versions", v -> s(v, "file").equals(name)).isEmpty();
    }

    // ---------------------------------------------------------------- replies built from the data

    private JsonObject course(JsonObject c, JsonObject a) {
        String id = s(c, "id");
        JsonObject t = find("teachers", s(c, "teacher")), pr = prog(a, id);
        int minutes = i(c, "duration"), pct = pr == null ? 0 : i(pr, "percent"), learners = i(c, "learners");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("students").entrySet()) {
            learners += e.getValue().getAsJsonObject().getAsJsonObject("progress").has(id) ? 1 : 0;
        }
        JsonArray suite = new JsonArray();
        for (JsonObject l : suite(c)) {
            suite.add(obj("coursewareid", s(l, "id"), "coursewarename", s(l, "name"), "realduration", i(l, "duration") * 60,
                    "suitesort", s(l, "suitesort").isEmpty() ? "1" : s(l, "suitesort"),
                    "shortname", s(l, "shortname").isEmpty() ? s(l, "name") : s(l, "shortname")));
        }
        return obj("id", id, "coursewareid", id, "name", s(c, "name"), "coursewarename", s(c, "name"),
                "teachersname", s(t, "name"), "description", s(t, "title"), "source", s(t, "comment"), "comment", s(c, "comment"),
                "imagephoto", s(c, "image"), "duration", minutes, "hours", String.valueOf(minutes / 60),
                "minutes", String.valueOf(minutes % 60), "realduration", String.format("%02d:%02d:00", minutes / 60, minutes % 60),
                "teachervideo", s(c, "video"), "audio_url", s(c, "audio"), "clickrate", s(c, "clickrate"),
                "grade", String.valueOf(round(d(c, "grade"), 10)), "gradecount", s(c, "gradecount"), "studytime", String.valueOf(learners),
                "teachtime", s(c, "createdtime").substring(0, 10), "suitejson", suite.toString(), "suitesort", s(c, "suitesort"),
                "playpercentage", pct + "%", "lastplaytime", pr == null ? "0" : s(pr, "time"), "lasttime", s(pr, "lastplay"),
                "isfinished", pct >= 100 ? "1" : "0", "isplaycompletion", pct >= 100 ? "1" : "0",
                "ifcollectedcourse", has(st(a), "favourites", id) ? "1" : "0",
                "isappraised", a != null && st(a).getAsJsonObject("ratings").has(id) ? "1" : "0",
                "ifenablecomment", c.has("ifenablecomment") ? i(c, "ifenablecomment") : 1,
                "ifwaitcourse", has(st(a), "study", id) ? 1 : 0, "coursetype", "1", "videotype", "1", "isclasscourse", "0",
                "category", s(c, "twocate"));
    }

    private List<JsonObject> suite(JsonObject c) {
        if (s(c, "suite").isEmpty()) {
            return Collections.singletonList(c);
        }
        List<JsonObject> l = list("courses", x -> s(x, "suite").equals(s(c, "suite")));
        l.sort(Comparator.comparing(x -> s(x, "suitesort")));
        return l;
    }

    private List<JsonObject> suiteRows(JsonObject c, JsonObject a) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : suite(c)) {
            rows.add(course(l, a));
        }
        return rows;
    }

    /** The to-study list (isrequire "3", self-chosen), optionally only unfinished ("0") or finished ("1") ones. */
    private List<JsonObject> studyRows(JsonObject a, String finished) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : st(a).getAsJsonArray("study")) {
            JsonObject r = course(find("courses", id.getAsString()), a);
            if (finished == null || finished.equals(s(r, "isfinished"))) {
                r.addProperty("isrequire", "3");
                rows.add(r);
            }
        }
        return rows;
    }

    /** The lessons of a topic class: isrequire "0" required, "1" elective. */
    private List<JsonObject> lessonRows(JsonObject k, JsonObject a) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : objs(k.getAsJsonArray("lessons"))) {
            JsonObject r = course(find("courses", s(l, "course")), a);
            r.addProperty("isrequire", s(l, "isrequire"));
            r.addProperty("classid", s(k, "id"));
            rows.add(r);
        }
        return rows;
    }

    /** A student's standing in a topic class: lessons done, hours, exam scores, graduation. */
    private JsonObject stat(JsonObject k, JsonObject a) {
        int rc = 0, ec = 0, rd = 0, ed = 0;
        double rh = 0, eh = 0, doneh = 0;
        for (JsonObject l : objs(k.getAsJsonArray("lessons"))) {
            JsonObject c = find("courses", s(l, "course"));
            double h = i(c, "duration") / 60.0;
            boolean done = pct(a, s(c, "id")) >= 100, required = "0".equals(s(l, "isrequire"));
            rc += required ? 1 : 0;
            ec += required ? 0 : 1;
            rd += required && done ? 1 : 0;
            ed += !required && done ? 1 : 0;
            rh += required ? h : 0;
            eh += required ? 0 : h;
            doneh += done ? h : 0;
        }
        int rp = i(k, "requiredpassmark"), ep = i(k, "electivepassmark");
        JsonArray exams = st(a) == null ? null : st(a).getAsJsonObject("exams").getAsJsonArray(s(k, "id"));
        double max = 0, last = 0;
        for (int n = 0; exams != null && n < exams.size(); n++) {
            last = exams.get(n).getAsDouble();
            max = Math.max(max, last);
        }
        boolean quest = has(st(a), "questionnaires", s(k, "id"));
        boolean grad = signed(a, s(k, "id")) && rd >= rp && ed >= ep && (!"1".equals(s(k, "isexam")) || max >= i(k, "exampass"))
                && (!"1".equals(s(k, "isquestionnaire")) || quest);
        return obj("rc", rc, "ec", ec, "rd", rd, "ed", ed, "rh", round(rh, 10), "eh", round(eh, 10), "doneh", round(doneh, 10),
                "frac", rp + ep == 0 ? 1.0 : round((Math.min(rd, rp) + Math.min(ed, ep)) / (double) (rp + ep), 100),
                "n", exams == null ? 0 : exams.size(), "max", max, "last", last, "quest", quest, "grad", grad);
    }

    private List<JsonObject> topics(List<JsonObject> classes, JsonObject a) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : classes) {
            JsonObject t = stat(k, a);
            String id = s(k, "id"), sign = signed(a, id) ? "1" : "0", grad = t.get("grad").getAsBoolean() ? "1" : "0";
            int signs = 0;
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("students").entrySet()) {
                signs += e.getValue().getAsJsonObject().getAsJsonObject("signups").has(id) ? 1 : 0;
            }
            rows.add(obj("id", id, "classid", id, "name", s(k, "name"), "image_servername", s(k, "image"),
                    "description", s(k, "targetrequirements"), "ifsignupclass", sign, "ifsignup", sign,
                    "ifmustclass", d(k, "ifmustclass"), "graduatestatus", Integer.parseInt(grad), "isfinished", grad,
                    "finishprogress", s(t, "frac"), "progress", s(t, "frac"), "schedulecomp", d(t, "frac"),
                    "playpercentage", Math.round(d(t, "frac") * 100) + "%",
                    "requiredstudytime", d(t, "rh"), "electivestudytime", d(t, "eh"), "classtotalstudytime", round(d(t, "rh") + d(t, "eh"), 10),
                    "requiredfinishedstudytime", requiredDone(k, a), "electivefinishedstudytime", round(d(t, "doneh") - requiredDone(k, a), 10),
                    "userstudytime", d(t, "doneh"), "compulsorynumber", i(t, "rd"), "electivenumber", i(t, "ed"),
                    "requirecount", s(t, "rc"), "electivecount", s(t, "ec"), "signnumber", String.valueOf(signs)));
        }
        return rows;
    }

    private double requiredDone(JsonObject k, JsonObject a) {
        double h = 0;
        for (JsonObject l : objs(k.getAsJsonArray("lessons"))) {
            h += "0".equals(s(l, "isrequire")) && pct(a, s(l, "course")) >= 100 ? i(find("courses", s(l, "course")), "duration") / 60.0 : 0;
        }
        return round(h, 10);
    }

    private JsonObject classList(JsonObject p, JsonObject a, Predicate<JsonObject> filter) {
        List<JsonObject> l = list("classes", filter);
        l.sort(desc("createdtime"));
        return ok(topics(slice(l, i(p, "pageindex"), i(p, "pagesize")), a));
    }

    private JsonObject score(JsonObject p, JsonObject a, String which) {
        JsonObject k = find("classes", s(p, "classid"));
        if (k == null) {
            return fail("专题不存在");
        }
        JsonObject t = stat(k, a);
        List<JsonObject> rows = new ArrayList<>();
        if (i(t, "n") > 0) {
            rows.add(obj("examscore", d(t, which), "maxexamscore", d(t, "max")));
        }
        return ok(obj("userexam", rows));
    }

    private JsonObject questions(JsonObject p, Predicate<JsonObject> filter) {
        String viewer = s(p, "accountid"), text = s(p, "searchText");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : newestFirst(list("questions", q -> filter.test(q) && s(q, "content").contains(text)))) {
            JsonObject au = account(s(q, "account"));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : objs(q.getAsJsonArray("replies"))) {
                JsonObject ra = account(s(r, "account"));
                replies.add(obj("id", s(r, "id"), "classid", s(ra, "classId"), "accountid", s(ra, "accountId"),
                        "studentid", s(ra, "studentId"), "fromtype", 2, "isclick", has(r, "praisers", viewer) ? 1 : 0,
                        "clickcount", r.getAsJsonArray("praisers").size(), "fromuser", s(ra, "name"),
                        "pcontent", s(r, "content"), "createdtime", s(r, "createdtime")));
            }
            rows.add(obj("id", s(q, "id"), "classid", s(au, "classId"), "accountid", s(au, "accountId"), "studentid", s(au, "studentId"),
                    "fromtype", 1, "isattention", has(q, "followers", viewer) ? 1 : 0, "attentioncount", q.getAsJsonArray("followers").size(),
                    "isclick", has(q, "praisers", viewer) ? 1 : 0, "clickcount", q.getAsJsonArray("praisers").size(),
                    "photo_servername", s(au, "photothumbpath"), "quser", s(au, "name"), "qcontent", s(q, "content"),
                    "createdtime", s(q, "createdtime"), "replaylist", replies));
        }
        int size = Math.max(1, i(p, "pagesize"));
        return ok(obj("code", 1, "questionList", slice(rows, (Math.max(1, i(p, "pageindex")) - 1) * size, size)));
    }

    /** Follow (followers) or praise (praisers) a question or an answer, once per account. */
    private JsonObject mark(JsonObject p, String set, String what) {
        JsonObject event = find("questions", s(p, "eventid"));
        for (JsonObject q : event == null && set.equals("praisers") ? list("questions", q -> true) : new ArrayList<JsonObject>()) {
            for (JsonObject r : objs(q.getAsJsonArray("replies"))) {
                event = s(r, "id").equals(s(p, "eventid")) ? r : event;
            }
        }
        if (account(s(p, "accountid")) == null) {
            return result2(false, "请先登录");
        } else if (event == null) {
            return result2(false, "问题不存在");
        }
        return put(event, set, s(p, "accountid"), true) ? result2(true, what + "成功") : result2(false, "已" + what);
    }

    private JsonObject collect(JsonObject p, boolean add) {
        int changed = 0, n = 0;
        for (JsonObject item : objs(p.has("courseCollection") ? p.getAsJsonArray("courseCollection") : new JsonArray())) {
            JsonObject a = account(s(item, "studentid"));
            if (a != null && find("courses", s(item, "coursewareid")) != null) {
                n++;
                changed += put(st(a), "favourites", s(item, "coursewareid"), add) ? 1 : 0;
            }
        }
        if (n == 0) {
            return result(false, "没有可" + (add ? "收藏" : "取消收藏") + "的课程");
        }
        return changed > 0 ? result(true, add ? "收藏成功" : "已取消收藏") : result(false, add ? "已收藏" : "未收藏");
    }

    private JsonObject feeling(JsonObject f, boolean withContent) {
        JsonObject r = obj("id", s(f, "id"), "fltitle", s(f, "title"), "studentname", s(account(s(f, "student")), "name"),
                "createdtime", s(f, "createdtime"));
        if (withContent) {
            r.addProperty("flcontent", s(f, "content"));
        }
        return r;
    }

    // ---------------------------------------------------------------- data access

    private JsonObject find(String list, String id) {
        List<JsonObject> l = list(list, x -> s(x, "id").equals(id));
        return l.isEmpty() ? null : l.get(0);
    }

    private List<JsonObject> list(String list, Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : objs(seed.getAsJsonArray(list))) {
            if (filter.test(x)) {
                l.add(x);
            }
        }
        return l;
    }

    private JsonObject byLogname(String logname) {
        List<JsonObject> l = list("accounts", x -> s(x, "logname").equals(logname));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The account whose user, student or account id this is. */
    private JsonObject account(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        List<JsonObject> l = list("accounts", x -> id.equals(s(x, "studentId")) || id.equals(s(x, "id")) || id.equals(s(x, "accountId")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The account's changeable state (sign-ups, to-study list, favourites, progress, exams, ratings, questionnaires). */
    private JsonObject st(JsonObject a) {
        if (a == null) {
            return null;
        }
        JsonObject all = seed.getAsJsonObject("students");
        if (!all.has(s(a, "studentId"))) {
            all.add(s(a, "studentId"), JsonParser.parseString("{\"signups\":{},\"study\":[],\"favourites\":[],\"progress\":{},"
                    + "\"exams\":{},\"ratings\":{},\"questionnaires\":[]}"));
        }
        return all.getAsJsonObject(s(a, "studentId"));
    }

    private JsonObject prog(JsonObject a, String courseId) {
        return a == null ? null : st(a).getAsJsonObject("progress").getAsJsonObject(courseId);
    }

    private int pct(JsonObject a, String courseId) {
        JsonObject pr = prog(a, courseId);
        return pr == null ? 0 : i(pr, "percent");
    }

    private boolean signed(JsonObject a, String classId) {
        return a != null && st(a).getAsJsonObject("signups").has(classId);
    }

    private String newSession(String studentId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, studentId);
        return id;
    }

    // ---------------------------------------------------------------- small helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static JsonObject o(JsonObject p, String k) {
        return p.has(k) && p.get(k).isJsonObject() ? p.getAsJsonObject(k) : new JsonObject();
    }

    /** Seconds from a number or from "hh:mm:ss". */
    private static int seconds(String v) {
        int sec = 0;
        for (String part : v.trim().split(":")) {
            try {
                sec = sec * 60 + (int) Double.parseDouble(part);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return sec;
    }

    private static double round(double v, int scale) {
        return Math.round(v * scale) / (double) scale;
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static boolean has(JsonObject o, String k, String v) {
        return o != null && o.has(k) && o.getAsJsonArray(k).contains(new JsonPrimitive(v));
    }

    /** Adds v to (or removes it from) the set o[k]; true if that changed it. */
    private static boolean put(JsonObject o, String k, String v, boolean add) {
        if (has(o, k, v) == add) {
            return false;
        }
        if (add) {
            o.getAsJsonArray(k).add(v);
        } else {
            o.getAsJsonArray(k).remove(new JsonPrimitive(v));
        }
        return true;
    }

    private static <T> List<T> slice(List<T> l, int from, int size) {
        from = Math.max(0, from);
        int to = size <= 0 ? l.size() : Math.min(l.size(), from + size);
        return from >= to ? new ArrayList<>() : new ArrayList<>(l.subList(from, to));
    }

    /** Newest first; of equal times, the one added later first. */
    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        Collections.reverse(l);
        l.sort(desc("createdtime"));
        return l;
    }

    private static Comparator<JsonObject> desc(String k) {
        return (x, y) -> s(y, k).compareTo(s(x, k));
    }

    private static Comparator<JsonObject> descNum(String k) {
        return (x, y) -> Double.compare(d(y, k), d(x, k));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            o.add((String) kv[n], json(kv[n + 1]));
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject ok(Object data) {
        return obj("code", true, "message", "", "data", data);
    }

    static JsonObject fail(String message) {
        return obj("code", false, "message", message, "data", null);
    }

    /** {code, message, data:{result, message}} (ResultBean, ActivationBean, CollectionInfo, InsertStudyGet, ResultBean1). */
    private static JsonObject result(boolean ok, String message) {
        return obj("code", true, "message", message, "data", obj("result", ok, "message", message));
    }

    /** {code, message, data:{code:1 ok / 0, message}} (ResultBean2). */
    private static JsonObject result2(boolean ok, String message) {
        return obj("code", true, "message", message, "data", obj("code", ok ? 1 : 0, "message", message));
    }
}
