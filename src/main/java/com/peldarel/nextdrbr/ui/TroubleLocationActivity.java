/*
 * Shows a searchable pick list of fault locations, fault states or progress entries, chosen by the
 * resultCode extra, and hands a FaultListModel for the tapped row back through
 * IntentUtil.goReturnTo. With a network connection, an ArrayListAdapter is bound over dataList,
 * and loadData fetches the list, shows it, and rewrites the matching local table from the same
 * JSON. Offline, myAdapter shows rows read from the local tables. Both modes share the search box:
 * every text change posts eChanged, which rebuilds the shown rows from prgList, locationList or
 * stateList, the snapshots of the local tables that are refreshed after each successful download.
 */
package com.peldarel.nextdrbr.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.FaultListModel;
import com.peldarel.nextdrbr.model.LocationModel;
import com.peldarel.nextdrbr.model.ProgressModel;
import com.peldarel.nextdrbr.model.StateModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class TroubleLocationActivity extends BaseNextActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Rows shown by the online adapter. onItemClick indexes it by position, and getmDataSub clears
	 * and refills it on each search.
	 */
	private List<FaultListModel> dataList;
	/**
	 * Full snapshots of the local tables, filled in initComponents and replaced after a successful
	 * download. Both filter methods read their rows from these lists.
	 */
	private List<ProgressModel> prgList = new ArrayList<ProgressModel>();
	private List<LocationModel> locationList = new ArrayList<LocationModel>();
	private List<StateModel> stateList = new ArrayList<StateModel>();
	
	private ArrayListAdapter<FaultListModel> adapter;
	/**
	 * 11 selects location data, 12 state data and 13 progress data throughout. Any other value
	 * gives an empty title, no fetch and, offline, an empty list.
	 */
	private int resultCode;
	private ListView listView;

	/**
	 * Created with the activity; afterTextChanged posts eChanged here, so filtering runs as a
	 * later message and not inside the watcher callback.
	 */
	Handler myHandler = new Handler();
	/**
	 * Decides which list to filter. When the network adapter exists, it filters dataList.
	 * Otherwise it filters the offline End lists through myAdapter.
	 */
	Runnable eChanged = new Runnable() {

		@Override
		public void run() {
			// Reads the box when the runnable runs, not when it was posted.
			String data = eSearch.getText().toString();

			// Both branches take the same path whenever adapter exists. Only an offline start,
			// where setDbData left adapter null, reaches getDBSub.
			if (Utils.isNetWorkConnected(TroubleLocationActivity.this) && adapter != null) {
				getmDataSub(dataList, data);
				adapter.notifyDataSetChanged();
			} else {

				if (adapter != null) {
					getmDataSub(dataList, data);
					adapter.notifyDataSetChanged();
				} else {
					getDBSub(data);
					myadapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Filtered rows for offline mode. myAdapter draws them and the setDbData click listener
	 * indexes them by position, so both see the same order.
	 */
	private List<ProgressModel> proEndList = new ArrayList<ProgressModel>();
	private List<LocationModel> locEndList = new ArrayList<LocationModel>();
	private List<StateModel> staEndList = new ArrayList<StateModel>();
	private myAdapter myadapter;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_list_trouble_location;
	}

	@Override
	protected int getTitleBarId() {
		return -1;
	}

	@Override
	protected String getActivityTitle() {
		// This is the only place resultCode is assigned. If the int extra is missing, getInt
		// yields 0, which matches none of the branches.
		resultCode = getIntent().getExtras().getInt("resultCode");
		// 判断由哪个按钮点击调用的该界面
		if (resultCode == 11) {// 故障部位
			return "\u6545\u969c\u90e8\u4f4d";
		} else if (resultCode == 12) {// 故障状态
			return "\u6545\u969c\u72b6\u6001";
		} else if (resultCode == 13) {// 进度
			return "\u8fdb\u5ea6";
		}
		return "";
	}

	@Override
	protected void initComponents() {

		setTitleControlsInfo();
		// Loaded in both modes because searches always filter these lists, even when the shown
		// rows came from the network.
		prgList = NextApplication.getDB().findAll(ProgressModel.class);
		locationList = NextApplication.getDB().findAll(LocationModel.class);
		stateList = NextApplication.getDB().findAll(StateModel.class);
		// Starts empty; the online list stays blank until a loader's success callback fills it.
		dataList = new ArrayList<FaultListModel>();
		listView = (ListView) findViewById(R.id.lst_infomation);

		if (Utils.isNetWorkConnected(TroubleLocationActivity.this)) {
			// 查询网络
			setNetData();
		} else {
			// 查询数据库
			setDbData();
		}
		// eChanged picks its filter path by whether setNetData has set adapter.
		setEtextSearchChanged();

	}

	private void setNetData() {
		adapter = new ArrayListAdapter<FaultListModel>(
				TroubleLocationActivity.this, R.layout.item_list_trouble_location,
				dataList) {
			public void fillView(ViewGroup parent, View view,
					FaultListModel item, int position) {
				// Progress rows show the PROG fields; the other two kinds show the DISCR fields.
				// The code is bracketed, e.g. code A01 is shown as [A01].
				if (resultCode == 13) {
					TextViewUtil.setText(view, R.id.txt_trouble_location,
							item.getPROG_NM());
					TextViewUtil.setText(view, R.id.txt_trouble_location_code, "["
							+ item.getPROG_CD() + "]");
				} else {
					TextViewUtil.setText(view, R.id.txt_trouble_location,
							item.getDISCR_NM());
					TextViewUtil.setText(view, R.id.txt_trouble_location_code, "["
							+ item.getDISCR_CD() + "]");
				}

			}
		};
		listView.setAdapter(adapter);
		// Taps go to the activity's own onItemClick, which returns dataList at the tapped
		// position.
		listView.setOnItemClickListener(this);
	}

	private void setDbData() {
		// Rereads the tables so the offline list starts with every row before any search narrows
		// it.
		proEndList = NextApplication.getDB().findAll(ProgressModel.class);
		locEndList = NextApplication.getDB().findAll(LocationModel.class);
		staEndList = NextApplication.getDB().findAll(StateModel.class);
		myadapter = new myAdapter();
		listView.setAdapter(myadapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long id) {
				
				// A new FaultListModel is built so the caller gets the same type as in online
				// mode, with only the fields for this kind copied in.
				FaultListModel item = new FaultListModel();
				if (resultCode == 11) {
					LocationModel location = locEndList.get(arg2);
					item.setDISCR_NM(location.getDISCR_NM());
					item.setDISCR_CD(location.getDISCR_CD());
					
					IntentUtil.goReturnTo(TroubleLocationActivity.this, resultCode,
							item);
				} else if (resultCode == 12) {
					
					StateModel state = staEndList.get(arg2);
					item.setDISCR_NM(state.getDISCR_NM());
					item.setDISCR_CD(state.getDISCR_CD());
					
					IntentUtil.goReturnTo(TroubleLocationActivity.this, resultCode,
							item);
				} else if (resultCode == 13) {
					
					ProgressModel progress = proEndList.get(arg2);
					item.setPROG_NM(progress.getPROG_NM());
					item.setPROG_CD(progress.getPROG_CD());
					// Only progress selections carry CPLUNFKBN and REQUIRED_KBN back to the caller.
					item.setCPLUNFKBN(progress.getCPLUNFKBN());
					item.setREQUIRED_KBN(progress.getREQUIRED_KBN());
					
					IntentUtil.goReturnTo(TroubleLocationActivity.this, resultCode,
							item);
				}else{
					// An unknown kind closes the screen without calling goReturnTo.
					TroubleLocationActivity.this.finish();
				}
			}
		});
	}

	@Override
	protected void loadData() {
		// Offline, nothing is fetched and the rows from setDbData stay as they are.
		if (Utils.isNetWorkConnected(TroubleLocationActivity.this)) {
			// 判断由哪个按钮点击调用的该界面
			if (resultCode == 11) {// 故障部位
				loadTroubleLocationData();
			} else if (resultCode == 12) {// 故障状态
				loadTroubleStateData();
			} else if (resultCode == 13) {// 进度
				loadProgressData();
			}
		}

	}

	/**
	 * 获取进度数据
	 */
	private void loadProgressData() {
		// The dialog is shown before the request and dismissed first in both callbacks.
		showProgressDialog(
				"",
				"\u6b63\u5728\u52a0\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
		// All three loaders call the same endpoint helper with different keys and read the
		// faultProgList array from the response.
		DKHttpClientUtil.getFaultProgList("1",
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
						String rawResponse, Object response) {
						dissmissProgressDialog();
						try {
							// The same response is parsed twice: as FaultListModel for display,
							// then as ProgressModel for the local table.
							List<FaultListModel> listItems = JSONUtil
									.parseArray(FaultListModel.class,
											rawResponse, "faultProgList");
							dataList.clear();
							dataList.addAll(listItems);
							adapter.notifyDataSetChanged();

							// 从网络json数据转为List<进度> 类型对象
							@SuppressWarnings("static-access")
							List<ProgressModel> loginresultDBLocation = JSONUtil
									.parseArray(ProgressModel.class,
											rawResponse, "faultProgList");
							// A null second parse leaves the table and prgList untouched.
							// Otherwise the table is wiped and rewritten, so it holds only the
							// latest download.
							if (loginresultDBLocation != null) {
								// 清除进度表，并把从网络层获取的进度信息存入，并复制到List中
								NextApplication.getDB().cleanTable(
										ProgressModel.class);
								for (ProgressModel tb_plan : loginresultDBLocation) {
									NextApplication.getDB().save(tb_plan);
								}
								// Refreshed from the table so later searches filter the downloaded
								// rows.
								prgList = NextApplication
										.getDB()
										.findAll(ProgressModel.class);
							}

						} catch (JSONException e) {
							// If the second parse throws, the shown list is already updated but
							// the table and prgList are not.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String rawResponse, Object response) {
						// On failure, dataList and the tables keep their previous contents; only a
						// toast is shown.
						dissmissProgressDialog();
						ToastUtil.show(
								TroubleLocationActivity.this,
								"\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
					}

				});
	}

	/**
	 * 获取故障部位
	 */
	private void loadTroubleLocationData() {
		showProgressDialog(
				"",
				"\u6b63\u5728\u52a0\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
		// Same flow as loadProgressData, with the key SS032 and LocationModel for the table.
		DKHttpClientUtil.getFaultProgList("SS032",
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawResponse, Object response) {
						dissmissProgressDialog();
						try {
							List<FaultListModel> listItems = JSONUtil
									.parseArray(FaultListModel.class,
											rawResponse, "faultProgList");
							dataList.clear();
							dataList.addAll(listItems);
							adapter.notifyDataSetChanged();

							// 从网络json数据转为List<部位> 类型对象
							@SuppressWarnings("static-access")
							List<LocationModel> loginresultDBLocation = JSONUtil
									.parseArray(LocationModel.class,
											rawResponse, "faultProgList");
							if (loginresultDBLocation != null) {
								// 清除部位表，并把从网络层获取的部位信息存入，并复制到List中
								NextApplication.getDB().cleanTable(
										LocationModel.class);
								for (LocationModel tb_plan : loginresultDBLocation) {
									NextApplication.getDB().save(tb_plan);
								}
								// Refreshed so later searches in location mode filter the newly
								// saved rows.
								locationList = NextApplication
										.getDB()
										.findAll(LocationModel.class);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String rawResponse, Object response) {
						dissmissProgressDialog();
						ToastUtil.show(
								TroubleLocationActivity.this,
								"\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
					}

				});
	}

	/**
	 * 获取故障状态
	 */
	private void loadTroubleStateData() {
		showProgressDialog(
				"",
				"\u6b63\u5728\u52a0\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
		// Same flow as loadProgressData, with the key SS033 and StateModel for the table.
		DKHttpClientUtil.getFaultProgList("SS033",
				new BaseHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawResponse, Object response) {
						dissmissProgressDialog();
						try {
							List<FaultListModel> listItems = JSONUtil
									.parseArray(FaultListModel.class,
											rawResponse, "faultProgList");
							dataList.clear();
							dataList.addAll(listItems);
							adapter.notifyDataSetChanged();

							// 从网络json数据转为List<状态> 类型对象
							@SuppressWarnings("static-access")
							List<StateModel> loginresultDBLocation = JSONUtil
									.parseArray(StateModel.class,
											rawResponse, "faultProgList");
							if (loginresultDBLocation != null) {
								// 清除状态表，并把从网络层获取的状态信息存入，并复制到List中
								NextApplication.getDB().cleanTable(
										StateModel.class);
								for (StateModel tb_plan : loginresultDBLocation) {
									NextApplication.getDB().save(tb_plan);
								}
								stateList = NextApplication
										.getDB()
										.findAll(StateModel.class);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String rawResponse, Object response) {
						dissmissProgressDialog();
						ToastUtil.show(
								TroubleLocationActivity.this,
								"\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {

		// The adapter draws dataList in order, so arg2 maps to the same row. After a search, that
		// row is the filtered one.
		IntentUtil.goReturnTo(TroubleLocationActivity.this, resultCode,
				dataList.get(arg2));
	}

	private EditText eSearch;
	private ImageView ivDeleteText;

	private void setEtextSearchChanged() {

		eSearch = (EditText) findViewById(R.id.edt_search);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides this icon and refilters
				// with an empty query, restoring every row.
				eSearch.setText("");
			}
		});
		eSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
				// Posted on every change, including the change to empty.
				myHandler.post(eChanged);
			}
		});
	}

	/**
	 * Clears all three End lists, then refills only the one for resultCode, so the other two stay
	 * empty.
	 */
	private void getDBSub(String data) {
		int i = 0;
		proEndList.clear();
		locEndList.clear();
		staEndList.clear();
		if (resultCode == 13) {
			for (i = 0; i < prgList.size(); i++) {
				// Matches the code followed by the name with a case-sensitive contains. E.g. code
				// P01 and name Done give P01Done, which the query 1D matches. An empty query
				// matches every row.
				String strChkName = prgList.get(i).getPROG_CD()
						+ prgList.get(i).getPROG_NM();
				if (strChkName.contains(data)) {
					// Copies each matching row and keeps CPLUNFKBN and REQUIRED_KBN, so the
					// offline click handler can return them.
					ProgressModel progList = new ProgressModel();
					progList.setDISCR_CD(prgList.get(i).getDISCR_CD());
					progList.setDISCR_NM(prgList.get(i).getDISCR_NM());
					progList.setPROG_CD(prgList.get(i).getPROG_CD());
					progList.setPROG_NM(prgList.get(i).getPROG_NM());
					progList.setCPLUNFKBN(prgList.get(i).getCPLUNFKBN());
					progList.setREQUIRED_KBN(prgList.get(i).getREQUIRED_KBN());
					proEndList.add(progList);
				}
			}
		} else if (resultCode == 11) {
			for (i = 0; i < locationList.size(); i++) {
				String strChkName = locationList.get(i).getDISCR_CD()
						+ locationList.get(i).getDISCR_NM();
				if (strChkName.contains(data)) {
					LocationModel locList = new LocationModel();
					locList.setDISCR_CD(locationList.get(i).getDISCR_CD());
					locList.setDISCR_NM(locationList.get(i).getDISCR_NM());
					locList.setPROG_CD(locationList.get(i).getPROG_CD());
					locList.setPROG_NM(locationList.get(i).getPROG_NM());
					locEndList.add(locList);
				}
			}
		} else if (resultCode == 12) {
			for (i = 0; i < stateList.size(); i++) {
				String strChkName = stateList.get(i).getDISCR_CD()
						+ stateList.get(i).getDISCR_NM();
				if (strChkName.contains(data)) {
					StateModel staList = new StateModel();
					staList.setDISCR_CD(stateList.get(i).getDISCR_CD());
					staList.setDISCR_NM(stateList.get(i).getDISCR_NM());
					staList.setPROG_CD(stateList.get(i).getPROG_CD());
					staList.setPROG_NM(stateList.get(i).getPROG_NM());
					staEndList.add(staList);
				}
			}
		}
	}

	/**
	 * eChanged passes dataList as mData, so the clear and the adds hit the same list. Rows are
	 * rebuilt from the local snapshots, so after any search, including an empty one, the
	 * downloaded rows are replaced by rows made from the tables.
	 */
	private void getmDataSub(List<FaultListModel> mData, String data) {
		int i = 0;
		dataList.clear();
		if (resultCode == 13) {
			for (i = 0; i < prgList.size(); i++) {
				String strChkName = prgList.get(i).getPROG_CD()
						+ prgList.get(i).getPROG_NM();
				if (strChkName.contains(data)) {
					// Logs each progress match at error level; the other two branches do not log.
					Log.e("getmDataSub", "strChkName: " + strChkName
							+ " data: " + data);
					FaultListModel progList = new FaultListModel();
					progList.setDISCR_CD(prgList.get(i).getDISCR_CD());
					progList.setDISCR_NM(prgList.get(i).getDISCR_NM());
					progList.setPROG_CD(prgList.get(i).getPROG_CD());
					progList.setPROG_NM(prgList.get(i).getPROG_NM());
					progList.setCPLUNFKBN(prgList.get(i).getCPLUNFKBN());
					progList.setREQUIRED_KBN(prgList.get(i).getREQUIRED_KBN());
					mData.add(progList);
				}
			}
		} else if (resultCode == 11) {
			for (i = 0; i < locationList.size(); i++) {
				String strChkName = locationList.get(i).getDISCR_CD()
						+ locationList.get(i).getDISCR_NM();
				if (strChkName.contains(data)) {
					// Location and state matches are converted to FaultListModel so onItemClick
					// can return them unchanged.
					FaultListModel locList = new FaultListModel();
					locList.setDISCR_CD(locationList.get(i).getDISCR_CD());
					locList.setDISCR_NM(locationList.get(i).getDISCR_NM());
					locList.setPROG_CD(locationList.get(i).getPROG_CD());
					locList.setPROG_NM(locationList.get(i).getPROG_NM());
					mData.add(locList);
				}
			}
		} else if (resultCode == 12) {
			for (i = 0; i < stateList.size(); i++) {
				String strChkName = stateList.get(i).getDISCR_CD()
						+ stateList.get(i).getDISCR_NM();
				if (strChkName.contains(data)) {
					FaultListModel staList = new FaultListModel();
					staList.setDISCR_CD(stateList.get(i).getDISCR_CD());
					staList.setDISCR_NM(stateList.get(i).getDISCR_NM());
					staList.setPROG_CD(stateList.get(i).getPROG_CD());
					staList.setPROG_NM(stateList.get(i).getPROG_NM());
					mData.add(staList);
				}
			}
		}
	}

	/**
	 * Offline adapter over whichever End list resultCode selects; getDBSub refills those lists
	 * before each notifyDataSetChanged.
	 */
	class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Null checks return 0 instead of failing, and an unrecognised resultCode shows no
			// rows.
			if (resultCode == 13) {
				return proEndList != null ? proEndList.size() : 0;
			} else if (resultCode == 11) {
				return locEndList != null ? locEndList.size() : 0;
			} else if (resultCode == 12) {
				return staEndList != null ? staEndList.size() : 0;
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int arg0) {
			// Neither getItem nor getItemId is used by the offline click listener, which reads the
			// End lists by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Reuses the recycled row view when one is passed and inflates the row layout only
			// otherwise.
			if (arg1 == null) {
				arg1 = View.inflate(TroubleLocationActivity.this,
						R.layout.item_list_trouble_location, null);
			}
			// Same field choice and bracketed code as the online fillView, so both modes look
			// alike.
			if (resultCode == 13) {
				TextViewUtil.setText(arg1, R.id.txt_trouble_location,
						proEndList.get(arg0).getPROG_NM());
				TextViewUtil.setText(arg1, R.id.txt_trouble_location_code, "["
						+ proEndList.get(arg0).getPROG_CD() + "]");
			} else if (resultCode == 11) {
				TextViewUtil.setText(arg1, R.id.txt_trouble_location,
						locEndList.get(arg0).getDISCR_NM());
				TextViewUtil.setText(arg1, R.id.txt_trouble_location_code, "["
						+ locEndList.get(arg0).getDISCR_CD() + "]");
			} else if (resultCode == 12) {
				TextViewUtil.setText(arg1, R.id.txt_trouble_location,
						staEndList.get(arg0).getDISCR_NM());
				TextViewUtil.setText(arg1, R.id.txt_trouble_location_code, "["
						+ staEndList.get(arg0).getDISCR_CD() + "]");
			}
			return arg1;
		}

	}

}
