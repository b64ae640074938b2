/*
 * End-to-end Robolectric tests that drive the repair screens as a signed-in technician and then
 * read back what reached the test server's Store tables or the device database. Each test reaches
 * the result input form through inputResult, which signs in, opens the order's detail and starts
 * work when needed. From there the helpers click a view, take the screen it started with
 * AppTestSupport.next and hand that screen's result back to its caller with returnResult. Rows,
 * toasts and server answers appear some time after a click, so the tests poll for them with
 * AppTestSupport.waitFor, bounded by WAIT.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.idle;
import static com.peldarel.nextdrbr.AppTestSupport.openOrder;
import static com.peldarel.nextdrbr.AppTestSupport.returnResult;
import static com.peldarel.nextdrbr.AppTestSupport.row;
import static com.peldarel.nextdrbr.AppTestSupport.text;
import static com.peldarel.nextdrbr.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.print.sdk.PrinterInstance;
import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.SubmitWorkResultModel;
import com.peldarel.nextdrbr.ui.BtConfigActivity;
import com.peldarel.nextdrbr.ui.BuetoothLinkActivity;
import com.peldarel.nextdrbr.ui.ChangeRemarkActivity;
import com.peldarel.nextdrbr.ui.ConfrimResultActivity;
import com.peldarel.nextdrbr.ui.InputResultActivity;
import com.peldarel.nextdrbr.ui.MainActivity;
import com.peldarel.nextdrbr.ui.MeterLoginTableauActivity;
import com.peldarel.nextdrbr.ui.WorkReportInfoActivity;
import com.peldarel.nextdrbr.ui.ZxingActivity2;
import com.peldarel.nextdrbr.ui.ZxingResultActivity;
import com.peldarel.nextdrbr.util.DakinPerefrenceUtil;
import com.peldarel.nextdrbr.util.HideParamUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Store;

/**
 * Recording the repair as technician tech11 does it on the day's orders S24061101…08:
 * the result per machine, picking the machine and binding its repair number by scan, adding and
 * correcting a machine, applying for parts, reviewing and submitting, the provisional print and
 * the remarks of a finished job.
 */
public class RepairJobsTest extends AppJobTest {

    /**
     * Upper bound passed to every AppTestSupport.next and waitFor call in this class. Most waitFor
     * calls are wrapped in assertTrue, so a step that has not happened within this bound fails the
     * test instead of passing silently.
     */
    private static final long WAIT = 10000;

    /**
     * Runs before each test, so machines entered in one test cannot be seen as already entered in
     * the next. The duplicate-machine check in resultFormRefusesWhatItCannotTake relies on the map
     * holding only that test's own entries.
     */
    @Before
    public void freshProcess() {
        // the machines entered so far live in a static map, which a new app process starts without
        DakinPerefrenceUtil.saveMap.clear();
    }

    /** Fault, progress, remark and running-state readings for each machine, machine by machine. */
    @Test
    public void recordsRepairResultPerMachine() throws Exception {
        // inputResult leaves the form on the first machine, and the title bar's right text counts
        // machines as 第N台.
        Activity form = inputResult("S24061101");
        assertEquals("第1台", text(form, R.id.title_bar_right_txt));
        // Run state needs a machine first; without one the form only toasts and opens nothing.
        form.findViewById(R.id.llRunState).performClick();
        assertEquals("请选择机器", ShadowToast.getTextOfLatestToast());

        // The repair number is not typed here: it comes with the machine picked from the machine
        // list.
        pickMachine(form, "MN011001");
        assertEquals("RN24061101", text(form, R.id.txt_repairno));
        // Each code is picked in a list screen by its bracketed code. Progress G1 shows up later
        // as the refrigerant completion label.
        choose(form, R.id.rl_trouble_location, "L01");
        choose(form, R.id.rl_trouble_state, "S01");
        choose(form, R.id.rl_progress, "G1");
        // completing with refrigerant asks for the readings after the repair
        form.findViewById(R.id.txt_inputnextmachine).performClick();
        // The counter still reads 第1台 after the toast, which shows the machine was not saved
        // without the after-repair readings.
        assertEquals(form.getString(R.string.tip_keito_wk_result_input), ShadowToast.getTextOfLatestToast());
        assertEquals("第1台", text(form, R.id.title_bar_right_txt));
        // All nine readings get the same value, so any of the reading columns on the server row
        // must read 12.5.
        enterReadings(form, "12.5");
        type(form, R.id.edt_remark, "冷媒不足，已补充");
        // With readings and remark present, the same tap saves the machine and clears the form for
        // the next one: the counter moves to 第2台 and the machine and progress fields become empty.
        form.findViewById(R.id.txt_inputnextmachine).performClick();
        assertEquals("第2台", text(form, R.id.title_bar_right_txt));
        assertEquals("", text(form, R.id.txt_machine));
        assertEquals("", text(form, R.id.txt_progress));
        // Lets the background send complete before the server store is read.
        AppTestSupport.settle();
        // The machine's row in the server's repair_models table now holds the readings given on
        // the run state screen.
        JSONObject machine = row("repair_models", "REPAIR_MODEL_ID", "1101");
        assertEquals("12.5", machine.getString("INDOOR_EMIST_AFTER"));
        assertEquals("12.5", machine.getString("OUTDOOR_HIGHVOL_AFTER"));

        // the saved machine comes back into the form from the title's machine list
        form.findViewById(R.id.title_bar_right_txt).performClick();
        // The dialog's list is not reached by id: find walks the dialog's decor view and takes the
        // first ListView.
        ListView machines = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(1, machines.getAdapter().getCount());
        // Choosing the saved entry loads it back into the form, with its number, remark and
        // progress label.
        machines.performItemClick(null, 0, 0);
        assertEquals("MN011001", text(form, R.id.txt_machinenumber));
        assertEquals("冷媒不足，已补充", text(form, R.id.edt_remark));
        assertEquals("完了（加氟）", text(form, R.id.txt_progress));

        // The second machine is never saved with the next-machine button. Finishing input still
        // takes the machine currently on the form, so the confirm screen lists two machines.
        pickMachine(form, "MN011002");
        choose(form, R.id.rl_trouble_location, "L02");
        choose(form, R.id.rl_trouble_state, "S01");
        choose(form, R.id.rl_progress, "G");
        type(form, R.id.edt_remark, "室外机清洗");
        form.findViewById(R.id.txt_finishinput).performClick();
        // Finishing input opens the confirm screen when every required field is set.
        Activity confirm = AppTestSupport.next(form, WAIT);
        assertEquals(ConfrimResultActivity.class, confirm.getClass());
        // All texts of the confirm screen are joined with "|", so the regex checks that the first
        // card's pieces appear in this order.
        String shown = String.join("|", AppTestSupport.texts(confirm));
        assertTrue(shown, shown.matches(".*第1台.*RN24061101.*MN011001.*室内机.*不制冷.*完了（加氟）.*冷媒不足，已补充.*"));
        // entered reads the adapter items rather than views, so both machines are checked even if
        // one card is scrolled out of sight.
        assertEquals("[MN011001 完了（加氟） 冷媒不足，已补充, MN011002 完了 室外机清洗]", entered(confirm).toString());
    }

