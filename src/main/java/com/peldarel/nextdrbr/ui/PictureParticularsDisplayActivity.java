/*
 * Shows the photo attachments recorded for one order and branch, and keeps them in step between a
 * local database and the server. loadData starts a one-shot location fix, reads the order number
 * from the intent and the branch from preferences, builds the list and asks the server for the
 * order's result status. When online, setData sends queued photo uploads, then queued detail
 * edits, then queued removals, each step started by a message to mHandler, and finally downloads
 * the attachment list, replacing the cached rows and filling the list; offline it shows the cached
 * rows. Deletes go to the server at once when online, and are applied locally and queued when
 * offline. modelList, which is shared with the adapter, and photoListModels are both indexed by
 * adapter position, and STATUS from the result query can block deletion.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.Adapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.PhotoInfoModel;
import com.peldarel.nextdrbr.model.PhotoListModel;
import com.peldarel.nextdrbr.model.PhotoListRemoveModel;
import com.peldarel.nextdrbr.model.PhotoListUpdateModel;
import com.peldarel.nextdrbr.model.PictureParticularsModel;
import com.peldarel.nextdrbr.util.DiaLogShowUtil;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.database.KJDB;

/***
 * 发货安装 图片详细
 *
 */
public class PictureParticularsDisplayActivity extends BaseNextActivity implements View.OnClickListener,DiaLogShowUtil.OnDiaLogClick,Adapter.IonSlidingViewClickListener {

    private static final String TAG = "PictureParticularsDisplayActivity";
    /**
     * delivNm and manageNo come from the launching intent. manageNo selects rows by MGTNO in every
     * local query and goes to each server call made for this screen, while delivNm is only
     * forwarded to the photo add and detail screens.
     */
    private String  delivNm = "";
    private String manageNo = "";
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private DiaLogShowUtil dialog;
    /**
     * The same list instance is handed to the adapter in setAdapte, so rows are changed in place
     * here and then announced with notifyDataSetChanged; its positions also serve as indexes into
     * photoListModels.
     */
    private List<PictureParticularsModel> modelList;
    /**
     * Message codes for mHandler; each one marks the end of one upload step and starts the next.
     */
    private static final int UPLOAD_PHOTO_ADD=0X001;
    private static final int UPLOAD_PHOTO_DETAILS =0X002;
    private static final int UPLOAD_PHOTO_DELETE =0X003;

    private JSaveModel jsaveModel = new JSaveModel();
    private CommonCustomDialog showDialog;
    /**
     * BRNUM is read from preferences at start, though several calls read the preference again
     * instead of this field. STATUS stays null until the result query answers, and only its values
     * "4" and "6" block deleting.
     */
    private String BRNUM;
    private String STATUS;
    private static final String SCRID = "NDAPP0311";

    /** <PRE>
     * requestCode
     * </PRE>
     */
    public final static int REQUESTCODE = 1001; //requestCode
    /** <PRE>
     * resultCode
     * </PRE>
     */
    public final static int RESULTCODE = 1001;  //resultCode
    //************************************************ 定位
    private String addrStr = null;
    private String latitude= null;
    private String longitude = null;
    private LocationClient mLocClient;
    private LocationClientOption option;
    private LocationManager manager;

    /**
     * Folder on external storage where photo files are expected. An offline delete rebuilds a
     * photo's path as savePath plus its FILE_NAME, so "a.jpg" gives ".../MyPhoto/a.jpg", to find
     * the queued upload to drop.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath()
            + "/MyPhoto/";
    /**
     * Cached rows last read for this order. onItemClick and onDiaLogClick index them with the
     * adapter position, so they must stay in the same order and length as modelList.
     */
    private List<PhotoListModel> photoListModels;

