/*
 * Shows the part-return details of one fault order and submits the counts the user enters for it.
 * loadData reads the order number, customer fields, approval states and remarks from the launching
 * Intent, and the site code from preferences. It fills the header labels and then fetches the part
 * list, whose callback fills returnPartList and binds it to lstReturn through the inner adapter.
 * Tapping the title-bar text reads each visible row's two EditTexts and builds the partobj string.
 * It then checks shortfalls against the two remark fields and the over-limit flag, and only then
 * posts the submission. The back button instead opens a confirm dialog whose right button closes
 * the screen.
 */
package com.peldarel.nextdrbr.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.MyCommonAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.PartReturnListModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.CustomListView;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 部品退回登陆之部品退回明细界面
 */

public class PartReturnDetailActivity extends BaseNextActivity implements View.OnClickListener {
    private static final String TAG = PartReturnDetailActivity.class.getSimpleName();
    private static final String SCRID = "NDAPP0201";
    /**
     * Resolved once, when the class is initialized, from the login user the application holds at
     * that moment; the submit path reads the user id again at tap time and sends that value
     * instead.
     */
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();

    private String mgtno;  //从上个界面传过来的故障单号
    private String se_cd, part_code;//网点代码 和 部品代码

    private String nm; //从上个界面传过来的用户名
    private String addr2; //从上个界面传过来客服地址
    private String corrrank; //从上个界面传过来客户等级

    /**
     * Mapped in loadData: 0 shows returnable, 1 in approval, 2 and 3 returned-from-approval with
     * different backgrounds; any other value leaves the layout's text.
     */
    private int partApprova; //部品审批状态
    /**
     * Only 1 to 4 change their labels; both values are also sent unchanged with the submission.
     */
    private int oldApprova, newApprova; //部品旧新件审批状态
    /**
     * newRemark is only used to prefill the field, while newREMARK is read back from that same
     * field at submit and is what gets sent.
     */
    private String newRemark, newREMARK; //从上个界面获取的新件未回原因 和 在这里获取的新件未回原因
    private String oldRemark, oldREMARK; //从上个界面获取的旧件未回原因 和 在这里获取的旧件未回原因
    /**
     * Assigned only when the submit response reports import state "0"; nothing in this class reads
     * it afterwards.
     */
    private String importState = ""; //网络请求在判断是否审核中是否通过所需的判断条件

    /**
     * Per-row scratch values that the submit loop overwrites for each row, so after the loop they
     * hold the last row's numbers.
     */
    int use_count;  //部品实际使用数
    int total_count, new_return, old_return;
    int new_should_return, old_should_return;  //请求网络需要的参数
    /**
     * Copied from the builder after every row, so once the loop ends it holds all rows joined by
     * ';'.
     */
    String partobj; //请求网络需要的部品参数封装在一个字符串里
    /**
     * Replaced by a new dialog each time showDialogs runs.
     */
    private CommonCustomDialog dialog; //没退回登录时，按返回键所加dialog
    PartReturnListModel.DataEntity.PartReturnListDetialEntity entity;

