/*
 * Robolectric tests that drive the app's report screens as a signed-in technician and then check
 * the outcome in three places: the widgets on screen, the NextdrbrServer "reports" table, and the
 * local database from NextApplication.getDB(). Each test follows one path: sign in, reach an order
 * (plan list, search or the "mine" page), open the edit screen and answer the home/commercial
 * dialog that always appears first, then edit, save, submit, clear or list. Network work finishes
 * asynchronously, so every check of server or UI state is polled with AppTestSupport.waitFor, and
 * AppTestSupport.settle is called before widgets are read. The private helpers at the end chain
 * into that flow (findOrder, openReportOf, chooseInDialog, pickDealer and so on) and read server
 * rows by management number through report, base and serverCheck.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.mgtnos;
import static com.peldarel.nextdrbr.AppTestSupport.returnResult;
import static com.peldarel.nextdrbr.AppTestSupport.row;
import static com.peldarel.nextdrbr.AppTestSupport.tapRow;
import static com.peldarel.nextdrbr.AppTestSupport.text;
import static com.peldarel.nextdrbr.AppTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.peldarel.nextdrbr.adapter.ImageListAdapter;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.ui.DealerSelectActivity;
import com.peldarel.nextdrbr.ui.InnerDoorSelectActivity;
import com.peldarel.nextdrbr.ui.PhotoPreviewActivity;
import com.peldarel.nextdrbr.ui.ReporterIDSelectActivity;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterCheckItemEditActivity;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterEditActivity;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterListActivity;
import com.peldarel.nextdrbr.widget.HomeBusinessDialog;
import com.peldarel.nextdrbr.widget.WorkTelDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;

/** Trouble-solve reports (故障解决报告书): write, record check items, submit, start without an order, browse. */
public class ReportJobsTest extends AppJobTest {

    /**
     * Limit passed to every AppTestSupport.waitFor and AppTestSupport.next call; waitFor's result
     * is always asserted, so a condition that never holds within this limit fails the test rather
     * than hanging it.
     */
    private static final long WAIT = 10000;

