/*
 * Drives the photo and maintenance screens through Robolectric as a technician would, and checks
 * both the views and the records that the server's store ends up holding. Each test takes its
 * server from AppTestSupport, signs in, and walks the activities with next and returnResult. The
 * camera is answered through takePicture, which writes a JPEG to the Uri the app asked for and
 * hands back RESULT_OK. Offline cases set the shadow ConnectivityManager's active network to null
 * and back, then reopen the photo list so the records queued in the app's database are sent.
 * Polling lambdas read the store through read, which locks the store object.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.idle;
import static com.peldarel.nextdrbr.AppTestSupport.openOrder;
import static com.peldarel.nextdrbr.AppTestSupport.pause;
import static com.peldarel.nextdrbr.AppTestSupport.returnResult;
import static com.peldarel.nextdrbr.AppTestSupport.row;
import static com.peldarel.nextdrbr.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.MaintenancePreviewModel;
import com.peldarel.nextdrbr.model.PhotoInfoModel;
import com.peldarel.nextdrbr.model.PhotoListRemoveModel;
import com.peldarel.nextdrbr.model.PhotoTypeModel;
import com.peldarel.nextdrbr.ui.MaintenanceAddImageActivity;
import com.peldarel.nextdrbr.ui.MaintenanceAddImageActivity.ImageAndTextBean;
import com.peldarel.nextdrbr.ui.MaintenanceBasicInfoActivity;
import com.peldarel.nextdrbr.ui.MaintenancePreviewActivity;
import com.peldarel.nextdrbr.ui.MaintenanceProblemSelectionActivity;
import com.peldarel.nextdrbr.ui.PhotoAddActivity;
import com.peldarel.nextdrbr.ui.PhotoTypeActivity;
import com.peldarel.nextdrbr.ui.PictureParticularsDisplayActivity;
import com.peldarel.nextdrbr.ui.QueryPhotoDetailsActivity;
import com.peldarel.nextdrbr.ui.SideslippingActivity;
import com.peldarel.nextdrbr.util.HideParamUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;
import standin.server.Store;

/**
 * Site photos (taken with the place they were taken at, uploaded, viewed, given another type,
 * deleted) and the maintenance inspection (problems, counts, photos, proposal, preview), run as a
 * technician does against the stand-in server. The camera is answered as a device's camera app
 * does: a picture written where the app asked, and RESULT_OK.
 */
public class PhotoJobsTest extends AppJobTest {

    /**
     * Time limit handed to each next and waitFor call in these tests; a step that takes longer
     * fails its wait.
     */
    private static final long WAIT = 10000;

