/*
 * Runs an Android screen for editing one machine record: its parts rows, work-fee rows and
 * refrigerant rows, each with tax-inclusive subtotals, and then hands the edited record back to
 * the caller. A static launcher passes in the customer, management number, list position, saved
 * record, tax rate and parts. initView resets state and restores the saved subtotals, then
 * initData rebuilds the three lists and binds them to adapters. New parts come from a server list
 * of received parts through a pick screen, work items from a search screen, and refrigerants from
 * a server catalog through a select screen; onActivityResult merges each of these back in. The tab
 * flag bupingOrZuoYe decides which list a confirmed delete removes from and which subtotal the
 * main Handler recomputes. On confirm, used counts are posted to the server, parts and refrigerant
 * rows are folded into the record's part list, and the record is returned with its subtotals.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.adapter.RefrigerantListAdapter;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NetworkStateService;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.model.JModel;
import com.peldarel.nextdrbr.model.JPrtsModel;
import com.peldarel.nextdrbr.model.JWkpointModel;
import com.peldarel.nextdrbr.model.PartImportModel;
import com.peldarel.nextdrbr.model.ServerResponse;
import com.peldarel.nextdrbr.util.Arith;
import com.peldarel.nextdrbr.util.CommonAdapter;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.HideParamUtil;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.peldarel.nextdrbr.util.Utils;
import com.peldarel.nextdrbr.util.ViewHolder;
import com.peldarel.nextdrbr.util.dialog.DialogEnum;
import com.peldarel.nextdrbr.util.dialog.DialogView;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.CustomListView;
import com.makeapp.android.util.EditTextUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.android.util.ViewUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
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

/**
 * 机种别计上
 */
public class TypeOfMachineActivity extends BaseNextActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, CommonAdapter.Callback {
    /**
     * Adapter for the parts rows. It is built in initData and also serves as the click listener of
     * each row's minus and plus buttons.
     */
    private CommonAdapters adapter;
    /**
     * listView shows the parts rows and listViewZuoYeFei the work-fee rows; judgement shows one of
     * them and hides the other, depending on the active tab.
     */
    private CustomListView listView, listViewZuoYeFei;
    private EditText edtMachinesOne;
    private static final String TAG = "TypeOfMachineActivity";
    private CommonCustomDialog dialog;
    /**
     * Parts rows shown on screen, matched by PRTSNUM when merging. initView creates the list
     * empty, initData fills it from the intent or the saved record, and it is returned to the
     * caller on confirm.
     */
    private List<ApplyModel> applyModelList;
    /**
     * Part rows written into the saved record. On confirm they are rebuilt from the parts rows,
     * and the refrigerant rows (RA_KBN "1") are appended after them.
     */
    private List<JPrtsModel> jprtsModelList = new ArrayList<>();
    /**
     * Work-fee rows, matched by WK_CD when merging. They are loaded from the saved record and
     * written back into it.
     */
    private List<JWkpointModel> JWKDataList;
    /**
     * Code string passed to the work-fee search screen.
     */
    public static final String CHAOZUOSHU = "102";
    /**
     * Result code sent back with the edited record; the launcher's request code has the same
     * value.
     */
    public static final int RESULTCODE = 101;
    public static final int REQUESTCODE = 101;
    /**
     * Request code of the work-fee search; its reply is read only when the result code is 108.
     */
    public static final int REQUESTSELECT = 111;
    private TextView tvLmfInTax, tvBriefSumInTax;
    private MyAdapters zuoyefeiAdapter;
    /**
     * Parts-only subtotal, tax included. Because it is static, every instance shares it, so
     * initView resets it before restoring the saved value.
     */
    private static String bpfSum = "0";
    private String zbpfSum = "0";//小计含税
    /**
     * Work-fee subtotal, tax included. It is shown while the work tab is active and stored as the
     * record's WK_STTL value on confirm.
     */
    private String zyfSum = "0";
    /**
     * Refrigerant total, tax included. Whenever it passes isNumeric, it is added to bpfSum to form
     * zbpfSum.
     */
    private String zlmf = "0";
    /**
     * Set by the launcher. Being static, it holds the value from the latest launch.
     */
    public static String PCKBN = "";
    /**
     * Set by the launcher to the list position as text (position 2 gives "2"). It is sent with
     * every received-parts query and with the use-count commit.
     */
    public static String KURADASINO = "0";
    /**
     * Position of this record in the caller's list. It is read from the intent (-1 when absent)
     * and sent back unchanged.
     */
    private int position;
    int recivedCount;
    /**
     * Active tab: "1" for parts, "2" for work fees. The subtotal Handler and the delete
     * confirmation both branch on it.
     */
    private String bupingOrZuoYe = "1";
    private CustomListView refrigerantList;
    /**
     * Record being edited. initView reads it from the intent, and returnPpSubmitActivity fills in
     * its lists and subtotals before returning it.
     */
    private JModel savemodel;
    /**
     * Filled from preferences in initData and sent with every server call.
     */
    String se_cd = "";
    /**
     * Management number from the intent's "no" extra, filled in initData. The parts adapter checks
     * whether it starts with "P".
     */
    String mgtno = "";
    private static final String USRID = NextApplication.getInstance().getLoginUser().getUSRID();
    /**
     * Screen id sent with the import-state query in getState.
     */
    private static final String SCRID = "NDAPP0202";
    /**
     * Import state reported by the server. "0" hides the parts quantity buttons and blocks
     * re-import, "1" shows them, and any other value leaves the buttons as the layout has them.
     */
    public String importState;
    /**
     * Price-edit dialog for parts rows, created by the parts adapter's constructor.
     */
    private DialogView dialogView;
    private CustomListView listDisplayPart;
    /**
     * Received parts from the last import, each with code, name, received count, price and minimum
     * price. They are matched to parts rows by part code to fill in the received count and unit
     * price.
     */
    List<PartImportModel.DataEntity.PartImportListEntity> partDataList = new ArrayList<>();

    /**
     * Fills the header block from the saved record. INOUT_KBN "1" shows as an indoor unit; any
     * other value, null included, shows as an outdoor unit.
     */
    private void setViewData() {
        TextViewUtil.setText(this, R.id.textViewJiXing, savemodel.getMODEL());
        TextViewUtil.setText(this, R.id.textViewJiHao, savemodel.getMN());
        TextViewUtil.setText(this, R.id.textViewZhongFenLei, savemodel.getMIDCLASS_CD());
        TextViewUtil.setText(this, R.id.textViewGouMaiNianYue, savemodel.getDELIVERYM());
        TextViewUtil.setText(this, R.id.textViewShiNeiWaiJi, "1".equals(savemodel.getINOUT_KBN()) ?  "室内机" :  "室外机");
        TextViewUtil.setText(this, R.id.textViewBuWei, savemodel.getPLC_CD());
        TextViewUtil.setText(this, R.id.textViewZhuangKuang, savemodel.getSITUATION_NM());
        TextViewUtil.setText(this, R.id.textViewJingZhanDu, savemodel.getPROG_NM());
    }

