/*
 * Background service that watches connectivity changes and, on each change that leaves a mobile or
 * Wi-Fi network active, re-sends work results saved locally while offline. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy drives the flow: it reloads pending records
 * from NextApplication's database, turns each uncommitted SubmitWorkResultModel into a JSON
 * request body, and posts it through DKHttpClientUtil. A successful reply marks the record
 * committed and deletes the stored rows with its MGTNO. Afterwards the receiver refreshes the
 * public static ipAddress. Separate helpers replay queued photo updates and uploads, gated by keys
 * kept through SPUtil.
 */
package com.peldarel.nextdrbr.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.InvoiceInfoModel;
import com.peldarel.nextdrbr.model.PhotoInfoModel;
import com.peldarel.nextdrbr.model.PhotoListModel;
import com.peldarel.nextdrbr.model.SaveModel;
import com.peldarel.nextdrbr.model.SubmitOperationResultModel;
import com.peldarel.nextdrbr.model.SubmitWorkResultModel;
import com.peldarel.nextdrbr.util.SPUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.javase.json.JsonUtil;
import com.orhanobut.logger.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

public class NetworkStateService extends Service {

    /**
     * Set only in onReceive and kept between broadcasts; getIpAddress looks up its own
     * ConnectivityManager and NetworkInfo instead of reading these.
     */
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    private static final String TAG = "NetworkStateService";

    //记录ip地址
    public static String ipAddress = "";

    boolean submitFlg = false;
    /**
     * Reloaded from NextApplication's database at the start of each broadcast. A read that throws
     * leaves the field as the previous broadcast set it, or null before any successful read, which
     * the null check in onReceive handles.
     */
    private List<SubmitWorkResultModel> submitList;
    private List<SubmitOperationResultModel> submitORList;
    private List<InvoiceInfoModel> submitInvoiceList;


    /**
     * Subscribes to connectivity broadcasts for as long as the service lives; onDestroy
     * unregisters the same receiver instance, which Android requires to avoid reporting a leaked
     * receiver.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播接受者
        registerReceiver(mReceiver, mFilter);

    }

    /**
     * Receivers registered this way run onReceive on the main thread, so the database reads and
     * JSON building below run there as well.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // All three tables are read on every broadcast, before the action or network state is
            // checked, so this also happens when the network has just been lost.
            try {
                submitList = NextApplication.getDB().findAll(SubmitWorkResultModel.class);
                submitORList = NextApplication.getDB().findAll(SubmitOperationResultModel.class);
                submitInvoiceList = NextApplication.getDB().findAll(InvoiceInfoModel.class);
            } catch (Exception e) {

            }

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 获得网络连接服务
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();

                // getActiveNetworkInfo returns null when there is no default network; netFlg is
                // then false and the only further effect of the broadcast is the log line below.
                boolean netFlg = info != null && info.isAvailable();

                if (netFlg) {
                    String name = info.getTypeName();
                    Logger.i(TAG, "当前网络名称：" + name);

                    // The type name is compared case-sensitively with exactly "MOBILE" and "WIFI",
                    // so other connection types skip both the resubmission and the IP refresh.
                    if (name.equals("MOBILE") || name.equals("WIFI")) {


                        if (submitList != null) {
                            for (SubmitWorkResultModel submitModel : submitList) {

                                // Only rows whose ISCOMMIT is "0" are sent. The flag becomes "1"
                                // only inside the success callback, so if another broadcast
                                // arrives before that reply, the same row is posted again.
                                if (submitModel.getISCOMMIT().equals("0")) {
                                    submitFlg = false;
                                    String mgtno = submitModel.getMGTNO();
                                    String brnum = submitModel.getBRNUM();
                                    String mobilizefreq = submitModel.getMOBILIZEFREQ();
                                    String rs_ricp_se_cd = submitModel.getRS_RICP_SE_CD();
                                    String rs_ricp_se_nm = submitModel.getRS_RICP_SE_NM();
                                    String rs_wkdate = submitModel.getRS_WKDATE();
                                    String acptdate = submitModel.getACPTDATE();

                                    // The repair items were stored as one JSON array string;
                                    // parsing it rebuilds the SaveModel list that the builder
                                    // expands into repairModelList, and malformed text throws out
                                    // of onReceive.
                                    String json = submitModel.getJson();

                                    Logger.i(TAG, "本地json" + json);
                                    List<SaveModel> lst = JSON.parseArray(json, SaveModel.class);
                                    Logger.i(TAG, "lst---" + JSON.toJSONString(lst));
                                    String ss_cd = submitModel.getSS_CD();
                                    String swsareano = submitModel.getSWSAREANO();
                                    String visitexptdate = submitModel.getVISITEXPTDATE();
                                    String se_cd = submitModel.getSE_CD();
                                    String subnum = submitModel.getSUBNUM();
                                    String end_time = submitModel.getEND_TIME();
                                    String end_GPS_LATITUDE = submitModel.getEND_GPS_LATITUDE();
                                    String end_GPS_LONGITUDE = submitModel.getEND_GPS_LONGITUDE();
                                    String next_VISITEXPTDATE = submitModel.getNEXT_VISITEXPTDATE();
                                    String pln_TIMEFROM = submitModel.getPLN_TIMEFROM();
                                    String pln_TIMETO = submitModel.getPLN_TIMETO();
                                    String pln_TIMESPECIFYKBN = submitModel.getPLN_TIMESPECIFYKBN();
                                    String next_SE_CD = submitModel.getNEXT_SE_CD();
                                    String next_SE_NM = submitModel.getNEXT_SE_NM();
                                    String chargeflg = submitModel.getCHARGEFLG();
                                    String compltkbn = submitModel.getCOMPLTKBN();
                                    String usrid = submitModel.getUSRID();
                                    String scrid = submitModel.getSCRID();
                                    String deliv_id = submitModel.getDELIV_ID();

                                    // url holds the JSON request body built from this row's
                                    // fields, not an address; the three-argument overload below
                                    // posts it.
                                    String url = submitWorkResult(mgtno, brnum, mobilizefreq, rs_ricp_se_cd,
                                            rs_ricp_se_nm, rs_wkdate, acptdate, lst, ss_cd, swsareano, visitexptdate, se_cd, subnum
                                            , end_time, end_GPS_LATITUDE, end_GPS_LONGITUDE, next_VISITEXPTDATE, pln_TIMEFROM, pln_TIMETO, pln_TIMESPECIFYKBN, next_SE_CD, next_SE_NM
                                            , chargeflg, compltkbn, usrid, scrid, deliv_id);

                                    submitWorkResult(url, submitModel,context);
                                }

                            }
                        }
                        //更新ip
                        getIpAddress();
                    }


                } else {
                    Logger.i(TAG, "没有可用网络");
                }
            }
        }

    };

    /**
     * Runs the photo detail replay before the photo upload replay; each helper checks its own
     * SPUtil key, so either can do nothing while the other sends.
     */
    private void update(final Context context) {
        updatePhotoDetailsItem(context);
        updatePhotoAddItem(context);

    }

