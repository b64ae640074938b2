/*
 * Drives the app end to end under Robolectric against the NextdrbrServer test server, from launch
 * through to the first screens a user meets. The first test follows launch to WelcomeActivity,
 * then LoginActivity once both code tables hold rows in the app database. It then requests an SMS
 * code, reads the code back from the server and fails once with a wrong password. Next it signs in
 * and checks MainActivity's work list. The second test publishes version 2 on the server, checks
 * the update dialog when it is declined and when it is accepted, and removes that version row
 * afterwards so later tests meet no offer. Every wait has a 10000 limit and its result is
 * asserted.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.ListView;

import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.LocationModel;
import com.peldarel.nextdrbr.model.ProgressModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.LoginActivity;
import com.peldarel.nextdrbr.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;

/** The start as a new user meets it: launcher, code lists, sign-in with the SMS code, the day's work plan. */
public class StartTest extends AppJobTest {

    @Test
    public void newUserSignsInWithSmsCodeAndSeesTodaysWorkPlan() throws Exception {
        // The same server object is asked later for the SMS code it issued to tech01.
        NextdrbrServer server = AppTestSupport.server();

        Activity welcome = AppTestSupport.launch();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        Activity login = AppTestSupport.next(welcome, 10000);
        assertNotNull("no screen after the welcome screen", login);
        assertEquals(LoginActivity.class, login.getClass());
        // Both ProgressModel and LocationModel must hold at least one row before sign-in is tried,
        // so a run whose code lists never arrive fails here with its own message rather than later
        // at the work plan.
        assertTrue("code lists not stored", AppTestSupport.waitFor(() ->
                !NextApplication.getDB().findAll(ProgressModel.class).isEmpty()
                        && !NextApplication.getDB().findAll(LocationModel.class).isEmpty(), 10000));

        type(login, R.id.edt_name, "tech01");
        login.findViewById(R.id.btn_verif).performClick();
        // The toast 发送成功 ('sent successfully') must be the newest one before lastSmsCode is read,
        // so the code is asked for only after the send was confirmed on screen.
        assertTrue(AppTestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String code = server.lastSmsCode("tech01");

        // A valid SMS code with a wrong password must be refused: the toast 密码不正确! ('password
        // incorrect'), the login screen not finishing and no activity started.
        type(login, R.id.edt_pwd, "wrong-password");
        type(login, R.id.edt_verif, code);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "密码不正确!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Only the password is retyped; the name and SMS code fields keep their earlier text, so
        // the same code is used a second time after the failed attempt.
        type(login, R.id.edt_pwd, "Passw0rd1");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = AppTestSupport.next(login, 10000);
        assertNotNull("no screen after signing in", main);
        assertEquals(MainActivity.class, main.getClass());
        // Read without waiting, since next has already returned MainActivity; the toast 登陆成功
        // ('signed in') must still be the newest.
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // today's three visits of tech01 (SE001), the first of them on screen; tomorrow's is not listed
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        // The adapter can be set after the screen appears, so this waits for a non-empty list; on
        // failure the message lists every text on the screen via texts(main).
        boolean shown = AppTestSupport.waitFor(() -> plan.getAdapter() != null && plan.getAdapter().getCount() > 0, 10000);
        assertTrue("work plan not shown: " + AppTestSupport.texts(main), shown);
        List<String> customers = new ArrayList<String>();
        for (int i = 0; i < plan.getAdapter().getCount(); i++) {
            customers.add(((WorkModel) plan.getAdapter().getItem(i)).getDELIV_NM());
        }
        // List equality checks order as well as content: exactly three customers, in this order,
        // and no entry for tomorrow's visit.
        assertEquals(Arrays.asList("陈先生", "上海华东贸易有限公司", "上海明珠物业管理有限公司"), customers);
        // The first customer must also begin some text visible on screen, not only sit in the
        // adapter.
        assertTrue(AppTestSupport.texts(main).stream().anyMatch(t -> t.startsWith("陈先生")));
    }

    /** A newer version on the server is offered at the start; later goes on, now downloads the served APK. */
    @Test
    public void newerVersionIsOfferedAtTheStart() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // Version 2 with the change note 修复已知问题 ('fixes known issues') and a three-byte file as
        // its APK.
        server.publishVersion(2, "修复已知问题", false, new byte[] {1, 2, 3});
        // The finally block removes version 2 even when an assertion fails, so no other test
        // starts with an update offer.
        try {
            Activity welcome = AppTestSupport.launch();
            assertTrue(AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
            // The message joins 'V' plus the version code and the change note on separate lines:
            // for version 2 it reads 检测到新版本：V2, 更新内容为：, 修复已知问题.
            assertEquals("检测到新版本：V2\n更新内容为：\n修复已知问题", shadowOf(offer).getMessage().toString());
            // The negative button (later) must let the start go on to LoginActivity.
            offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Activity login = AppTestSupport.next(welcome, 10000);
            assertEquals(LoginActivity.class, login.getClass());

            Activity again = AppTestSupport.launch();
            // Comparing with the first dialog makes sure the offer counted here is a new one from
            // the second launch, not the one already declined.
            assertTrue(AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer, 10000));
            // The positive button (now) must hand exactly one request to the DownloadManager.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            DownloadManager downloads = (DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE);
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(downloads).getRequestCount() == 1, 10000));
            // The URL is baseImgAction plus /files/nextdrbr-<version>.apk; for version 2 it ends
            // in /files/nextdrbr-2.apk.
            assertEquals(server.baseImgAction() + "/files/nextdrbr-2.apk",
                    shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        } finally {
            // Deletes the row whose VERSION_CODE is "2" from the server store's app_versions
            // table.
            server.store().table("app_versions").delete("VERSION_CODE", "2");
        }
    }

}
