/*
 * Drives the billing-entry screen for one job, identified by the management number passed in the
 * Intent. It loads the saved record from the server, fills the header and a per-machine list, and
 * lets the user choose the business type, the cost classification with its responsibility and
 * judgment, the travel fee, other expenses and compressors, with each child screen's result coming
 * back through onActivityResult. On submit, setSubmitPrmsData rebuilds every machine, work-point,
 * part, other-expense and compressor row into nested maps and recomputes the taxed totals,
 * setBluetoothData fills the print model bm, and the result is posted as JSON. The shared state is
 * jsaveModel, saveModelList, otherModelList and jCompressorModelList, together with reasonCode,
 * responsibility, judge and pckbn, which the picker and spinner rewrite.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.model.BusinessTypeModel;
import com.peldarel.nextdrbr.model.JCompressorModel;
import com.peldarel.nextdrbr.model.JModel;
import com.peldarel.nextdrbr.model.JPrtsModel;
import com.peldarel.nextdrbr.model.JSaveModel;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.model.JsonBean;
import com.peldarel.nextdrbr.model.JsonBean3;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.model.PrintOtherAmtModel;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.model.SpecialWKCD;
import com.peldarel.nextdrbr.model.ppWkModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.GetJsonDataUtil;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.CustomListView;
import com.google.gson.Gson;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.json.JsonUtil;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 计上登录画面
public class MeterLoginTableauActivity extends BaseNextActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "MeterLoginTableauActivity";
    public static final int REQUESTCODE = 11001;
    public static final int RESULTCODE = 11001;
    /**
     * Codes handled by mHandler: LOAD_DATA starts the picker-data request, while SUCCESS and
     * FAILED only flip isLoaded (FAILED also toasts), which decides whether tapping the cost
     * classification opens the picker.
     */
    private static final int MSG_LOAD_DATA = 0x0001;// 加载数据中
    private static final int MSG_LOAD_SUCCESS = 0x0002;// 解析数据成功
    private static final int MSG_LOAD_FAILED = 0x0003;// 解析数据失败
    /**
     * One confirm dialog is built in initView and reused by every showDialogs call, from the back
     * key and from the return-to-list text alike.
     */
    private CommonCustomDialog dialog;
    /**
     * Replaced wholesale by the record parsed from the server; until that response arrives,
     * handlers that read it see a freshly constructed JSaveModel. Child-screen results later write
     * selected codes and travel-fee values into it before submit.
     */
    private JSaveModel jsaveModel = new JSaveModel();
    ImageView iv_right;
    /**
     * Both delivery address lines are read from preferences in setBluetoothData and are used only
     * to fill the print model.
     */
    String DELIV_ADDR1;
    String DELIV_ADDR2;

    /**
     * One JModel per machine row, parsed from ppModelList, with its work-point and part lists
     * attached by index; the adapter displays it, onItemClick and pdjishangjizhongbieji read and
     * replace rows by position, and setSubmitPrmsData walks it.
     */
    private List<JModel> saveModelList;
    /**
     * Keyed by list position. It is created inside the parse loop and filled only by
     * pdjishangjizhongbieji, so onItemClick falls back to an empty list for rows that were never
     * edited.
     */
    private Map<Integer, List<ApplyModel>> applyModelList;
    private CustomListView lvMLTableau;
    private SaveModelAdapter saveModelAdapter;
    private String manageNo;// 管理编号
    String remarkText;// 备注
    /**
     * Tax rate as a fraction, derived as TAXRATES / 100, so a server value of "13" becomes 0.13;
     * the work-point, refrigerant and travel-fee calculations all use 1 + taxrates.
     */
    private double taxrates = 0;
    /**
     * Set as a side effect of setSubmitPrmsData and read immediately afterwards in submitPpData
     * for the discount check, so the map must be built before that check runs.
     */
    private double sumAmtBeforeDisc = 0.0;
    /**
     * Print payload, created in getIntentData; setSubmitPrmsData writes the amounts and
     * setBluetoothData writes the header, the lists and the classification codes before it goes to
     * ConfirmInfoActivity.
     */
    private BuetoothModel bm;
    /**
     * CHARRES1 of the chosen travel-fee entry, forwarded to ChoiceMileageActivity; it stays "0"
     * until a travel fee is chosen.
     */
    private String travleType = "0";
    /**
     * Holds the cost-classification text: the server PCKBN after loading, the level-one picker
     * text after a selection, and the TextView content when the submit map is built.
     */
    String originalPrice;
    /**
     * Filled from the special work-price response in loadSpecialCDData when its code is "true".
     */
    public List<SpecialWKCD.DataEntity.PartImportListEntity> specialList;
    private Thread thread;
    private JsonBean3.DataBean dataBean;
    /**
     * Three parallel picker levels: options2Items.get(i) and options3Items.get(i) belong to
     * options1Items.get(i), and options3Items.get(i).get(j) belongs to
     * options2Items.get(i).get(j). setupData rebuilds all three together so their shapes match.
     */
    private ArrayList<JsonBean3.DataBean.OriginalThreeStructureListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Level-four entries whose key is the concatenated level-three, level-two and level-one texts,
     * and whose value is a reason code offered in the spinner.
     */
    private List<JsonBean3.DataBean.OriginalLevelFourListBean> fourList;

    /**
     * Backing list of the reason spinner; it is cleared on every picker selection and refilled by
     * initData, initNullData or the fixed init*Data helpers before judge() rebinds the adapter.
     */
    private List<String> list = new ArrayList<>();
    private Spinner mySpinner;
    private ArrayAdapter<String> adapter;
    /**
     * Judgment and responsibility codes are seeded from the server record in initViews,
     * overwritten by picker selections, and sent as JUDKBN and RESPKBN as well as copied into bm.
     */
    String judge;
    String responsibility;
    /**
     * Derived from the cost-classification text, either in the picker callback or in
     * setSubmitPrmsData, and submitted as PCKBN.
     */
    String pckbn;
    /**
     * JSON read from an asset file when the server picker data has not been loaded; it is then
     * handed to setupData.
     */
    String JsonData;
    /**
     * 判断是否获取到接口数据,true获取到,false没有获取到
     */
    private boolean isLoaded = false;
    // 点击提交时的打印结果
    private int FLAG_PRINT = 1;
    // 其他费用
    private List<OtherExpenseModel> otherModelList;// ---用于计算分类金额的其他费用模型
    // 压缩机

    private List<JCompressorModel> jCompressorModelList;
    /**
     * Sent as RES2. It is seeded from the server RES2, reset to the first choice by the init*Data
     * helpers (initNullData leaves it alone), and updated whenever the spinner selection changes.
     */
    String reasonCode = "";


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_meter_login_tableau;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.inputloginhuamian);
    }

    /**
     * Only the title controls are set here; the views are wired and the data requested later, in
     * loadData.
     */
    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    /**
     * Order matters: getIntentData must run before initView, because initView issues the main
     * request with manageNo. The picker-data request is posted to the handler, so it starts after
     * this method returns.
     */
    @Override
    protected void loadData() {
        // Fire-and-forget request whose only effect is to fill specialList; the screen does not
        // wait for it.
        loadSpecialCDData();
        getIntentData();
        initView();
        // Routed through mHandler instead of being called directly, so initJsonData runs on the
        // handler's thread after the current lifecycle work finishes.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity, and all picker-load state changes happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Any exception while starting the request is only printed. isLoaded then
                    // stays false, so tapping the cost classification falls back to the asset
                    // files.
                    try {
                        initJsonData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    Logger.i(TAG, "解析数据成功");
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Logger.i(TAG, "解析数据失败");
                    Toast.makeText(MeterLoginTableauActivity.this, "解析数据失败", Toast.LENGTH_SHORT).show();
                    isLoaded = false;
                    break;

            }
        }

    };

    /**
     * The progress dialog shown here is dismissed in both callbacks of the request, so every path
     * through the response closes it.
     */
    private void searchPpResult(String manageNo, String BRNUM) {
        showProgressDialog("", "加载信息中....");
        loadQueryResultsOnTheProject(manageNo, BRNUM);
    }

    private void loadQueryResultsOnTheProject(String manageNo, String BRNUM) {
        DKHttpClientUtil.searchPpResultHttp(manageNo, BRNUM, new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object tag) {
                dissmissProgressDialog();
                Logger.i(TAG, content);
                boolean code = false;
                try {
                    code = JSONUtil.code(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    System.out.println("--MeterLoginTableauActivity获取数据--json = " + content);
                    parsePpResult(content);
                } else {
                    System.out.println("--MeterLoginTableauActivity--失败2：" + content);
                }
            }

            // Uses only the first element of data.ppResultInfo. The whole element is mapped to
            // JSaveModel by fastjson, while the three nested arrays are mapped separately into
            // their own lists. Any missing key raises a JSONException, which is printed, and the
            // remaining fields stay unfilled.
            private void parsePpResult(String json) {
                JSONArray ppResultInfo1;
                try {
                    ppResultInfo1 =
                            new JSONObject(json).getJSONObject("data").getJSONArray("ppResultInfo");

                    JSONObject obj = ppResultInfo1.getJSONObject(0);
                    obj.getString("STATUS");
                    NextApplication.getInstance().getLoginUser().getAUTHID();
                    JSONArray ppModelList = obj.getJSONArray("ppModelList");
                    JSONArray ppOtherAmtList = obj.getJSONArray("ppOtherAmtList");
                    JSONArray ppCompressorList = obj.getJSONArray("ppCompressorList");
                    jsaveModel = JSON.parseObject(obj.toString(), JSaveModel.class);
                    // The status check runs before any view is filled; for the review and approval
                    // statuses it opens the main screen and finishes this one.
                    end(jsaveModel);
                    saveModelList = JSON.parseArray(ppModelList.toString(), JModel.class);
                    otherModelList =
                            JSON.parseArray(ppOtherAmtList.toString(), OtherExpenseModel.class);
                    jCompressorModelList =
                            JSON.parseArray(ppCompressorList.toString(), JCompressorModel.class);

                    // saveModelList was parsed from the same ppModelList array, so index i in both
                    // refers to the same machine; each row receives its own work-point and part
                    // lists here.
                    for (int i = 0; i < ppModelList.length(); i++) {

                        JSONObject ppModelList1 = ppModelList.getJSONObject(i);
                        JSONArray ppDivList = ppModelList1.getJSONArray("ppDivList");
                        JSONArray ppWkList = ppModelList1.getJSONArray("ppWkList");
                        if (applyModelList == null) {
                            applyModelList = new HashMap<Integer, List<ApplyModel>>();
                        }
                        List<JWkpointModel> list2 =
                                JSON.parseArray(ppWkList.toString(), JWkpointModel.class);
                        List<JPrtsModel> list3 =
                                JSON.parseArray(ppDivList.toString(), JPrtsModel.class);
                        // -----放数据
                        JModel model = saveModelList.get(i);
                        model.setJprtsModelList(list3);
                        model.setJWKDataList(list2);

                        saveModelList.set(i, model);


                    }

                    // Hands the freshly parsed list to the adapter, which was created in initView
                    // before any data existed.
                    saveModelAdapter.notifyDataSetChanged(saveModelList);

                    // The travel fee is shown only when the server value is non-empty; otherwise
                    // the TextView keeps its layout text.
                    if (jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT() != null
                            && !"".equals(jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT())) {// 出差费

                        TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textChuCaiFei,
                                jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT());
                    }

                    // 求该单的税率
                    taxrates =
                            Arith.div(Utils.strToDouble(jsaveModel.getTAXRATES()).doubleValue(),
                                    100);
                    initViews(jsaveModel);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // Fills the header from the record and seeds reasonCode, originalPrice, responsibility
            // and judge, so a submit made without touching the picker sends the server's values
            // back unchanged.
            private void initViews(JSaveModel jsaveModel) {
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.tvClientname,
                        jsaveModel.getDELIV_NM());
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.tvManageno,
                        jsaveModel.getMGTNO());
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.tvAccepdate,
                        jsaveModel.getACPTDATE());
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewYeZhong,
                        jsaveModel.getTOI_NM());


                Logger.i(TAG, "获取到的原价区分---" + jsaveModel.getPCKBN_NM() + "\n原价区分代码---" + jsaveModel.getPCKBN());
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewYuanJiaQuFen,
                        jsaveModel.getPCKBN_NM());

                // 显示判定上位等信息不能编辑
                EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editTextZheRen,
                        jsaveModel.getRESPKBN());// 责任区分
                EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editTextPanDing,
                        jsaveModel.getJUDKBN());// 判定
                // The server reason is shown in editTextYuTwo; a later picker selection hides this
                // field again and relies on the spinner instead.
                EditTextUtil.setViewVisibility(MeterLoginTableauActivity.this,
                        R.id.editTextYuTwo, View.VISIBLE);
                EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editTextYuTwo,
                        jsaveModel.getRES2());// 原因
                reasonCode = jsaveModel.getRES2();
                originalPrice = jsaveModel.getPCKBN();// 原价区分
                responsibility = jsaveModel.getRESPKBN();// 责任区分
                judge = jsaveModel.getJUDKBN();// 判定
                Logger.i(TAG, "第二次进来reasonCode---" + reasonCode + "\n获取到的预2---" + jsaveModel.getRES2());
                EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editTextYuThree,
                        jsaveModel.getRES3());// 其他原因
                // 备注自动填充
                if (remarkText != null && !"".equals(remarkText)) {
                    EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.etQuanRemark,
                            remarkText);
                } else {
                    EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.etQuanRemark,
                            jsaveModel.getNOTE());
                }

                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewBuPingFei,
                        jsaveModel.getALL_DIV_STTL_DEMAMT_TAXINAMT());// 部品费
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewZuoYeFei,
                        jsaveModel.getALL_WK_STTL_DEMAMT_TAXINAMT());// 作业费
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textLengmeiFei,
                        jsaveModel.getALL_RA_STTL_DEMAMT_TAXINAMT());// 冷煤费
                TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textQiTaFeiYong,
                        jsaveModel.getOTHER_DEMAMT_TAXINAMT());
                EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editZheKouJiner,
                        jsaveModel.getDISC_DEMAMT_TAXINAMT());
                // RES3 is limited to 9 counting units, with each CJK ideograph counting as two, so
                // at most four Chinese characters plus one Latin character fit.
                EditText et = (EditText) findViewById(R.id.editTextYuThree);
                InputFilter[] filters = {new NameLengthFilter(9)};
                et.setFilters(filters);
                // Only STATUS "2" or "5" reveals the repeat-remark section filled from
                // PP_AGAIN_NOTE; for other statuses the section keeps its layout visibility.
                if ("2".equals(jsaveModel.getSTATUS()) || "5".equals(jsaveModel.getSTATUS())) {
                    ViewUtil.setViewVisibility(MeterLoginTableauActivity.this,
                            R.id.llPpAgainRemark, View.VISIBLE);
                    EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.etPpAginRemark,
                            jsaveModel.getPP_AGAIN_NOTE());
                }
            }


            // A STATUS of "4" toasts that the result has already been reviewed; "6" or "7" toasts
            // that it has already been approved. In both cases the main screen opens and this
            // activity finishes. Any other status, including null or empty, leaves the screen
            // open.
            private void end(JSaveModel object) {
                if (object.getSTATUS() != null && !"".equals(object.getSTATUS())) {
                    if ("4".equals(object.getSTATUS())) {
                        ToastUtil.show(MeterLoginTableauActivity.this, "计上结果SS已审查");
                        IntentUtil.goMainActivity(MeterLoginTableauActivity.this);// 跳转到主画面
                        MeterLoginTableauActivity.this.finish();
                    } else if ("6".equals(object.getSTATUS()) || "7".equals(object.getSTATUS())) {
                        ToastUtil.show(MeterLoginTableauActivity.this, "计上结果已批准");
                        IntentUtil.goMainActivity(MeterLoginTableauActivity.this);// 跳转到主画面
                        MeterLoginTableauActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object tag) {
                dissmissProgressDialog();
                ToastUtil.show(MeterLoginTableauActivity.this, "数据加载失败，请稍后重试");
            }

        });

    }

    /**
     * Only manageNo is read from the Intent; a new, empty print model is created here and filled
     * just before submit.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        manageNo = intent.getStringExtra("manageNo");
        bm = new BuetoothModel();
    }

    /**
     * Wires the click targets and builds the adapter, then issues the main request last, so the
     * adapter already exists when the response calls notifyDataSetChanged.
     */
    private void initView() {
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "提交");
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);

        // 其他费用添加/修改
        ViewUtil.setViewOnClickListener(this, R.id.linearCfotherexpense, this);
        ViewUtil.setViewOnClickListener(this, R.id.linearYaSuoJi, this);

        ViewUtil.setViewOnClickListener(this, R.id.tvReturnPrintResults, this);
        //业种
        ViewUtil.setViewOnClickListener(this, R.id.textViewYeZhong, this);
        ViewUtil.setViewOnClickListener(this, R.id.textViewYuanJiaQuFen, this);
        ViewUtil.setViewOnClickListener(this, R.id.linearChuCaiFei, this);
        // The left title-bar control is hidden; leaving the screen goes through the back key,
        // which onKeyDown turns into the confirm dialog.
        ViewUtil.setViewVisibility(this, R.id.title_bar_left_layout, View.GONE);
        mySpinner = (Spinner) findViewById(R.id.spinner);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        remarkText = getIntent().getStringExtra("remarkText");
        Logger.i(TAG, "remarkText---" + remarkText);
        TextViewUtil.setViewVisibility(this, R.id.tv_placeholder, View.INVISIBLE);
        TextViewUtil.setViewVisibility(this, R.id.tv_placeholder2, View.GONE);
        iv_right.setVisibility(View.INVISIBLE);
        dialog = new CommonCustomDialog(this);
        lvMLTableau = (CustomListView) findViewById(R.id.lvMLTableau);

        // Created while saveModelList is still null; the parse step supplies the rows later.
        saveModelAdapter =
                new SaveModelAdapter(MeterLoginTableauActivity.this, saveModelList,
                        R.layout.item_meter_login_tableau);
        lvMLTableau.setAdapter(saveModelAdapter);
        lvMLTableau.setOnItemClickListener(this);

        System.out.println("---------- my_test = " + Arith.round("1"));

        // 向服务器请求数据
        searchPpResult(manageNo, HideParamUtil.getPreferences(getApplicationContext(), "BRNUM"));
    }

    /**
     * Each row shows the model, the machine number and three taxed amounts. Any amount that fails
     * isNumeric is shown as "0", so "12.345", which has three decimals, displays as 0.
     */
    private class SaveModelAdapter extends CommonAdapter<JModel> {

        public SaveModelAdapter(Context context, List<JModel> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        protected void convert(ViewHolder holder, JModel item, int position) {
            holder.setText(R.id.textJiXing, item.getMODEL())
                    .setText(R.id.textJiHao, item.getMN());
            if (isNumeric(item.getWK_STTL_DEMAMT_TAXINAMT())) {

                holder.setText(R.id.textViewZuoYefei, item.getWK_STTL_DEMAMT_TAXINAMT());
            } else {
                holder.setText(R.id.textViewZuoYefei, "0");
            }
            if (isNumeric(item.getDIV_STTL_DEMAMT_TAXINAMT())) {
                holder.setText(R.id.textViewBupingfei, item.getDIV_STTL_DEMAMT_TAXINAMT());
            } else {
                holder.setText(R.id.textViewBupingfei, "0");
            }
            if (isNumeric(item.getRA_STTL_DEMAMT_TAXINAMT())) {
                holder.setText(R.id.textLengMeiFei, item.getRA_STTL_DEMAMT_TAXINAMT());
            } else {
                holder.setText(R.id.textLengMeiFei, "0");
            }

        }

    }


    /**
     * The clicked position indexes both saveModelList and applyModelList. A missing entry, or a
     * map that was never created (caught as an exception), gives an empty list. The row, the tax
     * rate string and the cost-classification code are passed to the machine-type screen.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        List<ApplyModel> list = new ArrayList<ApplyModel>();
        try {
            list = (List<ApplyModel>) applyModelList.get(position);

            if (list == null) {
                list = new ArrayList<ApplyModel>();
            }
        } catch (Exception e) {
            list = new ArrayList<ApplyModel>();
        }
        TypeOfMachineActivity.goTypeOfMachineActivity(MeterLoginTableauActivity.this,
                jsaveModel.getDELIV_NM(),
                jsaveModel.getPCKBN(),
                manageNo,
                position,
                saveModelList.get(position),
                list,
                jsaveModel.getTAXRATES());// 添加机种

    }

    /**
     * Finishes the caller, so this screen replaces it instead of stacking above it.
     */
    public static void startActivity(Activity context, String delivNm, String manageNo,
                                     String remarkText) {
        Intent intent = new Intent(context, MeterLoginTableauActivity.class);
        intent.putExtra("delivNm", delivNm);
        intent.putExtra("manageNo", manageNo);
        intent.putExtra("remarkText", remarkText);
        context.startActivity(intent);
        context.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_txt:// 提交
                // Validation, map building and the network post all happen in submitPpData.
                submitPpData();
                break;

            // 其他费用添加/修改
            case R.id.linearCfotherexpense:
                // The current otherModelList is passed in so existing rows can be edited; the
                // branch in onActivityResult that matches request and result code 13 takes the
                // returned list and total.
                OtherExpenseActicity.goOtherExpenseActicity(MeterLoginTableauActivity.this,
                        jsaveModel.getDELIV_NM(), manageNo, otherModelList);// 其他费用
                break;

            // 压缩机
            case R.id.linearYaSuoJi:
                // Passes the current compressor list; the branch that matches request and result
                // code 16 replaces it.
                AddYaShuJiActivity.startActivity(MeterLoginTableauActivity.this, jsaveModel.getDELIV_NM(),
                        manageNo, jCompressorModelList);
                break;

            case R.id.tvReturnPrintResults:// 返回作业一览
                showDialogs();
                break;
            //业种
            case R.id.textViewYeZhong:
                // Online, the business-type list is fetched with code NXG021 and request code
                // 0x65. Offline, another screen is opened with 10, and onActivityResult handles
                // request and result 10 only while the device is still offline.
                if (Utils.isNetWorkConnected(this)) {
                    loadingData("业种选择", "NXG021", 0x65);
                } else {
                    IntentUtil.goPhotoInfoActivity(this, 10);
                }
                break;
            case R.id.textViewYuanJiaQuFen:
                // Before the server picker data has loaded, this tap only loads data: the first
                // letter of manageNo selects an asset file, and setupData posts MSG_LOAD_SUCCESS,
                // so the picker appears on the next tap once the handler sets isLoaded.
                if (isLoaded) {
                    ShowPickerView();
                } else {
                    if (manageNo.substring(0, 1).equals("C")) {
                        JsonData = new GetJsonDataUtil().getJson(this, "MenuC2.json");//获取assets目录下的json文件数据
                    } else if (manageNo.substring(0, 1).equals("Y")) {
                        JsonData = new GetJsonDataUtil().getJson(this, "MenuY2.json");//获取assets目录下的json文件数据
                    } else if (manageNo.substring(0, 1).equals("R")) {
                        JsonData = new GetJsonDataUtil().getJson(this, "MenuR2.json");//获取assets目录下的json文件数据
                    } else if (manageNo.substring(0, 1).equals("Z")) {
                        JsonData = new GetJsonDataUtil().getJson(this, "MenuZ2.json");//获取assets目录下的json文件数据
                    } else if (manageNo.substring(0, 1).equals("K")) {
                        JsonData = new GetJsonDataUtil().getJson(this, "MenuK.json");//获取assets目录下的json文件数据
                    }
                    setupData(JsonData);
                }
                break;
            case R.id.linearChuCaiFei:
                // Travel fee list, fetched with code NXG020; the 0x67 branch of onActivityResult
                // continues into the mileage screen.
                loadingData("出差费", "NXG020", 0x67);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the business-type and travel-fee choices. It fetches the list for code arg,
     * converts each entry, and opens SideslippingActivity with the given title and request code,
     * so the result returns to the matching onActivityResult branch.
     */
    private void loadingData(String title, String arg, int requestCode) {
        showProgressDialog("", "加载信息中....");
        DKHttpClientUtil.getFaultProgList(arg, new BaseHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object tag) {
                dissmissProgressDialog();
                ToastUtil.show(MeterLoginTableauActivity.this, "数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object tag) {
                dissmissProgressDialog();
                boolean code = false;
                try {
                    code = JSONUtil.code(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code) {
                    Logger.i(TAG, "原价区分列表" + content);
                    List<SideslippingModel> ssmList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray faultProgList = dataObject.getJSONArray("faultProgList");
                        tzs(faultProgList, ssmList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(MeterLoginTableauActivity.this, "访问失败！");
                }


            }

            // Uses org.json getString, so an entry missing any of the five keys throws, the
            // exception is printed in onSuccess, and the selection screen is not opened.
            private void tzs(JSONArray faultProgList, List<SideslippingModel> ssmList) throws JSONException {
                for (int i = 0; i < faultProgList.length(); i++) {
                    JSONObject jsonObject1 = faultProgList.getJSONObject(i);
                    SideslippingModel model = new SideslippingModel();
                    model.setDISCR_NM(jsonObject1.getString("DISCR_NM"));
                    model.setNUMITEM1(jsonObject1.getString("NUMITEM1"));
                    model.setDISCR_CD(jsonObject1.getString("DISCR_CD"));
                    model.setCHARRES1(jsonObject1.getString("CHARRES1"));
                    model.setNUMITEM2(jsonObject1.getString("NUMITEM2"));
                    ssmList.add(model);
                }
                SideslippingActivity.startActivity(MeterLoginTableauActivity.this, title, ssmList, -1, requestCode, "1");
            }
        });
    }

    /**
     * The first chain is exclusive and is selected by both request and result code; request 0x65
     * serves two cases, result 0x65 for a machine edit and 0x0f for a business-type choice. The
     * request-10 check afterwards is independent of that chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x65 && resultCode == 0x65) {
            pdjishangjizhongbieji(data);
        } else if (requestCode == 13 && resultCode == 13) {
            otherModelList = (List<OtherExpenseModel>) data.getSerializableExtra("otherModelList");
            TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textQiTaFeiYong,
                    data.getStringExtra("qtfy"));
        } else if (requestCode == 0x65 && resultCode == 0x0f) {
            String DISCR_CD = data.getStringExtra("DISCR_CD");
            String DISCR_NM = data.getStringExtra("DISCR_NM");
            jsaveModel.setTOI_CD(DISCR_CD);
            TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewYeZhong,
                    DISCR_NM);

        } else if (requestCode == 0x66 && resultCode == 0x0f) {
            String DISCR_CD = data.getStringExtra("DISCR_CD");
            String DISCR_NM = data.getStringExtra("DISCR_NM");
            jsaveModel.setPCKBN(DISCR_CD);
            TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewYuanJiaQuFen,
                    DISCR_NM);
        } else if (requestCode == 0x67 && resultCode == 0x0f) {
            String NUMITEM1 = data.getStringExtra("NUMITEM1");
            String DISCR_NM = data.getStringExtra("DISCR_NM");
            String DISCR_CD = data.getStringExtra("DISCR_CD");
            travleType = data.getStringExtra("CHARRES1");
            String NUMITEM2 = data.getStringExtra("NUMITEM2");
            jsaveModel.setONSITEFEE_CD(DISCR_CD);
            jsaveModel.setONSITEFEE_NM(DISCR_NM);
            Logger.i(TAG, "jsaveModel.getTAXRATES()---" + jsaveModel.getTAXRATES());
            ChoiceMileageActivity.startActivity(
                    this, travleType, NUMITEM1, jsaveModel.getTAXRATES(), NUMITEM2);
        } else if (requestCode == 16 && resultCode == 16) {
            jCompressorModelList = (List<JCompressorModel>) data.getSerializableExtra("jCompressorModelList");
        } else if (requestCode == 112 && resultCode == 112) {
            String chucaiMoney = data.getStringExtra("chucaiMoney");
            String chucaiMile = data.getStringExtra("chucaiMile");
            String danjia = data.getStringExtra("danjia");
            jsaveModel.setONSITEFEE_DEMAMT_TAXINAMT(chucaiMoney);
            jsaveModel.setONSITEFEE_SELLPRUP(danjia);
            jsaveModel.setONSITEFEE_PCUP(danjia);
            jsaveModel.setONSITEFEE_VOL(chucaiMile);
            TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textChuCaiFei,
                    chucaiMoney);
        }
        // Handled only while the device is still offline at return time; online results with code
        // 10 are ignored.
        if (requestCode == 10 && resultCode == 10 && !Utils.isNetWorkConnected(this)) {
            BusinessTypeModel businessType = (BusinessTypeModel) data.getSerializableExtra("model");
            String code = businessType.getDISCR_CD();
            String name = businessType.getDISCR_NM();
            jsaveModel.setTOI_CD(code);
            TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewYeZhong,
                    name);

        }
    }

    /**
     * 计上及重别机获取到添加机种中的计算
     */
    private void pdjishangjizhongbieji(Intent data) {
        // The position defaults to -1 if the extra is missing. The returned list and JModel are
        // stored at that position, and the summary totals are then recomputed from every row.
        int position = data.getIntExtra("position", -1);
        List<ApplyModel> applyModels1 =
                (List<ApplyModel>) data.getSerializableExtra("applyModelList");
        applyModelList.put(position, applyModels1);// 获取添加机种列表并根据position添加上
        JModel jmodel1 = (JModel) data.getSerializableExtra("JModel");// 用于显示金额
        saveModelList.set(position, jmodel1);// 替换刷新后的jModel
        saveModelAdapter.notifyDataSetChanged(saveModelList);
        jisuanduotiaojinge();
    }

    // 重新计算点条价格---用于显示在多条显价上.
    private void jisuanduotiaojinge() {
        // Adds up the three per-row taxed amounts across all machines, treating null or empty as
        // 0. For example, rows with parts "100" and "" give 100. The sums are shown through
        // Arith.round and are not written into jsaveModel.
        double div_STTL = 0, wk_SttL = 0, ra_SttL = 0;
        for (int i = 0; i < saveModelList.size(); i++) {

            JModel jModel = saveModelList.get(i);

            if (jModel.getDIV_STTL_DEMAMT_TAXINAMT() == null
                    || "".equals(jModel.getDIV_STTL_DEMAMT_TAXINAMT())) {// 部品计

                div_STTL = Arith.add(div_STTL, 0);

            } else {
                div_STTL =
                        Arith.add(div_STTL, Utils.strToDouble(
                                jModel.getDIV_STTL_DEMAMT_TAXINAMT()).doubleValue());// 部品计
            }

            if (jModel.getWK_STTL_DEMAMT_TAXINAMT() == null
                    || "".equals(jModel.getWK_STTL_DEMAMT_TAXINAMT())) {// 作业计

                wk_SttL = Arith.add(wk_SttL, 0);

            } else {
                wk_SttL =
                        Arith.add(wk_SttL, Utils.strToDouble(jModel.getWK_STTL_DEMAMT_TAXINAMT())
                                .doubleValue());// 作业计
            }

            if (jModel.getRA_STTL_DEMAMT_TAXINAMT() == null
                    || "".equals(jModel.getRA_STTL_DEMAMT_TAXINAMT())) {// 冷煤计

                ra_SttL = Arith.add(ra_SttL, 0);

            } else {
                ra_SttL =
                        Arith.add(ra_SttL, Utils.strToDouble(jModel.getRA_STTL_DEMAMT_TAXINAMT())
                                .doubleValue());// 冷煤

            }
        }

        TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewBuPingFei,
                Arith.round(div_STTL));// 部品费

        TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewZuoYeFei,
                Arith.round(wk_SttL));// 作业费
        TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textLengmeiFei,
                Arith.round(ra_SttL));// 冷煤费
    }

    private void submitPpData() {
        // All three lists come from the load response, or from child results, so they are null
        // until a successful load; submitting without them only shows a toast.
        if (saveModelList == null || otherModelList == null || jCompressorModelList == null) {
            ToastUtil.show(MeterLoginTableauActivity.this, "数据加载失败，请稍后重试");
            return;
        }
        // Must run first: it computes sumAmtBeforeDisc, pckbn and the amounts in bm, all of which
        // the checks below and setBluetoothData rely on.
        Map<String, Object> prmsData = setSubmitPrmsData();
        // The discount is read back from the "0.00"-formatted string the map already holds, so it
        // carries two decimals.
        double disc = Utils.strToDouble(prmsData.get("DISC_DEMAMT_TAXINAMT").toString());
        double temp = Arith.sub(sumAmtBeforeDisc, disc);
        if (prmsData.get("TOI_CD") == null || prmsData.get("TOI_CD").toString().isEmpty()) {
            ToastUtil.postShow(this, "请先选择业种后再继续！");
            return;
        }
        if (prmsData.get("PCKBN") == null || prmsData.get("PCKBN").toString().isEmpty()) {
            ToastUtil.postShow(this, "请先选择原价区分后再继续！");
            return;
        }
        // A discount is rejected when it would bring the total to zero or below; for example, a
        // total of 500 with a discount of 500 gives temp 0 and is refused. A zero discount skips
        // this check.
        if (disc > 0 && temp <= 0) {
            ToastUtil.postShow(this, "折扣金额需小于总计金额！");
            return;
        } else {
            // Runs only after validation passes and after setSubmitPrmsData, because it copies the
            // freshly derived pckbn into bm.
            setBluetoothData();
            showProgressDialog("", "提交信息中....");

            prmsData.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
            // The whole map, including the nested lists, is serialised to one JSON string for the
            // request body.
            DKHttpClientUtil.submitPpResult(this, JsonUtil.getJSONObject(prmsData).toString(),
                    new BaseHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String content, Object tag) {
                            dissmissProgressDialog();
                            boolean code = false;
                            try {
                                code = JSONUtil.code(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On success, ConfirmInfoActivity receives request code 100, the print
                            // model, FLAG_PRINT and the record.
                            if (code) {
                                // 显示打印结果弹窗
                                ConfirmInfoActivity.goConfirmInfoActivity(
                                        MeterLoginTableauActivity.this, 100, bm,
                                        FLAG_PRINT, jsaveModel);
                            } else {
                                try {

                                    Logger.i(TAG, content);
                                    // Shows the server's error text when present; otherwise a
                                    // generic submit-failed message asks the user to retry or
                                    // contact an administrator.
                                    String strErr = JSONUtil.getErrorCode(content);
                                    Logger.i(TAG, "strErr失败原因---" + strErr);
                                    if (strErr == null
                                            || strErr.equals("")) {
                                        ToastUtil.show(MeterLoginTableauActivity.this,
                                                "计上提交失败，请稍后重试。若多次失败请跟管理员联系。");
                                    } else {
                                        ToastUtil.show(MeterLoginTableauActivity.this, strErr);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object tag) {
                            dissmissProgressDialog();
                            ToastUtil.show(MeterLoginTableauActivity.this, "数据加载失败，请稍后重试");
                        }
                    });
        }

    }

    /**
     * Copies header data from the record and preferences into bm. Machine details and work points
     * come only from the first row, and MULTIPLE_FLG becomes "1" when there is more than one row.
     * Other expenses are copied only when at least one machine row exists.
     */
    private void setBluetoothData() {
        // 蓝牙打印所有配件费用集合
        List<PrintOtherAmtModel> bluetoothAmtModel = new ArrayList<PrintOtherAmtModel>();
        List<ppWkModel> bluetoothWkModelList = new ArrayList<ppWkModel>();
        DELIV_ADDR1 = HideParamUtil.getPreferences(this, "DELIV_ADDR1");
        DELIV_ADDR2 = HideParamUtil.getPreferences(this, "DELIV_ADDR2");
        bm.setDelivName(jsaveModel.getDELIV_NM());
        bm.setDelivAddr1(DELIV_ADDR1);
        bm.setDelivAddr2(DELIV_ADDR2);
        bm.setManageNo(jsaveModel.getMGTNO());
        bm.setBRNUM(HideParamUtil.getPreferences(this, "BRNUM"));
        bm.setACPTDATE(jsaveModel.getACPTDATE());
        bm.setWKDATE(jsaveModel.getFINALWKD());
        bm.setVOTYKBN(jsaveModel.getVOTYKBN());
        if (saveModelList != null && saveModelList.size() > 0) {
            JModel jModel = saveModelList.get(0);
            bm.setSETUPPL(jModel.getSETUPPL());
            bm.setDELIVERYM(jModel.getDELIVERYM());
            bm.setRS_MODEL(jModel.getMODEL());
            bm.setRS_MN(jModel.getMN());
            if (saveModelList.size() > 1) {
                bm.setMULTIPLE_FLG("1");
            } else {
                bm.setMULTIPLE_FLG("0");
            }
            if (jModel.getJWKDataList() != null && jModel.getJWKDataList().size() > 0) {
                List<JWkpointModel> jWKDataList = jModel.getJWKDataList();
                for (JWkpointModel jWkpointModel : jWKDataList) {
                    ppWkModel ppWkModel = new ppWkModel();
                    ppWkModel.setWK_CD(jWkpointModel.getWK_CD());
                    ppWkModel.setWK_NM(jWkpointModel.getWK_NM());
                    bluetoothWkModelList.add(ppWkModel);
                }
            }
            if (otherModelList != null && otherModelList.size() > 0) {
                for (OtherExpenseModel otherExpenseModel : otherModelList) {
                    PrintOtherAmtModel bMode = new PrintOtherAmtModel();
                    bMode.setName(otherExpenseModel.getCOST_NM());
                    bMode.setPrice(otherExpenseModel.getUP_TAXINAMT());
                    bluetoothAmtModel.add(bMode);
                }
            }
        }
        bm.setSE_NM(NextApplication.getInstance().getLoginUser().getUSR_NM());
        // The note is taken from the remark field as currently edited, not from the server record.
        bm.setNOTE(EditTextUtil.getText(this, R.id.etQuanRemark).toString().trim());
        bm.setPrintModelList(bluetoothAmtModel);
        bm.setPpWkModelList(bluetoothWkModelList);

        bm.setPCKBN(pckbn);
        bm.setRESPKBN(responsibility);
        bm.setJUDKBN(judge);
    }

    /**
     * Builds the request map and, as side effects, updates originalPrice, pckbn, sumAmtBeforeDisc
     * and the amount fields in bm. Machine totals use raw sums, while the grand totals add each
     * machine's sum rounded to whole units.
     */
    private Map<String, Object> setSubmitPrmsData() {
        Map<String, Object> prmsData = new HashMap<String, Object>();
        prmsData.put("USRID", NextApplication.getInstance().getLoginUser().getUSRID());
        prmsData.put("SCRID", "NDAPP0304");
        prmsData.put("MGTNO", manageNo);
        prmsData.put("BRNUM", HideParamUtil.getPreferences(this, "BRNUM"));
        prmsData.put("SE_CD", HideParamUtil.getPreferences(this, "SE_CD"));
        prmsData.put("SS_CD", HideParamUtil.getPreferences(this, "SS_CD"));

        prmsData.put("TOI_CD", jsaveModel.getTOI_CD());// 业种
        Logger.i(TAG, "提交原价区分---" + jsaveModel.getPCKBN());
        // PCKBN is the second-to-last character of the displayed classification text, so a text
        // ending in "(K)" yields "K". An empty text sends "".
        originalPrice = TextViewUtil.getText(MeterLoginTableauActivity.this, R.id.textViewYuanJiaQuFen).toString().trim();
        if (originalPrice.length() > 0) {
            pckbn = originalPrice.substring(originalPrice.length() - 2, originalPrice.length() - 1);
        } else {
            pckbn = "";
        }
        prmsData.put("PCKBN", pckbn);// 原价区分
        prmsData.put("RESPKBN", responsibility);// 责任区分
        prmsData.put("JUDKBN", judge);// 判定
        prmsData.put("RES2", reasonCode);// 原因2
        Logger.i(TAG, "提交预2---代码理由---" + reasonCode);
        prmsData.put("RES3", EditTextUtil.getText(this, R.id.editTextYuThree).toString().trim());// 原因3
        prmsData.put("ONSITEFEE_CD", jsaveModel.getONSITEFEE_CD());// 出差费代码
        prmsData.put("ONSITEFEE_NM", Utils.nullToBlank(jsaveModel.getONSITEFEE_NM()));// 出差费名称
        prmsData.put("NOTE", EditTextUtil.getText(this, R.id.etQuanRemark).toString().trim());// 备注
        prmsData.put("ONSITEFEE_PCUP", jsaveModel.getONSITEFEE_PCUP()); //出差费原本费用
        prmsData.put("ONSITEFEE_SELLPRUP", jsaveModel.getONSITEFEE_SELLPRUP()); //出差费原价费用
        prmsData.put("ONSITEFEE_VOL", jsaveModel.getONSITEFEE_VOL());  //出差数量
        // Original travel-fee total = PCUP × VOL, both coming from the mileage result, rounded by
        // Arith.round.
        prmsData.put("ONSITEFEE_PC", Arith.round(Arith.mul(Utils.strToDouble(jsaveModel.getONSITEFEE_PCUP()).doubleValue(), Utils.strToDouble(jsaveModel.getONSITEFEE_VOL()).doubleValue())));  //出差费原价的合计金额
        // 保存多机种记录的机种集合列表
        List<Map<String, Object>> modelList = new ArrayList<Map<String, Object>>();
        // 保存其他费用的机种集合列表
        List<Map<String, Object>> otherAmtList = new ArrayList<Map<String, Object>>();
        // 保存压缩机集合列表
        List<Map<String, Object>> pressorList = new ArrayList<Map<String, Object>>();
        // 保存各个模块的金额合计
        double div_taxin_amt_sum = 0, ra_taxin_amt_sum = 0, wk_taxin_amt_sum = 0,
                other_taxin_amt_sum = 0;
        // One map per machine row, holding its work-point list and its parts list; the per-machine
        // sums feed the grand totals declared above.
        for (int i = 0; i < saveModelList.size(); i++) {
            JModel jmodel = saveModelList.get(i);
            Map<String, Object> modelData = new HashMap<String, Object>();

            // 保存作业点的集合列表
            List<Map<String, Object>> modelWkList = new ArrayList<Map<String, Object>>();

            // 保存部品list的集合组
            List<Map<String, Object>> modelPrtsList = new ArrayList<Map<String, Object>>();

            // 一个机种对象的数据
            modelData.put("REPAIR_MODEL_ID", jmodel.getREPAIR_MODEL_ID());// 品保区分码
            modelData.put("REPAIR_SBU_NO", jmodel.getREPAIR_SBU_NO());// 品保区分
            modelData.put("MODEL", jmodel.getMODEL());// 型号
            modelData.put("MN", jmodel.getMN());// 机号
            modelData.put("VOL", jmodel.getVOL());// 数量
            modelData.put("SETUPPL", Utils.nullToBlank(jmodel.getSETUPPL()));// 设置场所
            modelData.put("INOUT_KBN", jmodel.getINOUT_KBN());
            modelData.put("MIDCLASS_CD", jmodel.getMIDCLASS_CD());// 室内机码
            modelData.put("DELIVERYM", Utils.nullToBlank(jmodel.getDELIVERYM()));// 设置时期
            modelData.put("PLC_CD", jmodel.getPLC_CD());// 工事区分
            modelData.put("SITUATION_CD", jmodel.getSITUATION_CD());// 症状区分
            modelData.put("PROG_CD", jmodel.getPROG_CD());// 完成时点
            modelData.put("DELIVERYM", Utils.nullToBlank(jmodel.getDELIVERYM()));
            List<JWkpointModel> jWKDataList = jmodel.getJWKDataList();
            double wkSum = 0.0, divSum = 0.0;//wk---作业费，div---部品费
            // Requires each row's work-point list to be non-null, which the load step guarantees
            // by attaching a list to every row.
            for (int j = 0; j < jWKDataList.size(); j++) {
                Map<String, Object> wkPointMapData = new HashMap<String, Object>();
                JWkpointModel jWkpointModel = jWKDataList.get(j);
                wkPointMapData.put("LINENUM", Utils.nullToBlank(jWkpointModel.getLINENUM()));// 作业点行号
                wkPointMapData.put("WK_CD", jWkpointModel.getWK_CD());// 作业点CD
                wkPointMapData.put("WK_NM", Utils.nullToBlank(jWkpointModel.getWK_NM()));// -作业点名称
                wkPointMapData.put("WKPT", jWkpointModel.getWKPT());//-- 作业分
                wkPointMapData.put("VOL", jWkpointModel.getVOL());// -数量
                wkPointMapData.put("INVRATE", jWkpointModel.getINVRATE());// --合计折扣率
                wkPointMapData.put("PCUP", jWkpointModel.getPCUP());// ---原价作业费
                wkPointMapData.put("SELLPRUP", jWkpointModel.getSELLPRUP());// --原价作业费
                wkPointMapData.put("PCMKS", jWkpointModel.getPCMKS());// --原价系数
                wkPointMapData.put("SELLPRMKS", jWkpointModel.getSELLPRMKS());// --原价系数
                // 数量
                int wkv1 = Integer.parseInt(jWkpointModel.getVOL());
                // 合计折扣率
                double zk = 0.0;
                // 合计折扣金额含税
                double zktax = 0.0;
                // 合计折扣金额无税
                double zk2 = 0.0;
                // 原价
                double yj = 0.0;

                // The unit price is SELLPRUP × SELLPRMKS, or SELLPRUP alone when the coefficient
                // is empty, or 0 when SELLPRUP is empty.
                if (jWkpointModel.getSELLPRUP() == null || "".equals(jWkpointModel.getSELLPRUP())) {// 战略价格
                    yj = 0;
                } else {
                    if (jWkpointModel.getSELLPRMKS() == null || "".equals(jWkpointModel.getSELLPRMKS())) {
                        yj = Utils.strToDouble(jWkpointModel.getSELLPRUP());
                    } else {
                        yj =
                                Arith.mul(Utils.strToDouble(jWkpointModel.getSELLPRUP()),
                                        Utils.strToDouble(jWkpointModel.getSELLPRMKS()));
                    }
                }

                double invrateamt_taxin = 0.0, invrateamt = 0.0;
                // Without INVRATE: if there is no coefficient, both amounts are round(yj) ×
                // quantity with no tax added; if there is a coefficient, the taxed amount is
                // round(yj × (1 + tax)) × quantity. Example: yj 100, tax 0.13, quantity 2 gives
                // 226 taxed and 200 untaxed.
                if (jWkpointModel.getINVRATE() == null || "".equals(jWkpointModel.getINVRATE())) {

                    if (jWkpointModel.getSELLPRMKS() == null || "".equals(jWkpointModel.getSELLPRMKS())) {

                        invrateamt_taxin = Arith.mul(Arith.round(yj, 0), wkv1);
                        invrateamt = Arith.mul(Arith.round(yj, 0), wkv1);

                    } else {

                        double sf = Arith.round(Arith.mul(yj, Arith.add(1, taxrates)), 0);
                        invrateamt_taxin = Arith.mul(sf, wkv1);

                        invrateamt = Arith.mul(Arith.round(yj, 0), wkv1);
                    }
                } else {// 计点折扣率

                    // INVRATE is a percentage; "10" becomes 0.1 and the amounts are multiplied by
                    // 1 − 0.1.
                    zk = Arith.div(Utils.strToDouble(jWkpointModel.getINVRATE()).doubleValue(), 100);

                    // 算含税的合计折扣金额---单价*（1+税率)*（1-折扣率)*数量
                    zktax = Arith.round(Arith.mul(yj, Arith.add(1, taxrates)), 0);// 单价+税

                    // Continuing the example with INVRATE 10: round(100 × 1.13) = 113, then 113 ×
                    // 2 × 0.9 = 203.4, which is kept unrounded here.
                    zktax = Arith.mul(zktax, Arith.mul(wkv1, Arith.sub(1, zk)));// 合计折扣金额含税


                    // The untaxed amount skips the per-unit rounding: 100 × 2 × 0.9 = 180.
                    zk2 = Arith.mul(yj, Arith.mul(wkv1, Arith.sub(1, zk)));// 合计折扣金额~常规


                    invrateamt_taxin = zktax;// invrateamt_taxin 返回含税合价
                    invrateamt = zk2;// invrateamt 返回无税合价


                }

                // 原价 PC
                double pc = 0.0;
                // The original cost is computed only when both PCUP and PCMKS are present, as PCUP
                // × PCMKS × quantity; otherwise it is 0.
                if ((jWkpointModel.getPCUP() == null || "".equals(jWkpointModel.getPCUP())
                        || jWkpointModel.getPCMKS() == null || "".equals(jWkpointModel.getPCMKS()))) {
                    pc = 0.0;
                } else {
                    pc =
                            Arith.mul(Arith.mul(Utils.strToDouble(jWkpointModel.getPCUP())
                                            .doubleValue(),
                                    Utils.strToDouble(jWkpointModel.getPCMKS()).doubleValue()), wkv1);
                }

                // The plain amount fields are sent as rounded zero; the work cost travels in the
                // INVRATEAMT fields.
                wkPointMapData.put("DEMAMT_TAXINAMT", Arith.round(0));// 含税金额
                wkPointMapData.put("DEMAMT", Arith.round(0));// 无税金额
                wkPointMapData.put("INVRATEAMT_TAXINAMT", Arith.round(invrateamt_taxin));// --含税合价
                wkPointMapData.put("INVRATEAMT", Arith.round(invrateamt));// --无税合价
                wkPointMapData.put("PC", Arith.round(pc)); // 原价计算合价费用
                modelWkList.add(wkPointMapData);
                // Accumulates the unrounded taxed amount, so 203.4 in the example stays fractional
                // within the machine sum.
                wkSum = Arith.add(wkSum, invrateamt_taxin); // 作业费合计


            }

            modelData.put("WK_STTL_DEMAMT_TAXINAMT", wkSum);// 作业费合计
            // The machine's work sum goes into the map unrounded but is rounded to whole units
            // before it is added to the grand total; 203.4 adds 203.
            wk_taxin_amt_sum = Arith.add(wk_taxin_amt_sum, Arith.round(wkSum, 0));// 作业费合计金额
            //管工部品费部分
            List<JPrtsModel> jprtsList = jmodel.getJprtsModelList();
            double RADIV = 0.0; //冷煤的部品合计
            for (int j = 0; j < jprtsList.size(); j++) {
                Map<String, Object> prtsMapData = new HashMap<String, Object>();
                JPrtsModel jPrtsModel = jprtsList.get(j);

                prtsMapData.put("LINENUM", Utils.nullToBlank(jPrtsModel.getLINENUM()));// 部品行号
                prtsMapData.put("PRTSNUM", Utils.nullToBlank(jPrtsModel.getPRTSNUM()));// 部品番号
                prtsMapData.put("VOL", jPrtsModel.getVOL());// 数量
                prtsMapData.put("DIV_NM", Utils.nullToBlank(jPrtsModel.getDIV_NM()));// 部品名称
                prtsMapData.put("SPEC_NM", Utils.nullToBlank(jPrtsModel.getSPEC_NM()));// 规格
                prtsMapData.put("RA_KBN", jPrtsModel.getRA_KBN());// 部品区分RA_KBN
                prtsMapData.put("STK_TREATKBN", jPrtsModel.getSTK_TREATKBN());// 库存区分
                prtsMapData.put("HALFGDSKBN", jPrtsModel.getHALFGDSKBN());// 商品区分
                prtsMapData.put("FUNC_CD", jPrtsModel.getFUNC_CD());// 配件归属
                prtsMapData.put("LCLPARTSFLG", jPrtsModel.getLCLPARTSFLG());// 大物配件
                prtsMapData.put("INITKBN", jPrtsModel.getINITKBN());// 出库线区分
                prtsMapData.put("STGSUPKBN", jPrtsModel.getSTGSUPKBN());// 供货地区分
                prtsMapData.put("DEM_UP", jPrtsModel.getDEM_UP());// 战略价格
                prtsMapData.put("PC_UP", jPrtsModel.getPC_UP());// 原价


                // 冷媒部品数量为空或0时不计入
                if ("1".equals(jPrtsModel.getRA_KBN())
                        && ((jPrtsModel.getVOL() == null || ("".endsWith(jPrtsModel.getVOL()) || "0".endsWith(jPrtsModel.getVOL()))))) {
                    continue;
                }

                double demupDouble = 0.0;
                if ("1".equals(jPrtsModel.getRA_KBN())) {
                    demupDouble =
                            Arith.mul(Utils.strToDouble(jPrtsModel.getDEM_UP()),
                                    Arith.add(1, taxrates));
                } else {
                    demupDouble =
                            Utils.strToDouble(jPrtsModel.getDEM_UP()).doubleValue();
                }
                // The taxed amount is sent exactly as stored on the part; only the untaxed amount
                // (DEM_UP × VOL) and the original cost (PC_UP × VOL) are recomputed here.
                String taxin =
                        jPrtsModel.getDEMAMT_TAXINAMT();
                String wushuikouxian =
                        Arith.round(
                                Arith
                                        .mul(Utils.strToDouble(jPrtsModel.getDEM_UP())
                                                        .doubleValue(),
                                                Utils.strToDouble(jPrtsModel.getVOL())
                                                        .doubleValue())
                        );
                String yj = Arith.round(Arith.mul(Utils.strToDouble(jPrtsModel.getPC_UP())
                        .doubleValue(), Utils.strToDouble(jPrtsModel.getVOL()).doubleValue()));
                prtsMapData.put("DEMAMT_TAXINAMT", taxin);// 含税金额
                prtsMapData.put("DEMAMT", wushuikouxian);// 无税金额
                prtsMapData.put("PC", yj);// 原价合计


                modelPrtsList.add(prtsMapData);

                // Refrigerant parts, those with RA_KBN "1", add to RADIV; all others add to
                // divSum. Both use the stored taxed amount.
                if ("1".equals(jPrtsModel.getRA_KBN())) {// 冷煤费
                    RADIV = Arith.add(RADIV, Utils.strToDouble(taxin).doubleValue());

                } else {
                    divSum = Arith.add(divSum, Utils.strToDouble(taxin).doubleValue());
                }
            }
            // 添加部品列表---到机种列表中
            modelData.put("DIV_STTL_DEMAMT_TAXINAMT",
                    Arith.round(Arith.add(divSum, RADIV)));// 部品费合计

            // Each machine's parts and refrigerant sums are rounded to whole units before being
            // added to the overall sums.
            div_taxin_amt_sum = Arith.add(div_taxin_amt_sum, Arith.round(divSum, 0));
            ra_taxin_amt_sum = Arith.add(ra_taxin_amt_sum, Arith.round(RADIV, 0));

            modelData.put("modelWkList", modelWkList);
            modelData.put("modelPrtsList", modelPrtsList);
            modelList.add(modelData);

        }

        // 上传其他费用列表
        for (int i = 0; i < otherModelList.size(); i++) {
            Map<String, Object> otherAmt = new HashMap<String, Object>();
            OtherExpenseModel otherExpense = otherModelList.get(i);
            otherAmt.put("ROWNO", Utils.nullToBlank(otherExpense.getROWNO()));// 行号
            otherAmt.put("TYPE_KBN", otherExpense.getTYPE_KBN());// 区分
            otherAmt.put("COST_NM", otherExpense.getCOST_NM());// 项目名
            if ("3".equals(otherExpense.getTYPE_KBN())) {
                otherAmt.put("WK_CD", otherExpense.getWK_CD());// 作业项目码

            } else {
                otherAmt.put("WK_CD", "");// 作业项目码

            }
            otherAmt.put("UP_TAXINAMT", otherExpense.getUP_TAXINAMT());// 含税金额
            otherAmt.put("DEMAMT_TAXINAMT", otherExpense.getUP_TAXINAMT());// 含税金额
            otherAmt.put("BENCHMARK_RENT", otherExpense.getBENCHMARK_RENT());// 战略租赁价
            otherAmt.put("RATE", otherExpense.getRATE());// rate
            otherAmtList.add(otherAmt);
            other_taxin_amt_sum =
                    Arith.add(other_taxin_amt_sum, Utils.strToDouble(otherExpense.getUP_TAXINAMT())
                            .doubleValue());// 含税金额
        }
        // 上传压缩机列表
        for (int i = 0; i < jCompressorModelList.size(); i++) {
            Map<String, Object> pressor = new HashMap<String, Object>();
            JCompressorModel cModel = jCompressorModelList.get(i);
            pressor.put("ROWNO", Utils.nullToBlank(cModel.getROWNO()));// 行号
            pressor.put("FAILURECMPR_MODEL", cModel.getFAILURECMPR_MODEL());// 故障压缩机型号
            pressor.put("FAILURECMPR_LOTNO", cModel.getFAILURECMPR_LOTNO());// 故障压缩机批号
            pressor.put("REPLDCMPR_MODEL", cModel.getREPLDCMPR_MODEL());// 压缩机置换型号
            pressor.put("REPLDCMPR_LOTNO", cModel.getREPLDCMPR_LOTNO());// 压缩机置换Lotno
            pressorList.add(pressor);
        }

        double onsitefee_demamt = Utils.strToDouble(jsaveModel.getONSITEFEE_DEMAMT_TAXINAMT());// 出差费含税
        double dissDouble = 0.0;
        // 折扣金额
        if (!"".equals(EditTextUtil.getText(this, R.id.editZheKouJiner).toString().trim())) {
            dissDouble =
                    Utils.strToDouble(
                            EditTextUtil.getText(this, R.id.editZheKouJiner).toString().trim())
                            .doubleValue();

        }
        // Total before discount = travel fee + other + parts + refrigerant + work. submitPpData
        // compares it with the discount after this method returns.
        sumAmtBeforeDisc =
                Arith.add(Arith.add(Arith.add(Arith.add(onsitefee_demamt, other_taxin_amt_sum), div_taxin_amt_sum), ra_taxin_amt_sum), wk_taxin_amt_sum);

        // 要支付的金额
        double zmoney =
                Arith.sub(Arith.add(Arith.add(Arith.add(Arith.add(onsitefee_demamt, other_taxin_amt_sum), div_taxin_amt_sum), ra_taxin_amt_sum), wk_taxin_amt_sum),
                        dissDouble);

        // 非含税出差费用合计 --ONSITEFEE_DEMAMT
        prmsData.put("ONSITEFEE_DEMAMT",
                Arith.round(Arith
                        .div(onsitefee_demamt, Arith.add(1,taxrates))
                ));
        // 含税出差费合计
        prmsData.put("ONSITEFEE_DEMAMT_TAXINAMT", Arith.round(onsitefee_demamt));
        // 其他费用合计
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();// 小数点固定为'.'
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        prmsData.put("OTHER_DEMAMT_TAXINAMT", df.format(other_taxin_amt_sum));
        Logger.i(TAG, "其他费用合计---" + df.format(other_taxin_amt_sum));
        // 部品费
        prmsData.put("ALL_DIV_STTL_DEMAMT_TAXINAMT", Arith.round(div_taxin_amt_sum));

        prmsData.put("ALL_RA_STTL_DEMAMT_TAXINAMT", df.format(ra_taxin_amt_sum));
        Logger.i(TAG, "冷煤费合计---" + df.format(ra_taxin_amt_sum));
        // 作业费
        prmsData.put("ALL_WK_STTL_DEMAMT_TAXINAMT", Arith.round(wk_taxin_amt_sum));
        // 折扣金额
        prmsData.put("DISC_DEMAMT_TAXINAMT", df.format(dissDouble));
        // 支付金额
        prmsData.put("STTL_DEMAMT_TAXINAMT", df.format(zmoney));

        // The print model mirrors the submitted totals and uses the same rounding and formatting
        // for each field.
        bm.setPARTS_AMT(Arith.round(div_taxin_amt_sum));
        bm.setRA_AMT(df.format(ra_taxin_amt_sum));
        bm.setWORK_AMT(Arith.round(wk_taxin_amt_sum));
        bm.setONSITEFEE_AMT(Arith.round(onsitefee_demamt));
        bm.setDISC_AMT(df.format(dissDouble));
        bm.setOTHER_SUM(df.format(other_taxin_amt_sum));
        bm.setSTTL_SUM(df.format(zmoney));

        prmsData.put("modelList", modelList);
        prmsData.put("otherAmtList", otherAmtList);
        prmsData.put("pressorList", pressorList);

        return prmsData;
    }

    /**
     * The left button only dismisses the dialog; the right button opens the main screen and then
     * dismisses it.
     */
    private void showDialogs() {
        dialog.setTitleInCenter();
        dialog.setDialogTitle("记上登录画面");
        dialog.setDialogContent("是否确定返回作业一览");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
        dialog.show();
    }

    private class MyLeftBtnClickListener implements View.OnClickListener {

        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog mDialog) {
            this.dialog = mDialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private class MyRightBtnClickListener implements View.OnClickListener {

        private CommonCustomDialog dialog;

        public MyRightBtnClickListener(CommonCustomDialog mDialog) {
            this.dialog = mDialog;
        }

        @Override
        public void onClick(View v) {
            // Opens the main screen; this activity itself is not finished here.
            IntentUtil.goMainActivity(MeterLoginTableauActivity.this);// 跳转到主画面
            dialog.dismiss();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly; it shows the confirm dialog. Every other key returns true
        // without calling super, so the activity's default key handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogs();
            return false;
        }
        return true;
    }

    /**
     * Accepts an optional leading minus, digits, and an optional one or two decimals: "-5" and
     * "3.14" match, while "3.", "+1", "1e3" and "12.345" do not. Null or empty returns false.
     */
    public boolean isNumeric(String value) {
        if (value != null && !"".equals(value)) {
            Pattern pattern = Pattern.compile("^[-]?[0-9]+(\\.[0-9]{1,2})?$");
            Matcher isNum = pattern.matcher(value);
            return isNum.matches();
        } else {
            return false;
        }
    }

    /**
     * 显示原价区分弹框
     */
    private void ShowPickerView() {// 弹出选择器
        // The lookup key tx is the level-three, level-two and level-one texts joined in that
        // order. The level-one text becomes the cost classification, with level two as
        // responsibility and level three as judgment.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options3Items.get(options1).get(option2).get(options3)
                                + options2Items.get(options1).get(option2)
                                + options1Items.get(options1).getPickerViewText();
                        originalPrice = options1Items.get(options1).getPickerViewText();
                        responsibility = options2Items.get(options1).get(option2);
                        judge = options3Items.get(options1).get(option2).get(options3);
                        list.clear();

                        // When picker data exists, the spinner choices come from every level-four
                        // entry whose key equals tx, and no match gives a single empty choice.
                        // Without data, four fixed tx values select fixed code sets, and any other
                        // tx leaves the spinner's old adapter bound.
                        if (dataBean != null) {
                            if (fourList != null && fourList.size() > 0) {
                                int size = fourList.size();

                                for (int i = 0; i < size; i++) {
                                    JsonBean3.DataBean.OriginalLevelFourListBean bean = fourList.get(i);
                                    String key = bean.getKey();
                                    String value = bean.getValue();
                                    if (key.equals(tx)) {
                                        initData(value);
                                        judge();
                                    }
                                }
                                if (list.size() == 0) {
                                    initNullData();
                                    judge();
                                }
                            } else {
                                initNullData();
                                judge();
                            }

                        } else if ("现场支持(K)50".equals(tx)) {
                            initK50Data();
                            judge();
                        } else if ("销售支援(K)53".equals(tx)) {
                            initK53NData();
                            judge();
                        } else if ("保养客户(K)53".equals(tx)) {
                            initK53WData();
                            judge();
                        } else if ("无偿作业(E)52".equals(tx)) {
                            initE52Data();
                            judge();
                        }
                        // After a selection, the server reason field and the placeholder are
                        // hidden and the spinner icon shown, so the reason now comes from the
                        // spinner.
                        EditTextUtil.setViewVisibility(MeterLoginTableauActivity.this,
                                R.id.editTextYuTwo, View.GONE);
                        TextViewUtil.setViewVisibility(MeterLoginTableauActivity.this,
                                R.id.tv_placeholder2, View.GONE);
                        iv_right.setVisibility(View.VISIBLE);
                        TextViewUtil.setText(MeterLoginTableauActivity.this, R.id.textViewYuanJiaQuFen,
                                originalPrice);// 原价区分

                        // The same second-to-last-character rule as in setSubmitPrmsData; it is
                        // stored into both pckbn and jsaveModel.
                        pckbn = originalPrice.substring(
                                originalPrice.length() - 2, originalPrice.length() - 1);

                        jsaveModel.setPCKBN(pckbn);// 原价区分
                        EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editTextZheRen,
                                responsibility);// 责任区分
                        EditTextUtil.setText(MeterLoginTableauActivity.this, R.id.editTextPanDing,
                                judge);// 判定

                    }
                })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 设置E52下拉框数据
     */

    private void initE52Data() {

        // Appends to the shared list, which the picker callback cleared beforehand, and preselects
        // the first code.
        list.add("F");
        list.add("Z");
        reasonCode = list.get(0);

    }

    private void initData(String value) {

        // Called once per matching level-four entry; reasonCode is reset to list element 0 each
        // time, so with several matches it stays on the first one.
        list.add(value);
        reasonCode = list.get(0);

    }

    /**
     * 设置K50下拉框数据
     */
    private void initK50Data() {

        // Seven fixed codes, with the first one preselected as reasonCode.
        list.add("A");
        list.add("B");
        list.add("C");
        list.add("D");
        list.add("E");
        list.add("G");
        list.add("I");
        reasonCode = list.get(0);

    }

    /**
     * 设置K53N下拉框数据
     */
    private void initK53NData() {

        list.add("N");
        reasonCode = list.get(0);

    }

    /**
     * 设置K53W下拉框数据
     */
    private void initK53WData() {


        list.add("W");
        reasonCode = list.get(0);

    }

    /**
     * Binds a new adapter over the shared list on every call. Any selection copies the chosen code
     * into reasonCode and keeps the spinner visible.
     */
    private void judge() {

        adapter = new ArrayAdapter<>(MeterLoginTableauActivity.this, android.R.layout.simple_spinner_item, list);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                reasonCode = adapter.getItem(position);
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setVisibility(View.VISIBLE);
            }
        });
        mySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false lets the spinner handle the touch normally.
                return false;
            }
        });
        mySpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
    }

    private void initNullData() {
        // A single empty choice; reasonCode is left as it was and becomes "" only if the spinner
        // reports this item selected.
        list.add("");
    }

    /**
     * Limits input to MAX_EN units, counting each CJK unified ideograph from U+4E00 to U+9FA5 as
     * two and any other character as one. An insertion that would exceed the limit is rejected
     * entirely rather than truncated.
     */
    private class NameLengthFilter implements InputFilter {
        String regEx = "[\\u4e00-\\u9fa5]";
        int MAX_EN;//最大英文字符

        public NameLengthFilter(int mAX_EN) {
            super();
            MAX_EN = mAX_EN;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Example: existing text "ab中" counts 3 + 1 = 4; inserting "文字" counts 2 + 2 = 4, so
            // the total of 8 is within 9 and the insertion is accepted.
            int destCount = dest.toString().length() + getChineseCount(dest.toString());
            int sourceCount = source.toString().length() + getChineseCount(source.toString());
            if (destCount + sourceCount > MAX_EN) {
                return "";
            } else {
                return source;
            }
        }

        private int getChineseCount(String str) {
            int count = 0;

            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            while (m.find()) {
                // The pattern has no groups, so groupCount() is 0 and each match adds exactly 1.
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;
        }
    }

    private void initJsonData() {
        // A successful response goes straight to setupData without a success-code check; a failure
        // closes the progress dialog and marks the picker data as not loaded.
        DKHttpClientUtil.getOriginalJudgment(manageNo, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object tag) {
                setupData(content);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object tag) {
                dissmissProgressDialog();
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        });
    }

    /**
     * Parses the picker JSON with Gson. If data is missing, FAILED is posted and the lists keep
     * their old contents. Otherwise level one is replaced by reference, while levels two and three
     * are cleared and rebuilt from it.
     */
    private void setupData(String content) {
        Gson gson = new Gson();
        JsonBean3 jsonBean3 = gson.fromJson(content, JsonBean3.class);
        dataBean = jsonBean3.getData();
        //先判断一下dataBean是否有数据
        if (dataBean == null) {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        ArrayList<JsonBean3.DataBean.OriginalThreeStructureListBean> options1Items0 = dataBean.getOriginalThreeStructureList();
        fourList = dataBean.getOriginalLevelFourList();
        options1Items = options1Items0;
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < options1Items0.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();//第二级列表
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//第三级列表

            for (int c = 0; c < options1Items0.get(i).getCityList().size(); c++) {//遍历第二级
                String cityName = options1Items0.get(i).getCityList().get(c).getName();
                cityList.add(cityName);

                ArrayList<String> city_AreaList = new ArrayList<>();

                //无第三级数据时添加空字符串，防止三个选项长度不匹配
                if (options1Items0.get(i).getCityList().get(c).getArea() == null
                        || options1Items0.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {

                    for (int d = 0; d < options1Items0.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = options1Items0.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(AreaName);
                    }
                }
                province_AreaList.add(city_AreaList);
            }

            options2Items.add(cityList);

            options3Items.add(province_AreaList);
        }

        // Only after all three levels are built does the handler set isLoaded, which lets the next
        // tap open the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);


    }

    /**
     * Parses a JSON array element by element with Gson; on any error it posts FAILED and returns
     * the entries parsed so far.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private void loadSpecialCDData() {
        DKHttpClientUtil.getSpecialWKPrice(

                new BaseHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content, Object tag) {
                        Logger.i(TAG, "json---" + content);
                        SpecialWKCD scdModel = GsonUtils.jsonToBean(content, SpecialWKCD.class);
                        // specialList is assigned only when the response code is "true"; failures
                        // and other codes leave it unchanged.
                        if ("true".equals(scdModel.getCode())) {
                            specialList = scdModel.getData().getPartImportList();
                            Logger.i(TAG, "scdModel.getData().getPartImportList().size()---" + (specialList == null ? "null" : String.valueOf(specialList.size())));
                            if (specialList == null || specialList.size() == 0) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object tag) {
                    }
                });
    }
}