    /** A photo of the order is taken on site, compressed and uploaded under its type with the place it was taken at. */
    @Test
    public void sitePhotoIsTakenAtThePlaceAndUploaded() throws Exception {
        // Each test takes the server from AppTestSupport and, after the screens act, checks the
        // store's tables (appends, pr_images, pr_problems, pr_counts).
        NextdrbrServer server = AppTestSupport.server();
        // Must run before the photo screen opens, so the position, storage state, cleared
        // FileProvider folders and camera permission are in place when the app asks for them.
        onSiteAt(31.2304, 121.4737);
        Activity detail = openOrder(AppTestSupport.signIn("tech01", "Passw0rd1"), "G24060003");
        detail.findViewById(R.id.btGRZP).performClick();
        Activity list = AppTestSupport.next(detail, WAIT);
        assertEquals(PictureParticularsDisplayActivity.class, list.getClass());
        AppTestSupport.settle();

        // use the current location
        list.findViewById(R.id.ll_first_enter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        Activity add = AppTestSupport.next(list, WAIT);
        assertEquals(PhotoAddActivity.class, add.getClass());
        assertEquals("G24060003", text(add, R.id.txt_manageno));

        add.findViewById(R.id.linearSelectType).performClick();
        Activity types = AppTestSupport.next(add, WAIT);
        assertEquals(SideslippingActivity.class, types.getClass());
        // Row 1 of the type list. Across these tests the row at index i is stored as APPEND_KBN
        // "0" followed by i + 1, so this row gives "02", the type looked up in the store below.
        shadowOf((ListView) types.findViewById(R.id.lst_infomation)).performItemClick(1);
        returnResult(types, add);
        assertEquals("铭牌照片", text(add, R.id.textSelectType));

        add.findViewById(R.id.buttonPhotoGraph).performClick();
        // 2400 by 1800 is 4:3. The file's size is read right away so it can be set against the
        // bytes that reach the server.
        File shot = takePicture(add, 2400, 1800);
        long taken = shot.length();
        ImageView preview = (ImageView) add.findViewById(R.id.imageViewPhoto);
        // The preview is polled because the picture is loaded after the camera result comes back.
        assertTrue("no photo shown", AppTestSupport.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable, WAIT));
        add.findViewById(R.id.title_bar_right_txt).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The activity sets PhotoAddActivity.RESULTCODE before it finishes; returnResult then
        // hands that result to the list so the list reloads.
        assertEquals(PhotoAddActivity.RESULTCODE, shadowOf(add).getResultCode());
        returnResult(add, list);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1, WAIT));
        assertTrue(AppTestSupport.texts(list).contains("铭牌照片"));

        // The upload lands as an appends row keyed by order number and type, carrying the position
        // and, in _FILE, the store path of its bytes.
        JSONObject photo = server.store().table("appends").first("MGTNO", "G24060003", "APPEND_KBN", "02");
        assertEquals("31.2304", photo.getString("GPS_LATITUDE"));
        assertEquals("121.4737", photo.getString("GPS_LONGITUDE"));
        // the photo itself, made smaller before it was sent
        byte[] sent = server.store().file(photo.getString("_FILE"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(sent));
        // Shrinking keeps the aspect ratio: 3 × 2400 = 7200 = 4 × 1800. A scaled copy such as 1200
        // by 900 passes this check, while a cropped or squashed one fails.
        assertEquals(4 * image.getHeight(), 3 * image.getWidth());
        // If the upload is not smaller than the file the camera wrote, the message shows both
        // sizes.
        assertTrue(sent.length + " of " + taken, sent.length < taken);
    }

    /** No upload without a type and a photo; a second photo of a type the order has is refused. */
    @Test
    public void photoNeedsTypeAndPictureAndOneOfEachType() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        onSiteAt(31.2304, 121.4737);
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // PhotoAddActivity is started straight from photoAdd rather than from an order's pages, so
        // the test puts BRNUM into the preferences itself.
        HideParamUtil.putPreferences(RuntimeEnvironment.getApplication(), "BRNUM", "01");
        // Two rounds on the same order. The first checks both refusals and then uploads; the
        // second uploads the same type again and must be refused.
        for (int attempt = 1; attempt <= 2; attempt++) {
            // Each round starts a fresh PhotoAddActivity, so the second round has no type or photo
            // left over from the first.
            Activity add = AppTestSupport.start(photoAdd("W24060004"));
            View submit = add.findViewById(R.id.title_bar_right_txt);
            if (attempt == 1) {
                // Submitting with neither a type nor a photo: the toast asks for the type first.
                submit.performClick();
                assertEquals("请选择类型！", ShadowToast.getTextOfLatestToast());
                pause(1100);
            }
            add.findViewById(R.id.linearSelectType).performClick();
            Activity types = AppTestSupport.next(add, WAIT);
            // Row 0 is stored as APPEND_KBN "01", the type the final count looks for.
            shadowOf((ListView) types.findViewById(R.id.lst_infomation)).performItemClick(0);
            returnResult(types, add);
            if (attempt == 1) {
                // A type is chosen but there is no photo yet, so the toast now asks for the photo.
                submit.performClick();
                assertEquals("请先拍照！", ShadowToast.getTextOfLatestToast());
                pause(1100);
            }
            add.findViewById(R.id.buttonPhotoGraph).performClick();
            // a camera app may answer with an empty Intent rather than none
            takePicture(add, 640, 480, attempt == 1 ? new Intent() : null);
            AppTestSupport.settle();
            pause(1100);
            submit.performClick();
            // Round 1 expects the upload toast; round 2 expects the refusal for a type the order
            // already has.
            String answer = attempt == 1 ? "上传成功！" : "同一类型照片不能重复!";
            // The failure message is the latest toast, so a wrong answer shows what the screen
            // actually said.
            assertTrue(ShadowToast.getTextOfLatestToast(), AppTestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()), WAIT));
            // Only a successful upload finishes the activity; a refused one leaves it open.
            assertEquals(attempt == 1, add.isFinishing());
        }
        // After both rounds the server holds exactly one type "01" photo of the order.
        assertEquals(1, server.store().table("appends").find("MGTNO", "W24060004", "APPEND_KBN", "01").size());
    }

    /** Offline the photo is kept on the device, with the type from the stored list, and sent when the photo list next opens online. */
    @Test
    public void photoTakenOfflineIsSentWhenTheListOpensOnline() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        onSiteAt(31.2210, 121.5440);
        // Launching the app and waiting until four PhotoTypeModel rows are in the local database
        // gives the offline type list something to show.
        AppTestSupport.next(AppTestSupport.launch(), WAIT);
        assertTrue(AppTestSupport.waitFor(() -> NextApplication.getDB().findAll(PhotoTypeModel.class).size() == 4, WAIT));
        Activity detail = openOrder(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24060001");
        detail.findViewById(R.id.btGRZP).performClick();
        Activity list = AppTestSupport.next(detail, WAIT);
        AppTestSupport.settle();

        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same NetworkInfo can be put back later, which brings the device online
        // again.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the app takes its offline paths from here on.
        shadowOf(network).setActiveNetworkInfo(null);
        list.findViewById(R.id.ll_first_enter).performClick();
        // The other button of the location dialog; the position still reaches the server, as
        // checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Activity add = AppTestSupport.next(list, WAIT);
        add.findViewById(R.id.linearSelectType).performClick();
        Activity types = AppTestSupport.next(add, WAIT);
        // Offline, the type list is PhotoTypeActivity, fed by the stored types, not the
        // SideslippingActivity seen in the online test.
        assertEquals(PhotoTypeActivity.class, types.getClass());
        // Row 2 shows "维修后照片" and is sent as APPEND_KBN "03".
        shadowOf((ListView) types.findViewById(R.id.lst_infomation)).performItemClick(2);
        returnResult(types, add);
        assertEquals("维修后照片", text(add, R.id.textSelectType));
        add.findViewById(R.id.buttonPhotoGraph).performClick();
        takePicture(add, 640, 480);
        AppTestSupport.settle();
        add.findViewById(R.id.title_bar_right_txt).performClick();
        // The toast for data saved offline.
        assertEquals("网络异常,已暂存离线数据,请稍后再试！", ShadowToast.getTextOfLatestToast());
        returnResult(add, list);
        assertTrue(AppTestSupport.texts(list).contains("维修后照片"));
        // The photo waits as one PhotoInfoModel row in the app's database, and nothing of the
        // order has reached the appends table yet.
        assertEquals(1, NextApplication.getDB().findAll(PhotoInfoModel.class).size());
        assertNull(server.store().table("appends").first("MGTNO", "S24060001"));

        shadowOf(network).setActiveNetworkInfo(online);
        // Closing the list and opening it again from the order detail is what sends the stored
        // photo.
        list.finish();
        detail.findViewById(R.id.btGRZP).performClick();
        Activity again = AppTestSupport.next(detail, WAIT);
        // Polled under the store's lock, because the upload runs while the test is waiting.
        assertTrue(AppTestSupport.waitFor(() -> read(server, () -> server.store().table("appends").first("MGTNO", "S24060001") != null), WAIT));
        AppTestSupport.settle();
        JSONObject photo = server.store().table("appends").first("MGTNO", "S24060001");
        assertEquals("03", photo.getString("APPEND_KBN"));
        // The latitude given to onSiteAt is a double, so its trailing zero is gone in the stored
        // string.
        assertEquals("31.221", photo.getString("GPS_LATITUDE"));
        // Once the photo is sent, the local row is removed, so it is not sent a second time.
        assertTrue(NextApplication.getDB().findAll(PhotoInfoModel.class).isEmpty());
        assertTrue(AppTestSupport.texts(again).contains("维修后照片"));
    }

    /** The order's photos are listed, one is opened and given another type, another is swiped open and deleted. */
    @Test
    public void sitePhotosAreViewedReclassifiedAndDeleted() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Store.Table appends = server.store().table("appends");
        // Two earlier photos of the order: number 1 of type "01" and number 2 of type "04". The
        // list shows them in that order.
        uploadedEarlier(server, "B24060002", "1", "01");
        uploadedEarlier(server, "B24060002", "2", "04");
        Activity detail = openOrder(AppTestSupport.signIn("tech01", "Passw0rd1"), "B24060002");
        detail.findViewById(R.id.btGRZP).performClick();
        Activity list = AppTestSupport.next(detail, WAIT);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2, WAIT));
        AppTestSupport.settle();
        assertEquals(Arrays.asList("故障照片", "其他"), rowTypes(rows));

        // Row 1 is the type "04" photo, number 2.
        row(rows, 1).findViewById(R.id.forward_layout).performClick();
        Activity photo = AppTestSupport.next(list, WAIT);
        assertEquals(QueryPhotoDetailsActivity.class, photo.getClass());
        ImageView image = (ImageView) photo.findViewById(R.id.imageViewPhoto);
        // A width of 640 is the picture uploadedEarlier stored, so the detail page is showing the
        // server's own file.
        assertTrue(AppTestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 640, WAIT));
        assertEquals("其他", text(photo, R.id.textSelectType));
        photo.findViewById(R.id.linearSelectType).performClick();
        Activity types = AppTestSupport.next(photo, WAIT);
        // Row 2 sets type "03", which is checked on the server right after the submit.
        shadowOf((ListView) types.findViewById(R.id.lst_infomation)).performItemClick(2);
        returnResult(types, photo);
        photo.findViewById(R.id.title_bar_right_txt).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("03", appends.first("MGTNO", "B24060002", "APPENDNO", "2").getString("APPEND_KBN"));
        returnResult(photo, list);
        // The list reloads after returnResult, so its rows are polled until the new type shows.
        assertTrue(AppTestSupport.waitFor(() -> rowTypes(rows).equals(Arrays.asList("故障照片", "维修后照片")), WAIT));
        AppTestSupport.settle();

        // A row's delete button is reached only by swiping the row open first.
        swipeLeft(row(rows, 0));
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        // The confirmation dialog's positive button carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(Arrays.asList("维修后照片"), rowTypes(rows));
        // Only number 1 is gone; number 2 stays.
        assertNull(appends.first("MGTNO", "B24060002", "APPENDNO", "1"));
        assertNotNull(appends.first("MGTNO", "B24060002", "APPENDNO", "2"));

        // deleted offline, the photo leaves the server when the list next opens online
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline from here, and the list is opened again so the delete goes down the offline
        // path.
        shadowOf(network).setActiveNetworkInfo(null);
        list.finish();
        detail.findViewById(R.id.btGRZP).performClick();
        Activity offline = AppTestSupport.next(detail, WAIT);
        AppTestSupport.settle();
        RecyclerView kept = (RecyclerView) offline.findViewById(R.id.recyclerview);
        swipeLeft(row(kept, 0));
        row(kept, 0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing is awaited offline: idle runs the main looper until the row has left the
        // adapter.
        idle();
        assertEquals(0, kept.getAdapter().getItemCount());
        // The server still has the photo, because the delete is only queued on the device.
        assertNotNull(appends.first("MGTNO", "B24060002", "APPENDNO", "2"));
        shadowOf(network).setActiveNetworkInfo(online);
        offline.finish();
        detail.findViewById(R.id.btGRZP).performClick();
        AppTestSupport.next(detail, WAIT);
        // Opening the list online sends the queued delete; the check is polled under the store's
        // lock.
        assertTrue(AppTestSupport.waitFor(() -> read(server, () -> appends.first("MGTNO", "B24060002", "APPENDNO", "2") == null), WAIT));
        AppTestSupport.settle();
        // The queue of offline deletes, PhotoListRemoveModel, is empty once its delete has been
        // sent.
        assertTrue(NextApplication.getDB().findAll(PhotoListRemoveModel.class).isEmpty());
    }

    /** A type changed offline is sent when the list next opens online; photos of an approved charge posting can't be deleted. */
    @Test
    public void offlineTypeChangeIsSentLaterAndApprovedPhotosStay() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Store.Table appends = server.store().table("appends");
        // One earlier photo: number 1 of type "01".
        uploadedEarlier(server, "B24050007", "1", "01");
        AppTestSupport.next(AppTestSupport.launch(), WAIT);
        // As in the offline photo test, the stored types must be in the local database before the
        // type list is opened offline.
        assertTrue(AppTestSupport.waitFor(() -> NextApplication.getDB().findAll(PhotoTypeModel.class).size() == 4, WAIT));
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // the photo list of an order whose charge posting is approved (STATUS 6), as its detail page opens it
        HideParamUtil.putPreferences(RuntimeEnvironment.getApplication(), "BRNUM", "01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureParticularsDisplayActivity.class);
        intent.putExtra("delivNm", "孙先生");
        intent.putExtra("manageNo", "B24050007");
        // The list is started twice with this same intent, so the second start shows the same
        // order.
        Activity list = AppTestSupport.start(intent);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1, WAIT));
        AppTestSupport.settle();

        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // The device goes offline before the photo opens, so its type change cannot reach the
        // server.
        row(rows, 0).findViewById(R.id.forward_layout).performClick();
        Activity photo = AppTestSupport.next(list, WAIT);
        photo.findViewById(R.id.linearSelectType).performClick();
        Activity types = AppTestSupport.next(photo, WAIT);
        assertEquals(PhotoTypeActivity.class, types.getClass());
        // Row 3 shows "其他" and is sent as APPEND_KBN "04".
        shadowOf((ListView) types.findViewById(R.id.lst_infomation)).performItemClick(3);
        returnResult(types, photo);
        photo.findViewById(R.id.title_bar_right_txt).performClick();
        // The toast for a photo kept offline.
        assertEquals("网络异常,照片已离线保存,有网时请重新提交！", ShadowToast.getTextOfLatestToast());
        returnResult(photo, list);
        // The list already shows the new type, although the server still has "01".
        assertEquals(Arrays.asList("其他"), rowTypes(rows));
        assertEquals("01", appends.first("MGTNO", "B24050007", "APPENDNO", "1").getString("APPEND_KBN"));

        shadowOf(network).setActiveNetworkInfo(online);
        list.finish();
        Activity again = AppTestSupport.start(intent);
        // Reopening the list online sends the change, and the record's type becomes "04".
        assertTrue(AppTestSupport.waitFor(() -> read(server, () -> "04".equals(appends.first("MGTNO", "B24050007", "APPENDNO", "1").getString("APPEND_KBN"))), WAIT));
        AppTestSupport.settle();
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("其他"), rowTypes(shown));
        swipeLeft(row(shown, 0));
        row(shown, 0).findViewById(R.id.tv_delete).performClick();
        // The delete is refused with a toast before any dialog appears, and the record stays.
        assertEquals("计上结果已批准,无法删除照片", ShadowToast.getTextOfLatestToast());
        assertNotNull(appends.first("MGTNO", "B24050007", "APPENDNO", "1"));
    }

    /** A maintenance visit is recorded: problems, unit and crew counts, the photos of each part and a proposal, then previewed. */
    @Test
    public void maintenanceInspectionIsRecordedAndPreviewed() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        onSiteAt(31.2304, 121.4737);
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        main.findViewById(R.id.img_before).performClick(); // yesterday's plan
        Activity detail = openOrder(main, "S24060005");
        // The maintenance button must be enabled for this order before the inspection can start.
        assertTrue(detail.findViewById(R.id.btn_maintenance).isEnabled());
        detail.findViewById(R.id.btn_maintenance).performClick();
        Activity problems = AppTestSupport.next(detail, WAIT);
        assertEquals(MaintenanceProblemSelectionActivity.class, problems.getClass());
        RecyclerView problemList = (RecyclerView) problems.findViewById(R.id.maintenanceProblemList);
        // Eleven problem rows. Row 1 comes checked, and rows 4 and 9 are checked here, which gives
        // the three PROBLEM_ID records checked at the end.
        assertTrue(AppTestSupport.waitFor(() -> problemList.getAdapter().getItemCount() == 11, WAIT));
        AppTestSupport.settle();
        row(problemList, 4).findViewById(R.id.checkBox).performClick();
        row(problemList, 9).findViewById(R.id.checkBox).performClick();
        assertTrue(((CheckBox) row(problemList, 1).findViewById(R.id.checkBox)).isChecked());
        problems.findViewById(R.id.nextBtn).performClick();

        Activity basic = AppTestSupport.next(problems, WAIT);
        assertEquals(MaintenanceBasicInfoActivity.class, basic.getClass());
        RecyclerView counts = (RecyclerView) basic.findViewById(R.id.maintenanceProblemList);
        assertTrue(AppTestSupport.waitFor(() -> counts.getAdapter().getItemCount() == 8, WAIT));
        AppTestSupport.settle();
        // Row 1 is stepped up twice and rows 2 and 4 once each. Row 7 therefore shows the total 2
        // + 1 + 1 = 4, and the preview lists the counts 2, 1 and 1.
        row(counts, 1).findViewById(R.id.add).performClick();
        row(counts, 1).findViewById(R.id.add).performClick();
        row(counts, 2).findViewById(R.id.add).performClick();
        row(counts, 4).findViewById(R.id.add).performClick();
        // Row 7, the last of the eight rows, holds the total.
        assertEquals("4", ((TextView) row(counts, 7).findViewById(R.id.totalTv)).getText().toString());
        basic.findViewById(R.id.nextBtn).performClick();

        Activity images = AppTestSupport.next(basic, WAIT);
        assertEquals(MaintenanceAddImageActivity.class, images.getClass());
        AppTestSupport.settle();
        RecyclerView slots = (RecyclerView) images.findViewById(R.id.imageList);
        // every preset photo of the four parts (3 + 3 + 12 + 12), each taken in its slot
        int taken = 0;
        for (int position = emptySlot(slots); position >= 0; position = emptySlot(slots)) {
            takeSlotPhoto(images, slots, position);
            // The lambda needs an effectively final copy of the count, so each round copies it
            // into uploaded. The store must then hold that many pr_images rows for the order.
            int uploaded = ++taken;
            assertTrue(AppTestSupport.waitFor(() -> read(server, () -> server.store().table("pr_images").find("MGTNO", "S24060005").size() == uploaded), WAIT));
        }
        // 3 + 3 + 12 + 12 = 30 preset slots, with one photo each.
        assertEquals(30, taken);
        ((EditText) row(slots, slots.getAdapter().getItemCount() - 1).findViewById(R.id.proposalEt)).setText("建议清洗外机热交换器");
        images.findViewById(R.id.previewBtn).performClick();

        Activity preview = AppTestSupport.next(images, WAIT);
        assertEquals(MaintenancePreviewActivity.class, preview.getClass());
        List<String> shown = new ArrayList<String>();
        int photos = 0;
        // Each preview row is recorded as its name, or as name=value when it has a value. Rows of
        // item type 4 that carry an image are counted as photos.
        for (MaintenancePreviewModel item : previewed(preview)) {
            shown.add(item.getValue() == null ? item.getName() : item.getName() + "=" + item.getValue());
            photos += item.getItemType() == 4 && item.getImage() != null ? 1 : 0;
        }
        assertEquals(30, photos);
        // The first twelve rows: the problem headings with the checked problems, then the counts
        // from the page before, then the first part's heading.
        assertEquals(Arrays.asList("问题描述", "室内机", "过滤网脏堵", "室外机", "冷媒不足", "基本信息", "机器台数", "室内机=2", "室外机=1", "作业人员", "技师=1", "现场情况"),
                shown.subList(0, 12));
        // The proposal typed above, and a row further down the list, must both be present.
        assertTrue(shown.containsAll(Arrays.asList("现场提案", "建议清洗外机热交换器", "外机热敏电阻扫灰")));
        preview.findViewById(R.id.okBtn).performClick();
        // The OK button closes the whole chain of steps, leaving the detail page.
        for (Activity step : Arrays.asList(preview, images, basic, problems)) {
            assertTrue(step.getClass().getSimpleName(), step.isFinishing());
        }

        List<String> saved = new ArrayList<String>();
        for (JSONObject p : server.store().table("pr_problems").find("MGTNO", "S24060005")) {
            saved.add(p.getString("PROBLEM_ID"));
        }
        // Three problem ids in the store's order: the preset row and the two rows checked here.
        assertEquals(Arrays.asList("10026", "10101", "10202"), saved);
        // B101 holds the count that was stepped up twice.
        assertEquals("2", server.store().table("pr_counts").first("MGTNO", "S24060005", "DISCR_CD", "B101").getString("COUNT"));
        // The proposal is stored as a pr_images record whose TYPE is Integer.MAX_VALUE, with the
        // typed text as its DESCRIPTION.
        assertEquals("建议清洗外机热交换器", server.store().table("pr_images").first("MGTNO", "S24060005", "TYPE", String.valueOf(Integer.MAX_VALUE)).getString("DESCRIPTION"));
    }

    /** The problem page wants a problem (YES alone is none) or NO, and shows again what was saved. */
    @Test
    public void maintenanceProblemsNeedAChoiceAndComeBackAsSaved() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // The step is started with maintenance() rather than from an order detail.
        Activity problems = AppTestSupport.start(maintenance(MaintenanceProblemSelectionActivity.class, "B24050007"));
        RecyclerView list = (RecyclerView) problems.findViewById(R.id.maintenanceProblemList);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11, WAIT));
        AppTestSupport.settle();
        // Nothing is chosen yet.
        problems.findViewById(R.id.nextBtn).performClick();
        assertEquals("请选择问题后再继续", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.checkBox).performClick();
        // Cleared so that the next assertion sees a toast from the second click, since its text is
        // the same as the first one.
        ShadowToast.reset();
        problems.findViewById(R.id.nextBtn).performClick();
        assertEquals("请选择问题后再继续", ShadowToast.getTextOfLatestToast());
        // No next step was started.
        assertNull(shadowOf(problems).peekNextStartedActivity());

        // Checking row 2 unchecks row 1 and disables row 4, and the page then moves on.
        row(list, 2).findViewById(R.id.checkBox).performClick();
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.checkBox)).isChecked());
        assertFalse(row(list, 4).findViewById(R.id.checkBox).isEnabled());
        problems.findViewById(R.id.nextBtn).performClick();
        Activity basic = AppTestSupport.next(problems, WAIT);
        assertEquals(MaintenanceBasicInfoActivity.class, basic.getClass());
        // Moving on saved row 2's id as the order's only problem.
        assertEquals("10027", server.store().table("pr_problems").first("MGTNO", "B24050007").getString("PROBLEM_ID"));
        AppTestSupport.settle();
        basic.finish();
        problems.finish();

        // A new page for the same order loads the saved choice: row 2 checked, row 1 unchecked,
        // row 4 disabled.
        Activity again = AppTestSupport.start(maintenance(MaintenanceProblemSelectionActivity.class, "B24050007"));
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.maintenanceProblemList);
        assertTrue(AppTestSupport.waitFor(() -> shown.getAdapter().getItemCount() == 11, WAIT));
        AppTestSupport.settle();
        assertTrue(((CheckBox) row(shown, 2).findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) row(shown, 1).findViewById(R.id.checkBox)).isChecked());
        assertFalse(row(shown, 4).findViewById(R.id.checkBox).isEnabled());
    }

    /** No preview before every part has its photos; a photo slot of one's own wants its text first; a photo comes back on the next visit and can be deleted. */
    @Test
    public void maintenancePhotosNeedTextComeBackAndCanBeDeleted() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        onSiteAt(31.2304, 121.4737);
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // a photo record of the order that the server holds without its number
        JSONObject unnumbered = new JSONObject();
        // The ID lets the test delete this record later. NO is empty, and the page must still load
        // with it present.
        unnumbered.put("ID", "900001");
        unnumbered.put("MGTNO", "B24050007");
        unnumbered.put("BRNUM", "01");
        unnumbered.put("TYPE", "1");
        unnumbered.put("NO", "");
        server.store().table("pr_images").upsert(unnumbered);
        Activity images = AppTestSupport.start(maintenance(MaintenanceAddImageActivity.class, "B24050007"));
        AppTestSupport.settle();
        // With no photos, the preview is refused with the first part's minimum.
        images.findViewById(R.id.previewBtn).performClick();
        assertEquals("现场情况至少上传3张", ShadowToast.getTextOfLatestToast());
        // No preview was started.
        assertNull(shadowOf(images).peekNextStartedActivity());

        // the 现场情况 part's own slot, after its three preset ones
        RecyclerView slots = (RecyclerView) images.findViewById(R.id.imageList);
        // Slot 4 is an editable slot: tapping its picture before any text is typed gives a toast.
        row(slots, 4).findViewById(R.id.processImageView).performClick();
        assertEquals("请先输入描述信息", ShadowToast.getTextOfLatestToast());
        Dialog offered = ShadowDialog.getLatestDialog();
        // Passes when no dialog was opened, when the latest dialog is closed, or when it is not
        // the photo source chooser.
        assertTrue("photo source offered", offered == null || !offered.isShowing() || offered.findViewById(R.id.camera) == null);
        ((EditText) row(slots, 4).findViewById(R.id.editText)).setText("空调铭牌");
        // With a description in the slot, the camera path uploads the photo.
        takeSlotPhoto(images, slots, 4);
        assertTrue(AppTestSupport.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The slot's position is stored as NO, its part as TYPE and the typed text as DESCRIPTION.
        JSONObject saved = server.store().table("pr_images").first("MGTNO", "B24050007", "NO", "4");
        assertEquals("1", saved.getString("TYPE"));
        assertEquals("4", saved.getString("NO"));
        assertEquals("空调铭牌", saved.getString("DESCRIPTION"));
        AppTestSupport.settle();
        images.finish();

        Activity again = AppTestSupport.start(maintenance(MaintenanceAddImageActivity.class, "B24050007"));
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.imageList);
        List<ImageAndTextBean> beans = ((MaintenanceAddImageActivity.ImageListAdapter) shown.getAdapter()).getData();
        // Polled because the slot's image is loaded from the server after the page opens.
        assertTrue(AppTestSupport.waitFor(() -> beans.get(4).getImage() != null, WAIT));
        AppTestSupport.settle();
        // Loading leaves no dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The unnumbered record is removed here so that only the slot's photo is left for the
        // delete check below.
        server.store().table("pr_images").delete("ID", "900001");
        assertEquals("空调铭牌", ((EditText) row(shown, 4).findViewById(R.id.editText)).getText().toString());
        // Closing the slot's picture deletes the photo on the server and clears the slot's image.
        row(shown, 4).findViewById(R.id.closeIv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // No record of the order is left.
        assertNull(server.store().table("pr_images").first("MGTNO", "B24050007"));
        assertNull(beans.get(4).getImage());

        // a photo taken again in its slot replaces it, and one picked from the gallery leaves the gallery's file as it is
        takeSlotPhoto(again, shown, 1);
        // Slot 1 again: the new photo replaces the first, so slot 1 still counts once.
        takeSlotPhoto(again, shown, 1);
        row(shown, 2).findViewById(R.id.processImageView).performClick();
        // The chooser's file option opens the gallery instead of the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.file).performClick();
        Intent gallery = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        picked.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Kept to show below that the app did not write over the gallery's file.
        byte[] original = Files.readAllBytes(picked.toPath());
        // the gallery app's own Uri for the picture, whose file path the app asks it for
        Uri media = Uri.parse("content://gallery/images/1");
        // The content resolver answers a query for that Uri with a cursor whose first row gives
        // the picked file's path for any column.
        shadowOf(again.getContentResolver()).setCursor(media, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return picked.getPath();
            }

            @Override
            public void close() {
            }
        });
        ShadowToast.reset();
        // The gallery hands back its Uri as the result's data.
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media));
        assertTrue(AppTestSupport.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        AppTestSupport.settle();
        // The gallery file's bytes are unchanged after the upload.
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
        // Slots 1 and 2 each hold one type "1" record, because the retaken photo replaced the
        // earlier one.
        assertEquals(2, server.store().table("pr_images").find("MGTNO", "B24050007", "TYPE", "1").size());
        again.findViewById(R.id.previewBtn).performClick();
        // Two of the part's three photos are not enough.
        assertEquals("现场情况至少上传3张", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** The device on site: its position known to Android's location service, an SD card, camera and storage allowed. */
    private static void onSiteAt(double latitude, double longitude) throws Exception {
        // AppTestSupport.locate registers the position, which the photo records on the server
        // carry as GPS_LATITUDE and GPS_LONGITUDE.
        AppTestSupport.locate(latitude, longitude);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each Robolectric test has its own storage folders, while the support library keeps the
        // folders of a FileProvider's paths for the whole JVM: start from the folders of this test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted on the shadow application, so the app's checks for these permissions pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Answers the camera the activity opened as a camera app does: a JPEG picture of the size
     * written to the file the app's FileProvider Uri names, then RESULT_OK with no data.
     */
    private static File takePicture(Activity activity, int width, int height) throws Exception {
        // With null data, the result carries no Intent at all.
        return takePicture(activity, width, height, null);
    }

    /** As above, with the result's data as the camera app gives it. */
    private static File takePicture(Activity activity, int width, int height, Intent data) throws Exception {
        // The camera intent is the next activity the app started; taking it here removes it from
        // the shadow's queue.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no camera opened: " + ShadowToast.getTextOfLatestToast(), camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's file paths name external storage "external"
        assertTrue(target.toString(), target.getPath().startsWith("/external/"));
        // For example, a Uri path of "/external/a/b.jpg" gives the file a/b.jpg under external
        // storage.
        File file = new File(Environment.getExternalStorageDirectory(), target.getPath().substring("/external/".length()));
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeded with the width, so a given size produces the same pixels on every run.
        Random grain = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // XOR with a random value below 0x40 changes only the low six bits of the colour.
                // The grain keeps the JPEG from being one flat colour.
                picture.setRGB(x, y, 0x3366AA ^ grain.nextInt(0x40));
            }
        }
        // ImageIO.write returns false when it finds no writer for the format.
        assertTrue(ImageIO.write(picture, "jpg", file));
        // The result goes to the activity that asked, through the same intent it started.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, data);
        // Runs the main looper so the activity has handled the result before the file is returned.
        idle();
        return file;
    }

    /** PhotoAddActivity as the photo list opens it when the technician keeps the current location. */
    private static Intent photoAdd(String mgtno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAddActivity.class);
        intent.putExtra("delivNm", "周女士");
        // manageNo names the order that the photo belongs to.
        intent.putExtra("manageNo", mgtno);
        intent.putExtra("isSelect", true);
        return intent;
    }

    /** A step of the maintenance inspection as the step before it opens it. */
    private static Intent maintenance(Class<? extends Activity> step, String mgtno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), step);
        // Each step reads the order and the branch from these two extras.
        intent.putExtra("MGTNO", mgtno);
        intent.putExtra("BRNUM", "01");
        return intent;
    }

    /** A photo of the order on the server, as an upload of an earlier visit left it. */
    private static void uploadedEarlier(NextdrbrServer server, String mgtno, String appendNo, String type) throws Exception {
        // The store path of the bytes, linked to the row through _FILE.
        String path = "append/" + mgtno + "-01-" + appendNo;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // 640 by 480 in one colour, the width the detail page test looks for.
        BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 640, 480);
        g.dispose();
        ImageIO.write(picture, "jpg", jpeg);
        server.store().putFile(path, jpeg.toByteArray());
        JSONObject row = new JSONObject();
        row.put("MGTNO", mgtno);
        row.put("BRNUM", "01");
        row.put("APPENDNO", appendNo);
        row.put("APPEND_KBN", type);
        // appendNo becomes the last digit of the file name's time and of the upload time's
        // seconds, so it must be a single digit for the times to keep their form.
        row.put("FILE_NAME", mgtno + "_2024060112000" + appendNo + ".jpg");
        row.put("UPLOAD_DATE", "2024-06-01 12:00:0" + appendNo);
        // _FILE is the store's key for the bytes; the first test reads the bytes back through it.
        row.put("_FILE", path);
        server.store().table("appends").upsert(row);
    }

    /** The first preset photo slot of the four parts that has no photo yet, or -1. */
    private static int emptySlot(RecyclerView slots) {
        List<ImageAndTextBean> beans = ((MaintenanceAddImageActivity.ImageListAdapter) slots.getAdapter()).getData();
        for (int i = 0; i < beans.size(); i++) {
            ImageAndTextBean bean = beans.get(i);
            // A preset slot has item type 1, no image, text that cannot be edited, and a type of
            // at most 4. An editable slot or one of a higher type is passed over.
            if (bean.getItemType() == 1 && bean.getImage() == null && !bean.isEditEnable() && bean.getType() <= 4) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the slot's picture, chooses the camera in the dialog and takes the photo. */
    private static void takeSlotPhoto(Activity images, RecyclerView slots, int position) throws Exception {
        row(slots, position).findViewById(R.id.processImageView).performClick();
        // The latest dialog is the chooser that the tap opened.
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        choose.findViewById(R.id.camera).performClick();
        // Cleared so the wait below sees the toast of this upload, not one left over from an
        // earlier slot.
        ShadowToast.reset();
        // Each slot photo is 320 by 240.
        takePicture(images, 320, 240);
        assertTrue(AppTestSupport.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        AppTestSupport.settle();
    }

    /** The row of the list at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A row far down the list has no view holder until it is scrolled to and laid out, which
        // the idle call lets happen.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * The preview's list data, read straight from its BaseQuickAdapter; the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<MaintenancePreviewModel> previewed(Activity preview) {
        return ((BaseQuickAdapter<MaintenancePreviewModel, ?>) ((RecyclerView) preview.findViewById(R.id.previewList)).getAdapter()).getData();
    }

    /** The photo types the photo list shows, row by row. */
    private static List<String> rowTypes(RecyclerView rows) {
        List<String> types = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // row scrolls each row into view, so a long list is read in full.
            types.add(((TextView) row(rows, i).findViewById(R.id.textType)).getText().toString());
        }
        return types;
    }

    /** A finger swiping the row from right to left and letting go. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // Worked example: a row 1080 wide starts at x = 1070 and moves 107 at each step, reaching
        // 0 at step 10.
        int y = view.getHeight() / 2;
        int x = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * x / 10, y, 0));
        }
        // Lifted at x = 0, 200 after the down event, which is past the last move at 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 0, y, 0));
        idle();
    }

    /** Reads the server's records while no request is changing them. */
    private static boolean read(NextdrbrServer server, BooleanSupplier condition) {
        // Holds the store's monitor, so the condition runs only while no other code synchronized
        // on the store is inside it.
        synchronized (server.store()) {
            return condition.getAsBoolean();
        }
    }

}
