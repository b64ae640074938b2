/*
 * Builds explicit Intents for the app's screens, starts them, and returns results to the screens
 * that started them, all through static methods with no shared state. Launch methods fill extras
 * under fixed string keys, which the receiving activity must read with the same names and types.
 * They then call startActivity, or startActivityForResult with a request code that is often one of
 * the constants declared here. Return methods put data on a new Intent, call setResult with a code
 * and finish the current activity, so the previous screen's onActivityResult sees that code as
 * resultCode. getUrlList splits scanned text into key/value pairs that the scan-result launchers
 * use to pick model and serial. Two helpers hand a PDF file to other apps through implicit
 * intents.
 */
package com.peldarel.nextdrbr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.ZxingModel;
import com.peldarel.nextdrbr.ui.AcceptDetailActivity;
import com.peldarel.nextdrbr.ui.AftersellRecordActivity;
import com.peldarel.nextdrbr.ui.ApplyActivity;
import com.peldarel.nextdrbr.ui.AssumeActivity;
import com.peldarel.nextdrbr.ui.ChangeRemarkActivity;
import com.peldarel.nextdrbr.ui.ConfrimResultActivity;
import com.peldarel.nextdrbr.ui.DealerSelectActivity;
import com.peldarel.nextdrbr.ui.ForgetPwdActivity;
import com.peldarel.nextdrbr.ui.FunctionalClassificationActivity;
import com.peldarel.nextdrbr.ui.GuaranteeListActivity;
import com.peldarel.nextdrbr.ui.GuaranteeListActivity2;
import com.peldarel.nextdrbr.ui.InnerDoorSelectActivity;
import com.peldarel.nextdrbr.ui.InputResultActivity;
import com.peldarel.nextdrbr.ui.InputResultEditActivity;
import com.peldarel.nextdrbr.ui.InvoiceInfoActivity;
import com.peldarel.nextdrbr.ui.LoginActivity;
import com.peldarel.nextdrbr.ui.MainActivity;
import com.peldarel.nextdrbr.ui.ModelSelectActivity;
import com.peldarel.nextdrbr.ui.ModifyActivity;
import com.peldarel.nextdrbr.ui.NewRepairActivity;
import com.peldarel.nextdrbr.ui.NoYuDingReporterIDSelectActivity;
import com.peldarel.nextdrbr.ui.OutHouseActivity;
import com.peldarel.nextdrbr.ui.OutHouseDetailedActivity;
import com.peldarel.nextdrbr.ui.PartReturnDetailActivity;
import com.peldarel.nextdrbr.ui.PartsSelectActivity;
import com.peldarel.nextdrbr.ui.PayAndInvoiceInfoActivity;
import com.peldarel.nextdrbr.ui.PayedOnlyPrintActivity;
import com.peldarel.nextdrbr.ui.PaymentInfoActivity;
import com.peldarel.nextdrbr.ui.PhotoTypeActivity;
import com.peldarel.nextdrbr.ui.QueryWorkListActivity;
import com.peldarel.nextdrbr.ui.ReceivedPartListActivity;
import com.peldarel.nextdrbr.ui.ReporterIDSelectActivity;
import com.peldarel.nextdrbr.ui.SearchPartsActivity;
import com.peldarel.nextdrbr.ui.TroubleLocationActivity;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterCheckItemEditActivity;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterEditActivity;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterListActivity;
import com.peldarel.nextdrbr.ui.WorkReportInfoActivity;
import com.peldarel.nextdrbr.ui.ZxingActivity2;
import com.peldarel.nextdrbr.ui.ZxingAlertActivity;
import com.peldarel.nextdrbr.ui.ZxingResultActivity;
import com.peldarel.nextdrbr.ui.ZxingWarningActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 回傳 + 跳轉
public class IntentUtil {

    /**
     * Starts MainActivity with no extras and does not finish the caller, so the calling screen
     * stays on the back stack beneath it.
     */
    public static void goMainActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same pattern as goMainActivity for the login screen: the caller keeps running, and no flags
     * clear earlier screens.
     */
    public static void goLoginActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @param isContact        确认联系区分
     * @param delivId          代理商ID
     * @param manageNo         派工编号
     * @param status           受理状态
     * @param visitexptdate    上门日
     */
    public static void goAcceptDetailActivity(String isContact,String delivId,
                                       String manageNo, String status, String visitexptdate, Activity activity) {

        // The receiving screen reads these fixed keys back; status travels under "state", not
        // "status", so a rename on either side silently yields null there.
        Intent intent = new Intent();
        intent.setClass(activity, AcceptDetailActivity.class);
        intent.putExtra("delivId", delivId);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("isContact", isContact);
        intent.putExtra("state",status);
        intent.putExtra("visitexptdate",visitexptdate);
        activity.startActivity(intent);
    }

