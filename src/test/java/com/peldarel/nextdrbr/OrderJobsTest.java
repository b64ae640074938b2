package com.peldarel.nextdrbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.makeapp.android.util.PreferencesUtil;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.ForgetPwdActivity;
import com.peldarel.nextdrbr.ui.LoginActivity;
import com.peldarel.nextdrbr.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;

/**
 * Access (password reset, sign-out) and the work plan and work orders (the day's plan, search by
 * management number, the order's details, calling the customer, starting work, correcting the
 * contact details, the repair history), run as a technician does against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final long WAIT = 10000;

    /** J03: a forgotten password is reset with an SMS code, and the new one signs in. */
    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity login = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.btn_forgetPwd).performClick();
        Activity forget = AppTestSupport.next(login, WAIT);
        assertEquals(ForgetPwdActivity.class, forget.getClass());

        type(forget, R.id.edt_name, "tech02");
        Button verif = (Button) forget.findViewById(R.id.btn_verif);
        verif.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse("code button not locked", verif.isClickable());
        assertTrue(verif.getText().toString().endsWith("秒"));

        String newPassword = "Neu2Passwort";
        try {
            type(forget, R.id.edt_pwd, newPassword);
            type(forget, R.id.edt_verif, server.lastSmsCode("tech02"));
            forget.findViewById(R.id.btn_changepwd).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
            assertTrue(forget.isFinishing());
            assertEquals(newPassword, user(server, "tech02").getString("PWD"));
            assertEquals(MainActivity.class, AppTestSupport.signIn("tech02", newPassword).getClass());
        } finally {
            user(server, "tech02").put("PWD", "Passw0rd2");
        }
    }

    /** J04: signing out from the MINE page clears the stored user and opens the sign-in screen. */
    @Test
    public void signOutFromMinePageReturnsToSignIn() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottombar);
        bar.getChildAt(3).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.btn_logout) != null, WAIT);
        main.findViewById(R.id.btn_logout).performClick();

        // the left button only closes the dialog
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        main.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Activity login = AppTestSupport.next(main, WAIT);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(main.isFinishing());
        assertEquals("", PreferencesUtil.getString(main, "USRID"));
        assertEquals("", PreferencesUtil.getString(main, "token"));
    }

    /** J05: the day's plan, the days before and after it by the arrows, and a pull to refresh. */
    @Test
    public void workPlanByDayWithArrowsAndPullToRefresh() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        TextView date = (TextView) main.findViewById(R.id.txt_date);
        assertEquals(day(0), date.getText().toString());
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), mgtnos(plan));

        main.findViewById(R.id.img_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).equals(Arrays.asList("W24060004")), WAIT));
        assertEquals(day(1), date.getText().toString());

        main.findViewById(R.id.img_before).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.img_before).performClick();
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).equals(Arrays.asList("S24060005")), WAIT));
        assertEquals(day(-1), date.getText().toString());
        assertTrue(AppTestSupport.texts(main).contains(main.getString(R.string.workstateovernopay)));
        // only the server's current day is kept for offline use
        List<String> cached = new ArrayList<String>();
        for (WorkModel w : NextApplication.getDB().findAll(WorkModel.class)) {
            cached.add(w.getMGTNO());
        }
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), cached);

        main.findViewById(R.id.img_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).size() == 3, WAIT));
        AppTestSupport.settle();
        long asked = server.logLines().stream().filter(l -> l.contains("wk.getWorkPlan")).count();
        pullDown(main.findViewById(R.id.refresh_view));
        assertTrue(AppTestSupport.waitFor(() -> server.logLines().stream().filter(l -> l.contains("wk.getWorkPlan")).count() > asked, WAIT));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains(main.getString(R.string.refresh_succeed)), WAIT));
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), mgtnos(plan));
        AppTestSupport.settle();
    }

    // ---- helpers

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static com.alibaba.fastjson.JSONObject user(NextdrbrServer server, String usrid) {
        return server.store().table("users").first("USRID", usrid);
    }

    /** The day that is offset days from today, as the work plan's date label shows it. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static List<String> mgtnos(ListView list) {
        List<String> out = new ArrayList<String>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                out.add(item instanceof WorkModel ? ((WorkModel) item).getMGTNO() : String.valueOf(item));
            }
        }
        return out;
    }

    /** A finger pulling the view down by a third of the screen and letting go. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 800; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }
}
