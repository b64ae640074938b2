package com.peldarel.nextdrbr.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.CheckItemListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.BareaAndOfficeModel;
import com.peldarel.nextdrbr.model.CheckItemModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterIDModel;
import com.peldarel.nextdrbr.model.ReporterInfoModel;
import com.peldarel.nextdrbr.model.SpecialModel;
import com.peldarel.nextdrbr.model.WorkLeaderTelModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.OnSpinnerConfirmClickListener;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.widget.ExGridView;
import com.peldarel.nextdrbr.widget.Menu;
import com.peldarel.nextdrbr.widget.MenuItem;
import com.peldarel.nextdrbr.widget.SlideListView;
import com.peldarel.nextdrbr.widget.SpinnerViewMultiDialog;
import com.makeapp.android.util.ToastUtil;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editing screen for one report. Every load here treats a network or JSON failure the same way: it
 * shows a toast and closes the activity.
 */
public class TroubleSolveReporterEditActivity extends BaseNextActivity implements View.OnClickListener {
    private ReporterInfoModel reporterInfoModel; // 异常报告记录实例

    private List<CheckItemModel> checkItemModelList = new ArrayList<>();// 异常报告的检查项机型Model
    private List<WorkLeaderTelModel> telList = new ArrayList<>(); // 责任者TEL集合
    private List<SpecialModel> specialModelList = new ArrayList<>();

    private BareaAndOfficeModel bareaAndOfficeModel = new BareaAndOfficeModel();
    private boolean isRefresh = false;// 判断是否刷新

    private String isCheckItemClearFlg = "0";// 是否清空上一次台账异常报告中的异常检查项内容<1:清空上一次台账下异常报告内容;0:不清空上一次台账下异常报告内容>

    // 画面模式
    private int flag;

    // 异常报告基本信息DB数据
    private List<ReporterBaseDBModel> reporterBaseDBModelList;

    // 台账号码显示
    private TextView reporter_noView;

    // 异常报告信息请求参数
    private String mobilizefreo;
    private String brNum;
    private String seCd;
    private String homeBusinessFlg;

    ///////////////////////////////异常报告台账变更处理//////////////////////////////////////////////
    private String mgtNo;
    /**
     * 异常报告ID
     */
    private String reporterID;
    private boolean isChangeMgtNoFlg = false;

    ////////////////////第二页所需认证变量定义start//////////////////////

    // 特殊机型ms
    private SpinnerViewMultiDialog reporterspecialSpinner;

    // 投入台数
    private EditText mReportPieces;

    // 受影响室外机
    private Button outdoorunitaddBtn;
    private SlideListView outdoorUnitList;

    // 受影响室内机
    private Button indoorunitaddBtn;
    private SlideListView indoorUnitList;

    ////////////////////第二页所需认证变量定义end//////////////////////

    ////////////////////第三页所需认证变量定义start//////////////////////
    // 检查项
    private ListView checkitemlist;
    private CheckItemListAdapter checkItemListAdapter;


    // 添加意见
    private EditText checkitemcommentEdit;

    // 异常报告意见的照片
    private ExGridView photoView;

    ////////////////////第三页所需认证变量定义end//////////////////////

    /**
     * 对第二个page页面的控件进行初始化
     */
    private void initComponentsForSecondPage() {

        // 特殊机型ms
        reporterspecialSpinner = (SpinnerViewMultiDialog) findViewById(R.id.reporter_special_Spinner);
        reporterspecialSpinner.setOnSpinnerConfirmClickListener(new OnSpinnerConfirmClickListener() {
            @Override
            public void OnConfirmed(String selectedID, String selectedName) {
                // ModifyFlg is set only when the selection really changes. Confirming the same ID
                // again leaves the record unmodified.
                if (!selectedID.equals(reporterInfoModel.baseInfo.getSpecialModelId())) {
                    reporterInfoModel.baseInfo.setSpecialModelId(selectedID);
                    reporterInfoModel.baseInfo.setSpecialModelName(selectedName);
                    reporterInfoModel.baseInfo.setModifyFlg("1");
                }
            }
        });

        // 投入台数
        mReportPieces = (EditText) findViewById(R.id.reporter_pieces);
        // Decimal keyboard without the signed flag: digits and a decimal point, no minus sign.
        mReportPieces.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 受影响室外机
        outdoorunitaddBtn = (Button) findViewById(R.id.outdoorunitaddBtn);
        // 受影响室内机
        indoorunitaddBtn = (Button) findViewById(R.id.indoorunitaddBtn);

        // 注册按钮事件
        outdoorunitaddBtn.setOnClickListener(this);
        indoorunitaddBtn.setOnClickListener(this);

        // 受影响室外机listview
        outdoorUnitList = (SlideListView) findViewById(R.id.outdoorunitlist);
        // 受影响室内机listview
        indoorUnitList = (SlideListView) findViewById(R.id.indoorunitlist);

        // One Menu instance is shared by both lists, so changing this delete item affects indoor
        // and outdoor alike.
        Menu mMenu = new Menu(true);
        MenuItem mDeleteItem = new MenuItem.Builder().setWidth(
                (int) getResources().getDimension(R.dimen.delete_action_len))
                .setText(getResources().getString(R.string.str_txt_delete))
                .setBackground(getResources().getDrawable(R.color.txt_red))
                .setDirection(-1).setTextColor(R.color.white).setTextSize(16).build();
        mMenu.addItem(mDeleteItem);
        indoorUnitList.setMenu(mMenu);
        outdoorUnitList.setMenu(mMenu);
        getSpecialModels();
    }