    /** A report is written for an order: business kind, project, dealer, leader and phone, saved to the server. */
    @Test
    public void reportIsWrittenForAnOrderAndSaved() throws Exception {
        // The server handle is taken first so its stored reports can be read after each UI step.
        NextdrbrServer server = AppTestSupport.server();
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Asserting that the plan list holds exactly S24060005 guarantees that row 0, tapped
        // below, is that order.
        main.findViewById(R.id.img_before).performClick();
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(plan).equals(Arrays.asList("S24060005")), WAIT));
        AppTestSupport.settle();
        // openReportOf returns only once the HomeBusinessDialog is up, so chooseInDialog can be
        // called next without a wait.
        Activity edit = openReportOf(tapRow(main, plan, 0));
        // Row 0 of that dialog is the home choice: it shows as "家中" and is saved as
        // homeBusinessFlg "1"; row 1 gives "商用" and "2", as the no-order test shows.
        chooseInDialog(0);
        // a new report is saved as soon as it is loaded, and so gets its number
        assertTrue(AppTestSupport.waitFor(() -> report(server, "S24060005") != null, WAIT));
        // Settling lets the loaded report fill the spinners before they are read.
        AppTestSupport.settle();
        assertEquals("家中", text(edit, R.id.reporter_trad));
        // Area and office are preselected for this user; the office chosen here is what is later
        // saved as officeId "OF01".
        assertEquals("华东区", ((Spinner) edit.findViewById(R.id.area_Spinner)).getSelectedItem());
        assertEquals("上海营业所", ((Spinner) edit.findViewById(R.id.office_Spinner)).getSelectedItem());

        type(edit, R.id.reporter_projectnameEdit, "张江公寓空调检查");
        type(edit, R.id.reporter_overall_projectEdit, "施工整体良好");
        // Row 2 of the dealer picker is the second real dealer, since row 0 is blank; it is saved
        // as dealerId "DL002".
        pickDealer(edit, 2);
        assertEquals("浦东制冷设备有限公司", text(edit, R.id.reporter_dealerTv));

        // The focus order matters: the field gets focus, is filled, then loses focus to another
        // field, and only after that is the WorkTelDialog awaited, so the phone lookup is tied to
        // leaving the field, not to typing.
        EditText leader = (EditText) edit.findViewById(R.id.reporter_constructionleadernameEdit);
        leader.requestFocus();
        leader.setText("林工");
        edit.findViewById(R.id.reporter_projectnameEdit).requestFocus();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WorkTelDialog, WAIT));
        // Row 0 of the phone dialog copies 13900000002 into the phone field.
        chooseInDialog(0);
        assertEquals("13900000002", text(edit, R.id.reporter_constructionleadertelEdit));

        edit.findViewById(R.id.saveBtn).performClick();
        // The save is asynchronous, so the test polls the server's project name instead of the
        // toast, then settles so the toast is posted.
        assertTrue(AppTestSupport.waitFor(() -> "张江公寓空调检查".equals(base(server, "S24060005").getString("prjName")), WAIT));
        AppTestSupport.settle();
        assertEquals("报告书保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject base = base(server, "S24060005");
        // values keeps the key order, so each expected string lines up with the key at the same
        // position.
        assertEquals(Arrays.asList("DL002", "林工", "13900000002", "施工整体良好", "1", "OF01", "10"), values(base,
                "dealerId", "workLeader", "workLeaderTel", "PROJECT_GENERAL_REVIEW", "homeBusinessFlg", "officeId", "approveStatus"));
        // Nine check items are stored with the report, matching the nine rows of the check-item
        // tab in the other tests.
        assertEquals(9, report(server, "S24060005").getJSONArray("checkItemList").size());
        // the local copy carries the number the server gave
        List<ReporterBaseDBModel> local = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = 'S24060005'");
        // The local row has no number of its own; it takes the reporterId the server assigned on
        // the first save.
        assertEquals(base.getString("reporterId"), local.get(0).getReporterId());
        assertEquals("0", local.get(0).getModifyFlg());
    }

    /** Check items of the report get their results and a photo, are saved, and are cleared again. */
    @Test
    public void checkItemResultsAreRecordedWithAPhotoAndCleared() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // openReport reaches the order through search, unlike the plan list used above.
        Activity edit = openReport(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24050013");
        // Row 1 picks commercial use for this report.
        chooseInDialog(1);
        assertTrue(AppTestSupport.waitFor(() -> report(server, "S24050013") != null, WAIT));
        AppTestSupport.settle();

        edit.findViewById(R.id.checkitemBtn).performClick();
        ListView items = (ListView) edit.findViewById(R.id.checkitemlist);
        // The check-item tab loads asynchronously; the nine rows must be in the adapter before row
        // 1 can be opened.
        assertTrue(AppTestSupport.waitFor(() -> items.getAdapter().getCount() == 9, WAIT));
        // The row view is built from the adapter rather than taken from the screen, so the click
        // works before the list lays out; position and id are both 1.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Activity check = AppTestSupport.next(edit, WAIT);
        assertEquals(TroubleSolveReporterCheckItemEditActivity.class, check.getClass());
        ListView sub = (ListView) check.findViewById(R.id.subcheckitemlist);
        // Two children means both items of the chosen group are laid out, so getChildAt(0) and
        // getChildAt(1) are valid.
        assertTrue(AppTestSupport.waitFor(() -> sub.getChildCount() == 2, WAIT));
        assertEquals("重要", text(sub.getChildAt(0), R.id.pointTv));
        assertEquals("必达", text(sub.getChildAt(0), R.id.addinTv));
        ((Spinner) sub.getChildAt(0).findViewById(R.id.resultSpinner)).setSelection(1);
        ((Spinner) sub.getChildAt(1).findViewById(R.id.resultSpinner)).setSelection(1);
        // Picking spinner entry 1 sets itemRs to "1"; the test polls the adapter's model because
        // the spinner updates it through a listener, not at once.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(((CheckItemResultDBModel) sub.getAdapter().getItem(1)).getItemRs()), WAIT));

        check.findViewById(R.id.picSelectBtn).performClick();
        // The picker is started for a result with ACTION_GET_CONTENT; the test answers it with a
        // file Uri from photo().
        ShadowActivity.IntentForResult gallery = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(check).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(check))));
        GridView photos = (GridView) check.findViewById(R.id.photoGridView);
        // Entry 0 starts as the camera placeholder; once mCameraFlg is false the picked picture
        // has taken its place.
        assertTrue(AppTestSupport.waitFor(() -> !((ImageListAdapter.EditingBitmap) photos.getAdapter().getItem(0)).mCameraFlg, WAIT));
        // mLocPath is the device copy of the picture, whose deletion on clear is checked later.
        String image = ((ImageListAdapter.EditingBitmap) photos.getAdapter().getItem(0)).mLocPath;
        assertTrue(new File(image).isFile());

        // back to the report: the group is passed, with its photo, in the local store
        check.findViewById(R.id.title_bar_left_layout).performClick();
        // returnResult hands the check screen's result back to the edit screen, which refreshes
        // its list from it.
        returnResult(check, edit);
        // Rows 1 and 2 show the two passed items; row 4 belongs to a group not touched here, so it
        // stays unchecked.
        assertEquals(Arrays.asList("合格", "合格", "未检查"), results(items, 1, 2, 4));
        // The group's own row is the one with an empty itemId; it holds the group result and the
        // photo path.
        CheckItemResultDBModel group = checkRow("G01", "");
        assertEquals("1", group.getGrpRs());
        assertEquals(image, group.getGrpLocRsImage());

        edit.findViewById(R.id.saveBtn).performClick();
        // Polling the server row for item I02 confirms the save reached the server, not just the
        // local store.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(serverCheck(server, "S24050013", "G01", "I02").getString("itemRs")), WAIT));
        AppTestSupport.settle();

        // cleared: the server drops the results, the report comes back with the empty items
        edit.findViewById(R.id.reporter_ClearBt).performClick();
        // The clear button asks first; btnRight confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("检查结果及照片将被删除，继续吗？", text(confirm.findViewById(R.id.tvContent)));
        confirm.findViewById(R.id.btnRight).performClick();
        // After clearing, the report is loaded again like a new one, so the home/commercial dialog
        // returns and must be answered before it continues.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeBusinessDialog, WAIT));
        chooseInDialog(1);
        // Clearing resets the server's item result to "0", the same value as a never-checked item.
        assertTrue(AppTestSupport.waitFor(() -> "0".equals(serverCheck(server, "S24050013", "G01", "I02").getString("itemRs")), WAIT));
        AppTestSupport.settle();
        // Locally the item result returns to "0", the group photo path becomes empty and the
        // picture file is deleted.
        assertEquals("0", checkRow("G01", "I01").getItemRs());
        assertEquals("", checkRow("G01", "").getGrpLocRsImage());
        assertFalse(new File(image).exists());
        edit.findViewById(R.id.checkitemBtn).performClick();
        // Rows 1, 2 and 4 all read unchecked once the tab reloads from the cleared data.
        assertTrue(AppTestSupport.waitFor(() -> results(items, 1, 2, 4).equals(Arrays.asList("未检查", "未检查", "未检查")), WAIT));
    }

    /** A filled-in report with an installed unit and a photo is submitted for approval. */
    @Test
    public void reportIsSubmittedForApproval() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity edit = openReport(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24050015");
        chooseInDialog(0);
        assertTrue(AppTestSupport.waitFor(() -> report(server, "S24050015") != null, WAIT));
        AppTestSupport.settle();
        // The number given on the first save is kept to compare with the result the edit screen
        // returns on submit.
        String reporterId = base(server, "S24050015").getString("reporterId");

        type(edit, R.id.reporter_projectnameEdit, "明珠大厦空调改造");
        type(edit, R.id.reporter_constructionleadernameEdit, "黄工");
        type(edit, R.id.reporter_constructionleadertelEdit, "13900000001");
        type(edit, R.id.reporter_overall_projectEdit, "符合要求");
        ((Spinner) edit.findViewById(R.id.reporter_workTypeSpinnerSpinner)).setSelection(1);
        pickDealer(edit, 1);

        // One outdoor unit is needed to submit; it is saved in guaranteeList with guaType "2".
        addOutdoorUnit(edit, "RXYQ10", "2");

        edit.findViewById(R.id.checkitemBtn).performClick();
        GridView photos = (GridView) edit.findViewById(R.id.gridview_commentphoto);
        // One child is the add slot only; clicking its image opens a dialog whose btnLeft starts
        // the gallery pick.
        assertTrue(AppTestSupport.waitFor(() -> photos.getChildCount() == 1, WAIT));
        photos.getChildAt(0).findViewById(R.id.local_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(edit))));
        // Two adapter entries mean the picked picture was added beside the add slot.
        assertTrue(AppTestSupport.waitFor(() -> photos.getAdapter().getCount() == 2, WAIT));

        edit.findViewById(R.id.commitBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要提交?", text(confirm.findViewById(R.id.tvContent)));
        // btnRight confirms the submit; the edit screen then finishes with a result instead of
        // staying open.
        confirm.findViewById(R.id.btnRight).performClick();
        assertTrue(AppTestSupport.waitFor(edit::isFinishing, WAIT));
        AppTestSupport.settle();
        assertEquals("报告书提交成功", ShadowToast.getTextOfLatestToast());
        // The result carries status "20" and the same reporterId, so the screen that opened the
        // report can update that entry.
        assertEquals(TroubleSolveReporterEditActivity.REPORTER_EDIT_START, shadowOf(edit).getResultCode());
        assertEquals("20", shadowOf(edit).getResultIntent().getStringExtra("status"));
        assertEquals(reporterId, shadowOf(edit).getResultIntent().getStringExtra("reporterId"));

        // the server holds the report under approval, its unit, the uploaded photo and a PDF
        JSONObject base = base(server, "S24050015");
        assertEquals(Arrays.asList("20", "明珠大厦空调改造"), values(base, "approveStatus", "prjName"));
        JSONObject unit = report(server, "S24050015").getJSONArray("guaranteeList").getJSONObject(0);
        assertEquals(Arrays.asList("2", "RXYQ10", "2"), values(unit, "guaType", "model", "count"));
        byte[] jpeg = server.store().file(base.getString("imgNetPath1"));
        // The picked file was PNG, so the JPEG start marker 0xFF 0xD8 at the head of the uploaded
        // file shows the picture was re-encoded before upload.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        // ISO-8859-1 maps each byte to one character, so startsWith checks the raw "%PDF" header
        // bytes of the stored PDF.
        assertTrue(new String(server.store().file(base.getString("pdfPath")), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        ReporterBaseDBModel local = NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "mgtNo = 'S24050015'").get(0);
        assertEquals("20", local.getApproveStatus());
        assertEquals(base.getString("imgNetPath1"), local.getImgNetPath1());
        // Once the photo is uploaded, its local modify flag is "0" and its server path matches the
        // one on the server.
        assertEquals("0", local.getImgModifyFlg1());

        // on a device that holds no copy, the report opens read-only with its photo from the server
        NextApplication.getDB().dropDb();
        // The same intent opens the same report; once submitted it shows the PDF button and hides
        // the bottom bar of actions, so it can no longer be edited.
        Activity again = AppTestSupport.start(edit.getIntent());
        AppTestSupport.settle();
        assertTrue(again.findViewById(R.id.reporter_pdfBtn).isShown());
        assertFalse(again.findViewById(R.id.bottomLL).isShown());
        again.findViewById(R.id.checkitemBtn).performClick();
        GridView shown = (GridView) again.findViewById(R.id.gridview_commentphoto);
        assertTrue(AppTestSupport.waitFor(() -> shown.getChildCount() == 1, WAIT));
        shown.getChildAt(0).findViewById(R.id.local_image).performClick();
        Activity preview = AppTestSupport.next(again, WAIT);
        assertEquals(PhotoPreviewActivity.class, preview.getClass());
        // The preview gets a path to a fresh download of the server photo, which must differ from
        // the deleted local path.
        String copy = ((List<?>) preview.getIntent().getSerializableExtra("imageData")).get(0).toString();
        assertTrue(new File(copy).isFile());
        assertNotEquals(local.getImgLocPath1(), copy);
    }

    /** A report is started without a work order, from the "mine" page, and saved under a new number. */
    @Test
    public void reportIsStartedWithoutAWorkOrder() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // The table size before the test lets it find the new report at index before and check
        // that a later save adds no row.
        int before = server.store().table("reports").all().size();
        Activity main = AppTestSupport.signIn("tech02", "Passw0rd2");
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(3).performClick();
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.ll_report_start) != null, WAIT));
        main.findViewById(R.id.ll_report_start).performClick();
        Activity edit = AppTestSupport.next(main, WAIT);
        assertEquals(TroubleSolveReporterEditActivity.class, edit.getClass());
        // Flag 1 marks a report started without an order.
        assertEquals(1, edit.getIntent().getIntExtra("flag", -1));
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeBusinessDialog, WAIT));
        // Row 1 chooses commercial use, saved as homeBusinessFlg "2" and shown as "商用".
        chooseInDialog(1);
        assertTrue(AppTestSupport.waitFor(() -> server.store().table("reports").all().size() == before + 1, WAIT));
        AppTestSupport.settle();
        assertEquals("报告书保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject started = server.store().table("reports").all().get(before);
        JSONObject base = started.getJSONObject("baseInfo");
        // The new report has no management number: mgtNo trims to empty and NO_BOOK_CREATE_FLG is
        // "1".
        assertEquals("", base.getString("mgtNo").trim());
        assertEquals(Arrays.asList("1", "2", "tech02"), values(base, "NO_BOOK_CREATE_FLG", "homeBusinessFlg", "userId"));
        assertEquals(9, started.getJSONArray("checkItemList").size());
        assertEquals("商用", text(edit, R.id.reporter_trad));
        // For a report without an order the no-rank-review box starts checked.
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_no_rank_review)).isChecked());

        // saved again, the same report is updated
        type(edit, R.id.reporter_projectnameEdit, "徐汇商场巡检");
        edit.findViewById(R.id.saveBtn).performClick();
        // The test polls the entry fetched before the save; the unchanged table size then proves
        // the same report was updated rather than a second one added.
        assertTrue(AppTestSupport.waitFor(() -> "徐汇商场巡检".equals(started.getJSONObject("baseInfo").getString("prjName")), WAIT));
        AppTestSupport.settle();
        assertEquals(before + 1, server.store().table("reports").all().size());
        // The office defaults for a report without an order still give officeId "OF01".
        assertEquals("OF01", started.getJSONObject("baseInfo").getString("officeId"));
    }

    /** My reports, and no other technician's, are listed with their status; an approved one's PDF is fetched, opened and shared; the list is filtered by office. */
    @Test
    public void reportsAreListedAndAReportPdfIsOpenedAndShared() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity list = openReportList(AppTestSupport.signIn("tech01", "Passw0rd1"));
        ListView rows = (ListView) list.findViewById(R.id.reporter_list);
        // row returns null when the number is not on screen; both numbers here must be listed for
        // the later asserts to work.
        View approved = row(rows, "B24050014");
        View rejected = row(rows, "B24050017");
        assertEquals("已审批", text(approved, R.id.statusTv));
        assertEquals("华东贸易仓库空调检查", text(approved, R.id.projectnameTv));
        assertEquals("驳回", text(rejected, R.id.statusTv));
        assertEquals(View.VISIBLE, approved.findViewById(R.id.pdfTv).getVisibility());
        // The PDF link is shown only for the approved report; the rejected row hides it with
        // INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, rejected.findViewById(R.id.pdfTv).getVisibility());
        // The count label starts with the total, followed by a full-width space, and must equal
        // the adapter's row count.
        assertTrue(text(list, R.id.reporter_countTv).startsWith("全部 " + rows.getAdapter().getCount() + "　"));
        // S24060006 belongs to tech02, so it never appears in tech01's list.
        assertNull(row(rows, "S24060006"));

        // the PDF comes from the server in pieces, is kept on the device and opened in a viewer
        int logged = server.logLines().size();
        approved.findViewById(R.id.pdfTv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, WAIT));
        // More than one successful downloadPDF call for one file shows the PDF is fetched in
        // pieces.
        assertTrue(server.logLines().stream().skip(logged).filter(l -> l.contains("rt.downloadPDF -> code true")).count() > 1);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        byte[] pdf = server.store().file("/report/pdf/RP20240600001.pdf");
        // The viewer intent points at the device copy, which must match the server file byte for
        // byte.
        assertArrayEquals(pdf, Files.readAllBytes(new File(view.getData().getPath()).toPath()));

        // a long press shares the same file, already on the device
        logged = server.logLines().size();
        // The long press starts no new download: the log size stays at the value recorded just
        // before it.
        approved.findViewById(R.id.pdfTv).performLongClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file shared through the chooser is the same Uri the viewer opened.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(logged, server.logLines().size());
        AppTestSupport.settle();

        // filtered to the Hangzhou office, only its rejected report is left: tech02's rejected
        // report there (S24060006) is neither listed nor counted
        list.findViewById(R.id.reporter_filterBtn).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Settling lets the filter dialog fill its spinners before the area is read.
        AppTestSupport.settle();
        assertEquals("华东区", ((Spinner) filter.findViewById(R.id.area_Spinner)).getSelectedItem());
        ((Spinner) filter.findViewById(R.id.office_Spinner)).setSelection(2);
        assertEquals("杭州营业所", ((Spinner) filter.findViewById(R.id.office_Spinner)).getSelectedItem());
        filter.findViewById(R.id.okBtn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1, WAIT));
        // Each status count is computed over the filtered list, so only the one rejected report is
        // counted.
        assertEquals("全部 1　作成中 0　审批中 0　已审批 0　驳回 1", text(list, R.id.reporter_countTv));
        AppTestSupport.settle();
        assertEquals("B24050017", text(rows.getChildAt(0), R.id.noTv));
    }

    /** A reserved report number picked for the order replaces the number the new report got. */
    @Test
    public void aReservedReportNumberReplacesTheNewOne() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity edit = openReport(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24050016");
        chooseInDialog(0);
        assertTrue(AppTestSupport.waitFor(() -> report(server, "S24050016") != null, WAIT));
        AppTestSupport.settle();
        // The number the new report got is kept to check that it is gone from the server after the
        // reserved one replaces it.
        String first = base(server, "S24050016").getString("reporterId");

        edit.findViewById(R.id.reporteIDLL).performClick();
        Activity numbers = AppTestSupport.next(edit, WAIT);
        assertEquals(ReporterIDSelectActivity.class, numbers.getClass());
        ListView list = (ListView) numbers.findViewById(R.id.lst_infomation);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0, WAIT));
        int pick = -1;
        // Rows are built from the adapter, not read from the screen, so a matching row that is off
        // screen is still found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("RY0002".equals(text(list.getAdapter().getView(i, null, list), R.id.reporterIdTv))) {
                pick = i;
            }
        }
        list.performItemClick(null, pick, pick);
        returnResult(numbers, edit);
        // Picking the reserved number loads its stored project name into the form.
        assertTrue(AppTestSupport.waitFor(() -> "华东贸易办公室".equals(text(edit, R.id.reporter_projectnameEdit)), WAIT));
        AppTestSupport.settle();

        edit.findViewById(R.id.saveBtn).performClick();
        // The wait ends only when the old number's report is gone and a report for the order
        // exists, so the replacement is complete.
        assertTrue(AppTestSupport.waitFor(() -> server.store().table("reports").first("reporterId", first) == null
                && report(server, "S24050016") != null, WAIT));
        AppTestSupport.settle();
        assertEquals("RY0002", base(server, "S24050016").getString("reporterId"));
        // Exactly one report remains for the order, so the replacement left no second copy.
        assertEquals(1, server.store().table("reports").find(Collections.singletonMap("mgtNo", "S24050016")).size());
        assertFalse(NextApplication.getDB().findAllByWhere(ReporterBaseDBModel.class, "reporterId = 'RY0002'").isEmpty());
    }

    /** A report is not submitted while a required field, the reason for rank E-2 or an installed unit is missing; indoor units differ in model. */
    @Test
    public void submitIsRefusedUntilTheReportIsComplete() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity edit = openReport(AppTestSupport.signIn("tech01", "Passw0rd1"), "S24050012");
        chooseInDialog(1);
        assertTrue(AppTestSupport.waitFor(() -> report(server, "S24050012") != null, WAIT));
        AppTestSupport.settle();
        // Log lines from the load are skipped, so the check below sees only the commit attempts.
        int logged = server.logLines().size();

        // With nothing filled in, commit stops at the required-fields toast.
        edit.findViewById(R.id.commitBtn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "请填写所有必填项目".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        type(edit, R.id.reporter_projectnameEdit, "马女士家空调检查");
        type(edit, R.id.reporter_constructionleadernameEdit, "黄工");
        type(edit, R.id.reporter_constructionleadertelEdit, "13900000001");
        type(edit, R.id.reporter_overall_projectEdit, "良好");
        ((Spinner) edit.findViewById(R.id.reporter_workTypeSpinnerSpinner)).setSelection(1);
        pickDealer(edit, 1);
        // commercial use with fewer than 15 items checked is rated E-2, which needs its reason
        assertEquals("E-2", text(edit, R.id.reporter_rankTv));
        assertTrue(edit.findViewById(R.id.ll_rason).isShown());
        // The next refusal shows the same text, so the toast is reset; otherwise the wait would
        // pass on the earlier toast.
        ShadowToast.reset();
        edit.findViewById(R.id.commitBtn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "请填写所有必填项目".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // With the E-2 reason filled in, commit moves on to the next check: at least one outdoor
        // or indoor unit.
        type(edit, R.id.reporter_reason_not_available, "检查项目不足");
        edit.findViewById(R.id.commitBtn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "请至少添加一台室外机或室内机".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // No commit or save call was logged, so all three refusals were decided on the device.
        assertEquals(0, server.logLines().stream().skip(logged).filter(l -> l.contains("rt.commitReporterInfo") || l.contains("rt.saveReporterInfo")).count());

        // two indoor units of one model are refused; the second is changed
        edit.findViewById(R.id.installBtn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> edit.findViewById(R.id.installInfoLL).isShown(), WAIT));
        ListView indoor = (ListView) edit.findViewById(R.id.indoorunitlist);
        edit.findViewById(R.id.indoorunitaddBtn).performClick();
        edit.findViewById(R.id.indoorunitaddBtn).performClick();
        // Both the adapter count and the child count are awaited, so getChildAt can reach both
        // rows below.
        assertTrue(AppTestSupport.waitFor(() -> indoor.getAdapter().getCount() == 2 && indoor.getChildCount() == 2, WAIT));
        pickIndoorModel(edit, indoor, 0, 24);
        pickIndoorModel(edit, indoor, 1, 24);
        // Choosing model 24 for the second row as well is refused with a toast, leaving that row
        // to be picked again.
        assertEquals("室内机名称已存在，请重新选择!", ShadowToast.getTextOfLatestToast());
        pickIndoorModel(edit, indoor, 1, 22);
        // Model 22 is a different model, and its name shows in row 1 once the list refreshes.
        assertTrue(AppTestSupport.waitFor(() -> "内藏落地式".equals(text(indoor.getChildAt(1), R.id.unitName)), WAIT));
        ((EditText) indoor.getChildAt(0).findViewById(R.id.unitCount)).setText("3");
        ((EditText) indoor.getChildAt(1).findViewById(R.id.unitCount)).setText("1");
        edit.findViewById(R.id.commitBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要提交?", text(confirm.findViewById(R.id.tvContent)));
        // btnLeft is the other choice from the btnRight used to submit; approveStatus stays "10",
        // so nothing was submitted.
        confirm.findViewById(R.id.btnLeft).performClick();
        AppTestSupport.settle();
        assertEquals("10", base(server, "S24050012").getString("approveStatus"));
    }

    /** A failed item keeps the group's current results beside a revision to fill in, and rates the report. */
    @Test
    public void aFailedItemIsKeptWithARevisionAndRatesTheReport() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity edit = openReport(AppTestSupport.signIn("tech01", "Passw0rd1"), "B24050007");
        chooseInDialog(0);
        assertTrue(AppTestSupport.waitFor(() -> report(server, "B24050007") != null, WAIT));
        AppTestSupport.settle();
        edit.findViewById(R.id.checkitemBtn).performClick();
        ListView items = (ListView) edit.findViewById(R.id.checkitemlist);
        assertTrue(AppTestSupport.waitFor(() -> items.getAdapter().getCount() == 9, WAIT));
        // Group row 0 is opened, unlike row 1 in the photo test.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity check = AppTestSupport.next(edit, WAIT);
        ListView sub = (ListView) check.findViewById(R.id.subcheckitemlist);
        assertTrue(AppTestSupport.waitFor(() -> sub.getChildCount() == 2, WAIT));
        ((Spinner) sub.getChildAt(0).findViewById(R.id.resultSpinner)).setSelection(1);
        ((Spinner) sub.getChildAt(1).findViewById(R.id.resultSpinner)).setSelection(2);
        // Spinner entry 2 sets itemRs to "2", shown in the report list as failed.
        assertTrue(AppTestSupport.waitFor(() -> "2".equals(((CheckItemResultDBModel) sub.getAdapter().getItem(1)).getItemRs()), WAIT));

        // leaving without a photo is asked about first
        check.findViewById(R.id.title_bar_left_layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("还没有添加检查结果照片，请确认。", text(ask.findViewById(R.id.tvContent)));
        // btnLeft leaves without a photo; returnResult then delivers the check screen's result.
        ask.findViewById(R.id.btnLeft).performClick();
        returnResult(check, edit);
        assertEquals(Arrays.asList("合格", "不合格"), results(items, 1, 2));
        // The failed item leaves two group rows: grpRsFlg "1" keeps the current results and
        // grpRsFlg "2" is the revision to fill in.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(checkRow("G01", "").getGrpRsFlg(), checkRow("G01", "", "2").getGrpRsFlg()));
        // In the revision row the failed item starts empty, with itemRs "0".
        assertEquals("0", checkRow("G01", "I02", "2").getItemRs());

        // one normal item failed and one must-reach item passed: rank A, 1 must-reach point, 0 normal
        edit.findViewById(R.id.baseBtn).performClick();
        assertEquals("A * 1 * 0", text(edit, R.id.reporter_rankTv));
        edit.findViewById(R.id.saveBtn).performClick();
        // Polling the saved rank confirms the server holds the rating shown on screen.
        assertTrue(AppTestSupport.waitFor(() -> "A".equals(base(server, "B24050007").getString("rank")), WAIT));
        AppTestSupport.settle();
        // the failed item breaks a normal extra point, not a must-reach one
        assertEquals(Arrays.asList("1", "0", "1"), values(base(server, "B24050007"),
                "mustPoint", "breakMustExtraPonitCount", "breakNormalExtraPonitCount"));
        // The server keeps the failed result "2" on the current row of item I02.
        assertEquals("2", serverCheck(server, "B24050007", "G01", "I02").getString("itemRs"));
    }

    /** The report list, opened from the "mine" page. */
    private static Activity openReportList(Activity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(3).performClick();
        // The report-list entry appears only once the "mine" page is shown, so it is awaited
        // before the click.
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.ll_report_list) != null, WAIT));
        main.findViewById(R.id.ll_report_list).performClick();
        Activity list = AppTestSupport.next(main, WAIT);
        assertEquals(TroubleSolveReporterListActivity.class, list.getClass());
        // Settling lets the list load its rows before the caller reads them.
        AppTestSupport.settle();
        return list;
    }

    /** The row of the report list on screen that shows the management number, or null. */
    private static View row(ListView rows, String mgtNo) {
        // Only children laid out on screen are visited, so a row scrolled out of view also gives
        // null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (mgtNo.equals(text(rows.getChildAt(i), R.id.noTv))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Finds a finished order by its number and opens its report screen. */
    private static Activity openReport(Activity main, String mgtno) throws Exception {
        // Both steps assert the screen reached, so a wrong order number fails inside findOrder.
        return openReportOf(findOrder(main, mgtno));
    }

    /** On an order's details, the report button (open once the work is done) opens the report screen (flag 0). */
    private static Activity openReportOf(Activity detail) throws Exception {
        AppTestSupport.settle();
        // The button must already be clickable, which is checked after settling so the order
        // details have loaded.
        assertTrue(detail.findViewById(R.id.btn_inputreport).isClickable());
        detail.findViewById(R.id.btn_inputreport).performClick();
        Activity edit = AppTestSupport.next(detail, WAIT);
        assertEquals(TroubleSolveReporterEditActivity.class, edit.getClass());
        // Every report screen opens with the HomeBusinessDialog, so the caller's next step is
        // chooseInDialog.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeBusinessDialog, WAIT));
        return edit;
    }

    /** Taps a row of the list dialog on screen (home/commercial, the leader's phones). */
    private static void chooseInDialog(int position) {
        // Uses the newest dialog, so it must be called right after the dialog opens and before any
        // other dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.lv);
        // The row view is built from the adapter, and the click goes to its rl view rather than to
        // the list item.
        list.getAdapter().getView(position, null, list).findViewById(R.id.rl).performClick();
    }

    /** Picks a dealer of the chosen office in the dealer picker (row 0 is the blank one). */
    private static void pickDealer(Activity edit, int row) {
        edit.findViewById(R.id.reporter_dealerLL).performClick();
        Activity dealers = AppTestSupport.next(edit, WAIT);
        assertEquals(DealerSelectActivity.class, dealers.getClass());
        ListView list = (ListView) dealers.findViewById(R.id.lst_infomation);
        // Three rows are the blank one and two dealers; waiting for all three makes the given row
        // index valid.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3, WAIT));
        // A null view is passed because the picker handles the position alone.
        list.performItemClick(null, row, row);
        // returnResult delivers the chosen dealer to the edit screen, which fills the dealer text.
        returnResult(dealers, edit);
    }

    /** On the install tab, adds an affected outdoor unit with its model and count. */
    private static void addOutdoorUnit(Activity edit, String model, String count) {
        edit.findViewById(R.id.installBtn).performClick();
        // The install tab is shown asynchronously; its layout must be visible before the add
        // button is used.
        assertTrue(AppTestSupport.waitFor(() -> edit.findViewById(R.id.installInfoLL).isShown(), WAIT));
        edit.findViewById(R.id.outdoorunitaddBtn).performClick();
        View outdoor = edit.findViewById(R.id.outdoorunitlist);
        // The new outdoor row is created after the click, so its name field is awaited before it
        // is filled.
        assertTrue(AppTestSupport.waitFor(() -> outdoor.findViewById(R.id.unitName) != null, WAIT));
        ((EditText) outdoor.findViewById(R.id.unitName)).setText(model);
        ((EditText) outdoor.findViewById(R.id.unitCount)).setText(count);
    }

    /** Taps the model field of an indoor unit row and picks a model in the indoor unit list. */
    private static void pickIndoorModel(Activity edit, ListView indoor, int row, int model) {
        // Tapping the model field of the given row opens the model list; the chosen model is
        // written back to that row.
        indoor.getChildAt(row).findViewById(R.id.unitName).performClick();
        Activity models = AppTestSupport.next(edit, WAIT);
        assertEquals(InnerDoorSelectActivity.class, models.getClass());
        ListView list = (ListView) models.findViewById(R.id.lst_infomation);
        // The model index is a position in the model list; the row it fills is decided by the
        // tapped field.
        list.performItemClick(null, model, model);
        returnResult(models, edit);
    }

    /** A picture in the gallery, as a file. */
    private static File photo(Activity activity) throws Exception {
        // The file keeps the same name in the external cache, so each call overwrites the previous
        // picture.
        File file = new File(activity.getExternalCacheDir(), "gallery.png");
        // A 40 by 30 solid blue bitmap is enough for a valid image; it is written as PNG at
        // quality 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The results shown in the rows of the report's check-item list. */
    private static List<String> results(ListView items, int... rows) {
        // Rows are built from the adapter, so results are read whether or not the rows are on
        // screen.
        List<String> out = new ArrayList<String>();
        for (int row : rows) {
            out.add(text(items.getAdapter().getView(row, null, items), R.id.result));
        }
        return out;
    }

    /**
     * Returns the first local row for the group and item; an empty itemId selects the group's own
     * row, and get(0) throws if no row matches.
     */
    private static CheckItemResultDBModel checkRow(String grpId, String itemId) {
        return NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                "grpId = '" + grpId + "' AND itemId = '" + itemId + "'").get(0);
    }

    /**
     * grpRsFlg tells apart the current group rows ("1") from the revision rows ("2") made after a
     * failed item.
     */
    private static CheckItemResultDBModel checkRow(String grpId, String itemId, String grpRsFlg) {
        return NextApplication.getDB().findAllByWhere(CheckItemResultDBModel.class,
                "grpId = '" + grpId + "' AND itemId = '" + itemId + "' AND grpRsFlg = '" + grpRsFlg + "'").get(0);
    }

    /**
     * Returns an empty JSONObject when no item matches, so getString on it gives null and a
     * waitFor poll keeps waiting instead of throwing.
     */
    private static JSONObject serverCheck(NextdrbrServer server, String mgtNo, String grpId, String itemId) {
        for (Object o : report(server, mgtNo).getJSONArray("checkItemList")) {
            JSONObject row = (JSONObject) o;
            if (grpId.equals(row.getString("grpId")) && itemId.equals(row.getString("itemId"))) {
                return row;
            }
        }
        return new JSONObject();
    }

    /**
     * A key the row lacks gives null in the list at that position.
     */
    private static List<String> values(JSONObject row, String... keys) {
        List<String> out = new ArrayList<String>();
        for (String key : keys) {
            out.add(row.getString(key));
        }
        return out;
    }

    /**
     * Returns the first stored report whose mgtNo matches, or null before the first save.
     */
    private static JSONObject report(NextdrbrServer server, String mgtNo) {
        return server.store().table("reports").first("mgtNo", mgtNo);
    }

    /**
     * The base fields sit in the report's baseInfo object.
     */
    private static JSONObject base(NextdrbrServer server, String mgtNo) {
        return report(server, mgtNo).getJSONObject("baseInfo");
    }

    /** Finds a finished order by its management number (search on the main screen) and opens its details. */
    private static Activity findOrder(Activity main, String mgtno) throws Exception {
        // The search field on the main screen opens a separate query screen, where the number is
        // typed.
        main.findViewById(R.id.search_text).performClick();
        Activity query = AppTestSupport.next(main, WAIT);
        AppTestSupport.settle();
        EditText search = (EditText) query.findViewById(R.id.search_text);
        search.setText(mgtno);
        // The search is started through the editor action, as the keyboard's search key would do.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) query.findViewById(R.id.query_listview);
        // The result must be exactly the one order, so row 0 of the list is that order.
        assertTrue(AppTestSupport.waitFor(() -> mgtnos(found).equals(Arrays.asList(mgtno)), WAIT));
        AppTestSupport.settle();
        return tapRow(query, found, 0);
    }

}
