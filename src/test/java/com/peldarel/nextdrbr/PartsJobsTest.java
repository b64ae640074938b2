/*
 * Drives the app's parts screens end to end under Robolectric as a signed-in technician: catalogue
 * lookup, warehouse-out requests, receiving shipped parts, returning parts, and QR scans both
 * online and offline. Each test signs in, moves between activities by clicking views, and picks up
 * each screen that opens through AppTestSupport.next. It then checks the shown texts, the toasts
 * and the rows that AppTestSupport.server()'s store holds afterwards. The private helpers at the
 * end hold the shared steps: tab switches the bottom bar, rows waits for a list to reach a count,
 * click taps a laid-out row, and scanned answers the scanner with a result. Two tests change a
 * store row or the active network and put them back in finally blocks.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.idle;
import static com.peldarel.nextdrbr.AppTestSupport.openOrder;
import static com.peldarel.nextdrbr.AppTestSupport.returnResult;
import static com.peldarel.nextdrbr.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.ui.FunctionalClassificationActivity;
import com.peldarel.nextdrbr.ui.GuaranteeListActivity2;
import com.peldarel.nextdrbr.ui.InputResultActivity;
import com.peldarel.nextdrbr.ui.ModelSelectActivity;
import com.peldarel.nextdrbr.ui.OutHouseActivity;
import com.peldarel.nextdrbr.ui.OutHouseDetailedActivity;
import com.peldarel.nextdrbr.ui.PartReceivedOKActivity;
import com.peldarel.nextdrbr.ui.PartReturnActivity;
import com.peldarel.nextdrbr.ui.PartReturnDetailActivity;
import com.peldarel.nextdrbr.ui.PartsSelectActivity;
import com.peldarel.nextdrbr.ui.ReceivedPartListActivity;
import com.peldarel.nextdrbr.ui.ZxingActivity2;
import com.peldarel.nextdrbr.ui.ZxingResultActivity;

import java.io.IOException;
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

import standin.server.Store;

/** Parts logistics and the QR lookup, as a technician does them. */
public class PartsJobsTest extends AppJobTest {

    @Test
    public void looksUpPartsInTheCatalogueByClassificationAndModel() throws Exception {
        // Every test begins with its own sign-in; the activity returned is the main screen the
        // tech01 account lands on, and all further navigation starts from it.
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Index 1 is the SEARCH tab in tab's order; the classification, model and search views
        // used below belong to it.
        tab(main, 1);

        main.findViewById(R.id.ll_model).performClick();
        // next waits up to 5000 ms for the activity that main started from the click, so asserting
        // its class proves which picker opened.
        Activity classes = AppTestSupport.next(main, 5000);
        assertEquals(FunctionalClassificationActivity.class, classes.getClass());
        ListView classList = (ListView) classes.findViewById(R.id.lst_infomation);
        // rows both waits for the five classifications and lets the list lay them out, which click
        // needs before it can find a row view.
        rows(classList, 5);
        click(classList, 1);
        // returnResult hands the picker's result back to main, which fills txt_matchtype; row 1
        // yields the first real class, while row 0 is the blank row the next test uses to clear
        // it.
        returnResult(classes, main);
        assertEquals("01 电气部件", text(main, R.id.txt_matchtype));

        main.findViewById(R.id.ll_model_name).performClick();
        Activity models = AppTestSupport.next(main, 5000);
        assertEquals(ModelSelectActivity.class, models.getClass());
        ((EditText) models.findViewById(R.id.edt_search)).setText("FTXS25");
        models.findViewById(R.id.btn_select).performClick();
        ListView modelList = (ListView) models.findViewById(R.id.lst_select);
        // The search text FTXS25 must narrow the models to exactly one row, whose pick writes the
        // full model name into txt_matchname.
        rows(modelList, 1);
        click(modelList, 0);
        returnResult(models, main);
        assertEquals("FTXS25KV2C", text(main, R.id.txt_matchname));

        main.findViewById(R.id.btn_search).performClick();
        Activity parts = AppTestSupport.next(main, 5000);
        assertEquals(PartsSelectActivity.class, parts.getClass());
        ListView partList = (ListView) parts.findViewById(R.id.lst_lv_parts_select);
        // Classification and model together yield three parts, and the expected list below follows
        // the adapter's order.
        rows(partList, 3);
        List<String> rows = new ArrayList<String>();
        // Each row is rebuilt from its ApplyModel item as PRTSNUM, DEM_UP and TRADESTK joined by
        // spaces, so "P1001 361.6 3" means part P1001 with DEM_UP 361.6 and TRADESTK 3.
        for (int i = 0; i < count(partList); i++) {
            ApplyModel p = (ApplyModel) partList.getAdapter().getItem(i);
            rows.add(p.getPRTSNUM() + " " + p.getDEM_UP() + " " + p.getTRADESTK());
        }
        assertEquals(Arrays.asList("P1001 361.6 3", "P1002 237.3 2", "P1003 39.55 10"), rows);
        // looked up only: nothing to confirm
        assertEquals(View.INVISIBLE, parts.findViewById(R.id.title_bar_right_txt).getVisibility());
    }

