/*
 * Lists Bluetooth devices, lets the user run a timed discovery, and on a tap either opens the
 * print screen for a bonded device or starts bonding with it. At start, searchBluetooth fills the
 * list with bonded devices whose names contain SJEZ, XXEZ or T9. The searchDevices receiver is
 * registered in initViews and onRestart and unregistered in onStop and onDestroy; it appends
 * discovered devices and rewrites rows when a bond state changes. Every row is built as "name
 * (label)\naddress", and onItemClick parses rows back by character position. A background thread
 * steps the progress bar through myMessageHandler and ends discovery after twelve 1.5-second
 * steps.
 */
package com.peldarel.nextdrbr.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.bluetooth_util.BluetoothAdapters;
import com.peldarel.nextdrbr.bluetooth_util.IBluetooth;
import com.peldarel.nextdrbr.model.BuetoothModel;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.makeapp.android.util.ViewUtil;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BtConfigActivity extends BaseNextActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private final static String TAG = "BtConfigActivity";
	private BluetoothAdapter btAdapter;
	private ListView lvBtReceivingResult;
	private Button btSearch;
	private BluetoothDevice btDevice;
	private ProgressBar pbSearchTime ;
	private ArrayAdapter<String> mPairedDevList ;
	private TextView empty;
	private int    progress_vol = 0;
	private boolean  pairingFlg= false;
	private BuetoothModel bm;
	private boolean isTemporaryPrint;

	private IBluetooth icp;
	private CommonCustomDialog dialog;
	private String remark;

	private int doIdx = 0;
	/**
	 * Backing list of mPairedDevList, so adapter calls and direct edits change the same rows; each
	 * direct edit must be followed by notifyDataSetChanged.
	 */
	private List<String> lstDevices = new ArrayList<String>();
	/**
	 * Device addresses, appended whenever a row is appended to lstDevices.
	 */
	private List<String> lstDevAddr = new ArrayList<String>();
	
	private static long lastClickTime ;

	/**
	 * Handles ACTION_FOUND by appending matching devices, and ACTION_BOND_STATE_CHANGED by
	 * rewriting the device's row in place; every received broadcast then ends with filterList.
	 */
	BroadcastReceiver searchDevices = new BroadcastReceiver() {  
		@Override 
		public void onReceive(Context context, Intent intent) { 
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String str = btDevice.getName();
				if (str != null) {
					// The empty branch drops devices whose names contain none of the three
					// substrings; devices with a null name are dropped one level up.
					if (!str.contains("SJEZ") && !str.contains("XXEZ") && !str.contains("T9")) {

					} else {
						if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							String aa = btDevice.getName() + "  (" + "已配对" + ")\n" + btDevice.getAddress();
							lstDevices.add(aa);
							lstDevAddr.add(btDevice.getAddress());
							mPairedDevList.notifyDataSetChanged();
						} else {
							String str1 = btDevice.getName() + "  (" + "未配对" + ")\n" + btDevice.getAddress();
							lstDevices.add(str1);
							lstDevAddr.add(btDevice.getAddress());
							mPairedDevList.notifyDataSetChanged();
						}
					}
				}

			}else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

				BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String macName = btDevice.getName();
				bluetoothJudgement(btDevice,macName);

			}
			filterList();
		}

		private void filterList() {
			// Removes rows whose full strings are identical, but the rebuilt list takes the set's
			// iteration order, so rows may change position after any broadcast.
			HashSet hashSet = new HashSet(lstDevices);//这里会去掉重复的设备名称和地址
			lstDevices.clear();
			lstDevices.addAll(hashSet);
			mPairedDevList.notifyDataSetChanged();
			// The list view shows empty whenever it has no rows, so this text appears only after a
			// broadcast leaves the list empty.
			if(lstDevices.size() == 0){
				empty.setText("没有找到设备");
			}
		}
	};


	@Override
	protected int getTitleBarId() {
		return -1;
	}

	/**
	 * initViews must run first, because initData attaches listeners to the views it looks up.
	 */
	protected void loadData(){
		initViews();
		initData();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
		// Registers the receiver again because onStop unregistered it, then adds bonded devices
		// that are not yet listed.
		registerBroadcastReceiver();
		filterRepeat();
	}

	private void initViews(){
		icp = new BluetoothAdapters();
		btAdapter = icp.getBlutoothAdapter();
		btSearch = (Button) findViewById(R.id.btSearch);
		pbSearchTime = (ProgressBar)findViewById(R.id.pbSearchTime) ;
		lvBtReceivingResult = (ListView) findViewById(R.id.btLVReceivingResult);
		pbSearchTime.setVisibility(View.INVISIBLE);
		mPairedDevList = new ArrayAdapter<String>(this, R.layout.device_item_bt,lstDevices);
		lvBtReceivingResult.setAdapter(mPairedDevList);
		empty = (TextView) findViewById(R.id.empty);
		lvBtReceivingResult.setEmptyView(empty);

		ViewUtil.setViewOnClickListener(this, R.id.btGRZP, this);
		ViewUtil.setViewVisibility(this,R.id.title_bar_left_layout,View.GONE);

		searchBluetooth();
		registerBroadcastReceiver();

	}

	/**
	 * Adds each bonded device whose exact row string is not yet listed; unlike searchBluetooth, it
	 * does not filter by name.
	 */
	private void filterRepeat() {
		Object[] bondedDeviceArray = btAdapter.getBondedDevices().toArray();
		//添加已配对的设备

		for (int i = 0; i < bondedDeviceArray.length; i++) {
			BluetoothDevice bd = (BluetoothDevice) bondedDeviceArray[i];
			String aa = bd.getName() + "  (" + (bd.getBondState() == BluetoothDevice.BOND_BONDED ? "已配对" : "未配对") + ")\n" + bd.getAddress();
			// The match is on the whole row, label included, so a device already listed under a
			// different label gets a second row.
			int j  = lstDevices.indexOf(aa);//看列表中是否已经有了
			if(j != -1)
				continue;
			else {
				lstDevices.add(aa);
				lstDevAddr.add(bd.getAddress());
				mPairedDevList.notifyDataSetChanged();
			}
		}
	}


	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		//注册广播  
		registerReceiver(searchDevices, intentFilter);
	}


	private void initData(){
		btSearch.setOnClickListener(this);
		lvBtReceivingResult.setOnItemClickListener(this);
		bm = (BuetoothModel)this.getIntent().getSerializableExtra("BuetoothModel");
		isTemporaryPrint = this.getIntent().getBooleanExtra("isTemporaryPrint",false);
		remark = this.getIntent().getStringExtra("remark");
		Logger.i(TAG,"进入BtConfigActivity的时候冷媒费RA_AMT---"+bm.getRA_AMT()+"\n"+"作业费WORK_AMT---"+bm.getWORK_AMT());

	}

	//注册监听
	@Override
	public void onClick(View v) {
		// The search button stays disabled and grey until the finish message (264) enables it and
		// turns it blue again.
		if (v.getId() == R.id.btSearch) {
			discovry_do();
			btSearch.setEnabled(false);
			btSearch.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_gray));
		}else if(v.getId() == R.id.btGRZP){
			PictureParticularsDisplayActivity.startActivity(this,bm.getDelivName(),bm.getManageNo());
		}
	}
	/**
	 * 设备查找
	 */
	private void discovry_do(){
		// Clearing through the adapter empties lstDevices, since the adapter was built on that
		// list.
		mPairedDevList.clear();
		mPairedDevList.notifyDataSetChanged();
		empty.setText("");
		pbSearchTime.setVisibility(View.VISIBLE);
		pbSearchTime.setMax(120);
		pbSearchTime.setProgress(0);
		// Any running scan is cancelled first so that startDiscovery begins a new one.
		if(btAdapter.isDiscovering())
			btAdapter.cancelDiscovery();
		btAdapter.startDiscovery();
		changeProgressBar();
		// The bonded devices removed by the clear above are added back at once, without waiting
		// for discovery.
		filterRepeat();
	}
	/**
	 * 蓝牙设备搜索显示条
	 */
	//进度条刷新
	private void changeProgressBar() {
		new Thread(new Runnable(){
			public void run() {
				// Step i sets progress_vol to (i+1)*10 and then sleeps 1.5 s, so steps 0 to 10
				// post 265 with values 10 to 110 out of a maximum of 120. Step 11, about 18 s in,
				// posts 264 instead, and a true pairingFlg ends the loop the same way at the next
				// step. Exceptions are printed and the loop goes on.
				for (int i = 0; i < 12; i++) {
					try {
						progress_vol = (i + 1) * 10;
						Thread.sleep(1500);
						if (i == 11 || pairingFlg) {
							Message msg = new Message();
							msg.what = 264;
							myMessageHandler.sendMessage(msg);
							return;
						} else {
							Message msg = new Message();
							msg.what = 265;
							myMessageHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Created without a Looper while the activity is constructed, so it runs on the main thread
	 * and may touch the views.
	 */
	Handler myMessageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 265:
					if (!Thread.currentThread().isInterrupted()) {
						pbSearchTime.setProgress(progress_vol);
					}
					break;
				// Ends a search: resets pairingFlg, hides the bar, stops discovery and restores
				// the blue, enabled search button.
				case 264:
					pairingFlg = false;
					pbSearchTime.setVisibility(View.GONE);
					btSearch.setEnabled(true);
					btAdapter.cancelDiscovery();
					Thread.currentThread();
					Thread.interrupted();
					btSearch.setEnabled(true);
					btSearch.setBackground(getResources().getDrawable(R.drawable.btn_bg_common_shape_blue));
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};


	/**
	 * Every device here comes from the bonded set, so every row it adds is labelled as paired.
	 */
	private void searchBluetooth() {
		mPairedDevList.clear();
		Set<BluetoothDevice> pairedDevices = btAdapter
				.getBondedDevices();

		if (pairedDevices.size() > 0) {
			Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
			while (iterator.hasNext()) {
				BluetoothDevice device = (BluetoothDevice) iterator.next();
				if (device.getName() == null)
					continue;
				if (!device.getName().contains("SJEZ") && !device.getName().contains("XXEZ") && !device.getName().contains("T9"))
					continue;
				mPairedDevList.add(device.getName() + "  (" + "已配对" + ")" + "\n" + device.getAddress());
			}
		}
	}

	/**
	 * Replaces the row whose address matches the device, so its state label changes in place; an
	 * unlisted device is appended.
	 */
	private void judgementList(BluetoothDevice btDevice, String str) {
		// A null name or a name without the three substrings leaves the list unchanged.
		if (str != null) {
			if (!str.contains("SJEZ") && !str.contains("XXEZ") && !str.contains("T9")) {

			} else {
				String attach = btDevice.getName() + "  (" + (btDevice.getBondState() == BluetoothDevice.BOND_BONDED ? "已配对" : "未配对") + ")\n" + btDevice.getAddress();
				int devIdx = -1;
				for (int i = 0; i < lstDevices.size(); i++) {
					if (lstDevices.get(i).endsWith("\n" + btDevice.getAddress())) {
						devIdx = i;
						break;
					}
				}
				if (devIdx != -1) {
					lstDevices.set(devIdx, attach);
				} else {
					lstDevices.add(attach);
				}
				if (lstDevAddr.indexOf(btDevice.getAddress()) == -1) {
					lstDevAddr.add(btDevice.getAddress());
				}
				mPairedDevList.notifyDataSetChanged();
			}
		}
	}

	/**
	 * All three bond states take the same path; any other value is ignored.
	 */
	private void bluetoothJudgement(BluetoothDevice btDevice, String str) {
		switch (btDevice.getBondState()) {
			case BluetoothDevice.BOND_NONE:
				judgementList(btDevice, str);
				break;
			case BluetoothDevice.BOND_BONDING:
				judgementList(btDevice, str);
				break;
			case BluetoothDevice.BOND_BONDED:
				judgementList(btDevice, str);
				break;
			default:
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, final long id) {
		btAdapter.cancelDiscovery();
		TextView  TvDevice = (TextView)view;
		String btInfo = TvDevice.getText().toString();
		// 末尾17位为MAC地址，其余为设备名称及配对状态
		String mac_name = btInfo.substring(0, btInfo.length() - 17);
		String type = mac_name.substring(mac_name.length() - 5, mac_name.length() - 2);
		String mac_address = btInfo.substring(btInfo.length() - 17);
		BluetoothAdapters.setMacName(mac_name);
		BluetoothAdapters.setMacAddress(mac_address);

		btDevice = btAdapter.getRemoteDevice(mac_address);
		System.out.println("type = " + type);
		try {
			// A bonded device opens the print results screen with request code 111. Any other
			// device gets createBond, called through reflection; the bond's progress then comes
			// back through ACTION_BOND_STATE_CHANGED.
			if("已配对".equals(type.trim())){
				PrintResultsActivity.goPrintResultsActivity(this,111,bm,isTemporaryPrint,remark);
			}else {

				Method createBondMethod = BluetoothDevice.class.getMethod("createBond");

				Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
				if(returnValue){
					doIdx = position;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 111 brings back the updated model and fetches the device again using the
		// stored MAC address.
		if (resultCode == 111) {
			bm = (BuetoothModel)data.getSerializableExtra("BuetoothModel");
			btDevice = btAdapter.getRemoteDevice(BluetoothAdapters.getMacAddress());
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the confirmation dialog instead of closing the screen; every other key
		// returns true and is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showDialogs();
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(btAdapter!=null)
			btAdapter.cancelDiscovery();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// which is the case here after onStop has unregistered it.
		try {
			unregisterReceiver(searchDevices);
		} catch (IllegalArgumentException e) {
			// 广播已在onStop中注销
		}
	}
	@Override
	protected void onStop() {
		if(btAdapter != null && btAdapter.isDiscovering()){
			btAdapter.cancelDiscovery();
		}
		// onStop unregisters every time, and onRestart registers again, so the two calls stay
		// paired across a stop and restart.
		try {
			unregisterReceiver(searchDevices);
		} catch (IllegalArgumentException e) {
			// 广播已被注销
		}
		super.onStop();
	}
	@Override
	protected void initComponents() {
		setTitleControlsInfo();
	}

	@Override
	protected String getActivityTitle() {
		return "蓝牙配对页";
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_btconfig;
	}
	private void showDialogs(){
		dialog = new CommonCustomDialog(this);
		dialog.setTitleInCenter();
		dialog.setDialogTitle("蓝牙连接");
		dialog.setDialogContent("是否确定返回作业一览");
		dialog.setBtnSelector(R.color.white,R.color.color_title, R.color.white);
		dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
		dialog.setRightBtnListener(new MyRightBtnClickListener(dialog));
		dialog.show();
	}
	private class MyLeftBtnClickListener implements View.OnClickListener{
		private CommonCustomDialog dialog;
		public MyLeftBtnClickListener(CommonCustomDialog dialog) {
			this.dialog= dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
	private class MyRightBtnClickListener implements View.OnClickListener{
		private CommonCustomDialog dialog;
		public MyRightBtnClickListener(CommonCustomDialog dialog) {
			this.dialog= dialog;
		}
		@Override
		public void onClick(View v) {
			IntentUtil.goMainActivity(BtConfigActivity.this);
			// If onStop then unregisters the receiver again, its catch absorbs the
			// IllegalArgumentException.
			unregisterReceiver(searchDevices);
			dialog.dismiss();
		}
	}
}
