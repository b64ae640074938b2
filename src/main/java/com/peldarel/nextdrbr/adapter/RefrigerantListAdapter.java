/*
 * Shows refrigerant rows with a type name, an editable quantity and a tax-inclusive subtotal,
 * recycling row views through a holder kept in each view's tag. The quantity field's own tag holds
 * a map of its current TextWatcher and position. A rebinding can therefore remove the old watcher
 * before attaching one bound to the new position. A touch listener records the touched position so
 * focus can be restored. On a valid edit the watcher updates VOL and DEMAMT_TAXINAMT in the model
 * and sends the whole list to the Handler.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.JPrtsModel;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RefrigerantListAdapter extends BaseAdapter {

	private Context mContext;
	private List<JPrtsModel> mDataList;
	private ViewHolder mViewHolder;
	private boolean isFirst = true;
	/**
	 * Receives a message carrying the whole list each time a quantity edit is processed.
	 */
	private Handler mHandler;
	private OnItemData mOnItemData;
	/**
	 * Position of the last touched quantity field, used to give it focus again after the list
	 * refreshes; -1 means no field has been touched.
	 */
	private int mTouchItemPosition=-1;
	/**
	 * Tax rate that is added to 1 to get the multiplier for the tax-inclusive subtotal, e.g. 0.1
	 * gives 1.1.
	 */
	private double mTaxrates;

	public class ViewHolder{
		 public View refrigerantView;
		 public TextView refrigerantTypeTxt;
		 public ImageView deleteImg;
		 public EditText countEdt;
		 public TextView subtotalTxt;
	}
	public RefrigerantListAdapter(Context mContext, List<JPrtsModel> mDataList, Handler mHandler, double taxrates) {
		this.mContext = mContext;
		this.mDataList = mDataList;
		this.mHandler=mHandler;
		this.mTaxrates=taxrates;
	}
	
	public void updateItem(List<JPrtsModel> datas){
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
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_refrigerant_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.deleteImg = (ImageView) view.findViewById(R.id.refrigerant_delete_image);
			mViewHolder.refrigerantView = (View) view.findViewById(R.id.refrigerant_view);
			mViewHolder.refrigerantTypeTxt = (TextView) view.findViewById(R.id.textLengMeiZhongLei);
			mViewHolder.countEdt = (EditText) view.findViewById(R.id.edtMachinesOne);
			mViewHolder.subtotalTxt = (TextView) view.findViewById(R.id.textLengmeifei);
			//给EditView设置触摸监听，记录触摸的位置
			mViewHolder.countEdt.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// After binding, the tag is a map holding the position; returning false lets
					// the EditText still handle the touch itself.
					if (v.getTag() != null) {
						Map tag = (Map) v.getTag();
						if (tag.containsKey("position")) {
							mTouchItemPosition = (int) tag.get("position");
						}
					}
					return false;
				}
			});

			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		//把原先的监听删掉
		if (mViewHolder.countEdt.getTag() != null) {
			// If the watcher from the row's previous binding stayed attached, the setText below
			// would fire it and write the new row's text into the old position's model.
			Map tag = (Map) mViewHolder.countEdt.getTag();
			if (tag.containsKey("watcher")) {
				if (tag.get("watcher") instanceof TextWatcher) {
					TextWatcher watcher = (TextWatcher) tag.get("watcher");
					mViewHolder.countEdt.removeTextChangedListener(watcher);
				}
			}
		}
		mViewHolder.refrigerantTypeTxt.setText(mDataList.get(position).getDIV_NM());
		mViewHolder.countEdt.setText(mDataList.get(position).getVOL());
		mViewHolder.subtotalTxt.setText(mDataList.get(position).getDEMAMT_TAXINAMT());
		mViewHolder.countEdt.setTag(position);
		final TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Acts only when DEM_UP is non-null and differs from the typed text; otherwise the
				// edit is not saved.
				if (mDataList.get(position).getDEM_UP() != null && !mDataList.get(position).getDEM_UP().equals(s.toString())) {
					//判断数据是否有效数据类型
					if (isNumeric(s.toString())&&isNumeric(mDataList.get(position).getDEM_UP())){
				// The quantity is multiplied by DEM_UP, then by (1 + tax rate), and the result is
				// passed to Arith.round. For example, DEM_UP "100", input "3" and rate 0.1 give
				// 300, then 330.
				double demandCount = Utils.strToDouble(mDataList.get(position).getDEM_UP());
				double inputCount = Utils.strToDouble(s.toString());
				double vol = Arith.mul(demandCount, inputCount);
				//数量按输入的文本保存
				String volString = "";
				// For example, "3" is stored as "3", while "2.0" stays "2.0" so typing can continue.
				volString = s.toString();
				//计算小计
				String demamT_TAXINAMT = Arith.round(Arith.mul(Utils.strToDouble(Double.toString(vol)), Arith.add(1, mTaxrates)));
				//更新数量
				mDataList.get(position).setVOL(volString);
				//更新小计
				mDataList.get(position).setDEMAMT_TAXINAMT(demamT_TAXINAMT);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("mDataList",(Serializable) mDataList);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				// Refreshing rebinds every row; the touch position recorded above lets the edited
				// field regain focus.
				notifyDataSetChanged();
					}else{
						// Invalid input clears quantity and subtotal and still notifies the
						// handler, but skips notifyDataSetChanged, so the field keeps what the
						// user typed.
						mDataList.get(position).setVOL("");
						mDataList.get(position).setDEMAMT_TAXINAMT("");
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mDataList",(Serializable) mDataList);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
			}		
			}
		};
		mViewHolder.countEdt.addTextChangedListener(watcher);
		Map<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("watcher", watcher);
		mMap.put("position", position);
		// Replaces the plain position tag set above with the map that the touch listener and the
		// next rebinding read.
		mViewHolder.countEdt.setTag(mMap);
		//控制EditView编辑状态
		if (mTouchItemPosition == position) {
			// The cursor goes to the end so typing continues after the existing text.
			mViewHolder.countEdt.requestFocus();
			mViewHolder.countEdt.setSelection(mViewHolder.countEdt.getText().length());
		} else {
			mViewHolder.countEdt.clearFocus();
		}
		if(position == 0) {
			// The first row's delete icon is hidden, so that row offers no delete action.
			mViewHolder.deleteImg.setVisibility(View.INVISIBLE);
		}else {
			mViewHolder.deleteImg.setVisibility(View.VISIBLE);
		}
		
		// Called without a null check, so setItemData must be called before the list is displayed.
		mOnItemData.OnItemData(mViewHolder, position);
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
		 Pattern pattern = Pattern.compile("^[-]?[0-9]+(\\.[0-9]{1,8})?$");
		 Matcher match=pattern.matcher(value);
		 return  match.matches();
	 }
	 	
}