    /**
     * Does nothing unless SPUtil reports a pending "PhotoDetails" update. The MGTNO values stored
     * under that key pick the PhotoListModel rows to resend: with rows for A, B and C and stored
     * keys A and C, two updateAppendByKey requests go out.
     */
    private void updatePhotoDetailsItem(final Context context) {
        boolean bBack = SPUtil.isUpdate(context, "PhotoDetails");
        if (bBack) {
            List<PhotoListModel> listPhoto = NextApplication.getDB().findAll(PhotoListModel.class);
            if (listPhoto != null && listPhoto.size() > 0) {
                List<PhotoListModel> listTmp = new ArrayList<>();
                for (int i = 0, count = listPhoto.size(); i < count; i++) {
                    PhotoListModel photoListModel = listPhoto.get(i);
                    if (photoListModel != null) {
                        if (SPUtil.contains(context, "PhotoDetails", photoListModel.getMGTNO())) {
                            listTmp.add(photoListModel);
                        }
                    }
                }
                if (listTmp.size() > 0) {
                    for (int i = 0; i < listTmp.size(); i++) {
                        PhotoListModel photoListModel = listTmp.get(i);
                        if (photoListModel != null) {
                            // Each request carries the logged-in user's USRID, so getLoginUser
                            // must return a user here, plus the fixed value "NDAPP0310".
                            DKHttpClientUtil.updateAppendByKey(photoListModel.getMGTNO(), photoListModel.getBRNUM(), photoListModel.getAPPENDNO()
                                    , photoListModel.getAPPEND_KBN(), NextApplication.getInstance().getLoginUser().getUSRID(), "NDAPP0310", new BaseHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String s, Object o) {
                                    boolean bResult = false;
                                    try {
                                        // JSONUtil.code judges the reply body; a parse error
                                        // leaves bResult false. Either way the outcome is only
                                        // printed, and nothing here resends the item.
                                        bResult = JSONUtil.code(s);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (bResult) {
                                        System.out.println("--QueryPhotoDetailsActivity获取数据--json = " + s);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                                    System.out.println("--QueryPhotoDetailsActivity--失败：" + s);
                                }
                            });
                        }
                    }
                }
                // The key set is cleared as soon as the requests are issued, without waiting for
                // or depending on their replies. It sits inside the non-empty check, so when the
                // table has no rows the pending flag stays set.
                SPUtil.clear(context, "PhotoDetails");
            }
        }
    }

