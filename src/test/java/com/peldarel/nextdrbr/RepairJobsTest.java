package com.peldarel.nextdrbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.WorkModel;
import com.peldarel.nextdrbr.ui.AcceptDetailActivity;
import com.peldarel.nextdrbr.ui.ConfrimResultActivity;
import com.peldarel.nextdrbr.ui.InputResultActivity;
import com.peldarel.nextdrbr.util.DakinPerefrenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/**
 * Recording the repair (J12–J18) as technician tech11 does it on the day's orders S24061101…08:
 * the result per machine, picking the machine and binding its repair number by scan, adding and
 * correcting a machine, applying for parts, reviewing and submitting, the provisional print and
 * the remarks of a finished job.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairJobsTest {

    private static final long WAIT = 10000;

    @Before
    public void freshProcess() {
        // the machines entered so far live in a static map, which a new app process starts without
        DakinPerefrenceUtil.saveMap.clear();
    }

    /** J12: fault, progress, remark and running-state readings for each machine, machine by machine. */
    @Test
    public void recordsRepairResultPerMachine() throws Exception {
        Activity form = inputResult("S24061101");
        assertEquals("第1台", text(form, R.id.title_bar_right_txt));
        form.findViewById(R.id.llRunState).performClick();
        assertEquals("请选择机器", ShadowToast.getTextOfLatestToast());

        pickMachine(form, "MN011001");
        assertEquals("RN24061101", text(form, R.id.txt_repairno));
        choose(form, R.id.rl_trouble_location, "L01");
        choose(form, R.id.rl_trouble_state, "S01");
        choose(form, R.id.rl_progress, "G1");
        // completing with refrigerant asks for the readings after the repair
        form.findViewById(R.id.txt_inputnextmachine).performClick();
        assertEquals(form.getString(R.string.tip_keito_wk_result_input), ShadowToast.getTextOfLatestToast());
        assertEquals("第1台", text(form, R.id.title_bar_right_txt));
        enterReadings(form, "12.5");
        type(form, R.id.edt_remark, "冷媒不足，已补充");
        form.findViewById(R.id.txt_inputnextmachine).performClick();
        assertEquals("第2台", text(form, R.id.title_bar_right_txt));
        assertEquals("", text(form, R.id.txt_machine));
        assertEquals("", text(form, R.id.txt_progress));
        AppTestSupport.settle();
        JSONObject machine = row("repair_models", "REPAIR_MODEL_ID", "1101");
        assertEquals("12.5", machine.getString("INDOOR_EMIST_AFTER"));
        assertEquals("12.5", machine.getString("OUTDOOR_HIGHVOL_AFTER"));

        // the saved machine comes back into the form from the title's machine list
        form.findViewById(R.id.title_bar_right_txt).performClick();
        ListView machines = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(1, machines.getAdapter().getCount());
        machines.performItemClick(null, 0, 0);
        assertEquals("MN011001", text(form, R.id.txt_machinenumber));
        assertEquals("冷媒不足，已补充", text(form, R.id.edt_remark));
        assertEquals("完了（加氟）", text(form, R.id.txt_progress));

        pickMachine(form, "MN011002");
        choose(form, R.id.rl_trouble_location, "L02");
        choose(form, R.id.rl_trouble_state, "S01");
        choose(form, R.id.rl_progress, "G");
        type(form, R.id.edt_remark, "室外机清洗");
        form.findViewById(R.id.txt_finishinput).performClick();
        Activity confirm = AppTestSupport.next(form, WAIT);
        assertEquals(ConfrimResultActivity.class, confirm.getClass());
        String shown = String.join("|", AppTestSupport.texts(confirm));
        assertTrue(shown, shown.matches(".*第1台.*RN24061101.*MN011001.*室内机.*不制冷.*完了（加氟）.*冷媒不足，已补充.*"));
        assertEquals("[MN011001 完了（加氟） 冷媒不足，已补充, MN011002 完了 室外机清洗]", entered(confirm).toString());
        AppTestSupport.settle();
    }

    // ---- the technician's way to the screens ---------------------------------------------------

    /** Signs in as tech11 and taps the order in the day's work plan. */
    private static Activity detail(String mgtno) throws Exception {
        Activity main = AppTestSupport.signIn("tech11", "Passw0rd11");
        ListView plan = (ListView) main.findViewById(R.id.lst_work);
        assertTrue(AppTestSupport.waitFor(() -> plan.getAdapter() != null && plan.getAdapter().getCount() > 0, WAIT));
        for (int i = 0; i < plan.getAdapter().getCount(); i++) {
            if (mgtno.equals(((WorkModel) plan.getAdapter().getItem(i)).getMGTNO())) {
                plan.performItemClick(null, i, i);
                Activity detail = AppTestSupport.next(main, WAIT);
                assertEquals(AcceptDetailActivity.class, detail.getClass());
                AppTestSupport.settle();
                return detail;
            }
        }
        throw new AssertionError("no order " + mgtno + " in the plan");
    }

    /** The order's detail, work started there (confirming a further start of the day), then the result input. */
    private static Activity inputResult(String mgtno) throws Exception {
        Activity detail = detail(mgtno);
        if (text(detail, R.id.btn_startwork).equals(detail.getString(R.string.startwork))) {
            SystemClock.sleep(600);
            detail.findViewById(R.id.btn_startwork).performClick();
            AppTestSupport.waitFor(() -> dialog() != null || text(detail, R.id.btn_startwork).equals(detail.getString(R.string.stopwork)), WAIT);
            if (dialog() != null) {
                dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            assertTrue(AppTestSupport.waitFor(() -> text(detail, R.id.btn_startwork).equals(detail.getString(R.string.stopwork)), WAIT));
        }
        detail.findViewById(R.id.btn_inputresult).performClick();
        Activity form = AppTestSupport.next(detail, WAIT);
        assertEquals(InputResultActivity.class, form.getClass());
        return form;
    }

    /** 机器一览: the customer's machines; the one with the machine number goes into the form. */
    private static void pickMachine(Activity form, String mn) {
        form.findViewById(R.id.btn_machinesearch).performClick();
        Activity list = AppTestSupport.next(form, WAIT);
        View row = listRow(list, R.id.clv_guarantee, R.id.txt_machinenumber, mn);
        row.findViewById(R.id.txt_ll_return).performClick();
        back(form, list);
    }

    /** Fault location, fault state or progress picked by its code. */
    private static void choose(Activity form, int field, String code) {
        form.findViewById(field).performClick();
        Activity picker = AppTestSupport.next(form, WAIT);
        View row = listRow(picker, R.id.lst_infomation, R.id.txt_trouble_location_code, "[" + code + "]");
        ListView list = (ListView) picker.findViewById(R.id.lst_infomation);
        list.performItemClick(row, list.getPositionForView(row), 0);
        back(form, picker);
    }

    /** 运行状态: the nine readings after the repair. */
    private static void enterReadings(Activity form, String value) {
        form.findViewById(R.id.llRunState).performClick();
        Activity state = AppTestSupport.next(form, WAIT);
        int[] after = {R.id.editSN_H_DischargeTemperature, R.id.editSN_H_SuctionTemperature, R.id.editSW_H_OutsideAirTemperature,
                R.id.editSW_H_DischargeTemperature, R.id.editSW_H_SuctionTemperature, R.id.editSW_H_Voltage,
                R.id.editSW_H_ElectricCurrent, R.id.editSW_H_Lowpressure, R.id.editSW_H_Highpressure};
        for (int id : after) {
            type(state, id, value);
        }
        state.findViewById(R.id.title_bar_right_txt).performClick();
        back(form, state);
    }

    /** The row of a list whose text view shows the text, once the list shows it. */
    private static View listRow(Activity activity, int listId, int textId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        View[] found = {null};
        assertTrue("no row " + text + " in " + AppTestSupport.texts(activity), AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(textId);
                if (t != null && text.equals(t.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, WAIT));
        return found[0];
    }

    /** A view of the confirm screen's footer, the last row of its list, scrolled into sight. */
    private static View footer(Activity confirm, int id) {
        ListView list = (ListView) confirm.findViewById(R.id.clv_confirm);
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> confirm.findViewById(id) != null, WAIT));
        return confirm.findViewById(id);
    }

    /** The machines the confirm screen lists: machine number, progress and remark. */
    private static List<String> entered(Activity confirm) {
        ListView list = (ListView) confirm.findViewById(R.id.clv_confirm);
        List<String> machines = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            SaveModel m = (SaveModel) list.getAdapter().getItem(i);
            machines.add(m.getRS_MN() + " " + m.getRS_PROG_NM() + " " + m.getRS_COMM());
        }
        return machines;
    }

    /** Hands what a finished screen returns to the screen that started it for a result. */
    private static void back(Activity caller, Activity child) {
        assertTrue(child + " did not finish", child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A finger's tap (for the slide switches, which react to touches). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T t = find(((ViewGroup) view).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A copy of the first row of the server's table with the given column values. */
    private static JSONObject row(String table, Object... where) throws Exception {
        Store store = AppTestSupport.server().store();
        synchronized (store) {
            JSONObject r = store.table(table).first(where);
            assertNotNull("no " + table + " row " + java.util.Arrays.toString(where), r);
            return JSON.parseObject(r.toJSONString());
        }
    }

    private static List<JSONObject> rows(String table, Object... where) throws Exception {
        Store store = AppTestSupport.server().store();
        synchronized (store) {
            return JSON.parseArray(JSON.toJSONString(store.table(table).find(where)), JSONObject.class);
        }
    }
}
