/*
 * Drives the app's confirmation, payment and printing screens against the test server, checking
 * both what the screens show and what the server's tables hold through copies read by row(). Most
 * tests sign in, then reach an order's details through searchOrder, which opens the search screen,
 * waits for a single hit, taps it and waits until the details show the number. openPayment goes on
 * from there to the payment screen, and enterPersonalInvoice with pickInvoiceContent fills the
 * invoice step. signOnPad draws a stroke on the signature screen, and sign also saves it and hands
 * the result back. Between steps the tests call settle, so that no HTTP answer from one step is
 * delivered during the next or in a later test.
 */
package com.peldarel.nextdrbr;

import static com.peldarel.nextdrbr.AppTestSupport.idle;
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
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.print.sdk.PrinterInstance;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldarel.nextdrbr.ui.AcceptDetailActivity;
import com.peldarel.nextdrbr.ui.BuetoothLinkActivity;
import com.peldarel.nextdrbr.ui.ESignNameActivity;
import com.peldarel.nextdrbr.ui.PayAndInvoiceInfoActivity;
import com.peldarel.nextdrbr.ui.PayQrInfoActivity;
import com.peldarel.nextdrbr.ui.PayedOnlyPrintActivity;
import com.peldarel.nextdrbr.ui.WorkReportInfoActivity;
import com.zebra.sdk.comm.BluetoothConnection;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.NextdrbrServer;

/**
 * Confirmation, payment and printing, run as a technician does against the stand-in server: the
 * customer signs the work report, the invoice details are entered, the customer pays in cash, by
 * transfer or by QR code and signs the payment, a paid order is reviewed, and slips are printed on
 * a Bluetooth printer.
 */
public class PaymentJobsTest extends AppJobTest {

    /**
     * Wall-clock timeout for each waitFor and each screen awaited with next. waitFor advances the
     * main looper in 50 ms steps and returns as soon as its condition holds, so a passing wait
     * seldom takes this long.
     */
    private static final long WAIT = 10000;

