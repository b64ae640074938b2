/*
 * Shows one attached photo of a managed record and lets the user change its attachment type and
 * submit it. On load, the record keys come from the launching Intent and the local file under
 * SAVE_PATH is drawn. If a network is present, the server's copy is then fetched, and its bytes
 * replace that image. The confirm tap takes one of three routes. It uploads the stored photo when
 * a local PhotoInfoModel row matches MGTNO and faviconPath, otherwise it updates the type on the
 * server, and when offline it writes the change to the local KJDB tables. The type pickers report
 * back through onActivityResult, which overwrites APPEND_KBN and APPEND_KBN_NM before the next
 * submit.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.PhotoInfoModel;
import com.peldarel.nextdrbr.model.PhotoListModel;
import com.peldarel.nextdrbr.model.PhotoListUpdateModel;
import com.peldarel.nextdrbr.model.PhotoTypeModel;
import com.peldarel.nextdrbr.model.QueryPhotoDetailsModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.BitmapCompressorUtil;
import com.peldarel.nextdrbr.util.ClickUtil;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.PictureCompressUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.util.ImageViewUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.database.KJDB;

/**
 * The activity is also its own click listener for the confirm text and the type row, so onClick
 * dispatches on the view id.
 */
public class QueryPhotoDetailsActivity extends BaseNextActivity implements View.OnClickListener {

    private static final String TAG = "QueryPhotoDetailsActivity";
    /**
     * Holds the appendInfo object that lodaingData parses from the server reply; its FILE_DATA
     * bytes are what gets drawn in place of the local file.
     */
    private QueryPhotoDetailsModel model;
    /**
     * The empty defaults only last until intentData runs, because getStringExtra returns null for
     * any extra the caller did not put.
     */
    private String MGTNO = "";
    private String BRNUM = "";
    private String APPENDNO = "";
    private String delivNm = "";
    private String APPEND_KBN_NM = "";
    private String APPEND_KBN = "";
    /**
     * The local row id, which is 0 when the extra is missing; the offline path copies it into
     * PhotoListModel and PhotoListUpdateModel to pick the row to update.
     */
    private int id;
    /**
     * Read once when the class is first loaded; updateData and updatePhotoData each declare a
     * local USRID read at call time, which shadows this field.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();

    //压缩工具类
    private PictureCompressUtil pictureCompressUtil;
    /**
     * Screen id passed along with every server request made here.
     */
    private static final String SCRID = "NDAPP0310";
    private Uri photoUri = Uri.parse("file:///storage/emulated/0/MyPhoto/20170503020133.png");
    //获取路径地址
    private String faviconPath;