    /**
     * Routes every registered click: the tab buttons switch mode, the search buttons open pickers,
     * the title bar confirms or leaves, and the refrigerant and import buttons edit their lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewBuPingFei:
                // Switching to parts shows the parts search button, hides the work-fee header row
                // and shows the parts-plus-refrigerant subtotal.
                bupingOrZuoYe = "1";
                getGaiBianButton(R.id.rlBuJianJianShuo, R.id.zuoyefeiyongjianshuo);
                getGaiBianTableRow(View.GONE);
                judgement(true);
                tvBriefSumInTax.setText("小计(含税):" + zbpfSum + "元");
                break;
            case R.id.textViewZuoYeFei:
                // Switching to work fees swaps the search buttons the other way, and the label
                // then shows zyfSum.
                bupingOrZuoYe = "2";
                getGaiBianButton(R.id.zuoyefeiyongjianshuo, R.id.rlBuJianJianShuo);
                getGaiBianTableRow(View.VISIBLE);
                judgement(false);
                tvBriefSumInTax.setText("小计(含税):" + zyfSum + "元");
                break;
            case R.id.zuoyefeiyongjianshuo:
                // Stores the middle class shown on screen in a static field before the search
                // opens. The reply arrives in onActivityResult under REQUESTSELECT.
                middleClassify = String.valueOf(TextViewUtil.getText(this, R.id.textViewZhongFenLei));
                IntentUtil.goModelSelectActivity(this, REQUESTSELECT, "作业费检索", CHAOZUOSHU,taxrates);
                break;
            case R.id.title_bar_left_layout:
                finish();
                break;
            case R.id.title_bar_right_txt://确定返回
                returnPpSubmitActivity();
                break;
            case R.id.textLengMeiZhongLei:
                // currentPosition is left as it was, so the chosen refrigerant goes to the row
                // last tapped, or to a new row when that index no longer exists.
                loadingLeiMeiFei();
                break;
            case R.id.refrigerant_add_image:
                // A new refrigerant row carries only RA_KBN "1". On confirm it is dropped unless
                // it has both a volume and an amount.
                JPrtsModel pp = new JPrtsModel();
                pp.setRA_KBN("1");
                refrigearntList.add(pp);
                setAdapter();
                ToastUtil.show(this,"添加成功");
                break;
            case R.id.btn_input_part:
                // When parts were already imported, the user is asked first, because a re-import
                // clears both the parts rows and the import list.
                listDisplayPart.setVisibility(View.VISIBLE);
                if (partDataList.size() > 0) {
                    showDialogs();
                } else {
                    importPartList();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Copies the received count from the import list onto each parts row whose PRTSNUM equals the
     * part code; if several entries match, the last one wins. Rows are changed in place, so the
     * returned list holds the same objects, and a null input gives an empty list.
     */
    private List<ApplyModel> listAddTotal(List<ApplyModel> list) {
        List<ApplyModel> newList = new ArrayList<>();
        if (list != null) {
            for (ApplyModel applyModel : list) {
                for (PartImportModel.DataEntity.PartImportListEntity entity : partDataList) {
                    if (applyModel.getPRTSNUM().equals(entity.getPartCode())) {
                        applyModel.setTotalCount(entity.getTotalCount());
                    }
                }
                newList.add(applyModel);
            }
        }
        return newList;
    }