    /**
     * Each successful fetch appends to this list, and the shown code never clears it.
     */
    private List<PartReturnListModel.DataEntity.PartReturnListDetialEntity> returnPartList = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.part_return_detail;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.partreturnlogin);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        // Turns the title bar's right text into the submit trigger handled in onClick.
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        ViewUtil.setViewOnClickListener(this, R.id.btn_back_to_part_return_list, this);
        // displayDataFromNet and the submit loop both use this view, so it must be assigned before
        // the fetch result arrives.
        lstReturn = (CustomListView) findViewById(R.id.lv_return_detail);
    }

    private CustomListView lstReturn;

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void loadData() {
        // The site code is read from preferences, not from the Intent, and is sent with both the
        // fetch and the submit requests.
        se_cd = HideParamUtil.getPreferences(PartReturnDetailActivity.this, "SE_CD");
        mgtno = getIntent().getStringExtra("mgtno");
        nm = getIntent().getStringExtra("NM");
        addr2 = getIntent().getStringExtra("ADDR2");
        // A missing extra defaults to 0, which loadData displays as returnable with the blue
        // background.
        partApprova = getIntent().getIntExtra("partApprova", 0);
        corrrank = getIntent().getStringExtra("corrrank");
        // A missing extra defaults to 0, which matches none of the branches below, so the label
        // keeps its layout text.
        newApprova = getIntent().getIntExtra("newApprova", 0);
        oldApprova = getIntent().getIntExtra("oldApprova", 0);
        newRemark = getIntent().getStringExtra("newRemark");
        oldRemark = getIntent().getStringExtra("oldRemark");

        Logger.i(TAG, "mgtno---" + mgtno + "\nse_cd---" + se_cd + "\npartApprova---" + partApprova + "\nnm---" + nm + "\naddr2---" + addr2 + "\ncorrrank---" + corrrank + "\nnewApprova---" + newApprova + "\noldApprova---" + oldApprova + "\nnewRemark---" + newRemark + "\noldRemark---" + oldRemark);

        // The remark fields are prefilled with the earlier remarks, so a resubmission keeps them
        // unless the user edits them; submit reads whatever the fields hold then.
        TextViewUtil.setText(PartReturnDetailActivity.this, R.id.et_new_part_not_return_remark, newRemark);
        TextViewUtil.setText(PartReturnDetailActivity.this, R.id.et_old_part_not_return_remark, oldRemark);

        // Example: newApprova 3 shows the approved text and switches the label colour to the
        // title-bar colour; only the approved state changes colour.
        if (1 == newApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_new_approva, "一");
        } else if (2 == newApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_new_approva, "审批中");
        } else if (3 == newApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_new_approva, "审批通过☑");
            TextViewUtil.setTextColorResource(PartReturnDetailActivity.this, R.id.tv_new_approva, R.color.title_bar_color);
        } else if (4 == newApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_new_approva, "审批退回");
        }

        if (1 == oldApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_old_approva, "一");
        } else if (2 == oldApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_old_approva, "审批中");
        } else if (3 == oldApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_old_approva, "审批通过☑");
            TextViewUtil.setTextColorResource(PartReturnDetailActivity.this, R.id.tv_old_approva, R.color.title_bar_color);
        } else if (4 == oldApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_old_approva, "审批退回");
        }
        TextViewUtil.setText(this, R.id.tv_mgtno, mgtno);
        TextViewUtil.setText(this, R.id.tv_nm, nm);
        TextViewUtil.setText(this, R.id.tv_addr2, addr2);
        TextViewUtil.setText(this, R.id.tv_corrrank, corrrank);

        // States 2 and 3 show the same text and differ only by background, orange versus red.
        if (partApprova == 0) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_rart_approva, "可返还");
            TextViewUtil.setViewBackgroundResource(PartReturnDetailActivity.this, R.id.tv_rart_approva, R.color.txt_blue);
        } else if (1 == partApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_rart_approva, "审批中");
            TextViewUtil.setViewBackgroundResource(PartReturnDetailActivity.this, R.id.tv_rart_approva, R.color.edit_border);
        } else if (2 == partApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_rart_approva, "审批退回");
            TextViewUtil.setViewBackgroundResource(PartReturnDetailActivity.this, R.id.tv_rart_approva, R.color.orange);
        } else if (3 == partApprova) {
            TextViewUtil.setText(PartReturnDetailActivity.this, R.id.tv_rart_approva, "审批退回");
            TextViewUtil.setViewBackgroundResource(PartReturnDetailActivity.this, R.id.tv_rart_approva, R.color.txt_red);
        }

        // The fetch runs last, after every header label is filled from the Intent.
        getPartList();

    }

    /**
     * 联网获得部品一览
     */


    private void getPartList() {

        // The progress dialog is dismissed in both the success and the failure callbacks.
        showProgressDialog("", "获取数据中....");
        DKHttpClientUtil.getPartList(mgtno, se_cd, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object extra) {
                Logger.i(TAG, content);
                dissmissProgressDialog();
                // A null parse result or missing nested data ends the callback below without a
                // message and without binding the list.
                PartReturnListModel partReturnListModel = GsonUtils.jsonToBean(content, PartReturnListModel.class);
                //如果是错误请求且有错误信息，则提示并返回
                if (partReturnListModel != null && TextUtils.equals("false", partReturnListModel.getCode()) && !TextUtils.isEmpty(partReturnListModel.getFc())) {
                    Toast.makeText(PartReturnDetailActivity.this, partReturnListModel.getFc(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (partReturnListModel == null || partReturnListModel.getData() == null || partReturnListModel.getData().getPartReturnListDetial() == null) {
                    return;
                }

                //把网络请求得到的部品数据添加到returnPartList里
                for (int i = 0; i < partReturnListModel.getData().getPartReturnListDetial().size(); i++) {
                    // Each parsed row is copied field by field into a new entity, in the order
                    // code, name, use count, total, new returned, new required, old returned, old
                    // required.
                    PartReturnListModel.DataEntity.PartReturnListDetialEntity partReturnListDetialEntity = new PartReturnListModel.DataEntity.PartReturnListDetialEntity(
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getPartCode(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getPartName(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getUseCount(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getPartTotalCount(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getNewReturn(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getNewShouldReturn(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getOldReturn(),
                            partReturnListModel.getData().getPartReturnListDetial().get(i).getOldShouleReturn());
                    returnPartList.add(partReturnListDetialEntity);
                }

                // Builds a fresh adapter over the whole list rather than notifying an existing
                // one.
                displayDataFromNet();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object extra) {
                // A failure only closes the progress dialog, so no message is shown and the list
                // stays unbound.
                dissmissProgressDialog();
            }
        });

    }

    private void displayDataFromNet() {
        // Until this runs the list has no rows, so the submit loop does not reach the still-null
        // adapter field.
        partReturnDetailAdapter = new PartReturnDetailAdapter(PartReturnDetailActivity.this, returnPartList, R.layout.item_return_detail);
        lstReturn.setAdapter(partReturnDetailAdapter);
    }

    PartReturnDetailAdapter partReturnDetailAdapter;

    /**
     * 适配器，在convert方法里统一设置Text
     */
    private class PartReturnDetailAdapter extends MyCommonAdapter<PartReturnListModel.DataEntity.PartReturnListDetialEntity> {
        public PartReturnDetailAdapter(Context context, List<PartReturnListModel.DataEntity.PartReturnListDetialEntity> list, int itemLayoutResId) {
            super(context, list, itemLayoutResId);
        }

        @Override
        public void convert(ViewHolder holder, PartReturnListModel.DataEntity.PartReturnListDetialEntity data) {
            // Integer counts become text by appending an empty string; the two editable return
            // fields start from the server's returned counts, which submit later reads back.
            holder.setText(R.id.tv_part_code, data.getPartCode())
                    .setText(R.id.tv_part_name, data.getPartName())
                    .setText(R.id.tv_use_count, data.getUseCount() + "")
                    .setText(R.id.tv_total_count, data.getPartTotalCount()+"")
                    .setText(R.id.et_new_return, data.getNewReturn() + "")
                    .setText(R.id.tv_new_should_return, data.getNewShouldReturn() + "")
                    .setText(R.id.et_old_return, data.getOldReturn() + "")
                    .setText(R.id.tv_old_should_return, data.getOldShouleReturn() + "");
        }

    }

    /**
     * The left button only closes the dialog, and the user stays on this screen.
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

    private class MyGiveUpClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyGiveUpClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Finishing first and then dismissing closes both the dialog and the activity in one
            // tap.
            finish();
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        String usrid;

        switch (v.getId()) {
            case R.id.btn_back_to_part_return_list:  //如果没有返还登录返回，则弹出对话框提示
                showDialogs();
                break;
            case R.id.title_bar_right_txt:  //界面右上角是跟网络提交数据的按钮
                //拼接要提交的数据
                StringBuilder sb = new StringBuilder();
                // These flags are ORed over every row, so a single short or over-limit row decides
                // the checks after the loop.
                boolean newShort = false, oldShort = false, overLimit = false;
                // Pairs child view i with adapter item i, reading only the rows the list currently
                // has as child views.
                for (int i = 0; i < lstReturn.getChildCount(); i++) {
                    LinearLayout containerView = (LinearLayout) lstReturn.getChildAt(i);
                    EditText new_return_et = (EditText) (containerView.findViewById(R.id.et_new_return));
                    EditText old_return_et = (EditText) (containerView.findViewById(R.id.et_old_return));

                    entity = partReturnDetailAdapter.getItem(i);
                    part_code = entity.getPartCode();
                    use_count = entity.getUseCount();
                    total_count = entity.getPartTotalCount();
                    new_should_return = entity.getNewShouldReturn();
                    old_should_return = entity.getOldShouleReturn();

                    // The watcher only shows a toast for later edits, comparing them with
                    // new_should_return as that field stands when the edit happens; the checks
                    // after the loop are what block sending.
                    TextWatcher newWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            Logger.i(TAG, "s---" + s);
                            if (s.length() > 0) {
                                // A non-numeric or overlong entry makes parseInt throw
                                // NumberFormatException inside the watcher.
                                int newReturnT = Integer.parseInt(s.toString());
                                if (newReturnT > new_should_return) {
                                    Toast.makeText(PartReturnDetailActivity.this, "新件返还数量不能大于应返还数量", Toast.LENGTH_SHORT).show();
                                } else {
                                    new_return = 0;
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };

                    // This is the same check as newWatcher, but for the old-part field against
                    // old_should_return.
                    TextWatcher oldWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            Logger.i(TAG, "s---" + s);
                            if (s.length() > 0) {
                                int oldReturnT = Integer.parseInt(s.toString());
                                if (oldReturnT > old_should_return) {
                                    Toast.makeText(PartReturnDetailActivity.this, "旧件返还数量不能大于应返还数量", Toast.LENGTH_SHORT).show();
                                } else {
                                    old_return = 0;
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };


                    // Every submit tap adds one more pair of watchers to the same two fields.
                    new_return_et.addTextChangedListener(newWatcher);
                    old_return_et.addTextChangedListener(oldWatcher);

                    // An empty field counts as 0 for this row. Text that is not a whole number
                    // makes parseInt throw NumberFormatException.
                    new_return = 0;
                    old_return = 0;
                    if (new_return_et.getText().toString().length() > 0) {
                        new_return = Integer.parseInt(new_return_et.getText().toString());
                    }

                    if (old_return_et.getText().toString().length() > 0) {
                        old_return = Integer.parseInt(old_return_et.getText().toString());
                    }
                    // Example: 2 required and 1 typed makes newShort true; 3 typed instead makes
                    // overLimit true, and either one holds for the whole submission.
                    newShort |= new_return < new_should_return;
                    oldShort |= old_return < old_should_return;
                    overLimit |= new_return > new_should_return || old_return > old_should_return;

                    // A row becomes, for example,
                    // partCode:'A1',newShouleReturn:2,oldShouleReturn:1,newReturn:2,oldReturn:1;
                    // with the code quoted and the counts bare.
                    sb.append("partCode:").append("'").append(part_code).append("'").append(",");
                    sb.append("newShouleReturn:").append(new_should_return).append(",");
                    sb.append("oldShouleReturn:").append(old_should_return).append(",");
                    sb.append("newReturn:").append(new_return).append(",");
                    sb.append("oldReturn:").append(old_return).append(";");
                    partobj = sb.toString();
                    Logger.i(TAG, "part_code---" + part_code + "\nnew_return---" + new_return + "\nnew_should_return---" + new_should_return + "\nold_return---" + old_return + "\nold_should_return---" + old_should_return);
                    Logger.i(TAG, "拼接好的partobj---" + partobj);
                }
                // The remarks are read after the loop because one shared remark per part type
                // covers all rows.
                newREMARK = TextViewUtil.getTextString(PartReturnDetailActivity.this, R.id.et_new_part_not_return_remark);
                oldREMARK = TextViewUtil.getTextString(PartReturnDetailActivity.this, R.id.et_old_part_not_return_remark);

                // The flags cover every row. The one shared remark
                // must be filled whenever fewer new parts are returned than required.
                if (newShort && (null == newREMARK || "".equals(newREMARK))) {
                    Toast.makeText(this, "新件实际返还数量小于应返还数量,请填写未返还原因后再提交", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The new-part remark is checked first, so when both remarks are missing only the
                // new-part message appears.
                if (oldShort && (null == oldREMARK || "".equals(oldREMARK))) {
                    Toast.makeText(this, "旧件实际返还数量小于应返还数量,请填写未返还原因后再提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user id is read at tap time rather than taken from the static USRID.
                usrid = NextApplication.getInstance().getLoginUser().getUSRID();

                //如果实际返还数量都小于等于应返还数量，则可提交
                if (!overLimit) {
                    // The per-row fields in this log show only the last row, while partobj carries
                    // every row.
                    Logger.i(TAG, "part_code---" + part_code + "\nnew_return---" + new_return + "\nnew_should_return---" + new_should_return + "\nold_return---" + old_return + "\nold_should_return---" + old_should_return + "\nSCRID---" + SCRID + "\nUSRID---" + usrid + "\nipAddress---" + NetworkStateService.ipAddress);
                    //提交数据的网络请求
                    DKHttpClientUtil.commitPartReturnDetail(mgtno, se_cd, newApprova, oldApprova, newREMARK, oldREMARK, partobj, SCRID, usrid, NetworkStateService.ipAddress, new BaseHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String content, Object extra) {
                            Logger.i(TAG, content);
                            ServerResponse serverResponse = GsonUtils.jsonToBean(content, ServerResponse.class);
                            //只有服务器result里code返回true才能接着下面继续解析
                            if ("true".equals(serverResponse.getCode())) {
                                //该部品已经审批通过，因此无法提交
                                if ("0".equals(serverResponse.getData().getImportState())) {
                                    importState = serverResponse.getData().getImportState();
                                    Toast.makeText(PartReturnDetailActivity.this, "该部品已审批通过,无法提交", Toast.LENGTH_SHORT).show();
                                } else if ("S900".equals(serverResponse.getData().getSc())) {
                                    Logger.i(TAG, "newREMARK---" + newREMARK + "\noldREMARK---" + oldREMARK);
                                    Toast.makeText(PartReturnDetailActivity.this, "部品返还提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else if ("false".equals(serverResponse.getCode())) {
                                // A code that is neither "true" nor "false" gives no feedback.
                                Toast.makeText(PartReturnDetailActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // A transport failure leaves the screen as it was, with no message.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object extra) {
                        }
                    });
                    // Returns once the request is queued; the outcome arrives later in the
                    // callbacks above.
                    return;
                } else {
                    // This branch is reached only after both remark checks pass, so a missing
                    // remark is reported before an over-limit count.
                    Toast.makeText(this, "实际返还数量不能大于应返还数量", Toast.LENGTH_SHORT).show();
                }
        }
    }


    //按返回键弹出的dialog
    private void showDialogs() {
        // A new dialog is built on every back tap, and its listeners hold that same instance so
        // they can dismiss it.
        dialog = new CommonCustomDialog(this);
        //title居中
        dialog.setTitleInCenter();
        //标题
        dialog.setDialogTitle("提示");
        //内容
        dialog.setDialogContent("确定放弃本次返还登录吗？");
        //按钮颜色设置
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        //左键监听
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        //右键监听

        dialog.setRightBtnListener(new MyGiveUpClickListener(dialog));
        // The screen closes only through the right button; the left button just dismisses the
        // dialog.
        dialog.show();
    }
}
