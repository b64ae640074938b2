/*
 * Drives the technician app's screens under Robolectric against the test server from
 * AppTestSupport.server(), whose tables (users, acceptances, work_plans) and request log the tests
 * read and sometimes change directly. Each test signs in or starts a screen, taps views, waits for
 * a toast, list contents or a started activity, then checks both the screen and the server's rows.
 * Rows fetched from the server store are the live objects, so a row read before an action shows
 * the server's update after it without a new lookup. The one test that changes a password puts it
 * back in a finally block, and settle or pause calls sit between steps before the next tap.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.idle;
import static com.peldarel.nextdrbr.AppTestSupport.mgtnos;
import static com.peldarel.nextdrbr.AppTestSupport.openOrder;
import static com.peldarel.nextdrbr.AppTestSupport.pause;
import static com.peldarel.nextdrbr.AppTestSupport.tapRow;
import static com.peldarel.nextdrbr.AppTestSupport.text;
import static com.peldarel.nextdrbr.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.makeapp.android.util.PreferencesUtil;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.WorkDetailModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.AcceptDetailActivity;
import com.peldarel.nextdrbr.ui.AftersellRecordActivity;
import com.peldarel.nextdrbr.ui.ForgetPwdActivity;
import com.peldarel.nextdrbr.ui.LoginActivity;
import com.peldarel.nextdrbr.ui.MainActivity;
import com.peldarel.nextdrbr.ui.ModifyActivity;
import com.peldarel.nextdrbr.ui.QueryWorkListActivity;
import com.peldarel.nextdrbr.util.HideParamUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;

/**
 * Access (password reset, sign-out) and the work plan and work orders (the day's plan, search by
 * management number, the order's details, calling the customer, starting work, correcting the
 * contact details, the repair history), run as a technician does against the stand-in server.
 */
public class OrderJobsTest extends AppJobTest {

    /**
     * Bound handed to AppTestSupport.waitFor and next for each asynchronous step; only the idle
     * sign-out check passes its own larger value of 15000.
     */
    private static final long WAIT = 10000;