    /********************获取头布局标题********************/
    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.picture_tabulation);
    }
    /********************获取头布局右侧View********************/
    @Override
    protected int getTitleBarId() {
        return -1;
    }
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picture_particulars_display;
    }

    /********************初始化数据********************/
    @Override
    protected void loadData() {
        // Order matters here. intentData must run before setData and the status query because both
        // use manageNo; initView creates modelList and the RecyclerView that setAdapte needs; and
        // setAdapte must create mAdapter before setData notifies it. The location fix starts first
        // and shows the progress dialog that later callbacks dismiss.
        initLocation();
        intentData(getIntent());
        initView();
        setAdapte();
        setData();
        loadQueryResultsOnTheProject(manageNo,BRNUM);
    }

    /** 转义SQL字符串中的单引号 */
    private static String sqlEscape(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, so A'1
        // becomes A''1. A null value comes back as null, which string concatenation then writes as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 有网络时先上传离线数据，否则加载本地数据
     */
    private void setData() {
        // When online, the cached list is not shown; the server list replaces it at the end of the
        // upload chain. When offline, the rows cached for this order are shown as they are.
        if(Utils.isNetWorkConnected(this)){
            uploadPhotoAdd();
        }else{
            //加载 离线数据
            photoListModels = NextApplication.getDB().findAllByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(manageNo) + "'");
            mAdapter.notifyDataSetChanged(analysisList(photoListModels));
        }
    }

    /**
     * Appends one display row per cached row to modelList and returns that same list, so callers
     * clear modelList first when they want a fresh list. A null input leaves the list unchanged.
     */
    private List<PictureParticularsModel> analysisList(List<PhotoListModel> photoListModels) {
        if(photoListModels!=null){
            for(int i=0;i<photoListModels.size();i++){
                PhotoListModel model = photoListModels.get(i);
                PictureParticularsModel pictureParticularsModel = new PictureParticularsModel();
                pictureParticularsModel.setTypeCode(model.getAPPEND_KBN());
                pictureParticularsModel.setType(model.getAPPEND_KBN_NM());
                pictureParticularsModel.setTime(model.getUPLOAD_DATE());
                pictureParticularsModel.setAPPENDNO(model.getAPPENDNO());
                pictureParticularsModel.setFileName(model.getFILE_NAME());
                modelList.add(pictureParticularsModel);
            }
        }
        return modelList;
    }

    /********************intent 获取数据********************/
    private void intentData(Intent intent) {
        delivNm = intent.getStringExtra("delivNm");
        manageNo = intent.getStringExtra("manageNo");
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
    }
    /********************初始化View********************/
    private void initView() {
        // Hides the title bar's right text and wires the capture and location rows to onClick. The
        // dialog helper reports confirmations back through onDiaLogClick.
        ViewUtil.setViewVisibility(this,R.id.title_bar_right_txt, View.GONE);
        ViewUtil.setViewOnClickListener(this,R.id.ll_first_enter,this);
        modelList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        dialog = new DiaLogShowUtil(this,this);
        ViewUtil.setViewOnClickListener(this,R.id.ll_localtion,this);
    }

    /**
     * 设置列表
     */
    private void setAdapte() {
        //1.创建布局管理
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //2.设置适配器
        mRecyclerView.setAdapter(mAdapter=new Adapter(this,modelList));
        //3.设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * server 添加 数据
     */
    private void uploadPhotoAdd() {
        showProgressDialog("", "加载信息中....");
        // Every queued photo upload is sent, whatever its order number. Each goes with the order,
        // branch, type, file path and coordinates stored when it was queued.
        List<PhotoInfoModel> photoInfoModels = NextApplication.getDB().findAll(PhotoInfoModel.class);
        int count = 0;
        if(photoInfoModels!=null&&photoInfoModels.size()>0){
            final int finalSize = photoInfoModels.size();
            String uSRID = NextApplication.getInstance().getLoginUser().getUSRID();
            for (int i=0;i<finalSize;i++){
                PhotoInfoModel photoInfoModel = photoInfoModels.get(i);
                // finalCount is fixed here as the request's place in issue order. The chain moves
                // on when the callback of the last-issued request runs, on success or failure,
                // even if replies to earlier requests are still pending.
                final int finalCount = ++count;
                final int id = photoInfoModel.getId();
                DKHttpClientUtil.uploadWkPhotoHttp(photoInfoModel.getMGTNO(), photoInfoModel.getBRNUM(),photoInfoModel.getEnclosureType(),uSRID,"NDAPP0310",photoInfoModel.getFaviconPath(),photoInfoModel.getLatitudeStr(),photoInfoModel.getLongitudeStr(),new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String json, Object reponseObj) {
                        boolean success = false;
                        try {
                            success = JSONUtil.code(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(success){
                            Log.e("up","delete offline datas end"+id);
                            // A queued row leaves the table only when JSONUtil.code accepts the
                            // reply, so a rejected or failed upload stays queued for the next
                            // sync.
                            NextApplication.getDB().deleteByWhere(PhotoInfoModel.class, "id='" + id + "'");
                        }
                        if(finalCount==finalSize){
                            mHandler.sendEmptyMessage(UPLOAD_PHOTO_ADD);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                        System.out.println("--PhotoAddActivity--失败："+s);
                        if(finalCount==finalSize){
                            mHandler.sendEmptyMessage(UPLOAD_PHOTO_ADD);
                        }
                    }
                });
            }
        }else{
            // With nothing queued, the next step starts at once, so an empty queue still leads on
            // to the list refresh.
            mHandler.sendEmptyMessage(UPLOAD_PHOTO_ADD);
        }
    }

    //上传照片详情
    private void uploadPhotoDetails() {
        // Unlike the photo uploads, only the detail edits queued for this order are sent, each
        // with the attachment number and type stored in its record.
        final List<PhotoListUpdateModel> photoListUpdateModels = NextApplication.getDB().findAllByWhere(PhotoListUpdateModel.class, "MGTNO='" + sqlEscape(manageNo) + "'");
        int count = 0;
        if(photoListUpdateModels!=null&&photoListUpdateModels.size()>0){
            final  int finalSize = photoListUpdateModels.size();
            String sessionId = NextApplication.getInstance().getLoginUser().getUSRID();
            for(int i=0;i<finalSize;i++){
                PhotoListUpdateModel model = photoListUpdateModels.get(i);
                final int id = model.getId();
                final int finalCount = ++count;
                DKHttpClientUtil.updateAppendByKey(model.getMGTNO(),model.getBRNUM(), model.getAPPENDNO(), model.getAPPEND_KBN(),sessionId,"NDAPP0310",new BaseHttpResponseHandler() {

                    @Override
                    public void onSuccess(int i, Header[] headers, String s, Object o) {
                        boolean jsonError = false;
                        try {
                            jsonError = JSONUtil.code(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonError) {
                            System.out.println("--QueryPhotoDetailsActivity获取数据--json = " + s);
                            // The edit is dropped from the queue only after JSONUtil.code accepts
                            // the reply; rejected or failed edits stay queued.
                            NextApplication.getDB().deleteByWhere(PhotoListUpdateModel.class, "MGTNO='" + sqlEscape(manageNo) + "' and id='" + id + "'");
                        }
                        if(finalCount==finalSize){
                            mHandler.sendEmptyMessage(UPLOAD_PHOTO_DETAILS);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                        System.out.println("--QueryPhotoDetailsActivity--失败："+s);
                        if(finalCount==finalSize){
                            mHandler.sendEmptyMessage(UPLOAD_PHOTO_DETAILS);
                        }
                    }
                });
            }
        }else{
            mHandler.sendEmptyMessage(UPLOAD_PHOTO_DETAILS);
        }
    }
    //上传照片删除
    private void uploadPhotoDelete() {
        // Every queued removal is sent under the order and branch kept in its record, and leaves
        // the queue once the server has taken it. As with the other steps, the refresh follows the
        // response to the last request issued.
        final List<PhotoListRemoveModel> photoListRemoveModels = NextApplication.getDB().findAll(PhotoListRemoveModel.class);
        if(photoListRemoveModels != null&& photoListRemoveModels.size()>0){
            int count = 0;
            int finalSize = photoListRemoveModels.size() ;
            for (int i=0;i<finalSize;i++){
                final int finalCount = ++count;
                final PhotoListRemoveModel photoListRemoveModel = photoListRemoveModels.get(i);
                DKHttpClientUtil.deleteAppendByKey(
                        photoListRemoveModel.getMGTNO(),
                        photoListRemoveModel.getBRNUM(),
                        SCRID,
                        photoListRemoveModel.getAPPENDNO(),
                        new BaseHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s, Object o) {
                                // Each reply dismisses the progress dialog. A rejected reply keeps
                                // the removal record queued and shows a toast.
                                dissmissProgressDialog();
                                boolean jsonError = false;
                                try {
                                    jsonError = JSONUtil.code(s);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!jsonError) {
                                    ToastUtil.show(PictureParticularsDisplayActivity.this, "访问失败！");
                                } else {
                                    NextApplication.getDB().deleteById(PhotoListRemoveModel.class, photoListRemoveModel.getId());
                                }
                                if(finalCount == finalSize){
                                    mHandler.sendEmptyMessage(UPLOAD_PHOTO_DELETE);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                                dissmissProgressDialog();
                                ToastUtil.show(PictureParticularsDisplayActivity.this, "删除失败请检查后网络再试");
                                if(finalCount == finalSize){
                                    mHandler.sendEmptyMessage(UPLOAD_PHOTO_DELETE);
                                }
                            }
                        });
            }
        }else{
            mHandler.sendEmptyMessage(UPLOAD_PHOTO_DELETE);
        }
    }


    /**
     * Sequences the sync: UPLOAD_PHOTO_ADD leads to the detail upload, UPLOAD_PHOTO_DETAILS to
     * the removal upload, and UPLOAD_PHOTO_DELETE to the list refresh. Since it is created
     * on the main thread, each step starts there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PHOTO_ADD:
                    uploadPhotoDetails();//上传信息修改离线数据
                    break;
                case UPLOAD_PHOTO_DETAILS:
                    uploadPhotoDelete();
                    break;
                case UPLOAD_PHOTO_DELETE:
                    lodaingData();
                    break;
            }

        }
    };

    /******获取刷新数据*******/
    private void lodaingData() {
        // Asks the server for the attachment list of this order and branch. On an accepted,
        // non-empty reply, the cached rows for the order are replaced by the downloaded ones, and
        // the display rows are built from the same reply.
        Logger.i(TAG,"manageNo---"+manageNo+"\nBRNUM---"+HideParamUtil.getPreferences(this,"BRNUM"));
        DKHttpClientUtil.searchAppendList(
                manageNo,
                HideParamUtil.getPreferences(this,"BRNUM"),
                SCRID,
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String json, Object o) {
                        boolean jsonError = false;
                        try {
                            jsonError = JSONUtil.code(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonError) {
                            Logger.i(TAG,json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                JSONArray appendList = dataJson.getJSONArray("appendList");
                                photoListModels = JSONUtil.parseArray(PhotoListModel.class, json,"appendList");
                                // An empty or missing list leaves both the cached rows and the
                                // displayed list as they were.
                                if(photoListModels!=null&&photoListModels.size()>0){
                                    // Deleting before saving keeps only the server's rows for this
                                    // order, so no cached row appears twice.
                                    NextApplication.getDB().deleteByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(manageNo) + "'");
                                    for(PhotoListModel photoListModel: photoListModels){
                                        NextApplication.getDB().save(photoListModel);
                                    }
                                    analysisArray(appendList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(PictureParticularsDisplayActivity.this, "服务器连接失败，请稍后重试");
                        }
                        // The dialog is dismissed for accepted and rejected replies alike, and in
                        // onFailure too.
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                        dissmissProgressDialog();
                        ToastUtil.show(PictureParticularsDisplayActivity.this, "数据加载失败，请稍后重试");
                    }

                    // Fields are read from the raw JSON rather than from the parsed models. If a
                    // key is missing, getString throws; rows added so far stay in modelList, and
                    // the notify is skipped because the exception goes to the catch in onSuccess.
                    private void analysisArray(JSONArray appendList) throws JSONException {
                        for(int i = 0;i<appendList.length();i++){
                            JSONObject jsonObject = appendList.getJSONObject(i);
                            PictureParticularsModel pictureParticularsModel = new PictureParticularsModel();
                            pictureParticularsModel.setTypeCode(jsonObject.getString("APPEND_KBN"));
                            pictureParticularsModel.setType(jsonObject.getString("APPEND_KBN_NM"));
                            pictureParticularsModel.setTime(jsonObject.getString("UPLOAD_DATE"));
                            pictureParticularsModel.setAPPENDNO(jsonObject.getString("APPENDNO"));
                            pictureParticularsModel.setFileName(jsonObject.getString("FILE_NAME"));
                            modelList.add(pictureParticularsModel);
                        }
                        mAdapter.notifyDataSetChanged(modelList);
                    }
                });
    }


    /********************监听事件********************/
    @Override
    public void onClick(View view) {
        // The location row restarts a fix, replacing any client still running.
        switch (view.getId()) {
            case R.id.ll_first_enter://拍照
                ShowDialog();
                break;
            case R.id.ll_localtion://定位
                initLocation();
                break;
        }
    }

    /**
     * The dialog asks whether to use the current location. Either button opens PhotoAddActivity
     * with the same order and the latest addrStr, which may be null or one of the error texts set
     * by the location listener; the buttons differ only in the boolean they pass.
     */
    private void ShowDialog(){
        showDialog = new CommonCustomDialog(PictureParticularsDisplayActivity.this);
        showDialog.setTitleInCenter();
        showDialog.setDialogTitle("提示");
        showDialog.setDialogContent("是否使用当前定位信息？");
        showDialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        showDialog.setLeftBtnListener(new MyLeftBtnClickListener(showDialog));
        showDialog.setRightBtnListener(new MyRightBtnClickListener(showDialog));
        showDialog.show();
    }
    private class MyLeftBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;
        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            PhotoAddActivity.startActivity(PictureParticularsDisplayActivity.this, delivNm, manageNo,true,addrStr);
            dialog.dismiss();
        }
    }
    private class MyRightBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;
        public MyRightBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            PhotoAddActivity.startActivity(PictureParticularsDisplayActivity.this, delivNm, manageNo,false,addrStr);
            dialog.dismiss();
        }
    }
    /** <PRE>
     * 获取当前位置定位
     * </PRE>
     */
    private void initLocation() {//开启地图定位
        // The dialog shown here is dismissed by the first location callback.
        showProgressDialog("", "位置获取中....");
        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A client from an earlier call is detached and stopped first, so only one client delivers
        // to the shared listener.
        if(mLocClient != null){
            mLocClient.unRegisterLocationListener(bdAbstractLocationListener);
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setOpenGps(true);//设置使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Although a 1000 ms repeat is requested, the listener stops the client after its first
        // callback, so each call yields a single fix.
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(bdAbstractLocationListener);
        mLocClient.start();
    }
    /** <PRE>
     * 百度地图
     * </PRE>
     */
    private final  BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Results are cleared first, so a failed fix never leaves an address or coordinates
            // from an earlier one.
            latitude = null;
            longitude = null;
            addrStr = null;
            dissmissProgressDialog();
            // Each failure type stores only a message text in addrStr; latitude and longitude are
            // set only for GPS, network and offline fixes.
            int locType = location.getLocType();
            Log.e("locType","locType:"+locType+";addrStr:"+addrStr);
            if(locType == 68){//离线定位失败
                addrStr = "离线定位失败";
            }else if(locType == BDLocation.TypeNetWorkException){
                addrStr = "网络异常";
            }else if(locType == BDLocation.TypeCriteriaException){
                addrStr = "GPS未开启";
            }else if(locType ==BDLocation.TypeServerError){
                addrStr = "服务端定位失败";
            }else if(locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation){//定位
                addrStr = location.getAddrStr();
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                if(locType == BDLocation.TypeOffLineLocation){
                    addrStr = "离线地址："+addrStr;
                }
            }
            // A null address is shown as an empty string.
            TextViewUtil.setText(PictureParticularsDisplayActivity.this,R.id.location_text,addrStr == null ? "" : addrStr);

            // Detaching and nulling the client here pairs with the null check in initLocation,
            // which then creates a fresh client.
            mLocClient.unRegisterLocationListener(bdAbstractLocationListener);
            option = null;
            mLocClient.stop();
            mLocClient = null;
        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each matching result clears modelList before refilling it, because both analysisList and
        // the server refresh append. Results 11001 and 101 rerun all of setData; result 11002,
        // with any request code, only reloads the cached rows.
        if (requestCode == 11001 && resultCode == 11001) {
            modelList.clear();
            setData();
        } else if (requestCode == 101 && resultCode == 101) {
            modelList.clear();
            setData();
        } else if (resultCode == 11002) {
            modelList.clear();
            photoListModels = NextApplication.getDB().findAllByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(manageNo) + "'");
            mAdapter.notifyDataSetChanged(analysisList(photoListModels));
        }
    }
    /*** 界面跳转 */
    public static void startActivity(Activity activity, String delivNm, String manageNo) {
        // Started for a result with REQUESTCODE, so the calling activity's onActivityResult can
        // react when this screen returns.
        Intent intent = new Intent(activity, PictureParticularsDisplayActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    /** 界面点击 */
    @Override
    public void onItemClick(View view, int position) {
        // Cached rows are reread and indexed by the adapter position, which relies on the query
        // returning rows in display order. The row's database id goes to the detail screen along
        // with the display fields.
        photoListModels = NextApplication.getDB().findAllByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(manageNo) + "'");
        PhotoListModel photoListModel = photoListModels.get(position);
        PictureParticularsModel pictureParticularsModel = modelList.get(position);
        QueryPhotoDetailsActivity.startActivity(PictureParticularsDisplayActivity.this, delivNm, manageNo, HideParamUtil.getPreferences(this,"BRNUM"), pictureParticularsModel.getAPPENDNO(), pictureParticularsModel.getType(), pictureParticularsModel.getTypeCode(), pictureParticularsModel.getFileName(),photoListModel.getId());
    }

    /** 点击删除按钮 */
    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // STATUS values "4" and "6" block deletion with a toast. Any other value, including null
        // before the status query answers, opens the confirm dialog for that position.
        if("4".equals(STATUS)){
            ToastUtil.show(this,"计上结果SS已审查,无法删除照片");
        }else if("6".equals(STATUS)){
            ToastUtil.show(this,"计上结果已批准,无法删除照片");
        }else{
            dialog.showDialogs(position,this.getResources().getString(R.string.picture_particulars),"是否确定删除？");
            mAdapter.closeMenu();
        }
    }

    /** 点击DiaLog OK按钮 */
    @Override
    public void onDiaLogClick(int position) {
        // When online, the delete goes to the server at once, and the lists change only on
        // success. When offline, the row is removed from the local tables and from both lists
        // right away.
        PictureParticularsModel pictureParticularsModel = modelList.get(position);
        PhotoListModel photoListModel = photoListModels.get(position);
        if(Utils.isNetWorkConnected(this)){
            lodaingDelete(position,manageNo,HideParamUtil.getPreferences(this,"BRNUM"),pictureParticularsModel.getAPPENDNO());
        }else{
            // Only rows whose APPENDNO is not "offLine" get a removal record; uploadPhotoDelete
            // later sends the copied MGTNO, BRNUM and APPENDNO.
            if(!"offLine".equals(photoListModel.getAPPENDNO())){
                NextApplication.getDB().findAll(PhotoListRemoveModel.class);
                PhotoListRemoveModel photoListRemoveModel = new PhotoListRemoveModel();
                photoListRemoveModel.setId(photoListModel.getId());
                photoListRemoveModel.setAPPENDNO(photoListModel.getAPPENDNO());
                photoListRemoveModel.setAPPEND_KBN(photoListModel.getAPPEND_KBN());
                photoListRemoveModel.setAPPEND_KBN_NM(photoListModel.getAPPEND_KBN_NM());
                photoListRemoveModel.setBRNUM(photoListModel.getBRNUM());
                photoListRemoveModel.setMGTNO(photoListModel.getMGTNO());
                photoListRemoveModel.setFILE_NAME(photoListModel.getFILE_NAME());
                NextApplication.getDB().save(photoListRemoveModel);
            }

            // This removes the cached row, any queued edit with the same id, and any queued upload
            // whose stored path equals savePath plus FILE_NAME, so none of them is sent by the
            // next sync.
            NextApplication.getDB().deleteByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(manageNo) + "' and id='" + photoListModel.getId() + "'");
            NextApplication.getDB().deleteByWhere(PhotoListUpdateModel.class, "MGTNO='" + sqlEscape(manageNo) + "' and id='" + photoListModel.getId() + "'");
            NextApplication.getDB().deleteByWhere(PhotoInfoModel.class, "MGTNO='" + sqlEscape(manageNo) + "' and faviconPath='" + sqlEscape(savePath+photoListModel.getFILE_NAME()) + "'");
            ToastUtil.show(PictureParticularsDisplayActivity.this,"删除成功！");
            // Both lists drop the same position, so they stay aligned for later clicks.
            modelList.remove(position);
            photoListModels.remove(position);
            mAdapter.notifyDataSetChanged(modelList);
        }
    }

    /** 删除方法 */
    private void lodaingDelete(final int position, String manageNo, String BRNUM, String appendNo) {
        // The progress dialog is closed on both outcomes.
        showProgressDialog("", "加载信息中....");
        DKHttpClientUtil.deleteAppendByKey(
                manageNo,
                BRNUM,
                SCRID,
                appendNo,
                new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s, Object o) {
                        dissmissProgressDialog();
                        boolean jsonError = false;
                        try {
                            jsonError = JSONUtil.code(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonError) {
                            System.out.println("++++++++"+TAG+".lodaingDelete()++ json = " + s);
                            ToastUtil.show(PictureParticularsDisplayActivity.this,"删除成功！");
                            // The field is qualified because the manageNo parameter shadows it.
                            // Cached rows are reread, and the one at the clicked position is
                            // deleted by id, which assumes the cached order matches the display
                            // order.
                            photoListModels = NextApplication.getDB().findAllByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(PictureParticularsDisplayActivity.this.manageNo) + "'");
                            if(photoListModels!=null&&photoListModels.size()>0){
                                PhotoListModel photoListModel = photoListModels.get(position);
                                if(photoListModel!=null){
                                    NextApplication.getDB().deleteByWhere(PhotoListModel.class, "MGTNO='" + sqlEscape(PictureParticularsDisplayActivity.this.manageNo) + "' and id='" + photoListModel.getId() + "'");
                                }
                                photoListModels.remove(position);
                            }
                            // modelList loses the row even when no cached rows were found, so the
                            // screen follows the server result.
                            modelList.remove(position);
                            mAdapter.notifyDataSetChanged(modelList);
                        }else{
                            ToastUtil.show(PictureParticularsDisplayActivity.this,"访问失败！");
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                        dissmissProgressDialog();
                        ToastUtil.show(PictureParticularsDisplayActivity.this,"删除失败请检查后网络再试");
                    }
                });
    }

    /**
     * 项目-->进展管理 >图片一览>详细
     * param mGTNO
     */
    private void loadQueryResultsOnTheProject(String mGTNO, String bRNUM) {
        // Only the first entry of data.ppResultInfo is read. An empty array makes getJSONObject
        // throw; the catch absorbs it, and STATUS keeps its value.
        DKHttpClientUtil.searchPpResultHttp(mGTNO,bRNUM,new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String json,
                                  Object reponseObj) {
                dissmissProgressDialog();
                Logger.i(TAG,json);
                boolean jsonError = false;
                try {
                    jsonError = JSONUtil.code(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonError) {
                    System.out.println("--MeterLoginTableauActivity获取数据--json = " + json);
                    parsePpResult(json);
                } else {
                    System.out.println("--MeterLoginTableauActivity--失败2："+json);
                }
            }

            private void parsePpResult(String json) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONArray ppResultInfo = dataObject.getJSONArray("ppResultInfo");
                    JSONObject dataListJSONObject = ppResultInfo.getJSONObject(0);
                    jsaveModel = JSON.parseObject(dataListJSONObject.toString(), JSaveModel.class);
                    end(jsaveModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            private void end(JSaveModel jsaveModel) {
                // A null or empty STATUS in the reply does not overwrite a value already held.
                if(jsaveModel.getSTATUS()!=null&&!"".equals(jsaveModel.getSTATUS())){
                    STATUS = jsaveModel.getSTATUS();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  String content, Object reponseObj) {
                // A failure leaves STATUS unchanged, so it does not block deletion.
                dissmissProgressDialog();
                ToastUtil.show(PictureParticularsDisplayActivity.this, "数据加载失败，请稍后重试");
            }

        });
    }

}
