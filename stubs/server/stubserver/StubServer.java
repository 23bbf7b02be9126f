// Stands in for the app's server: a small HTTP server (the JDK's com.sun.net.httpserver) answering
// POST /api/commonhandle (see Api), GET /files/<name> (pictures), the captcha picture, the update file under
// /download/ and the tiny web pages: the exam (a score form; without a classid it goes on to the student's exam list)
// and the questionnaire. Data: <stubserver.data, default stubs/server/data>/seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title><script>"
            + "function closeCurrentPage(){if(window._ActionJS)_ActionJS.exitCurrentPage();else history.back();}"
            + "function q(k){var m=new RegExp('[?&]'+k+'=([^&#]*)').exec(location.href);return m?m[1]:'';}"
            + "</script></head><body><h3>%s</h3>%s</body></html>";

    private final HttpServer http;
    private final Api api;
    private final File dir;

    private StubServer(int port) throws IOException {
        dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            api = new Api(JsonParser.parseReader(in).getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seed data on the port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (verifySMSCode), or null. */
    public String smsCode(String phone) {
        synchronized (api) {
            return api.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server running at http://127.0.0.1:" + server.port() + "/  (accounts student1/123456, student2/123456 not activated)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.equals("/api/commonhandle") && ex.getRequestMethod().equals("POST")) {
                JsonObject body = JsonParser.parseString(new String(read(ex), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement key = body.get("key");
                JsonObject postData = body.has("postData") && body.get("postData").isJsonObject() ? body.getAsJsonObject("postData") : new JsonObject();
                String reply = api.call(key.isJsonArray() ? key.getAsJsonArray().get(0).getAsString() : key.getAsString(),
                        postData, cookie(ex), base).toString();
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") || path.startsWith("/appzwy/api/VerifyCode/activeyzmcode/")) {
                String name = path.startsWith("/files/") ? path.substring(7) : "captcha.png";
                File f = new File(new File(dir, "files"), name);
                if (name.matches("[\\w.-]+\\.png") && f.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/download/") && api.isUpdateFile(path.substring(10))) {
                send(ex, 200, "application/vnd.android.package-archive", updateFile(path.substring(10)));
            } else if (path.equals("/exam/submit")) {
                page(ex, "考试", (api.examScore(query.get("classid"), query.get("studentid"), query.get("score"))
                        ? "已交卷，得分 " + query.get("score") : "交卷未被接受：没有这名学员报名的这个专题")
                        + "<br><button onclick=\"closeCurrentPage()\">返回</button>");
            } else if (path.equals("/exam/list")) {
                StringBuilder rows = new StringBuilder();
                for (JsonObject r : api.exams(query.get("studentid"))) {
                    rows.append("<p><a href=\"").append(base).append("exam/#/localStorage?classid=").append(enc(Api.s(r, "classid")))
                            .append("&userid=").append(enc(query.get("userid"))).append("&studentid=").append(enc(query.get("studentid")))
                            .append("\">").append(Api.s(r, "classname")).append("</a><br>考试次数：").append(Api.s(r, "examcount"))
                            .append("　最高分：").append(Api.s(r, "examscore")).append("</p>");
                }
                page(ex, "我的考试", rows.length() == 0 ? "暂无考试" : rows.toString());
            } else if (path.startsWith("/exam")) {
                page(ex, "考试", "<script>if(!q('classid'))location.replace('" + base
                        + "exam/list?userid='+q('userid')+'&studentid='+q('studentid'));</script>"
                        + "得分 <input id=\"s\" value=\"80\"> <button onclick=\"location.href='/exam/submit?classid='+q('classid')"
                        + "+'&studentid='+q('studentid')+'&score='+document.getElementById('s').value\">交卷</button>");
            } else if (path.equals("/Html/LoginTemp.html") && "1".equals(query.get("submit"))) {
                page(ex, "问卷调查", api.questionnaire(query.get("classid"), query.get("userid"))
                        ? "问卷已提交" : "问卷未被接受：没有这名学员或这个专题");
            } else if (path.equals("/Html/LoginTemp.html")) {
                String p = query.get("page") == null ? "" : query.get("page");
                page(ex, p.equals("news") ? "资讯" : p.equals("richmedia") ? "虚拟课堂" : "问卷调查", p.isEmpty()
                        ? "您对本专题的教学安排满意吗？<br><a href=\"?" + ex.getRequestURI().getRawQuery() + "&submit=1\">满意，提交</a>"
                        : "专题 " + query.get("classid"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", String.format(PAGE, title, title, body).getBytes(StandardCharsets.UTF_8));
    }

    /** The update file: a small zip naming the version it stands for. */
    private static byte[] updateFile(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in update package " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        for (String part : header == null ? new String[0] : header.split(";")) {
            if (part.trim().startsWith("ASP.NET_SessionId=")) {
                return part.trim().substring(18);
            }
        }
        return "";
    }

    private static String enc(String v) throws IOException {
        return URLEncoder.encode(v == null ? "" : v, "UTF-8");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