    /** Rules of the result form: progress required, remark limit, scanned labels, a machine entered twice. */
    @Test
    public void resultFormRefusesWhatItCannotTake() throws Exception {
        Activity form = inputResult("S24061101");
        // With no progress chosen, finishing is refused. idle runs the queued work so the toast is
        // there, and no screen is started.
        form.findViewById(R.id.txt_finishinput).performClick();
        idle();
        assertEquals("请输入进展", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());

        EditText remark = (EditText) form.findViewById(R.id.edt_remark);
        // Builds 300 copies of the same character by filling a 300-char array of NULs and
        // replacing each one.
        remark.setText(new String(new char[300]).replace('\0', '修'));
        remark.setSelection(300);
        // Inserting a 301st character at the end triggers the limit toast, and the text stays at
        // 300 characters, so the extra one is dropped.
        remark.getText().insert(300, "理");
        assertEquals("你输入的字数已经超过了300字符限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(300, text(form, R.id.edt_remark).length());

        // Each pair is a scanned label and the toast it should give. A bare number without the
        // REPAIRNO= form is refused as badly formatted, and RN2406, at six characters, is refused
        // as shorter than ten.
        for (String[] label : new String[][]{{"RN24061101", "编码格式不正确"}, {"REPAIRNO=RN2406", "维修编号不足十位"}}) {
            form.findViewById(R.id.btn_zxing).performClick();
            scanned(form, label[0]);
            // A refused label still opens the scan result screen, only with an empty result list.
            Activity found = AppTestSupport.next(form, WAIT);
            assertEquals(label[1], ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ListView) found.findViewById(R.id.lst_result)).getAdapter().getCount());
            // The result screen is finished so the form is again the screen that the next pass
            // scans from.
            found.finish();
        }

