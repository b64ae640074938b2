/*
 * Job tests for posting charges. Each test signs in as one technician, opens the posting screen
 * MeterLoginTableauActivity for one order, and drives its sub-screens. A tap opens a screen, next
 * builds it, a row or button is chosen, and returnResult hands the choice back. The tests assert
 * both what the screens show and what the server then stores in its pp_results and part_imports
 * tables. openPosting stores the preference keys the posting screen reads, and classify and submit
 * pick a business type and cost class before posting. The other helpers find list rows, dialog
 * buttons and toasts.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.idle;
import static com.peldarel.nextdrbr.AppTestSupport.returnResult;
import static com.peldarel.nextdrbr.AppTestSupport.text;
import static com.peldarel.nextdrbr.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.BusinessTypeModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.AddYaShuJiActivity;
import com.peldarel.nextdrbr.ui.AddYaSuoJiZActivity;
import com.peldarel.nextdrbr.ui.ChangeRemarkActivity;
import com.peldarel.nextdrbr.ui.ChoiceMileageActivity;
import com.peldarel.nextdrbr.ui.ConfirmInfoActivity;
import com.peldarel.nextdrbr.ui.MainActivity;
import com.peldarel.nextdrbr.ui.MeterLoginTableauActivity;
import com.peldarel.nextdrbr.ui.ModelSelectActivity;
import com.peldarel.nextdrbr.ui.NewZuoYeFeiActivity;
import com.peldarel.nextdrbr.ui.OtherExpenseActicity;
import com.peldarel.nextdrbr.ui.PartsListsActivity;
import com.peldarel.nextdrbr.ui.PhotoTypeActivity;
import com.peldarel.nextdrbr.ui.RaDataSelectActivity;
import com.peldarel.nextdrbr.ui.SideslippingActivity;
import com.peldarel.nextdrbr.ui.TypeOfMachineActivity;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.widget.OtherExpenseDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;
import standin.server.Store;

/** Charge posting (计上): the charges, parts used, work fees, other fees and compressors of a finished job. */
public class ChargeJobsTest extends AppJobTest {

    @Test
    public void postsBusinessTypeCostClassTravelFeeAndDiscount() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // the job finished two days ago: its remarks confirmed, the posting screen follows
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        // Settles before each tap so the previous day's plan has loaded before the next day is
        // asked for.
        for (int day = 0; day < 2; day++) {
            AppTestSupport.settle();
            main.findViewById(R.id.img_before).performClick();
        }
        // Exactly one order is expected, matched by management number.
        assertTrue(AppTestSupport.waitFor(() -> plan.getAdapter().getCount() == 1
                && "C24060101".equals(((WorkModel) plan.getAdapter().getItem(0)).getMGTNO()), 10000));
        AppTestSupport.settle();
        plan.performItemClick(plan.getAdapter().getView(0, null, plan), 0, 0);
        Activity detail = AppTestSupport.next(main, 10000);
        AppTestSupport.settle();
        detail.findViewById(R.id.btn_inputresult).performClick();
        Activity remarks = AppTestSupport.next(detail, 10000);
        assertEquals(ChangeRemarkActivity.class, remarks.getClass());
        // The remarks screen is ready once its remark field has loaded from the server.
        assertTrue(AppTestSupport.waitFor(() -> "更换室内机主板".equals(text(remarks, R.id.etQuanRemark)), 10000));
        AppTestSupport.settle();
        remarks.findViewById(R.id.btn_finish).performClick();
        Activity meter = AppTestSupport.next(remarks, 10000);
        assertEquals(MeterLoginTableauActivity.class, meter.getClass());
        // The posting screen has loaded once this amount appears; the test's totals below start
        // from this 320.
        assertTrue(AppTestSupport.waitFor(() -> "320.00".equals(text(meter, R.id.textViewBuPingFei)), 10000));
        assertEquals("冯先生", text(meter, R.id.tvClientname));
        AppTestSupport.settle();

        // business type from the server's list
        meter.findViewById(R.id.textViewYeZhong).performClick();
        Activity types = AppTestSupport.next(meter, 10000);
        assertEquals(SideslippingActivity.class, types.getClass());
        pickRow(types, "商用空调");
        returnResult(types, meter);
        assertEquals("商用空调", text(meter, R.id.textViewYeZhong));