    /**
     * Same selection as updatePhotoDetailsItem, applied to PhotoInfoModel rows under the
     * "PhotoAdd" key; each match uploads the file at getFaviconPath with its stored latitude and
     * longitude strings.
     */
    private void updatePhotoAddItem(final Context context) {
        boolean bBack = SPUtil.isUpdate(context, "PhotoAdd");
        if (bBack) {
            List<PhotoInfoModel> listPhoto = NextApplication.getDB().findAll(PhotoInfoModel.class);
            if (listPhoto != null && listPhoto.size() > 0) {
                List<PhotoInfoModel> listTmp = new ArrayList<>();
                for (int i = 0, count = listPhoto.size(); i < count; i++) {
                    PhotoInfoModel photoInfoModel = listPhoto.get(i);
                    if (photoInfoModel != null) {
                        if (SPUtil.contains(context, "PhotoAdd", photoInfoModel.getMGTNO())) {
                            listTmp.add(photoInfoModel);
                        }
                    }
                }
                if (listTmp.size() > 0) {
                    for (int i = 0; i < listTmp.size(); i++) {
                        PhotoInfoModel model = listTmp.get(i);
                        if (model != null) {
                            DKHttpClientUtil.uploadWkPhotoHttp(model.getMGTNO(), model.getBRNUM(), model.getEnclosureType(), NextApplication.getInstance().getLoginUser().getUSRID()
                                    , "NDAPP0310", model.getFaviconPath(), model.getLatitudeStr(), model.getLongitudeStr(), new BaseHttpResponseHandler() {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, String s, Object o) {
                                            boolean bResult = false;
                                            try {
                                                bResult = JSONUtil.code(s);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Unlike the details helper, which prints only
                                            // successes, this one prints only failures, including
                                            // a reply that failed to parse.
                                            if (!bResult) {
                                                System.out.println("--PhotoAddActivity--失败：" + s);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                                            System.out.println("--PhotoAddActivity--失败：" + s);
                                        }
                                    });
                        }
                    }
                }
                // As with "PhotoDetails", clearing happens before any upload finishes and only
                // when the table has rows.
                SPUtil.clear(context, "PhotoAdd");
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Finds the IPv4 address of the active connection, stores it in the static ipAddress and
     * returns it. Mobile connections scan network interfaces and Wi-Fi asks WifiManager. When
     * nothing is found, a SocketException occurs or the type is neither, the last stored value is
     * returned unchanged; with no connected network a toast is shown first. Unlike onReceive,
     * which tests isAvailable, this tests isConnected.
     */
    public String getIpAddress() {
        // 连接管理器
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 网络信息
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // 网络可用
        if (networkInfo != null && networkInfo.isConnected()) {
            // 移动网络
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //获取mobile ip地址
                try {
                    // Takes the first non-loopback IPv4 address in enumeration order over every
                    // interface, which need not belong to the cellular connection; IPv6 addresses
                    // are skipped.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // 返回枚举集合中的下一个IP地址信息
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                // 不是回环地址，并且是ipv4的地址
                                ipAddress = inetAddress.getHostAddress();

                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                //获取wifi服务
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ip = intToIp(wifiInfo.getIpAddress());

                ipAddress = ip;
                return ip;
            }

        } else {
            //当前无网络连接,请在设置中打开网络
            Toast.makeText(NetworkStateService.this,"当前无网络连接,请在设置中打开网络",Toast.LENGTH_SHORT).show();
        }
        return ipAddress;
    }

    public static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Unregisters the receiver set up in onCreate; after this, connectivity changes trigger no
     * further resubmissions from this service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }








    /**
     * Returning null means no client can bind; the service works only while started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Builds the request body as a nested map serialized to JSON. Top-level keys copy the
     * arguments one to one, and repairModelList gets one map per SaveModel the loop visits,
     * holding its repair fields, its flattened guarantee readings and a partsList built from its
     * ApplyModel entries. Every visited SaveModel needs non-null getGuaranteeModel and
     * getApplyModelList, or a NullPointerException escapes to onReceive.
     */
    private String submitWorkResult(String mgtno, String brnum, String mobilizefreq,
                                    String rs_ricp_se_cd, String rs_ricp_se_nm, String rs_wkdate, String acptdate,
                                    List<SaveModel> lst, String ss_cd, String swsareano, String visitexptdate,
                                    String se_cd, String subnum,
                                    String end_time, String end_GPS_LATITUDE, String end_GPS_LONGITUDE,
                                    String next_VISITEXPTDATE, String pln_TIMEFROM, String pln_TIMETO,
                                    String pln_TIMESPECIFYKBN, String next_SE_CD, String next_SE_NM, String chargeflg,
                                    String compltkbn, String usrid, String scrid, String deliv_id) {

        Map<String, Object> paramMap = new HashMap<String, Object>();
        List<Map<String, Object>> repairModelList = new ArrayList<Map<String, Object>>();

        List<Map<String, Object>> partsList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < lst.size() - 1; i++) {
            SaveModel saveModel = lst.get(i);
            List<ApplyModel> applyModelList = saveModel.getApplyModelList();

            // A new list per SaveModel is needed: adding to a single shared list would leave every
            // repairMap pointing at the same object, each listing the parts of all items.
            partsList = new ArrayList<Map<String, Object>>();

            Map<String, Object> repairMap = new HashMap<>();
            repairMap.put("REPAIR_SBU_NO", saveModel.getREPAIR_SBU_NO());
            repairMap.put("RS_MODEL", saveModel.getRS_MODEL());
            repairMap.put("RS_MN", saveModel.getRS_MN());
            repairMap.put("RS_MIDCLASS_CD", saveModel.getRS_MIDCLASS_CD());
            repairMap.put("RS_PLC_CD", saveModel.getRS_PLC_CD());
            repairMap.put("RS_SITUATION_CD", saveModel.getRS_SITUATION_CD());
            repairMap.put("RS_PROG_CD", saveModel.getRS_PROG_CD());
            repairMap.put("RS_COMM", saveModel.getRS_COMM());
            repairMap.put("SETUPPL", saveModel.getSETUPPL());
            repairMap.put("DELIVERYM", saveModel.getDELIVERYM());
            repairMap.put("REPAIR_MODEL_ID", saveModel.getREPAIR_MODEL_ID());
            repairMap.put("REPAIR_NO", saveModel.getREPAIR_NO());
            repairMap.put("CPLUNFKBN", saveModel.getCPLUNFKBN());
            repairMap.put("INOUT_KBN", saveModel.getINOUT_KBN());
            repairMap.put("REQUEST_KBN", saveModel.getREQUEST_KBN());
            repairMap.put("SUM", saveModel.getSUM());
            // Guarantee readings go into repairMap itself rather than a nested object, so in the
            // JSON they sit beside the repair fields, with before and after values under separate
            // keys.
            repairMap.put("INDOOR_EMIST_BEFORE", saveModel.getGuaranteeModel().getINDOOR_EMIST_BEFORE());
            repairMap.put("INDOOR_INHLAT_BEFORE", saveModel.getGuaranteeModel().getINDOOR_INHLAT_BEFORE());
            repairMap.put("INDOOR_EMIST_AFTER", saveModel.getGuaranteeModel().getINDOOR_EMIST_AFTER());
            repairMap.put("INDOOR_INHLAT_AFTER", saveModel.getGuaranteeModel().getINDOOR_INHLAT_AFTER());
            repairMap.put("OUTDOOR_LOWVOL_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_LOWVOL_BEFORE());
            repairMap.put("OUTDOOR_OUTT_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_OUTT_BEFORE());
            repairMap.put("OUTDOOR_EMIST_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_EMIST_BEFORE());
            repairMap.put("OUTDOOR_INHLAT_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_INHLAT_BEFORE());
            repairMap.put("OUTDOOR_VOLTAGE_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_VOLTAGE_BEFORE());
            repairMap.put("OUTDOOR_CURRENT_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_CURRENT_BEFORE());
            repairMap.put("OUTDOOR_CURRENT_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_CURRENT_BEFORE());
            repairMap.put("OUTDOOR_HIGHVOL_BEFORE", saveModel.getGuaranteeModel().getOUTDOOR_HIGHVOL_BEFORE());
            repairMap.put("OUTDOOR_OUTT_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_OUTT_AFTER());
            repairMap.put("OUTDOOR_EMIST_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_EMIST_AFTER());
            repairMap.put("OUTDOOR_INHLAT_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_INHLAT_AFTER());
            repairMap.put("OUTDOOR_VOLTAGE_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_VOLTAGE_AFTER());
            repairMap.put("OUTDOOR_CURRENT_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_CURRENT_AFTER());
            repairMap.put("OUTDOOR_LOWVOL_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_LOWVOL_AFTER());
            repairMap.put("OUTDOOR_HIGHVOL_AFTER", saveModel.getGuaranteeModel().getOUTDOOR_HIGHVOL_AFTER());
            repairMap.put("REQUIRED_KBN", saveModel.getREQUIRED_KBN());
            // An empty apply list still produces a partsList key holding an empty list.
            for (ApplyModel model : applyModelList) {
                Map<String, Object> partsMap = new HashMap<String, Object>();
                partsMap.put("PRTSNUM", model.getPRTSNUM());
                partsMap.put("PRTSNAME", model.getPRTSNAME());
                partsMap.put("SPEC", model.getSPEC());
                partsMap.put("MODEL", model.getMODEL());
                partsMap.put("KINOUBUNRUICD", model.getKINOUBUNRUICD());
                partsMap.put("DEM_UP", model.getDEM_UP());
                partsMap.put("NEED_QTY", model.getNEED_QTY());
                partsMap.put("QTY", model.getQTY());
                partsList.add(partsMap);
            }
            repairMap.put("partsList", partsList);
            repairModelList.add(repairMap);
        }

        // Top-level fields carry the row's own columns; USRID and SCRID come from the stored row,
        // not from the current login.
        paramMap.put("MGTNO", mgtno);
        paramMap.put("BRNUM", brnum);
        paramMap.put("MOBILIZEFREQ", mobilizefreq);
        paramMap.put("RS_RICP_SE_CD", rs_ricp_se_cd);

        paramMap.put("RS_RICP_SE_NM", rs_ricp_se_nm);
        paramMap.put("RS_WKDATE", rs_wkdate);

        paramMap.put("ACPTDATE", acptdate);
        paramMap.put("repairModelList", repairModelList);
        paramMap.put("SS_CD", ss_cd);
        paramMap.put("SWSAREANO", swsareano);
        paramMap.put("VISITEXPTDATE", visitexptdate);
        paramMap.put("SE_CD", se_cd);

        paramMap.put("SUBNUM", subnum);
        paramMap.put("END_TIME", end_time);
        paramMap.put("END_GPS_LATITUDE", end_GPS_LATITUDE);
        paramMap.put("END_GPS_LONGITUDE", end_GPS_LONGITUDE);
        paramMap.put("NEXT_VISITEXPTDATE", next_VISITEXPTDATE);
        paramMap.put("PLN_TIMEFROM", pln_TIMEFROM);
        paramMap.put("PLN_TIMETO", pln_TIMETO);
        paramMap.put("PLN_TIMESPECIFYKBN", pln_TIMESPECIFYKBN);
        paramMap.put("NEXT_SE_CD", next_SE_CD);
        paramMap.put("NEXT_SE_NM", next_SE_NM);
        paramMap.put("CHARGEFLG", chargeflg);
        paramMap.put("COMPLTKBN", compltkbn);
        paramMap.put("DELIV_ID", deliv_id);

        paramMap.put("USRID", usrid);
        paramMap.put("SCRID", scrid);

        // The returned string is exactly what submitWorkResultNoNet posts.
        String strBack = JsonUtil.getJSONObject(paramMap).toString();
        return strBack;
    }

    /**
     * Posts the JSON body through submitWorkResultNoNet with the receiver's context, which also
     * shows the result toasts.
     */
    private void submitWorkResult(String submitStr, final SubmitWorkResultModel submitModel, final Context context) {
        Logger.i(TAG, "url---" + submitStr);
        DKHttpClientUtil.submitWorkResultNoNet(context, submitStr, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody, Object o) {
                boolean bResult = false;
                try {
                    bResult = JSONUtil.code(responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the row is first saved with ISCOMMIT "1", then every stored
                // SubmitWorkResultModel with the same MGTNO is deleted, including other rows
                // sharing that value.
                if (bResult) {
                    submitModel.setISCOMMIT("1");
                    NextApplication.getDB().update(submitModel);

                    // 转义单引号，避免拼接的条件被破坏
                    String mgtno = String.valueOf(submitModel.getMGTNO()).replace("'", "''");
                    NextApplication.getDB().deleteByWhere(SubmitWorkResultModel.class, "MGTNO='" + mgtno + "'");
                    ToastUtil.show(context, R.string.tip_work_result_commit_finish);
                } else {
                    // A false code leaves ISCOMMIT at "0", so the row is sent again on the next
                    // connectivity broadcast.
                    ToastUtil.show(context, R.string.tip_work_result_commit_failure);
                }
            }

            // Transport failures show nothing and change nothing; the row stays at "0" for the
            // next broadcast to retry.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {

            }
        });

    }

}
