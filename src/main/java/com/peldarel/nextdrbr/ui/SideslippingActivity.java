/*
 * Shows a list of SideslippingModel items handed over by a caller and returns the tapped item's
 * fields as the activity result. Callers start it through the static startActivity, which packs
 * the title, the list, a position tag p and a mode string into the intent. initView unpacks them
 * and attaches the adapter, which fills each row only in mode "1". On a tap, returnActivity copies
 * five fields of the chosen item plus p into the result, sets RESULTCODE and finishes.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.model.SideslippingModel;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class SideslippingActivity extends BaseNextActivity implements AdapterView.OnItemClickListener {
    public static final int REQUESTCODE = 15;
    public static final int RESULTCODE = 15;
    private ListView lst_infomation;
    private SideslippingAdapter mAdapter;
    private List<SideslippingModel> listData;
    /**
     * Opaque tag from the caller, echoed back unchanged so the caller can tell which of its own
     * entries this pick belongs to; -1 when absent.
     */
    private int p = -1;
    private String chaozuoshu="1";
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        returnActivity(position);
    }
    /**
     * Reads the item at the tapped position of the same list the adapter shows, so list position
     * and data index match.
     */
    private void returnActivity(int postion){
        Intent intent =new Intent();
        intent.putExtra("NUMITEM1",listData.get(postion).getNUMITEM1());
        intent.putExtra("DISCR_NM",listData.get(postion).getDISCR_NM());
        intent.putExtra("DISCR_CD",listData.get(postion).getDISCR_CD());
        intent.putExtra("CHARRES1",listData.get(postion).getCHARRES1());
        intent.putExtra("NUMITEM2",listData.get(postion).getNUMITEM2());
        intent.putExtra("p",p);
        setResult(RESULTCODE,intent);
        finish();
    }
    public  static void  startActivity(Activity activity, String top, List<SideslippingModel> listData,int p,int requestCode,String chaozuoshu){
        Intent intent=new Intent(activity,SideslippingActivity.class);
        intent.putExtra("top",top);
        intent.putExtra("p",p);
        intent.putExtra("listData", (Serializable) listData);
        intent.putExtra("chaozuoshu",chaozuoshu);
        // A requestCode of -1 falls back to REQUESTCODE (15); any other value is used as given.
        if(requestCode==-1){
            activity.startActivityForResult(intent,REQUESTCODE);
        }else{
            activity.startActivityForResult(intent,requestCode);

        }

    }




    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_list_side_slipping;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getIntent().getStringExtra("top");
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
    }

    @Override
    protected void loadData() {
        initView();
    }
    private void initView(){
        // listData must be set before the adapter is built, because the adapter constructor hands
        // listData to CommonAdapter.
        p=getIntent().getIntExtra("p",-1);
        listData= (List<SideslippingModel>) getIntent().getSerializableExtra("listData");
        // getStringExtra returns null when no mode was sent, which replaces the default "1", so
        // rows then stay unfilled.
        chaozuoshu=getIntent().getStringExtra("chaozuoshu");
        lst_infomation=(ListView)findViewById(R.id.lst_infomation);
        mAdapter=new SideslippingAdapter();
        lst_infomation.setAdapter(mAdapter);
        lst_infomation.setOnItemClickListener(this);
    }
    class  SideslippingAdapter extends CommonAdapter<SideslippingModel>{


        public SideslippingAdapter() {
            super(SideslippingActivity.this,listData,R.layout.item_list_sarch);
        }

        @Override
        protected void convert(ViewHolder holder, SideslippingModel model, int position) {
            // Only mode "1" writes DISCR_NM into the row; in any other mode the row keeps its
            // layout text.
            if("1".equals(chaozuoshu)){
                holder.setText(R.id.txt_KINOUBUNRUIENCD,model.getDISCR_NM());

            }
        }
    }

}