        // cost class: 有偿(Y), by the user, damaged by the user: two reasons to choose from
        meter.findViewById(R.id.textViewYuanJiaQuFen).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's spinners are collected in layout order, so index 0 is the first column and
        // index 2 the third.
        Spinner[] columns = views(picker, Spinner.class).toArray(new Spinner[0]);
        columns[0].setSelection(1);
        // The third column fills after the first is chosen. The wait result is ignored, so if the
        // column never fills, the following asserts fail instead.
        AppTestSupport.waitFor(() -> columns[2].getCount() == 2, 2000);
        columns[2].setSelection(1);
        idle();
        button(picker, "确定").performClick();
        assertEquals("有偿(Y)", text(meter, R.id.textViewYuanJiaQuFen));
        assertEquals("用户", text(meter, R.id.editTextZheRen));
        assertEquals("人为损坏", text(meter, R.id.editTextPanDing));
        Spinner reasons = (Spinner) meter.findViewById(R.id.spinner);
        // Two reasons are offered for this cost class, and the second is chosen.
        assertEquals(2, reasons.getCount());
        reasons.setSelection(1);
        idle();

        // travel fee in the city, priced by amount: no mileage asked, 50 as it is
        meter.findViewById(R.id.linearChuCaiFei).performClick();
        Activity fees = AppTestSupport.next(meter, 10000);
        pickRow(fees, "市内出差费");
        returnResult(fees, meter);
        Activity mileage = AppTestSupport.next(meter, 5000);
        assertEquals(ChoiceMileageActivity.class, mileage.getClass());
        // For a fee priced by amount, the mileage row stays hidden.
        assertTrue(!mileage.findViewById(R.id.linearMileage).isShown());
        assertEquals("50", text(mileage, R.id.textMoney));
        mileage.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(mileage, meter);
        assertEquals("50", text(meter, R.id.textChuCaiFei));

        type(meter, R.id.editZheKouJiner, "20");
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        Activity confirm = AppTestSupport.next(meter, 10000);
        assertNotNull(AppTestSupport.texts(meter).toString(), confirm);
        assertEquals(ConfirmInfoActivity.class, confirm.getClass());
        // 320 + 50 travel fee - 20 discount = 350.00.
        assertEquals("350.00", text(confirm, R.id.tv_pay_money));

