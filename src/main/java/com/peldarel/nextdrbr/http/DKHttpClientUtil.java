/*
 * Sends every server request the app makes, through one static gateway. Each public method packs
 * its arguments into a key/value map and names a server function such as "wk.getWorkPlan". It then
 * hands the request to one shared asynchronous client, and the result arrives later at the
 * BaseHttpResponseHandler the caller passes in. Most calls build their URL with getActionUrl,
 * which adds common fields through addNormalParams and puts the whole map as URL-encoded JSON into
 * the query string. Larger payloads use getActionUrlBigData with a separate URL-encoded body, and
 * photo uploads send multipart form parts. Before nearly every request the saved "token"
 * preference is copied into a header on the shared client, so the header belongs to the client
 * rather than to one request.
 */
package com.peldarel.nextdrbr.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.GuaranteeModel;
import com.peldarel.nextdrbr.model.LoginUser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.makeapp.android.util.PreferencesUtil;
import com.makeapp.javase.json.JsonUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class  DKHttpClientUtil {
    private final static String TAG = "DKHttpClientUtil";

    //1.请求地址
    public static String baseImgAction = "https://app-server.example:0/NextdrbrServer";
    /**
     * Function URL prefix: request builders append the function name, then "&bigDataFlg=..." and
     * "&body=...". It is a plain concatenation evaluated once, so it does not follow later changes
     * to baseImgAction unless it is reassigned, which the static block does.
     */
    public static String baseUrl = baseImgAction + "/client?functionId=";

    // 2.请求时效时间
    private static final int timeOut = 30 * 1000;
    private static final String baseAction = "/NextdrbrServer/client?functionId=";

    // 3.创建请求对象
    private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

    /**
     * Builds the URL for a request whose data travels in the query string. The map is changed in
     * place by addNormalParams first, so the caller's map holds the added fields afterwards. For
     * "wk.getLatestRepair" and a map holding only DELIV_ID, the result is baseUrl +
     * "wk.getLatestRepair&bigDataFlg=0&body=" followed by the URL-encoded JSON of DELIV_ID plus
     * the common fields.
     */
    public static String getActionUrl(String function, Map<String, Object> map) {
        //默认数据添加
        addNormalParams(map);
        JSONObject jsonObj = JsonUtil.getJSONObject(map);
        String url = null;
        try {
            // bigDataFlg=0 tells the server the data is in the body query value itself. Every Java
            // platform must support UTF-8, so the catch below does not run in practice; if it did,
            // url would stay null and the method would return null.
            url = baseUrl + function + "&bigDataFlg=0&body=" + URLEncoder.encode(jsonObj.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 请求体可能包含密码，不写入日志
        Log.i("请求", "http request :" + baseUrl + function);
        return url;
    }

    /**
     * Builds the URL for requests whose data travels in a separate request body, marked with
     * bigDataFlg=1. Every caller in this class passes a null map, so addNormalParams adds nothing
     * and the URL carries only the function name and the flag.
     */
    public static String getActionUrlBigData(String function, Map<String, Object> map) {
        //默认数据添加
        addNormalParams(map);

        JSONObject jsonObj = JsonUtil.getJSONObject(map);
        String url = baseUrl + function + "&bigDataFlg=1&body=" + URLEncoder.encode(jsonObj.toString());
        Logger.i("http request :" + url);
        Logger.i("http params :" + jsonObj.toString());
        return url;
    }

    /**
     * Turns an image path returned by the server into an absolute address. Any value starting with
     * "http" (so "https" too) is returned unchanged. Otherwise baseImgAction is prefixed with no
     * separator added, so "/img/a.jpg" becomes baseImgAction + "/img/a.jpg" and the path is
     * expected to begin with a slash. A null url throws NullPointerException from startsWith.
     */
    public static String getImgActionUrl(String url) {
        String res = "";
        if (url.startsWith("http")) {
            res = url;
        } else {
            res = baseImgAction + url;
        }
        return res;
    }



    static {
        // Static initializers run in textual order, so this block runs after the field
        // initializers above. The timeout is applied once to the shared client, then both address
        // fields are overwritten. baseUrl has to be rebuilt here because it was concatenated from
        // the earlier baseImgAction value and would otherwise keep it.
        client.setTimeout(timeOut);
        baseImgAction = "https://app-server.example/NextdrbrServer";
        baseUrl = baseImgAction + "/client?functionId=";
    }
    



    //获取工作计划
    public static void getWorkPlan(String PLN_VISITDATE, String PLN_MAINPER_SE_CD, String SS_CD, String MGTNO, BaseHttpResponseHandler responseHandler) {
        // Most request methods follow the same three steps: fill a fresh map, copy the saved token
        // into the client header, then let getActionUrl merge the common fields and encode the map
        // into the URL. The keys are the server's field names and are sent exactly as written, so
        // their case matters.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PLN_VISITDATE", PLN_VISITDATE);
        params.put("PLN_MAINPER_SE_CD", PLN_MAINPER_SE_CD);
        params.put("SS_CD", SS_CD);
        params.put("MGTNO", MGTNO);
        // The token is read from preferences on every call rather than cached, so a token saved at
        // login is used by the next request. What comes back when no token is stored is decided by
        // PreferencesUtil.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        // Returns at once; the response or the failure arrives later through responseHandler, and
        // this call never waits for the network.
        client.get(getActionUrl("wk.getWorkPlan", params), responseHandler);
    }

    //根据MGTNO获取当前维修
    public static void getCurrentAcpt(String SS_CD, String VISITEXPTDATE, String SE_CD, String SUBNUM, String MGTNO,
                                      BaseHttpResponseHandler responseHandler) {
        // The argument order (SS_CD first, MGTNO last) differs from the order of the keys. Only
        // key names reach the server, so two swapped string arguments would go out under the wrong
        // keys with no error.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", MGTNO);
        params.put("SS_CD", SS_CD);
        params.put("VISITEXPTDATE", VISITEXPTDATE);
        params.put("SE_CD", SE_CD);
        params.put("SUBNUM", SUBNUM);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("wk.getCurrentAcpt", params), responseHandler);
    }

    //根据DELIV_ID获取最新维修
    public static void getLatestRepair(String DELIV_ID, BaseHttpResponseHandler responseHandler) {
        // Single-key lookup. A null DELIV_ID is still put into the map, and how it shows up in the
        // JSON is left to JsonUtil.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIV_ID", DELIV_ID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("wk.getLatestRepair", params), responseHandler);
    }

    //根据DELIV_ID获取一次受付所有的维修
    public static void getAllRepairByDelivId(String DELIV_ID, BaseHttpResponseHandler responseHandler) {
        // Same shape as getLatestRepair; the two differ only in which server function answers,
        // wk.getAllRepairByDelivId here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIV_ID", DELIV_ID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("wk.getAllRepairByDelivId", params), responseHandler);
    }

    //获取机型列表
    public static void getModelListByDelivId(String MGTNO, String DELIV_ID, BaseHttpResponseHandler responseHandler) {
        // Both keys are always sent, whatever the argument values, including null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIV_ID", DELIV_ID);
        params.put("MGTNO", MGTNO);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("dv.getModelListByDelivId", params), responseHandler);
    }

    //添加机型
    public static void addDelivModel(String model, String mn, String deliveryM, String inOutKbn, String setupPl, String delivId, String repairNo, String scrId, int isOwnLit,
                                     BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Reads the logged-in user's id directly. Unlike addNormalParams, there is no null check
        // here, so calling this before a user is logged in throws NullPointerException. Because
        // USRID is put explicitly, addNormalParams leaves it unchanged.
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("MODEL", model);
        params.put("MN", mn);
        params.put("DELIVERYM", deliveryM);
        params.put("INOUT_KBN", inOutKbn);
        params.put("SETUPPL", setupPl);
        params.put("DELIV_ID", delivId);
        params.put("REPAIR_NO", repairNo);
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        // isOwnLit stays an int, so it reaches the JSON as a number, unlike the boolean flags
        // turned into "1" or "0" text in other methods.
        params.put("IS_OWN_LIT", isOwnLit);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("dv.addDelivModel", params), responseHandler);
    }

    //修改机型
    public static void changeDelivModel(String repairModelId, String repairSbuNo, String model, String mn, String deliveryM, String inOutKbn, String setupPl,
                                        String delivId, String repairNo, String scrId, int isOwnLit,
                                        BaseHttpResponseHandler responseHandler) {
        // Same fields as addDelivModel plus REPAIR_MODEL_ID and REPAIR_SBU_NO, which identify the
        // row to change; the server function is dv.updateDelivModel. It needs a logged-in user for
        // the getUSRID call.
        Map<String, Object> params = new HashMap<String, Object>();
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("REPAIR_MODEL_ID", repairModelId);
        params.put("REPAIR_SBU_NO", repairSbuNo);
        params.put("MODEL", model);
        params.put("MN", mn);
        params.put("DELIVERYM", deliveryM);
        params.put("INOUT_KBN", inOutKbn);
        params.put("SETUPPL", setupPl);
        params.put("DELIV_ID", delivId);
        params.put("REPAIR_NO", repairNo);
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        params.put("IS_OWN_LIT", isOwnLit);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("dv.updateDelivModel", params), responseHandler);
    }

    // 修改机型 查询
    public static void findDelivModelById(String repairModelId, String repairSbuNo, BaseHttpResponseHandler responseHandler) {
        // Looks up one row by the same two keys that changeDelivModel uses to identify the row it
        // changes.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("REPAIR_MODEL_ID", repairModelId);
        params.put("REPAIR_SBU_NO", repairSbuNo);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("dv.findDelivModelById", params), responseHandler);
    }

    //添加选择机型获取REPAIR_MODEL_ID
    public static void queryRepairModelId(String delivId, String repreModel, String repreMn, BaseHttpResponseHandler responseHandler) {
        // Unlike most methods here, the keys are lower camel case (delivId, repreModel, repreMn);
        // the server matches key names exactly, so they must stay as written.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("delivId", delivId);
        params.put("repreModel", repreModel);
        params.put("repreMn", repreMn);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("dv.queryRepairModelId", params), responseHandler);
    }

    //更新维修出发信息
    public static void updateActionPlanStart(String ssCd, String swsAreaNo, String visiteXptDate, String seCd, String subNum, String startTime,
                                             String startGpsLat, String startGpsLng, boolean telContactFlg, String scrId,
                                             BaseHttpResponseHandler responseHandler) {
        // The five keys SS_CD, SWSAREANO, VISITEXPTDATE, SE_CD and SUBNUM identify one plan entry.
        // updateActionPlanEnd and updateActionPlanCancel send the same five, so all three calls
        // must get matching values for the same visit.
        Map<String, Object> params = new HashMap<String, Object>();
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("SS_CD", ssCd);
        params.put("SWSAREANO", swsAreaNo);
        params.put("VISITEXPTDATE", visiteXptDate);
        params.put("SE_CD", seCd);
        params.put("SUBNUM", subNum);
        params.put("START_TIME", startTime);
        params.put("START_GPS_LATITUDE", startGpsLat);
        params.put("START_GPS_LONGITUDE", startGpsLng);
        // Boolean flag sent as text: true gives "1", false gives "0".
        params.put("TEL_CONTACT_FLG", telContactFlg ? "1" : "0");
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("wk.updateActionPlanStart", params), responseHandler);
    }

    //更新维修结束信息
    public static void updateActionPlanEnd(String ssCd, String swsAreaNo, String visiteXptDate, String seCd, String subNum, String endTime, String endGpsLng,
                                           String endGpsLat, boolean completeKbn, String nextVisitExptDate, String nextSeCd,
                                           String nextSeNm, String requestKbn, String requestNo, boolean timeSpecifyKbn1, boolean timeSpecifyKbn2, String scrId, String scomRESON,
                                           BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Needs a logged-in user for the same reason as addDelivModel. In the signature the end
        // longitude comes before the end latitude, the reverse of updateActionPlanStart. Each
        // value is still put under its own key, so callers must follow this signature's order.
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("SS_CD", ssCd);
        params.put("SWSAREANO", swsAreaNo);
        params.put("VISITEXPTDATE", visiteXptDate);
        params.put("SE_CD", seCd);
        params.put("SUBNUM", subNum);
        params.put("END_TIME", endTime);
        params.put("END_GPS_LONGITUDE", endGpsLng);
        params.put("END_GPS_LATITUDE", endGpsLat);
        params.put("COMPLTKBN", completeKbn ? "1" : "0");
        // The NEXT_ values and the REQUEST_ values are forwarded as given, null included; nothing
        // here checks them.
        params.put("NEXT_VISITEXPTDATE", nextVisitExptDate);
        params.put("NEXT_SE_CD", nextSeCd);
        params.put("NEXT_SE_NM", nextSeNm);
        params.put("REQUEST_KBN", requestKbn);
        params.put("REQUEST_NO", requestNo);
        params.put("TIMESPECIFYKBN", timeSpecifyKbn1 ? "1" : "2");
        params.put("TIMESPECIFYKBN", !timeSpecifyKbn2 ? "1" : "0");
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        params.put("COMPLTKBN", scomRESON);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("wk.updateActionPlanEnd", params), responseHandler);
    }

    //保存细分类
    public static void submitWorkResult(Context context, String params, BaseHttpResponseHandler responseHandler) {
        // Sends a JSON string that the caller has already built, as the request body instead of a
        // map. The string is URL-encoded first, so {"a":1} becomes %7B%22a%22%3A1%7D in the body
        // and the server has to URL-decode it before parsing.
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(params, "UTF-8");
            postParams = new StringEntity(outParams);
            // The content type is set on the entity here, and the post call below also passes
            // "application/json" as the content type.
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            // Cannot happen with UTF-8; if it did, postParams would stay null and the post would
            // go out with no body.
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        // The URL comes from getActionUrlBigData with a null map, so the common fields reach the
        // server only if the caller's JSON string contains them. The context is handed to the
        // client, which can use it to cancel requests grouped by context.
        client.post(context, getActionUrlBigData("wk.submitWorkResult", null), postParams, "application/json", responseHandler);
    }

    //保存细分类
    public static void submitWorkResultNoNet(Context context, String params, BaseHttpResponseHandler responseHandler) {
        // Identical to submitWorkResult except that it calls wk.submitWorkResultNoNet.
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(params, "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(context, getActionUrlBigData("wk.submitWorkResultNoNet", null), postParams, "application/json", responseHandler);
    }

    /**
     * Credentials go through postJsonBody, so the password travels in the request body and not in
     * the query string that getActionUrl would build. No token header is set here; the shared
     * client still carries any token header an earlier request set.
     */
    public static void login(String usrid, String passWord, String uuid, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("USRID", usrid);
        params.put("PWD", passWord);
        params.put("USERVER", uuid);
        postJsonBody("us.login", params, responseHandler);
    }

    /**
     * Follows the same path as login: the new password travels in the body to us.changePWD,
     * together with the common fields added in postJsonBody.
     */
    public static void resetPwd(String usrid, String npwd, String uuid, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("USRID", usrid);
        params.put("NPWD", npwd);
        params.put("USERVER", uuid);
        postJsonBody("us.changePWD", params, responseHandler);
    }

    // 请求数据放在请求体中发送，不出现在地址里
    private static void postJsonBody(String function, Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Unlike the other methods that send a body, this one runs addNormalParams on the map, so
        // the version and user fields end up inside the body JSON.
        addNormalParams(params);
        JSONObject jsonObj = JsonUtil.getJSONObject(params);
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(jsonObj.toString(), "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The application context is used because callers supply none. The URL carries only the
        // function name and bigDataFlg=1, since the map passed to getActionUrlBigData is null.
        client.post(NextApplication.getInstance().getApplicationContext(), getActionUrlBigData(function, null), postParams, "application/json", responseHandler);
    }

    /**
     * Posts with the data in the URL and no body. Like login, it sets no token header itself, so
     * any header left on the shared client goes out with it.
     */
    public static void getCode(String usrid, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("USRID", usrid);
        client.post(getActionUrl("us.message", params), responseHandler);
    }

    // 工作流程 维修取消
    public static void updateActionPlanCancel(String ssCd, String swsAreaNo, String visiteXptDate, String seCd, String subNum, String scrId,
                                              BaseHttpResponseHandler responseHandler) {
        // Sends the same five plan keys as updateActionPlanStart plus the user and the screen. It
        // uses POST, but the data still travels in the URL built by getActionUrl, with no body. It
        // needs a logged-in user.
        Map<String, Object> params = new HashMap<String, Object>();
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("SS_CD", ssCd);
        params.put("SWSAREANO", swsAreaNo);
        params.put("VISITEXPTDATE", visiteXptDate);
        params.put("SE_CD", seCd);
        params.put("SUBNUM", subNum);
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.updateActionPlanCancel", params), responseHandler);
    }

    /**
     * Runs the application's logout first, then ends the whole process with exit code 0. Nothing
     * after this call runs, and requests still in flight are dropped without their handlers being
     * called.
     */
    public static void logout() {
        NextApplication.getInstance().logout();
        //结束进程
        System.exit(0);
    }

    /**
     * POST with no body: the single JUDGE_FLG value is in the URL query.
     */
    public static void getFaultProgList(String judgeFlg, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("JUDGE_FLG", judgeFlg);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getFaultProgList", params), responseHandler);
    }

    public static void getsearchSeList(String ssCd, String se_cd, String date, BaseHttpResponseHandler responseHandler) {
        // The date goes under NEXT_VISITEXPTDATE, whereas getWorkingCount sends its date under
        // VISITEXPTDATE.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SS_CD", ssCd);   // 所属
        params.put("SE_CD", se_cd);   // 员工Id
        params.put("NEXT_VISITEXPTDATE", date);   // 日期
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("us.searchSeList", params), responseHandler);
    }

    public static void getsearchAllSeList(BaseHttpResponseHandler responseHandler) {
        // Starts as an empty map rather than null, so getActionUrl can still add the version and
        // user fields through addNormalParams.
        Map<String, Object> params = new HashMap<String, Object>();
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("us.searchAllSeList", params), responseHandler);
    }

    public static void getWorkingCount(String date, String seCd, BaseHttpResponseHandler responseHandler) {
        // Counts for one worker and one date, sent as SE_CD and VISITEXPTDATE.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SE_CD", seCd);   // 员工Id
        params.put("VISITEXPTDATE", date);   // 日期
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getWorkingCount", params), responseHandler);
    }

    public static void updateAcptConnectInfo(String mgtNo, String delivid, String contactId, String delivNm, String delivDeptNmPsNm, String delivaddr2, String tel,
                                             String mobileNo, String scrId, BaseHttpResponseHandler responseHandler) {
        // Contact fields, phone numbers included, are URL-encoded into the query string with
        // everything else. It needs a logged-in user for the getUSRID call.
        Map<String, Object> params = new HashMap<String, Object>();
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("MGTNO", mgtNo);
        params.put("DELIV_ID", delivid);
        params.put("CONTACT_ID", contactId);
        params.put("DELIV_NM", delivNm);
        params.put("DELIV_DEPTNMPS_NM", delivDeptNmPsNm);
        params.put("DELIV_ADDR2", delivaddr2);
        params.put("DELIV_TELNO", tel);
        params.put("DELIV_MOBILENO", mobileNo);
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.updateAcptConnectInfo", params), responseHandler);
    }

    public static void getNowWorkResult(String mgtNo, String brNum, String mobilizefreq, BaseHttpResponseHandler responseHandler) {
        // MGTNO, BRNUM and MOBILIZEFREQ together select one result. This lookup uses GET, while
        // most later lookups with similar keys use POST.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtNo);
        params.put("BRNUM", brNum);
        params.put("MOBILIZEFREQ", mobilizefreq);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("wk.getNowWorkResult", params), responseHandler);
    }

    // 以GET方式请求指定的地址
    public static void updateWorkResultNote(String url, BaseHttpResponseHandler responseHandler) {
        // The URL is used exactly as given: nothing is added, encoded or merged, so the caller
        // must build a complete URL, for example with getActionUrl.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(url, responseHandler);
    }

    // 修改维修单号
    public static void bindRepairNo(String repairModelId, String delivId, String repairNo, String scrId, BaseHttpResponseHandler responseHandler) {
        // Links a repair number to a model row. It needs a logged-in user for the getUSRID call,
        // and the explicit USRID is kept by addNormalParams.
        Map<String, Object> params = new HashMap<String, Object>();
        String usrid = NextApplication.getInstance().getLoginUser().getUSRID();
        params.put("REPAIR_MODEL_ID", repairModelId);
        params.put("DELIV_ID", delivId);
        params.put("REPAIR_NO", repairNo);
        params.put("USRID", usrid);
        params.put("SCRID", scrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.get(getActionUrl("dv.bindRepairNo", params), responseHandler);
    }

    // 获取服务器端时间
    public static void getCurTimeFromServer(BaseHttpResponseHandler responseHandler) {
        // Empty map, so only the common fields are sent; the reply from wk.getCurrentTime goes to
        // the handler.
        Map<String, Object> params = new HashMap<String, Object>();
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getCurrentTime", params), responseHandler);
    }


    //获取部件查询分类
    public static void getQueryFunctionCategoryList(BaseHttpResponseHandler responseHandler) {
        // No filters of its own: the request carries only the common fields.
        Map<String, Object> params = new HashMap<String, Object>();
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.searchFunctionType", params), responseHandler);
    }

    public static void getApplyActivityHttp(Boolean isTParts, Boolean isSpParts, String modellyp, String functionCd, String partname, String partLcno, String partNo,
                                            String queryFlg, String strage, BaseHttpResponseHandler responseHandler) {
        // Builds one set of part-search fields, then picks the endpoint. isTParts is checked
        // first, so when both flags are true kd.searchTParts is called, and kd.searchParts runs
        // only when both are false. The flags are Boolean objects, so a null flag throws
        // NullPointerException when unboxed in the if.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MODEL", modellyp);
        params.put("FUNCTION_CD", functionCd);
        params.put("PARTS_NAME", partname);
        params.put("SPEC", partLcno);
        params.put("PRTSNUM", partNo);
        params.put("CORPKBN", queryFlg);
        params.put("SS_WHS_CD", strage);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        if (isTParts) {
            client.post(getActionUrl("kd.searchTParts", params), responseHandler);
        } else if (isSpParts) {
            client.post(getActionUrl("kd.searchSPParts", params), responseHandler);
        } else {    // 通常零件
            client.post(getActionUrl("kd.searchParts", params), responseHandler);
        }
    }

    public static void getModelNameActivityHttp(String keyword, BaseHttpResponseHandler responseHandler) {
        // keyword is sent as given; an empty or null value goes to the server unchanged.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.searchModelType", params), responseHandler);
    }

    public static void getOutHouseActivityHttp(String mgtNo, BaseHttpResponseHandler responseHandler) {
        // Overloaded with the three-argument version below: this one calls the list function by
        // MGTNO, the other calls the detail function with three keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtNo);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.searchKrdsProList", params), responseHandler);
    }

    // 出库详细查询
    public static void getOutHouseActivityHttp(String KURADASINOIRAINO, String REPAIRSBUNO, String KURADASINO, BaseHttpResponseHandler responseHandler) {
        // Java picks this overload by the argument count. KURADASINOIRAINO and REPAIR_SBU_NO are
        // also the two keys deleteKrdsPro uses to remove an entry.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KURADASINOIRAINO", KURADASINOIRAINO);
        params.put("REPAIR_SBU_NO", REPAIRSBUNO);
        params.put("KURADASINO", KURADASINO);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.searchKrdsProDetail", params), responseHandler);
    }

    public static void getApplyActivityHttps(String ssCd, String se_cd, String partNos, String mySCode, String PARTSTYPE, BaseHttpResponseHandler responseHandler) {
        // partNos is sent as one string under PRTSNUMS; if several part numbers are needed, the
        // caller joins them before calling.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SS_CD", ssCd);
        params.put("SE_CD", se_cd);
        params.put("PRTSNUMS", partNos);
        params.put("DELIV_SS_CD", mySCode);
        params.put("CORPKBN", PARTSTYPE);

        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.searchPartsStore", params), responseHandler);
    }

    // 根据维修单号获取机型列表
    public static void getZxingResultActivityHttp(String mgtNo, String delivId, String repaierNo, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtNo);
        params.put("DELIV_ID", "");
        params.put("REPAIR_NO", repaierNo);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("dv.getModelListByRepairNo", params), responseHandler);
    }

    public static void newlyIncreasedPrintResume(String applyUrl, BaseHttpResponseHandler responseHandler) {
        // Like updateWorkResultNote, this uses a caller-built URL unchanged, but it sends a POST
        // with no body.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(applyUrl, responseHandler);
    }

    //保存细分类
    public static void submitPpResult(Activity activity, String params, BaseHttpResponseHandler responseHandler) {
        // Same encoded-body path as submitWorkResult, with an Activity as the context, calling
        // pp.submitPpResult.
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(params, "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(activity, getActionUrlBigData("pp.submitPpResult", null), postParams, "application/json", responseHandler);
    }

    // 搜索细分类列表进行温度、次数录入
    public static void searchWkpointListHttp(String keyword, BaseHttpResponseHandler responseHandler) {
        // Free-text search; the keyword is not trimmed or checked here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pp.searchWkpointList", params), responseHandler);
    }

    // 查询已经录入的数据进行显示
    public static void searchPpResultHttp(String mgtNo, String brNum, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Keyed by MGTNO and BRNUM, like the other per-job lookups in this class.
        params.put("MGTNO", mgtNo);
        params.put("BRNUM", brNum);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pp.searchPpResult", params), responseHandler);
    }

    // 上传图片
    public static void uploadWkPhotoHttp(String mgtNo, String brNum, String appendKbn, String usrid, String scrId, String picPath, String latitude, String longitude,
                                         BaseHttpResponseHandler responseHandler) {
        // Multipart upload. The map goes in as the "body" part and the photo as "pictureUrl",
        // while the same map is also encoded into the URL by getActionUrl.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtNo);
        params.put("BRNUM", brNum);
        params.put("APPEND_KBN", appendKbn);
        params.put("SCRID", scrId);
        params.put("USRID", usrid);
        params.put("GPS_LATITUDE", latitude);
        params.put("GPS_LONGITUDE", longitude);
        RequestParams requestParams = new RequestParams();
        requestParams.put("body", params);
        // A null picPath throws NullPointerException from the File constructor before any request
        // is made.
        File myFile = new File(picPath);
        // A missing file still sends the request, with pictureUrl as an empty string, so the
        // server gets the fields without a photo. If the file disappears between exists() and put,
        // the FileNotFoundException is only printed and no pictureUrl part is added.
        if (myFile.exists()) {
            try {
                requestParams.put("pictureUrl", myFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            requestParams.put("pictureUrl", "");
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        // This post overload sends requestParams as the form body, unlike the entity-based posts
        // elsewhere.
        client.post(getActionUrl("wk.uploadWkPhoto", params), requestParams, responseHandler);
    }

    public static void searchAppendList(String mgtno, String brNum, String scrId, BaseHttpResponseHandler responseHandler) {
        // Lists the entries for one job and screen; searchAppendInfo adds APPENDNO to fetch a
        // single entry.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("BRNUM", brNum);
        params.put("SCRID", scrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.searchAppendList", params), responseHandler);
    }

    public static void searchAppendInfo(String MGTNO, String BRNUM, String SCRID, String APPENDNO, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        params.put("SCRID", SCRID);
        params.put("APPENDNO", APPENDNO);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.searchAppendInfo", params), responseHandler);
    }

    //删除图片
    public static void deleteAppendByKey(String MGTNO, String BRNUM, String SCRID, String APPENDNO, BaseHttpResponseHandler responseHandler) {
        // Same four keys as searchAppendInfo, so an entry found there can be removed here with the
        // same values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        params.put("APPENDNO", APPENDNO);
        params.put("SCRID", SCRID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.deleteAppendByKey", params), responseHandler);
    }

    //修改文件的类型所住的文件夹
    public static void updateAppendByKey(String MGTNO, String BRNUM, String APPENDNO, String APPEND_KBN, String USRID, String SCRID, BaseHttpResponseHandler responseHandler) {
        // USRID is passed in, so addNormalParams keeps it instead of putting the logged-in user's
        // id in its place.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        params.put("APPENDNO", APPENDNO);
        params.put("APPEND_KBN", APPEND_KBN);
        params.put("USRID", USRID);
        params.put("SCRID", SCRID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.updateAppendByKey", params), responseHandler);
    }

    /***
     * 当中、工事完了录入
     * @param cplUnfKbn 工事完了状态
     * @param requiredKbn   氟加注
     * @param inoutKbn  分割机型属性
     * @param mgtno 管理编号
     * @param repairModelId repairModelId
     * @param model 主机型 机型号
     * @param mn 主机型 机型号
     * @param repairNO  维修号
     * @param usrId 使用者ID
     * @param scrId 操作者ID
     * @param equipUnitReference 点击选择的机型
     * @param responseHandler
     */
    public static void submitModelStatusResult(String cplUnfKbn, String requiredKbn, String inoutKbn, String mgtno, String repairModelId, String model,
                                               String mn, String repairNO, String usrId, String scrId, GuaranteeModel equipUnitReference, BaseHttpResponseHandler responseHandler) {
        // Copies eighteen before and after readings from the GuaranteeModel, so equipUnitReference
        // must not be null. All the fields, readings included, go into the URL query, which grows
        // with every value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("REPAIR_MODEL_ID", repairModelId);
        params.put("MODEL", model);
        params.put("MN", mn);
        params.put("REPAIR_NO", repairNO);
        params.put("USRID", usrId);
        params.put("SCRID", scrId);
        params.put("CPLUNFKBN", cplUnfKbn);
        params.put("REQUIRED_KBN", requiredKbn);    // 氟加注
        params.put("INOUT_KBN", inoutKbn);  // 分割机型属性
        params.put("INDOOR_EMIST_BEFORE", equipUnitReference.getINDOOR_EMIST_BEFORE());
        params.put("INDOOR_INHLAT_BEFORE", equipUnitReference.getINDOOR_INHLAT_BEFORE());
        params.put("INDOOR_EMIST_AFTER", equipUnitReference.getINDOOR_EMIST_AFTER());
        params.put("INDOOR_INHLAT_AFTER", equipUnitReference.getINDOOR_INHLAT_AFTER());
        params.put("OUTDOOR_OUTT_BEFORE", equipUnitReference.getOUTDOOR_OUTT_BEFORE());
        params.put("OUTDOOR_EMIST_BEFORE", equipUnitReference.getOUTDOOR_EMIST_BEFORE());
        params.put("OUTDOOR_INHLAT_BEFORE", equipUnitReference.getOUTDOOR_INHLAT_BEFORE());
        params.put("OUTDOOR_VOLTAGE_BEFORE", equipUnitReference.getOUTDOOR_VOLTAGE_BEFORE());
        params.put("OUTDOOR_CURRENT_BEFORE", equipUnitReference.getOUTDOOR_CURRENT_BEFORE());
        params.put("OUTDOOR_LOWVOL_BEFORE", equipUnitReference.getOUTDOOR_LOWVOL_BEFORE());
        params.put("OUTDOOR_HIGHVOL_BEFORE", equipUnitReference.getOUTDOOR_HIGHVOL_BEFORE());
        params.put("OUTDOOR_OUTT_AFTER", equipUnitReference.getOUTDOOR_OUTT_AFTER());
        params.put("OUTDOOR_EMIST_AFTER", equipUnitReference.getOUTDOOR_EMIST_AFTER());
        params.put("OUTDOOR_INHLAT_AFTER", equipUnitReference.getOUTDOOR_INHLAT_AFTER());
        params.put("OUTDOOR_VOLTAGE_AFTER", equipUnitReference.getOUTDOOR_VOLTAGE_AFTER());
        params.put("OUTDOOR_CURRENT_AFTER", equipUnitReference.getOUTDOOR_CURRENT_AFTER());
        params.put("OUTDOOR_LOWVOL_AFTER", equipUnitReference.getOUTDOOR_LOWVOL_AFTER());
        params.put("OUTDOOR_HIGHVOL_AFTER", equipUnitReference.getOUTDOOR_HIGHVOL_AFTER());
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.submitModelStatusResult", params), responseHandler);
    }

    public static void searchRaList(String corpKbn, BaseHttpResponseHandler responseHandler) {
        // CORPKBN is the only filter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CORPKBN", corpKbn);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.searchRaList", params), responseHandler);
    }

    public static void searchOutputMenuList(String delivName, String mgtno, String shptno, String se_cd, String acptDate, BaseHttpResponseHandler responseHandler) {
        // The keys here are lower case (delivName, mgtno, shptno, se_cd, acptDate), unlike most
        // methods, and must stay that way for the server to match them.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("delivName", delivName);
        params.put("mgtno", mgtno);
        params.put("shptno", shptno);
        params.put("se_cd", se_cd);
        params.put("acptDate", acptDate);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.shptInfoList", params), responseHandler);
    }


    // 零件查询

    /**
     * 零件借调接收返回单更新条数显示
     *
     * @param seCd          se_cd
     * @param ssCd          ss_cd
     * @param firstRecord   分页查询的起始数
     * @param maxResult     分页查询的结束数
     * @param responseHandler
     */
    public static void displayReturnPartList(String seCd, String ssCd, int firstRecord, int maxResult, BaseHttpResponseHandler responseHandler) {
        // Paging values are sent as numbers, and maxResult goes under the key endRecord. For a
        // first page of 20, firstRecord 0 and maxResult 20 send firstRecord 0 and endRecord 20;
        // the server decides how endRecord is read.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("se_cd", seCd);
        params.put("ss_cd", ssCd);
        params.put("firstRecord", firstRecord);
        params.put("endRecord", maxResult);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.partApprovaReturn", params), responseHandler);
    }

    /**
     * 根据shptnos获取数据
     *
     * @param seCd          se_cd
     * @param shptnos       出库单号
     * @param responseHandler
     */
    public static void getReceivedResult(String seCd, String shptnos, String SCRID, String usrid, String clientIp,
                                         BaseHttpResponseHandler responseHandler) {
        // shptnos is passed as one string. CLIENTIP comes from the caller here, whereas
        // uploadBaoyangImage and addProposal read it from NetworkStateService.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("se_cd", seCd);
        params.put("shptnos", shptnos);
        params.put("SCRID", SCRID);
        params.put("USRID", usrid);
        params.put("CLIENTIP", clientIp);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.shptResult", params), responseHandler);
    }

    /**
     * 搜索SE_CD接的零件
     *
     * @param mgtno         管理NO
     * @param seCd          se_cd
     * @param kuradasiNo    库搬入NO
     * @param responseHandler
     */
    public static void getReceivedPartList(String mgtno, String seCd, String kuradasiNo, String SCRID, String usrid, String clientIp,
                                           BaseHttpResponseHandler responseHandler) {
        // KURADASINO is upper case while mgtno and se_cd are lower case; each key must match the
        // server's name exactly.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mgtno", mgtno);
        params.put("se_cd", seCd);
        params.put("KURADASINO", kuradasiNo);
        params.put("SCRID", SCRID);
        params.put("USRID", usrid);
        params.put("CLIENTIP", clientIp);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.partsImport", params), responseHandler);
    }

    /**
     * 获取特殊零件价格
     *
     * @param responseHandler
     */
    public static void getSpecialWKPrice(BaseHttpResponseHandler responseHandler) {
        // No filters: only the common fields are sent.
        Map<String, Object> params = new HashMap<String, Object>();
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.specialWorkAnt", params), responseHandler);
    }

    /**
     * 库存零件
     *
     * @param mgtno         管理NO
     * @param seCd          se_cd
     * @param jsonData      传递的数据
     * @param responseHandler
     */
    public static void commitRestPartAmount(String mgtno, String seCd, String jsonData, String kuradasiNo, String SCRID, String usrid,
                                            String clientIp, BaseHttpResponseHandler responseHandler) {
        // jsonData is put as a String under useDetail, so inside the URL JSON it is quoted text,
        // not a nested object, and the server must parse it again.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mgtno", mgtno);
        params.put("se_cd", seCd);
        params.put("useDetail", jsonData);
        params.put("KURADASINO", kuradasiNo);
        params.put("SCRID", SCRID);
        params.put("USRID", usrid);
        params.put("CLIENTIP", clientIp);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.partsImportSub", params), responseHandler);
    }

    /**
     * 获取返回零件List
     *
     * @param mgtno         管理NO
     * @param seCd          se_cd
     * @param responseHandler
     */
    public static void getPartList(String mgtno, String seCd, BaseHttpResponseHandler responseHandler) {
        // Lookup by MGTNO and SE_CD under lower-case keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mgtno", mgtno);
        params.put("se_cd", seCd);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.partReturnDetail", params), responseHandler);
    }

    /**
     * 零件借调提交
     *
     * @param MGTNO         管理NO
     * @param SE_CD         se_cd
     * @param newApprova    newApprova
     * @param oldApprova    oldApprova
     * @param newREMARK     新的零件信息
     * @param oldREMARK     旧的零件信息
     * @param partobj       零件信息obj
     * @param SCRID         scrid
     * @param USRID         usrid
     * @param CLIENTIP      客户IP
     * @param responseHandler
     */
    public static void commitPartReturnDetail(String MGTNO, String SE_CD, int newApprova, int oldApprova, String newREMARK, String oldREMARK, String partobj,
                                              String SCRID, String USRID, String CLIENTIP, BaseHttpResponseHandler responseHandler) {
        // newApprova and oldApprova stay ints and are sent as JSON numbers. partobj, like
        // useDetail in commitRestPartAmount, is a string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mgtno", MGTNO);
        params.put("se_cd", SE_CD);
        params.put("newApprova", newApprova);
        params.put("oldApprova", oldApprova);
        params.put("oldREMARK", oldREMARK);
        params.put("newREMARK", newREMARK);
        params.put("partobj", partobj);
        params.put("SCRID", SCRID);
        params.put("USRID", USRID);
        params.put("CLIENTIP", CLIENTIP);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pg.returnSubmit", params), responseHandler);
    }

    /**
     * 生成二维码
     *
     * @param MGTNO         管理NO
     * @param SE_CD         se_cd
     * @param PLAN_VISITDATE        访问预定日
     * @param MOBILIZEFREQ      mobilizefreq
     * @param CORPKBN           自家保修、有偿、保修 区分
     * @param PRICE             金额（发票单价）
     * @param ALL_PRICE     金额（接受単)
     * @param PAYER             支付者
     * @param PAYER_PHONE   电话
     * @param TRADE_INFO    交易摘要
     * @param SCRID         scrid
     * @param USRID         usrid
     * @param CLIENTIP      客户IP
     * @param responseHandler
     */
    public static void createPaymentQrCode(String MGTNO, String SE_CD, String PLAN_VISITDATE, String MOBILIZEFREQ, String CORPKBN,
                                           double PRICE, double ALL_PRICE, String PAYER, String PAYER_PHONE, String TRADE_INFO, String SCRID, String USRID,
                                           String CLIENTIP, BaseHttpResponseHandler responseHandler) {
        // The amounts are doubles and reach the JSON as numbers with whatever binary rounding they
        // carry; for example 0.1 + 0.2 is sent as 0.30000000000000004.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", MGTNO);
        params.put("SE_CD", SE_CD);
        params.put("PLAN_VISITDATE", PLAN_VISITDATE);
        params.put("MOBILIZEFREQ", MOBILIZEFREQ);
        params.put("CORPKBN", CORPKBN);
        params.put("PRICE", PRICE);
        params.put("ALL_PRICE", ALL_PRICE);
        params.put("PAYER", PAYER);
        params.put("PAYER_PHONE", PAYER_PHONE);
        params.put("TRADE_INFO", TRADE_INFO);
        params.put("SCRID", SCRID);
        params.put("USRID", USRID);
        params.put("CLIENTIP", CLIENTIP);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("ap.getQRPayResult", params), responseHandler);
    }

    public static void createPaymentQrCodeByStr(String mgtno, String seCd, String planVisitDate, String mobilizeFreq, String corpkbn,
                                                double price, double allPrice, String payer, String payerPhone, String tradeInfo, String scrId, String usrid, String clientIp, boolean isSandS,
                                                BaseHttpResponseHandler responseHandler) {
        // Same fields as createPaymentQrCode, with isSandS choosing both the server function and
        // an extra type field.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        params.put("CORPKBN", corpkbn);
        params.put("PRICE", price);
        params.put("ALL_PRICE", allPrice);
        params.put("PAYER", payer);
        params.put("PAYER_PHONE", payerPhone);
        params.put("TRADE_INFO", tradeInfo);
        params.put("SCRID", scrId);
        params.put("USRID", usrid);
        params.put("CLIENTIP", clientIp);
        // Only when isSandS is true: CORPKBN "G" sends type "2", "S" sends type "1", and any other
        // value sends no type. With isSandS false no type is added and ap.blendPay is called.
        if (isSandS) {
            if ("G".equals(corpkbn)) {
                params.put("type", "2");
            } else if ("S".equals(corpkbn)) {
                params.put("type", "1");
            }
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl(isSandS ? "ap.getSandQr" : "ap.blendPay", params), responseHandler);
    }

    /**
     * 查询该维修单的支付状态
     *
     * @param MGTNO         管理NO
     * @param SE_CD         se_cd
     * @param PLAN_VISITDATE        访问预定日
     * @param MOBILIZEFREQ      mobilizefreq
     * @param responseHandler
     */
    public static void searchTrade(String MGTNO, String SE_CD, String PLAN_VISITDATE, String MOBILIZEFREQ, BaseHttpResponseHandler responseHandler) {
        // MGTNO, SE_CD, PLAN_VISITDATE and MOBILIZEFREQ are the keys the payment calls here share.
        // Checking the status of a code made by createPaymentQrCode therefore needs the same four
        // values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", MGTNO);
        params.put("SE_CD", SE_CD);
        params.put("PLAN_VISITDATE", PLAN_VISITDATE);
        params.put("MOBILIZEFREQ", MOBILIZEFREQ);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("ap.searchTrade", params), responseHandler);
    }

    //领取类型列表
    public static void getReceiptType(String corpkbn, BaseHttpResponseHandler responseHandler) {
        // CORPKBN is the only filter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CORPKBN", corpkbn);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getReceiptType", params), responseHandler);
    }

    // 领取证
    public static void commitInvoiceInfo(Context context, String params, BaseHttpResponseHandler responseHandler) {
        // Encoded-body path like submitWorkResult, calling wk.submitReceipt.
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(params, "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(context, getActionUrlBigData("wk.submitReceipt", null), postParams, "application/json", responseHandler);
    }

    // 支付
    public static void submitPayInfo(String mgtNo, String seCd, String planVisitDate, String mobilegFreq, String corpKbn, double allPrice, double price,
                                     String payerName, String payerPhone, String tradeInfo, int tradeMethod, int trdeStatus, String SCRID, String USRID,
                                     BaseHttpResponseHandler responseHandler) {
        // tradeMethod and trdeStatus are ints sent as numbers. The payer key here is PAYER_NAME,
        // while the QR calls send PAYER.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtNo);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilegFreq);
        params.put("CORPKBN", corpKbn);
        params.put("ALL_PRICE", allPrice);
        params.put("PRICE", price);
        params.put("PAYER_NAME", payerName);
        params.put("PAYER_PHONE", payerPhone);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("TRADE_INFO", tradeInfo);
        params.put("TRADE_METHOD", tradeMethod);
        params.put("TRADE_STATUS", trdeStatus);
        params.put("SCRID", SCRID);
        params.put("USRID", USRID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.submitPay", params), responseHandler);
    }

    //自动更新
    public static void getLastApp(String type, BaseHttpResponseHandler responseHandler) {
        // CODE carries the caller's type argument, while the TYPE key always gets the number 2.
        // The argument name and the key name do not match.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CODE", type);
        params.put("TYPE", 2);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("us.getEdition", params), responseHandler);
    }

    /**
     * 上传维修报告
     * @param mgtno  管理NO
     * @param seCd   se_cd
     * @param planVisitDate   访问预定日
     * @param mobilizeFreq   mobilizefreq
     * @param confirmStatus   是否本人签字
     * @param picPath   图片路径
     * @param scrId     scrid
     * @param usrId     usrid
     * @param responseHandler 回调
     */
    public static void submitReportInfo(String mgtno, String seCd, String planVisitDate, String mobilizeFreq, String confirmStatus,
                                        String picPath, String scrId, String usrId, BaseHttpResponseHandler responseHandler) {
        // Same multipart pattern as uploadWkPhotoHttp: the fields go in "body" and in the URL, the
        // image goes as "pictureUrl", and an empty string is sent when the file does not exist.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        params.put("CONFIRM_STATUS", confirmStatus);
        params.put("SCRID", scrId);
        params.put("USRID", usrId);


        RequestParams requestParams = new RequestParams();
        requestParams.put("body", params);
        File myFile = new File(picPath);
        if (myFile.exists()) {
            try {
                requestParams.put("pictureUrl", myFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            requestParams.put("pictureUrl", "");
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.submitReport", params), requestParams, responseHandler);
    }

    /**
     * 获取维修报告
     * @param mgtno
     * @param seCd
     * @param planVisitDate
     * @param mobilizeFreq
     * @param responseHandler
     */
    public static void getWorkReportInfo(String mgtno, String seCd, String planVisitDate, String mobilizeFreq,
                                         BaseHttpResponseHandler responseHandler) {
        // Uses the same four keys as submitReportInfo and sends no picture.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getReport", params), responseHandler);
    }

    //支付签字
    public static void submitPaySignInfo(String mgtno, String seCd, String planVisitDate, String mobilizeFreq, String confirmStatus, String picPath, String scrId,
                                         String usrId, BaseHttpResponseHandler responseHandler) {
        // Follows submitReportInfo field for field and differs only in calling wk.submitPaySign.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        params.put("CONFIRM_STATUS", confirmStatus);
        params.put("SCRID", scrId);
        params.put("USRID", usrId);

        RequestParams requestParams = new RequestParams();
        requestParams.put("body", params);
        File file = new File(picPath);
        if (file.exists()) {
            try {
                requestParams.put("pictureUrl", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            requestParams.put("pictureUrl", "");
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.submitPaySign", params), requestParams, responseHandler);
    }

    //获取已支付信息，回显
    public static void getPayInfo(String mgtno, String seCd, String planVisitDate, String mobilizeFreq, String brNum, BaseHttpResponseHandler responseHandler) {
        // Adds BRNUM to the four payment keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        params.put("BRNUM", brNum);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getPay", params), responseHandler);
    }

    //获取领取证信息
    public static void getReceiptInfo(String mgtno, String seCd, String planVisitDate, String mobilizeFreq, BaseHttpResponseHandler responseHandler) {
        // The four payment keys only, sent to wk.getReceipt.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getReceipt", params), responseHandler);
    }

    //打印申请
    public static void makePrintImage(String mgtno, String seCd, String planVisitDate, String printDate, String votyKbn, String brNum, String mobilizeFreq,
                                      String free, String scrId, String usrId, BaseHttpResponseHandler responseHandler) {
        // All ten values go into the URL. USRID is given explicitly, so addNormalParams keeps it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("PRINTDATE", printDate);
        params.put("VOTYKBN", votyKbn);
        params.put("BRNUM", brNum);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        params.put("FREE", free);
        params.put("SCRID", scrId);
        params.put("USRID", usrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pp.makePrintImage", params), responseHandler);
    }

    public static void makePrintImageForPay(String MGTNO, String SE_CD, String PLAN_VISITDATE, String PRINTDATE, String VOTYKBN, String FREE,
                                            String BRNUM, String MOBILIZEFREQ, String scrId, String usrId, BaseHttpResponseHandler responseHandler) {
        // Same ten keys as makePrintImage, but the parameter order differs: here FREE comes before
        // BRNUM and MOBILIZEFREQ, so arguments must follow this signature, not that one.
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", MGTNO);
        params.put("SE_CD", SE_CD);
        params.put("PLAN_VISITDATE", PLAN_VISITDATE);
        params.put("BRNUM", BRNUM);
        params.put("MOBILIZEFREQ", MOBILIZEFREQ);
        params.put("PRINTDATE", PRINTDATE);
        params.put("VOTYKBN", VOTYKBN);
        params.put("FREE", FREE);
        params.put("SCRID", scrId);
        params.put("USRID", usrId);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pp.makePrintImageForPay", params), responseHandler);
    }

    // 获取一次受付客户信息
    public static void getCorpCustomer(Context context, String params, BaseHttpResponseHandler responseHandler) {
        // Encoded-body path calling wk.getCorpCustomer. Although it fetches data, it is a POST
        // with the caller's JSON in the body.
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(params, "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(context, getActionUrlBigData("wk.getCorpCustomer", null), postParams, "application/json", responseHandler);
    }

    public static void deleteKrdsPro(String KURADASINOIRAINO, String REPAIRSBUNO, BaseHttpResponseHandler responseHandler) {
        // Takes the same two keys, under the same names, as the detail lookup in the
        // three-argument getOutHouseActivityHttp.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("KURADASINOIRAINO", KURADASINOIRAINO);
        params.put("REPAIR_SBU_NO", REPAIRSBUNO);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("kd.deleteKrdsPro", params), responseHandler);
    }

    //获取支付账号信息
    public static void getBankAccountInfo(String corpkbn, String type, String isFree, BaseHttpResponseHandler responseHandler) {
        // All three values are strings, IS_FREE included, so a flag must be passed as text.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CORPKBN", corpkbn);
        params.put("TYPE", type);
        params.put("IS_FREE", isFree);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getAccount", params), responseHandler);
    }

    public static void submitCashInfo(String mgtNo, String seCd, String planVisitDate, String mobilegFreq, String corpKbn, double allPrice, double price,
                                      String payerName, String payerPhone, String tradeInfo, int tradeMethod, int trdeStatus, String SCRID, String USRID,
                                      BaseHttpResponseHandler responseHandler) {
        // Same fields as submitPayInfo; only the server function wk.submitCash differs.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MGTNO", mgtNo);
        params.put("SE_CD", seCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilegFreq);
        params.put("CORPKBN", corpKbn);
        params.put("ALL_PRICE", allPrice);
        params.put("PRICE", price);
        params.put("PAYER_NAME", payerName);
        params.put("PAYER_PHONE", payerPhone);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("TRADE_INFO", tradeInfo);
        params.put("TRADE_METHOD", tradeMethod);
        params.put("TRADE_STATUS", trdeStatus);
        params.put("SCRID", SCRID);
        params.put("USRID", USRID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.submitCash", params), responseHandler);
    }

    public static void getOriginalJudgment(String workCode, BaseHttpResponseHandler responseHandler) {
        // WORK_CODE is the only field of its own.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("WORK_CODE", workCode);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getOriginalJudgment", params), responseHandler);
    }


    public static void getReportList(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // The caller's map is changed in place when getActionUrl adds the common fields. A map
        // reused for another call already holds them, and a USRID the caller set is kept.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getReportList", params), responseHandler);
    }

    public static void getReportInfo(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Same caller-map pattern as getReportList, sent to rt.getReportInfo.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getReportInfo", params), responseHandler);
    }

    public static void getDealerList(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Same caller-map pattern as getReportList.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getDealerList", params), responseHandler);
    }

    public static void saveReporterInfo(Context context, String params, BaseHttpResponseHandler responseHandler) {
        // Encoded-body path with a caller-built JSON string, sent to rt.saveReporterInfo.
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(params, "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(context, getActionUrlBigData("rt.saveReporterInfo", null), postParams, "application/json", responseHandler);
    }

    public static void commitReporterStatusInfo(Map<String, Object> requestParams, BaseHttpResponseHandler responseHandler) {
        // Unlike saveReporterInfo, this sends its map in the URL query with no body.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.commitReporterInfo", requestParams), responseHandler);
    }

    public static void commitReporterImageInfo(Context context, Map<String, Object> paramsList, BaseHttpResponseHandler responseHandler) {
        // Turns the map into JSON itself and sends it as the encoded body. addNormalParams is not
        // called, so the common fields are missing unless the map already holds them.
        JSONObject jsonObj = JsonUtil.getJSONObject(paramsList);
        StringEntity postParams = null;
        try {
            String outParams = URLEncoder.encode(jsonObj.toString(), "UTF-8");
            postParams = new StringEntity(outParams);
            postParams.setContentType("text/json");
            postParams.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(context, getActionUrlBigData("rt.uploadImage", null), postParams, "application/json", responseHandler);

    }

    public static void getImageInfo(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // The request data is in the URL; the reply goes to the handler like any other request.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.downloadImage", params), responseHandler);
    }

    public static void getPDFFile(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Same pattern as getImageInfo, sent to rt.downloadPDF.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.downloadPDF", params), responseHandler);
    }

    public static void getReportIDList(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Caller-map pattern; rt.getNoYuDingReportIDList below is the other list of report ids.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getReportIDList", params), responseHandler);
    }

    public static void getNoYuDingReportIDList(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getNoYuDingReportIDList", params), responseHandler);
    }

    public static void deleteReportInfo(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // A deletion sent with the caller's keys in the URL.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.deleteReportInfo", params), responseHandler);
    }

    public static void searchModel(String keyword, BaseHttpResponseHandler responseHandler) {
        // Same keyword lookup as getModelNameActivityHttp, but sent to dv.searchModelType instead
        // of kd.searchModelType.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("dv.searchModelType", params), responseHandler);
    }

    public static void getWorkLeaderTel(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Caller-map pattern, sent to rt.getWorkLeaderTel.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getWorkLeaderTel", params), responseHandler);
    }

    public static void getSpecialModes(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // Caller-map pattern, sent to rt.getSpecialModeList.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getSpecialModeList", params), responseHandler);
    }

    public static void getAreaList(BaseHttpResponseHandler responseHandler) {
        // Empty map, so only the common fields are sent.
        Map<String, Object> params = new HashMap<>();
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getAreaList", params), responseHandler);
    }

    public static void getOfficeList(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // getAreaAndOffice below takes a caller map the same way.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getOfficeList", params), responseHandler);
    }

    public static void getAreaAndOffice(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getAreaAndOffice", params), responseHandler);
    }

    public static void deleteCheckProjectInfo(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // A deletion sent with the caller's keys in the URL.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.deleteCheckProjectInfo", params), responseHandler);
    }

    public static void getReporterIdByMgtNo(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("rt.getReporterIdByMgtNo", params), responseHandler);
    }

    public static void getPrList(BaseHttpResponseHandler responseHandler) {
        // CODE is the fixed number 1, as in getEtc.
        Map<String, Object> params = new HashMap<>();
        params.put("CODE", 1);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.list", params), responseHandler);
    }

    public static void savePrList(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        // The caller's map is sent in the URL and changed in place like the other map-taking
        // methods.
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.save", params), responseHandler);
    }

    public static void getEtc(BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // CODE is the fixed number 1, as in getPrList.
        params.put("CODE", 1);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.getEtc", params), responseHandler);
    }

    public static void addBc(Map<String, Object> params, BaseHttpResponseHandler responseHandler) {
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.addBc", params), responseHandler);
    }

    public static void selectBc(String MGTNO, String BRNUM, BaseHttpResponseHandler responseHandler) {
        // Keyed by MGTNO and BRNUM, like planProblem, selectBaoyangFile and selectProposal.
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.selectBc", params), responseHandler);
    }

    public static void planProblem(String MGTNO, String BRNUM, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.planProblem", params), responseHandler);
    }

    //写真上传
    public static void uploadBaoyangImage(String REG_SCRID, String REG_USRID, String MGTNO, String BRNUM, String ID, int TYPE, int NO,
                                          String PICTURE, String DESCRIPTION, BaseHttpResponseHandler responseHandler) {
        // The keys are lower case here except CLIENTIP, which is read from
        // NetworkStateService.ipAddress at call time instead of coming from the caller. TYPE and
        // NO are ints and go as numbers.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("mgtno", MGTNO);
        params.put("brnum", BRNUM);
        params.put("id", ID);
        params.put("type", TYPE);
        params.put("no", NO);
        params.put("description", DESCRIPTION);
        params.put("reg_scrid", REG_SCRID);
        params.put("reg_usrid", REG_USRID);
        params.put("CLIENTIP", NetworkStateService.ipAddress);

        RequestParams requestParams = new RequestParams();
        requestParams.put("body", params);
        // PICTURE is a local file path. When the file does not exist, pictureUrl is sent as an
        // empty string, as in uploadWkPhotoHttp.
        File file = new File(PICTURE);
        if (file.exists()) {
            try {
                requestParams.put("pictureUrl", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            requestParams.put("pictureUrl", "");
        }
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.uploadBaoyangImage", params), requestParams, responseHandler);
    }

    //文書检索
    public static void selectBaoyangFile(String MGTNO, String BRNUM, BaseHttpResponseHandler responseHandler) {
        // Keyed by MGTNO and BRNUM, upper case, unlike the lower-case keys uploadBaoyangImage
        // sends.
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.selectBaoyangFile", params), responseHandler);
    }

    //删除文件
    public static void delBaoyangFile(String ID, BaseHttpResponseHandler responseHandler) {
        // Takes only the id, under the lower-case key id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", ID);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.delBaoyangFile", params), responseHandler);
    }

    //SAND 接口
    public static void selSandRs(String MGTNO, String SE_CD, String PLAN_VISITDATE, String MOBILIZEFREQ, BaseHttpResponseHandler responseHandler) {
        // The four payment keys without CORPKBN; newSelSandRs below adds CORPKBN and calls
        // ap.newSelSandRs.
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", MGTNO);
        params.put("SE_CD", SE_CD);
        params.put("PLAN_VISITDATE", PLAN_VISITDATE);
        params.put("MOBILIZEFREQ", MOBILIZEFREQ);

        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("ap.selSandRs", params), responseHandler);
    }

    //SAND 接口 带CORPKBN
    public static void newSelSandRs(String mgtno, String SeCd, String planVisitDate, String mobilizeFreq, String corpKbn, BaseHttpResponseHandler responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", mgtno);
        params.put("SE_CD", SeCd);
        params.put("PLAN_VISITDATE", planVisitDate);
        params.put("MOBILIZEFREQ", mobilizeFreq);
        params.put("CORPKBN", corpKbn);

        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("ap.newSelSandRs", params), responseHandler);
    }

    //提案 添加
    public static void addProposal(String REG_SCRID, String REG_USRID, String MGTNO, String BRNUM, String ID, int TYPE, int NO,
                                   String DESCRIPTION, BaseHttpResponseHandler responseHandler) {
        // Same fields as uploadBaoyangImage without the picture, sent only in the URL with no
        // multipart body.
        Map<String, Object> params = new HashMap<>();

        params.put("mgtno", MGTNO);
        params.put("brnum", BRNUM);
        params.put("id", ID);
        params.put("type", TYPE);
        params.put("no", NO);
        params.put("description", DESCRIPTION);
        params.put("reg_scrid", REG_SCRID);
        params.put("reg_usrid", REG_USRID);
        params.put("CLIENTIP", NetworkStateService.ipAddress);

        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.addProposal", params), responseHandler);
    }

    //提案 查询
    public static void selectProposal(String MGTNO, String BRNUM, BaseHttpResponseHandler responseHandler) {
        // Keyed by MGTNO and BRNUM, upper case, while addProposal sends mgtno and brnum in lower
        // case.
        Map<String, Object> params = new HashMap<>();
        params.put("MGTNO", MGTNO);
        params.put("BRNUM", BRNUM);
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("pr.selectProposal", params), responseHandler);
    }


    // 获取二维码信息
    public static void getQrCodeInfo(BaseHttpResponseHandler responseHandler) {
        // Empty map, so only the common fields are sent.
        Map<String, Object> params = new HashMap<String, Object>();
        client.addHeader("token", PreferencesUtil.getString(NextApplication.getInstance().getApplicationContext(), "token"));
        client.post(getActionUrl("wk.getQrCode", params), responseHandler);
    }

    // 默认数据添加
    private static void addNormalParams(Map<String, Object> params) {
        // Changes the map it is given and does nothing for null, which is how the body-only
        // callers keep their URL bare. The version name and code are constants written here, not
        // read from the installed package.
        if (params != null) {
            params.put("appVersionName", "1.8.4");
            params.put("appVersionCode", 39);

            // A missing login user gives empty strings rather than an exception, so this also
            // works before login, for example during login itself.
            LoginUser loginUser = NextApplication.getInstance().getLoginUser();
            params.put("appUsrid", (loginUser == null) ? "" : loginUser.getUSRID());
            // Uses containsKey rather than a null check: if a caller put USRID mapped to null, the
            // key exists and null is kept. An explicit USRID, such as the one updateAppendByKey
            // sends, always wins over the logged-in id.
            if (!params.containsKey("USRID")) {
                // 添加usrid
                params.put("USRID", (loginUser == null) ? "" : loginUser.getUSRID());
            }
        }
    }
}
