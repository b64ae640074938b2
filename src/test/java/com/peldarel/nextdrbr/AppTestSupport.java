package com.peldarel.nextdrbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.print.sdk.PrinterInstance;
import com.loopj.android.http.AsyncHttpClient;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.AcceptDetailActivity;
import com.peldarel.nextdrbr.ui.BtConfigActivity;
import com.peldarel.nextdrbr.ui.LoginActivity;
import com.peldarel.nextdrbr.ui.PrintResultsActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.server.NextdrbrServer;
import standin.server.Store;

/**
 * What the start and the job tests share: the stand-in server, the app's asynchronous calls, and
 * its screens as the system would start them in Robolectric.
 */
public final class AppTestSupport {

    private static final long STEP_MILLIS = 50;

    private static NextdrbrServer server;

    /** The app's HTTP requests handed to its client and not yet through (answer posted to the main looper). */
    private static final AtomicInteger requests = new AtomicInteger();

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
     * client's requests one after another, so that each run of a test sees the same outcome, and
     * counts them, so that settle() knows when none is on its way.
     */
    private static void oneRequestAtATime() {
        try {
            Field client = DKHttpClientUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(null)).setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>()) {
                @Override
                public void execute(Runnable request) {
                    requests.incrementAndGet();
                    super.execute(request);
                }

                @Override
                protected void afterExecute(Runnable request, Throwable failure) {
                    requests.decrementAndGet();
                }
            });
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
        starts();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the activity starts another screen of the app and returns that one, started; null
     * if none was started within the timeout. Robolectric keeps one list of started intents for
     * the whole app, with whatever a test left there; this takes the one that this activity (or
     * the application on its behalf) started last and that no earlier call took.
     */
    public static Activity next(Activity from, long timeoutMillis) {
        Starts starts = starts();
        Intent[] next = {null};
        if (!waitFor(() -> (next[0] = starts.take(from)) != null, timeoutMillis)) {
            return null;
        }
        ShadowActivity shadow = shadowOf(from);
        if (shadow.peekNextStartedActivity() == next[0]) {
            shadow.getNextStartedActivity();
        }
        return start(next[0]);
    }

    private static Starts starts;

    /** The record of activity starts for the current test's instrumentation (a new one each test). */
    private static synchronized Starts starts() {
        Instrumentation now = ShadowInstrumentation.getInstrumentation();
        if (starts == null || starts.instrumentation != now) {
            starts = new Starts(now);
            now.addMonitor(starts);
        }
        return starts;
    }

    /** Hears every activity start, with the context that made it, and lets it go on. */
    private static final class Starts extends Instrumentation.ActivityMonitor {
        final Instrumentation instrumentation;
        final List<Context> by = new ArrayList<Context>();
        final List<Intent> intents = new ArrayList<Intent>();

        Starts(Instrumentation instrumentation) {
            this.instrumentation = instrumentation;
        }

        @Override
        public synchronized Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
            by.add(who);
            intents.add(intent);
            return null;
        }

        synchronized Intent take(Activity from) {
            for (int i = intents.size() - 1; i >= 0; i--) {
                if ((by.get(i) == from || !(by.get(i) instanceof Activity)) && intents.get(i).getComponent() != null) {
                    by.remove(i);
                    return intents.remove(i);
                }
            }
            return null;
        }
    }

    /**
     * Signs in through the app's own sign-in screen (code asked for, then user, password and that
     * code) and returns the main screen it opens; what a job test starts from.
     */
    public static Activity signIn(String usrid, String password) throws IOException {
        NextdrbrServer server = server();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edt_name, usrid);
        int logged = server.logLines().size();
        login.findViewById(R.id.btn_verif).performClick();
        if (!waitFor(() -> server.logLines().stream().skip(logged)
                .anyMatch(line -> line.contains("SMS to " + usrid + ": ")), 10000)) {
            throw new IllegalStateException("no sign-in code for " + usrid);
        }
        type(login, R.id.edt_pwd, password);
        type(login, R.id.edt_verif, server.lastSmsCode(usrid));
        login.findViewById(R.id.btn_login).performClick();
        Activity main = next(login, 10000);
        if (main == null) {
            throw new IllegalStateException("sign-in failed: " + texts(login));
        }
        settle();
        return main;
    }

    /**
     * Runs the main looper until no request of the app is on its way or its answer undelivered, and
     * the server has seen no call for a while, so that no answer is still to come when a test goes
     * on (or ends, and a later test would get it).
     */
    public static void settle() throws IOException {
        NextdrbrServer server = server();
        int[] seen = {-1};
        long[] since = {0};
        waitFor(() -> {
            int now = server.logLines().size();
            if (now != seen[0] || requests.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        }, 20000);
    }

    /**
     * Runs the step while every request of the app fails (its server address answers 404 only),
     * then waits until those requests are through and points the app at the server again.
     */
    public static void failing(Runnable step) throws IOException {
        NextdrbrServer server = server();
        DKHttpClientUtil.baseUrl = server.baseImgAction() + "/unreachable?functionId=";
        try {
            step.run();
            settle();
        } finally {
            DKHttpClientUtil.baseUrl = server.baseUrl();
        }
    }

    /** Runs what is due on the main looper (a click's posted work, a result handed back). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass that a technician takes between two taps (the app ignores a second tap within a second). */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    /** Types the text into the field, as the keyboard would. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text that the view with the id (a label, button or field) shows on the screen, in a row or in a dialog. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Hands the result that the finished screen set to the screen that started it, as the system does. */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The management numbers of the orders that the list shows. */
    public static List<String> mgtnos(ListView list) {
        List<String> out = new ArrayList<String>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                out.add(item instanceof WorkModel ? ((WorkModel) item).getMGTNO() : String.valueOf(item));
            }
        }
        return out;
    }

    /** Taps the list's row at the position and returns the screen that it opens. */
    public static Activity tapRow(Activity activity, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity next = next(activity, 10000);
        assertNotNull("nothing opened from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    /** Taps the order's row in the work plan of the main screen and returns the order's details, loaded. */
    public static Activity openOrder(Activity main, String mgtno) throws IOException {
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        assertTrue(mgtno + " not in the work plan", waitFor(() -> mgtnos(plan).contains(mgtno), 10000));
        settle();
        Activity detail = tapRow(main, plan, mgtnos(plan).indexOf(mgtno));
        assertEquals(AcceptDetailActivity.class, detail.getClass());
        settle();
        return detail;
    }

    /** A copy of the first row of the server's table with the given column values, or null. */
    public static JSONObject row(String table, Object... where) {
        Store store;
        try {
            store = server().store();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (store) {
            JSONObject r = store.table(table).first(where);
            return r == null ? null : JSON.parseObject(r.toJSONString());
        }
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

    /** The device's position, known to Android's location service (the location stand-in reads it). */
    public static void locate(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }

    /** The paired printer the technician uses; Bluetooth is on or off. */
    public static void bluetoothPrinter(String name, String mac, boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice(mac);
        shadowOf(printer).setName(name);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(printer)));
        shadowOf(adapter).setEnabled(on);
    }

    /** From the Bluetooth link screen, the one paired printer tapped in the device list. */
    public static Activity choosePrinter(Activity link) {
        Activity config = next(link, 10000);
        assertEquals(BtConfigActivity.class, config.getClass());
        ListView devices = (ListView) config.findViewById(R.id.btLVReceivingResult);
        assertEquals(1, devices.getAdapter().getCount());
        assertTrue(String.valueOf(devices.getAdapter().getItem(0)).contains("(已配对)"));
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        Activity print = next(config, 10000);
        assertEquals(PrintResultsActivity.class, print.getClass());
        return print;
    }

    /** The texts sent to the SPRT printer since the given job. */
    public static String printed(int from) {
        StringBuilder out = new StringBuilder();
        for (PrinterInstance.Job job : PrinterInstance.JOBS.subList(from, PrinterInstance.JOBS.size())) {
            if (job.text != null) {
                out.append(job.text).append('\n');
            }
        }
        return out.toString();
    }
}
