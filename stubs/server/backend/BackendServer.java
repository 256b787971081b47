/*
 * Replacement of the app's backend (the server behind http://203.0.113.10:8080/external/...),
 * which can't be had here. Written from the app's calls; it serves the API on this machine, its
 * data seeded from seed.json (stubs/data) and kept in memory while it runs. The face-service
 * stand-in (FaceService) answers under /face on the same server.
 *
 * Run: BackendServer [port]  (default 8080); tests start it with start(0) on a free port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final FaceService face = new FaceService(this);
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Long, JsonObject> subjects = new LinkedHashMap<>();   // child subjects by id
    private final JsonArray subjectTree;
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    // state the app changes
    private final Map<String, String> collections = new LinkedHashMap<>();  // "user:course" -> createTime
    private final Map<String, JsonObject> playRecords = new LinkedHashMap<>(); // "user:course" -> record
    private final List<JsonObject> exams = new ArrayList<>();
    private final List<JsonObject> certificates = new ArrayList<>();
    private final List<JsonObject> faceDetects = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextId = 1;

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement on http://127.0.0.1:" + server.port());
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        seed.getAsJsonArray("courses").forEach(c -> courses.add(c.getAsJsonObject()));
        seed.getAsJsonArray("questions").forEach(q -> questions.add(q.getAsJsonObject()));
        subjectTree = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("subjects")) {
            JsonObject parent = p.getAsJsonObject();
            JsonArray children = parent.getAsJsonArray("children");
            for (JsonElement c : children) {
                JsonObject child = c.getAsJsonObject();
                JsonObject subject = new JsonObject();
                subject.addProperty("subjectId", child.get("id").getAsLong());
                subject.addProperty("title", child.get("name").getAsString());
                subject.addProperty("content", child.get("content").getAsString());
                subject.addProperty("psubjectId", parent.get("id").getAsLong());
                subject.addProperty("psubjectTitle", parent.get("name").getAsString());
                subjects.put(child.get("id").getAsLong(), subject);
            }
            JsonObject node = new JsonObject();
            node.add("id", parent.get("id"));
            node.add("name", parent.get("name"));
            node.addProperty("hasChild", children.size() > 0);
            node.add("children", children);
            subjectTree.add(node);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/face/")) {
                send(ex, 200, "application/json", face.handle(path, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] file = upload(path.substring("/upload/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = route(ex.getRequestMethod(), path, query(ex), ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String method, String path, Map<String, String> q, String contentType, byte[] body) {
        String route = method + " " + path;
        if (path.startsWith("/external/subList/")) {
            long subjectId = Long.parseLong(path.substring("/external/subList/".length()));
            return questionsOf("subjectId", subjectId);
        }
        if (path.startsWith("/external/upload/")) {
            String name = path.substring("/external/upload/".length()) + "_" + q.get("user_id") + "_" + (nextId++) + ".jpg";
            uploads.put(name, multipartFile(contentType, body));
            JsonObject src = new JsonObject();
            src.addProperty("src", "/upload/" + name);
            return ok(src);
        }
        switch (route) {
            case "POST /external/login": {
                JsonObject form = json(body);
                for (JsonObject user : users) {
                    if (user.get("phone").getAsString().equals(form.get("phone").getAsString())
                            && user.get("password").getAsString().equals(form.get("password").getAsString())) {
                        return ok(publicUser(user));
                    }
                }
                return fail("手机号或密码错误");
            }
            case "PUT /external/user": {
                JsonObject user = user(q.get("user_id"));
                for (Map.Entry<String, JsonElement> field : json(body).entrySet()) {
                    user.add(field.getKey(), field.getValue());
                }
                if (user.has("subjectId") && !user.get("subjectId").isJsonNull()) {
                    long subjectId = user.get("subjectId").getAsLong();
                    user.addProperty("subjectId", subjectId);
                    user.addProperty("subjectName", subjects.get(subjectId).get("title").getAsString());
                }
                return ok(publicUser(user));
            }
            case "GET /external/subject": {
                JsonArray list = new JsonArray();
                user(q.get("user_id")).getAsJsonArray("subjects").forEach(id -> list.add(subjects.get(id.getAsLong())));
                return ok(list);
            }
            case "GET /external/subjects":
                return ok(subjectTree);
            case "GET /external/courses": {
                JsonArray list = new JsonArray();
                for (JsonObject course : courses) {
                    if (course.get("subject").getAsString().equals(q.get("subject_id"))) {
                        list.add(courseFor(course, q.get("user_id")));
                    }
                }
                return ok(list);
            }
            case "GET /external/course":
                return ok(courseFor(course(q.get("course_id")), q.get("user_id")));
            case "GET /external/find_course": {
                JsonObject course = course(q.get("course_id"));
                return course == null ? fail("课程不存在") : ok(courseFor(course, null));
            }
            case "POST /external/collection": {
                String key = q.get("user_id") + ":" + q.get("obj_id");
                if (collections.remove(key) == null) {
                    collections.put(key, now());
                }
                return ok(JsonNull.INSTANCE);
            }
            case "GET /external/collections": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> c : collections.entrySet()) {
                    String[] userCourse = c.getKey().split(":");
                    if (userCourse[0].equals(q.get("user_id"))) {
                        JsonObject item = courseFor(course(userCourse[1]), userCourse[0]);
                        item.addProperty("createTime", c.getValue());
                        list.add(item);
                    }
                }
                return ok(list);
            }
            case "GET /external/play_record": {
                JsonArray list = new JsonArray();
                for (JsonObject record : playRecords.values()) {
                    if (record.get("userId").getAsString().equals(q.get("user_id"))) {
                        list.add(record);
                    }
                }
                return ok(list);
            }
            case "POST /external/play_record": {
                JsonObject form = json(body);
                JsonObject record = playRecord(form.get("userId").getAsString(), form.get("courseId").getAsString());
                record.add("time", form.get("time"));
                return ok(record);
            }
            case "POST /external/play_finish_record": {
                JsonObject form = json(body);
                JsonObject record = playRecord(form.get("userId").getAsString(), form.get("courseId").getAsString());
                record.addProperty("finished", true);
                return ok(record);
            }
            case "GET /external/question_play":
                return ok(subjectOf(q.get("course_id"), q.get("user_id")));
            case "GET /external/question":
                return questionsOf("courseId", Long.parseLong(q.get("course_id")));
            case "GET /external/exam_frequency": {
                int taken = 0;
                for (JsonObject exam : exams) {
                    if (exam.get("userId").getAsString().equals(q.get("user_id"))
                            && exam.get("courseId").getAsString().equals(q.get("course_id"))) {
                        taken++;
                    }
                }
                return ok(GSON.toJsonTree(Math.max(0, 2 - taken)));
            }
            case "POST /external/exam": {
                JsonObject form = json(body);
                JsonObject exam = new JsonObject();
                exam.addProperty("id", nextId++);
                exam.add("grade", form.get("score"));
                exam.addProperty("time", now());
                exam.add("courseId", form.get("courseId"));
                exam.add("userId", form.get("userId"));
                exam.add("subExams", form.get("subExams"));
                exam.add("creator", form.get("creator"));
                exams.add(exam);
                return ok(exam);
            }
            case "GET /external/find_exam": {
                JsonArray list = new JsonArray();
                for (JsonObject exam : exams) {
                    if (exam.get("userId").getAsString().equals(q.get("user_id"))) {
                        JsonObject item = exam.deepCopy();
                        JsonObject course = course(exam.get("courseId").getAsString());
                        item.add("course", course == null ? JsonNull.INSTANCE : courseFor(course, null));
                        item.add("subject", subjectOf(exam.get("courseId").getAsString(), q.get("user_id")));
                        list.add(item);
                    }
                }
                return ok(list);
            }
            case "POST /external/generate_certificate":
                return record(certificates, json(body));
            case "POST /external/face_detect":
                return record(faceDetects, json(body));
            default:
                return fail("no such call: " + route);
        }
    }

    /** The seeded user as the app sees it: no password, no list of subjects. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("subjects");
        return copy;
    }

    /** What the app has recorded through "face_detect" or "generate_certificate". */
    public synchronized List<JsonObject> records(String call) {
        return new ArrayList<>(call.equals("face_detect") ? faceDetects : certificates);
    }

    synchronized boolean isPerson(String name, String idcard) {
        for (JsonObject user : users) {
            if (name.equals(user.get("username").getAsString()) && idcard.equals(user.get("idcard").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    private JsonObject user(String userId) {
        for (JsonObject user : users) {
            if (user.get("userId").getAsString().equals(userId)) {
                return user;
            }
        }
        throw new IllegalArgumentException("no user " + userId);
    }

    private JsonObject course(String courseId) {
        for (JsonObject course : courses) {
            if (course.get("courseId").getAsString().equals(courseId)) {
                return course;
            }
        }
        return null;
    }

    /** The course with this user's favourite mark (collectionUser) and last position (playTime). */
    private JsonObject courseFor(JsonObject course, String userId) {
        JsonObject item = course.deepCopy();
        item.addProperty("subjectName", subjects.get(course.get("subject").getAsLong()).get("title").getAsString());
        String key = userId + ":" + course.get("courseId").getAsString();
        item.add("collectionUser", collections.containsKey(key) ? GSON.toJsonTree(Long.parseLong(userId)) : JsonNull.INSTANCE);
        item.add("playTime", playRecords.containsKey(key) ? playRecords.get(key).get("time") : JsonNull.INSTANCE);
        return item;
    }

    /** The subject of the course; for course -1 (the subject exam) the user's own subject. */
    private JsonObject subjectOf(String courseId, String userId) {
        JsonObject course = course(courseId);
        long subjectId = course != null ? course.get("subject").getAsLong() : user(userId).get("subjectId").getAsLong();
        return subjects.get(subjectId);
    }

    private JsonObject playRecord(String userId, String courseId) {
        JsonObject record = playRecords.remove(userId + ":" + courseId);
        if (record == null) {
            JsonObject course = course(courseId);
            record = new JsonObject();
            record.addProperty("id", nextId++);
            record.addProperty("userId", Long.parseLong(userId));
            record.addProperty("courseId", Long.parseLong(courseId));
            record.add("courseName", course.get("courseName"));
            record.add("subjectId", course.get("subject"));
            record.add("subjectName", subjects.get(course.get("subject").getAsLong()).get("title"));
            record.add("duration", course.get("duration"));
            record.addProperty("time", 0);
        }
        record.addProperty("createTime", now());
        // the latest record comes first in the footprint
        Map<String, JsonObject> rest = new LinkedHashMap<>(playRecords);
        playRecords.clear();
        playRecords.put(userId + ":" + courseId, record);
        playRecords.putAll(rest);
        return record;
    }

    private JsonObject questionsOf(String field, long id) {
        JsonArray list = new JsonArray();
        for (JsonObject question : questions) {
            if (question.has(field) && question.get(field).getAsLong() == id) {
                list.add(question);
            }
        }
        return list.size() == 0 ? fail("没有试题") : ok(list);
    }

    private JsonObject record(List<JsonObject> list, JsonObject form) {
        form.addProperty("id", nextId++);
        form.addProperty("createTime", now());
        list.add(form);
        return ok(form);
    }

    /** The content of the form's "file" part. */
    private static byte[] multipartFile(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                return part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("no file part");
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 500);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