    /**
     * The first call creates the refrigerant adapter with newhandeler and the tax rate; later
     * calls only hand it the current list. Row wiring happens here: the delete icon asks for
     * confirmation, and tapping the refrigerant field records the row as currentPosition before
     * loading the catalog.
     */
    private void setAdapter() {
        if (mRefrigerantListAdapter == null) {
            mRefrigerantListAdapter = new RefrigerantListAdapter(this, refrigearntList,newhandeler,taxrates);
            refrigerantList.setAdapter(mRefrigerantListAdapter);
            mRefrigerantListAdapter.setItemData(new RefrigerantListAdapter.OnItemData() {
                @Override
                public void OnItemData(final RefrigerantListAdapter.ViewHolder holder,int p) {
                    // Copied into a final local so each row's listeners keep the position they
                    // were bound with.
                    final int position = p;
                    holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeleteDialog(position);
                        }
                    });
                    holder.refrigerantView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentPosition = position;
                            loadingLeiMeiFei();
                        }
                    });

                }
            });
        } else {
            mRefrigerantListAdapter.updateItem(refrigearntList);
        }

    }

    /**
     * Asks before removing a refrigerant row. Only the right button removes the row; the left one
     * just closes the dialog.
     */
    private void DeleteDialog(int position) {
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("冷媒种类");
        dialog.setDialogContent("是否确定删除？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new DeleteLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new DeleteRightBtnClickListener(dialog, position));
        dialog.show();
    }

    //确定返回
    private void returnPpSubmitActivity() {
        // commitResult only starts the request that saves use counts. The result below is set and
        // the screen closes without waiting for the reply.
        commitResult();
        // Rebuilds jprtsModelList from the parts rows first, which also drops earlier refrigerant
        // rows from it; the refrigerant rows are appended again below.
        arrangePrtsData();
        // Walks backwards so that removing a row does not shift rows not yet checked. A row needs
        // both a volume and a tax-in amount to be kept, so a blank row from the add icon is
        // dropped here.
        for (int i = refrigearntList.size() - 1; i >= 0; i--) {
            JPrtsModel model = refrigearntList.get(i);
            if (model.getVOL() == null || model.getVOL().equals("") || model.getDEMAMT_TAXINAMT() == null || model.getDEMAMT_TAXINAMT().equals("")) {
                refrigearntList.remove(i);
            }
        }
        jprtsModelList.addAll(refrigearntList);
        savemodel.setDIV_STTL_DEMAMT_TAXINAMT(bpfSum);
        savemodel.setWK_STTL_DEMAMT_TAXINAMT(zyfSum);
        // The refrigerant subtotal is the sum of tax-in amounts of rows with RA_KBN "1"; for
        // example, 120 and 80.5 give 200.5. It is stored as a double's text, so "200.5", or "0.0"
        // when there are no rows.
        double mz_STTL = 0;
        for (int i = 0; i < refrigearntList.size(); i++) {
            if ("1".equals(refrigearntList.get(i).getRA_KBN())) {
                mz_STTL = Arith.add(mz_STTL, Utils.strToDouble(refrigearntList.get(i).getDEMAMT_TAXINAMT()));
            }
        }
        savemodel.setRA_STTL_DEMAMT_TAXINAMT(mz_STTL + "");
        savemodel.setJprtsModelList(jprtsModelList);
        savemodel.setJWKDataList(JWKDataList);
        // The caller receives the parts rows, the updated record and the unchanged list position
        // under RESULTCODE.
        Intent intent = new Intent();
        intent.putExtra("applyModelList", (Serializable) applyModelList);
        intent.putExtra("JModel", savemodel);
        intent.putExtra("position", position);
        setResult(RESULTCODE, intent);
        this.finish();
    }

    /**
     * Updates the first refrigerant row in jprtsModelList with the volume field and the
     * refrigerant fee text. If there is no such row, it adds one from the selected refrigerant
     * instead. The map serves only as a found flag holding that row's index.
     */
    private void arrangeRaData() {
        if (jprtsModelList.size() > 0) {
            JPrtsModel jp = new JPrtsModel();
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < jprtsModelList.size(); i++) {
                JPrtsModel jpt = jprtsModelList.get(i);
                if ("1".equals(jpt.getRA_KBN())) {
                    map.put(jpt.getRA_KBN(), i);
                    jp = jpt;
                    break;
                }
            }
            if (map.containsKey("1")) {
//                更改冷媒
                jp.setVOL(EditTextUtil.getText(this, R.id.edtMachinesOne).toString());
                jp.setDEMAMT_TAXINAMT(TextViewUtil.getText(this, R.id.textLengmeifei).toString());
                jprtsModelList.set(map.get("1"), jp);
            } else {
                addRaDataToPrts();
            }
        } else {
            addRaDataToPrts();
        }
    }

    private void addRaDataToPrts() {
        // Nothing is added until a refrigerant has been chosen and a volume typed.
        if (selectRaData == null || "".equals(selectRaData) || "".equals(EditTextUtil.getText(this, R.id.edtMachinesOne).toString())) {
            return;
        }
        // The new refrigerant row copies the chosen refrigerant's catalog fields and takes its
        // volume and amount from the screen.
        JPrtsModel newJp = new JPrtsModel();
        newJp.setPRTSNUM(selectRaData.getPRTSNUM());
        newJp.setVOL(EditTextUtil.getText(this, R.id.edtMachinesOne).toString());
        newJp.setDEMAMT_TAXINAMT(TextViewUtil.getText(this, R.id.textLengmeifei).toString());
        newJp.setDIV_NM(selectRaData.getPRTSNAME());
        newJp.setSPEC_NM(selectRaData.getSPEC());
        newJp.setLINENUM(selectRaData.getLINENUM());
        newJp.setSTK_TREATKBN(selectRaData.getSTK_TREATKBN());
        newJp.setHALFGDSKBN(selectRaData.getHALFGDSKBN());
        newJp.setFUNC_CD(selectRaData.getFUNC_CD());
        newJp.setLCLPARTSFLG(selectRaData.getLCLPARTSFLG());
        newJp.setINITKBN(selectRaData.getINITKBN());
        newJp.setSTGSUPKBN(selectRaData.getSTGSUPKBN());
        newJp.setDEM_UP(selectRaData.getDEM_UP());
        newJp.setPC_UP(selectRaData.getPC_UP());


        newJp.setRA_KBN("1");
        jprtsModelList.add(newJp);
    }

    /**
     * Both tabs open the same delete confirmation; which list loses the row is decided when the
     * right button is pressed. Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1".equals(bupingOrZuoYe)) {
            showDialogs(position);
        } else if ("2".equals(bupingOrZuoYe)) {
            showDialogs(position);
        }
        return false;
    }

    /**
     * The shared dialog field is overwritten here, so it always refers to the dialog shown most
     * recently.
     */
    private void showDialogs(int position) {
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("计上机种别计");
        dialog.setDialogContent("是否确定删除？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightBtnClickListener(dialog, position));
        dialog.show();
    }

    /**
     * Sums each parts row's price text into bpfSum and adds the refrigerant total when it is
     * numeric. For example, rows of 300 and 150 with zlmf "50" give a bpfSum of 450 and a zbpfSum
     * of 500. With no parts rows, bpfSum is "0" and the subtotal is the refrigerant total alone;
     * both results go through Arith.round.
     */
    private void showPartsSubtotal() {
        if (applyModelList != null && applyModelList.size() > 0) {
            int size = applyModelList.size();
            double sum = 0;//部品小计
            ApplyModel applyModel = null;
            for (int i = 0; i < size; i++) {
                applyModel = applyModelList.get(i);
                sum = Arith.add(sum, Utils.strToDouble(applyModel.getPriceCount()));
            }
            bpfSum = Arith.round(sum);
            if (isNumeric(zlmf)) {
                zbpfSum = Arith.round(Arith.add(sum, Utils.strToDouble(zlmf)));
            } else {
                zbpfSum = bpfSum;
            }
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zbpfSum + "元");
        } else {
            bpfSum = "0";
            zbpfSum = Arith.round(isNumeric(zlmf) ? Utils.strToDouble(zlmf) : 0);
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zbpfSum + "元");
        }
    }

    /**
     * Sums each work row's tax-in amount into zyfSum, skipping rows whose amount is null or empty.
     * A null or empty list gives "0".
     */
    private void showWorkFeeSubtotal() {
        if (JWKDataList != null && JWKDataList.size() > 0) {
            int size = JWKDataList.size();
            double sumPirce = 0;//作业费小计
            JWkpointModel jw = null;
            for (int i = 0; i < size; i++) {
                jw = JWKDataList.get(i);
                if (jw.getDEMAMT_TAXINAMT() != null && !"".equals(jw.getDEMAMT_TAXINAMT())) {
                    sumPirce = Arith.add(sumPirce, Utils.strToDouble(jw.getDEMAMT_TAXINAMT()));
                }
            }
            zyfSum = Arith.round(sumPirce);
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zyfSum + "元");
        } else {
            zyfSum = "0";
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zyfSum + "元");
        }
    }

    // true: 部品费, false: 作业费
    private void judgement(boolean b) {
        // Parts mode shows the parts list and refrigerant section, hides the work table, relabels
        // the four columns for parts and highlights the parts button. Work mode does the reverse
        // and also hides tableTypeVisibility and linerGoneS.
        if (b) {
            ViewUtil.setViewVisibility(this, R.id.tl_table, View.GONE);
            TextViewUtil.setText(this, R.id.textViewTypeOne, R.string.object_name);
            TextViewUtil.setText(this, R.id.textViewTypeTwo, R.string.accessory_name);
            TextViewUtil.setText(this, R.id.textViewTypeThree, R.string.str_number);
            TextViewUtil.setText(this, R.id.textViewTypeFour, R.string.str_price);
            ViewUtil.setViewBackgroundResource(this, R.id.textViewBuPingFei, R.drawable.btn_bg_common_blue);
            ViewUtil.setViewBackgroundResource(this, R.id.textViewZuoYeFei, R.drawable.btn_bg_common_shape_gray);
            listViewZuoYeFei.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ViewUtil.setViewVisibility(this, R.id.refrigerant_layout, View.VISIBLE);
        } else {
            ViewUtil.setViewVisibility(this, R.id.tl_table, View.VISIBLE);
            TextViewUtil.setText(this, R.id.textViewTypeOne, R.string.zuoyedaima);
            TextViewUtil.setText(this, R.id.textViewTypeTwo, R.string.zuoyename);
            TextViewUtil.setText(this, R.id.textViewTypeThree, R.string.dianshu);
            TextViewUtil.setText(this, R.id.textViewTypeFour, R.string.dijianzhekou);
            TextViewUtil.setText(this, R.id.textViewShuLiang, R.string.count);
            TextViewUtil.setText(this, R.id.textViewDanJia, R.string.prices);
            TextViewUtil.setText(this, R.id.textViewJingEr, R.string.amount_of_money);
            ViewUtil.setViewBackgroundResource(this, R.id.textViewBuPingFei, R.drawable.btn_bg_common_shape_gray);
            ViewUtil.setViewBackgroundResource(this, R.id.textViewZuoYeFei, R.drawable.btn_bg_common_blue);
            listViewZuoYeFei.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ViewUtil.setViewVisibility(this, R.id.tableTypeVisibility, View.GONE);
            ViewUtil.setViewVisibility(this, R.id.linerGoneS, View.GONE);
            ViewUtil.setViewVisibility(this, R.id.refrigerant_layout, View.GONE);
        }
    }

    private void getGaiBianTableRow(int isShow) {
        ViewUtil.setViewVisibility(this, R.id.tableRowGone, isShow);
    }

    /**
     * Shows the first view id and hides the second; the tab buttons use it to swap the two search
     * buttons.
     */
    private void getGaiBianButton(int isShow, int isHide) {
        ViewUtil.setViewVisibility(this, isShow, View.VISIBLE);
        ViewUtil.setViewVisibility(this, isHide, View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reply from the work-fee search (result code 108): new items are merged by WK_CD, then
        // the active tab's subtotal is recomputed.
        if (requestCode == REQUESTSELECT && resultCode == 108) {
            List<JWkpointModel> jWKDataList = (List<JWkpointModel>) data.getSerializableExtra("JWKDataList");
            Logger.i(TAG, "JWKDataList.size()---" + jWKDataList.size());
            filterJwkDataList(jWKDataList);
            handler.sendEmptyMessage(1);
        } else if (requestCode == 15 && resultCode == 15) {
            // Reply from the refrigerant selection: an index into raDataList, the catalog loaded
            // in loadingLeiMeiFei, defaulting to 0 when the extra is missing.
            int index = data.getIntExtra("selectRaDataIdx", 0);
            this.selectRaData = raDataList.get(index);
            // The targeted row may be gone, for example currentPosition 2 after a delete left two
            // rows. A blank refrigerant row is then appended and targeted instead.
            if (currentPosition >= refrigearntList.size()) {
                JPrtsModel pp = new JPrtsModel();
                pp.setRA_KBN("1");
                refrigearntList.add(pp);
                currentPosition = refrigearntList.size() - 1;
            }
            // Only catalog fields are copied; the row's volume and amount stay as they were.
            refrigearntList.get(currentPosition).setPRTSNUM(selectRaData.getPRTSNUM());
            refrigearntList.get(currentPosition).setDIV_NM(selectRaData.getPRTSNAME());
            refrigearntList.get(currentPosition).setSPEC_NM(selectRaData.getSPEC());
            refrigearntList.get(currentPosition).setLINENUM(selectRaData.getLINENUM());
            refrigearntList.get(currentPosition).setSTK_TREATKBN(selectRaData.getSTK_TREATKBN());
            refrigearntList.get(currentPosition).setHALFGDSKBN(selectRaData.getHALFGDSKBN());
            refrigearntList.get(currentPosition).setFUNC_CD(selectRaData.getFUNC_CD());
            refrigearntList.get(currentPosition).setLCLPARTSFLG(selectRaData.getLCLPARTSFLG());
            refrigearntList.get(currentPosition).setINITKBN(selectRaData.getINITKBN());
            refrigearntList.get(currentPosition).setSTGSUPKBN(selectRaData.getSTGSUPKBN());
            refrigearntList.get(currentPosition).setDEM_UP(selectRaData.getDEM_UP());
            refrigearntList.get(currentPosition).setPC_UP(selectRaData.getPC_UP());
            refrigearntList.get(currentPosition).setRA_KBN("1");
            setAdapter();
        } else if (resultCode == -1 && requestCode == 110) {
            returnedData = (List<ApplyModel>) data.getSerializableExtra("dataList");
            Logger.i(TAG, "returnedData.size()---" + returnedData.size());
            List<ApplyModel> newList = listAddTaxation(returnedData);
            filterApplyModelList(newList);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Parts list from the last pick reply, kept after the merge.
     */
    List<ApplyModel> returnedData;

    //补全部品的已受领数量和单价，使用数量清零
    private List<ApplyModel> listAddTaxation(List<ApplyModel> list) {
        // Changes each row in place: QTY becomes "0", and a part code found in partDataList sets
        // the received count and uses the import price as DEM_UP. If several entries match, the
        // last one wins, and a null input gives an empty list.
        List<ApplyModel> newList = new ArrayList<>();
        if (list != null) {
            for (ApplyModel applyModel : list) {
                applyModel.setQTY("0");
                for (PartImportModel.DataEntity.PartImportListEntity entity : partDataList) {
                    if (applyModel.getPRTSNUM().equals(entity.getPartCode())) {
                        applyModel.setTotalCount(entity.getTotalCount());
                        applyModel.setDEM_UP(entity.getPrice());
                    }
                }
                newList.add(applyModel);
            }
        }
        return newList;

    }

    /**
     * Created on the first setAdapter call; null until then.
     */
    private RefrigerantListAdapter mRefrigerantListAdapter;
    /**
     * Refrigerant rows shown in refrigerantList. initData makes sure there is at least one row.
     */
    private List<JPrtsModel> refrigearntList = new ArrayList<>();

    //    计上部品list
    private void filterApplyModelList(List<ApplyModel> list) {
        // Merges incoming parts by PRTSNUM. The map starts with every current code, so an incoming
        // code is added only when absent and at most once; for example, current [A, B] and
        // incoming [B, C, C] give [A, B, C]. The outer loop reads the growing size, but later
        // passes add nothing because every code is already in the map. When the current list is
        // empty, the incoming list is appended as is, duplicates included.
        Map<String, String> map = new HashMap<>();
        if (applyModelList != null && applyModelList.size() > 0 && list != null && list.size() > 0) {
            for (int i = 0; i < applyModelList.size(); i++) {
                String prtsNUM = applyModelList.get(i).getPRTSNUM();
                map.put(prtsNUM, prtsNUM);
            }
            for (int i = 0; i < applyModelList.size(); i++) {
                String apply = applyModelList.get(i).getPRTSNUM();
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    String returned = list.get(j).getPRTSNUM();
                    if (!apply.equals(returned) && !map.containsKey(returned)) {
                        map.put(returned, returned);
                        applyModelList.add(list.get(j));
                    }
                }
            }
        } else {
            applyModelList.addAll(list);
        }
        adapter.notifyDataSetChanged(applyModelList);
    }

    //作业费
    private void filterJwkDataList(List<JWkpointModel> list) {
        // Same merge for work items, matched by WK_CD: current [W1] and incoming [W1, W2] give
        // [W1, W2]. An empty current list takes the incoming list as is, and the work adapter is
        // refreshed afterwards.
        Map<String, String> map = new HashMap<>();
        if (JWKDataList != null && JWKDataList.size() > 0 && list != null && list.size() > 0) {
            for (int i = 0; i < JWKDataList.size(); i++) {
                String apply = JWKDataList.get(i).getWK_CD();
                map.put(apply, apply);
            }
            for (int i = 0; i < JWKDataList.size(); i++) {
                String apply = JWKDataList.get(i).getWK_CD();
                for (int j = 0; j < list.size(); j++) {
                    String returned = list.get(j).getWK_CD();
                    if (!apply.equals(returned) && !map.containsKey(returned)) {
                        map.put(returned, returned);
                        JWKDataList.add(list.get(j));
                    }
                }
            }
        } else {
            JWKDataList.addAll(list);
        }
        zuoyefeiAdapter.notifyDataSetChanged(JWKDataList);
    }

    //部品
    private void arrangePrtsData() {
        // Each call starts from an empty list, so any rows from the saved record, refrigerant rows
        // included, are discarded here.
        jprtsModelList.clear();
        if (applyModelList.size() > 0) {
            for (ApplyModel applyModel : applyModelList) {
                // The stored amount is the row price rounded with scale 0 and then formatted by
                // Arith.round. RA_KBN "0" marks a parts row, as opposed to a refrigerant row.
                double priceCount = Utils.strToDouble(applyModel.getPriceCount());
                double round = Arith.round(priceCount, 0);
                JPrtsModel p = new JPrtsModel();
                p.setPRTSNUM(applyModel.getPRTSNUM());
                p.setVOL(applyModel.getQTY());
                p.setDEMAMT_TAXINAMT(Arith.round(round));
                p.setDIV_NM(applyModel.getPRTSNAME());
                p.setSPEC_NM(applyModel.getSPEC());
                p.setRA_KBN("0");
                p.setLINENUM(applyModel.getLINENUM());
                p.setSTK_TREATKBN(applyModel.getSTK_TREATKBN());
                p.setHALFGDSKBN(applyModel.getHALFGDSKBN());
                p.setFUNC_CD(applyModel.getFUNC_CD());
                p.setLCLPARTSFLG(applyModel.getLCLPARTSFLG());
                p.setINITKBN(applyModel.getINITKBN());
                p.setSTGSUPKBN(applyModel.getSTGSUPKBN());
                p.setDEM_UP(applyModel.getDEM_UP());
                p.setPC_UP(applyModel.getPC_UP());
                p.setMIN_PRICE(applyModel.getMinPrice());
                jprtsModelList.add(p);
            }
        }
    }


    private void initData() {
        // initView must have run already, because it creates the lists filled below and reads
        // savemodel.
        List<ApplyModel> applys = (List<ApplyModel>) getIntent().getSerializableExtra("applyModelList");
        mgtno = (String) getIntent().getCharSequenceExtra("no");
        se_cd = HideParamUtil.getPreferences(this, "SE_CD");
        Logger.i(TAG, "mgtno---" + mgtno + "\nse_cd---" + se_cd);
        // Parts passed in through the intent take priority. Saved rows are turned into parts rows
        // only when no parts came in, while saved refrigerant rows are always kept.
        if (applys != null && applys.size() > 0) {
            applyModelList.addAll(applys);
        }
        // Saved work rows are copied into the list that initView created.
        if (savemodel.getJWKDataList() != null) {
            JWKDataList.addAll(savemodel.getJWKDataList());
        }
        if (savemodel.getJprtsModelList() != null) {
            jprtsModelList.addAll(savemodel.getJprtsModelList());
            // A parts row rebuilt from a saved part row takes its QTY from VOL and its price from
            // DEMAMT_TAXINAMT. The other catalog fields carry over under matching names.
            if (applyModelList == null || applyModelList.size() == 0) {
                int count = jprtsModelList.size();
                for (int i = 0; i < count; i++) {
                    ApplyModel applyModel = new ApplyModel();
                    JPrtsModel jPrtsModel = jprtsModelList.get(i);
                    if (!"1".equals(jPrtsModel.getRA_KBN())) {
                        applyModel.setLINENUM(jPrtsModel.getLINENUM());
                        applyModel.setQTY(jPrtsModel.getVOL());
                        applyModel.setPRTSNUM(jPrtsModel.getPRTSNUM());
                        applyModel.setPRTSNAME(jPrtsModel.getDIV_NM());
                        applyModel.setSPEC(jPrtsModel.getSPEC_NM());
                        applyModel.setPriceCount(jPrtsModel.getDEMAMT_TAXINAMT());
                        applyModel.setSTK_TREATKBN(jPrtsModel.getSTK_TREATKBN());
                        applyModel.setHALFGDSKBN(jPrtsModel.getHALFGDSKBN());
                        applyModel.setFUNC_CD(jPrtsModel.getFUNC_CD());
                        applyModel.setLCLPARTSFLG(jPrtsModel.getLCLPARTSFLG());
                        applyModel.setINITKBN(jPrtsModel.getINITKBN());
                        applyModel.setSTGSUPKBN(jPrtsModel.getSTGSUPKBN());
                        applyModel.setDEM_UP(jPrtsModel.getDEM_UP());
                        applyModel.setPC_UP(jPrtsModel.getPC_UP());
                        applyModel.setMinPrice(jPrtsModel.getMIN_PRICE());
                        applyModelList.add(applyModel);
                    }else{
                        refrigearntList.add(jprtsModelList.get(i));
                    }
                }
            } else {
                // Parts came from the intent, so only the refrigerant rows are taken from the
                // saved part rows.
                for (JPrtsModel jp : jprtsModelList) {
                    if ("1".equals(jp.getRA_KBN())) {
                        refrigearntList.add(jp);
                    }
                }
            }
            // The refrigerant list goes to newhandeler, which recomputes the refrigerant total and
            // the parts-plus-refrigerant subtotal when the queued message is handled after this
            // method returns.
            Message msgs = new Message();
            Bundle b = new Bundle();
            b.putSerializable("mDataList", (Serializable) refrigearntList);
            msgs.setData(b);
            newhandeler.sendMessage(msgs);
        } else {
            if(jprtsModelList!=null && jprtsModelList.size()>0 ){
                for (int i=0;i<jprtsModelList.size();i++){
                    if("1".equals(jprtsModelList.get(i).getRA_KBN()))
                        refrigearntList.add(jprtsModelList.get(i));
                }
                Message msgs = new Message();
                Bundle b = new Bundle();
                b.putSerializable("mDataList", (Serializable) refrigearntList);
                msgs.setData(b);
                newhandeler.sendMessage(msgs);
            }
        }
        // Adapters are built only after the lists are filled. getState only starts a request, so
        // importState is set when its reply arrives.
        adapter = new CommonAdapters(TypeOfMachineActivity.this, applyModelList, R.layout.item_display_part, this);
        zuoyefeiAdapter = new MyAdapters();
        getState();
        listView.setAdapter(adapter);
        listViewZuoYeFei.setAdapter(zuoyefeiAdapter);
        setViewData();
        // A blank refrigerant row is kept when none exist, so there is always a row to pick a
        // refrigerant into.
        if (refrigearntList.size() == 0) {
            JPrtsModel pp = new JPrtsModel();
            pp.setRA_KBN("1");
            refrigearntList.add(pp);
        }
        setAdapter();
    }

    /**
     * Queries the received-parts list only to learn the import state. importState becomes "0" or
     * "1" when the reply's code is "true"; it stays unchanged for other values and on failure.
     */
    private void getState() {
        String userId = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.getReceivedPartList(mgtno, se_cd, KURADASINO, SCRID, userId, NetworkStateService.ipAddress, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                Logger.i(TAG, responseString);
                PartImportModel importList = GsonUtils.jsonToBean(responseString, PartImportModel.class);
                if ("true".equals(importList.getCode())) {
                    if ("0".equals(importList.getData().getImportState())) {
                        importState = importList.getData().getImportState();
                        Logger.i(TAG, "进入页面时的importState---" + importState);
                    } else if ("1".equals(importList.getData().getImportState())) {
                        importState = "1";
                        Logger.i(TAG, "进入页面时的importState---" + importState);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {

            }
        });
    }

    /**
     * initView runs first because it resets the subtotals, creates the lists and reads savemodel,
     * all of which initData needs.
     */
    @Override
    protected void loadData() {
        initView();
        initData();
    }

    /**
     * Tax rate as a fraction: the TAXRATES extra divided by 100, so "13" gives 0.13. It is
     * multiplied as (1 + rate) wherever a pre-tax amount is converted.
     */
    private double taxrates = 0;

    private void initView() {
        // Subtotals start at "0" before the saved ones are restored; without this reset, the
        // static bpfSum would keep a value from an earlier instance.
        this.zbpfSum = "0";
        this.bpfSum = "0";
        this.zyfSum = "0";
        this.zlmf = "0";
        applyModelList = new ArrayList<>();
        jprtsModelList = new ArrayList<>();
        JWKDataList = new ArrayList<>();
        savemodel = (JModel) this.getIntent().getSerializableExtra("saveModel");
        position = this.getIntent().getIntExtra("position", -1);

        String taxratess = getIntent().getStringExtra("TAXRATES");
        taxrates = Arith.div(Utils.strToDouble(taxratess),100);
        Logger.i(TAG,"机种别计上画面---taxrates---"+taxrates);
        listView = (CustomListView) findViewById(R.id.listViewTypeOf);
        listViewZuoYeFei = (CustomListView) findViewById(R.id.listViewZuoYeFei);
        edtMachinesOne = (EditText) findViewById(R.id.edtMachinesOne);

        // Only the work-fee list gets a long-click listener here.
        listViewZuoYeFei.setOnItemLongClickListener(this);
        TextViewUtil.setText(this, R.id.title_bar_right_txt, "确定");

        TextViewUtil.setText(this, R.id.tvClientname, getIntent().getCharSequenceExtra("name"));

        TextViewUtil.setText(this, R.id.tvCorrrank, HideParamUtil.getPreferences(this, "CORRRANK"));
        // mgtno is only filled in initData, so read the management no straight from the intent
        TextViewUtil.setText(this, R.id.tvManageno, getIntent().getCharSequenceExtra("no"));
        ViewUtil.setViewOnClickListener(this, R.id.rlBuJianJianShuo, this);
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_left_layout, this);
        ViewUtil.setViewOnClickListener(this, R.id.title_bar_right_txt, this);
        ViewUtil.setViewOnClickListener(this, R.id.textViewBuPingFei, this);
        ViewUtil.setViewOnClickListener(this, R.id.textViewZuoYeFei, this);
        ViewUtil.setViewOnClickListener(this, R.id.zuoyefeiyongjianshuo, this);
        ViewUtil.setViewOnClickListener(this, R.id.textLengMeiZhongLei, this);
        ViewUtil.setViewOnClickListener(this, R.id.refrigerant_add_image, this);
        ViewUtil.setViewBackgroundResource(this, R.id.textViewBuPingFei, R.drawable.btn_bg_common_blue);
        ViewUtil.setViewBackgroundResource(this, R.id.textViewZuoYeFei, R.drawable.btn_bg_common_shape_gray);
        ViewUtil.setViewOnClickListener(this, R.id.btn_input_part, this);
        tvLmfInTax = (TextView) findViewById(R.id.textLengmeifei);
        // This is the same view that the subtotal methods write to by id.
        tvBriefSumInTax = (TextView) findViewById(R.id.textinputnextmachines);
        listDisplayPart = (CustomListView) findViewById(R.id.lv_display_part);


        // Each saved subtotal is used only when it passes isNumeric.
        if (isNumeric(savemodel.getRA_STTL_DEMAMT_TAXINAMT()))
            this.zlmf = savemodel.getRA_STTL_DEMAMT_TAXINAMT();//支付冷媒费
        if (isNumeric(savemodel.getDIV_STTL_DEMAMT_TAXINAMT()))
            this.bpfSum = savemodel.getDIV_STTL_DEMAMT_TAXINAMT();//部品费小计
        if (isNumeric(savemodel.getWK_STTL_DEMAMT_TAXINAMT()))
            this.zyfSum = savemodel.getWK_STTL_DEMAMT_TAXINAMT();//作业费
        // The starting subtotal is refrigerant plus parts ("20" and "100" give 120), or whichever
        // of the two is numeric. With neither numeric, zbpfSum stays "0" and the label is left
        // unchanged at this point.
        if (isNumeric(savemodel.getRA_STTL_DEMAMT_TAXINAMT()) && isNumeric(savemodel.getDIV_STTL_DEMAMT_TAXINAMT())) {
            zbpfSum = Arith.round(Arith.add(Utils.strToDouble(savemodel.getRA_STTL_DEMAMT_TAXINAMT()), Utils.strToDouble(savemodel.getDIV_STTL_DEMAMT_TAXINAMT())));
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zbpfSum + "元");
        } else if (isNumeric(savemodel.getRA_STTL_DEMAMT_TAXINAMT()) && !isNumeric(savemodel.getDIV_STTL_DEMAMT_TAXINAMT())) {
            zbpfSum = Arith.round(Utils.strToDouble(savemodel.getRA_STTL_DEMAMT_TAXINAMT()));
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zbpfSum + "元");
        } else if (isNumeric(savemodel.getDIV_STTL_DEMAMT_TAXINAMT()) && !isNumeric(savemodel.getRA_STTL_DEMAMT_TAXINAMT())) {
            zbpfSum = Arith.round(Utils.strToDouble(savemodel.getDIV_STTL_DEMAMT_TAXINAMT()));
            TextViewUtil.setText(this, R.id.textinputnextmachines, "小计(含税):" + zbpfSum + "元");
        }
    }

    /**
     * Binds a parts row: code, name, used quantity, received count and price, plus a price-edit
     * dialog and the minus and plus buttons. Price editing is enabled only for management numbers
     * starting with "P" and rows with a quantity above zero. The buttons follow importState each
     * time a row is bound, and the constructor creates the shared price dialog.
     */
    private class CommonAdapters extends CommonAdapter<ApplyModel> {
        public CommonAdapters(Context context, List<ApplyModel> mDatas, int itemLayoutId, CommonAdapter.Callback callback) {
            super(context, mDatas, itemLayoutId, callback);
            dialogView = new DialogView<ApplyModel>();
        }

        @Override
        protected void convert(final ViewHolder holder, final ApplyModel applyModel, final int position) {
            if (!TextUtils.isEmpty(mgtno) && mgtno.startsWith("P") && Utils.strToDouble(applyModel.getQTY()) > 0) {
                holder.getView(R.id.tv_item_price).setEnabled(true);
            } else {
                holder.getView(R.id.tv_item_price).setEnabled(false);
            }
            holder.setText(R.id.txt_p_prtsnum, applyModel.getPRTSNUM());
            holder.setText(R.id.txt_nameorsize, applyModel.getPRTSNAME());
            holder.setText(R.id.txt_qty, applyModel.getQTY());
            holder.setText(R.id.tv_received_quantity, applyModel.getTotalCount() + "");
            holder.setText(R.id.tv_item_price, applyModel.getPriceCount());
            holder.getView(R.id.tv_item_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView
                            .builder(context)
                            .setDialogStyle(DialogEnum.EDIT)
                            .setWidth(0.75)
                            .setTitle("金额输入")
                            .setEditText(applyModel.getPriceCount())
                            .setRightCallBack(new DialogView.RightCallBack() {
                                @Override
                                public void right(String price) {
                                    // The floor is the minimum unit price times the quantity; for
                                    // example, 25 × 3 = 75. Entering 70 is refused with a toast
                                    // showing 75.0 and the dialog stays open, while entering 80 is
                                    // stored through Utils.strToInt, the dialog closes and the
                                    // subtotal is recomputed.
                                    Double min = Utils.strToDouble(applyModel.getMinPrice()) * Utils.strToDouble(applyModel.getQTY());
                                    if (Utils.strToDouble(price) < min) {
                                        Toast.makeText(TypeOfMachineActivity.this, "不可低于最低价" + min + "元", Toast.LENGTH_SHORT).show();
                                    } else {
                                        applyModel.setPriceCount(Utils.strToInt(price) + "");
                                        holder.setText(R.id.tv_item_price, applyModel.getPriceCount());
                                        handler.sendEmptyMessage(1);
                                        dialogView.setDiamiss();
                                    }

                                }
                            }).show();
                }
            });
            Arith.round(Arith.mul(Utils.strToDouble(applyModel.getDEM_UP()), Arith.add(1, taxrates)));
            // importState "0" hides the buttons; "1" shows them and makes this adapter their click
            // listener.
            if ("0".equals(importState)) {
                holder.setViewState(R.id.txt_p_jian, View.INVISIBLE);
                holder.setViewState(R.id.txt_p_jia, View.INVISIBLE);
            }
            if ("1".equals(importState)) {
                holder.setViewState(R.id.txt_p_jian, View.VISIBLE);
                holder.setViewState(R.id.txt_p_jia, View.VISIBLE);
                holder.getView(R.id.txt_p_jian).setOnClickListener(adapter);
                holder.getView(R.id.txt_p_jia).setOnClickListener(adapter);
            }
            // The row index is stored as the tag so that click() can find the parts row a button
            // belongs to.
            holder.getView(R.id.txt_p_jia).setTag(position);
            holder.getView(R.id.txt_p_jian).setTag(position);
        }
    }

    /**
     * Binds a work-fee row from WK_CD, WK_NM, SELLPRMKS, INVRATE, VOL, DEMAMT_TAXINAMT and
     * SELLPRUP. The plus and minus buttons are made invisible, but they still get listeners that
     * change the quantity by one and recompute the subtotal.
     */
    private class MyAdapters extends CommonAdapter<JWkpointModel> {
        public MyAdapters() {
            super(TypeOfMachineActivity.this, JWKDataList, R.layout.item_add_zhekoulv);
        }

        @Override
        protected void convert(ViewHolder holder, JWkpointModel item, int position) {
            holder.setViewState(R.id.txtZheKouLv, View.VISIBLE);
            holder.setViewState(R.id.txt_nz_jian, View.INVISIBLE);
            holder.setViewState(R.id.txt_nz_jia, View.INVISIBLE);
            holder.setText(R.id.txt_wjm, item.getWK_CD());
            holder.setText(R.id.txt_pjm, item.getWK_NM());
            holder.setText(R.id.txt_sl, item.getSELLPRMKS());
            holder.setText(R.id.txt_jg, item.getINVRATE());
            holder.setText(R.id.txtShuLiang, item.getVOL());
            holder.setText(R.id.txtZheKouLv, item.getDEMAMT_TAXINAMT());
            holder.setText(R.id.txtIotype, item.getSELLPRUP());
            holder.getView(R.id.txt_nz_jia).setTag(position);
            holder.getView(R.id.txt_nz_jian).setTag(position);
            holder.getView(R.id.txt_nz_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag set at bind time says which work row to change; VOL must hold an
                    // integer for parseInt.
                    int position = (int) view.getTag();
                    JWkpointModel applyModel = JWKDataList.get(position);
                    int qty = Integer.parseInt(applyModel.getVOL());
                    add(applyModel, qty);
                    MyAdapters.this.notifyDataSetChanged();
                    handler.sendEmptyMessage(1);
                }
            });
            holder.getView(R.id.txt_nz_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    JWkpointModel applyModel = JWKDataList.get(position);
                    int qty = Integer.parseInt(applyModel.getVOL());
                    sub(applyModel, qty);
                    MyAdapters.this.notifyDataSetChanged();
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.inputjizhongluru);
    }

    @Override
    protected void initComponents() {
        // Looks up the refrigerant list view that setAdapter binds to and reads DISCR_CD from
        // preferences.
        setTitleControlsInfo();
        refrigerantList = (CustomListView) findViewById(R.id.refrigerant_list);
        discr_cd = HideParamUtil.getPreferences(this,"DISCR_CD");

    }

    /**
     * Recomputes the active tab's subtotal. The message content is ignored, so callers send an
     * empty message after each change to parts or work rows, and it is handled on the main thread
     * after the current event finishes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if("1".equals(bupingOrZuoYe)){
                showPartsSubtotal();
            }else{
                showWorkFeeSubtotal();
            }
        }
    };

    /**
     * Starts the screen for a result under REQUESTCODE. The position goes into the intent and into
     * the static KURADASINO as text, and PCKBN is also kept statically, so both hold the latest
     * launch's values. The tax rate is passed as text and divided by 100 in initView.
     */
    public static void goTypeOfMachineActivity(Activity context, String cliName, String pckbn, String mgtNo, int mposition, JModel jModel, List<ApplyModel> applyModelList, String taxrates) {
        Intent intent = new Intent(context, TypeOfMachineActivity.class);
        intent.putExtra("name", cliName);
        intent.putExtra("no", mgtNo);
        intent.putExtra("position", mposition);
        KURADASINO = String.valueOf(mposition);
        intent.putExtra("saveModel", jModel);
        intent.putExtra("PCKBN", pckbn);
        Logger.i(TAG, "原价区分PCKBN---" + pckbn + "\n客户名delivNm---" + cliName + "\n下标为---" + mposition);
        PCKBN = pckbn;
        intent.putExtra("TAXRATES",taxrates);
        intent.putExtra("applyModelList", (Serializable) applyModelList);
        context.startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Set from the middle class text just before the work-fee search opens.
     */
    public static String middleClassify;
    /**
     * Lowers a work row's quantity by one, never below zero: 3 gives 2, and 1 or 0 gives 0.
     */
    private void sub(JWkpointModel applyModel, int qty) {
        if (qty > 1) {
            applyModel.setVOL((qty - 1) + "");
        } else {
            applyModel.setVOL("0");
        }
        zuoyefeiAdapter.notifyDataSetChanged(JWKDataList);
    }

    /**
     * Raises a work row's quantity by one, with no upper limit.
     */
    private void add(JWkpointModel applyModel, int qty) {
        applyModel.setVOL((qty + 1) + "");
        zuoyefeiAdapter.notifyDataSetChanged(JWKDataList);
    }

    /**
     * Cancel button for the row-delete and re-import dialogs; it only closes the dialog.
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
     * Confirms a refrigerant delete: removes the row, refreshes the adapter and sends the list to
     * newhandeler so the refrigerant total and subtotal are recomputed.
     */
    private class DeleteRightBtnClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;
        private int mPosition;
        public DeleteRightBtnClickListener(CommonCustomDialog dialog, int mPosition) {
            this.dialog = dialog;
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            refrigearntList.remove(mPosition);
            mRefrigerantListAdapter.updateItem(refrigearntList);
            Message msgs = new Message();
            Bundle b = new Bundle();
            b.putSerializable("mDataList", (Serializable) refrigearntList);
            msgs.setData(b);
            newhandeler.sendMessage(msgs);
            ToastUtil.show(TypeOfMachineActivity.this, "已删除", Toast.LENGTH_SHORT);
            dialog.dismiss();
        }
    }

    private class DeleteLeftBtnClickListener implements View.OnClickListener {

        private CommonCustomDialog dialog;

        public DeleteLeftBtnClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Confirms a row delete in the active tab: parts rows in mode "1", work rows in mode "2". The
     * subtotal message is queued before the adapter refresh and handled after the row is already
     * gone.
     */
    private class MyRightBtnClickListener implements View.OnClickListener {

        private CommonCustomDialog dialog;
        private int position;

        public MyRightBtnClickListener(CommonCustomDialog dialog, int position) {
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if ("1".equals(bupingOrZuoYe)) {
                applyModelList.remove(position);
                handler.sendEmptyMessage(1);
                adapter.notifyDataSetChanged(applyModelList);
            } else if ("2".equals(bupingOrZuoYe)) {
                JWKDataList.remove(position);
                handler.sendEmptyMessage(1);
                zuoyefeiAdapter.notifyDataSetChanged(JWKDataList);
            }
            dialog.dismiss();
        }
    }

    /**
     * Recomputes the refrigerant total from the list in the "mDataList" bundle entry by summing
     * the amounts of rows with RA_KBN "1", then adds the parts subtotal: refrigerant 120 + 80 with
     * bpfSum "450" gives 650. zlmf is stored as a double's text such as "200.0". When bpfSum is
     * not numeric, the label shows the previous zbpfSum. The refrigerant adapter receives this
     * handler, and initData and the delete dialog send to it.
     */
    private Handler newhandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<JPrtsModel> mDataList =  (List<JPrtsModel>)msg.getData().getSerializable("mDataList");
            Log.i(TAG, "handleMessage: +++++++++++++++++++++++");
//            冷媒费合计
            double sum = 0;
            for (int i = 0; i < mDataList.size(); i++) {
                if ("1".equals(mDataList.get(i).getRA_KBN())) {
                    sum = Arith.add(sum, Utils.strToDouble(mDataList.get(i).getDEMAMT_TAXINAMT()));
                }
            }
            zlmf = sum + "";
            double zbpfSum2 = 0;
            if (isNumeric(zlmf)) {
                zbpfSum2 = Utils.strToDouble(zlmf);
            }
            if (isNumeric(bpfSum)) {
                zbpfSum = Arith.round(Arith.add(zbpfSum2, Utils.strToDouble(bpfSum)));
                tvBriefSumInTax.setText("小计(含税):" + zbpfSum + "元");
            } else {
                tvBriefSumInTax.setText("小计(含税):" + zbpfSum + "元");
            }
        }
    };
    /**
     * Turns a pre-tax refrigerant amount from the "test" bundle entry into a tax-in amount (100 at
     * rate 0.13 gives 113). It shows that amount in the refrigerant fee view and adds it to the
     * parts subtotal.
     */
    private Handler handeler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String ra = msg.getData().getString("test");
            zlmf = Arith.round(Arith.mul(Utils.strToDouble(ra), Arith.add(1, taxrates)));
            double num = 0;

            if (isNumeric(zlmf))
                num = Utils.strToDouble(zlmf);
            tvLmfInTax.setText(zlmf);
            if (isNumeric(bpfSum)) {
                zbpfSum = Arith.round(Arith.add(num, Utils.strToDouble(bpfSum)));
                tvBriefSumInTax.setText("小计(含税):" + zbpfSum + "元");
            } else {
                tvBriefSumInTax.setText("小计(含税):" + zbpfSum + "元");
            }
        }
    };
    /**
     * Takes a refrigerant row from the "model" bundle entry and uses its tax-in amount as the
     * refrigerant total, treating a non-numeric amount as 0. It then recomputes the
     * parts-plus-refrigerant subtotal and records the row as the selected refrigerant.
     */
    private Handler handelerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JPrtsModel model = (JPrtsModel) msg.getData().getSerializable("model");
            String taxInAmt = model.getDEMAMT_TAXINAMT();
            zlmf = taxInAmt;
            double lmf;
            if (isNumeric(taxInAmt)) {
                tvLmfInTax.setText(taxInAmt);
                lmf = Utils.strToDouble(taxInAmt);
            } else {
                tvLmfInTax.setText("0");
                lmf = 0;
            }
            zbpfSum = Arith.round(Arith.add(lmf, isNumeric(bpfSum) ? Utils.strToDouble(bpfSum) : 0));
            tvBriefSumInTax.setText("小计(含税):" + zbpfSum + "元");
            bindingRaData(model);
        }

        // 首次选择冷媒时记录所选冷媒
        private void bindingRaData(JPrtsModel model) {
            // onActivityResult overwrites selectRaData on each pick, so this fills it only while
            // nothing has been picked yet.
            if (selectRaData == null) {
                selectRaData = new ApplyModel();
                selectRaData.setPRTSNUM(model.getPRTSNUM());
                selectRaData.setPRTSNAME(model.getDIV_NM());
                selectRaData.setSPEC(model.getSPEC_NM());
                selectRaData.setLINENUM(model.getLINENUM());
                selectRaData.setSTK_TREATKBN(model.getSTK_TREATKBN());
                selectRaData.setHALFGDSKBN(model.getHALFGDSKBN());
                selectRaData.setFUNC_CD(model.getFUNC_CD());
                selectRaData.setLCLPARTSFLG(model.getLCLPARTSFLG());
                selectRaData.setINITKBN(model.getINITKBN());
                selectRaData.setSTGSUPKBN(model.getSTGSUPKBN());
                selectRaData.setDEM_UP(model.getDEM_UP());
                selectRaData.setPC_UP(model.getPC_UP());
            }
        }
    };

    /**
     * Refrigerant picked last; addRaDataToPrts copies its catalog fields into a new refrigerant
     * part row.
     */
    private ApplyModel selectRaData;
    /**
     * Refrigerant row that the next pick fills; it is set when a row's refrigerant field is
     * tapped.
     */
    private int currentPosition = 0;
    String discr_cd;

    private boolean isFirst = true;

    /**
     * Loads the refrigerant catalog for the CORPKBN preference and opens the selection screen with
     * it; the pick returns through onActivityResult as an index into raDataList. A progress dialog
     * covers the request and is closed on both success and failure.
     */
    private void loadingLeiMeiFei() {
        showProgressDialog("", "加载信息中....");
        DKHttpClientUtil.searchRaList(HideParamUtil.getPreferences(this, "CORPKBN"), new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object objects) {
                dissmissProgressDialog();
                JSONObject jsonObject = getJsonObject(responseString);
                System.out.println("json - " + TAG + " = " + responseString);
                // getJsonObject returns null only when the text does not parse; otherwise it
                // returns partsInfo or the whole reply.
                if (jsonObject == null)
                    return;
                try {
                    // A missing key throws JSONException, which is caught and printed, so the
                    // selection screen does not open in that case.
                    if (jsonObject.getString("cntOverFlg").equals("true")) {
                        ToastUtil.show(TypeOfMachineActivity.this, "部件数量过多，只显示50行。如要精确检索，请检查检索条件");
                    }
                    JSONArray cot = jsonObject.getJSONArray("csModelCons");
                    // The catalog is parsed with fastjson and kept so the returned index can be
                    // resolved later.
                    raDataList = JSON.parseArray(cot.toString(), ApplyModel.class);
                    RaDataSelectActivity.startActivity(TypeOfMachineActivity.this, "冷媒费用", raDataList, -1, -1, "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object objects) {
                dissmissProgressDialog();
                ToastUtil.show(TypeOfMachineActivity.this, "数据加载失败，请稍后重试");
                System.out.println("--" + TAG + "--失败：" + responseString);
            }
        });
    }

    private List<ApplyModel> raDataList;

    /**
     * The second argument is the current quantity, as click passes it. The quantity drops by one
     * but never below zero, then the price is recomputed as unit price times quantity rounded with
     * scale 0: DEM_UP 12.5 and quantity 3 give quantity 2 and price 25.
     */
    private void jian(ApplyModel applyModel, int position) {
        if (position > 1) {
            applyModel.setQTY((position - 1) + "");
        } else {
            applyModel.setQTY("0");
        }
        applyModel.setPriceCount(Arith.round(Arith.mul(Utils.strToDouble(applyModel.getDEM_UP()), Utils.strToDouble(applyModel.getQTY())), 0) + "");
        adapter.notifyDataSetChanged(applyModelList);
    }

    /**
     * The quantity may not pass the received count: with a total of 3 and a quantity of 3, a toast
     * appears and nothing changes. Otherwise the quantity rises by one and the price is
     * recomputed, cast to int so the text is a whole number; 12.5 × 2 gives "25".
     */
    private void jia(ApplyModel applyModel, int position) {
        if (position >= applyModel.getTotalCount())
            Toast.makeText(this, "使用数量不能大于已受领数量!", Toast.LENGTH_SHORT).show();
        else {
            applyModel.setQTY((position + 1) + "");
            applyModel.setPriceCount((int) Arith.round(Arith.mul(Utils.strToDouble(applyModel.getDEM_UP()), Utils.strToDouble(applyModel.getQTY())), 0) + "");
            adapter.notifyDataSetChanged(applyModelList);
        }
    }

    /**
     * 判读是数字
     *
     * @param str
     * @return true,false
     */
    public boolean isNumeric(String str) {
        // Null and empty text are rejected before matching, and the pattern is compiled on every
        // call. For example, "12", "-3" and "0.25" pass, while "1.234", ".5", "+1" and "1e3" fail.
        if (str == null || "".equals(str)) {
            return false;
        }
        // 匹配整数或最多两位小数，可带负号
        Pattern pattern = Pattern.compile("^[-]?[0-9]+(\\.[0-9]{1,2})?$");
        Matcher isNumeric = pattern.matcher(str);
        if (!isNumeric.matches()) {
            return false;
        }
        return true;
    }


    /**
     * For a reply whose code is "true", this returns data.partsInfo. Otherwise it returns the
     * whole parsed reply, or null when the text is not JSON; a JSONException after parsing, such
     * as a missing partsInfo, also gives the whole reply.
     */
    private JSONObject getJsonObject(String s) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
            if (jsonObject.has("code") && StringUtil.equals("true", jsonObject.getString("code"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject objects = data.getJSONObject("partsInfo");
                return objects;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Fetches the received parts for this record and screen. Import state "0" only shows a
     * warning. Any other state clears the parts rows, copies each entry into partDataList and
     * opens the pick list under request 110, whose reply onActivityResult merges. An empty list
     * gives a toast.
     */
    private void importPartList() {

        showProgressDialog("", "正在获取部品申请列表，请稍后...");
        // Clearing first means a re-import does not keep entries from the previous import.
        if (partDataList != null) {
            partDataList.clear();
        }
        String userId = NextApplication.getInstance().getLoginUser().getUSRID();
        DKHttpClientUtil.getReceivedPartList(mgtno, se_cd, KURADASINO, "NDAPP0202", userId, NetworkStateService.ipAddress, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                dissmissProgressDialog();
                Logger.i(TAG, responseString);
                PartImportModel importList = GsonUtils.jsonToBean(responseString, PartImportModel.class);
                if ("true".equals(importList.getCode())) {
                    if ("0".equals(importList.getData().getImportState())) {
                        importState = importList.getData().getImportState();
                        Toast.makeText(TypeOfMachineActivity.this, "该部品已审批结束,数量无法修改", Toast.LENGTH_SHORT).show();
                    } else {
                        // Parts rows are cleared before the pick list opens; the picked parts are
                        // merged back in through onActivityResult.
                        applyModelList.clear();
                        if (importList.getData().getPartImportList().size() > 0) {
                            for (int i = 0; i < importList.getData().getPartImportList().size(); i++) {
                                PartImportModel.DataEntity.PartImportListEntity pe =
                                        new PartImportModel.DataEntity.PartImportListEntity(importList.getData().getPartImportList().get(i).getPartName(),
                                                importList.getData().getPartImportList().get(i).getTotalCount(),
                                                importList.getData().getPartImportList().get(i).getPrice(),
                                                importList.getData().getPartImportList().get(i).getPartCode(),
                                                importList.getData().getPartImportList().get(i).getMinPrice());
                                partDataList.add(pe);
                            }
                            Logger.json("partDataList.size" + partDataList.size());
                            Intent intent = new Intent(TypeOfMachineActivity.this, PartsListsActivity.class);
                            intent.putExtra("partDataList", (Serializable) partDataList);
                            startActivityForResult(intent, 110);
                        } else {
                            Toast.makeText(TypeOfMachineActivity.this, "无物品可领用", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("false".equals(importList.getCode())) {
                    Toast.makeText(TypeOfMachineActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                dissmissProgressDialog();
            }
        });

    }

    /**
     * Asks before a re-import. The right button clears both the parts rows and the import list,
     * then imports again.
     */
    private void showDialogs() {
        dialog = new CommonCustomDialog(this);
        dialog.setTitleInCenter();
        dialog.setDialogTitle("提示");
        dialog.setDialogContent("已导入过部品信息，是否放弃编辑重新导入？");
        dialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
        dialog.setLeftBtnListener(new MyLeftBtnClickListener(dialog));
        dialog.setRightBtnListener(new MyRightImportAgainClickListener(dialog));
        dialog.show();
    }

    private class MyRightImportAgainClickListener implements View.OnClickListener {
        private CommonCustomDialog dialog;

        public MyRightImportAgainClickListener(CommonCustomDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            applyModelList.clear();
            partDataList.clear();
            importPartList();
            dialog.dismiss();
        }
    }

    /**
     * Posts each parts row's used quantity as a single string; for example, rows A1 with 2 and B7
     * with 0 give "code:A1,useCount:2;code:B7,useCount:0;". A reply with code "true" but a status
     * other than S910 is reported as a failed save, and a network failure gets its own toast.
     */
    private void commitResult() {
        showProgressDialog("", "请稍后...");
        if (applyModelList != null && applyModelList.size() > 0) {
            String restDetail;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < applyModelList.size(); i++) {
                String prtsNum = applyModelList.get(i).getPRTSNUM();
                String useCount = applyModelList.get(i).getQTY() + "";
                builder.append("code:").append(prtsNum)
                        .append(",").append("useCount:").append(useCount).append(";");
            }
            restDetail = builder.toString();
            String userId = NextApplication.getInstance().getLoginUser().getUSRID();
            Logger.i(TAG, "SE_CD---" + se_cd + "\nMGTNO---" + mgtno + "\nrestDetail---" + restDetail
                    + "\nSCRID---" + "NDAPP0202" + "\nUSRID---" + userId + "\nipAddress---" + NetworkStateService.ipAddress);
            DKHttpClientUtil.commitRestPartAmount(mgtno, se_cd, restDetail, KURADASINO, "NDAPP0202", userId, NetworkStateService.ipAddress, new BaseHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseObject) {
                    Logger.i(TAG, responseString);
                    ServerResponse serverResponse = GsonUtils.jsonToBean(responseString, ServerResponse.class);
                    dissmissProgressDialog();
                    if ("true".equals(serverResponse.getCode())) {
                        if (!"S910".equals(serverResponse.getData().getSc())) {
                            Toast.makeText(TypeOfMachineActivity.this, "部品使用数量保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object responseObject) {
                    dissmissProgressDialog();
                    Toast.makeText(TypeOfMachineActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Handles the parts minus and plus buttons. The tag gives the row, QTY is parsed as an
     * integer, and after the change the active tab's subtotal is recomputed.
     */
    @Override
    public void click(View v) {
        int position = (int) v.getTag();
        ApplyModel applyModel = applyModelList.get(position);
        int qty = Integer.parseInt(applyModel.getQTY());
        switch (v.getId()) {
            case R.id.txt_p_jian:
                jian(applyModel, qty);
                handler.sendEmptyMessage(1);
                break;
            case R.id.txt_p_jia:
                jia(applyModel, qty);
                handler.sendEmptyMessage(1);
                break;
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_type_of_machine;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }


}