    private void getSpecialModels() {
        // No parameters are sent; the full list of special models is requested.
        Map<String, Object> paramMap = new HashMap<>();

        DKHttpClientUtil.getSpecialModes(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                try {
                    // A null or empty result leaves the spinner without data or hint. The screen
                    // stays open.
                    specialModelList = JSONUtil.parseArray(SpecialModel.class, response, "list");
                    if (specialModelList != null && specialModelList.size() > 0) {
                        reporterspecialSpinner.setData(specialModelList);
                        reporterspecialSpinner.setHint("请选择特殊机型");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 对第三个page页面的控件进行初始化
     */
    private void initComponentsForThirdPage() {
        // 检查项
        checkItemListAdapter = new CheckItemListAdapter(this, checkItemModelList);
        checkitemlist = (ListView) findViewById(R.id.checkitemlist);
        checkitemlist.setAdapter(checkItemListAdapter);

        checkitemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes checkItemModelList, the same list the adapter was built on.
                // Both must change together.
                String checkItemNo = checkItemModelList.get(position).no;
                // The mgtNo comes from the loaded baseInfo, not the field. It shadows the field
                // here.
                final String mgtNo = reporterInfoModel.baseInfo.getMgtNo();
                IntentUtil.goTroubleSolveReporterCheckItemEditActivity(checkItemNo, mgtNo, TroubleSolveReporterEditActivity.this, 2, reporterID);
            }
        });

        // 添加意见
        checkitemcommentEdit = (EditText) findViewById(R.id.reporter_checkitemcommentEdit);
        // 异常报告意见的照片
        photoView = (ExGridView) findViewById(R.id.gridview_commentphoto);
    }

    /**
     * 获取维修负责人电话
     */
    private void getWorkLeaderTel(String workLeaderName, String officeId) {
        Map<String, Object> paramMap = new HashMap<>();
        try {
            // If encoding fails, workLeaderName is left out and the request is still sent with
            // officeId only.
            paramMap.put("workLeaderName", URLEncoder.encode(workLeaderName, "utf-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        paramMap.put("officeId", officeId);

        DKHttpClientUtil.getWorkLeaderTel(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                try {
                    // 获取维修负责人电话
                    telList = JSONUtil.parseArray(WorkLeaderTelModel.class, response, "list");
                    // The dialog opens only when at least one number comes back. An empty result
                    // does nothing.
                    if (telList.size() > 0) {
                        showWorkTelDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    // A parse error here closes the whole screen, not just the phone lookup.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Routing: a refresh or flag 1 shows the dialogs and makes no request here. Flag 0 with an
        // unchanged mgtNo resolves the report ID first. Every other case loads with the current
        // reporterID.
        if (isRefresh || flag == 1) {
            // 显示弹框
            showDialogs();
            return;
        }
        if (flag == 0 && !isChangeMgtNoFlg) {
            // 根据台帐号码获取异常报告ID
            getReporterIdByMgtNo();
        } else {
            // 加载数据
            loadData2();
        }

    }

    /**
     * 加载数据
     */
    private void loadData2(){
        // 显示Loading
        showProgressDialog("", "正在加载数据，请稍后...");
        // Every key is sent even when its value is null.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mgtNo", mgtNo); // 台账号码
        paramMap.put("reporterID", reporterID);
        paramMap.put("mobilizefreo", mobilizefreo);
        paramMap.put("brNum", brNum);
        paramMap.put("seCd", seCd);
        paramMap.put("homeBusinessFlg", homeBusinessFlg);
        paramMap.put("isCheckItemClearFlg", isCheckItemClearFlg);

        DKHttpClientUtil.getReportInfo(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String fc = jsonObject.optString("fc");
                    // A body with code "false" and a non-empty fc is a server-side refusal and
                    // stops here. If code is "false" but fc is empty, the response is processed as
                    // a success.
                    if (TextUtils.equals("false", code) && !TextUtils.isEmpty(fc)) {
                        Toast.makeText(TroubleSolveReporterEditActivity.this, fc, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(isCheckItemClearFlg == "1") {
                        // After a successful load the clear request is turned off, so later loads
                        // keep the check items.
                        isCheckItemClearFlg = "0";
                    }
                    // 加载基本信息和第2页面和第3页面所需数据
                    reporterInfoModel = JSONUtil.parseObject(ReporterInfoModel.class, response, "reporterInfo");

                    //判断台账是否有效
                    if (reporterInfoModel != null) {
                        // When the server's mgtNo differs from the requested one, the requested
                        // number is shown only if isChangeMgtNoFlg is set. Otherwise the server's
                        // number is shown.
                        if (!reporterInfoModel.baseInfo.getMgtNo().equals(mgtNo) && isChangeMgtNoFlg) {
                            reporter_noView.setText(mgtNo);
                        } else if (!reporterInfoModel.baseInfo.getMgtNo().equals(mgtNo) && !isChangeMgtNoFlg) {
                            reporter_noView.setText(reporterInfoModel.baseInfo.getMgtNo());
                        } else {
                            reporter_noView.setText(mgtNo);
                        }

                        //当reporterInfoModel中的ID有值时，使用reporterInfoModel的值
                        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.getReporterId())) {
                            // A blank ID from the server keeps the reporterID already held, so a
                            // prior lookup is not overwritten.
                            reporterID = reporterInfoModel.baseInfo.getReporterId();
                        }

                        // After each load this list holds exactly one entry, the current baseInfo.
                        // It must already exist before the first response arrives.
                        reporterBaseDBModelList.clear();
                        reporterBaseDBModelList.add(reporterInfoModel.baseInfo);

                        // 初始化异常报告DB数据（NET到DB）
                        initDBByNetData();

                        // 对第一个页面的控件赋值
                        updateViewPage1();

                        // 设置异常报告图片下载列表
                        getDownloadImageList();

                        // 启动图片下载
                        downloadImage();

                        //如果系统区域信息表不为空，则直接使用系统表中的营业所和区域信息
                        if (StringUtils.isNotBlank(reporterInfoModel.baseInfo.bareaId) && StringUtils.isNotBlank(reporterInfoModel.baseInfo.officeId)) {
                            bareaAndOfficeModel.bareaId = reporterInfoModel.baseInfo.bareaId;
                            bareaAndOfficeModel.officeId = reporterInfoModel.baseInfo.officeId;
                            getAreaList();
                            getAreaAndOfficeSelf();
                        } else {
                            getAreaAndOffice();
                        }
                        // 如果是新建则直接执行保存
                        if (flag == 1 || (flag == 0 && StringUtils.isBlank(reporterID)) || isRefresh) {
                            saveProcess();
                        }
                        if (isRefresh) {
                            refreshList();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * 根据台账号码获取异常报告ID
     */
    private void getReporterIdByMgtNo() {
        showProgressDialog("", "正在加载数据，请稍后...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mgtNo", mgtNo);

        DKHttpClientUtil.getReporterIdByMgtNo(paramMap, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
                // This progress dialog is closed before loadData2 opens its own.
                dissmissProgressDialog();
                try {
                    ReporterIDModel reporterIDModel = JSONUtil.parseObject(ReporterIDModel.class, response, "reporterId");
                    //判断异常报告ID实例是否有效
                    if (reporterIDModel != null && StringUtils.isNotBlank(reporterIDModel.reporterID)) {
                        reporterID = reporterIDModel.reporterID;
                        // loadData2 is asynchronous, so the ID selector is disabled and hidden
                        // while that load is still pending. This keeps the found ID from being
                        // swapped.
                        loadData2();
                        findViewById(R.id.reporteIDLL).setClickable(false);
                        findViewById(R.id.reporteIDLL).setEnabled(false);
                        findViewById(R.id.reporteIDSelTv).setVisibility(View.GONE);
                    } else {
                        // No ID exists for this mgtNo, so the dialogs are shown instead of
                        // loading.
                        showDialogs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissmissProgressDialog();
                    ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object data) {
                dissmissProgressDialog();
                ToastUtil.show(TroubleSolveReporterEditActivity.this, "数据加载失败，请稍后重试");
                finish();
            }
        });
    }
}
