/*
 * Lets the user attach one photo to a managed record: take it with the camera or pick it from the
 * gallery, choose a photo type, then upload it or keep it offline. The camera path runs onClick,
 * photo and pathUri, which fix savePathStr and picName; then startUpCamera, toTakePhoto and
 * onActivityResult. After that, getPath watermarks camera shots and compresses the image,
 * replacing faviconPath with the compressed file. Submitting calls loadingData when a network is
 * present, sending upload progress through handler, or saveOffLineDatas when none is, writing two
 * database records. The shared fields faviconPath, judgementPhoto, enclosureType and addrStr carry
 * state between these callbacks.
 */
package com.peldarel.nextdrbr.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.CleanUtils;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.PhotoInfoModel;
import com.peldarel.nextdrbr.model.PhotoListModel;
import com.peldarel.nextdrbr.model.PhotoTypeModel;
import com.peldarel.nextdrbr.model.PictureParticularsModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.ClickUtil;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.ImageUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.LocationClientUtil;
import com.peldarel.nextdrbr.util.PictureCompressUtil;
import com.peldarel.nextdrbr.util.UIUtils;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.widget.ProcessImageView;
import com.makeapp.android.util.ImageViewUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加照片
 */
public class PhotoAddActivity extends BaseNextActivity implements View.OnClickListener {
    /**
     * Tag passed to Logger and Log in the upload and camera-result paths.
     */
    private static final String TAG = "PhotoAddActivity";
    /**
     * Request code for both the camera intent and the launch of this activity in startActivity;
     * its value equals RESULTCODE.
     */
    public static final int REQUESTCODE = 11001;
    /**
     * Result code returned to the caller when the photo was stored locally instead of uploaded.
     */
    public static final int RESULT_OFFLINE_CODE = 11002;
    /**
     * Screen id sent with each upload and stored on the local PhotoInfoModel in
     * savePhotoInfoToLocal.
     */
    private static final String SCRID = "NDAPP0309";
    /**
     * Result code set after the server accepts the upload.
     */
    public static final int RESULTCODE = 11001;
    /**
     * Becomes true once a camera or gallery result has set faviconPath; both submit paths refuse
     * to proceed while it is false.
     */
    private boolean judgementPhoto = false;
    /**
     * Flag passed to getFaultProgList when the photo type list is fetched online.
     */
    private final String JUDGE_FLG = "NXG017";
    /**
     * Holds the chosen type code (DISCR_CD); it starts as the placeholder prompt text, which both
     * submit paths treat as "no type chosen".
     */
    private String enclosureType = "";
    private String USRID = "";
    private List<PictureParticularsModel> modelList;
    public List<PhotoInfoModel> pIList;
    private Uri photoUri;
    private String strPhotoName;
    private boolean isTakePhoto;
    /**
     * Static, so a value set through the size field is shared by every instance of this activity.
     */
    private static int FILE_SIZE = 500;
    /**
     * Set by pathUri before the camera opens; onActivityResult reads savePathStr as the captured
     * file path and picName to build the gallery file.
     */
    String savePathStr, picName;
    private String BRNUM, discr_nm;
    /**
     * Address text stamped on camera photos; the location listener or the locationStr extra fills
     * it, and addWatermark substitutes a placeholder when it is empty.
     */
    private String addrStr = null;
    private String latitude = null;
    private String longitude = null;
    private String delivNm;
    private String manageNo;
    ProcessImageView processImageView = null;
    /**
     * Message codes for handler: SUCCESS hides the progress view and PROGRESS updates it with
     * arg1.
     */
    private final int SUCCESS = 0;
    private static final int PROGRESS = 1;
    int progress = 0;
    private LocationClient mLocClient;
    private PictureCompressUtil pictureCompressUtil;
    /**
     * Static like FILE_SIZE; the second text field overwrites it for every instance.
     */
    private static int COMPRESSION_RATIO = 100;
    private LocationClientUtil myGps;
    /**
     * Both permissions must be held before the camera can write into the external MyPhoto folder
     * on Android 6.0 and later.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    private LocationClientOption option;
    private LocationManager manager;
    /**
     * Path of the image that will be uploaded or stored; getPath swaps it for the compressed file
     * once compression succeeds.
     */
    private String faviconPath;
    /**
     * Request code for the gallery picker, handled in its own branch of onActivityResult.
     */
    private int REQUEST_IMAGE_CODE = 200;
    /**
     * When true, each camera tap starts a fresh location fix; when false, the address passed in as
     * locationStr is used for the watermark.
     */
    private boolean isSelect = true;
    private String locationStr = "";


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo_add;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.photo_add_title);
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }


    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected void loadData() {
        // initView runs before modelList is created, so nothing in initView can depend on the
        // list.
        initView();

        modelList = new ArrayList<PictureParticularsModel>();
    }

    private void initView() {
        pictureCompressUtil = new PictureCompressUtil();
        myGps = new LocationClientUtil(this);

        enclosureType = getResources().getString(R.string.please_select_type);
        // Assumes a logged-in user is present; the id is sent with each upload and saved on
        // offline records.
        USRID = NextApplication.getInstance().getLoginUser().getUSRID();
        delivNm = (String) getIntent().getCharSequenceExtra("delivNm");
        manageNo = (String) getIntent().getCharSequenceExtra("manageNo");
        BRNUM = HideParamUtil.getPreferences(this, "BRNUM");
        // Defaults to true, so a caller that omits the extra gets live location.
        isSelect = getIntent().getBooleanExtra("isSelect", true);
        locationStr = getIntent().getStringExtra("locationStr");
        processImageView = (ProcessImageView) findViewById(R.id.imageViewPhoto);
        TextViewUtil.setText(this, R.id.txt_clientname, delivNm);
        TextViewUtil.setText(this, R.id.txt_manageno, manageNo);
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "提交");
        ViewUtil.setViewOnClickListener(this, R.id.buttonPhotoGraph, this);
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        ViewUtil.setViewOnClickListener(this, R.id.linearSelectType, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_open_album, this);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        EditText editText1 = (EditText) findViewById(R.id.edit_1);
        EditText editText2 = (EditText) findViewById(R.id.edit_2);
        // The container is hidden right before the visibility check, so the size and ratio
        // watchers below are attached only if that order changes.
        linearLayout.setVisibility(View.GONE);
        if (linearLayout.getVisibility() == View.VISIBLE) {
            editText1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        // Parses the trimmed text as an integer, for example "300" sets FILE_SIZE
                        // to 300; empty input leaves the previous value.
                        FILE_SIZE = Integer.valueOf(s.toString().trim());
                    }
                }
            });
            editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        // Same parsing as the size field, applied to COMPRESSION_RATIO, for
                        // example "80" becomes 80.
                        COMPRESSION_RATIO = Integer.valueOf(s.toString().trim());
                    }
                }
            });

        }
    }

    private void initLocation() {
        // Stops and detaches any earlier client first so two clients never report to the same
        // listener.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(bdLocationListener);
            mLocClient.stop();
        }
        manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        mLocClient = new LocationClient(this);
        option = new LocationClientOption();
        // Requests high-accuracy mode with GPS on, bd09ll coordinates and address lookup, which
        // supplies getAddrStr in the listener.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(bdLocationListener);
        mLocClient.start();
    }

    /**
     * Handles a single fix: clears the last result, maps the locType to either an error message or
     * the address and coordinates, then tears the client down so later fixes are not received.
     */
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Cleared first so a failed fix never leaves an earlier address stamped on the next
            // photo.
            addrStr = null;
            latitude = null;
            longitude = null;
            //取出百度返回的错误码
            int errorCode = bdLocation.getLocType();
            Log.e("locType", "locType:" + errorCode + ";addrStr:" + addrStr);
            if (errorCode == 68) {
                addrStr = "离线定位失败";
            } else if (errorCode == BDLocation.TypeNetWorkException) {
                addrStr = "网络异常";
            } else if (errorCode == BDLocation.TypeCriteriaException) {
                addrStr = "GPS未开启";
            } else if (errorCode == BDLocation.TypeServerError) {
                addrStr = "服务端定位失败";
            } else if (errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeOffLineLocation) {
                addrStr = bdLocation.getAddrStr();
                latitude = String.valueOf(bdLocation.getLatitude());
                longitude = String.valueOf(bdLocation.getLongitude());

                if (errorCode == BDLocation.TypeOffLineLocation) {
                    // Offline fixes keep the address but get a prefix so the watermark shows it
                    // was not a live result.
                    addrStr = "离线地址：" + addrStr;
                }
            }
            // Although the scan span is 1000 ms, the client is stopped after the first callback,
            // so one result is taken per camera tap.
            mLocClient.unRegisterLocationListener(bdLocationListener);
            option = null;
            mLocClient.stop();
            mLocClient = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener may already have stopped and nulled the client, hence the null check.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonPhotoGraph:
                // Location starts in parallel with the camera; if the fix has not arrived when the
                // photo returns, addWatermark uses its placeholder address.
                if (isSelect) {
                    initLocation();
                } else {
                    addrStr = locationStr;
                }

                photo(this);
                break;
            case R.id.title_bar_right_txt:
                // Ignores rapid repeat taps so a double tap cannot start two submissions.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Network state picks the path: upload now, or store the photo and its metadata
                // for later.
                if (Utils.isNetWorkConnected(this)) {
                    loadDatas();
                } else {
                    saveOffLineDatas();
                }
                break;
            case R.id.linearSelectType:
                // Online the type list comes from the server and returns with result code 15;
                // offline a local picker is opened with request code 11.
                if (Utils.isNetWorkConnected(this)) {
                    String title = getResources().getString(R.string.please_select_type);
                    lodeType(title);
                } else {
                    IntentUtil.goPhotoInfoActivity(this, 11);
                }
                break;
            case R.id.btn_open_album:
                openAlbum();

                break;

        }
    }


    private void loadDatas() {
        // Rejects an empty type or the untouched placeholder before anything else is checked.
        if ("".equals(enclosureType) || enclosureType.equals(getResources().getString(R.string.please_select_type))) {
            ToastUtil.postShow(this, getResources().getString(R.string.please_select_type) + "！");
        } else if (Utils.isNetWorkConnected(this)) {
            // 提交在线数据
            if ("".equals(faviconPath) || !judgementPhoto) {
                ToastUtil.postShow(this, "请先拍照！");
            } else {
                loadingData();
            }

        }
    }

    private void saveOffLineDatas() {
        if ("".equals(enclosureType) || enclosureType.equals(getResources().getString(R.string.please_select_type))) {
            ToastUtil.postShow(this, getResources().getString(R.string.please_select_type) + "！");
        } else {
            if ("".equals(faviconPath) || !judgementPhoto) {
                ToastUtil.postShow(this, "请先拍照！");
            } else {
                showProgressDialog("", "保存数据中....");
                PhotoListModel photoListModel = new PhotoListModel();
                // The literal "offLine" in APPENDNO marks this row as stored locally rather than
                // returned by the server.
                photoListModel.setAPPENDNO("offLine");
                photoListModel.setAPPEND_KBN(enclosureType);
                photoListModel.setAPPEND_KBN_NM(discr_nm);
                photoListModel.setBRNUM(BRNUM);
                photoListModel.setMGTNO(manageNo);
                photoListModel.setFILE_NAME(strPhotoName);
                @SuppressLint({"NewApi", "LocalSuppress"})
                DateFormat formatter = new DateFormat();
                // Timestamp in yyyy-MM-dd HH:mm:ss taken from a China-locale calendar.
                photoListModel.setUPLOAD_DATE(formatter.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString());

                // Two records are saved: a PhotoListModel for list display and a PhotoInfoModel
                // holding what a later upload needs, including the image path and the myGps
                // coordinates.
                NextApplication.getDB().save(photoListModel);

                PhotoInfoModel photoInfoModel = new PhotoInfoModel();
                photoInfoModel.setMGTNO(manageNo);
                photoInfoModel.setBRNUM(BRNUM);
                photoInfoModel.setEnclosureType(enclosureType);

                photoInfoModel.setFaviconPath(faviconPath);
                photoInfoModel.setUSRID(USRID);
                photoInfoModel.setSCRID("NDAPP0309");
                photoInfoModel.setLatitudeStr(myGps.getLatitudeStr());
                photoInfoModel.setLongitudeStr(myGps.getLongitudeStr());
                NextApplication.getDB().save(photoInfoModel);

                dissmissProgressDialog();
                // Result code is set before finish so the caller can tell this offline save from a
                // successful upload.
                setResult(RESULT_OFFLINE_CODE);
                finish();
                ToastUtil.show(this, "网络异常,已暂存离线数据,请稍后再试！");
            }

        }
    }

    private void loadOffLineData() {
        // Looks up a stored photo for this management number and, when it has a path, decodes that
        // file into the preview.
        PhotoInfoModel photoInfoModel = NextApplication.getDB().findByManageNo(manageNo, PhotoInfoModel.class);
        if (photoInfoModel != null) {
            faviconPath = photoInfoModel.getFaviconPath();
            if (faviconPath != null) {
                Log.e("faviconPath: ", faviconPath);
                ImageViewUtil.setImageBitmap(this, R.id.imageViewPhoto, BitmapFactory.decodeFile(faviconPath));
            }
        }
    }

    private void lodeType(String title) {

        showProgressDialog("", "加载信息中....");

        // On success the response must pass JSONUtil.code and contain data.faultProgList; each
        // entry becomes a SideslippingModel and the chooser screen opens with them.
        DKHttpClientUtil.getFaultProgList(JUDGE_FLG, new BaseHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) {
                dissmissProgressDialog();
                ToastUtil.show(PhotoAddActivity.this, "数据加载失败，请稍后重试");
                System.out.println("--PhotoAddActivity--失败：" + response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object object) {
                dissmissProgressDialog();
                // The internal cache is cleared on every successful response, before the body is
                // checked.
                CleanUtils.cleanInternalCache();
                boolean B = false;
                try {
                    // If parsing throws, B stays false and the failure toast is shown.
                    B = JSONUtil.code(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (B == true) {
                    List<SideslippingModel> list = new ArrayList<SideslippingModel>();
                    try {
                        JSONObject json = new JSONObject(response).getJSONObject("data");
                        JSONArray faultProgArray = json.getJSONArray("faultProgList");
                        Log.e("faultProgArray:::::::: ", faultProgArray.toString());
                        // A JSON error partway through skips fillList's startActivity call, so the
                        // chooser does not open.
                        fillList(faultProgArray, list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(PhotoAddActivity.this, "访问失败！");
                }

            }

            // All four fields are read with getString, so an entry missing any of them throws and
            // no chooser is opened.
            private void fillList(JSONArray arr, List<SideslippingModel> list) throws JSONException {
                JSONObject job;
                for (int i = 0; i < arr.length(); i++) {
                    job = arr.getJSONObject(i);
                    SideslippingModel dataModel = new SideslippingModel();
                    dataModel.setDISCR_NM(job.getString("DISCR_NM"));
                    dataModel.setNUMITEM1(job.getString("NUMITEM1"));
                    dataModel.setDISCR_CD(job.getString("DISCR_CD"));
                    dataModel.setCHARRES1(job.getString("CHARRES1"));
                    list.add(dataModel);
                }
                // Uses the title captured from lodeType's parameter.
                SideslippingActivity.startActivity(PhotoAddActivity.this, title, list, -1, -1,
                        "1");
            }
        });

    }

    private void loadingData() {
        // Submit is disabled for the length of the request and turned back on in both onSuccess
        // and onFailure, so a second upload cannot start meanwhile.
        View rightButtonView = findViewById(R.id.title_bar_right_txt);
        if (rightButtonView != null) {
            rightButtonView.setEnabled(false);
        }

        showProgressDialog2("", "提交数据中....");
        Logger.i(TAG, "faviconPath---" + faviconPath);
        // The coordinates sent come from myGps, not from the latitude and longitude fields filled
        // by the location listener.
        DKHttpClientUtil.uploadWkPhotoHttp(manageNo, BRNUM, enclosureType, USRID, SCRID,
                faviconPath, myGps.getLatitudeStr(), myGps.getLongitudeStr(), new BaseHttpResponseHandler() {
                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // Percent written, for example 50000 of 200000 bytes gives 1.0 * 50000 /
                        // 200000 * 100 = 25.
                        progress = (int) (1.0 * bytesWritten / totalSize * 100);
                        Logger.i(TAG, "上传 Progress>>>>>" + bytesWritten + " / " + totalSize + "\nprogress---" + progress);

                        // Below 100 the percent goes to handler as arg1; at 100 handler hides the
                        // progress view.
                        if (progress < 100) {
                            handler.sendMessage(handler.obtainMessage(PROGRESS, progress, 0));
                        } else {
                            handler.sendEmptyMessage(SUCCESS);
                        }
                    }


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response, Object object) {
                        View rightButtonView = findViewById(R.id.title_bar_right_txt);
                        if (rightButtonView != null) {
                            rightButtonView.setEnabled(true);
                        }
                        dissmissProgressDialog2();
                        Logger.i(TAG, response);
                        Log.e("photo add ok", response + "");
                        boolean B = false;
                        try {
                            B = JSONUtil.code(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A passing code can still carry a business status in sc: E1000 means the
                        // image failed and S116 means a photo of this type already exists; any
                        // other sc is a success.
                        if (B == true) {
                            Logger.i(TAG, response);
                            Logger.i(TAG, "myGps.getLatitudeStr() = " + myGps.getLatitudeStr() + ",myGps.getLongitudeStr() = " + myGps.getLongitudeStr());

                            ServerResponse serverResponse = GsonUtils.jsonToBean(response, ServerResponse.class);
                            if ("E1000".equals(serverResponse.getSc())) {
                                Toast.makeText(PhotoAddActivity.this, "图片上传失败,请重新提交!", Toast.LENGTH_SHORT).show();
                            } else if ("S116".equals(serverResponse.getSc())) {
                                Toast.makeText(PhotoAddActivity.this, "同一类型照片不能重复!", Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show(PhotoAddActivity.this, "上传成功！");
                                Intent intent = new Intent();
                                // An empty Intent goes back with RESULTCODE before finish.
                                setResult(RESULTCODE, intent);
                                finish();
                            }
                        } else {
                            System.out.println("--PhotoAddActivity--失败：" + response);
                            ToastUtil.show(PhotoAddActivity.this, "访问失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) {
                        View rightButtonView = findViewById(R.id.title_bar_right_txt);
                        if (rightButtonView != null) {
                            rightButtonView.setEnabled(true);
                        }
                        dissmissProgressDialog2();
                        System.out.println("--PhotoAddActivity--失败：" + response);
                        Logger.i(TAG, "上传失败的原因" + response);
                        ToastUtil.show(PhotoAddActivity.this, "访问失败！");
                        Log.e("photo add error", response + "");
                    }
                });
    }


    /**
     * Runs on the main thread, so progress updates from the upload callback reach processImageView
     * on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    processImageView.setVisibility(View.GONE);
                    break;
                case PROGRESS:
                    // Re-shows the view on the first progress message after SUCCESS or compression
                    // has changed its visibility.
                    if (!processImageView.isShown()) {
                        processImageView.setVisibility(View.VISIBLE);
                    }
                    processImageView.setProgress(msg.arg1);

                    break;
            }
        }
    };

    private void photo(Activity pmaActivity) {
        // The camera is started only when external storage is mounted, because pathUri writes into
        // the external MyPhoto folder.
        if (getSDCardMEDIAMOUNTED()) {
            // pathUri must run first; it sets savePathStr, which toTakePhoto and onActivityResult
            // both read.
            photoUri = pathUri(pmaActivity);
            Logger.i(TAG, "photoUri---" + photoUri);

            startUpCamera(REQUESTCODE, photoUri);
        } else {
            ToastUtil.postShow(this, "没有内存卡，不能拍照");
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE_CODE);
        // Clearing isTakePhoto keeps getPath from watermarking a gallery image.
        isTakePhoto = false;
    }

    private void delete(String strFileName) {
        File file = new File(strFileName);
        // Deletes only an existing regular file; a missing path or a directory is left alone.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoAddActivity.REQUESTCODE) {
            // With EXTRA_OUTPUT set, the camera writes to photoUri and the result Intent may be
            // null. This branch takes the path from savePathStr, which pathUri set before the
            // camera opened.
            if (RESULT_OK == resultCode) {
                // Loads every stored PhotoInfoModel into pIList when a camera result comes back.
                pIList = NextApplication.getDB().findAll(PhotoInfoModel.class);
                Log.i(TAG, "photoUri---" + photoUri);
                // The camera was given EXTRA_OUTPUT, so the image is at savePathStr rather than in
                // the returned Intent.
                faviconPath = savePathStr;
                Log.i(TAG, "photoUri---" + photoUri + "\nfaviconPath---" + faviconPath);
                judgementPhoto = true;
                // Watermarks the shot (isTakePhoto is true), then compresses it in the background.
                getPath(faviconPath, photoUri);

                String outputPath = "";
                // Builds the MyPhoto file for the gallery scan, choosing the external or data
                // directory by card presence, while pathUri always wrote under external storage.
                if (UIUtils.existSDCard()) {
                    outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyPhoto";
                } else {
                    outputPath = Environment.getDataDirectory().getAbsolutePath() + "/MyPhoto";
                }
                File file = new File(outputPath, picName);

                // 更新图库
                UIUtils.galleryAddPic(this, file);

            }
        } else if (requestCode == 15) {
            // The type chooser returns result code 15 with DISCR_CD as the type code and DISCR_NM
            // as its label.
            if (resultCode == 15) {
                enclosureType = data.getStringExtra("DISCR_CD");
                discr_nm = data.getStringExtra("DISCR_NM");
                TextViewUtil.setText(this, R.id.textSelectType, discr_nm);
            }
        } else if (requestCode == REQUEST_IMAGE_CODE) {
            // A cancelled pick returns no Intent, so nothing changes.
            if (data == null) {
                return;
            }
            Uri openUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(openUri, proj, null, null, null);
            cursor.moveToFirst();
            // Reads the file path from the DATA column of the first row for the picked Uri.
            faviconPath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            judgementPhoto = true;
            getPath(faviconPath, openUri);

        }
        // Separate from the chain above: the offline type picker returns code 11 and a
        // PhotoTypeModel, applied only while there is still no network.
        if (requestCode == 11 && resultCode == 11) {
            boolean isNetWorkConnected = Utils.isNetWorkConnected(this);
            if (!isNetWorkConnected) {
                PhotoTypeModel typeModel = (PhotoTypeModel) data.getSerializableExtra("model");
                enclosureType = typeModel.getDISCR_CD();
                discr_nm = typeModel.getDISCR_NM();
                TextViewUtil.setText(this, R.id.textSelectType, discr_nm);
            }
        }
    }

    /**
     * Launches this screen for a result with REQUESTCODE; isSelect and locationStr choose between
     * live location and a given address for the watermark.
     */
    public static void startActivity(Activity activity, String delivNm, String manageNo, boolean isSelect, String locationStr) {
        Intent mIntent = new Intent(activity, PhotoAddActivity.class);
        mIntent.putExtra("delivNm", delivNm);
        mIntent.putExtra("manageNo", manageNo);
        mIntent.putExtra("isSelect", isSelect);
        mIntent.putExtra("locationStr", locationStr);
        activity.startActivityForResult(mIntent, PhotoAddActivity.REQUESTCODE);
    }

    /**
     * 解析本地list数据
     */
    private List<PictureParticularsModel> analysisList(List<PhotoListModel> modelListss) {

        // Appends to the modelList field and returns that same list, so repeated calls add to the
        // earlier entries; a null argument returns the list unchanged.
        if (modelListss != null) {
            for (int i = 0; i < modelListss.size(); i++) {
                PictureParticularsModel model = new PictureParticularsModel();
                model.setTypeCode(modelListss.get(i).getAPPEND_KBN());
                model.setType(modelListss.get(i).getAPPEND_KBN_NM());
                model.setTime(modelListss.get(i).getUPLOAD_DATE());
                model.setAPPENDNO(modelListss.get(i).getAPPENDNO());
                modelList.add(model);
            }
        }
        return modelList;

    }


    /***
     * 照片信息离线存储到本地
     */
    private void savePhotoInfoToLocal() {
        // Builds the same PhotoInfoModel as saveOffLineDatas, using the SCRID constant, without
        // the PhotoListModel row.
        PhotoInfoModel photoInfoModel = new PhotoInfoModel();
        photoInfoModel.setMGTNO(manageNo);
        photoInfoModel.setBRNUM(BRNUM);


        photoInfoModel.setEnclosureType(enclosureType);
        photoInfoModel.setUSRID(USRID);
        photoInfoModel.setSCRID(SCRID);
        photoInfoModel.setFaviconPath(faviconPath);
        photoInfoModel.setLatitudeStr(myGps.getLatitudeStr());
        photoInfoModel.setLongitudeStr(myGps.getLongitudeStr());
        NextApplication.getDB().save(photoInfoModel);

    }

    /**
     * The savePathStr and uri parameters are not read; the image used is the faviconPath field.
     */
    private void getPath(String savePathStr, Uri uri) {
        if (isTakePhoto) {
            // Only camera shots get the time and address watermark, and it is applied before
            // compression.
            addWatermark();
        }

        // ignoreBy(100) leaves files of 100 KB or less uncompressed, and the filter skips empty
        // paths and GIFs.
        Luban.with(this)
                .load(faviconPath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog2("", "正在压缩...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        dissmissProgressDialog2();
                        if (file != null) {
                            // From here on faviconPath points at the compressed file, which is
                            // what gets uploaded or stored offline.
                            faviconPath = file.getPath();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            ImageViewUtil.setImageBitmap(PhotoAddActivity.this, R.id.imageViewPhoto, bitmap);
                            // Shows processImageView as the preview holder for the picked image.
                            processImageView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error faviconPath keeps the uncompressed or watermarked path, so
                        // submit still has an image.
                        dissmissProgressDialog2();
                    }
                }).launch();
    }

    private void addWatermark() {

        String outputPath = "";
        // Ensures MyPhoto and an empty log.txt exist inside it before stamping.
        outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyPhoto";
        File outputdir = new File(outputPath);
        if (!outputdir.exists()) {
            outputdir.mkdirs();
        }
        File outfile = new File(outputdir, "log.txt");
        if (!outfile.exists()) {
            try {
                outfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Empty or null addrStr, for example when no location fix arrived before the photo
        // returned, becomes the "no location result" placeholder.
        if (TextUtils.isEmpty(addrStr)) {
            addrStr = "暂无定位结果";
            if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                //暂无定位点
                addrStr = "暂无定位结果";
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateTime = simpleDateFormat.format(new Date());
        // Stamps the current time and address, passing faviconPath as both the source and
        // destination path.
        ImageUtil.addWatermark(this, dateTime, addrStr, faviconPath, faviconPath);
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    @SuppressWarnings("deprecation")
    public String getFilePathByUri(Context context, Uri uri) {
        // Returns null for a null Uri, uri.getPath() for no scheme or file scheme, the DATA column
        // for content Uris, and null for any other scheme.
        String path = null;
        if (uri == null) {
            return path;
        }
        String scheme = uri.getScheme();

        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // path stays null when the cursor is empty or has no DATA column.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Projection shared by the static path helpers below; it asks only for the DATA column.
     */
    private static String[] proj = {MediaStore.Images.Media.DATA};

    /**
     * 根据API版本判断 采用不同的方式获取真实路径
     * Android API 11~18：使用 CursorLoader 获取真实路径。
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Picks the lookup by API level: below 11 a direct query, 11 to 18 a CursorLoader, and 19
        // or higher a DocumentsContract id lookup.
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < 11) {
            // SDK < Api11
            return getRealPathFromUri_BelowApi11(context, contentUri);
        }

        if (sdkVersion < 19) {
            // SDK >= 11 && SDK < 19
            return getRealPathFromUri_Api11To18(context, contentUri);
        }

        // SDK >= 19
        return getRealPathFromUri_AboveApi19(context, contentUri);
    }

    // 4.4以上的版本
    @SuppressLint("NewApi")
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;

        // ドキュメントはuri→ドキュメントID
        String wholeID = DocumentsContract.getDocumentId(uri);

        // ドキュメントIDを:で分割して2番目の要素を利用
        String id = wholeID.split(":")[1];

        // For example a document id of image:1234 yields 1234, which is matched against MediaStore
        // _ID in external images.
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, sel,
                new String[]{id}, null);

        // Any id without a colon makes the split index above throw before this point is reached.
        int columnIndex = cursor.getColumnIndex(proj[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();

        return filePath;
    }

    // 4.4 以下的版本
    @SuppressLint("NewApi")
    private static String getRealPathFromUri_Api11To18(Context context, Uri contentUri) {
        String filePath = null;

        // loadInBackground runs on the calling thread, so the query happens synchronously here.
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();

        if (cursor != null) {
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }

        return filePath;
    }

    // 3.0 以下的版本
    private static String getRealPathFromUri_BelowApi11(Context context, Uri contentUri) {
        String filePath = null;

        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

        if (cursor != null) {
            // The first row is read without checking moveToFirst, so an empty result would make
            // getString throw.
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }

        return filePath;
    }

    public void startUpCamera(int requestCode, Uri uri) {
        // Below Android 6.0 permissions are granted at install, so the camera opens at once;
        // otherwise missing permissions are requested and onRequestPermissionsResult continues.
        if (!isRequiredPermissionsGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
        } else {
            toTakePhoto(requestCode, uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the camera permission, is checked before the camera is opened
        // with the saved photoUri.
        if (requestCode == REQUEST_PERMISSIONS_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toTakePhoto(REQUESTCODE, photoUri);
        }
    }


    private void toTakePhoto(int requestCode, Uri uri) {
        // Needs savePathStr from pathUri; creating the parent folder keeps the camera from failing
        // to write the output file.
        new File(savePathStr).getParentFile().mkdirs();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, requestCode);
        // Set after the intent is sent and read in getPath to decide on the watermark.
        isTakePhoto = true;
    }

    private boolean isRequiredPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {//Android6.0以上需动态请求权限，6以下app可直接使用
            // Stops at the first denied permission.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**************************************************************************************
     * 生成拍照保存路径的Uri（文件名格式：管理号_yyyyMMddHHmmss+4位随机数（1000~9999）.jpg）
     */
    private Uri pathUri(Activity paActivity) {
        @SuppressLint({"NewApi", "LocalSuppress"}) DateFormat formatter = new DateFormat();
        // Math.random() is in [0, 1), so the value falls in 1000 to 9999; for example 0.5 gives
        // (4.5 + 1) * 1000 = 5500.
        int i = (int) ((Math.random() * 9 + 1) * 1000);
        strPhotoName = formatter.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)).toString() + i + ".jpg";
        String outputPath = "";
        outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyPhoto";
        File outputdir = new File(outputPath);
        if (!outputdir.exists()) {
            outputdir.mkdirs();
        }
        // For management number M01 and suffix 5500 the file is M01_ followed by the 14-digit
        // timestamp, 5500 and .jpg.
        picName = manageNo + "_" + strPhotoName;
        savePathStr = outputPath + File.separator + picName;
        Uri imageUri = null;
        // From API 24 a file Uri cannot be handed to the camera app, so a FileProvider content Uri
        // with authority packageName + ".provider" is used there.
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(new File(outputPath, picName));
        } else {
            imageUri = FileProvider.getUriForFile(paActivity, getPackageName() + ".provider", new File(outputPath, picName));
        }

        return imageUri;
    }

    private boolean getSDCardMEDIAMOUNTED() {
        // True only when the state is MEDIA_MOUNTED; read-only or absent storage returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