    //文件名
    private String fileName;
    //Environment.getExternalStorageDirectory()   获取SD卡的根目录
    private static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() +"/MyPhoto/";

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.picture_particulars);
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_query_photo_details;
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected void loadData() {
        // intentData must run first, because initView builds faviconPath and the header texts from
        // the fields it fills; lodaingData runs last so the server image overwrites the local one.
        intentData(getIntent());
        initView();
        if (Utils.isNetWorkConnected(this)) {
            lodaingData();
        }
    }

    private void intentData(Intent intent) {
        // A missing "id" extra gives 0.
        id = intent.getIntExtra("id", 0);
        delivNm = intent.getStringExtra("delivNm");
        MGTNO = intent.getStringExtra("MGTNO");
        BRNUM = intent.getStringExtra("BRNUM");
        APPENDNO = intent.getStringExtra("APPENDNO");
        APPEND_KBN_NM = intent.getStringExtra("APPEND_KBN_NM");
        APPEND_KBN = intent.getStringExtra("APPEND_KBN");
        // fileName is only used to build faviconPath, which is both the image source and the key
        // for matching the local PhotoInfoModel rows.
        fileName = intent.getStringExtra("FILE_NAME");
    }

    private void initView() {
        pictureCompressUtil = new PictureCompressUtil();
        TextViewUtil.setText(this, R.id.tvClientname, delivNm);
        TextViewUtil.setText(this, R.id.tvManageno, MGTNO);
        TextViewUtil.setText(this, R.id.textSelectType, APPEND_KBN_NM);
        // The right-hand title text becomes the submit trigger, handled by the first case in
        // onClick.
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        ViewUtil.setViewOnClickListener(this, R.id.linearSelectType, this);
        //拼接图片加载的路径
        faviconPath = new StringBuffer(SAVE_PATH).append(fileName).toString();
        //对图片进行加载
        Bitmap bitmap = BitmapFactory.decodeFile(faviconPath);
        // decodeFile returns null when the file is missing or not an image.
        ImageViewUtil.setImageBitmap(this,R.id.imageViewPhoto,bitmap);
    }


    private void lodaingData() {
        // The dialog is closed in both callbacks, so every exit path of the request dismisses it.
        showProgressDialog("", "加载信息中....");
        DKHttpClientUtil.searchAppendInfo(MGTNO, BRNUM, SCRID, APPENDNO, new BaseHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(QueryPhotoDetailsActivity.this, "删除失败请检查后网络再试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                // code stays false when JSONUtil.code throws, so an unparseable body falls through
                // to the error toast.
                boolean code = false;
                try {
                    code = JSONUtil.code(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.i(TAG, s);
                if (code) {
                    try {
                        // The payload must sit at data.appendInfo; a missing key throws
                        // JSONException, which is caught, and the local image stays on screen.
                        JSONObject jsonObject = new JSONObject(s).getJSONObject("data").getJSONObject("appendInfo");
                        String jsons = jsonObject.toString();
                        model = JSON.parseObject(jsons, QueryPhotoDetailsModel.class);
                        //获取图片数据
                       byte[] data = model.getFILE_DATA();
                        //这里是二进制转成bitmap
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length,null);
                        // decodeByteArray returns null when the bytes are not a decodable image.
                        ImageViewUtil.setImageBitmap(QueryPhotoDetailsActivity.this, R.id.imageViewPhoto, bitmap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(QueryPhotoDetailsActivity.this, "访问失败！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_txt://确定按钮
                // Drops a repeated tap that comes within ClickUtil's interval, so one press sends
                // one submit.
                if (ClickUtil.isFastClick()) return;
                if (Utils.isNetWorkConnected(this)) {
                    KJDB db = NextApplication.getDB();
                    // The filter finds the local photo row for this record and file. The values
                    // are quoted through escapeSql, so a MGTNO of A'1 becomes 'A''1' and does not
                    // end the literal early.
                    String s = "MGTNO" + "='" + escapeSql(MGTNO) + "'" + " and faviconPath='" + escapeSql(faviconPath) + "'";
                    List<PhotoInfoModel> models = db.findAllByWhere(PhotoInfoModel.class, s);
                    // Only the first matching row is uploaded, even when several rows match.
                    if (models != null && models.size() > 0) {
                        updatePhotoData(models.get(0));
                    } else {
                        updateData();
                    }
                } else {
                    // Without a network nothing is sent; the change is written to the local tables
                    // instead.
                    updateOffLineData();
                }

                break;
            case R.id.linearSelectType://选择类型
                if (Utils.isNetWorkConnected(this)) {
                    // Online, the type list comes from the server and is shown by
                    // SideslippingActivity.
                    lodeType(getResources().getString(R.string.please_select_type));
                } else {
                    // Offline, the photo info picker opens with 11, the same code that the second
                    // branch of onActivityResult checks.
                    IntentUtil.goPhotoInfoActivity(QueryPhotoDetailsActivity.this, 11);
                }
                break;
        }
    }

    // 单引号转义，避免拼接的查询条件被破坏
    private static String escapeSql(String value) {
        // Doubles each single quote, so O'Brien becomes O''Brien; null is returned unchanged and
        // is concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sends only the record keys and the currently chosen APPEND_KBN; no image data is uploaded on
     * this path.
     */
    private void updateData() {
        showProgressDialog("", "加载信息中....");
        final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.updateAppendByKey(MGTNO, BRNUM, APPENDNO, APPEND_KBN, USRID, SCRID, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(QueryPhotoDetailsActivity.this, "数据加载失败，请稍后重试");
                System.out.println("--QueryPhotoDetailsActivity--失败：" + s);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                boolean code = false;
                try {
                    code = JSONUtil.code(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    System.out.println("--QueryPhotoDetailsActivity获取数据--json = " + s);
                    ToastUtil.show(QueryPhotoDetailsActivity.this, "上传成功！");
                    Intent intent = new Intent();
                    // RESULTCODE equals REQUESTCODE (101), so the caller can tell an online submit
                    // from the offline result 11002.
                    setResult(RESULTCODE, intent);
                    finish();
                } else {
                    ToastUtil.show(QueryPhotoDetailsActivity.this, "访问失败！");
                }
            }
        });
    }

    /**
     * The type sent comes from the stored row's enclosure type, not the on-screen APPEND_KBN, and
     * the coordinates come from the same row.
     */
    private void updatePhotoData(final PhotoInfoModel myGps) {
        final View view = findViewById(R.id.title_bar_right_txt);
        if (view != null) {
            // Disabling the confirm text blocks a second upload while this one is in flight; both
            // callbacks enable it again before doing anything else.
            view.setEnabled(false);
        }
        showProgressDialog("", "加载信息中....");
        final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.uploadWkPhotoHttp(MGTNO, BRNUM, myGps.getEnclosureType(), USRID, SCRID, faviconPath, myGps.getLatitudeStr(), myGps.getLongitudeStr(), new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                if (view != null) {
                    view.setEnabled(true);
                }
                dissmissProgressDialog();
                System.out.println("--PhotoAddActivity--失败：" + s);
                Logger.i(TAG, "上传失败的原因" + s);
                ToastUtil.show(QueryPhotoDetailsActivity.this, "访问失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s, Object o) {
                if (view != null) {
                    view.setEnabled(true);
                }
                dissmissProgressDialog();
                Logger.i(TAG, s);
                boolean code = false;
                try {
                    code = JSONUtil.code(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    Logger.i(TAG, s);
                    Logger.i(TAG, "myGps.getLatitudeStr() = " + myGps.getLatitudeStr() + ",myGps.getLongitudeStr() = " + myGps.getLongitudeStr());
                    ServerResponse serverResponse = GsonUtils.jsonToBean(s, ServerResponse.class);
                    // Even when code is true, the server's sc value decides the result. With E1000
                    // the local row is kept so the user can resubmit. With S116 the row is deleted
                    // but the screen stays open. Any other value deletes the row and closes the
                    // screen.
                    if ("E1000".equals(serverResponse.getSc())) {
                        Toast.makeText(QueryPhotoDetailsActivity.this, "图片上传失败,请重新提交!", Toast.LENGTH_SHORT).show();
                    } else if ("S116".equals(serverResponse.getSc())) {
                        Toast.makeText(QueryPhotoDetailsActivity.this, "同一类型照片不能重复!", Toast.LENGTH_SHORT).show();
                        KJDB kjdb = NextApplication.getDB();
                        int id1 = myGps.getId();
                        // The row is removed by its own id, so only the uploaded photo's record
                        // goes, not every row for MGTNO.
                        String where = "id" + "='" + id1 + "'";
                        kjdb.deleteByWhere(PhotoInfoModel.class, where);
                    } else {
                        ToastUtil.show(QueryPhotoDetailsActivity.this, "上传成功！");
                        KJDB kjdb = NextApplication.getDB();
                        int id1 = myGps.getId();
                        String where = "id" + "='" + id1 + "'";
                        kjdb.deleteByWhere(PhotoInfoModel.class, where);
                        Intent intent = new Intent();
                        setResult(RESULTCODE, intent);
                        finish();
                    }
                } else {
                    System.out.println("--PhotoAddActivity--失败：" + s);
                    ToastUtil.show(QueryPhotoDetailsActivity.this, "访问失败！");
                }
            }
        });
    }

    /**
     * Records the type change locally so it can be submitted later. It also updates the list entry
     * the caller displays.
     */
    private void updateOffLineData() {
        KJDB kjdb = NextApplication.getDB();
        String s = "MGTNO" + "='" + escapeSql(MGTNO) + "'" + " and faviconPath='" + escapeSql(faviconPath) + "'";
        List<PhotoInfoModel> models = kjdb.findAllByWhere(PhotoInfoModel.class, s);
        if (models != null && models.size() > 0) {
            PhotoInfoModel photoInfoModel = models.get(0);
            // An existing photo row keeps its file and only gets the new type, which a later
            // upload reads through getEnclosureType.
            photoInfoModel.setEnclosureType(APPEND_KBN);
            NextApplication.getDB().update(photoInfoModel);
        } else {
            NextApplication.getDB().findAll(PhotoListUpdateModel.class);
            PhotoListUpdateModel photoListUpdateModel = new PhotoListUpdateModel();
            // With no photo row, a PhotoListUpdateModel carrying the same keys and the new type is
            // saved, which queues a type-only change.
            photoListUpdateModel.setId(id);
            photoListUpdateModel.setAPPENDNO(APPENDNO);
            photoListUpdateModel.setAPPEND_KBN(APPEND_KBN);
            photoListUpdateModel.setAPPEND_KBN_NM(APPEND_KBN_NM);
            photoListUpdateModel.setBRNUM(BRNUM);
            photoListUpdateModel.setMGTNO(MGTNO);
            photoListUpdateModel.setFILE_NAME(fileName);
            NextApplication.getDB().save(photoListUpdateModel);
        }

        // This runs in both branches, so the list row with this id always shows the new type and
        // name after an offline submit.
        PhotoListModel photoListModel = new PhotoListModel();
        photoListModel.setId(id);
        photoListModel.setAPPENDNO(APPENDNO);
        photoListModel.setAPPEND_KBN(APPEND_KBN);
        photoListModel.setAPPEND_KBN_NM(APPEND_KBN_NM);
        photoListModel.setBRNUM(BRNUM);
        photoListModel.setMGTNO(MGTNO);
        photoListModel.setFILE_NAME(fileName);
        NextApplication.getDB().update(photoListModel);
        // 11002 tells the caller the change was only saved offline, as opposed to RESULTCODE.
        setResult(11002);
        finish();
        ToastUtil.show(this, "网络异常,照片已离线保存,有网时请重新提交！");
    }

    private void lodeType(final String top) {
        showProgressDialog("", "加载信息中....");
        // Asks the server for the type list under a fixed code; top is passed through to become
        // the picker's title.
        DKHttpClientUtil.getFaultProgList("NXG017", new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog();
                ToastUtil.show(QueryPhotoDetailsActivity.this, "数据加载失败，请稍后重试");
                System.out.println("--QueryPhotoDetailsActivity--失败：" + s);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s, Object o) {
                dissmissProgressDialog();
                boolean code = false;
                try {
                    code = JSONUtil.code(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    System.out.println("--QueryPhotoDetailsActivity获取数据--json = " + s);
                    ArrayList<SideslippingModel> models = new ArrayList<>();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        // The entries are read from data.faultProgList.
                        JSONArray reportPlnList = object.getJSONObject("data").getJSONArray("faultProgList");
                        tzs(reportPlnList, models);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(QueryPhotoDetailsActivity.this, "访问失败！");
                }
            }

            // Copies the four fields of each entry into a SideslippingModel. getString throws when
            // any key is missing, which abandons the whole list, and then the picker is not
            // opened.
            private void tzs(JSONArray reportPlnList, List<SideslippingModel> models) throws JSONException {
                for (int i = 0; i < reportPlnList.length(); i++) {
                    JSONObject indexObject = reportPlnList.getJSONObject(i);
                    SideslippingModel model = new SideslippingModel();
                    model.setDISCR_NM(indexObject.getString("DISCR_NM"));
                    model.setNUMITEM1(indexObject.getString("NUMITEM1"));
                    model.setDISCR_CD(indexObject.getString("DISCR_CD"));
                    model.setCHARRES1(indexObject.getString("CHARRES1"));
                    models.add(model);
                }
                // The picker is opened only after every entry has been converted.
                SideslippingActivity.startActivity(QueryPhotoDetailsActivity.this, top, models, -1, -1, "1");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must match. In this branch the code and name
        // are read from string extras, DISCR_CD and DISCR_NM.
        if (requestCode == 15 && resultCode == 15) {
            APPEND_KBN = data.getStringExtra("DISCR_CD");
            APPEND_KBN_NM = data.getStringExtra("DISCR_NM");
            TextViewUtil.setText(this, R.id.textSelectType, APPEND_KBN_NM);
        } else if (requestCode == 11 && resultCode == 11) {
            // In this branch the picker returns a serialized PhotoTypeModel, whose code and name
            // replace the current type.
            PhotoTypeModel model = (PhotoTypeModel) data.getSerializableExtra("model");
            APPEND_KBN = model.getDISCR_CD();
            APPEND_KBN_NM = model.getDISCR_NM();
            TextViewUtil.setText(this, R.id.textSelectType, APPEND_KBN_NM);
        }
    }

    /**
     * The new screen is started for a result under REQUESTCODE; the caller gets back RESULTCODE
     * after an online submit, or 11002 after an offline save.
     */
    public static void startActivity(Activity context, String delivNm, String MGTNO, String BRNUM, String APPENDNO, String APPEND_KBN_NM, String APPEND_KBN, String FILE_NAME, int id) {
        Intent intent = new Intent(context, QueryPhotoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("MGTNO", MGTNO);
        intent.putExtra("BRNUM", BRNUM);
        intent.putExtra("APPENDNO", APPENDNO);
        intent.putExtra("APPEND_KBN_NM", APPEND_KBN_NM);
        intent.putExtra("APPEND_KBN", APPEND_KBN);
        intent.putExtra("FILE_NAME", FILE_NAME);
        context.startActivityForResult(intent, REQUESTCODE);
    }
// 外部请求的时候用此
public static final int REQUESTCODE = 101;
    /**
     * Shares the value 101 with REQUESTCODE.
     */
    public static final int RESULTCODE = REQUESTCODE;
    // 取得相片后旋转并显示
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that built the handler, after getPath's worker thread posts
            // message 0.
            super.handleMessage(msg);
            // Reloads the file at faviconPath, passes the bitmap and the path to rotateBitmap,
            // then shows the result.
            if (faviconPath != null) {
                //decodeFile：通过文件路径加载到内存中
                Bitmap bitmap = BitmapFactory.decodeFile(faviconPath);
                //旋转像素
                bitmap = BitmapCompressorUtil.rotateBitmap(bitmap, faviconPath);
                ImageViewUtil.setImageBitmap(QueryPhotoDetailsActivity.this, R.id.imageViewPhoto, bitmap);
            }
        }
    };

    /**
     * Decodes the image at imageUri on a worker thread, passing 300 to getBitmapFormUri. It writes
     * the bitmap via pictureCompressUtil and then posts to handlers so the redraw runs on the
     * handler's thread. outPath is not read.
     */
    private void getPath(final String outPath, final Uri imageUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // When decoding throws, the exception is only printed, and bitmap stays null
                    // for the next step.
                    bitmap = BitmapCompressorUtil.getBitmapFormUri(QueryPhotoDetailsActivity.this, imageUri, 300);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // faviconPath is replaced on the worker thread before the message is sent, so the
                // handler reads the new path.
                faviconPath = pictureCompressUtil.getPath(bitmap, faviconPath);
                handlers.sendEmptyMessage(0);
            }
        }).start();
    }


    /**
     * 根据Uri获取图片绝对路径
     */
    public String getFilePathByUri(Context context, Uri imageUri) {
        // Resolves a file path by scheme. A Uri with no scheme or the file scheme gives its path.
        // The content scheme queries the MediaStore DATA column. Any other scheme, or a null Uri,
        // gives null.
        String filePath = null;
        if (imageUri == null) return null;
        String scheme = imageUri.getScheme();
        if (scheme == null) {
            filePath = imageUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = imageUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                // An empty cursor or a missing DATA column leaves filePath null; the cursor is
                // closed either way.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }
}