    /**
     * Launched for a result with RETURN_REQUESTCODE (123), the same code both scan-result
     * launchers and goGuaranteeListActivity2 use, so a caller that starts more than one of them
     * must tell the replies apart by resultCode or extras. The number goes under the upper-case
     * key "MGTNO".
     */
    public static void goGuaranteeListActivity(String mgtno , String delivId,String delivNm ,Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, GuaranteeListActivity.class);
        intent.putExtra("MGTNO", mgtno);
        intent.putExtra("delivId", delivId);
        intent.putExtra("delivNm", delivNm);
        activity.startActivityForResult(intent, RETURN_REQUESTCODE);
    }


    /**
     * Plain launch carrying only the dealer id; nothing comes back to the caller.
     */
    public static void  goAftersellRecordActivity(String delivId,Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AftersellRecordActivity.class);
        intent.putExtra("delivId", delivId);
        activity.startActivity(intent);
    }

    /**
     * Sends the number under "MGTNO", as goGuaranteeListActivity does, while most other launchers
     * use "manageNo". Calling putExtra before setClass changes nothing, since both only fill the
     * same Intent.
     */
    public static void  goOutHouseActivity(String mgtNo,Activity activity){
        Intent intent = new Intent();
        intent.putExtra("MGTNO", mgtNo);
        intent.setClass(activity, OutHouseActivity.class);
        activity.startActivity(intent);
    }


   /**
    * Started without a request code, so the caller is not told when this screen closes. The byte
    * array goes under "key" (the payment launchers use "key2"), the status under "confirm_status",
    * and the boolean under "isTemporaryPrint"; JSaveModel must be Serializable or Parcelable for
    * this putExtra to compile.
    */
   public static void  goInputResultActivity(String delivId,String delivNm ,
                                             String manageNo,String acptDate,byte[] key,int confirmStatus,int flag_print,
                                             JSaveModel jsaveModel,boolean temorary,Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, InputResultActivity.class);
        intent.putExtra("delivId", delivId);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("ACPTDATE", acptDate);
        intent.putExtra("key", key);
        intent.putExtra("confirm_status", confirmStatus);
        intent.putExtra("FLAG_PRINT", flag_print);
        intent.putExtra("jsaveModel", jsaveModel);
        intent.putExtra("isTemporaryPrint", temorary);
        activity.startActivity(intent);
    }

    /**
     * The scanner is started with ZXING_REQUESTCODE (1234), and the calling activity's
     * onActivityResult must test for that value to pick up the scan.
     */
    public static void goZxingActivityForResult(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ZxingActivity2.class);
        activity.startActivityForResult(intent, ZXING_REQUESTCODE);
    }

    /**
     * Keeps everything after the first '?', or the whole string when there is none, because
     * indexOf returns -1 and -1+1 is 0. It then splits on '&' and '='. Example:
     * "scan?model=A1&serial=77" gives {model=A1, serial=77}. A null argument throws
     * NullPointerException, and an empty string yields one entry mapping "" to "". The map is a
     * raw HashMap.
     */
    public static Map getUrlList(String str) {
        String mS=str.substring(str.indexOf("?")+1);
        Map mL=new HashMap();
        String[] mSs=mS.split("&");
        for (int i =0 ;i<mSs.length;i++){
            String[] split=mSs[i].split("=", -1);
            // A pair with no '=' or with nothing after it maps to an empty value. For
            // "a=b=c" only "b" is kept, and a repeated key keeps its last value.
            mL.put(split[0],split.length > 1 ? split[1] : "");
        }
        return mL;
    }

    /**
     * Any text that contains "model" anywhere is parsed as a query string; any other text is
     * passed through whole as the repair number. Example: "x?model=A1&serial=77" sends model "A1"
     * and serial "77", while "R-100" sends repairNo "R-100".
     */
    public static void  goZxingResultActivity(String manageNo,String delivId,String str
            ,Activity activity){

        Intent intent = new Intent();
        intent.setClass(activity, ZxingResultActivity.class);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("delivId", delivId);
        // The raw scanned text is written to the log at error level under the tag "INFO".
        Log.e("INFO","XUWU1.."+str);
        if (str.contains("model")) {
            // The cast succeeds because getUrlList builds a HashMap, and its values are Strings
            // because they come from String.split.
            HashMap<String, String> hashMap = (HashMap) getUrlList(str);
            // If the text contains "model" but has no model or serial pair, get returns null and
            // that extra is sent as null.
            intent.putExtra("model", hashMap.get("model"));
            intent.putExtra("serial", hashMap.get("serial"));
        }else {
            intent.putExtra("repairNo", str);
        }
        activity.startActivityForResult(intent, RETURN_REQUESTCODE);
    }

    /**
     * Overload without a manage number: delivId is sent as an empty string and the boolean pd is
     * added. The "model" test and the parsing match the other overload, and so does request code
     * 123.
     */
    public static void  goZxingResultActivity(String str, boolean pd
            ,Activity activity){

        Intent intent = new Intent();
        intent.setClass(activity, ZxingResultActivity.class);
        intent.putExtra("delivId", "");
        Log.e("INFO","XUWU2.."+str);
        if (str.contains("model")) {
            HashMap<String, String> hashMap = (HashMap) getUrlList(str);
            intent.putExtra("model", hashMap.get("model"));
            intent.putExtra("serial", hashMap.get("serial"));
        }else {
            intent.putExtra("repairNo", str);
        }
        intent.putExtra("pd",pd);
        activity.startActivityForResult(intent, RETURN_REQUESTCODE);
    }


    /**
     * Launch with no extras and no result expected.
     */
    public static void goZxingAlertActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, ZxingAlertActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Same as goZxingAlertActivity, but for the warning screen.
     */
    public static void goZxingWarningActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, ZxingWarningActivity.class);
        activity.startActivity(intent);
    }


    /**
     * One of four NewRepairActivity launchers. Each sets delivId, repairNo and from, and they
     * differ only in what else they attach; this one sends the scan model under "bean". The caller
     * chooses the request code.
     */
    public static void goNewRepairActivityForResult(String delivId, String repairNo, ZxingModel bean,String from,
                                                    Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity , NewRepairActivity.class);
        intent.putExtra("delivId", delivId);
        intent.putExtra("repairNo", repairNo);
        intent.putExtra("bean", bean);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent , requestCode);
    }

    /**
     * Sends the guarantee model under "GuaranteeModel" instead of "bean", so a target that reads
     * "bean" gets null on this path.
     */
    public static void goNewRepairActivityForResult(String delivId, String repairNo,GuaranteeModel guaranteeModel,String from,
                                                    Activity activity, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity ,NewRepairActivity.class);
        intent.putExtra("delivId",delivId);
        intent.putExtra("repairNo",repairNo);
        intent.putExtra("GuaranteeModel",guaranteeModel);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent,requestCode);
    }


    /**
     * Minimal overload: no model object is attached, so both "bean" and "GuaranteeModel" read back
     * as null in the target.
     */
    public static void goNewRepairActivityForResult(String delivId, String repairNo, String from,
                                                    Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity , NewRepairActivity.class);
        intent.putExtra("delivId", delivId);
        intent.putExtra("repairNo", repairNo);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent , requestCode);
    }

    /**
     * The plural name keeps it apart from the overloads above. Model and serial go as plain
     * strings, under the same keys the scan-result launchers fill from parsed text.
     */
    public static void goNewRepairActivityForResults(String delivId, String repairNo,
                                                     String model, String serial,
                                                     String from, Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity , NewRepairActivity.class);
        intent.putExtra("delivId", delivId);
        intent.putExtra("repairNo", repairNo);
        intent.putExtra("model", model);
        intent.putExtra("serial", serial);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent , requestCode);
    }



   /**
    * Reuses the caller's own Intent from getIntent rather than a new one, so every extra the
    * caller was started with is forwarded to ConfrimResultActivity along with these four. That
    * Intent object is changed in place and retargeted by setClass, so a later getIntent in the
    * caller returns it with the added extras and the new target.
    */
   public static void  goConfrimResultActivity(String delivId, String delivNm,
                                        String manageNo, int progressCode, Activity activity) {
       Intent intent = activity.getIntent();
       intent.putExtra("delivId", delivId);
       intent.putExtra("delivNm", delivNm);
       intent.putExtra("manageNo", manageNo);
       intent.putExtra("progressCode", progressCode);
       intent.setClass(activity, ConfrimResultActivity.class);
       activity.startActivity(intent);
   }

    /**
     * Also reuses the caller's Intent. This path sends selectedIdx and omits delivId and
     * progressCode, so those values arrive only if they were already on the caller's Intent.
     */
    public static void  goConfrimResultActivityFromEdit(int selectedIdx, String delivNm,
                                               String manageNo,Activity activity) {
        Intent intent = activity.getIntent();
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("selectedIdx", selectedIdx);
        intent.setClass(activity, ConfrimResultActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reuses the caller's Intent too, so its extras flow on. putExtras merges the Bundle into the
     * existing extras and overwrites any earlier "model". Started for a result with the code the
     * caller passes.
     */
    public static void  goInputResultEditActivity(int selectedIdx, SaveModel saveModel, Activity from_activity,int REQUESTCODE) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", saveModel);
        Intent intent = from_activity.getIntent();
        intent.putExtras(bundle);
        intent.putExtra("selectedIdx", selectedIdx);
        intent.setClass(from_activity , InputResultEditActivity.class);
        from_activity.startActivityForResult(intent,REQUESTCODE);
    }

    /**
     *
     * @param saveModel    信息数据
     */
    public static void goReturn(Activity activity, int requestCode , SaveModel saveModel) {
        // Packs the SaveModel under "model", then sets the result and finishes. The int passed as
        // requestCode becomes the resultCode the previous screen receives, so both sides must
        // agree on that number.
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", saveModel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // setResult has to run before finish: finish hands over the result code and data current
        // at that moment, so a later setResult would not reach the caller.
        activity.setResult(requestCode, intent);
        activity.finish();
    }

    /**
     * The request code is also placed in the Bundle as "resultCode", so the opened screen receives
     * the number it was launched with.
     */
    public static void goTroubleLocationActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", requestCode);
        intent.putExtras(bundle);
        intent.setClass(activity, TroubleLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same shape as goTroubleLocationActivity, but it opens PhotoTypeActivity even though the
     * method name says photo info.
     */
    public static void goPhotoInfoActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", requestCode);
        intent.putExtras(bundle);
        intent.setClass(activity, PhotoTypeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the two selectors above, it sends no "resultCode" extra; only the request code
     * identifies the reply.
     */
    public static void goFunctionalClassificationActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FunctionalClassificationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * General form of goReturn that accepts any Serializable under "model", with the same
     * result-code rule.
     */
    public static <T> void goReturnTo(Activity activity, int requestCode , Serializable model ) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(requestCode, intent);
        activity.finish();
    }


    /**
     * Sends back an empty Intent with the given code and finishes, with the same effect as goBack.
     */
    public static void goBackConfirmActivity(Activity activity, int requestCode){
        Intent intent = new Intent();
        activity.setResult(requestCode, intent);
        activity.finish();
    }

    /**
     * Result carrying only the code and no data, then finish.
     */
    public static void goBack(Activity activity, int requestCode){
        Intent intent = new Intent();
        activity.setResult(requestCode, intent );
        activity.finish();
    }

    /**
     * Default request code 123, shared by the guarantee-list and scan-result launchers. Java
     * allows it to be declared after the methods that use it.
     */
    public static final int RETURN_REQUESTCODE = 123;
    /**
     * repair_sbu_no travels under "yesOrNo". The list is cast to Serializable for putExtra, and
     * that cast throws ClassCastException at run time if the List implementation is not
     * Serializable; ArrayList is.
     */
    public static void goApplyActivity(Activity activity, int intentCode, List<ApplyModel> data,String repair_sbu_no,String manageNo) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyActivity.class);
        intent.putExtra("yesOrNo", repair_sbu_no);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("manageNo", manageNo);
        activity.startActivityForResult(intent, intentCode);
    }

    /**
     * Only the next visit date is sent, under "NEXT_VISITEXPTDATE".
     */
    public static void goAssumeActivity(Activity activity, int intentCode,String nextVisitexptdate) {
        Intent intent = new Intent();
        intent.setClass(activity, AssumeActivity.class);
        intent.putExtra("NEXT_VISITEXPTDATE",nextVisitexptdate);
        activity.startActivityForResult(intent, intentCode);
    }

    /**
     * Only the manage number is passed, and the caller chooses the request code.
     */
    public static void goSearchActivity(Activity activity,String manageNo,int intentCode) {
        Intent intent = new Intent();
        intent.putExtra("manageNo", manageNo);
        intent.setClass(activity, SearchPartsActivity.class);
        activity.startActivityForResult(intent, intentCode);
    }

    /**
     * Unlike the other return helpers, the caller picks the extra key, so the receiver must read
     * exactly the key given here. The int passed becomes the resultCode.
     */
    public static void returnSearchActivity(Serializable data, Activity activity ,String key,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(requestCode, intent);
        activity.finish();
    }

    /**
     * 169–171 sit next to RETURN_INPUTRESULT_ACTIVITY (168) and RETURN_APPLY_ACTIVITY (172). A new
     * code should also avoid 110, 111, 112, 123 and 1234, which are used elsewhere in this class.
     */
    public static final  int RETURN_SEARCH_ACTIVITY_1 = 169;
    public static final  int RETURN_SEARCH_ACTIVITY_2 = 170;
    public static final  int RETURN_SEARCH_ACTIVITY_3 = 171;
    /**
     * Returns the list and the parts-number string with result code RETURN_APPLY_ACTIVITY (172),
     * so the screen that launched this one must check resultCode against 172. The list cast
     * follows the same ClassCastException rule as in goApplyActivity.
     */
    public static void returnApplyActivity(List<ApplyModel> data,String prtsNums,Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("PRTSNUMS",prtsNums);
        activity.setResult(RETURN_APPLY_ACTIVITY, intent);
        activity.finish();
    }

    /**
     * Same payload and keys as returnApplyActivity, but with RETURN_SEARCH_ACTIVITY_3 (171), so
     * one onActivityResult can route the two replies by resultCode alone.
     */
    public static void returnSearchPartsActivity_3(List<ApplyModel> data,String prtsNums , Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("PRTSNUMS",prtsNums);
        activity.setResult(RETURN_SEARCH_ACTIVITY_3, intent);
        activity.finish();
    }

    /**
     * Result code for returnApplyActivity; it must stay distinct from 168 to 171 so that handlers
     * can tell the replies apart.
     */
    public static final int RETURN_APPLY_ACTIVITY = 172;

    /**
     * The two-argument Intent constructor does the same as new Intent followed by setClass. The
     * double goes under "taxrates" and must be read with getDoubleExtra; docType goes under
     * "title" and reportNo under "chaozuoshu".
     */
    public static void goModelSelectActivity(Activity activity, int requestCode, String docType, String reportNo, double productServiceTaxRate) {
        Intent intent = new Intent(activity, ModelSelectActivity.class);
        intent.putExtra("title", docType);
        intent.putExtra("chaozuoshu", reportNo);
        intent.putExtra("taxrates", productServiceTaxRate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Dates are sent as strings under "selDay" and "curDay". No format is applied here, so the
     * receiver gets them as the caller formatted them.
     */
    public static void goChangeRemarkActivity(String manageNo, String delivNm, String selectDate, String currentDate, String state, Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangeRemarkActivity.class);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("selDay", selectDate);
        intent.putExtra("curDay", currentDate);
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    /**
     * Same keys as goAcceptDetailActivity, except that there is no visit date and "delivNm" is
     * added; a plain launch with no result.
     */
    public static void goModifyActivity(String delivId, String delivNm, String manageNo, String isContact, String state, Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, ModifyActivity.class);
        intent.putExtra("delivId", delivId);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("isContact", isContact);
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

   /**
    * Unlike goGuaranteeListActivity, this one sends camel-case "manageNo" and adds "repairNo", but
    * it shares request code 123.
    */
   public static void goGuaranteeListActivity2(String manageNo, String delivId, String delivNm, String repairNo, Activity activity){
       Intent intent = new Intent();
       intent.setClass(activity, GuaranteeListActivity2.class);
       intent.putExtra("manageNo", manageNo);
       intent.putExtra("delivId", delivId);
       intent.putExtra("delivNm", delivNm);
       intent.putExtra("repairNo", repairNo);
       activity.startActivityForResult(intent, RETURN_REQUESTCODE);
   }


  /**
   * Returns with result code RETURN_INPUTRESULT_ACTIVITY (168). The two strings go under "yesOrNo"
   * and "price" in that order, so swapping the last two arguments swaps those fields on the
   * receiving side.
   */
  public static void returnInputResultActivity(List<ApplyModel> data,Activity activity,String s,String s1) {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("yesOrNo", s);
        intent.putExtra("price", s1);
        activity.setResult(RETURN_INPUTRESULT_ACTIVITY, intent);
        activity.finish();
    }
    public static final  int RETURN_INPUTRESULT_ACTIVITY = 168;

    /**
     * Five of the string inputs become "" when null, so the target never reads null for those
     * keys. preregistHyuckNo is passed as is under "manageNo" and may be null, and selPartsParam
     * goes as an int under "whetherDisplay".
     */
    public static void goPartsSelectActivity(String partsClsNm, String partsDivNm , String partsJpnNm ,
                                             String DrswpMdlNo , String DrswpSrlNo , String preregistHyuckNo ,
                                             Activity activity,int requestCode , int selPartsParam) {
        Intent intent = new Intent();
        intent.setClass(activity, PartsSelectActivity.class);
        intent.putExtra("matchname", partsClsNm == null ? "" : partsClsNm);
        intent.putExtra("matchtype", partsDivNm == null ? "" : partsDivNm);
        // PARTS名稱
        intent.putExtra("partsname", partsJpnNm == null  ? "" : partsJpnNm);
        // 是否顯示
        intent.putExtra("whetherDisplay", selPartsParam);
        intent.putExtra("specification", DrswpMdlNo == null ? "" : DrswpMdlNo);
        intent.putExtra("prtsnum", DrswpSrlNo == null ? "" : DrswpSrlNo);
        intent.putExtra("manageNo", preregistHyuckNo);
        activity.startActivityForResult(intent, requestCode);
    }

   public static void  goOutHouseDetailedActivity(String kurasino_iraino , String repair_sbu_no,String kurasino, String status,Activity activity,int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity , OutHouseDetailedActivity.class);

        // Each of the four extras is set to "" when null, so the receiving screen gets a non-null
        // string for all of them.
        intent.putExtra("KURADASINOIRAINO" , kurasino_iraino==null ? "" : kurasino_iraino);
        intent.putExtra("REPAIR_SBU_NO" ,repair_sbu_no==null ? "" : repair_sbu_no);
        intent.putExtra("KURADASINO" , kurasino==null ? "" : kurasino);
        intent.putExtra("STATUS" ,status==null ? "" : status);

        activity.startActivityForResult(intent,requestCode);
    }

   /**
    * Parameter names and keys differ: delivNm goes as "delivName", the dispatch number as
    * "outputMenuNo" and visitExpDate as "acptDate".
    */
   public static void  goReceivedPartListActivity(String delivNm ,String manageNo ,String kurasinono_kurano, String visitExpDate, Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity , ReceivedPartListActivity.class);
        intent.putExtra("delivName",delivNm);
        intent.putExtra("manageNo",manageNo);
        intent.putExtra("outputMenuNo", kurasinono_kurano);
        intent.putExtra("acptDate",visitExpDate);
        activity.startActivity(intent);
    }

    public static void goPartReturnDetailActivity(String mgtno,String NM ,String ADDR2,int status,
                                                  String partApprova, int btnMark1,int payFlg,
                                                  String credemNo,String changePic,Activity activity){

        Intent intent = new Intent();
        intent.setClass(activity , PartReturnDetailActivity.class);
        intent.putExtra("mgtno" , mgtno);
        intent.putExtra("NM" , NM);
        intent.putExtra("ADDR2" , ADDR2);
        intent.putExtra("partApprova" , status);
        intent.putExtra("corrrank" , partApprova);
        intent.putExtra("oldApprova" , payFlg);
        intent.putExtra("newApprova" , btnMark1);
        intent.putExtra("newRemark" , credemNo);
        intent.putExtra("oldRemark" , changePic);
        activity.startActivity(intent);
        // The caller is finished right after the launch, so pressing back on the detail screen
        // skips it, and no result is expected.
        activity.finish();
    }

    // 結款ActvityForResult()
    public static void goPaymentActivity(String delivNm ,String manageNo,String ACPTDATE,byte[] key,int CONFIRM_STATUS_PAY,int TRADE_METHOD,int TRADE_STATUS,String PRICE,
                                        String ALL_PRICE,String TEL,BuetoothModel BuetoothModel,JSaveModel JsaveModel,int FLAG_PRINT,List<OtherExpenseModel> otherModelList, Activity activity) {
        // The byte array goes under "key2", not "key" as in goInputResultActivity. All fourteen
        // data parameters are sent, and the list cast follows the same ClassCastException rule as
        // elsewhere.
        Intent intent = new Intent();
        intent.setClass(activity, PaymentInfoActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("ACPTDATE", ACPTDATE);
        intent.putExtra("key2", key);
        intent.putExtra("CONFIRM_STATUS_PAY", CONFIRM_STATUS_PAY);
        intent.putExtra("TRADE_METHOD", TRADE_METHOD);
        intent.putExtra("TRADE_STATUS",TRADE_STATUS);
        intent.putExtra("PRICE", PRICE);
        intent.putExtra("ALL_PRICE", ALL_PRICE);
        intent.putExtra("TEL", TEL);
        intent.putExtra("BuetoothModel", BuetoothModel);
        intent.putExtra("FLAG_PRINT", FLAG_PRINT);
        intent.putExtra("JsaveModel",JsaveModel);
        intent.putExtra("otherModelList",(Serializable) otherModelList);
        // 結款Return
        activity.startActivityForResult(intent , PAYMENT_REQUESTCODE);
    }


    // 僅報口明細ActvityForResult()
    public static void goPayedOnlyPrintActivity(String delivNm,
                                                String manageNo,String ACPTDATE,byte[] key2,int CONFIRM_STATUS_PAY,int TRADE_METHOD,int TRADE_STATUS,String PRICE,
                                                String ALL_PRICE,String TEL,BuetoothModel BuetoothModel,JSaveModel JsaveModel,int FLAG_PRINT,List<OtherExpenseModel> otherModelList,
                                                String CORP_NAME,String RECEIPT_CODE,String RECEIPT_TEXT_FIRST,
                                                String RECEIPT_TEXT_SECOND,String RECEIPT_TYPE,String ADDRESS,String BANK_ACCOUNT,String CUSTOM_TYPE,String EMAIL,String PHONE,String TAX_NO,Activity activity) {
        // Sends the same fourteen extras under the same keys as goPaymentActivity, plus eleven
        // receipt and customer fields, with the same request code 111.
        Intent intent = new Intent();
        intent.setClass(activity, PayedOnlyPrintActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("ACPTDATE", ACPTDATE);
        intent.putExtra("key2", key2);
        intent.putExtra("CONFIRM_STATUS_PAY", CONFIRM_STATUS_PAY);
        intent.putExtra("TRADE_METHOD", TRADE_METHOD);
        intent.putExtra("TRADE_STATUS",TRADE_STATUS);
        intent.putExtra("PRICE", PRICE);
        intent.putExtra("ALL_PRICE", ALL_PRICE);
        intent.putExtra("TEL", TEL);
        intent.putExtra("BuetoothModel", BuetoothModel);
        intent.putExtra("FLAG_PRINT", FLAG_PRINT);
        intent.putExtra("JsaveModel",JsaveModel);
        intent.putExtra("otherModelList",(Serializable) otherModelList);

        intent.putExtra("CORP_NAME", CORP_NAME);
        intent.putExtra("RECEIPT_CODE", RECEIPT_CODE);
        intent.putExtra("RECEIPT_TEXT_FIRST", RECEIPT_TEXT_FIRST);
        intent.putExtra("RECEIPT_TEXT_SECOND",RECEIPT_TEXT_SECOND);
        intent.putExtra("RECEIPT_TYPE", RECEIPT_TYPE);
        intent.putExtra("ADDRESS", ADDRESS);
        intent.putExtra("BANK_ACCOUNT", BANK_ACCOUNT);
        intent.putExtra("CUSTOM_TYPE", CUSTOM_TYPE);
        intent.putExtra("EMAIL", EMAIL);
        intent.putExtra("PHONE", PHONE);
        intent.putExtra("TAX_NO", TAX_NO);
        // 結款Return
        activity.startActivityForResult(intent , PAYMENT_REQUESTCODE);
    }


    // 合并 結算&領收書明細頁
    public static void goPaymentAndInvoiceActivity(String delivNm,
                                                String manageNo, String ACPTDATE, byte[] key2, int CONFIRM_STATUS_PAY, int TRADE_METHOD, int TRADE_STATUS, String PRICE,
                                                String ALL_PRICE, String TEL, BuetoothModel BuetoothModel, JSaveModel JsaveModel, int fromflag, List<OtherExpenseModel> otherModelList,
                                                String CORP_NAME, String RECEIPT_CODE, String RECEIPT_TEXT_FIRST,
                                                String RECEIPT_TEXT_SECOND, String RECEIPT_TYPE, String ADDRESS, String BANK_ACCOUNT, String CUSTOM_TYPE, String EMAIL, String PHONE, String TAX_NO,int type,String categories, Activity activity) {
        // Sends everything goPayedOnlyPrintActivity sends, plus "fromType" and
        // "receiptCategories". The fromflag argument is stored under "FLAG_PRINT", the key where
        // the other payment launchers put the print flag.
        Intent intent = new Intent();
        intent.setClass(activity, PayAndInvoiceInfoActivity.class);

        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("ACPTDATE", ACPTDATE);
        intent.putExtra("key2", key2);
        intent.putExtra("CONFIRM_STATUS_PAY", CONFIRM_STATUS_PAY);
        intent.putExtra("TRADE_METHOD", TRADE_METHOD);
        intent.putExtra("TRADE_STATUS", TRADE_STATUS);
        intent.putExtra("PRICE", PRICE);
        intent.putExtra("ALL_PRICE", ALL_PRICE);
        intent.putExtra("TEL", TEL);
        intent.putExtra("BuetoothModel", BuetoothModel);
        intent.putExtra("FLAG_PRINT", fromflag);
        intent.putExtra("JsaveModel", JsaveModel);
        intent.putExtra("otherModelList", (Serializable) otherModelList);

        intent.putExtra("CORP_NAME", CORP_NAME);
        intent.putExtra("RECEIPT_CODE", RECEIPT_CODE);
        intent.putExtra("RECEIPT_TEXT_FIRST", RECEIPT_TEXT_FIRST);
        intent.putExtra("RECEIPT_TEXT_SECOND", RECEIPT_TEXT_SECOND);
        intent.putExtra("RECEIPT_TYPE", RECEIPT_TYPE);
        intent.putExtra("ADDRESS", ADDRESS);
        intent.putExtra("BANK_ACCOUNT", BANK_ACCOUNT);
        intent.putExtra("CUSTOM_TYPE", CUSTOM_TYPE);
        intent.putExtra("EMAIL", EMAIL);
        intent.putExtra("PHONE", PHONE);
        intent.putExtra("TAX_NO", TAX_NO);
        intent.putExtra("fromType", type);
        intent.putExtra("receiptCategories", categories);
        // 結款Return
        activity.startActivityForResult(intent, PAYMENT_REQUESTCODE);
    }


    // 領收書ActvityForResult()
    public static void goInvoiceActivity(String delivNm,String manageNo,String ACPTDATE,
                                         String CORP_NAME,String RECEIPT_CODE,String RECEIPT_TEXT_FIRST,String RECEIPT_TEXT_SECOND,String RECEIPT_TYPE, Activity activity) {
        // Sends only the three header fields and the five receipt fields; no payment data, byte
        // key or model objects are attached.
        Intent intent = new Intent();
        intent.setClass(activity, InvoiceInfoActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("ACPTDATE", ACPTDATE);

        intent.putExtra("CORP_NAME", CORP_NAME);
        intent.putExtra("RECEIPT_CODE", RECEIPT_CODE);
        intent.putExtra("RECEIPT_TEXT_FIRST", RECEIPT_TEXT_FIRST);
        intent.putExtra("RECEIPT_TEXT_SECOND",RECEIPT_TEXT_SECOND);
        intent.putExtra("RECEIPT_TYPE", RECEIPT_TYPE);

        // 112 is a literal request code. If one activity handles both results, it must stay
        // distinct from PAYMENT_REQUESTCODE (111) and 110.
        activity.startActivityForResult(intent , 112);
    }


    /**
     * Keys differ from the input-result launcher: the status goes under "confirm_state", the date
     * under "PLAN_VISITDATE", the byte array under "key", and the misspelled reamrk parameter
     * under "remark".
     */
    public static void goWorkReportActivity(String delivNm ,String manageNo ,String planVisitDate ,byte[] key, int CONFIRM_STATE
            ,int FLAG_PRINT,BuetoothModel buetoothModel, JSaveModel JsaveModel,
                                            Activity from_activity ,String reamrk,boolean isTemporaryPrint) {
        Intent intent = new Intent();
        intent.setClass(from_activity, WorkReportInfoActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("PLAN_VISITDATE", planVisitDate);
        intent.putExtra("key", key);
        intent.putExtra("confirm_state", CONFIRM_STATE);
        intent.putExtra("FLAG_PRINT", FLAG_PRINT);
        intent.putExtra("BuetoothModel", buetoothModel);
        intent.putExtra("JsaveModel", JsaveModel);
        intent.putExtra("isTemporaryPrint", isTemporaryPrint);
        intent.putExtra("remark",reamrk);
        // Request code 110 is written inline, so any handler that matches on it depends on this
        // literal staying the same.
        from_activity.startActivityForResult(intent, 110);
    }

    /**
     * Request code for the scanner; goZxingActivityForResult is its only user in this class.
     */
    public static final  int ZXING_REQUESTCODE = 1234;
    /**
     * PAYMENT_REQUESTCODE (111) is the request code for all three payment-screen launches, so the result
     * handler cannot tell from the code which of those screens returned.
     */
    public static final  int PAYMENT_REQUESTCODE = 111;

    /**
     * The id is sent under "mgtNo", not "reportId", so the list screen reads it as a management
     * number.
     */
    public static void goTroubleSolveReporterListActivity(String reportId, Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TroubleSolveReporterListActivity.class);
        intent.putExtra("mgtNo", reportId);
        activity.startActivity(intent);
    }

    /**
     * The request code is taken from the target's constant REPORTER_EDIT_START rather than from
     * the caller, so the caller's onActivityResult must compare against that constant.
     */
    public static void goTroubleSolveReporterEditActivity(String reportId, String mgtNo, String mobilizefreo,String brNum,String seCd,Activity activity, int flag){
        Intent intent = new Intent();
        intent.setClass(activity,TroubleSolveReporterEditActivity.class);
        intent.putExtra("reportId",reportId);
        intent.putExtra("mgtNo",mgtNo);
        intent.putExtra("mobilizefreo",mobilizefreo);
        intent.putExtra("brNum",brNum);
        intent.putExtra("seCd",seCd);
        intent.putExtra("flag",flag);
        activity.startActivityForResult(intent,TroubleSolveReporterEditActivity.REPORTER_EDIT_START);
    }


    /**
     * The request code comes before reporterId in the argument list, unlike the order most
     * launchers here use.
     */
    public static void goTroubleSolveReporterCheckItemEditActivity(String currentGrpId,
                                                                   String mgtNo,
                                                                   Activity activity, int requestCode,String reporterId) {
        Intent intent = new Intent();
        intent.setClass(activity, TroubleSolveReporterCheckItemEditActivity.class);
        intent.putExtra("currentGrpId", currentGrpId);
        intent.putExtra("mgtNo", mgtNo);
        intent.putExtra("reporterId", reporterId);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The Bundle carries the request code as "resultCode", plus the business flag and the current
     * reporter id; neither string gets a default, so null passes through.
     */
    public static void goReporterIDSelectActivity(Activity activity, int requestCode,String flg,String rep_Id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", requestCode);
        bundle.putString("homeBusinessFlg", flg);
        bundle.putString("reporterID",rep_Id);
        intent.putExtras(bundle);
        intent.setClass(activity, ReporterIDSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras and keys as goReporterIDSelectActivity; only the target class differs.
     */
    public static void goNoYuDingReporterIDSelectActivity(Activity activity, int requestCode,String flg,String rep_Id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", requestCode);
        bundle.putString("homeBusinessFlg", flg);
        bundle.putString("reporterID",rep_Id);
        intent.putExtras(bundle);
        intent.setClass(activity, NoYuDingReporterIDSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);//要回传
    }


    /**
     * Area and office ids go under "areaSelectId" and "officeSelectId", and the request code is
     * repeated as "resultCode".
     */
    public static void goDealerSelectActivity(Activity activity, int requestCode,String area,String office) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", requestCode);
        bundle.putString("areaSelectId", area);
        bundle.putString("officeSelectId",office);
        intent.putExtras(bundle);
        intent.setClass(activity, DealerSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the request code is sent, as "resultCode".
     */
    public static void goInnerDoorSelectActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", requestCode);
        intent.putExtras(bundle);
        intent.setClass(activity, InnerDoorSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开PDF文件，用户选择需要PDF文件
     *
     * */
    public  static void goOpenPDFFileActivity(Context context ,File file){
        // Uri.fromFile builds a URI with the file scheme from the file's absolute path.
        Uri path = Uri.fromFile(file);
        // An implicit ACTION_VIEW with the type "application/pdf" lets the system choose a PDF
        // viewer. setFlags replaces all flags, so FLAG_ACTIVITY_CLEAR_TOP is the only one set.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Any exception from startActivity, such as ActivityNotFoundException when no app handles
        // PDF, is printed and swallowed, so the caller is not told that nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();//这里可以做一些没有PDF阅读器的操作
        }
    }
    /**
     * 打开share面板，可以使用各种第三方软件打开，source为文件对象
     * */
    public static void goSharePDFFileActivity(Context context, File source){
        // The file is attached as EXTRA_STREAM and wrapped in a chooser titled "分享到", so the user
        // picks the target app each time; exceptions are printed and dropped, as in
        // goOpenPDFFileActivity.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(source));
            intent.setType("application/pdf");
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询本月工作实施量页面
     * @param activity
     */
    public static void goQueryWorkListActivity(Activity activity){

        // Plain launch with no extras and no result.
        Intent intent = new Intent();
        intent.setClass(activity, QueryWorkListActivity.class);
        activity.startActivity(intent);

    }


    public static void goForgetPwdActvity(Activity activity){

        // Plain launch of the password recovery screen; the caller stays beneath it.
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
    }
}
