package com.example.dzwxdemo;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: a fresh backend replacement (stubs/server) on a free port for each test, with the app's
 * server setting (dzwx.server) pointed at it.
 */
public class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // FileProvider keeps the first roots it reads for good; each test has other folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = BackendServer.start(0);
        System.setProperty("dzwx.server", "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        System.clearProperty("dzwx.server");
        server.stop();
    }

    /** What the app has recorded on the server through "face_detect" or "generate_certificate". */
    public List<JsonObject> records(String call) {
        return server.records(call);
    }

    /** Calls the backend as the app does: GET /external/{call}. */
    public static String get(String call) throws Exception {
        return OkHttpUtil.get("http://203.0.113.10:8080/external/" + call);
    }

    /** Logs in through the backend and saves the user as LoginActivity does. */
    public void loginAs(String phone, String password) throws Exception {
        JSONObject form = new JSONObject().put("phone", phone).put("password", password);
        JSONObject answer = new JSONObject(OkHttpUtil.post("http://203.0.113.10:8080/external/login", form.toString()));
        SpUtils.putBean(RuntimeEnvironment.getApplication(), "user", answer.getJSONObject("data").toString());
    }

    /**
     * Points the app at a port where nothing listens, as when the network is down; returns the
     * server it used before.
     */
    public static String goOffline() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return System.setProperty("dzwx.server", "http://127.0.0.1:" + free.getLocalPort());
        }
    }

    /**
     * Runs the action, then waits for the worker threads it started (unnamed threads, Thread-N);
     * whether they have all ended within ten seconds.
     */
    public static boolean workersEnd(Runnable action) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        boolean ended = true;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
                ended &= !thread.isAlive();
            }
        }
        return ended;
    }

    /** A condition that may call the server. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper until the condition holds: the app's worker threads post their results
     * to it.
     */
    public static void await(Condition condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
