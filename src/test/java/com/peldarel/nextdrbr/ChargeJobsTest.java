package com.peldarel.nextdrbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldarel.nextdrbr.ui.ChoiceMileageActivity;
import com.peldarel.nextdrbr.ui.ConfirmInfoActivity;
import com.peldarel.nextdrbr.ui.MeterLoginTableauActivity;
import com.peldarel.nextdrbr.ui.SideslippingActivity;
import com.peldarel.nextdrbr.util.HideParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.NextdrbrServer;

/** Charge posting (计上): the charges, parts used, work fees, other fees and compressors of a finished job. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest {

    @Test
    public void j19PostsBusinessTypeCostClassTravelFeeAndDiscount() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        Activity meter = openPosting("C24060101", "冯先生");
        assertEquals("320.00", text(meter, R.id.textViewBuPingFei));

        // business type from the server's list
        meter.findViewById(R.id.textViewYeZhong).performClick();
        Activity types = AppTestSupport.next(meter, 10000);
        assertEquals(SideslippingActivity.class, types.getClass());
        pickRow(types, "商用空调");
        returnResult(meter, types);
        assertEquals("商用空调", text(meter, R.id.textViewYeZhong));

        // cost class: 有偿(Y), by the user, damaged by the user: two reasons to choose from
        meter.findViewById(R.id.textViewYuanJiaQuFen).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.Spinner[] columns = spinners(picker);
        columns[0].setSelection(1);
        AppTestSupport.waitFor(() -> columns[2].getCount() == 2, 2000);
        columns[2].setSelection(1);
        idle();
        button(picker, "确定").performClick();
        assertEquals("有偿(Y)", text(meter, R.id.textViewYuanJiaQuFen));
        assertEquals("用户", text(meter, R.id.editTextZheRen));
        assertEquals("人为损坏", text(meter, R.id.editTextPanDing));
        android.widget.Spinner reasons = (android.widget.Spinner) meter.findViewById(R.id.spinner);
        assertEquals(2, reasons.getCount());
        reasons.setSelection(1);
        idle();

        // travel fee in the city: 50 before tax, with tax 56.5
        meter.findViewById(R.id.linearChuCaiFei).performClick();
        Activity fees = AppTestSupport.next(meter, 10000);
        pickRow(fees, "市内出差费");
        returnResult(meter, fees);
        Activity mileage = AppTestSupport.next(meter, 5000);
        assertEquals(ChoiceMileageActivity.class, mileage.getClass());
        assertEquals("50", text(mileage, R.id.textMoney));
        mileage.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(meter, mileage);
        assertEquals("50", text(meter, R.id.textChuCaiFei));

        ((EditText) meter.findViewById(R.id.editZheKouJiner)).setText("20");
        meter.findViewById(R.id.title_bar_right_txt).performClick();
        Activity confirm = AppTestSupport.next(meter, 10000);
        assertNotNull(AppTestSupport.texts(meter).toString(), confirm);
        assertEquals(ConfirmInfoActivity.class, confirm.getClass());
        assertEquals("350.00", text(confirm, R.id.tv_pay_money));

        JSONObject posted = server.store().table("pp_results").first("MGTNO", "C24060101", "BRNUM", "01");
        assertEquals("2", posted.getString("STATUS"));
        assertEquals("02", posted.getString("TOI_CD"));
        assertEquals("Y", posted.getString("PCKBN"));
        assertEquals("D", posted.getString("RES2"));
        assertEquals("01", posted.getString("ONSITEFEE_CD"));
        assertEquals("350.00", posted.getString("STTL_DEMAMT_TAXINAMT"));
        AppTestSupport.settle();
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

    /** Hands the result that the finished screen set to the screen that started it, as the system does. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickRow(Activity list, String label) {
        ListView rows = (ListView) list.findViewById(R.id.lst_infomation);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (label.equals(((TextView) row.findViewById(R.id.txt_KINOUBUNRUIENCD)).getText().toString())) {
                rows.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not listed in " + AppTestSupport.texts(list));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static android.widget.Spinner[] spinners(Dialog dialog) {
        java.util.List<android.widget.Spinner> found = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), android.widget.Spinner.class, found);
        return found.toArray(new android.widget.Spinner[0]);
    }

    private static Button button(Dialog dialog, String label) {
        java.util.List<Button> found = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, found);
        for (Button b : found) {
            if (label.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> found) {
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
