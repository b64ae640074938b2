/*
 * Loads the parts being shipped for one machine and request, shows them grouped by shipment
 * number, and lets the user confirm receipt. initComponents reads the search keys from the Intent
 * and the "SE_CD" preference, then calls displayPartList. On success, the callback fills group and
 * taskList in step, joins the shipment numbers into listString, and builds the list through
 * initView. The confirm button opens a dialog whose confirm button calls receivedConfirm, which
 * sends listString. If the server accepts it, PartReceivedOKActivity opens and this screen closes.
 * onRestart clears all accumulated state and loads again.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.TestSectionedAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.PartModel;
import com.peldarel.nextdrbr.model.ReceivedPartModel;
import com.peldarel.nextdrbr.model.ReceivedResultModel;
import com.peldarel.nextdrbr.model.TaskModelBean;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.UpLoadPinnedHeaderListView;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ReceivedPartListActivity extends BaseNextActivity implements
        UpLoadPinnedHeaderListView.OnLoadingMoreLinstener,View.OnClickListener {

    /** 加载更多布局 */
    private RelativeLayout moredata;
    /** 加载中动画 */
    private View progressBarView;
    /** 加载文字 */
    private TextView progressBarTextView;
    /** 加载中动画背景 */
    private AnimationDrawable loadingAnimation;

    private static final String TAG = "ReceivedPartListActivity";

    /**
     * Holds one shipment number per section. Index i here matches taskList.get(i), because both
     * are appended in the same loop.
     */
    List<String> group;

    // 子选项的数据
    private List<TaskModelBean> taskList;

    private LayoutInflater inflater;
    private TextView Header1Text;
    private TextView Header2Text;
    /**
     * This is evaluated once, when the class is first initialized. A logged-in user must exist at
     * that moment, or class initialization fails.
     */
    private static final String USRID = NextApplication.getInstance()
            .getLoginUser().getUSRID();
    private static final String SCRID = "NDAPP0200";
    UpLoadPinnedHeaderListView pinnedlistView;

    TaskModelBean modelBean;
    TestSectionedAdapter sectionedAdapter;
    int sectionNow = 0;

    int positionNow = 0;

    /**
     * These search keys are static, so all instances share them. Each initComponents overwrites
     * them from its own Intent, and displayPartList also rewrites acptDate.
     */
    private static String  delivName="";//- 机器型号
    private static String outputMenuNo="";//- 出库申请编号
    private static String manageNo="";//- 基础管理编号
    private static String acptDate="";
    private static String loginSeCd = "";
    private List<PartModel> pList; //部件

    private CommonCustomDialog dialog;
    LinearLayout ll_confirm_received;
    LinearLayout ll_show_no_data;
    /**
     * se_cd and loginSeCd come from the same "SE_CD" preference. loginSeCd goes to the search
     * request and se_cd to the confirm request.
     */
    String se_cd;

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.receivedparttitle);
    }

    @Override
    protected void initComponents() {

        setTitleControlsInfo();
        //点击事件
        ViewUtil.setViewOnClickListener(this,R.id.btn_received_confirm,this);
        ViewUtil.setViewOnClickListener(this,R.id.btn_back_to_part_received_list,this);
        ll_show_no_data = (LinearLayout)findViewById(R.id.ll_show_no_data);
        ll_confirm_received = (LinearLayout)findViewById(R.id.ll_confirm_received);
        //从Intent获得数据
        delivName = getIntent().getStringExtra("delivName");
        manageNo = getIntent().getStringExtra("manageNo");
        outputMenuNo = getIntent().getStringExtra("outputMenuNo");
        loginSeCd = HideParamUtil.getPreferences(this,"SE_CD");
        se_cd = HideParamUtil.getPreferences(this,"SE_CD");
        acptDate = getIntent().getStringExtra("acptDate");

        group = new ArrayList<String>();
        taskList = new ArrayList<TaskModelBean>();

        displayPartList();
    }

    /**
     * 获取部件列表数据
     */
    private void displayPartList(){
        // A valid date has every '-' removed before sending, so "yyyy-MM-dd" becomes "yyyyMMdd".
        // Otherwise, including after a failed StringUtil.isValid check, an empty string is sent.
        if(StringUtil.isValid(acptDate)){
            //将"-"转换成""
            acptDate = acptDate.replace("-","");
            Logger.i(TAG,"替换字符之后的日期---"+acptDate);
        }else{
            acptDate = "";
        }
        showProgressDialog("", "获取数据中....");
        // The request runs asynchronously. Lists, header and adapter are built only inside
        // onSuccess, so the screen stays empty until a response arrives.
        DKHttpClientUtil.searchOutputMenuList(delivName, manageNo, outputMenuNo, loginSeCd, acptDate, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                     String responseString, Object responseObj) {
                dissmissProgressDialog();
                Logger.i(TAG,responseString);
                ReceivedPartModel receivedPartModel = GsonUtils.jsonToBean(responseString,
                        ReceivedPartModel.class);
                // If the response cannot be parsed into a model, the progress dialog closes and
                // nothing else changes.
                if (receivedPartModel != null) {
                    if ("true".equals(receivedPartModel.getCode())) {
                        // When code is "true", getData() and getShptList() are dereferenced
                        // without null checks. An empty shipment list shows the no-data layout
                        // instead of the confirm bar.
                        if(receivedPartModel.getData().getShptList().size()>0){
                            ll_confirm_received.setVisibility(View.VISIBLE);
                            // Each shipment becomes one TaskModelBean holding three parallel
                            // lists, indexed by detail j: part name, total count and machine name.
                            // For example, a shipment with 2 details yields three lists of size 2,
                            // and together they describe 2 rows.
                            for(int i = 0;i<receivedPartModel.getData().getShptList().size();i++) {
                                group.add(receivedPartModel.getData().getShptList().get(i).getShptno());
                                modelBean = new TaskModelBean();
                                modelBean.setGroupName(receivedPartModel.getData().getShptList().get(i).getShptno());
                                List<String> listPN = new ArrayList<>();
                                List<Integer> listPTC = new ArrayList<>();
                                List<String> listMN = new ArrayList<>();
                                for(int j = 0;j<receivedPartModel.getData().getShptList().get(i).getDetialModels().size();j++){
                                    listPN.add(receivedPartModel.getData().getShptList().get(i).getDetialModels().get(j).getPartName());
                                    listPTC.add(receivedPartModel.getData().getShptList().get(i).getDetialModels().get(j).getPartTotalCount());
                                    listMN.add(receivedPartModel.getData().getShptList().get(i).getDetialModels().get(j).getMachineName());
                                }
                                modelBean.setMachineName(listMN);
                                modelBean.setPartName(listPN);
                                modelBean.setPartTotalCount(listPTC);
                                taskList.add(modelBean);
                            }
                            //将出货NO添加到shptnos
                            for(String shptno :group){
                                listString+=shptno+",";
                            }
                            Logger.i(TAG,"shptnos----"+listString);
                            // Each successful load builds a new adapter over the current taskList
                            // and group.
                            initView();
                        }else{
                            ll_show_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 获取数据失败
                        if(receivedPartModel!=null && !TextUtils.isEmpty(receivedPartModel.getFc())) {
                            Toast.makeText(ReceivedPartListActivity.this,
                                    receivedPartModel.getFc(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                     Throwable throwable, String responseString,
                                     Object responseObj) {
                // On transport failure only the progress dialog is closed. Lists and visibility
                // stay as they were.
                dissmissProgressDialog();

            }

        });
    }

    /**
     * 创建dialog
     */
    private void showDialogs(){
        // A new dialog is created on every confirm tap. The left button only dismisses it; the
        // right button runs receivedConfirm and then dismisses it.
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("提示");
        dialog.setDialogContent("已确认所有部件与数量无误吗？");
        dialog.setBtnSelector(R.color.white, R.color.color_title,
                R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyConfirmClickListener(dialog));
        dialog.show();
    }


    @Override
    public void OnLoadingMore() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_part_list;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_received_confirm://领用确认
                showDialogs();
                break;
            case R.id.btn_back_to_part_received_list://返回上层
                finish();
                break;
        }
    }
    /**
     * Filled by displayPartList and sent by receivedConfirm as the list of shipments to mark as
     * received.
     */
    String listString = "";
    /**
     * 领用確認
     */
    private void receivedConfirm(){
        // The user id is read from the application at call time, not from the static USRID.
        String getOut_user = NextApplication.getInstance().getLoginUser().getUSRID();
       Logger.i(TAG,"se_cd---"+se_cd+"\n"+"listString---"+listString+"\n"+
               "SCRID---"+SCRID+"\n"+"USRID---"+getOut_user+"\n"+"ipAddress---"+ NetworkStateService.ipAddress);
        showProgressDialog("", "获取数据中....");
        // The screen id passed here is the same string as SCRID.
        DKHttpClientUtil.getReceivedResult(se_cd, listString, "NDAPP0200", getOut_user, NetworkStateService.ipAddress, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                     String responseString, Object responseObj) {
                dissmissProgressDialog();
                Logger.i(TAG,responseString);
                ReceivedResultModel receivedResultModel = GsonUtils.jsonToBean(responseString,
                        ReceivedResultModel.class);
                if (receivedResultModel != null) {
                    String code = receivedResultModel.getCode();
                    // Only code "true" together with sc "S800" leads to the success page and
                    // finishes this screen. Any other sc under "true" closes the progress dialog
                    // without further feedback.
                    if ("true".equals(code)) {
                        String sc = receivedResultModel.getData().getSc();
                        if("S800".equals(sc)){
                            Intent goPartReceivedOKPage = new Intent(ReceivedPartListActivity.this, PartReceivedOKActivity.class);
                            startActivity(goPartReceivedOKPage);
                            ReceivedPartListActivity.this.finish();
                            Logger.i(TAG, "success");
                        }
                    }else{
                        //获取数据失败
                        if(receivedResultModel!=null && !TextUtils.isEmpty(receivedResultModel.getFc())) {
                            Toast.makeText(ReceivedPartListActivity.this,
                                    receivedResultModel.getFc(), Toast.LENGTH_SHORT)
                                    .show();
                        } else if ("false".equals(code)) {
                            Toast.makeText(ReceivedPartListActivity.this,
                                    "领用失败,该物品已被领用,请返回上层重新检索!", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                     Throwable throwable, String responseString,
                                     Object responseObj) {
                dissmissProgressDialog();
                Toast.makeText(ReceivedPartListActivity.this,
                        "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Called after each successful load. It inflates a header layout and the load-more footer,
     * then attaches a new TestSectionedAdapter to the pinned list.
     */
    public void initView() {

        // 头部布局
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout header = (LinearLayout) layoutInflater.inflate(
                R.layout.item_part_detail, null);

        Header1Text = (TextView) header
                .findViewById(R.id.tv_part_name);
        Header2Text = (TextView) header
                .findViewById(R.id.tv_part_total_count);

        pinnedlistView = (UpLoadPinnedHeaderListView) this
                .findViewById(R.id.pinnedListView);
        inflater = LayoutInflater.from(this);
        // 获取moredata对象
        moredata = (RelativeLayout) inflater.inflate(
                R.layout.pay_vip_up_moredata, null);
        progressBarView = moredata.findViewById(R.id.loadmore_foot_progressbar);
        progressBarTextView = (TextView) moredata
                .findViewById(R.id.loadmore_foot_text);
        // The progress bar in pay_vip_up_moredata needs an AnimationDrawable background, or this
        // cast throws ClassCastException.
        loadingAnimation = (AnimationDrawable) progressBarView.getBackground();

        sectionedAdapter = new TestSectionedAdapter(this, taskList,
                group);
        pinnedlistView.setAdapter(sectionedAdapter);



        pinnedlistView.setLoadingMoreListener(this);// 加载更多
        Header1Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // sectionNow and positionNow start at 0, so this passes section 0, position 0
                // unless they are changed elsewhere.
                sectionedAdapter.reference(sectionNow, positionNow);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // displayPartList appends to group, taskList and listString. Clearing them first keeps a
        // reload from duplicating sections or shipment numbers.
        taskList.clear();
        group.clear();
        listString = "";
        displayPartList();
    }

    /**
     * 设置dialog的左按钮点击事件, 关闭弹出框
     *
     */
    private class MyLeftBtnClickListener implements View.OnClickListener {

        private CommonCustomDialog dialog;

        public MyLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
    /**
     * 设置dialog的确定按钮点击事件, 领用确认并关闭弹出框
     *
     */
    private class MyConfirmClickListener implements View.OnClickListener {

        private CommonCustomDialog dialog;

        public MyConfirmClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            // The request is asynchronous, so the dialog closes right away while the progress
            // dialog shows the request state.
            receivedConfirm();
            dialog.dismiss();
        }
    }

}