    /** A forgotten password is reset with an SMS code, and the new one signs in. */
    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        // The server is needed here to read the SMS code it generated and the stored users row.
        NextdrbrServer server = AppTestSupport.server();
        Activity login = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.btn_forgetPwd).performClick();
        // next returns the activity that login started, so a wrong screen fails at the class check
        // below.
        Activity forget = AppTestSupport.next(login, WAIT);
        assertEquals(ForgetPwdActivity.class, forget.getClass());

        // The user ID must be filled before a code is asked for; with it empty the code button
        // only shows a prompt toast, as passwordResetIsRefusedUntilItsRulesHold shows.
        type(forget, R.id.edt_name, "tech02");
        Button verif = (Button) forget.findViewById(R.id.btn_verif);
        verif.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // Once the code is sent, the button stops taking clicks and its label turns into a
        // countdown ending with the seconds character.
        assertFalse("code button not locked", verif.isClickable());
        assertTrue(verif.getText().toString().endsWith("秒"));

        // Twelve characters with upper case, lower case and a digit, so it passes the rule that
        // rejects every entry in the weak list of passwordResetIsRefusedUntilItsRulesHold.
        String newPassword = "Neu2Passwort";
        try {
            type(forget, R.id.edt_pwd, newPassword);
            // lastSmsCode gives the code the server created for tech02, so the test enters the
            // real code without any SMS.
            type(forget, R.id.edt_verif, server.lastSmsCode("tech02"));
            forget.findViewById(R.id.btn_changepwd).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
            assertTrue(forget.isFinishing());
            // The server's users row now holds the new password in its PWD field, and signing in
            // with it must reach MainActivity.
            assertEquals(newPassword, user(server, "tech02").getString("PWD"));
            assertEquals(MainActivity.class, AppTestSupport.signIn("tech02", newPassword).getClass());
        } finally {
            // Runs even when an assertion above fails, restoring the password that the other tests
            // sign in with and that the refused-reset test checks is unchanged.
            user(server, "tech02").put("PWD", "Passw0rd2");
        }
    }

    /** Signing out from the MINE page clears the stored user and opens the sign-in screen. */
    @Test
    public void signOutFromMinePageReturnsToSignIn() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottombar);
        // Child 3 of the bottom bar opens the MINE page; the wait's result isn't asserted, so a
        // missing logout button fails at the next line instead.
        bar.getChildAt(3).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.btn_logout) != null, WAIT);
        main.findViewById(R.id.btn_logout).performClick();

        // the left button only closes the dialog
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button must close the dialog and start nothing, proven by the empty
        // started-activity queue.
        dialog.findViewById(R.id.btnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        main.findViewById(R.id.btn_logout).performClick();
        // Confirming with the right button finishes MainActivity, opens LoginActivity and empties
        // both the stored USRID and the token.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Activity login = AppTestSupport.next(main, WAIT);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(main.isFinishing());
        assertEquals("", PreferencesUtil.getString(main, "USRID"));
        assertEquals("", PreferencesUtil.getString(main, "token"));

        // twelve hours without a touch sign the technician out as well
        Activity idle = AppTestSupport.signIn("tech01", "Passw0rd1");
        // The last-touch time is private in BaseNextActivity, so it is set through reflection to
        // twelve hours plus one second ago: 12 * 3600 * 1000 = 43,200,000 ms, minus another 1000.
        Field lastAction = BaseNextActivity.class.getDeclaredField("mLastActionTime");
        lastAction.setAccessible(true);
        lastAction.setLong(idle, System.currentTimeMillis() - 12 * 3600 * 1000L - 1000);
        // No tap follows; the activity itself must open LoginActivity within 15000, show the
        // timeout toast and clear the token.
        Activity timedOut = AppTestSupport.next(idle, 15000);
        assertEquals(LoginActivity.class, timedOut.getClass());
        assertEquals("已超时，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferencesUtil.getString(idle, "token"));
    }

    /** The day's plan, the next day by the arrow, another from the date picker, and a pull to refresh. */
    @Test
    public void workPlanByDayWithArrowsAndPullToRefresh() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        TextView date = (TextView) main.findViewById(R.id.txt_date);
        // The date label starts at today in yyyy-MM-dd form, as day(0) builds it, and the plan
        // lists tech01's three orders in server order.
        assertEquals(day(0), date.getText().toString());
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), mgtnos(plan));
        assertEquals("SE001", text(main, R.id.title_bar_right_txt));

        // The right arrow moves to tomorrow, whose plan holds only W24060004.
        main.findViewById(R.id.img_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).equals(Arrays.asList("W24060004")), WAIT));
        assertEquals(day(1), date.getText().toString());

        // any day from the date picker: yesterday
        AppTestSupport.settle();
        date.performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        // Here the negative button applies the picked date: after it the list shows yesterday's
        // single order and the label reads day(-1).
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).equals(Arrays.asList("S24060005")), WAIT));
        assertEquals(day(-1), date.getText().toString());
        // Yesterday's order is shown with the workstateovernopay state text.
        assertTrue(AppTestSupport.texts(main).contains(main.getString(R.string.workstateovernopay)));
        // only the server's current day is kept for offline use
        List<String> cached = new ArrayList<String>();
        for (WorkModel w : NextApplication.getDB().findAll(WorkModel.class)) {
            cached.add(w.getMGTNO());
        }
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), cached);
        List<String> details = new ArrayList<String>();
        for (WorkDetailModel d : NextApplication.getDB().findAll(WorkDetailModel.class)) {
            details.add(d.getMGTNO());
        }
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), details);

        main.findViewById(R.id.img_next).performClick();
        // From yesterday, one tap on the right arrow returns to today and its three rows.
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).size() == 3, WAIT));
        AppTestSupport.settle();
        // Counts the wk.getWorkPlan requests so far; a higher count after the pull proves the
        // refresh asked the server again and didn't reuse the shown list.
        long asked = server.logLines().stream().filter(l -> l.contains("wk.getWorkPlan")).count();
        pullDown(main.findViewById(R.id.refresh_view));
        assertTrue(AppTestSupport.waitFor(() -> server.logLines().stream().filter(l -> l.contains("wk.getWorkPlan")).count() > asked, WAIT));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains(main.getString(R.string.refresh_succeed)), WAIT));
        // The refreshed list keeps the same three orders in the same order.
        assertEquals(Arrays.asList("S24060001", "B24060002", "G24060003"), mgtnos(plan));
    }

    /** An order of another day is found by its management number and opened. */
    @Test
    public void orderIsFoundByManagementNumber() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Tapping the search box on the main screen opens QueryWorkListActivity.
        main.findViewById(R.id.search_text).performClick();
        Activity query = AppTestSupport.next(main, WAIT);
        assertEquals(QueryWorkListActivity.class, query.getClass());
        AppTestSupport.settle();

        // The surrounding spaces don't stop the match: the search still finds B24050007 alone.
        type(query, R.id.search_text, " B24050007 ");
        ((EditText) query.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) query.findViewById(R.id.query_listview);
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(found).equals(Arrays.asList("B24050007")), WAIT));
        // The row's customer text joins two names with a single space.
        assertTrue(AppTestSupport.texts(query).contains("孙先生 孙先生"));
        AppTestSupport.settle();

        // Opening the found row passes manageNo and delivId to AcceptDetailActivity and stores a
        // today preference that is checked against a fixed date rather than day(0).
        Activity detail = tapRow(query, found, 0);
        assertEquals(AcceptDetailActivity.class, detail.getClass());
        assertEquals("B24050007", detail.getIntent().getStringExtra("manageNo"));
        assertEquals("D0001", detail.getIntent().getStringExtra("delivId"));
        assertEquals("2024-06-10", HideParamUtil.getPreferences(detail, "today"));
        assertTrue(AppTestSupport.waitFor(() -> "B24050007".equals(text(detail, R.id.txt_number)), WAIT));
    }

    /** Tapping an order of the day opens its acceptance details. */
    @Test
    public void orderDetailsShowTheAcceptance() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // openOrder opens today's order S24060001 from the plan list; the labels are then compared
        // with the server's acceptances row.
        Activity detail = openOrder(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24060001");
        assertTrue(AppTestSupport.waitFor(() -> "S24060001".equals(text(detail, R.id.txt_number)), WAIT));
        AppTestSupport.settle();
        JSONObject acceptance = acceptance(server, "S24060001");
        assertEquals(acceptance.getString("DELIV_NM"), text(detail, R.id.txt_name));
        assertEquals(acceptance.getString("DELIV_TELNO"), text(detail, R.id.txt_tel));
        assertEquals(acceptance.getString("DELIV_MOBILENO"), text(detail, R.id.txt_phone));
        assertEquals("FTXS25KV2C", text(detail, R.id.txt_machine));
        assertEquals("不制冷", text(detail, R.id.txt_reason));
        assertEquals(acceptance.getString("ACPTDATE"), text(detail, R.id.txt_date));
        assertEquals("受理内容详情", text(detail, R.id.title_bar_title_txt));
        // what the next screens take from here
        assertEquals(acceptance.getString("CONTACT_ID"), HideParamUtil.getPreferences(detail, "CONTACT_ID"));
        assertEquals(acceptance.getString("DELIV_MOBILENO"), HideParamUtil.getPreferences(detail, "DELIV_MOBILENO"));
    }

    /** The customer's mobile number is called from the details, once the call is allowed. */
    @Test
    public void customerIsCalledFromTheDetails() throws Exception {
        Activity detail = openOrder(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24060001");
        // Waits until the mobile label is filled, since the number is the one the dialler must
        // get.
        assertTrue(AppTestSupport.waitFor(() -> !text(detail, R.id.txt_phone).isEmpty(), WAIT));
        AppTestSupport.settle();
        String mobile = text(detail, R.id.txt_phone);

        // the call permission refused: no call
        detail.findViewById(R.id.ll_mobile).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mobile, shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming makes the activity request CALL_PHONE before placing any call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Takes the permission screen off the started-activity queue so the later check sees only
        // what follows.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission screen
        Fragment fragment = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // The denial is delivered straight to the fragment in fl_main with request code 1; it
        // answers with a toast and starts no call.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You denied the permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // With the permission granted, the same tap and confirm must start an ACTION_CALL intent
        // whose data is tel: followed by the shown number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.ll_mobile).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // the fragment starts the dialler through the application
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }

    /** Work on site is started (time, place and call flag to the server), then the start is cancelled. */
    @Test
    public void workIsStartedOnSiteAndTheStartCancelled() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // Sets the device location that the start of work must send as START_GPS_LATITUDE and
        // START_GPS_LONGITUDE.
        AppTestSupport.locate(31.2834, 121.5023);

        Activity main = AppTestSupport.signIn("test01", "Passw0rd4");
        // The live server row, so the reads after the start and the cancel see the values the
        // server wrote.
        JSONObject plan = server.store().table("work_plans").first("MGTNO", "S24060009");
        assertEquals("0", plan.getString("ACTION_STATUS"));
        Activity detail = openOrder(main, "S24060009");
        Button start = (Button) detail.findViewById(R.id.btn_startwork);
        assertTrue(AppTestSupport.waitFor(() -> "S24060009".equals(text(detail, R.id.txt_number)), WAIT));
        AppTestSupport.settle();
        assertEquals(detail.getString(R.string.startwork), start.getText().toString());
        // Result input stays unclickable until work has been started.
        assertFalse(detail.findViewById(R.id.btn_inputresult).isClickable());

        // Log size before the taps; skip(logged) then counts only the requests those taps cause.
        int logged = server.logLines().size();
        start.performClick();
        // Exactly one wk.updateActionPlanStart must reach the server for the two quick taps.
        start.performClick(); // a second tap at once is no second start
        assertTrue(AppTestSupport.waitFor(() -> detail.getString(R.string.tip_start_info_commit_finish)
                .equals(ShadowToast.getTextOfLatestToast()), WAIT));
        AppTestSupport.settle();
        assertEquals(1, server.logLines().stream().skip(logged).filter(l -> l.contains("wk.updateActionPlanStart")).count());
        assertEquals(detail.getString(R.string.stopwork), start.getText().toString());
        assertTrue(detail.findViewById(R.id.btn_inputresult).isClickable());
        assertEquals("1", plan.getString("ACTION_STATUS"));
        // START_TIME begins with today's yyyy-MM-dd, and TEL_CONTACT is sent as 0 since no call
        // was made in this test.
        assertTrue(plan.getString("START_TIME").startsWith(day(0)));
        assertEquals("31.2834", plan.getString("START_GPS_LATITUDE"));
        assertEquals("121.5023", plan.getString("START_GPS_LONGITUDE"));
        assertEquals("0", plan.getString("TEL_CONTACT"));

        // opened again, the order is known as started, and the start is cancelled
        detail.finish();
        Activity again = openOrder(main, "S24060009");
        Button stop = (Button) again.findViewById(R.id.btn_startwork);
        assertTrue(AppTestSupport.waitFor(() -> again.getString(R.string.stopwork).equals(stop.getText().toString()), WAIT));
        AppTestSupport.settle();
        pause(1000);
        // Tapping the stop label asks first; the positive button confirms the cancel, after which
        // the server row is back at 0 and result input is locked again.
        stop.performClick();
        AlertDialog cancel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.tip_is_cancel_work_start_info), shadowOf(cancel).getMessage().toString());
        cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> again.getString(R.string.tip_cancel_info_commit_finish)
                .equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("0", plan.getString("ACTION_STATUS"));
        assertEquals(again.getString(R.string.startwork), stop.getText().toString());
        assertFalse(again.findViewById(R.id.btn_inputresult).isClickable());
    }

    /** The customer's contact person and mobile number are corrected from the details. */
    @Test
    public void contactDetailsAreCorrected() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity detail = openOrder(AppTestSupport.signIn("test01", "Passw0rd4"), "S24060009");
        assertTrue(AppTestSupport.waitFor(() -> "S24060009".equals(text(detail, R.id.txt_number)), WAIT));
        AppTestSupport.settle();
        JSONObject acceptance = acceptance(server, "S24060009");
        // The modify button opens ModifyActivity filled from the acceptances row: repair number,
        // name, phone and the second address line.
        detail.findViewById(R.id.btn_modify).performClick();
        Activity modify = AppTestSupport.next(detail, WAIT);
        assertEquals(ModifyActivity.class, modify.getClass());
        assertEquals("S24060009", text(modify, R.id.txt_repairno));
        assertEquals(acceptance.getString("DELIV_NM"), text(modify, R.id.edt_name));
        assertEquals(acceptance.getString("DELIV_TELNO"), text(modify, R.id.edt_tel));
        assertEquals(acceptance.getString("DELIV_ADDR2"), text(modify, R.id.edt_address));

        // The assume field is saved as DELIV_DEPTNMPS_NM and the phone field as DELIV_MOBILENO.
        type(modify, R.id.edt_assume, "冯太太");
        type(modify, R.id.edt_phone, "13912340009");
        modify.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppTestSupport.waitFor(() -> modify.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(modify.isFinishing());
        assertEquals("冯太太", acceptance.getString("DELIV_DEPTNMPS_NM"));
        assertEquals("13912340009", acceptance.getString("DELIV_MOBILENO"));
        // CONTACT_ID and DELIV_ID keep their values, so the change updates the existing customer
        // record rather than making a new one.
        assertEquals("CT0009", acceptance.getString("CONTACT_ID"));
        assertEquals("D0009", acceptance.getString("DELIV_ID"));
    }

    /** The customer's latest repair, then the whole after-sales history with a row opened. */
    @Test
    public void repairHistoryOfTheCustomer() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // The left arrow moves to yesterday, whose plan holds only S24060005.
        main.findViewById(R.id.img_before).performClick();
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).equals(Arrays.asList("S24060005")), WAIT));
        AppTestSupport.settle();
        Activity detail = tapRow(main, plan, 0);
        AppTestSupport.settle();

        ((ViewGroup) detail.findViewById(R.id.bottombar)).getChildAt(1).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "S24060005".equals(text(detail, R.id.txt_manageno)), WAIT));
        assertEquals("售后维修记录", text(detail, R.id.title_bar_title_txt));
        // The repair date is shown without dashes: day(-1) in yyyy-MM-dd loses both dashes to
        // become yyyyMMdd.
        assertEquals(day(-1).replace("-", ""), text(detail, R.id.txt_repairdate));
        assertEquals("张伟", text(detail, R.id.txt_assume));
        assertTrue(AppTestSupport.texts(detail).contains("第1台"));
        assertTrue(AppTestSupport.texts(detail).contains("电源线松动"));
        AppTestSupport.settle();

        // The record-all link opens AftersellRecordActivity with the customer's whole history.
        detail.findViewById(R.id.txt_recordall).performClick();
        Activity history = AppTestSupport.next(detail, WAIT);
        assertEquals(AftersellRecordActivity.class, history.getClass());
        ListView rows = (ListView) history.findViewById(R.id.lst_aftersell);
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1, WAIT));
        // The row is built straight from the adapter, so its expand toggle can be checked on the
        // returned view.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("S24060005", text(row, R.id.txt_manageno));
        assertEquals("MN001007", text(row, R.id.txt_machinenumber));
        // The extra part of a row stays hidden until its ll_open area is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.ll_hide).getVisibility());
        row.findViewById(R.id.ll_open).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_hide).getVisibility());
    }

    /** Empty fields, the password rule and a wrong code each stop the reset. */
    @Test
    public void passwordResetIsRefusedUntilItsRulesHold() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity forget = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class));
        View change = forget.findViewById(R.id.btn_changepwd);
        // The checks run in a fixed order, user ID, then new password, then code, and each empty
        // field stops both the code request and the change.
        forget.findViewById(R.id.btn_verif).performClick();
        assertEquals("请输入用户ID", ShadowToast.getTextOfLatestToast());
        change.performClick();
        assertEquals("请输入用户ID", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_name, "tech02");
        change.performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_pwd, "Passwort2");
        change.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String rule = "密码必须包含英文大小写字母和数字，且长度不得少于8位小于15位";
        // A code is filled so that only the password rule can refuse the following tries.
        type(forget, R.id.edt_verif, "000000");
        // Each try misses one part: no upper case, no lower case, no digit, only 7 characters, or
        // 15 characters, the last showing that 15 is already too long.
        for (String weak : new String[]{"passwort2", "PASSWORT2", "Passwort", "Pass2wo", "Passwort2345678"}) {
            type(forget, R.id.edt_pwd, weak);
            change.performClick();
            // The weak password is the assertion message, so a failure shows which try got
            // through.
            assertEquals(weak, rule, ShadowToast.getTextOfLatestToast());
        }
        int logged = server.logLines().size();
        // Thirteen characters with all three kinds pass the rule, so this try reaches the server.
        type(forget, R.id.edt_pwd, "Passwort23456");
        change.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // One us.changePWD request is sent and rejected, because no code was ever sent for tech02
        // in this test; the screen stays open and the password is unchanged.
        assertEquals(1, server.logLines().stream().skip(logged).filter(l -> l.contains("us.changePWD")).count());
        assertFalse(forget.isFinishing());
        assertEquals("Passw0rd2", user(server, "tech02").getString("PWD"));
    }

    /** A management number that no order has gives an empty list and a tip. */
    @Test
    public void unknownManagementNumberFindsNothing() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        main.findViewById(R.id.search_text).performClick();
        Activity query = AppTestSupport.next(main, WAIT);
        AppTestSupport.settle();
        type(query, R.id.search_text, "S99999999");
        // Here the search icon starts the query instead of the keyboard action.
        query.findViewById(R.id.search_img).performClick();
        // A number with no order gives the no-data toast and leaves the result list with zero
        // rows.
        assertTrue(AppTestSupport.waitFor(() -> query.getString(R.string.tip_no_data_now).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(0, ((ListView) query.findViewById(R.id.query_listview)).getAdapter().getCount());
    }

    /** An order planned for a later day asks before it is started; declined, nothing is sent. */
    @Test
    public void startingAFutureOrderAsksFirst() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Moves to tomorrow, whose only order is W24060004.
        main.findViewById(R.id.img_next).performClick();
        Activity detail = openOrder(main, "W24060004");
        assertTrue(AppTestSupport.waitFor(() -> "W24060004".equals(text(detail, R.id.txt_number)), WAIT));
        AppTestSupport.settle();
        int logged = server.logLines().size();
        detail.findViewById(R.id.btn_startwork).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Starting an order of a later day asks with tip_msg_u before anything is sent.
        assertEquals(detail.getString(R.string.tip_msg_u), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle();
        // After the negative answer, no request whose name contains wk.updateActionPlan, neither
        // start nor cancel, may follow, and the button still offers to start.
        assertEquals(0, server.logLines().stream().skip(logged).filter(l -> l.contains("wk.updateActionPlan")).count());
        assertEquals(detail.getString(R.string.startwork), text(detail, R.id.btn_startwork));
    }

    /** Name, contact person, one phone number and the address are required; a refusal keeps the screen. */
    @Test
    public void contactCorrectionIsCheckedBeforeAndByTheServer() throws Exception {
        // Signs in first so ModifyActivity runs with a session, then opens it directly with extras
        // for an order the server doesn't have.
        AppTestSupport.signIn("tech01", "Passw0rd1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class);
        intent.putExtra("delivId", "D0404");
        intent.putExtra("delivNm", "林先生");
        intent.putExtra("manageNo", "S99999404");
        Activity modify = AppTestSupport.start(intent);
        View finish = modify.findViewById(R.id.btn_finish);
        // Each tap shows the prompt for the first rule still broken: name, contact person, at
        // least one of the two phone numbers, then address.
        type(modify, R.id.edt_name, "");
        finish.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_name, "林先生");
        finish.performClick();
        assertEquals("请输入担当", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_assume, "林先生");
        type(modify, R.id.edt_tel, "");
        type(modify, R.id.edt_phone, "");
        finish.performClick();
        assertEquals("请收货方电话或联系人电话至少输入一个", ShadowToast.getTextOfLatestToast());
        // The landline alone satisfies the phone rule, so the next prompt asks for the address.
        type(modify, R.id.edt_tel, "021-5555 0404");
        finish.performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.edt_address, "四平路1号");
        finish.performClick();
        // With every field valid, the server refuses the unknown order and the screen stays open.
        assertTrue(AppTestSupport.waitFor(() -> "没有找到相应的受理信息内容".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(modify.isFinishing());
    }

    /**
     * Offline: other days show no list, today's plan and the order come from the local copy, the
     * contact details can't be changed, and starting work is only noted on the device.
     */
    @Test
    public void offlineTheLocalCopyServesAndNothingIsSent() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity main = AppTestSupport.signIn("test01", "Passw0rd4");
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).contains("S24060009"), WAIT));
        AppTestSupport.settle();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app works from its local copy from here on.
        shadowOf(network).setActiveNetworkInfo(null);

        main.findViewById(R.id.img_before).performClick();
        // Another day can't be loaded offline, so the list is left without an adapter.
        assertNull(plan.getAdapter());
        AppTestSupport.settle();
        main.findViewById(R.id.img_next).performClick();
        // Back on today, the list comes from the local database and holds test01's one order.
        assertEquals(1, plan.getAdapter().getCount());
        // The customer text is built from the server row rather than a fixed name, so it holds
        // whether or not contactDetailsAreCorrected has already changed that row.
        String customer = "冯先生 " + acceptance(server, "S24060009").getString("DELIV_DEPTNMPS_NM");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains(customer), WAIT));
        AppTestSupport.settle();

        Activity detail = tapRow(main, plan, 0);
        // The details come from the local copy, so the number is shown without waiting.
        assertEquals("S24060009", text(detail, R.id.txt_number));
        AppTestSupport.settle();
        detail.findViewById(R.id.btn_modify).performClick();
        // Offline the modify button shows a refusal toast and starts no activity.
        assertEquals("当前为离线状态,不可修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).peekNextStartedActivity());

        // Server state and log size before the offline start, to prove nothing reaches the server.
        String state = server.store().table("work_plans").first("MGTNO", "S24060009").getString("ACTION_STATUS");
        int logged = server.logLines().size();
        pause(1000);
        detail.findViewById(R.id.btn_startwork).performClick();
        assertEquals(detail.getString(R.string.tip_start_info_commit_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.stopwork), text(detail, R.id.btn_startwork));
        // The start is kept only in the ACTION_STATUS preference, while the server row keeps its
        // earlier value.
        assertEquals("1", HideParamUtil.getPreferences(detail, "ACTION_STATUS"));
        AppTestSupport.settle();
        assertEquals(0, server.logLines().stream().skip(logged).filter(l -> l.contains("wk.updateActionPlan")).count());
        assertEquals(state, server.store().table("work_plans").first("MGTNO", "S24060009").getString("ACTION_STATUS"));

        // the start cancelled and made again: the result can be entered
        pause(1000);
        // Offline, the second tap cancels at once with no confirm dialog, and a third start
        // unlocks result input.
        detail.findViewById(R.id.btn_startwork).performClick();
        assertEquals(detail.getString(R.string.startwork), text(detail, R.id.btn_startwork));
        pause(1000);
        detail.findViewById(R.id.btn_startwork).performClick();
        assertTrue(detail.findViewById(R.id.btn_inputresult).isClickable());
    }

    // ---- helpers

    private static JSONObject acceptance(NextdrbrServer server, String mgtno) {
        // First acceptances row whose MGTNO matches; it is the store's live object, so later reads
        // see server-side updates.
        return server.store().table("acceptances").first("MGTNO", mgtno);
    }

    private static JSONObject user(NextdrbrServer server, String usrid) {
        // First users row whose USRID matches, also the live object, which is why the finally
        // block's put restores the password.
        return server.store().table("users").first("USRID", usrid);
    }

    /** The day that is offset days from today, as the work plan's date label shows it. */
    private static String day(int offset) {
        // Calendar.add rolls over month and year ends, so -1 on the first of a month gives the
        // last day of the month before, in the same yyyy-MM-dd form as the label.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A finger pulling the view down by a third of the screen and letting go. */
    private static void pullDown(View view) {
        // All events share the down time t and use event times after it, so the view sees one
        // continuous gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Eight moves from y 100 to 800 in steps of 100 after a down at y 50, a pull of 750 pixels
        // ending with the up at y 800.
        for (int y = 100; y <= 800; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }
}