    @Test
    public void catalogueSearchNeedsACriterionAndTheBlankRowClearsTheClassification() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        tab(main, 1);
        // With no classification, model or part name set, the search only toasts; a null
        // peekNextStartedActivity shows that no screen was queued.
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("请至少输入一个查询条件！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // Picking row 2 first and the blank row 0 second checks that the blank row clears an
        // earlier choice rather than merely starting empty.
        for (int position : new int[] {2, 0}) {
            main.findViewById(R.id.ll_model).performClick();
            Activity classes = AppTestSupport.next(main, 5000);
            ListView classList = (ListView) classes.findViewById(R.id.lst_infomation);
            rows(classList, 5);
            click(classList, position);
            returnResult(classes, main);
        }
        // After the blank row the classification text is empty, so the search is refused again.
        assertEquals("", text(main, R.id.txt_matchtype));
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("请至少输入一个查询条件！", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.edt_partsname)).setText("主板");
        // btn_reset must blank the part name field, so a search after the reset is refused even
        // though text had been typed.
        main.findViewById(R.id.btn_reset).performClick();
        assertEquals("", text(main, R.id.edt_partsname));
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("请至少输入一个查询条件！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void tracksAndCancelsTheWarehouseOutRequestsOfAnOrder() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // outHouses opens order S24060001's detail and then its warehouse-out screen, where the
        // order's two requests appear as two group rows.
        Activity houses = outHouses(main, "S24060001");
        assertEquals(OutHouseActivity.class, houses.getClass());
        ListView groups = (ListView) houses.findViewById(R.id.listViewHouse);
        rows(groups, 2);
        List<String> shown = AppTestSupport.texts(houses);
        // Passing shown.toString() as the message prints every visible text when one of the
        // expected texts is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("IR00000001", "IR00000002", "第1台", "FTXS25KV2C", "MN001001", "客厅")));

        // the request not yet shipped: its parts asked for and allotted, and the delete button
        shadowOf(groups).populateItems();
        // Group children exist only after populateItems; child 1 is the group of the
        // not-yet-shipped request, and its nested item list needs its own populateItems before a
        // child can be tapped.
        ListView items = (ListView) groups.getChildAt(1).findViewById(R.id.lvItemOutHouse);
        shadowOf(items).populateItems();
        // Tapping llButton of the first item opens OutHouseDetailedActivity for that request.
        items.getChildAt(0).findViewById(R.id.llButton).performClick();
        Activity detail = AppTestSupport.next(houses, 5000);
        assertEquals(OutHouseDetailedActivity.class, detail.getClass());
        ListView demand = (ListView) detail.findViewById(R.id.lvOHD);
        rows(demand, 1);
        assertTrue(AppTestSupport.texts(detail).containsAll(Arrays.asList("MTR-25", "室内风扇电机")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
        // txtAvailable switches the detail to the allotted view: the delete button hides and lvKY
        // lists the single part P1002 allotted to the demanded fan motor MTR-25.
        detail.findViewById(R.id.txtAvailable).performClick();
        idle();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(1, count((ListView) detail.findViewById(R.id.lvKY)));
        assertTrue(AppTestSupport.texts(detail).containsAll(Arrays.asList("室内风扇电机", "P1002")));
        // txtDemand switches back to the demand view before the delete button is tapped.
        detail.findViewById(R.id.txtDemand).performClick();

        detail.findViewById(R.id.btn_delete).performClick();
        // The delete round-trips to the server, so the test polls up to 10000 ms for the success
        // toast; the detail then finishes.
        assertTrue(AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(detail.isFinishing());
        // Only the deleted request IR00000002 leaves krds_requests; the shipped IR00000001 of the
        // same order stays.
        assertNull(requests().first("KURADASINOIRAINO", "IR00000002"));
        assertNotNull(requests().first("KURADASINOIRAINO", "IR00000001"));
    }

    @Test
    public void warehouseOutRequestShippedOrGoneMeanwhileIsNotDeleted() throws Exception {
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // a shipped request offers no delete
        Activity shipped = outHouseDetail("IR00000001", "1", "KD00000001", "1");
        rows((ListView) shipped.findViewById(R.id.lvOHD), 1);
        assertEquals(View.GONE, shipped.findViewById(R.id.btn_delete).getVisibility());

        // shipped after the technician opened it
        JSONObject request = JSONObject.parseObject("{KURADASINOIRAINO:'IR00000091',MGTNO:'S24069991',SE_CD:'SE001',REQUESTDATE:'20240601',"
                + "krdsIraiItem:[{REPAIR_SBU_NO:'1',KURADASINO:'KD00000091',status:'0',"
                + "krdsDetail:[{LINENO:'1',PRTSNUM:'P1003',VOL:'1',HKAT_STATUS:'0',DIV_NM:'温度传感器',SPEC_NM:'TH-01'}],"
                + "krdsDetailAlloc:[{DTLNO:'1',LINENO:'1',PRTSNAME:'温度传感器',ALLOC_PRTSNUM:'P1003',ALLOCVOL:'1',SHPTCOMPLTDATE:''}]}]}");
        // upsert puts in a request whose one allocation has status '0' and an empty
        // SHPTCOMPLTDATE, so the detail opened next still offers delete.
        requests().upsert(request);
        Activity late = outHouseDetail("IR00000091", "1", "KD00000091", "0");
        rows((ListView) late.findViewById(R.id.lvOHD), 1);
        // The allocation gets a ship date after the screen has loaded, as if it was shipped
        // meanwhile; the delete must then be refused and the request kept.
        request.getJSONArray("krdsIraiItem").getJSONObject(0).getJSONArray("krdsDetailAlloc").getJSONObject(0).put("SHPTCOMPLTDATE", "20240602");
        late.findViewById(R.id.btn_delete).performClick();
        // The refusal toast reads that the request has already left the warehouse, and the screen
        // closes anyway.
        assertTrue(AppTestSupport.waitFor(() -> "已出库,无法删除".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(late.isFinishing());
        assertNotNull(requests().first("KURADASINOIRAINO", "IR00000091"));

        // gone after the technician opened it
        request.getJSONArray("krdsIraiItem").getJSONObject(0).getJSONArray("krdsDetailAlloc").getJSONObject(0).put("SHPTCOMPLTDATE", "");
        // The ship date is cleared again so this third detail loads as deletable, and the request
        // is then removed from the store before the tap.
        Activity gone = outHouseDetail("IR00000091", "1", "KD00000091", "0");
        rows((ListView) gone.findViewById(R.id.lvOHD), 1);
        requests().delete("KURADASINOIRAINO", "IR00000091");
        gone.findViewById(R.id.btn_delete).performClick();
        // A request that vanished yields the server-error toast asking to delete later, and the
        // screen still finishes.
        assertTrue(AppTestSupport.waitFor(() -> "服务器出错,请稍后再删除".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(gone.isFinishing());
    }

    @Test
    public void receivesTheShippedPartsOfACustomer() throws Exception {
        // straight from signing in: the parts screens go by the technician's own SE_CD
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Index 2 is RECEIVED; tapping it shows a popup that offers receiving or returning parts,
        // and choosing ll_part_received dismisses it.
        tab(main, 2);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_part_received).performClick();
        assertFalse(popup.isShowing());

        // shipped yesterday to 上海华东贸易有限公司
        pickDate(main, -1);
        ((EditText) main.findViewById(R.id.et_deliv_name)).setText("华东");
        main.findViewById(R.id.btn_manage_search).performClick();
        Activity list = AppTestSupport.next(main, 5000);
        assertEquals(ReceivedPartListActivity.class, list.getClass());
        ListView parts = (ListView) list.findViewById(R.id.pinnedListView);
        // Three rows come back for that day and customer, and row 0 carries slip SH00000002 in
        // textItem.
        rows(parts, 3);
        assertEquals("SH00000002", text(parts.getChildAt(0), R.id.textItem));
        assertTrue(AppTestSupport.texts(list).containsAll(Arrays.asList("排水软管", "2", "密封胶泥", "FVXG50NV2C")));

        // Confirming first asks in a dialog; btnRight agrees, and PartReceivedOKActivity opens
        // only after the server has answered, hence the 10000 ms wait.
        list.findViewById(R.id.btn_received_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("已确认所有部件与数量无误吗？", text(confirm, R.id.tvContent));
        confirm.findViewById(R.id.btnRight).performClick();
        Activity ok = AppTestSupport.next(list, 10000);
        assertEquals(PartReceivedOKActivity.class, ok.getClass());
        assertTrue(list.isFinishing());
        Store store = AppTestSupport.server().store();
        // On the server the shipment is marked received "1", and part T1001 of management number
        // B24060002 now shows totalCount 2 in part_imports.
        assertEquals("1", store.table("shipments").first("shptno", "SH00000002").getString("received"));
        assertEquals(2, store.table("part_imports").first("mgtno", "B24060002", "partCode", "T1001").getIntValue("totalCount"));

        // again: every shipment still waiting for the technician
        ok.findViewById(R.id.btn_received_again).performClick();
        Activity again = AppTestSupport.next(ok, 5000);
        assertEquals(ReceivedPartListActivity.class, again.getClass());
        ListView waiting = (ListView) again.findViewById(R.id.pinnedListView);
        rows(waiting, 2);
        assertEquals("SH00000001", text(waiting.getChildAt(0), R.id.textItem));
    }

    @Test
    public void receivingNeedsACriterionAndFailsOnceAnotherReceivedTheSlip() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        tab(main, 2);
        // Only dismissing the popup leaves main on the receive page with every field empty.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // btn_manage_search needs a customer name or management number and btn_output_menu needs a
        // slip number; with neither, both only toast.
        main.findViewById(R.id.btn_manage_search).performClick();
        assertEquals("请输入客户名或管理NO.后再检索", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_output_menu).performClick();
        assertEquals("请输入出库单后再检索", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // the slip of yesterday's shipment scanned, and received by someone else before confirming
        pickDate(main, -1);
        // btn_scan_qr starts the scanner, and scanned answers it with SH00000001 as if read from
        // the slip.
        main.findViewById(R.id.btn_scan_qr).performClick();
        scanned(main, "SH00000001");
        Activity list = AppTestSupport.next(main, 5000);
        assertEquals(ReceivedPartListActivity.class, list.getClass());
        ListView parts = (ListView) list.findViewById(R.id.pinnedListView);
        rows(parts, 2);
        // The slip is marked received only after the list has loaded, so only the confirm call
        // sees the change.
        JSONObject slip = AppTestSupport.server().store().table("shipments").first("shptno", "SH00000001");
        slip.put("received", "1");
        // The finally sets "received" back to "0" so other tests still find SH00000001 waiting,
        // even when an assertion here fails.
        try {
            list.findViewById(R.id.btn_received_confirm).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "出库单SH00000001已接收".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // On this refusal the list stays open instead of moving on to the OK screen.
            assertFalse(list.isFinishing());
        } finally {
            slip.put("received", "0");
        }
    }

    @Test
    public void returnsPartsNewAndOldAndExplainsTheShortfall() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        tab(main, 2);
        // The popup's ll_part_return opens the list of orders with parts to return.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_part_return).performClick();
        Activity orders = AppTestSupport.next(main, 5000);
        assertEquals(PartReturnActivity.class, orders.getClass());
        ListView list = (ListView) orders.findViewById(R.id.lst_return);
        // The order list fills asynchronously, so the test waits for at least two rows and then
        // idles so their views bind.
        assertTrue(AppTestSupport.waitFor(() -> count(list) >= 2, 10000));
        idle();
        List<String> shown = AppTestSupport.texts(orders);
        // Each order shows its management number, customer and state, here returnable for
        // S24060005 and under approval for B24050007.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("S24060005", "吴先生", "可返还", "B24050007", "孙先生", "审批中")));

        // yesterday's order: 2 fan motors received, 1 used; 1 new one goes back, the old one stays with the customer
        for (int i = 0; i < count(list); i++) {
            // Rows are built through the adapter instead of taken from laid-out children, so the
            // matching order is found wherever it sits; its ll_part_return_mgtno area is the tap
            // target.
            View row = list.getAdapter().getView(i, null, list);
            if ("S24060005".equals(text(row, R.id.tv_mgtno))) {
                row.findViewById(R.id.ll_part_return_mgtno).performClick();
            }
        }
        Activity detail = AppTestSupport.next(orders, 5000);
        assertEquals(PartReturnDetailActivity.class, detail.getClass());
        // Opening the detail finishes the order list.
        assertTrue(orders.isFinishing());
        ListView parts = (ListView) detail.findViewById(R.id.lv_return_detail);
        rows(parts, 1);
        View part = parts.getChildAt(0);
        // The eight texts from P1002 onward are compared as one block, so any change in the detail
        // row's field order fails here.
        assertEquals(Arrays.asList("P1002", "室内风扇电机", "1", "2", "0", "1", "0", "1"), AppTestSupport.texts(detail).subList(
                AppTestSupport.texts(detail).indexOf("P1002"), AppTestSupport.texts(detail).indexOf("P1002") + 8));
        ((EditText) part.findViewById(R.id.et_new_return)).setText("1");
        detail.findViewById(R.id.title_bar_right_txt).performClick();
        // With fewer old parts returned than owed, submitting is refused until the remark
        // explaining the shortfall is filled in.
        assertEquals("旧件实际返还数量小于应返还数量,请填写未返还原因后再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_old_part_not_return_remark)).setText("旧件客户留存");
        detail.findViewById(R.id.title_bar_right_txt).performClick();
        // With the remark set, the second submit reaches the server and the screen finishes after
        // the success toast.
        assertTrue(AppTestSupport.waitFor(() -> "部品返还提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(detail.isFinishing());
        Store store = AppTestSupport.server().store();
        // part_imports now records newReturn 1 and oldReturn 0 for S24060005's P1002, while
        // part_returns keeps the remark with approva 1.
        JSONObject returned = store.table("part_imports").first("mgtno", "S24060005", "partCode", "P1002");
        assertEquals(1, returned.getIntValue("newReturn"));
        assertEquals(0, returned.getIntValue("oldReturn"));
        JSONObject order = store.table("part_returns").first("mgtno", "S24060005");
        assertEquals("旧件客户留存", order.getString("oldRemark"));
        assertEquals(1, order.getIntValue("approva"));
    }

    @Test
    public void returnOfMoreThanOwedOrOfAnApprovedOrderIsRefused() throws Exception {
        // as the return list opens the approved order of 孙先生
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // The intent carries the extras the return list sends for the approved order B24050007;
        // with them the screen shows both the under-approval and the approved label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartReturnDetailActivity.class);
        intent.putExtra("mgtno", "B24050007");
        intent.putExtra("NM", "孙先生");
        intent.putExtra("ADDR2", "上海市浦东新区张江路88弄5号301室");
        intent.putExtra("partApprova", 1);
        intent.putExtra("corrrank", "B");
        intent.putExtra("newApprova", 3);
        intent.putExtra("oldApprova", 3);
        intent.putExtra("newRemark", "");
        intent.putExtra("oldRemark", "");
        Activity detail = AppTestSupport.start(intent);
        ListView parts = (ListView) detail.findViewById(R.id.lv_return_detail);
        rows(parts, 1);
        assertTrue(AppTestSupport.texts(detail).containsAll(Arrays.asList("审批中", "审批通过☑", "温度传感器")));
        View part = parts.getChildAt(0);
        ((EditText) part.findViewById(R.id.et_new_return)).setText("2");
        ((EditText) part.findViewById(R.id.et_old_return)).setText("1");
        detail.findViewById(R.id.title_bar_right_txt).performClick();
        assertEquals("实际返还数量不能大于应返还数量", ShadowToast.getTextOfLatestToast());

        ((EditText) part.findViewById(R.id.et_new_return)).setText("1");
        detail.findViewById(R.id.title_bar_right_txt).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "该部品已审批通过,无法提交".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(detail.isFinishing());
        assertEquals(0, AppTestSupport.server().store().table("part_imports").first("mgtno", "B24050007").getIntValue("newReturn"));

        // leaving asks first
        detail.findViewById(R.id.btn_back_to_part_return_list).performClick();
        // Leaving first asks for confirmation; btnLeft keeps the screen and btnRight, tried next,
        // closes it.
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃本次返还登录吗？", text(leave, R.id.tvContent));
        leave.findViewById(R.id.btnLeft).performClick();
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.btn_back_to_part_return_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void scansAUnitsQrCodeToFindItsMachineRecord() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Index 3 is MINE, whose ll_zxing starts the scanner.
        tab(main, 3);
        // The scanned text is a web address whose REPAIRNO query value, RN24050008, is the repair
        // number looked up.
        Activity result = scanFromMine(main, "http://qr.example/unit?REPAIRNO=RN24050008");
        assertEquals(ZxingResultActivity.class, result.getClass());
        ListView machines = (ListView) result.findViewById(R.id.lst_result);
        rows(machines, 1);
        assertTrue(AppTestSupport.texts(result).toString(), AppTestSupport.texts(result)
                .containsAll(Arrays.asList("RN24050008", "RXS25KV2C", "MN001009", "阳台", "2022-07")));
        // looked up from the Mine page: only shown, not handed anywhere
        click(machines, 0);
        assertFalse(result.isFinishing());
    }

    @Test
    public void offlineScanListsTheStoredMachinesAndRejectsBadCodes() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // Waits until sign-in has stored GuaranteeModel rows in the local database, since the
        // offline scan reads only those.
        assertTrue(AppTestSupport.waitFor(() -> !NextApplication.getDB().findAll(GuaranteeModel.class).isEmpty(), 10000));
        tab(main, 3);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see itself offline; the earlier info is kept so the
        // finally can restore it.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            // RN0001 is shorter than ten characters, so the app toasts that the repair number is
            // too short yet still opens GuaranteeListActivity2.
            Activity list = scanFromMine(main, "REPAIRNO=RN0001");
            assertEquals(GuaranteeListActivity2.class, list.getClass());
            assertEquals("维修编号不足十位", ShadowToast.getTextOfLatestToast());
            // Without the REPAIRNO= prefix the code is rejected as badly formatted; toastOf runs
            // the scan and returns the latest toast.
            assertEquals("编码格式不正确", toastOf(() -> scanFromMine(main, "RN00000001")));

            // only the stored machines of the customer whose result form was opened last, with the scanned number
            List<GuaranteeModel> stored = NextApplication.getDB().findAll(GuaranteeModel.class);
            // The loop keeps the first stored machine whose REPAIR_NO has ten characters, the
            // length the scan accepts.
            GuaranteeModel unit = null;
            for (GuaranteeModel m : stored) {
                unit = unit == null && m.getREPAIR_NO().length() == 10 ? m : unit;
            }
            // InputResultActivity.delivId is a static field the offline list filters by; setting
            // it plays having opened that customer's result form last.
            InputResultActivity.delivId = unit.getDELIV_ID();
            list = scanFromMine(main, "REPAIRNO=" + unit.getREPAIR_NO());
            ListView machines = (ListView) list.findViewById(R.id.clv_guarantee);
            // same counts the stored machines matching both DELIV_ID and REPAIR_NO; being below
            // the total shows the filter drops rows, and it must equal the rows listed.
            int same = 0;
            for (GuaranteeModel m : stored) {
                same += m.getDELIV_ID().equals(unit.getDELIV_ID()) && m.getREPAIR_NO().equals(unit.getREPAIR_NO()) ? 1 : 0;
            }
            assertTrue(same < stored.size());
            assertEquals(same, count(machines));
            idle();
            assertTrue(AppTestSupport.texts(list).containsAll(Arrays.asList(unit.getMODEL(), unit.getMN())));
            // Offline, the list also offers btn_addnew.
            assertEquals(View.VISIBLE, list.findViewById(R.id.btn_addnew).getVisibility());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    /** Scans the QR code of the text from the Mine page and returns the screen that opens. */
    private static Activity scanFromMine(Activity main, String text) {
        // ll_zxing on the Mine page starts the scanner that scanned answers.
        main.findViewById(R.id.ll_zxing).performClick();
        scanned(main, text);
        return AppTestSupport.next(main, 5000);
    }

    /**
     * The scanner (ZxingActivity2, over the camera) the screen opened reads the code and returns
     * its text as "result", as the scanner does.
     */
    private static void scanned(Activity caller, String text) {
        // getNextStartedActivity takes the scanner intent off the queue of started activities, so
        // the next one queued is the screen opened from the result.
        Intent scanner = shadowOf(caller).getNextStartedActivity();
        assertEquals(ZxingActivity2.class.getName(), scanner.getComponent().getClassName());
        // receiveResult delivers RESULT_OK with the text under "result" to the caller's
        // onActivityResult, and idle then runs whatever that posts.
        shadowOf(caller).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        idle();
    }

    private static String toastOf(Runnable action) {
        // Returns whatever toast is latest after the action, which is an earlier one if the action
        // shows none.
        action.run();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The warehouse-out requests of the day's order, opened from its detail page. */
    private static Activity outHouses(Activity main, String mgtno) throws IOException {
        // openOrder opens the order's detail page, whose btn_outhouse leads to the requests.
        Activity detail = openOrder(main, mgtno);
        detail.findViewById(R.id.btn_outhouse).performClick();
        return AppTestSupport.next(detail, 5000);
    }

    /** Picks the day so many days from today in the received page's date dialog. */
    private static void pickDate(Activity main, int days) {
        main.findViewById(R.id.tv_date).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls across months: -1 on the first of a month gives the last
        // day of the month before.
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The date dialog's negative button is the one that applies the date here; after idle,
        // tv_date must show it as yyyy-MM-dd.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(main, R.id.tv_date));
    }

    /** The detail of a warehouse-out request as OutHouseActivity opens it. */
    private static Activity outHouseDetail(String irai, String sbu, String kuradasino, String status) {
        // The extras copy those OutHouseActivity sends, so the detail can be opened for any
        // request without going through an order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutHouseDetailedActivity.class);
        intent.putExtra("KURADASINOIRAINO", irai);
        intent.putExtra("REPAIR_SBU_NO", sbu);
        intent.putExtra("KURADASINO", kuradasino);
        intent.putExtra("STATUS", status);
        return AppTestSupport.start(intent);
    }

    private static Store.Table requests() throws IOException {
        // Every call asks AppTestSupport.server() anew, which is why it can throw IOException; the
        // table holds requests keyed by KURADASINOIRAINO.
        return AppTestSupport.server().store().table("krds_requests");
    }

    /** Taps the bottom bar's tab at the index (WORK, SEARCH, RECEIVED, MINE). */
    private static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(index).performClick();
        // idle lets the tab's click handlers and any popup finish before the test reads views.
        idle();
    }

    /** Waits until the list shows so many rows, laid out. */
    private static void rows(ListView list, int rows) {
        // On timeout the message shows the last count, where -1 means the list still has no
        // adapter.
        assertTrue("rows: " + count(list), AppTestSupport.waitFor(() -> count(list) == rows, 10000));
        idle();
    }

    private static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        // -1 for a missing adapter differs from an empty list's 0, so waiting for zero rows cannot
        // pass before an adapter exists.
        return a == null ? -1 : a.getCount();
    }

    private static void click(ListView list, int position) {
        // populateItems lays the rows out; a row's child index is its position minus the first
        // visible one, so an off-screen position gives null and fails the assert.
        shadowOf(list).populateItems();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        // performItemClick calls the list's item click listener as a real tap does, with the
        // adapter's id for that position.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

}