    /** The customer signs the work report on the pad, and the server keeps the signature. */
    @Test
    public void workReportIsConfirmedByTheCustomersSignature() throws Exception {
        // signIn settles before returning, so no sign-in request is still being answered when the
        // search below starts.
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        // searchOrder returns only after the details show this number and the app's requests are
        // through, so the confirm state read next is the loaded one.
        Activity detail = searchOrder(main, "S24050011");
        assertEquals("未确认", text(detail, R.id.tv_wr_confirm_state));
        detail.findViewById(R.id.btn_confirm_work_report).performClick();
        // The class-checking next asserts that the confirm button opened the work report screen
        // and no other.
        Activity report = next(detail, WorkReportInfoActivity.class);
        assertEquals("刘先生", text(report, R.id.tv_devil_name));
        assertEquals("未确认", text(report, R.id.tv_confirm_state));

        // a signature that doesn't reach the server leaves the pad open and the report unconfirmed
        Activity pad = signOnPad(report);
        // failing points the app's base URL at a path the server answers with 404 only, runs the
        // click, settles, then restores the URL even if the click throws; so the upload fails
        // while the pad stays open.
        AppTestSupport.failing(() -> pad.findViewById(R.id.bt_save).performClick());
        assertFalse(pad.isFinishing());
        assertEquals("作业报告确认信息提交失败,请重试!", ShadowToast.getTextOfLatestToast());
        // The failed pad is closed by hand; its start was already taken by next, so the pad that
        // sign opens below is a fresh one.
        pad.finish();

        // sign draws and saves on a new pad, settles, then returnResult asserts that the pad
        // finished and hands its result to the report screen.
        sign(report);
        assertEquals("作业报告确认信息提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("已确认", text(report, R.id.tv_confirm_state));
        assertNotNull(((ImageView) report.findViewById(R.id.iv_sign_name)).getDrawable());
        // The copy of the first work_reports row whose MGTNO matches; a null here would fail on
        // the next line.
        JSONObject stored = row("work_reports", "MGTNO", "S24050011");
        assertEquals(1, stored.getIntValue("CONFIRM_STATUS"));
        // _SIGN names a file kept by the server's store; its bytes must decode as a non-empty
        // image.
        assertSignature(server().store().file(stored.getString("_SIGN")));

        // the order's details, opened again, show the report confirmed
        detail.finish();
        assertEquals("已确认", text(searchOrder(main, "S24050011"), R.id.tv_wr_confirm_state));
    }

    /** A company invoice, the company found by its title, then payment by bank transfer. */
    @Test
    public void companyInvoiceIsEnteredWithTheCompanyFoundByItsTitle() throws Exception {
        // openPayment signs in as tech01, finds the order and opens its payment screen, settled.
        Activity pay = openPayment("B24050014");
        assertEquals("560.00", text(pay, R.id.tv_total_money));
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        assertEquals("个人", text(pay, R.id.tv_customer_type));
        // choose selects the spinner item by its shown text and idles the looper so the app's
        // selection listener runs; it fails if the text is not offered.
        choose((Spinner) pay.findViewById(R.id.spinner_customer_type), "公司");
        assertEquals("公司", text(pay, R.id.tv_customer_type));
        // a changed customer type asks before the invoice is filled in again, now for a company
        pay.findViewById(R.id.btn_previous_step_for_invoice).performClick();
        // Going back and forward again after the customer type changed shows a dialog; its right
        // button confirms, after which the tax code row must be visible.
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        Dialog changed = ShadowDialog.getLatestDialog();
        assertTrue(texts(changed).contains("客户类型发生变化，确定重新填写发票信息吗？"));
        changed.findViewById(R.id.btnRight).performClick();
        assertTrue(pay.findViewById(R.id.ll_tax_code).isShown());

        // The title typed into the invoice-code field is searched on the server; the wait lasts
        // until the answer fills the tax code, and the account is checked from the same answer.
        type(pay, R.id.et_invoice_code, "上海华东贸易有限公司");
        pay.findViewById(R.id.btn_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "91310000MA1FL0001X".equals(text(pay, R.id.et_tax_code)), WAIT));
        assertEquals("工商银行 1001 0001", text(pay, R.id.et_account));
        choose((Spinner) pay.findViewById(R.id.spinner_invoice_class), "增值税专用发票");
        // The invoice row opens the content picker; the choice 1, 0 is the second entry of the
        // picker's first used column with the first of its second level, and the label then shows
        // what was picked.
        pay.findViewById(R.id.ll_invoice).performClick();
        pickInvoiceContent(1, 0);
        assertEquals("增值税专用发票 企业", text(pay, R.id.tv_release));
        type(pay, R.id.et_cellphone, "021-5080 1414");
        // Submitting the invoice is awaited through its toast, which follows the server's answer;
        // only then is the receipts row read.
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "发票信息已提交".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        JSONObject receipt = row("receipts", "MGTNO", "B24050014");
        assertEquals("2", receipt.getString("CUSTOM_TYPE"));
        assertEquals("C0001", receipt.getString("CUSTOM_NO"));
        assertEquals("91310000MA1FL0001X", receipt.getString("TAX_NO"));
        assertEquals("增值税专用发票", receipt.getString("RECEIPT_TYPE"));
        assertEquals("公司纸质发票", receipt.getString("RECEIPT_CATEGORIES"));

        // a company pays in cash or by transfer, not by QR code; a transfer is still to come
        assertTrue(pay.findViewById(R.id.ll_pay_info).isShown());
        assertFalse(pay.findViewById(R.id.btn_create_pay_qr).isShown());
        Spinner methods = (Spinner) pay.findViewById(R.id.spinner_pay_method);
        assertEquals(Arrays.asList("现金", "转账汇款"), Arrays.asList(methods.getAdapter().getItem(0), methods.getAdapter().getItem(1)));
        choose(methods, "转账汇款");
        // The next step with transfer chosen stores a payment with TRADE_METHOD 2 and TRADE_STATUS
        // 1, where the cash and QR payments below end with TRADE_STATUS 2.
        pay.findViewById(R.id.btn_next_step_for_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> pay.findViewById(R.id.ll_print_info).isShown(), WAIT));
        JSONObject payment = row("payments", "MGTNO", "B24050014");
        assertEquals(2, payment.getIntValue("TRADE_METHOD"));
        assertEquals(1, payment.getIntValue("TRADE_STATUS"));
        assertEquals(560.0, payment.getDoubleValue("PRICE"), 0.001);
    }

    /** A private customer pays the posted amount in cash. */
    @Test
    public void customerPaysInCash() throws Exception {
        Activity pay = openPayment("S24050013");
        // This order's amount is read from tv_pay_money, the field the advance-payment test below
        // types into.
        assertEquals("130.00", text(pay, R.id.tv_pay_money));
        // enterPersonalInvoice submits the proposed private invoice with the first content and
        // asserts that the payment section appears.
        enterPersonalInvoice(pay);
        choose((Spinner) pay.findViewById(R.id.spinner_pay_method), "现金");
        // The received-cash button asks for confirmation in a dialog; its right button sends the
        // payment, awaited through the toast.
        pay.findViewById(R.id.btn_received_cash).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        assertTrue(texts(cash).contains("是否确认付款金额现金已受取？"));
        cash.findViewById(R.id.btnRight).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "现金收取成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("已付款", text(pay, R.id.tv_pay_result));
        assertTrue(pay.findViewById(R.id.ll_print_info).isShown());
        JSONObject payment = row("payments", "MGTNO", "S24050013");
        assertEquals(1, payment.getIntValue("TRADE_METHOD"));
        assertEquals(2, payment.getIntValue("TRADE_STATUS"));
        assertEquals(130.0, payment.getDoubleValue("PRICE"), 0.001);
        assertEquals("黄先生", payment.getString("PAYER_NAME"));
    }

    /** The customer scans the SAND QR code; the payment counts once the trade is paid. */
    @Test
    public void customerPaysByQrCode() throws Exception {
        // Kept so the test can mark the trade paid on the server, outside the app.
        NextdrbrServer server = AppTestSupport.server();
        Activity pay = openPayment("S24050015");
        enterPersonalInvoice(pay);
        assertEquals("杉德支付", text(pay, R.id.tv_pay_method));
        pay.findViewById(R.id.btn_create_pay_qr).performClick();
        Activity qr = next(pay, PayQrInfoActivity.class);
        assertEquals("请在10分钟内进行付款", text(qr, R.id.tipsTv));
        ImageView code = (ImageView) qr.findViewById(R.id.iv_show_qr);
        // The QR image arrives after the server answers, so the wait lasts until the image view
        // has a drawable.
        assertTrue(AppTestSupport.waitFor(() -> code.getDrawable() != null, WAIT));
        // The payment row's OUT_TRADE_NO links it to its row in the trades table, which holds the
        // price and the payer's phone.
        String tradeNo = row("payments", "MGTNO", "S24050015").getString("OUT_TRADE_NO");
        JSONObject trade = row("trades", "OUT_TRADE_NO", tradeNo);
        // scan decodes the shown bitmap with ZXing; the text read from it must contain the trade
        // number.
        assertTrue(scan(((BitmapDrawable) code.getDrawable()).getBitmap()).contains(tradeNo));
        assertEquals(200.0, trade.getDoubleValue("PRICE"), 0.001);
        assertEquals("021-5600 1515", trade.getString("PAYER_PHONE"));
        // the code is good for ten minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("当前二维码失效，请返回重新获取", ShadowToast.getTextOfLatestToast());

        // "payment done" before the customer paid: the trade is still open
        qr.findViewById(R.id.btn_finish_pay).performClick();
        assertTrue(AppTestSupport.waitFor(qr::isFinishing, WAIT));
        returnResult(qr, pay);
        assertEquals("付款未完成,请刷新付款状态", ShadowToast.getTextOfLatestToast());
        assertEquals("未付款", text(pay, R.id.tv_pay_result));

        // markTradePaid returns true here, the trade being found; the refresh button then asks the
        // server again, and the wait lasts until the result label changes.
        assertTrue(server.markTradePaid(tradeNo));
        pay.findViewById(R.id.btn_refresh).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "已付款".equals(text(pay, R.id.tv_pay_result)), WAIT));
        // With the QR payment paid, the next step leads to the print section, and the payment row
        // holds TRADE_METHOD 5 and TRADE_STATUS 2.
        pay.findViewById(R.id.btn_next_step_for_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> pay.findViewById(R.id.ll_print_info).isShown(), WAIT));
        JSONObject payment = row("payments", "MGTNO", "S24050015");
        assertEquals(5, payment.getIntValue("TRADE_METHOD"));
        assertEquals(2, payment.getIntValue("TRADE_STATUS"));
    }

    /** The customer signs the confirmation of a payment already made. */
    @Test
    public void paymentConfirmationIsSigned() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        Activity detail = searchOrder(main, "S24050016");
        // Order S24050016 is already paid but its payment not yet confirmed by a signature.
        assertEquals("已付款", text(detail, R.id.tv_pay_result));
        assertEquals("未确认", text(detail, R.id.tv_pay_confirm));
        // On a paid order the payment button opens the read-only PayedOnlyPrintActivity instead of
        // the payment screen that openPayment reaches.
        detail.findViewById(R.id.btn_change_payment).performClick();
        Activity paid = next(detail, PayedOnlyPrintActivity.class);
        sign(paid);
        assertNotNull(((ImageView) paid.findViewById(R.id.iv_sign_name)).getDrawable());
        // The wait lasts until the payment row holds the _SIGN key, the signature being stored
        // with the confirmation.
        assertTrue(AppTestSupport.waitFor(() -> row("payments", "MGTNO", "S24050016").containsKey("_SIGN"), WAIT));
        JSONObject payment = row("payments", "MGTNO", "S24050016");
        assertEquals(1, payment.getIntValue("CONFIRM_STATUS"));
        assertSignature(server().store().file(payment.getString("_SIGN")));
        assertEquals(2, payment.getIntValue("TRADE_STATUS"));

        // As above, a fresh search rebuilds the details from the server, which must now show the
        // payment confirmed.
        detail.finish();
        assertEquals("已确认", text(searchOrder(main, "S24050016"), R.id.tv_pay_confirm));
    }

    /** A paid order's payment and invoice are shown read-only and its unsigned receipt printed again on both printers. */
    @Test
    public void paidOrderIsReviewedAndItsReceiptPrintedAgain() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        Activity detail = searchOrder(main, "B24050017");
        detail.findViewById(R.id.btn_change_payment).performClick();
        Activity paid = next(detail, PayedOnlyPrintActivity.class);
        // All of these fields are filled from the server for the paid order B24050017 and cannot
        // be edited on this screen.
        assertEquals("330.00", text(paid, R.id.tv_pay_money));
        assertEquals("转账汇款", text(paid, R.id.tv_pay_method));
        assertEquals("已付款", text(paid, R.id.tv_pay_result));
        assertEquals("已确认", text(paid, R.id.tv_pay_confirm));
        assertEquals("公司", text(paid, R.id.tv_customer_type));
        assertEquals("91310000MA1FL0017Z", text(paid, R.id.tv_tax_code));
        assertEquals("招商银行 6200 0017", text(paid, R.id.tv_account));
        // Settled so that the screen's own loading is through before the print steps start other
        // requests.
        AppTestSupport.settle();

        // bluetoothPrinter makes this the adapter's only bonded device and switches Bluetooth on;
        // choosePrinter asserts a one-item list, taps it and returns the print screen.
        AppTestSupport.bluetoothPrinter("XXEZ320-0017", "00:11:22:33:00:17", true);
        paid.findViewById(R.id.btn_confirm_print).performClick();
        Activity print = AppTestSupport.choosePrinter(next(paid, BuetoothLinkActivity.class));
        assertEquals("付款确认打印", text(print, R.id.printResults));
        // The count of jobs before the tap, so that only this print's jobs are read below.
        int sent = BluetoothConnection.JOBS.size();
        print.findViewById(R.id.printResults).performClick();
        // The wait lasts until the server's log holds the line for the image printout, by which
        // point its jobs have been sent.
        assertTrue(AppTestSupport.waitFor(() -> logged("pp.makePrintImageForPay -> code true"), WAIT));
        StringBuilder slip = new StringBuilder();
        // Each job's bytes are decoded as GBK; a job without data counts as an image, and the slip
        // must hold both the text and one image.
        for (BluetoothConnection.Job job : BluetoothConnection.JOBS.subList(sent, BluetoothConnection.JOBS.size())) {
            slip.append(job.data == null ? "[image]" : new String(job.data, Charset.forName("GBK")));
        }
        assertTrue(slip.toString(), slip.toString().contains("经确认，作业已完成。已收以上金额。"));
        assertTrue(slip.toString(), slip.toString().contains("[image]"));
        AppTestSupport.settle();

        // the receipt has no signature: the SPRT printer prints both copies without one
        AppTestSupport.bluetoothPrinter("T9-0017", "00:11:22:33:01:17", true);
        paid.findViewById(R.id.btn_confirm_print).performClick();
        print = AppTestSupport.choosePrinter(next(paid, BuetoothLinkActivity.class));
        // The SPRT jobs are read right after the click with no wait, so both copies must be sent
        // before performClick returns.
        sent = PrinterInstance.JOBS.size();
        print.findViewById(R.id.printResults).performClick();
        String copies = AppTestSupport.printed(sent);
        assertTrue(copies, copies.contains("付款确认凭证（客户联）") && copies.contains("付款确认凭证（公司联）"));
        assertTrue(copies, copies.contains("管理No: B24050017"));
    }

    /**
     * The work report is printed on a Bluetooth printer that is first switched on and chosen
     * from the paired devices, then a test slip is printed from the MINE page.
     */
    @Test
    public void workReportAndTestSlipArePrintedOnBluetoothPrinter() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        Activity detail = searchOrder(main, "S24050012");
        // The report of S24050012 is unconfirmed, so its print button asks first in a dialog whose
        // right button goes on to print.
        detail.findViewById(R.id.btn_confirm_work_report).performClick();
        Activity report = next(detail, WorkReportInfoActivity.class);
        AppTestSupport.settle();
        report.findViewById(R.id.btn_work_report_print).performClick();
        Dialog unconfirmed = ShadowDialog.getLatestDialog();
        assertTrue(texts(unconfirmed).contains("当前作业报告书未确认，是否打印？"));
        unconfirmed.findViewById(R.id.btnRight).performClick();

        // Bluetooth is off: the technician switches it on, and the paired printer is listed
        AppTestSupport.bluetoothPrinter("T9-0012", "00:11:22:33:00:12", false);
        Activity link = next(report, BuetoothLinkActivity.class);
        // The Bluetooth button starts the system's enable request for a result; the test plays the
        // system by enabling the adapter and returning RESULT_OK.
        link.findViewById(R.id.btn_bluetooth).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(link).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(link).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals("蓝牙已开启！", ShadowToast.getTextOfLatestToast());
        Activity print = AppTestSupport.choosePrinter(link);
        assertEquals("马女士", text(print, R.id.txt_clientname));
        AppTestSupport.settle();
        // The count of SPRT jobs before the tap, so that printed returns only this slip's texts.
        int sent = PrinterInstance.JOBS.size();
        print.findViewById(R.id.printResults).performClick();
        String slip = AppTestSupport.printed(sent);
        assertTrue(slip, slip.contains("作业报告书（客户联）") && slip.contains("作业报告书（公司联）"));
        assertTrue(slip, slip.contains("客户名: 马女士") && slip.contains("管理No: S24050012"));
        assertTrue(slip, slip.contains("作业内容: W101\n")); // the unit's one work line, 室内机清洗
        assertTrue(slip, slip.contains("清洗: 30.00") && slip.contains("合计金额（含税）: 160.00元"));
        // The work report slip also has an image printout, awaited through the server's log before
        // settling.
        assertTrue(AppTestSupport.waitFor(() -> logged("pp.makePrintImage -> code true"), WAIT));
        AppTestSupport.settle();

        // the test slip from the MINE page prints the built-in sample on the same printer
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(3).performClick();
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.ll_test_print) != null, WAIT));
        main.findViewById(R.id.ll_test_print).performClick();
        Activity test = AppTestSupport.choosePrinter(next(main, BuetoothLinkActivity.class));
        sent = PrinterInstance.JOBS.size();
        test.findViewById(R.id.printResults).performClick();
        slip = AppTestSupport.printed(sent);
        assertTrue(slip, slip.contains("客户名: 测试用户") && slip.contains("管理No: 9527"));
    }

    /**
     * A QR payment that the customer makes while the technician has turned to cash: the server
     * keeps the paid QR payment (E999), and the invoice can no longer be changed.
     */
    @Test
    public void paidPaymentKeepsItsMethodAndInvoice() throws Exception {
        NextdrbrServer server = AppTestSupport.server();
        // The QR code is created and the QR screen left without payment, so the payment screen
        // shows unpaid.
        Activity pay = openPayment("S24050018");
        enterPersonalInvoice(pay);
        pay.findViewById(R.id.btn_create_pay_qr).performClick();
        Activity qr = next(pay, PayQrInfoActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_show_qr)).getDrawable() != null, WAIT));
        qr.findViewById(R.id.btn_back).performClick();
        assertTrue(AppTestSupport.waitFor(qr::isFinishing, WAIT));
        returnResult(qr, pay);
        assertEquals("未付款", text(pay, R.id.tv_pay_result));

        // The trade is marked paid on the server while the app still shows unpaid; the cash
        // attempt that follows is refused, and the row keeps method 5 and status 2.
        assertTrue(server.markTradePaid(row("payments", "MGTNO", "S24050018").getString("OUT_TRADE_NO")));
        choose((Spinner) pay.findViewById(R.id.spinner_pay_method), "现金");
        pay.findViewById(R.id.btn_received_cash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "已付款无法改变支付方式".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        JSONObject payment = row("payments", "MGTNO", "S24050018");
        assertEquals(5, payment.getIntValue("TRADE_METHOD"));
        assertEquals(2, payment.getIntValue("TRADE_STATUS"));

        // Stepping back from print to payment and then to the invoice is refused with a toast, and
        // the payment section stays shown.
        pay.findViewById(R.id.btn_previous_step_for_print).performClick();
        pay.findViewById(R.id.btn_previous_step_for_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "已付款,无法修改发票信息!".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(pay.findViewById(R.id.ll_pay_info).isShown());
    }

    /** What the invoice and payment steps refuse, on an order of more than 20000 yuan. */
    @Test
    public void invoiceAndPaymentChecks() throws Exception {
        Activity pay = openPayment("S24050019");
        // 25600.00 is above the 20000 limit that the QR button enforces below.
        assertEquals("25600.00", text(pay, R.id.tv_pay_money));
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        // Each refusal below is a toast shown without a server call, and the null receipts row
        // confirms that nothing was sent before the valid submission.
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ll_invoice).performClick();
        pickInvoiceContent(0, 0);
        type(pay, R.id.et_invoice_code, "");
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_invoice_code, "丁先生");
        type(pay, R.id.et_email, "ding.example.com");
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertEquals("邮箱格式不合法", ShadowToast.getTextOfLatestToast());
        assertNull(row("receipts", "MGTNO", "S24050019"));
        type(pay, R.id.et_email, "ding@example.com");
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "发票信息已提交".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("ding@example.com", row("receipts", "MGTNO", "S24050019").getString("EMAIL"));

        // The cash button is refused while the method is not cash; the QR button is refused for
        // the amount, and no screen is started.
        pay.findViewById(R.id.btn_received_cash).performClick();
        assertEquals("请选择付款方式为现金支付", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.btn_create_pay_qr).performClick();
        assertEquals("金额大于20000,请使用其他支付方式！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).peekNextStartedActivity());
        choose((Spinner) pay.findViewById(R.id.spinner_pay_method), "现金");
        // The next step before cash was received is refused; after settling, no payment row exists
        // for the order.
        pay.findViewById(R.id.btn_next_step_for_pay).performClick();
        assertEquals("请先进行现金收款操作", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        assertNull(row("payments", "MGTNO", "S24050019"));

        // the invoice, opened again, is submitted with the content that it shows
        pay.finish();
        Activity again = openPayment("S24050019");
        again.findViewById(R.id.btn_input_invoice_info).performClick();
        assertEquals("增值税普通发票个人", text(again, R.id.tv_release));
        again.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "发票信息已提交".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        JSONObject receipt = row("receipts", "MGTNO", "S24050019");
        assertEquals("增值税普通发票|个人", receipt.getString("RECEIPT_TEXT_FIRST") + "|" + receipt.getString("RECEIPT_TEXT_SECOND"));
    }

    /**
     * A started visit paid in advance (lead01's order of today): the amount is typed in and must
     * be above 0, transfer is not offered, and the order then refuses a second advance payment.
     */
    @Test
    public void advancePaymentOnAStartedVisit() throws Exception {
        Activity main = AppTestSupport.signIn("lead01", "Passw0rd3");
        Activity detail = searchOrder(main, "S24060020");
        // lead01 signs in with its own password; the details' pay button is clickable on this
        // started visit.
        assertTrue(detail.findViewById(R.id.btn_pay).isClickable());
        detail.findViewById(R.id.btn_pay).performClick();
        Activity pay = next(detail, PayAndInvoiceInfoActivity.class);
        AppTestSupport.settle();
        // An emptied amount is refused as soon as the invoice step is asked for.
        type(pay, R.id.tv_pay_money, "");
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        assertEquals("付款金额必须大于0", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.tv_pay_money, "300");
        // the private invoice refused for want of its content, then a company's: cash alone is offered
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());
        Spinner customer = (Spinner) pay.findViewById(R.id.spinner_customer_type);
        choose(customer, "公司");
        pay.findViewById(R.id.btn_previous_step_for_invoice).performClick();
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        Spinner methods = (Spinner) pay.findViewById(R.id.spinner_pay_method);
        assertEquals(1, methods.getAdapter().getCount());
        assertEquals("现金", methods.getAdapter().getItem(0));
        // Back to a private customer the spinner has two items, cash at position 1.
        choose(customer, "个人");
        pay.findViewById(R.id.btn_previous_step_for_invoice).performClick();
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        enterPersonalInvoice(pay);
        assertEquals(2, methods.getAdapter().getCount());
        assertEquals("现金", methods.getAdapter().getItem(1));
        choose(methods, "现金");
        pay.findViewById(R.id.btn_received_cash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "现金收取成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        JSONObject payment = row("payments", "MGTNO", "S24060020");
        assertEquals(300.0, payment.getDoubleValue("PRICE"), 0.001);
        assertEquals(2, payment.getIntValue("TRADE_STATUS"));

        detail.finish();
        // The second details screen is awaited until it shows paid; its pay button is then refused
        // with a toast and starts no screen.
        Activity again = searchOrder(main, "S24060020");
        assertTrue(AppTestSupport.waitFor(() -> "已付款".equals(text(again, R.id.tv_pay_result)), WAIT));
        again.findViewById(R.id.btn_pay).performClick();
        assertEquals("您已预先付款，请到记上登录页完善信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    // ---- helpers

    /** The order's details, looked up by its number through the work-plan search. */
    private static Activity searchOrder(Activity main, String mgtno) throws IOException {
        // The main screen's search field opens the search screen, which next takes and builds.
        main.findViewById(R.id.search_text).performClick();
        Activity query = AppTestSupport.next(main, WAIT);
        type(query, R.id.search_text, mgtno);
        query.findViewById(R.id.search_img).performClick();
        ListView list = (ListView) query.findViewById(R.id.query_listview);
        // The wait lasts until exactly one order is listed, so the tap below opens that order.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, WAIT));
        // Settled so that the list's requests are through before the tap starts the details
        // screen.
        AppTestSupport.settle();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The details fill in after the server answers, so the wait lasts until they show the
        // number sought.
        Activity detail = next(query, AcceptDetailActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> mgtno.equals(text(detail, R.id.txt_number)), WAIT));
        AppTestSupport.settle();
        return detail;
    }

    /** tech01's payment screen of a finished order, from its details (the posted amount). */
    private static Activity openPayment(String mgtno) throws Exception {
        // Each call signs in again with a fresh login screen before searching.
        Activity detail = searchOrder(AppTestSupport.signIn("tech01", "Passw0rd1"), mgtno);
        detail.findViewById(R.id.btn_change_payment).performClick();
        Activity pay = next(detail, PayAndInvoiceInfoActivity.class);
        AppTestSupport.settle();
        return pay;
    }

    /** A private customer's invoice as the screen proposes it, with the first invoice content. */
    private static void enterPersonalInvoice(Activity pay) {
        // The invoice row opens the picker, pickInvoiceContent picks 0, 0 and confirms; submission
        // is awaited through its toast.
        pay.findViewById(R.id.btn_input_invoice_info).performClick();
        pay.findViewById(R.id.ll_invoice).performClick();
        pickInvoiceContent(0, 0);
        pay.findViewById(R.id.btn_next_step_for_invoice).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "发票信息已提交".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(pay.findViewById(R.id.ll_pay_info).isShown());
    }

    /** In the invoice-content picker: the invoice type and its second level, then 确定. */
    private static void pickInvoiceContent(int type, int second) {
        // The picker is the latest dialog; idling first lets its spinners fill before selections
        // are made.
        Dialog picker = ShadowDialog.getLatestDialog();
        idle();
        // Spinners are collected in layout order; the second and third are used and the first is
        // left as it is.
        List<View> views = views(picker.getWindow().getDecorView(), new ArrayList<View>());
        List<Spinner> columns = new ArrayList<Spinner>();
        for (View v : views) {
            if (v instanceof Spinner) {
                columns.add((Spinner) v);
            }
        }
        columns.get(1).setSelection(type);
        // Idling after each selection lets the next column's items follow the choice before it is
        // set.
        idle();
        columns.get(2).setSelection(second);
        idle();
        // Every TextView whose text is the confirm label is clicked.
        for (View v : views) {
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    /** The customer signs on the signature screen that the screen's sign button opens, and the server takes it. */
    private static void sign(Activity screen) throws IOException {
        // Saving uploads the drawing; settling waits for the answer, and returnResult asserts that
        // the pad finished before handing its result back.
        Activity pad = signOnPad(screen);
        pad.findViewById(R.id.bt_save).performClick();
        AppTestSupport.settle();
        returnResult(pad, screen);
    }

    /** The signature screen that the screen's sign button opens, with the customer's signature drawn on it. */
    private static Activity signOnPad(Activity screen) {
        // The same button id opens the signature screen on both screens passed here.
        screen.findViewById(R.id.btn_pay_confirm_sign).performClick();
        Activity pad = next(screen, ESignNameActivity.class);
        View view = pad.findViewById(R.id.my_view);
        // A stroke of eleven events: down at 20,20, nine moves for x from 40 to 200 in steps of 20
        // with y of 20 plus x/3 (x 200 gives y 86), and up at 200,90.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int x = 40; x <= 200; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 20 + x / 3, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, 90, 0));
        return pad;
    }

    /** The uploaded signature: the pad's picture as a PNG. */
    private static void assertSignature(byte[] png) {
        // Fails when nothing was stored under the row's key, or when the bytes decode to no bitmap
        // or an empty one.
        assertNotNull("no signature uploaded", png);
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull("the signature is no picture", picture);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    /** What a customer's phone reads from the QR code on screen. */
    private static String scan(Bitmap code) throws Exception {
        // The ARGB pixels, row after row, feed ZXing's luminance source; decode throws if no QR
        // code is found.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /** The started activity, of the expected screen. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        // Fails if no screen was started within WAIT, or if the one started is of another class.
        Activity next = AppTestSupport.next(from, WAIT);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type, next.getClass());
        return next;
    }

    /**
     * The IOException becomes unchecked so lambdas such as logged can call this.
     */
    private static NextdrbrServer server() {
        try {
            return AppTestSupport.server();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Searches the server's whole log for a line containing the text.
     */
    private static boolean logged(String line) {
        return server().logLines().stream().anyMatch(l -> l.contains(line));
    }

    /**
     * Compares each item's String.valueOf with the text, selects the first match and idles the
     * looper.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /**
     * Unlike AppTestSupport.texts, this keeps hidden views and empty texts, since a dialog's
     * message is read regardless of how it is laid out.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<String>();
        for (View v : views(dialog.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The view and all views inside it, in layout order. */
    private static List<View> views(View view, List<View> out) {
        // Pre-order walk: each view is added before its children, so the list follows layout
        // order.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

}
