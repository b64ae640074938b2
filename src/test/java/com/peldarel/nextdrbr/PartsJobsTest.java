package com.peldarel.nextdrbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.AcceptDetailActivity;
import com.peldarel.nextdrbr.ui.FunctionalClassificationActivity;
import com.peldarel.nextdrbr.ui.ModelSelectActivity;
import com.peldarel.nextdrbr.ui.OutHouseActivity;
import com.peldarel.nextdrbr.ui.OutHouseDetailedActivity;
import com.peldarel.nextdrbr.ui.PartsSelectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** Parts logistics and the QR lookup: J39–J43 of the job catalogue, as a technician does them. */
@RunWith(RobolectricTestRunner.class)
public class PartsJobsTest {

    @Test
    public void looksUpPartsInTheCatalogueByClassificationAndModel() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        tab(main, 1);

        main.findViewById(R.id.ll_model).performClick();
        Activity classes = AppTestSupport.next(main, 5000);
        assertEquals(FunctionalClassificationActivity.class, classes.getClass());
        ListView classList = (ListView) classes.findViewById(R.id.lst_infomation);
        assertTrue(AppTestSupport.waitFor(() -> count(classList) == 5, 10000));
        click(classList, 1);
        returnTo(main, classes);
        assertEquals("01 电气部件", text(main, R.id.txt_matchtype));

        main.findViewById(R.id.ll_model_name).performClick();
        Activity models = AppTestSupport.next(main, 5000);
        assertEquals(ModelSelectActivity.class, models.getClass());
        ((EditText) models.findViewById(R.id.edt_search)).setText("FTXS25");
        models.findViewById(R.id.btn_select).performClick();
        ListView modelList = (ListView) models.findViewById(R.id.lst_select);
        assertTrue(AppTestSupport.waitFor(() -> count(modelList) == 1, 10000));
        click(modelList, 0);
        returnTo(main, models);
        assertEquals("FTXS25KV2C", text(main, R.id.txt_matchname));