        JSONObject posted = server.store().table("pp_results").first("MGTNO", "C24060101", "BRNUM", "01");
        assertEquals("2", posted.getString("STATUS"));
        // Posted codes for the choices above: business type, cost class, reason and travel fee.
        assertEquals("02", posted.getString("TOI_CD"));
        assertEquals("Y", posted.getString("PCKBN"));
        assertEquals("D", posted.getString("RES2"));
        assertEquals("01", posted.getString("ONSITEFEE_CD"));
        assertEquals("350.00", posted.getString("STTL_DEMAMT_TAXINAMT"));
    }

    @Test
    public void declaresPartsUsedFromPartsReceived() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060102", "蒋女士");
        Activity machine = openMachine(meter);

        machine.findViewById(R.id.btn_input_part).performClick();
        Activity received = AppTestSupport.next(machine, 10000);
        assertEquals(PartsListsActivity.class, received.getClass());
        ListView parts = (ListView) received.findViewById(R.id.lst_lv_parts_select);
        assertTrue(AppTestSupport.waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getCount() == 2, 10000));
        received.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(received, machine);

        // the fan motor received twice: used twice, a third use is refused
        ListView used = (ListView) machine.findViewById(R.id.listViewTypeOf);
        // The row is found by part number, since the adapter's order is not asserted.
        int motor = row(used, R.id.txt_p_prtsnum, "P1002");
        assertEquals("0", rowText(used, motor, R.id.txt_qty));
        assertEquals("2", rowText(used, motor, R.id.tv_received_quantity));
        for (int i = 0; i < 3; i++) {
            // Each tap goes to a freshly built row, so it sees the quantity the previous tap left;
            // the third tap exceeds the two received.
            used.getAdapter().getView(motor, null, used).findViewById(R.id.txt_p_jia).performClick();
            idle();
        }
        assertEquals("使用数量不能大于已受领数量!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", rowText(used, motor, R.id.txt_qty));
        // 420 is the line total for the two used.
        assertEquals("420", rowText(used, motor, R.id.tv_item_price));
        assertEquals("小计(含税):420元", text(machine, R.id.textinputnextmachines));

        machine.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(machine, meter);
        assertEquals("420", text(meter, R.id.textViewBuPingFei));
        Store.Table imports = server.store().table("part_imports");
        // The usage count reaches the server after the screen closes, so it is polled rather than
        // read once.
        assertTrue(AppTestSupport.waitFor(() ->
                imports.first("mgtno", "C24060102", "partCode", "P1002").getIntValue("useCount") == 2, 10000));
        // The other received part, P1003, was not used and keeps a count of 0.
        assertEquals(0, imports.first("mgtno", "C24060102", "partCode", "P1003").getIntValue("useCount"));
    }

    @Test
    public void addsWorkFeesWithDiscountRateAndRefrigerant() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060103", "韩先生");
        Activity machine = openMachine(meter);

        // work tab: search the work codes, tick indoor cleaning
        machine.findViewById(R.id.textViewZuoYeFei).performClick();
        machine.findViewById(R.id.zuoyefeiyongjianshuo).performClick();
        Activity search = AppTestSupport.next(machine, 5000);
        assertEquals(ModelSelectActivity.class, search.getClass());
        search.findViewById(R.id.title_bar_right_txt).performClick();
        // Confirming with nothing ticked is refused with a toast, and the screen stays open.
        assertEquals("请选择至少一个作业费！", latestToast());
        ((EditText) search.findViewById(R.id.edt_search)).setText("W1");
        search.findViewById(R.id.btn_select).performClick();
        ListView found = (ListView) search.findViewById(R.id.lst_select);
        // The search for "W1" returns two work codes; W101 is ticked.
        assertTrue(AppTestSupport.waitFor(() -> found.getAdapter().getCount() == 2, 10000));
        int cleaning = row(found, R.id.txt_wjm, "W101");
        found.performItemClick(found.getAdapter().getView(cleaning, null, found), cleaning, cleaning);
        search.findViewById(R.id.title_bar_right_txt).performClick();

        // twice, at the rate of 八折 (20% off): round(80 x 1.13) x 2 x 0.8 = 144
        Activity fee = AppTestSupport.next(search, 5000);
        assertEquals(NewZuoYeFeiActivity.class, fee.getClass());
        ListView items = (ListView) fee.findViewById(R.id.zuoyeListView);
        // The plus on the first row makes the quantity 2; the rate label on the same row opens the
        // rate list.
        items.getAdapter().getView(0, null, items).findViewById(R.id.txt_nz_jia).performClick();
        items.getAdapter().getView(0, null, items).findViewById(R.id.txtIotype).performClick();
        Activity rates = AppTestSupport.next(fee, 10000);
        pickRow(rates, "八折");
        returnResult(rates, fee);
        // The row shows the discount part, 20%, of the chosen rate.
        assertEquals("20%", rowText(items, 0, R.id.txtIotype));
        fee.findViewById(R.id.title_bar_right_txt).performClick();
        // The fee screen returns to the search screen, which then returns to the machine screen,
        // each by its own result.
        returnResult(fee, search);
        returnResult(search, machine);
        ListView work = (ListView) machine.findViewById(R.id.listViewZuoYeFei);
        assertEquals("144", rowText(work, 0, R.id.txtZheKouLv));
        assertEquals("小计(含税):144元", text(machine, R.id.textinputnextmachines));

        // refrigerant R32, 2 kg at 55: round(110 x 1.13) = 124.3
        machine.findViewById(R.id.textViewBuPingFei).performClick();
        machine.findViewById(R.id.textLengMeiZhongLei).performClick();
        Activity refrigerants = AppTestSupport.next(machine, 10000);
        assertEquals(RaDataSelectActivity.class, refrigerants.getClass());
        pickRow(refrigerants, "冷媒R32");
        returnResult(refrigerants, machine);
        ListView refrigerant = (ListView) machine.findViewById(R.id.refrigerant_list);
        View kg = refrigerant.getAdapter().getView(0, null, refrigerant);
        assertEquals("冷媒R32", text(kg, R.id.textLengMeiZhongLei));
        ((EditText) kg.findViewById(R.id.edtMachinesOne)).setText("2");
        idle();
        assertEquals("小计(含税):124.3元", text(machine, R.id.textinputnextmachines));
        machine.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(machine, meter);
        assertEquals("144", text(meter, R.id.textViewZuoYeFei));
        assertEquals("124.3", text(meter, R.id.textLengmeiFei));

        JSONObject posted = submit(meter, server, "C24060103");
        JSONObject model = posted.getJSONArray("ppModelList").getJSONObject(0);
        JSONObject wk = model.getJSONArray("ppWkList").getJSONObject(0);
        assertEquals("W101", wk.getString("WK_CD"));
        assertEquals("2", wk.getString("VOL"));
        assertEquals("20", wk.getString("INVRATE"));
        assertEquals("144", wk.getString("INVRATEAMT_TAXINAMT"));
        JSONObject ra = model.getJSONArray("ppDivList").getJSONObject(0);
        assertEquals("R32", ra.getString("PRTSNUM"));
        assertEquals("1", ra.getString("RA_KBN"));
        // The posted totals carry the refrigerant as 124.00, and 144 + 124 gives 268.00.
        assertEquals("124.00", posted.getString("ALL_RA_STTL_DEMAMT_TAXINAMT"));
        assertEquals("268.00", posted.getString("STTL_DEMAMT_TAXINAMT"));
    }

    @Test
    public void addsOtherFeeByCodeRateTimesBaseAmount() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060104", "杨女士");
        meter.findViewById(R.id.linearCfotherexpense).performClick();
        Activity other = AppTestSupport.next(meter, 5000);
        assertEquals(OtherExpenseActicity.class, other.getClass());
        other.findViewById(R.id.txtAddQTFY).performClick();
        ListView fees = (ListView) other.findViewById(R.id.listViewZhanshi);
        assertEquals(1, fees.getAdapter().getCount());

        fees.getAdapter().getView(0, null, fees).findViewById(R.id.linearString).performClick();
        // The type field refuses until a kind of type is chosen in the row's spinner.
        assertEquals("请选择类型区分", latestToast());
        fees.getAdapter().getView(0, null, fees).findViewById(R.id.spinnerLin).performClick();
        // Choosing "代码费用" changes the next list to fee codes, from which C02 is picked.
        pickInDialog("代码费用");
        fees.getAdapter().getView(0, null, fees).findViewById(R.id.linearString).performClick();
        pickInDialog("加氟");
        View fee = fees.getAdapter().getView(0, null, fees);
        assertEquals("加氟(C02)", text(fee, R.id.textLeixingqufen));
        // rate 2 of the code times the base amount 30
        ((EditText) fee.findViewById(R.id.textFMName)).setText("30");
        // The code's rate 2 times the base amount 30 gives 60.
        assertEquals("60.0", text(fee, R.id.textFYJine));
        other.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(other, meter);
        assertEquals("60", text(meter, R.id.textQiTaFeiYong));

        JSONObject posted = submit(meter, server, "C24060104");
        JSONObject amt = posted.getJSONArray("ppOtherAmtList").getJSONObject(0);
        // TYPE_KBN 3 is how the posted row records the code-priced kind chosen above.
        assertEquals("3", amt.getString("TYPE_KBN"));
        assertEquals("加氟(C02)", amt.getString("COST_NM"));
        assertEquals("C02", amt.getString("WK_CD"));
        assertEquals("2", amt.getString("RATE"));
        assertEquals("30", amt.getString("BENCHMARK_RENT"));
        assertEquals("60.00", posted.getString("OTHER_DEMAMT_TAXINAMT"));
        assertEquals("1860.00", posted.getString("STTL_DEMAMT_TAXINAMT"));
    }

    @Test
    public void recordsCompressorExchange() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060105", "朱先生");
        meter.findViewById(R.id.linearYaSuoJi).performClick();
        Activity compressors = AppTestSupport.next(meter, 5000);
        assertEquals(AddYaShuJiActivity.class, compressors.getClass());
        compressors.findViewById(R.id.txtAddQTFY).performClick();
        Activity exchange = AppTestSupport.next(compressors, 5000);
        assertEquals(AddYaSuoJiZActivity.class, exchange.getClass());

        type(exchange, R.id.editJiaoHuanQianJiZhong, "JT100G-P8Y1");
        exchange.findViewById(R.id.title_bar_right_txt).performClick();
        // Confirming with the old lot number still empty is refused, and the screen stays open.
        assertEquals("请输入交换前号机", latestToast());
        assertTrue(!exchange.isFinishing());
        // The trailing space typed here is not posted: FAILURECMPR_LOTNO is asserted as L2019-0815
        // below.
        type(exchange, R.id.editJiaoHuanQianHangNo, "L2019-0815 ");
        type(exchange, R.id.editJiaoHuanHouJiXing, "JT100G-P8Y1");
        type(exchange, R.id.editJiaoHuanHouHangNo, "L2024-0301");
        exchange.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(exchange, compressors);
        ListView list = (ListView) compressors.findViewById(R.id.listViewZhanshi);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("L2024-0301", rowText(list, 0, R.id.textJHHHNo));
        compressors.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(compressors, meter);

        JSONObject posted = submit(meter, server, "C24060105");
        JSONObject cmpr = posted.getJSONArray("ppCompressorList").getJSONObject(0);
        assertEquals("JT100G-P8Y1", cmpr.getString("FAILURECMPR_MODEL"));
        assertEquals("L2019-0815", cmpr.getString("FAILURECMPR_LOTNO"));
        assertEquals("JT100G-P8Y1", cmpr.getString("REPLDCMPR_MODEL"));
        assertEquals("L2024-0301", cmpr.getString("REPLDCMPR_LOTNO"));
    }

    @Test
    public void postingIsRefusedUntilClassifiedAndDiscountBelowTotalAndCompanyBorneClassCostsCustomerNothing() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060106", "秦女士");
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        // Each missing choice blocks posting with its own toast: business type first, then cost
        // class.
        assertEquals("请先选择业种后再继续！", latestToast());
        meter.findViewById(R.id.textViewYeZhong).performClick();
        Activity types = AppTestSupport.next(meter, 10000);
        pickRow(types, "家用空调");
        returnResult(types, meter);
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        assertEquals("请先选择原价区分后再继续！", latestToast());

        // 公司负担(K), 现场支持: reason E
        meter.findViewById(R.id.textViewYuanJiaQuFen).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picking the third entry of the first column sets the class to K and fills the judgement
        // field by itself.
        views(picker, Spinner.class).get(0).setSelection(2);
        idle();
        button(picker, "确定").performClick();
        assertEquals("公司负担(K)", text(meter, R.id.textViewYuanJiaQuFen));
        assertEquals("现场支持", text(meter, R.id.editTextPanDing));

        // a discount as large as the remote controller's 90 is refused
        type(meter, R.id.editZheKouJiner, "90");
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        assertEquals("折扣金额需小于总计金额！", latestToast());
        assertTrue(AppTestSupport.next(meter, 1000) == null);
        assertEquals("1", server.store().table("pp_results").first("MGTNO", "C24060106").getString("STATUS"));

        // With the discount cleared, posting goes through. The customer pays 0 under this class,
        // while the posted total stays 90.00.
        type(meter, R.id.editZheKouJiner, "");
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        Activity confirm = AppTestSupport.next(meter, 10000);
        assertEquals(ConfirmInfoActivity.class, confirm.getClass());
        assertEquals("0", text(confirm, R.id.tv_pay_money));
        JSONObject posted = server.store().table("pp_results").first("MGTNO", "C24060106");
        assertEquals("K", posted.getString("PCKBN"));
        assertEquals("E", posted.getString("RES2"));
        assertEquals("90.00", posted.getString("STTL_DEMAMT_TAXINAMT"));
    }

    @Test
    public void travelFeeByMileageWaitsForMileageAndAddsTax() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060107", "许先生");
        meter.findViewById(R.id.linearChuCaiFei).performClick();
        Activity fees = AppTestSupport.next(meter, 10000);
        pickRow(fees, "远郊出差费");
        returnResult(fees, meter);
        Activity mileage = AppTestSupport.next(meter, 5000);
        // For a fee priced by mileage, the mileage row is shown and confirm is refused while it is
        // empty.
        assertTrue(mileage.findViewById(R.id.linearMileage).isShown());
        mileage.findViewById(R.id.title_bar_right_txt).performClick();
        assertTrue(!mileage.isFinishing());

        // 30 km at 2, then with 13% tax
        type(mileage, R.id.editLiChengShu, "30");
        idle();
        // 30 km at 2 gives 60; tapping the switch adds 13%, giving 67.8.
        assertEquals("60", text(mileage, R.id.textMoney));
        tap(mileage.findViewById(R.id.swcCost));
        assertEquals("67.8", text(mileage, R.id.textMoney));
        mileage.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(mileage, meter);
        assertEquals("67.8", text(meter, R.id.textChuCaiFei));

        JSONObject posted = submit(meter, server, "C24060107");
        assertEquals("03", posted.getString("ONSITEFEE_CD"));
        assertEquals("30", posted.getString("ONSITEFEE_VOL"));
        assertEquals("2", posted.getString("ONSITEFEE_PCUP"));
        assertEquals("60", posted.getString("ONSITEFEE_DEMAMT"));
        assertEquals("67.8", posted.getString("ONSITEFEE_DEMAMT_TAXINAMT"));
        assertEquals("67.80", posted.getString("STTL_DEMAMT_TAXINAMT"));
    }

    @Test
    public void approvedPostingCannotBeChangedAndClosesToMain() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060108", "何女士");
        // meanwhile the office approves the charges
        JSONObject doc = server.store().table("pp_results").first("MGTNO", "C24060108");
        // STATUS 6 is written into the row object that the store's first() returned, while the
        // posting screen is open.
        doc.put("STATUS", "6");
        classify(meter);
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        assertTrue(AppTestSupport.waitFor(() ->
                "计上提交失败，请稍后重试。若多次失败请跟管理员联系。".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppTestSupport.next(meter, 1000) == null);
        // The refused post left no business type code in the row.
        assertEquals("", doc.getOrDefault("TOI_CD", ""));

        Intent again = new Intent(meter.getIntent());
        // The same screen, opened again with the same extras, sees the approval, shows a toast and
        // goes back to the main screen.
        Activity reopened = AppTestSupport.start(again);
        Activity main = AppTestSupport.next(reopened, 10000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("计上结果已批准", ShadowToast.getTextOfLatestToast());
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void offlineBusinessTypeComesFromStoredCodeList() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // the app started from its launcher stores the code lists, then hands over to the sign-in
        assertNotNull(AppTestSupport.next(AppTestSupport.launch(), 10000));
        assertTrue(AppTestSupport.waitFor(() -> NextApplication.getDB().findAll(BusinessTypeModel.class).size() == 3, 10000));
        Activity meter = openPosting("C24060109", "吕先生");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) meter.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) meter.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, the offline path lists business types from the stored codes in
        // PhotoTypeActivity. The unchanged log count below proves no server call was made.
        network.setActiveNetworkInfo(null);
        int calls = server.logLines().size();
        meter.findViewById(R.id.textViewYeZhong).performClick();
        Activity types = AppTestSupport.next(meter, 5000);
        assertEquals(PhotoTypeActivity.class, types.getClass());
        pickRow(types, "多联机");
        returnResult(types, meter);
        assertEquals("多联机", text(meter, R.id.textViewYeZhong));
        assertEquals(calls, server.logLines().size());

        // The network is restored before posting, which then goes to the server and stores the
        // chosen type's code.
        network.setActiveNetworkInfo(online);
        meter.findViewById(R.id.textViewYuanJiaQuFen).performClick();
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        assertEquals(ConfirmInfoActivity.class, AppTestSupport.next(meter, 10000).getClass());
        assertEquals("03", server.store().table("pp_results").first("MGTNO", "C24060109").getString("TOI_CD"));
    }

    /** A tap on the view: down and up at its first pixel. */
    private static void tap(View view) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and meta state: a down at 0
        // ms and an up 10 ms later at (1, 1). It goes through dispatchTouchEvent so the view's own
        // touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Waits for the list dialog of choices and taps the one with the label. */
    private static void pickInDialog(String label) {
        // The dialog appears asynchronously, so the wait is for the newest dialog to be of this
        // type and showing.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtherExpenseDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.lv);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            View choice = choices.getAdapter().getView(i, null, choices);
            if (label.equals(text(choice, R.id.tv_dialog))) {
                choice.findViewById(R.id.rl).performClick();
                // A chosen row also closes the dialog.
                assertTrue(!dialog.isShowing());
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    /** Chooses the first business type (家用空调) and the first cost class. */
    private static void classify(Activity meter) {
        meter.findViewById(R.id.textViewYeZhong).performClick();
        Activity types = AppTestSupport.next(meter, 10000);
        pickRow(types, "家用空调");
        returnResult(types, meter);
        meter.findViewById(R.id.textViewYuanJiaQuFen).performClick();
        // Pressing the confirm button without touching the spinners keeps the first entry of each
        // column.
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
    }

    /**
     * Chooses the first business type and the first cost class, submits the posting and returns
     * what the server then holds.
     */
    private static JSONObject submit(Activity meter, NextdrbrServer server, String manageNo) throws Exception {
        classify(meter);
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        Activity confirm = AppTestSupport.next(meter, 10000);
        // The latest toast goes into the failure message, since a refusal is shown that way.
        assertNotNull("not posted: " + latestToast(), confirm);
        assertEquals(ConfirmInfoActivity.class, confirm.getClass());
        // BRNUM 01 matches the preference that openPosting stored.
        JSONObject posted = server.store().table("pp_results").first("MGTNO", manageNo, "BRNUM", "01");
        assertEquals("2", posted.getString("STATUS"));
        return posted;
    }

    private static String latestToast() {
        // Runs due tasks first, so a toast posted by the last click has been shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The charges of the posting's first machine, opened by tapping its row. */
    private static Activity openMachine(Activity meter) throws Exception {
        ListView machines = (ListView) meter.findViewById(R.id.lvMLTableau);
        machines.performItemClick(machines.getAdapter().getView(0, null, machines), 0, 0);
        Activity machine = AppTestSupport.next(meter, 5000);
        assertEquals(TypeOfMachineActivity.class, machine.getClass());
        // Settled so the machine screen's own loading ends before the test taps on it.
        AppTestSupport.settle();
        return machine;
    }

    private static int row(ListView list, int id, String value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(rowText(list, i, id))) {
                return i;
            }
        }
        // The first matching row wins; having no match fails the test.
        throw new AssertionError(value + " not listed");
    }

    private static String rowText(ListView list, int position, int id) {
        // A freshly built row view shows the adapter's current data, not a row drawn earlier.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Signed in, with the order's keys stored as its detail screen leaves them, the posting screen of a finished job. */
    private static Activity openPosting(String manageNo, String delivNm) throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        Context app = main.getApplicationContext();
        HideParamUtil.putPreferences(app, "BRNUM", "01");
        HideParamUtil.putPreferences(app, "SE_CD", "SE001");
        HideParamUtil.putPreferences(app, "SS_CD", "SS01");
        HideParamUtil.putPreferences(app, "MOBILIZEFREQ", "1");
        HideParamUtil.putPreferences(app, "CORPKBN", "S");
        Intent intent = new Intent(main, MeterLoginTableauActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("remarkText", "");
        Activity meter = AppTestSupport.start(intent);
        ListView machines = (ListView) meter.findViewById(R.id.lvMLTableau);
        assertTrue("posting not loaded: " + AppTestSupport.texts(meter), AppTestSupport.waitFor(() ->
                manageNo.equals(text(meter, R.id.tvManageno)) && machines.getAdapter().getCount() > 0, 10000));
        AppTestSupport.settle();
        return meter;
    }

    private static void pickRow(Activity list, String label) {
        // Several list screens share this list id and label id: business types, fees, rates and
        // refrigerants.
        ListView rows = (ListView) list.findViewById(R.id.lst_infomation);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (label.equals(text(row, R.id.txt_KINOUBUNRUIENCD))) {
                rows.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not listed in " + AppTestSupport.texts(list));
    }

    private static Button button(Dialog dialog, String label) {
        for (Button b : views(dialog, Button.class)) {
            // contentEquals compares the label with the button's CharSequence text.
            if (label.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Unlike AppTestSupport.texts, hidden views are included, and the walk is depth first,
        // parent before children.
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