        // Machine MN011001 is saved as the first machine and the form moves on to the second.
        pickMachine(form, "MN011001");
        choose(form, R.id.rl_progress, "G");
        form.findViewById(R.id.txt_inputnextmachine).performClick();
        assertEquals("第2台", text(form, R.id.title_bar_right_txt));
        // Picking the same machine again for the second slot is refused with a toast, and the
        // machine number stays empty.
        pickMachine(form, "MN011001");
        assertEquals(form.getString(R.string.tip_model_selected_done), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.txt_machinenumber));
    }

    /** The machine has no repair number yet; its label's QR code binds one, and a scan then finds the machine. */
    @Test
    public void bindsRepairNumberByScanAndPicksMachine() throws Exception {
        Activity form = inputResult("S24061102");
        // The machine list is opened directly instead of through pickMachine, because the row must
        // be inspected before anything is returned.
        form.findViewById(R.id.btn_machinesearch).performClick();
        Activity list = AppTestSupport.next(form, WAIT);
        View row = listRow(list, R.id.clv_guarantee, R.id.txt_machinenumber, "MN011003");
        assertEquals("", text(row, R.id.txt_repairno));
        // A machine with an empty repair number is not handed back: the list stays open.
        row.findViewById(R.id.txt_ll_return).performClick();
        assertFalse("a machine without repair number was taken", list.isFinishing());

        // The row's own scan icon starts the scanner. The label carries the number as a REPAIRNO
        // parameter, and the dialog shows the parsed number for confirmation.
        row.findViewById(R.id.img_zxing).performClick();
        scanned(list, "http://qr.example/label?REPAIRNO=RN24061112");
        assertEquals("RN24061112", shadowOf(dialog()).getMessage().toString());
        // Confirming sends the binding. The toast is polled for, because it arrives only after the
        // server answers.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppTestSupport.waitFor(() -> list.getString(R.string.tip_bind_repair_no_finish).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("RN24061112", row("repair_models", "REPAIR_MODEL_ID", "1103").getString("REPAIR_NO"));
        // The row now shows the bound number; listRow fails the test if it never appears.
        listRow(list, R.id.clv_guarantee, R.id.txt_repairno, "RN24061112");
        // The list is closed without choosing, so the form's machine fields stay empty until the
        // scan below.
        list.finish();

        // scanning the label from the result form finds the machine by its repair number
        form.findViewById(R.id.btn_zxing).performClick();
        // The same label scanned from the result form opens ZxingResultActivity, which lists the
        // machines matching the number.
        scanned(form, "http://qr.example/label?REPAIRNO=RN24061112");
        Activity found = AppTestSupport.next(form, WAIT);
        assertEquals(ZxingResultActivity.class, found.getClass());
        View machine = listRow(found, R.id.lst_result, R.id.txt_repairno, "RN24061112");
        ListView results = (ListView) found.findViewById(R.id.lst_result);
        // The click needs the row's adapter position, which getPositionForView gives for the
        // visible row found by listRow.
        results.performItemClick(machine, results.getPositionForView(machine), 0);
        // returnResult fills the form with every field of the machine chosen from the scan
        // results, not just the repair number.
        returnResult(found, form);
        assertEquals("RN24061112", text(form, R.id.txt_repairno));
        assertEquals("FTXS35KV2C", text(form, R.id.txt_machine));
        assertEquals("MN011003", text(form, R.id.txt_machinenumber));
        assertEquals("室内机", text(form, R.id.txt_iotype));
        assertEquals("卧室", text(form, R.id.txt_installlocation));
    }

    /** A machine the customer has not registered is added from the result form, then corrected from the machine list. */
    @Test
    public void addsAndCorrectsMachineEntry() throws Exception {
        Activity form = inputResult("S24061107");
        // The record button opens the machine entry screen in add mode, as its title shows.
        form.findViewById(R.id.btn_record).performClick();
        Activity entry = AppTestSupport.next(form, WAIT);
        assertEquals("新增机器", text(entry, R.id.title_bar_title_txt));
        // Lets the entry screen's start-up work finish before the model picker is opened.
        AppTestSupport.settle();
        chooseModel(entry, "ftxs35", "FTXS35KV2C");
        type(entry, R.id.edt_machinenumber, "MN017001");
        ((Spinner) entry.findViewById(R.id.spn_iotype)).setSelection(1);
        type(entry, R.id.edt_installlocation, "客厅");
        // chooseMonth(2023, 5) sets the picker to 2023, month index 4 and day 1, and the screen
        // shows it as 202305.
        chooseMonth(entry, 2023, 5);
        assertEquals("202305", text(entry, R.id.txt_buydate));
        entry.findViewById(R.id.btn_finish).performClick();
        // Saving is asynchronous; the screen finishes only after the server has accepted the
        // machine.
        assertTrue(AppTestSupport.waitFor(entry::isFinishing, WAIT));
        assertEquals(entry.getString(R.string.new_add_success), ShadowToast.getTextOfLatestToast());
        returnResult(entry, form);
        assertEquals("FTXS35KV2C", text(form, R.id.txt_machine));
        assertEquals("MN017001", text(form, R.id.txt_machinenumber));
        assertEquals("室外机", text(form, R.id.txt_iotype));
        assertEquals("202305", text(form, R.id.txt_buyym));
        assertEquals("客厅", text(form, R.id.txt_installlocation));
        JSONObject added = row("repair_models", "DELIV_ID", "D0017", "MN", "MN017001");
        // The added row carries the picked model, 2 from the spinner, the month as yyyyMM, the
        // place, and 1 in IS_OWN_LIT.
        assertEquals("FTXS35KV2C|2|202305|客厅|1", added.getString("MODEL") + "|" + added.getString("INOUT_KBN") + "|"
                + added.getString("DELIVERYM") + "|" + added.getString("SETUPPL") + "|" + added.getString("IS_OWN_LIT"));

        // corrected from the machine list: the form shows what is stored, the change is sent
        form.findViewById(R.id.btn_machinesearch).performClick();
        Activity list = AppTestSupport.next(form, WAIT);
        // The row's change link opens the same entry screen in change mode, filled from the stored
        // machine.
        listRow(list, R.id.clv_guarantee, R.id.txt_machinenumber, "MN017001").findViewById(R.id.tv_change).performClick();
        Activity change = AppTestSupport.next(list, WAIT);
        assertEquals("变更机器", text(change, R.id.title_bar_title_txt));
        assertEquals("FTXS35KV2C", text(change, R.id.edt_machine));
        assertEquals("202305", text(change, R.id.txt_buydate));
        assertEquals("室外机", ((Spinner) change.findViewById(R.id.spn_iotype)).getSelectedItem().toString());
        type(change, R.id.edt_machinenumber, "MN017009");
        type(change, R.id.edt_installlocation, "主卧");
        change.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppTestSupport.waitFor(change::isFinishing, WAIT));
        assertEquals(change.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        // The row is looked up by the added machine's REPAIR_MODEL_ID, so a match proves the
        // change updated that row instead of adding a new one.
        JSONObject changed = row("repair_models", "REPAIR_MODEL_ID", added.getString("REPAIR_MODEL_ID"));
        assertEquals("MN017009|2|202305|主卧", changed.getString("MN") + "|" + changed.getString("INOUT_KBN") + "|"
                + changed.getString("DELIVERYM") + "|" + changed.getString("SETUPPL"));

        // with the machine stored on the device (the day's list loaded again), a change that can't
        // be sent goes into the stored machine
        AppTestSupport.signIn("tech11", "Passw0rd11");
        assertTrue(AppTestSupport.waitFor(() -> !stored("D0017").isEmpty(), WAIT));
        form.findViewById(R.id.btn_machinesearch).performClick();
        Activity again = AppTestSupport.next(form, WAIT);
        listRow(again, R.id.clv_guarantee, R.id.txt_machinenumber, "MN017009").findViewById(R.id.tv_change).performClick();
        Activity unsent = AppTestSupport.next(again, WAIT);
        type(unsent, R.id.edt_machinenumber, "MN017010");
        // failing runs the click while server calls fail. The screen still finishes, and the toast
        // says the change was saved locally.
        AppTestSupport.failing(() -> unsent.findViewById(R.id.btn_finish).performClick());
        assertTrue(unsent.isFinishing());
        assertEquals("网络异常,修改机器信息已经保存在本地", ShadowToast.getTextOfLatestToast());
        // The customer still has one stored machine: its number is changed and its REPAIR_MODEL_ID
        // is the server's id.
        List<GuaranteeModel> kept = stored("D0017");
        assertEquals(1, kept.size());
        assertEquals("MN017010|" + added.getString("REPAIR_MODEL_ID"), kept.get(0).getMN() + "|" + kept.get(0).getREPAIR_MODEL_ID());

        // a machine added while the server can't be reached is kept on the device
        form.findViewById(R.id.btn_record).performClick();
        Activity offline = AppTestSupport.next(form, WAIT);
        AppTestSupport.settle();
        chooseModel(offline, "ftxs35", "FTXS35KV2C");
        type(offline, R.id.edt_machinenumber, "MN017002");
        type(offline, R.id.edt_installlocation, "书房");
        chooseMonth(offline, 2023, 6);
        // A machine added while calls fail is also finished with a saved-locally toast.
        AppTestSupport.failing(() -> offline.findViewById(R.id.btn_finish).performClick());
        assertTrue(offline.isFinishing());
        assertEquals("网络异常,新增机器信息已经保存在本地", ShadowToast.getTextOfLatestToast());
        // It becomes the customer's second stored machine, with REPAIR_MODEL_ID 0 (printed as
        // 0.0), since no server row was made for it.
        assertEquals("MN017002|0.0", stored("D0017").get(1).getMN() + "|" + stored("D0017").get(1).getREPAIR_MODEL_ID());
    }

    /** Model and machine number required and well formed, place and month required; the server refuses an unknown model. */
    @Test
    public void machineEntryRefusesIncompleteOrUnknownMachine() throws Exception {
        Activity form = inputResult("S24061107");
        form.findViewById(R.id.btn_record).performClick();
        Activity entry = AppTestSupport.next(form, WAIT);
        AppTestSupport.settle();
        entry.findViewById(R.id.rb_he).performClick();
        // Each step fills the three fields and expects one toast. The checks run in a fixed order:
        // model given, model well formed, number given, number well formed, place given, month
        // chosen. Each step therefore fixes only the field the previous step failed on. "FTX S25"
        // and "MN 017" fail the form checks because of their spaces.
        String[][] steps = {
                {"", "", "", entry.getString(R.string.tip_please_input_model)},
                {"FTX S25", "", "", entry.getString(R.string.tip_please_error_model)},
                {"ABC-999", "", "", entry.getString(R.string.tip_please_input_machinenumber)},
                {"ABC-999", "MN 017", "", entry.getString(R.string.tip_please_error_machinenumber)},
                {"ABC-999", "MN017002", "", entry.getString(R.string.tip_please_input_install_location)},
                {"ABC-999", "MN017002", "书房", entry.getString(R.string.tip_please_choose_time)}};
        for (String[] step : steps) {
            type(entry, R.id.edt_machine, step[0]);
            type(entry, R.id.edt_machinenumber, step[1]);
            type(entry, R.id.edt_installlocation, step[2]);
            entry.findViewById(R.id.btn_finish).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // With a month chosen every local check passes, so the model goes to the server. The
        // server rejects ABC-999, the screen stays open, and no repair_models row is made.
        chooseMonth(entry, 2024, 1);
        entry.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "无该机种，请重新查询".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(entry.isFinishing());
        assertTrue(rows("repair_models", "MN", "MN017002").isEmpty());
    }

    /** Parts found in the catalogue, their stock shown, the quantity raised; they go with the result as a warehouse-out request. */
    @Test
    public void appliesForPartsWithTheResult() throws Exception {
        Activity form = inputResult("S24061106");
        pickMachine(form, "MN011007");
        choose(form, R.id.rl_trouble_location, "L01");
        choose(form, R.id.rl_trouble_state, "S03");
        choose(form, R.id.rl_progress, "G");
        // Before any parts are applied, the form's parts flag shows 无.
        assertEquals("无", text(form, R.id.txt_ishas));

        form.findViewById(R.id.ll_partsapply).performClick();
        Activity apply = AppTestSupport.next(form, WAIT);
        // Confirming an empty parts list is refused.
        apply.findViewById(R.id.title_bar_right_txt).performClick();
        assertEquals("请选择配件！", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.rl_goSearch).performClick();
        Activity search = AppTestSupport.next(apply, WAIT);
        // A search with no condition is refused before any request is made.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请至少输入一个查询条件！", ShadowToast.getTextOfLatestToast());
        type(search, R.id.edt_partsname, "风扇电机");
        search.findViewById(R.id.btn_search).performClick();
        Activity select = AppTestSupport.next(search, WAIT);
        // The catalogue row is matched by its part number, shown in the txt_wjm view.
        View part = listRow(select, R.id.lst_lv_parts_select, R.id.txt_wjm, "P1002");
        ListView parts = (ListView) select.findViewById(R.id.lst_lv_parts_select);
        parts.performItemClick(part, parts.getPositionForView(part), 0);
        // The chosen parts travel back one screen at a time: select to search, then search to the
        // apply screen. returnResult runs in that order, so each caller receives the closing
        // screen's result.
        select.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(select, search);
        returnResult(search, apply);

        View line = listRow(apply, R.id.lst_parts, R.id.txt_p_prtsnum, "P1002");
        // The unit price 237.3 comes with the catalogue row.
        String price = text(line, R.id.txt_price);
        assertEquals("237.3", price);
        // the stock of the engineer's service point comes with it
        assertTrue(AppTestSupport.waitFor(() -> "2".equals(text(line, R.id.txt_stock)), WAIT));
        // Each plus tap raises the quantity by one.
        line.findViewById(R.id.txt_p_jia).performClick();
        idle();
        // The row is looked up again after idle, because the list may have rebuilt its row views
        // when the quantity changed.
        View raised = listRow(apply, R.id.lst_parts, R.id.txt_p_prtsnum, "P1002");
        assertEquals("2", text(raised, R.id.txt_qty));
        // The total is the quantity times the unit price, shown as a whole number: 2 × 237.3 =
        // 474.6, shown as 475.
        assertEquals("475", text(apply, R.id.txtSumPrice));
        apply.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(apply, form);
        // Returning with parts switches the flag to 有.
        assertEquals("有", text(form, R.id.txt_ishas));

        form.findViewById(R.id.txt_finishinput).performClick();
        Activity confirm = AppTestSupport.next(form, WAIT);
        listRow(confirm, R.id.clv_partsapply, R.id.txt_p_prtsnum, "P1002");
        // The submit button lives in the confirm list's footer, so footer scrolls to it first.
        footer(confirm, R.id.btn_submit).performClick();
        // The end of the submission is awaited through the next screen the confirm screen starts.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, WAIT));
        JSONObject result = row("work_result_models", "MGTNO", "S24061106", "REPAIR_MODEL_ID", "1107");
        // The machine's result row carries REQUEST_KBN 1, and its partsList holds the part with
        // quantity 2 and unit price 237.3.
        assertEquals("1", result.getString("REQUEST_KBN"));
        JSONObject applied = result.getJSONArray("partsList").getJSONObject(0);
        assertEquals("P1002|2|237.3", applied.getString("PRTSNUM") + "|" + applied.getString("QTY") + "|" + applied.getString("DEM_UP"));
        // The same submit also makes a separate request in krds_requests for the order, naming the
        // machine and the part with volume 2.
        JSONObject request = row("krds_requests", "MGTNO", "S24061106");
        JSONObject item = request.getJSONArray("krdsIraiItem").getJSONObject(0);
        assertEquals("MN011007", item.getString("REPRE_NM"));
        JSONObject wanted = item.getJSONArray("krdsDetail").getJSONObject(0);
        assertEquals("P1002|2", wanted.getString("PRTSNUM") + "|" + wanted.getString("VOL"));
    }

    /** The machines reviewed, one entry corrected, charged and submitted; the visit ends and charge posting follows. */
    @Test
    public void reviewsCorrectsAndSubmitsWorkResult() throws Exception {
        // The location is set before work starts, so the visit's end coordinates can be compared
        // exactly.
        AppTestSupport.locate(31.2304, 121.4737);
        Activity form = inputResult("S24061103");
        pickMachine(form, "MN011004");
        choose(form, R.id.rl_trouble_location, "L02");
        choose(form, R.id.rl_trouble_state, "S04");
        choose(form, R.id.rl_progress, "G");
        type(form, R.id.edt_remark, "风扇异响");
        form.findViewById(R.id.txt_finishinput).performClick();
        Activity confirm = AppTestSupport.next(form, WAIT);
        assertEquals("[MN011004 完了 风扇异响]", entered(confirm).toString());

        // a correction given up goes back to the review of the same customer
        String customer = confirm.getIntent().getStringExtra("delivId");
        assertNotNull(customer);
        confirm.findViewById(R.id.btn_update).performClick();
        Activity givenUp = AppTestSupport.next(confirm, WAIT);
        // Leaving the edit screen by the title's left side asks for confirmation. Confirming opens
        // a fresh confirm screen instead of returning to the old one.
        givenUp.findViewById(R.id.title_bar_left_layout).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Activity again = AppTestSupport.next(givenUp, WAIT);
        assertEquals(ConfrimResultActivity.class, again.getClass());
        assertEquals(customer, again.getIntent().getStringExtra("delivId"));

        // The second edit starts from the saved entry: the remark field shows the original text.
        again.findViewById(R.id.btn_update).performClick();
        Activity edit = AppTestSupport.next(again, WAIT);
        assertEquals("风扇异响", text(edit, R.id.edt_remark));
        choose(edit, R.id.rl_trouble_location, "L01");
        type(edit, R.id.edt_remark, "风扇叶片松动，已紧固");
        // Saving the edit opens a new confirm screen that lists the corrected machine.
        edit.findViewById(R.id.ll_update_enter).performClick();
        Activity reviewed = AppTestSupport.next(edit, WAIT);
        assertEquals(ConfrimResultActivity.class, reviewed.getClass());
        assertEquals("[MN011004 完了 风扇叶片松动，已紧固]", entered(reviewed).toString());

        ((EditText) footer(reviewed, R.id.etQuanRemark)).setText("已向客户说明");
        tap(footer(reviewed, R.id.swc_cost));
        footer(reviewed, R.id.btn_submit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(reviewed).peekNextStartedActivity() != null, WAIT));
        // A finished, charged job goes on to MeterLoginTableauActivity.
        assertEquals(MeterLoginTableauActivity.class.getName(), shadowOf(reviewed).peekNextStartedActivity().getComponent().getClassName());
        JSONObject result = row("work_results", "MGTNO", "S24061103");
        // The work result holds the footer remark, the charge flag, COMPLTKBN 3 and the
        // technician's name in SE_NM.
        assertEquals("已向客户说明|1|3|周杰", result.getString("WK_RESULT_COMM") + "|" + result.getString("CHARGEFLG") + "|"
                + result.getString("COMPLTKBN") + "|" + result.getString("SE_NM"));
        JSONObject machine = row("work_result_models", "MGTNO", "S24061103");
        // The picked codes are stored by their names, and the remark is the corrected one.
        assertEquals("MN011004|室内机|异响|完了|风扇叶片松动，已紧固", machine.getString("MN") + "|" + machine.getString("ERROR_LOC") + "|"
                + machine.getString("SYMPTOM_STATUS") + "|" + machine.getString("PROG_STATUS") + "|" + machine.getString("STR_NOTE"));
        JSONObject visit = row("work_plans", "MGTNO", "S24061103");
        // The visit row is closed with ACTION_STATUS 3, an end time, and the located coordinates
        // as its end GPS.
        assertEquals("3", visit.getString("ACTION_STATUS"));
        assertFalse(visit.getString("END_TIME").isEmpty());
        assertEquals("31.2304|121.4737", visit.getString("END_GPS_LATITUDE") + "|" + visit.getString("END_GPS_LONGITUDE"));
    }

    /** An unfinished progress asks for the next visit, not before today; the visit is then planned again. */
    @Test
    public void unfinishedWorkPlansNextVisit() throws Exception {
        Activity form = inputResult("S24061105");
        pickMachine(form, "MN011006");
        choose(form, R.id.rl_trouble_location, "L01");
        choose(form, R.id.rl_trouble_state, "S02");
        // Progress R1 leaves the job unfinished, which makes the next-visit choice required at
        // submit.
        choose(form, R.id.rl_progress, "R1");
        form.findViewById(R.id.txt_finishinput).performClick();
        Activity confirm = AppTestSupport.next(form, WAIT);
        View submit = footer(confirm, R.id.btn_submit);
        // Submit is refused until the repeat-visit switch is on.
        submit.performClick();
        assertEquals(confirm.getString(R.string.tip_please_select_next_visit), ShadowToast.getTextOfLatestToast());
        // The switch shows the next-visit section and hides the cost section.
        tap(confirm.findViewById(R.id.swc_repairagain));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_repairagain).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_cost).getVisibility());
        submit.performClick();
        // With the section shown, submit now asks for the date.
        assertEquals(confirm.getString(R.string.tip_please_input_repair_date), ShadowToast.getTextOfLatestToast());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday is refused with a toast, and the date field stays empty.
        chooseNextVisit(confirm, day);
        assertEquals("次回访问时间不能小于当天！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(confirm, R.id.txt_choosedate));
        // Adding two days to yesterday gives tomorrow, which is accepted and shown as yyyyMMdd.
        day.add(Calendar.DAY_OF_MONTH, 2);
        chooseNextVisit(confirm, day);
        String next = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        assertEquals(next, text(confirm, R.id.txt_choosedate));
        confirm.findViewById(R.id.txt_choosday).performClick();
        AlertDialog period = dialog();
        // Period item 1 shows as 上午 and is stored as PLN_TIMESPECIFYKBN 1.
        period.getListView().performItemClick(null, 1, 1);
        press(period, DialogInterface.BUTTON_POSITIVE);
        assertEquals("上午", text(confirm, R.id.txt_choosday));

        submit.performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, WAIT));
        // An unfinished job returns to MainActivity instead of going on to charge posting.
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).peekNextStartedActivity().getComponent().getClassName());
        JSONObject result = row("work_results", "MGTNO", "S24061105");
        // The result holds COMPLTKBN 2, the chosen date, the period and SE011 as the next
        // engineer.
        assertEquals("2|" + next + "|1|SE011", result.getString("COMPLTKBN") + "|" + result.getString("NEXT_VISITEXPTDATE") + "|"
                + result.getString("PLN_TIMESPECIFYKBN") + "|" + result.getString("NEXT_SE_CD"));
        // The first visit row (MOBILIZEFREQ 1) gets ACTION_STATUS 2, and a new row for the chosen
        // date is added with status 0 and MOBILIZEFREQ 2.
        assertEquals("2", row("work_plans", "MGTNO", "S24061105", "MOBILIZEFREQ", "1").getString("ACTION_STATUS"));
        JSONObject again = row("work_plans", "MGTNO", "S24061105", "VISITEXPTDATE", next);
        assertEquals("SE011|0|2", again.getString("SE_CD") + "|" + again.getString("ACTION_STATUS") + "|" + again.getString("MOBILIZEFREQ"));
    }

    /**
     * Offline: the pickers work from the stored code lists, the review corrects an entry, the
     * submit is kept on the device and the service sends it once the network is back.
     */
    @Test
    public void offlineResultIsSentWhenNetworkReturns() throws Exception {
        Activity form = inputResult("S24061109");
        pickMachine(form, "MN011009");
        choose(form, R.id.rl_trouble_location, "L01");
        choose(form, R.id.rl_trouble_state, "S01");
        choose(form, R.id.rl_progress, "G");
        // two parts applied for the machine
        form.findViewById(R.id.ll_partsapply).performClick();
        Activity apply = AppTestSupport.next(form, WAIT);
        apply.findViewById(R.id.rl_goSearch).performClick();
        Activity search = AppTestSupport.next(apply, WAIT);
        type(search, R.id.edt_partsname, "主板");
        search.findViewById(R.id.btn_search).performClick();
        Activity select = AppTestSupport.next(search, WAIT);
        ListView parts = (ListView) select.findViewById(R.id.lst_lv_parts_select);
        // Both parts are chosen in one pass over the same select list before confirming.
        for (String prtsnum : new String[]{"P1001", "P2001"}) {
            View part = listRow(select, R.id.lst_lv_parts_select, R.id.txt_wjm, prtsnum);
            parts.performItemClick(part, parts.getPositionForView(part), 0);
        }
        select.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(select, search);
        returnResult(search, apply);
        listRow(apply, R.id.lst_parts, R.id.txt_p_prtsnum, "P2001");
        apply.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(apply, form);
        // A null active network makes the app treat itself as offline from here on.
        ConnectivityManager connectivity = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The pickers still work offline from the stored code lists. Progress U is sent later as
        // 修理不能.
        choose(form, R.id.rl_progress, "U");
        type(form, R.id.edt_remark, "压缩机损坏，无法修理");
        form.findViewById(R.id.txt_finishinput).performClick();
        Activity confirm = AppTestSupport.next(form, WAIT);
        assertNotNull("the form did not go on offline", confirm);
        // The review correction also works offline: the trouble state becomes S05.
        confirm.findViewById(R.id.btn_update).performClick();
        Activity edit = AppTestSupport.next(confirm, WAIT);
        choose(edit, R.id.rl_trouble_state, "S05");
        edit.findViewById(R.id.ll_update_enter).performClick();
        Activity reviewed = AppTestSupport.next(edit, WAIT);
        // The offline submit toasts that the data is saved and returns to MainActivity. The result
        // is kept as one local SubmitWorkResultModel with ISCOMMIT "0", and nothing reaches the
        // server.
        footer(reviewed, R.id.btn_submit).performClick();
        assertEquals("已保存数据，有网络将自动提交至服务器", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(reviewed).getNextStartedActivity().getComponent().getClassName());
        List<SubmitWorkResultModel> kept = NextApplication.getDB().findAllByWhere(SubmitWorkResultModel.class, "MGTNO='S24061109'");
        assertEquals(1, kept.size());
        assertEquals("0", kept.get(0).getISCOMMIT());
        assertTrue(rows("work_results", "MGTNO", "S24061109").isEmpty());

        // A connected Wi-Fi network. Its type name is set through reflection, as newInstance has
        // no parameter for it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The service is created before the connectivity broadcast is sent, and the test expects
        // that broadcast to start the upload.
        Robolectric.buildService(NetworkStateService.class).create();
        form.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppTestSupport.waitFor(() -> form.getString(R.string.tip_work_result_commit_finish).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // Once sent, the local record is gone. The server rows hold the corrected state, both
        // parts and the closed visit.
        assertTrue(NextApplication.getDB().findAllByWhere(SubmitWorkResultModel.class, "MGTNO='S24061109'").isEmpty());
        JSONObject machine = row("work_result_models", "MGTNO", "S24061109");
        assertEquals("MN011009|不开机|修理不能|压缩机损坏，无法修理", machine.getString("MN") + "|" + machine.getString("SYMPTOM_STATUS") + "|"
                + machine.getString("PROG_STATUS") + "|" + machine.getString("STR_NOTE"));
        List<String> sent = new ArrayList<String>();
        for (Object part : machine.getJSONArray("partsList")) {
            sent.add(((JSONObject) part).getString("PRTSNUM"));
        }
        assertEquals("[P1001, P2001]", sent.toString());
        assertEquals("3", row("work_plans", "MGTNO", "S24061109").getString("ACTION_STATUS"));
    }

    /** An unfinished job's machine and remark go to the work report in provisional mode, are printed, and fill the form next time. */
    @Test
    public void printsProvisionalWorkReport() throws Exception {
        Activity form = inputResult("S24061108");
        // Provisional print is refused first without a machine, then without a remark.
        form.findViewById(R.id.btn_temporary_print).performClick();
        assertEquals(form.getString(R.string.tip_please_choose_a_machine), ShadowToast.getTextOfLatestToast());
        pickMachine(form, "MN011008");
        form.findViewById(R.id.btn_temporary_print).performClick();
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_remark, "等待部品到货，下次更换");
        form.findViewById(R.id.btn_temporary_print).performClick();
        Activity report = AppTestSupport.next(form, WAIT);
        assertEquals(WorkReportInfoActivity.class, report.getClass());
        // In provisional mode the report hides the signature and shows the return-to-print
        // control. The machine is passed as model/number in a preference.
        assertEquals(View.GONE, report.findViewById(R.id.signature_view).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.returnPrintResults).getVisibility());
        assertEquals("FTXS35KV2C/MN011008", HideParamUtil.getPreferences(report, "RS"));
        assertEquals("餐厅", HideParamUtil.getPreferences(report, "SETUPPL"));
        // Lets the report screen's start-up work finish before printing.
        AppTestSupport.settle();

        report.findViewById(R.id.btn_work_report_print).performClick();
        // The print confirmation's right button starts BuetoothLinkActivity, carrying the
        // provisional flag and the remark.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Intent printing = shadowOf(report).getNextStartedActivity();
        assertEquals(BuetoothLinkActivity.class.getName(), printing.getComponent().getClassName());
        assertTrue(printing.getBooleanExtra("isTemporaryPrint", false));
        assertEquals("等待部品到货，下次更换", printing.getStringExtra("remark"));
        // with Bluetooth off the printer link asks to switch it on, then goes on to pairing as provisional print
        AppTestSupport.bluetoothPrinter("T9-1108", "00:11:22:33:11:08", false);
        Activity link = AppTestSupport.start(printing);
        // The link asks Android to enable Bluetooth. The adapter is switched on, and the request
        // is answered RESULT_OK as if the user agreed.
        link.findViewById(R.id.btn_bluetooth).performClick();
        Intent enable = shadowOf(link).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(link).receiveResult(enable, Activity.RESULT_OK, null);
        // After enabling, the link starts pairing and passes on the same provisional flag and
        // remark.
        Intent pairing = shadowOf(link).getNextStartedActivity();
        assertEquals(BtConfigActivity.class.getName(), pairing.getComponent().getClassName());
        assertTrue(pairing.getBooleanExtra("isTemporaryPrint", false));
        assertEquals("等待部品到货，下次更换", pairing.getStringExtra("remark"));
        // the result is not submitted yet: the order's own data, the machine and the remark are printed, both copies
        Activity print = AppTestSupport.choosePrinter(link);
        assertEquals("唐女士", text(print, R.id.txt_clientname));
        assertEquals("S24061108", text(print, R.id.txt_manageno));
        // The job count is taken before printing, so printed(sent) reads only the jobs this click
        // adds.
        int sent = PrinterInstance.JOBS.size();
        print.findViewById(R.id.printResults).performClick();
        String slip = AppTestSupport.printed(sent);
        // Both copies are printed, and each carries the order data, the machine, the remark and
        // the technician.
        assertTrue(slip, slip.contains("作业报告书（客户联）") && slip.contains("作业报告书（公司联）"));
        assertTrue(slip, slip.contains("客户名: 唐女士") && slip.contains("管理No: S24061108") && slip.contains("客户地址: 上海市嘉定区"));
        assertTrue(slip, slip.contains("机型/机号: FTXS35KV2C/MN011008") && slip.contains("备注: 等待部品到货，下次更换"));
        assertTrue(slip, slip.contains("作业担当者: 周杰"));
        AppTestSupport.settle();

        // opened again, the form starts from what was printed
        Activity reopened = AppTestSupport.start(new Intent(form.getIntent()));
        assertEquals("RN24061108", text(reopened, R.id.txt_repairno));
        assertEquals("MN011008", text(reopened, R.id.txt_machinenumber));
        assertEquals("等待部品到货，下次更换", text(reopened, R.id.edt_remark));
    }

    /** A finished job's remarks, the order's and each machine's, corrected; charge posting follows. */
    @Test
    public void editsRemarksOfFinishedJob() throws Exception {
        // For a finished order, the detail's result button opens ChangeRemarkActivity instead of
        // the result form.
        Activity detail = detail("S24061104");
        detail.findViewById(R.id.btn_inputresult).performClick();
        Activity remarks = AppTestSupport.next(detail, WAIT);
        assertEquals(ChangeRemarkActivity.class, remarks.getClass());
        // The overall remark is loaded after the screen opens, hence the poll.
        assertTrue(AppTestSupport.waitFor(() -> "更换遥控器电池".equals(text(remarks, R.id.etQuanRemark)), WAIT));
        assertEquals("周杰", text(remarks, R.id.txt_assume));
        View machine = listRow(remarks, R.id.clv_histroy, R.id.txt_machinenumber, "MN011005");
        assertEquals("遥控器无反应", text(machine, R.id.edt_remark));
        // each machine's remark typed into its own field, the list scrolled on to the second (its
        // row recycled), which is still focused at 提交
        String[][] notes = {{"MN011005", "遥控器无反应，已更换电池"}, {"MN011015", "室外机运行正常，已清洗"}};
        // For each machine, the list is scrolled to it and its row is found among the visible
        // children. Its field gets focus and then the text, which checks that a typed remark
        // survives the row being recycled.
        for (int i = 0; i < notes.length; i++) {
            ((ListView) remarks.findViewById(R.id.clv_histroy)).setSelection(i);
            idle();
            String[] typed = notes[i];
            EditText note = (EditText) listRow(remarks, R.id.clv_histroy, R.id.txt_machinenumber, typed[0]).findViewById(R.id.edt_remark);
            assertTrue(note.requestFocus());
            note.setText(typed[1]);
        }
        type(remarks, R.id.etQuanRemark, "更换遥控器电池，并清洁接收窗");
        // Saving toasts success, goes on to charge posting, and updates the order remark and both
        // machines' STR_NOTE on the server.
        remarks.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(remarks).peekNextStartedActivity() != null, WAIT));
        assertEquals(remarks.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(MeterLoginTableauActivity.class.getName(), shadowOf(remarks).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("更换遥控器电池，并清洁接收窗", row("work_results", "MGTNO", "S24061104").getString("SS_COMM"));
        assertEquals("遥控器无反应，已更换电池", row("work_result_models", "MGTNO", "S24061104", "REPAIR_MODEL_ID", "1105").getString("STR_NOTE"));
        assertEquals("室外机运行正常，已清洗", row("work_result_models", "MGTNO", "S24061104", "REPAIR_MODEL_ID", "1115").getString("STR_NOTE"));
    }

    // ---- the technician's way to the screens ---------------------------------------------------

    /** The customer's machines stored on the device. */
    private static List<GuaranteeModel> stored(String delivId) {
        // Collects every device-stored machine whose DELIV_ID matches, in findAll's order; it is
        // empty when the customer has none.
        List<GuaranteeModel> machines = new ArrayList<GuaranteeModel>();
        for (GuaranteeModel m : NextApplication.getDB().findAll(GuaranteeModel.class)) {
            if (delivId.equals(m.getDELIV_ID())) {
                machines.add(m);
            }
        }
        return machines;
    }

    /** Signs in as tech11 and taps the order in the day's work plan. */
    private static Activity detail(String mgtno) throws Exception {
        // Each call signs in again, so a test that calls it twice also reloads the day's list.
        return openOrder(AppTestSupport.signIn("tech11", "Passw0rd11"), mgtno);
    }

    /** The order's detail, work started there (confirming a further start of the day), then the result input. */
    private static Activity inputResult(String mgtno) throws Exception {
        Activity detail = detail(mgtno);
        // Work is started only when the button still shows the start label; an order already
        // started skips straight to the result input.
        if (text(detail, R.id.btn_startwork).equals(detail.getString(R.string.startwork))) {
            SystemClock.sleep(600);
            detail.findViewById(R.id.btn_startwork).performClick();
            // A start may first ask for confirmation in a dialog, or it may switch the button at
            // once; the wait ends on whichever happens.
            AppTestSupport.waitFor(() -> dialog() != null || text(detail, R.id.btn_startwork).equals(detail.getString(R.string.stopwork)), WAIT);
            if (dialog() != null) {
                press(dialog(), DialogInterface.BUTTON_POSITIVE);
            }
            // Whether or not a dialog was confirmed, the button must end showing the stop label.
            assertTrue(AppTestSupport.waitFor(() -> text(detail, R.id.btn_startwork).equals(detail.getString(R.string.stopwork)), WAIT));
        }
        detail.findViewById(R.id.btn_inputresult).performClick();
        Activity form = AppTestSupport.next(detail, WAIT);
        assertEquals(InputResultActivity.class, form.getClass());
        return form;
    }

    /** 机器一览: the customer's machines; the one with the machine number goes into the form. */
    private static void pickMachine(Activity form, String mn) {
        // The row is found by its machine number, and its return part hands the machine back to
        // the form.
        form.findViewById(R.id.btn_machinesearch).performClick();
        Activity list = AppTestSupport.next(form, WAIT);
        View row = listRow(list, R.id.clv_guarantee, R.id.txt_machinenumber, mn);
        row.findViewById(R.id.txt_ll_return).performClick();
        returnResult(list, form);
    }

    /**
     * The scanner (ZxingActivity2, over the camera) the screen opened reads the label and returns
     * its text as "result", as the scanner does.
     */
    private static void scanned(Activity caller, String label) {
        // Fails the test if the screen did not start ZxingActivity2. The label is then delivered
        // as the scanner's OK result under "result".
        Intent scanner = shadowOf(caller).getNextStartedActivity();
        assertEquals(ZxingActivity2.class.getName(), scanner.getComponent().getClassName());
        shadowOf(caller).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", label));
    }

    /** 次回访问日: the day set on the date dialog, confirmed. */
    private static void chooseNextVisit(Activity confirm, Calendar day) {
        confirm.findViewById(R.id.txt_choosedate).performClick();
        AlertDialog dialog = dialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** 机种: the model searched by keyword and picked from the answers. */
    private static void chooseModel(Activity entry, String keyword, String model) {
        // Tapping the model field opens a search screen instead of accepting typing.
        entry.findViewById(R.id.edt_machine).performClick();
        Activity search = AppTestSupport.next(entry, WAIT);
        type(search, R.id.edt_search, keyword);
        search.findViewById(R.id.btn_search).performClick();
        // The answer row is matched by the full model text, so the keyword may be lower case and
        // partial.
        View row = listRow(search, R.id.lst_infomation, R.id.txt_trouble_location_code, model);
        ListView list = (ListView) search.findViewById(R.id.lst_infomation);
        list.performItemClick(row, list.getPositionForView(row), 0);
        returnResult(search, entry);
    }

    /** 购买年月: the month set on the date dialog, confirmed. */
    private static void chooseMonth(Activity entry, int year, int month) {
        entry.findViewById(R.id.txt_buydate).performClick();
        AlertDialog dialog = dialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, 1);
        // This dialog is confirmed with its negative button, unlike the next-visit date, which
        // uses the positive one.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    /** Fault location, fault state or progress picked by its code. */
    private static void choose(Activity form, int field, String code) {
        form.findViewById(field).performClick();
        Activity picker = AppTestSupport.next(form, WAIT);
        // Brackets are added around the code, so "L01" matches only the row showing "[L01]" and
        // not a longer code that starts the same way.
        View row = listRow(picker, R.id.lst_infomation, R.id.txt_trouble_location_code, "[" + code + "]");
        ListView list = (ListView) picker.findViewById(R.id.lst_infomation);
        list.performItemClick(row, list.getPositionForView(row), 0);
        returnResult(picker, form);
    }

    /** 运行状态: the nine readings after the repair. */
    private static void enterReadings(Activity form, String value) {
        form.findViewById(R.id.llRunState).performClick();
        Activity state = AppTestSupport.next(form, WAIT);
        // The nine after-repair fields, all given the same value.
        int[] after = {R.id.editSN_H_DischargeTemperature, R.id.editSN_H_SuctionTemperature, R.id.editSW_H_OutsideAirTemperature,
                R.id.editSW_H_DischargeTemperature, R.id.editSW_H_SuctionTemperature, R.id.editSW_H_Voltage,
                R.id.editSW_H_ElectricCurrent, R.id.editSW_H_Lowpressure, R.id.editSW_H_Highpressure};
        for (int id : after) {
            type(state, id, value);
        }
        // The title's right text confirms the readings before their result is handed back.
        state.findViewById(R.id.title_bar_right_txt).performClick();
        returnResult(state, form);
    }

    /** The row of a list whose text view shows the text, once the list shows it. */
    private static View listRow(Activity activity, int listId, int textId, String text) {
        // Only the list's current children are checked, so a row scrolled out of sight is not
        // found until the list shows it.
        ListView list = (ListView) activity.findViewById(listId);
        // A one-element array holds the match, since the lambda cannot assign a local variable.
        View[] found = {null};
        // Polls until a child's text view equals the text exactly or WAIT runs out. On failure,
        // the message lists every text on the screen.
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
        // The footer is the adapter's last item. Selecting it brings its view into the list, and
        // the wait covers the layout pass that inflates it.
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> confirm.findViewById(id) != null, WAIT));
        return confirm.findViewById(id);
    }

    /** The machines the confirm screen lists: machine number, progress and remark. */
    private static List<String> entered(Activity confirm) {
        ListView list = (ListView) confirm.findViewById(R.id.clv_confirm);
        List<String> machines = new ArrayList<String>();
        // Stops one short of the count to leave out the footer item, which is not a SaveModel.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            SaveModel m = (SaveModel) list.getAdapter().getItem(i);
            machines.add(m.getRS_MN() + " " + m.getRS_PROG_NM() + " " + m.getRS_COMM());
        }
        return machines;
    }

    /** A finger's tap (for the slide switches, which react to touches). */
    private static void tap(View view) {
        // Down and up share one down time and are 50 apart at the same point (5, 5), so the switch
        // sees a tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A button of the dialog pressed; the dialog handles the press on the main looper. */
    private static void press(AlertDialog dialog, int which) {
        // idle runs the click's queued work, so its effects are visible once press returns.
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Returns the latest alert dialog only while it is showing, so a dismissed dialog counts as
     * none. inputResult depends on this to tell whether a start confirmation is open.
     */
    private static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Depth-first search that returns the first view of the type, checking the view itself before
     * its children; it returns null when none matches.
     */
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

    /**
     * The where arguments are column and value pairs, as the row calls show. The store is locked
     * while it is read so the read cannot overlap the test server's writes. The rows are converted
     * to JSON and parsed back as JSONObjects, so their fields can be read by column name.
     */
    private static List<JSONObject> rows(String table, Object... where) throws Exception {
        Store store = AppTestSupport.server().store();
        synchronized (store) {
            return JSON.parseArray(JSON.toJSONString(store.table(table).find(where)), JSONObject.class);
        }
    }
}