        main.findViewById(R.id.btn_search).performClick();
        Activity parts = AppTestSupport.next(main, 5000);
        assertEquals(PartsSelectActivity.class, parts.getClass());
        ListView partList = (ListView) parts.findViewById(R.id.lst_lv_parts_select);
        assertTrue(AppTestSupport.waitFor(() -> count(partList) == 3, 10000));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < count(partList); i++) {
            ApplyModel p = (ApplyModel) partList.getAdapter().getItem(i);
            rows.add(p.getPRTSNUM() + " " + p.getDEM_UP() + " " + p.getTRADESTK());
        }
        assertEquals(Arrays.asList("P1001 361.6 3", "P1002 237.3 2", "P1003 39.55 10"), rows);
        AppTestSupport.settle();
    }

    @Test
    public void tracksAndCancelsTheWarehouseOutRequestsOfAnOrder() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        Activity houses = outHouses(main, "S24060001");
        assertEquals(OutHouseActivity.class, houses.getClass());
        ListView groups = (ListView) houses.findViewById(R.id.listViewHouse);
        assertTrue(AppTestSupport.waitFor(() -> count(groups) == 2, 10000));
        List<String> shown = AppTestSupport.texts(houses);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("IR00000001", "IR00000002", "第1台", "FTXS25KV2C", "MN001001", "客厅")));

        // the request not yet shipped: its parts asked for and allotted, and the delete button
        shadowOf(groups).populateItems();
        ListView items = (ListView) groups.getChildAt(1).findViewById(R.id.lvItemOutHouse);
        shadowOf(items).populateItems();
        items.getChildAt(0).findViewById(R.id.llButton).performClick();
        Activity detail = AppTestSupport.next(houses, 5000);
        assertEquals(OutHouseDetailedActivity.class, detail.getClass());
        ListView demand = (ListView) detail.findViewById(R.id.lvOHD);
        assertTrue(AppTestSupport.waitFor(() -> count(demand) == 1, 10000));
        assertTrue(AppTestSupport.texts(detail).containsAll(Arrays.asList("MTR-25", "室内风扇电机")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
        detail.findViewById(R.id.txtAvailable).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(1, count((ListView) detail.findViewById(R.id.lvKY)));
        assertTrue(AppTestSupport.texts(detail).containsAll(Arrays.asList("室内风扇电机", "P1002")));
        detail.findViewById(R.id.txtDemand).performClick();

        detail.findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(detail.isFinishing());
        assertNull(requests().first("KURADASINOIRAINO", "IR00000002"));
        assertNotNull(requests().first("KURADASINOIRAINO", "IR00000001"));
        AppTestSupport.settle();
    }

    @Test
    public void warehouseOutRequestShippedOrGoneMeanwhileIsNotDeleted() throws Exception {
        AppTestSupport.signIn("tech01", "Passw0rd1");
        // a shipped request offers no delete
        Activity shipped = outHouseDetail("IR00000001", "1", "KD00000001", "1");
        assertTrue(AppTestSupport.waitFor(() -> count((ListView) shipped.findViewById(R.id.lvOHD)) == 1, 10000));
        assertEquals(View.GONE, shipped.findViewById(R.id.btn_delete).getVisibility());

        // shipped after the technician opened it
        JSONObject request = JSONObject.parseObject("{KURADASINOIRAINO:'IR00000091',MGTNO:'S24069991',SE_CD:'SE001',REQUESTDATE:'20240601',"
                + "krdsIraiItem:[{REPAIR_SBU_NO:'1',KURADASINO:'KD00000091',status:'0',"
                + "krdsDetail:[{LINENO:'1',PRTSNUM:'P1003',VOL:'1',HKAT_STATUS:'0',DIV_NM:'温度传感器',SPEC_NM:'TH-01'}],"
                + "krdsDetailAlloc:[{DTLNO:'1',LINENO:'1',PRTSNAME:'温度传感器',ALLOC_PRTSNUM:'P1003',ALLOCVOL:'1',SHPTCOMPLTDATE:''}]}]}");
        requests().upsert(request);
        Activity late = outHouseDetail("IR00000091", "1", "KD00000091", "0");
        assertTrue(AppTestSupport.waitFor(() -> count((ListView) late.findViewById(R.id.lvOHD)) == 1, 10000));
        request.getJSONArray("krdsIraiItem").getJSONObject(0).getJSONArray("krdsDetailAlloc").getJSONObject(0).put("SHPTCOMPLTDATE", "20240602");
        late.findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "已出库,无法删除".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(late.isFinishing());
        assertNotNull(requests().first("KURADASINOIRAINO", "IR00000091"));

        // gone after the technician opened it
        request.getJSONArray("krdsIraiItem").getJSONObject(0).getJSONArray("krdsDetailAlloc").getJSONObject(0).put("SHPTCOMPLTDATE", "");
        Activity gone = outHouseDetail("IR00000091", "1", "KD00000091", "0");
        assertTrue(AppTestSupport.waitFor(() -> count((ListView) gone.findViewById(R.id.lvOHD)) == 1, 10000));
        requests().delete("KURADASINOIRAINO", "IR00000091");
        gone.findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "服务器出错,请稍后再删除".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(gone.isFinishing());
        AppTestSupport.settle();
    }

    /** The warehouse-out requests of the day's order, opened from its detail page. */
    private static Activity outHouses(Activity main, String mgtno) throws IOException {
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        assertTrue(AppTestSupport.waitFor(() -> count(plan) > 0, 10000));
        int position = -1;
        for (int i = 0; i < count(plan); i++) {
            if (mgtno.equals(((WorkModel) plan.getAdapter().getItem(i)).getMGTNO())) {
                position = i;
            }
        }
        click(plan, position);
        Activity detail = AppTestSupport.next(main, 5000);
        assertEquals(AcceptDetailActivity.class, detail.getClass());
        AppTestSupport.settle();
        detail.findViewById(R.id.btn_outhouse).performClick();
        return AppTestSupport.next(detail, 5000);
    }

    /** The detail of a warehouse-out request as OutHouseActivity opens it. */
    private static Activity outHouseDetail(String irai, String sbu, String kuradasino, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutHouseDetailedActivity.class);
        intent.putExtra("KURADASINOIRAINO", irai);
        intent.putExtra("REPAIR_SBU_NO", sbu);
        intent.putExtra("KURADASINO", kuradasino);
        intent.putExtra("STATUS", status);
        return AppTestSupport.start(intent);
    }

    private static Store.Table requests() throws IOException {
        return AppTestSupport.server().store().table("krds_requests");
    }

    /** Taps the bottom bar's tab at the index (WORK, SEARCH, RECEIVED, MINE). */
    private static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? -1 : a.getCount();
    }

    private static void click(ListView list, int position) {
        shadowOf(list).populateItems();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
