package com.peldarel.nextdrbr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.ui.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.NextdrbrServer;

/**
 * What the start and the job tests share: the stand-in server, the app's asynchronous calls, and
 * its screens as the system would start them in Robolectric.
 */
public final class AppTestSupport {

    private static final long STEP_MILLIS = 50;

    private static NextdrbrServer server;

    private AppTestSupport() {
    }

    /**
     * The stand-in server, started once (Robolectric keeps one class loader for all tests of the
     * one sdk) on a free port of 127.0.0.1, with the app pointed at it.
     */
    public static synchronized NextdrbrServer server() throws IOException {
        if (server == null) {
            server = NextdrbrServer.start(0);
            oneRequestAtATime();
        }
        DKHttpClientUtil.baseImgAction = server.baseImgAction();
        DKHttpClientUtil.baseUrl = server.baseUrl();
        return server;
    }

    /**
     * The app's one loopj client shares one HttpContext between its concurrent requests, and the
     * HTTP interceptors read "the" connection from it: now and then a request gets another one's
     * connection, already released, and fails ("No wrapped connection"). The test host runs the
     * client's requests one after another, so that each run of a test sees the same outcome.
     */
    private static void oneRequestAtATime() {
        try {
            Field client = DKHttpClientUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(null)).setThreadPool(Executors.newSingleThreadExecutor());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on as time passes, while the app's HTTP calls (loopj
     * delivers them on the main looper) and worker threads proceed, until the condition holds.
     * Returns false if it did not hold within the timeout.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The launcher activity that the manifest names, started. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the activity starts another one and returns that one, started; null if none was
     * started within the timeout.
     */
    public static Activity next(Activity from, long timeoutMillis) {
        final ShadowActivity shadow = shadowOf(from);
        if (!waitFor(() -> shadow.peekNextStartedActivity() != null, timeoutMillis)) {
            return null;
        }
        return start(shadow.getNextStartedActivity());
    }

    /**
     * Signs in through the app's own sign-in screen (code asked for, then user, password and that
     * code) and returns the main screen it opens; what a job test starts from.
     */
    public static Activity signIn(String usrid, String password) throws IOException {
        NextdrbrServer server = server();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_name)).setText(usrid);
        int logged = server.logLines().size();
        login.findViewById(R.id.btn_verif).performClick();
        if (!waitFor(() -> server.logLines().stream().skip(logged)
                .anyMatch(line -> line.contains("SMS to " + usrid + ": ")), 10000)) {
            throw new IllegalStateException("no sign-in code for " + usrid);
        }
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        ((EditText) login.findViewById(R.id.edt_verif)).setText(server.lastSmsCode(usrid));
        login.findViewById(R.id.btn_login).performClick();
        Activity main = next(login, 10000);
        if (main == null) {
            throw new IllegalStateException("sign-in failed: " + texts(login));
        }
        settle();
        return main;
    }

    /**
     * Runs the main looper until the app has made no server call for a while, so that no answer
     * is still on its way when a test goes on (or ends, and a later test would get it).
     */
    public static void settle() throws IOException {
        NextdrbrServer server = server();
        int[] seen = {-1};
        long[] since = {0};
        waitFor(() -> {
            int now = server.logLines().size();
            if (now != seen[0]) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        }, 20000);
    }

    /** The texts the activity shows (labels, buttons, fields, list rows), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
