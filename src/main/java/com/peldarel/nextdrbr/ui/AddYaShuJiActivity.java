/*
 * Shows a list of compressor records handed in by the caller, lets the user add records through
 * AddYaSuoJiZActivity and remove them with a long press, then returns the edited list. The caller
 * opens it with startActivity, which puts the customer name, the management number and the list
 * into the intent. loadData reads those extras before building the adapter over that same list
 * object. New records arrive in onActivityResult and removals come from the dialog's confirm
 * listener; both change jCompressorModelList and pass it to the adapter. Tapping the title bar's
 * right text sends the list back under RESULTCODE and finishes.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.JCompressorModel;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加压缩机列表界面
 */
public class AddYaShuJiActivity extends BaseNextActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener {

    private ListView yashuojiListView;
    /**
     * Shared by the adapter, the delete listener and returnActivityData. It is null when the
     * caller passed no list, until the first added record creates it.
     */
    private List<JCompressorModel> jCompressorModelList;
    private CommonAdapter<JCompressorModel> adapter;
    //返回到主界面上方客户名称
    private String delivName;
    //返回到主界面上方管理No
    private String manageNo;
    
    private CommonCustomDialog dialog;

    /**
     * Both codes are 16, which keeps this screen's result apart from AddYaSuoJiZActivity's, whose
     * codes are 10.
     */
    public static final int REQUESTCODE = 16;
    public static final int RESULTCODE = 16;
    
    @Override
    protected String getActivityTitle() {
        return "添加压缩机";
    }

    @Override
    protected int getContentLayoutId() {
        // This layout holds the ids used in initView: listViewZhanshi, txtAddQTFY, txt_clientname
        // and txt_manageno.
        return R.layout.activity_other_expense;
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
        // The extras must be read first, because initView builds the adapter over
        // jCompressorModelList.
        IntentData(getIntent());
        initView();
    }

    private void IntentData(Intent intent) {
        delivName = intent.getStringExtra("delivName");
        manageNo = intent.getStringExtra("manageNo");
        // The key must match the one written by startActivity, and the cast is unchecked.
        jCompressorModelList = (List<JCompressorModel>) intent.getSerializableExtra("jCompressorModelList");
    }


    private void initView() {
        yashuojiListView = (ListView) findViewById(R.id.listViewZhanshi);
        // txtAddQTFY is relabelled and given a click listener below, so it serves as the add
        // button.
        TextViewUtil.setText(this, R.id.txtAddQTFY, "添加压缩机");
        //显示客户名称
        TextViewUtil.setText(this, R.id.txt_clientname, delivName);
        //显示管理No
        TextViewUtil.setText(this, R.id.txt_manageno, manageNo);

        TextViewUtil.setText(this,R.id.title_bar_right_txt,"确定");
        ViewUtil.setViewOnClickListener(this,R.id.title_bar_right_txt,this);

        ViewUtil.setViewOnClickListener(this, R.id.txtAddQTFY, this);
        
        yashuojiListView.setOnItemLongClickListener(this);
        
        // Each row maps the four getters of a JCompressorModel to four text views in
        // item_yashuoji_add.
        adapter = new CommonAdapter<JCompressorModel>(this,jCompressorModelList,R.layout.item_yashuoji_add) {
            @Override
            protected void convert(ViewHolder holder, JCompressorModel jCompressorModel, int position) {
                holder.setText(R.id.textJiaoHuanQianJiZhong,jCompressorModel.getFAILURECMPR_MODEL());
                holder.setText(R.id.textJiaoHuanQianHangNo,jCompressorModel.getFAILURECMPR_LOTNO());
                holder.setText(R.id.textJiaoHuanHouJiXing,jCompressorModel.getREPLDCMPR_MODEL());
                holder.setText(R.id.textJHHHNo,jCompressorModel.getREPLDCMPR_LOTNO());
            }
        };

        yashuojiListView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAddQTFY:
                // Opens the entry form; its record comes back through onActivityResult with
                // request and result code 10.
                AddYaSuoJiZActivity.startActivity(this,delivName,manageNo);
                break;
            case R.id.title_bar_right_txt:
                returnActivityData();
                break;
            default:
                break;
        }

    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {

		// The long-pressed position is passed on so the confirm button knows which entry to
		// remove.
		showDialogs(i);
		
		return false;
	}
	
	private void showDialogs(int i){
		
		// A new dialog is built on every long press, and the field holds only the latest one.
		dialog = new CommonCustomDialog(this);
		// 设置标题
		dialog.setTitleInCenter();
		dialog.setDialogTitle("压缩机");
		// 设置内容
		dialog.setDialogContent("是否确定删除？");

		dialog.setBtnSelector(R.color.white, R.color.color_title,
				R.color.white);

		// The left button only closes the dialog; the right button deletes the entry.
		dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
		dialog.setRightBtnListener(new MyRightBtnClickListener(dialog,i));

		// 显示Dialog
		dialog.show();
	}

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

	private class MyRightBtnClickListener implements View.OnClickListener {

		private CommonCustomDialog dialog;
		private int i ;
		public MyRightBtnClickListener(CommonCustomDialog dialog,int i) {
			this.dialog = dialog;
			this.i = i ;
		}

		@Override
		public void onClick(View v) {
			
			// Because i is an int, remove(int) deletes by position; long-pressing the third row
			// removes index 2.
			jCompressorModelList.remove(i);
			adapter.notifyDataSetChanged(jCompressorModelList);
			dialog.dismiss();
		}
	}
	
    public static void startActivity(Activity activity,String delivName,String manageNo,List<JCompressorModel> jCompressorModelList) {
        Intent intent = new Intent(activity,AddYaShuJiActivity.class);
        intent.putExtra("delivName",delivName);
        intent.putExtra("manageNo",manageNo);
        // The cast is needed because Intent has no List overload, and it succeeds only when the
        // runtime list is Serializable, as ArrayList is.
        intent.putExtra("jCompressorModelList",(Serializable) jCompressorModelList);
        activity.startActivityForResult(intent,REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; leaving the form with back yields RESULT_CANCELED, so nothing is
        // added.
        if( requestCode == AddYaSuoJiZActivity.REQUESTCODE && resultCode == AddYaSuoJiZActivity.RESULTCODE ){
            addYaSuoJiZActivityReturnData(data);
        }
    }

    private void addYaSuoJiZActivityReturnData(Intent data) {
        JCompressorModel jCompressorModel = (JCompressorModel) data.getSerializableExtra("JCompressorModel");
        //如果没有数据，则需要先进行初始化
        if( jCompressorModelList == null ){
            jCompressorModelList = new ArrayList<>();
        }
        // The new record is appended, so it shows as the last row.
        jCompressorModelList.add(jCompressorModel);
        adapter.notifyDataSetChanged(jCompressorModelList);
    }

    private void returnActivityData() {
        Intent intent = new Intent();
        // If no list was passed in and nothing was added, the returned extra is null.
        intent.putExtra("jCompressorModelList",(Serializable) jCompressorModelList);
        this.setResult(RESULTCODE,intent);
        finish();
    }
}
