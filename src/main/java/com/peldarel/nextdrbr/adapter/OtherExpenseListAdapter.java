/*
 * Binds a list of other-expense models to rows. Each getView builds a fresh row showing the cost
 * name, type name, rate and benchmark rent. It attaches a change listener that writes the widget's
 * sum and entered text back into the model at that position. After binding, an optional OnItemData
 * callback set through setItemData receives the holder and position so the caller can wire extra
 * behaviour. updateItem replaces the list and refreshes.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.OtherExpenseModel;
import com.peldarel.nextdrbr.widget.EditTextAndTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherExpenseListAdapter extends BaseAdapter {
	
	

	private List<OtherExpenseModel> mDataList;
	private Context mContext;
	/**
	 * Reassigned on every getView, so it only ever refers to the holder of the most recently built
	 * row.
	 */
	private ViewHolder mViewHolder;
	
	private int mTouchItemPosition = -1;
	
	private OnItemData mOnItemData;

	public class ViewHolder{
		 public View refrigerantView;
		 public View spinnerLinView;
		 public TextView textLeixingqufenTxt;
		 public ImageView deleteImg;
		 public TextView spinnerTxt;
		 public EditTextAndTextView editTextAndTextView;
	}
	public OtherExpenseListAdapter(Context mContext, List<OtherExpenseModel> mDataList) {
		this.mContext = mContext;
		this.mDataList = mDataList;
	}
	
	public void updateItem(List<OtherExpenseModel> datas){
		this.mDataList = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// The recycled view is ignored and a new row is inflated each time, so every row gets its
		// own holder and its own listener tied to its position.
		view = LayoutInflater.from(mContext).inflate(R.layout.item_list_other_expens_add_new, null);
		mViewHolder = new ViewHolder();
		mViewHolder.deleteImg = (ImageView) view.findViewById(R.id.refrigerant_delete_image);
		mViewHolder.refrigerantView = (View) view.findViewById(R.id.linearString);
		mViewHolder.spinnerLinView = (View) view.findViewById(R.id.spinnerLin);
		mViewHolder.textLeixingqufenTxt = (TextView) view.findViewById(R.id.textLeixingqufen);
		mViewHolder.editTextAndTextView = (EditTextAndTextView) view.findViewById(R.id.editAndText);
		mViewHolder.spinnerTxt = (TextView) view.findViewById(R.id.spinnerString);
		
		mViewHolder.textLeixingqufenTxt.setText(mDataList.get(position).getCOST_NM());
		mViewHolder.spinnerTxt.setText(mDataList.get(position).getTYPE_KBN_NM());
		// A null rate is shown as "0".
		mViewHolder.editTextAndTextView.setPrice(mDataList.get(position).getRATE() == null ?"0":mDataList.get(position).getRATE());
		mViewHolder.editTextAndTextView.setEditTextContent(mDataList.get(position).getBENCHMARK_RENT());
       
		
		
		mViewHolder.editTextAndTextView.setOnDataChangeListener(new EditTextAndTextView.OnDataChangeListener() {
			
			@Override
			public void onDataChange(EditTextAndTextView editAndTextView) {
				// The same computed sum is stored as both UP_TAXINAMT and DEMAMT_TAXINAMT.
				mDataList.get(position).setUP_TAXINAMT(String.valueOf(editAndTextView.getSum()) );
				mDataList.get(position).setDEMAMT_TAXINAMT(String.valueOf(editAndTextView.getSum()) );
				mDataList.get(position).setBENCHMARK_RENT(editAndTextView.getEditTextContent().toString()) ;
			}
		});
		
		if (mOnItemData!=null) {
			mOnItemData.OnItemData(mViewHolder, position);
		}
		return view;
	}
	

	public void setItemData(OnItemData onItemData){
		this.mOnItemData = onItemData;
	}
	public interface OnItemData{
		
		public void OnItemData(ViewHolder mViewHolder ,final int position);
	}
	
	 
	 /**
	  * 匹配数字规则
	  */
	 private boolean isNumeric(String value){
		 if (value == null || "".equals(value)) {
			 return false;
		 }
		 // Accepts an optional leading minus, one or more digits and an optional fraction of 1 to
		 // 8 digits: "-12.5" matches, while "12." and ".5" do not.
		 Pattern pattern = Pattern.compile("^[-]?[0-9]+(\\.[0-9]{1,8})?$");
		 Matcher match=pattern.matcher(value);
		 return  match.matches();
	 }
	
}
