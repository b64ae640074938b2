/*
 * Static helpers for an Android report app. The class holds code tables for spinners and converts
 * between codes and display names. It formats prices and amounts, checks phone and e-mail strings,
 * and builds folders and file names on external storage for report PDFs and photos. A report PDF
 * is fetched from the server one chunk at a time: each chunk is appended to one local file, which
 * is then opened or shared. A picked photo is handled on a background thread: a copy goes to the
 * gallery, the image is decoded at reduced size, scaled, recompressed, saved, and the caller's
 * Handler gets a message. The class also grades check results and clears a report's local database
 * rows and image folders. Two static fields are shared state: manageNo, which
 * createReporterImageName sets and createDefaultImageName reads, and context, which compressImage
 * sets.
 */
package com.peldarel.nextdrbr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.InstallGuaranteeDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.model.ReporterPDFModel;
import com.peldarel.nextdrbr.model.SpecialModel;
import com.peldarel.nextdrbr.model.SpinnerCommonModel;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.javase.util.DataUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 工具类
 */
public class CommUtil {

	/** 检查结果 */
	public static SpinnerCommonModel[] checkResultDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("0", "未检查"),
			new SpinnerCommonModel("1", "合格"),
			new SpinnerCommonModel("2", "不合格") };
	/** 工程主 */
	public static SpinnerCommonModel[] jobSiteMainDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("10", "PRO", "0"),
			new SpinnerCommonModel("20", "CP", "0"),
			new SpinnerCommonModel("30", "商用", "0"),
			new SpinnerCommonModel("40", "服务商", "0"),
			new SpinnerCommonModel("90", "其他", "1") };
	/** 工程次 */
	public static SpinnerCommonModel[] jobSiteSubDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("", " ", "0"),
			new SpinnerCommonModel("10", "认定", "0"),
			new SpinnerCommonModel("20", "培养", "0"),
			new SpinnerCommonModel("30", "批发", "1") };
	/** 委托区分 */
	public static SpinnerCommonModel[] clientDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("10", "主动检查"),
			new SpinnerCommonModel("20", "投资委托"),
			new SpinnerCommonModel("30", "经销商委托"),
			new SpinnerCommonModel("40", "用户委托") };
	/** 作业种类 */
	public static SpinnerCommonModel[] workTypeDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("", " ", "0"),
			new SpinnerCommonModel("10", "自社", "0"),
			new SpinnerCommonModel("20", "外包", "1"),
			new SpinnerCommonModel("30", "固定", "0"),
			new SpinnerCommonModel("40", "非固定", "0"),
			new SpinnerCommonModel("90", "未知", "0") };
	/** 合同数据 审批状态 */
	public static SpinnerCommonModel[] approveStatusDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("10", "作成中"),
			new SpinnerCommonModel("20", "一级审批中"),
			new SpinnerCommonModel("30", "二级审批中"),
			new SpinnerCommonModel("40", "三级审批中"),
			new SpinnerCommonModel("50", "已审批"),
			new SpinnerCommonModel("90", "驳回") };
	/** 重要程度 */
	public static SpinnerCommonModel[] installPointDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("", " "), new SpinnerCommonModel("10", "原则"),
			new SpinnerCommonModel("20", "重要"),
			new SpinnerCommonModel("30", "普通") };
	/** 重要程度 */
	public static SpinnerCommonModel[] extraDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("", " "), new SpinnerCommonModel("10", "必达"),
			new SpinnerCommonModel("20", "普通") };
	/** 报告书状态 */
	public static SpinnerCommonModel[] statusDataList = new SpinnerCommonModel[] {
			new SpinnerCommonModel("10", "作成中"),
			new SpinnerCommonModel("20", "审批中"),
			new SpinnerCommonModel("30", "审批中"),
			new SpinnerCommonModel("40", "审批中"),
			new SpinnerCommonModel("50", "已审批"),
			new SpinnerCommonModel("90", "驳回") };

	/**
	 * Value of Message.what that compressImage posts to the caller's Handler once the background
	 * save has finished; the message carries no object, so the handler must reload the image from
	 * the path it passed in.
	 */
	public static final int HANDLER_MSG_UPDATE_IMAGE = 10;

	/**
	 * Set to the activity passed to compressImage on each call, so it holds whichever activity
	 * last started an image compression.
	 */
	public static Activity context;

	private static String[] specialItemZhejiang = new String[] { "室内机张贴风口标识", "配管上贴有相应的标签，走向美观整齐",
			"现场张贴相关工艺告示", "线控器定位处进行了相关标识", "配管固定时，使用宽卡箍或PVC套管" };

	/**
	 * Builds a new list on every call, so a caller may change it freely; the codes MI010 to MI250
	 * plus MI999 are meant for code-to-name lookups such as getSpinnerCommonModelName2.
	 */
	public static List<SpinnerCommonModel> getInnerDoorList() {
		List<SpinnerCommonModel> list = new ArrayList<SpinnerCommonModel>();
		list.add(new SpinnerCommonModel("MI010", "温湿平衡型（智能3D气流风管式）"));
		list.add(new SpinnerCommonModel("MI020", "温湿平衡型（3D气流风管式）"));
		list.add(new SpinnerCommonModel("MI030", "温湿平衡型"));
		list.add(new SpinnerCommonModel("MI040", "新风净化型（智能3D气流风管式）"));
		list.add(new SpinnerCommonModel("MI050", "新风净化型（3D气流风管式）"));
		list.add(new SpinnerCommonModel("MI060", "新风净化型"));
		list.add(new SpinnerCommonModel("MI070", "PM2.5净化型（智能3D气流风管式）"));
		list.add(new SpinnerCommonModel("MI080", "PM2.5净化型（3D气流风管式）"));
		list.add(new SpinnerCommonModel("MI090", "PM2.5净化型"));
		list.add(new SpinnerCommonModel("MI100", "卫浴用嵌入式"));
		list.add(new SpinnerCommonModel("MI110", "厨房用嵌入式"));
		list.add(new SpinnerCommonModel("MI120", "衣帽间嵌入式"));
		list.add(new SpinnerCommonModel("MI130", "风管式（智能3D气流）"));
		list.add(new SpinnerCommonModel("MI140", "风管式（3D气流）"));
		list.add(new SpinnerCommonModel("MI150", "超薄风管式"));
		list.add(new SpinnerCommonModel("MI160", "中静压风管式"));
		list.add(new SpinnerCommonModel("MI170", "自由静压风管式"));
		list.add(new SpinnerCommonModel("MI180", "大空间用风管式"));
		list.add(new SpinnerCommonModel("MI190", "环绕气流嵌入式（智能感知）"));
		list.add(new SpinnerCommonModel("MI200", "环绕气流嵌入式"));
		list.add(new SpinnerCommonModel("MI210", "单向气流嵌入式"));
		list.add(new SpinnerCommonModel("MI220", "双向气流嵌入式"));
		list.add(new SpinnerCommonModel("MI230", "内藏落地式"));
		list.add(new SpinnerCommonModel("MI240", "明装落地式"));
		list.add(new SpinnerCommonModel("MI250", "挂壁式"));
		list.add(new SpinnerCommonModel("MI999", "其他"));
		return list;
	}

	/**
	 * 获取Spinner Model 数组的序号
	 * 
	 * @param _code
	 */
	public static int getSpinnerCommonModelIndex(SpinnerCommonModel[] _items,
			String _code) {
		// Starts at 0, so a code that is not found selects the first entry, not -1.
		int index = 0;
		for (int i = 0; i < _items.length; i++) {
			// An entry counts only if its code matches and its flg is blank or "0". For example,
			// looking up "90" in jobSiteMainDataList finds an entry whose flg is "1", so the
			// method returns 0.
			if (_items[i].code.equals(_code)
					&& (StringUtils.isBlank(_items[i].flg) || _items[i]
							.flg.equals("0"))) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * 获取Spinner Model 数组的视图字串
	 */
	public static String[] getSpinnerCommonModelNameArray(
			SpinnerCommonModel[] _items) {
		int item_cnt;
		String[] vals;

		item_cnt = _items.length;
		vals = new String[item_cnt];

		// Names are copied in array order, so spinner position i maps back to _items[i] in the
		// same array.
		for (int i = 0; i < item_cnt; i++) {
			vals[i] = _items[i].name;
		}
		return vals;
	}

	/**
	 * 获取Spinner Model Flg 的视图字串
	 */
	public static String[] getSpinnerCommonModelNameArrayByFlgAndByHomeBusinessFlg(
			SpinnerCommonModel[] _items, String _flg, String _homeBusinessFlg) {
		// An empty flag means no filtering: every name is returned.
		if (StringUtils.isEmpty(_flg)) {
			return getSpinnerCommonModelNameArray(_items);
		} else {
			List<SpinnerCommonModel> tempArray = new ArrayList<SpinnerCommonModel>();
			for (int i = 0; i < _items.length; i++) {
				if (_items[i].flg.equals(_flg)) {
					tempArray.add(_items[i]);
				}
			}
			// The result has two fewer slots than the filtered list. With jobSiteMainDataList and
			// flag "0", four entries (codes 10, 20, 30, 40) match, giving two slots. If fewer than
			// two entries match, the size is negative and Java throws NegativeArraySizeException.
			String[] vals = new String[tempArray.size() - 2];

			// Home-business flag "1" fills the two slots with the names for codes 10 and 40; flag
			// "2" uses codes 20 and 30. For jobSiteMainDataList this gives PRO and 服务商, or CP and
			// 商用. Any other flag leaves both slots null.
			if ("1".equals(_homeBusinessFlg)) {
				for (int i = 0; i < tempArray.size(); i++) {
					if (tempArray.get(i).code.equals("10")) {
						vals[0] = tempArray.get(i).name;
					}
					if (tempArray.get(i).code.equals("40")) {
						vals[1] = tempArray.get(i).name;
					}
				}
			} else if ("2".equals(_homeBusinessFlg)) {
				for (int i = 0; i < tempArray.size(); i++) {
					if (tempArray.get(i).code.equals("20")) {
						vals[0] = tempArray.get(i).name;
					}
					if (tempArray.get(i).code.equals("30")) {
						vals[1] = tempArray.get(i).name;
					}
				}
			}
			return vals;
		}
	}

	/**
	 * 获取Spinner Model Flg 的视图字串
	 */
	public static String[] getSpinnerCommonModelNameArrayByFlg(
			SpinnerCommonModel[] _items, String _flg) {
		// Same filter as above but without the home-business choice, so the result has exactly one
		// name per entry whose flg equals the flag.
		if (StringUtils.isEmpty(_flg)) {
			return getSpinnerCommonModelNameArray(_items);
		} else {
			List<SpinnerCommonModel> tempArray = new ArrayList<SpinnerCommonModel>();
			for (int i = 0; i < _items.length; i++) {
				if (_items[i].flg.equals(_flg)) {
					tempArray.add(_items[i]);
				}
			}
			String[] vals = new String[tempArray.size()];
			for (int i = 0; i < tempArray.size(); i++) {
				vals[i] = tempArray.get(i).name;
			}
			return vals;
		}
	}

	/**
	 * 获取Spinner Model Flg 的Model数组
	 */
	public static SpinnerCommonModel[] getSpinnerCommonModelArrayByFlg(
			SpinnerCommonModel[] _items, String _flg) {
		List<SpinnerCommonModel> tempArray = new ArrayList<SpinnerCommonModel>();
		for (int i = 0; i < _items.length; i++) {
			// Entries are kept in their original order when flg equals _flg; the flg of each entry
			// is compared directly, so every entry in _items needs a non-null flg.
			if (_items[i].flg.equals(_flg)) {
				tempArray.add(_items[i]);
			}
		}
		SpinnerCommonModel[] models = new SpinnerCommonModel[tempArray.size()];
		for (int i = 0; i < tempArray.size(); i++) {
			// The array keeps the same size as the filtered list but copies only entries flagged
			// "0"; for any other _flg every slot stays null.
			if (tempArray.get(i).flg.equals("0")) {
				models[i] = tempArray.get(i);
			}
		}
		return models;
	}

	/**
	 * 获取Spinner Model Flg 的Model数组
	 */
	public static SpinnerCommonModel[] getSpinnerCommonModelArrayByFlgByHomeBusinessFlg(
			SpinnerCommonModel[] _items, String _flg, String _homeBusinessFlg) {
		List<SpinnerCommonModel> tempArray = new ArrayList<SpinnerCommonModel>();

		for (int i = 0; i < _items.length; i++) {
			if (_items[i].flg.equals(_flg)) {
				tempArray.add(_items[i]);
			}
		}

		// The list is walked backwards so that removing an entry does not shift the positions
		// still to be checked. Flag "1" drops codes 20 and 30, and flag "2" drops codes 10 and 40.
		// For jobSiteMainDataList with flag "0" and home-business "1", PRO (10) and 服务商 (40)
		// remain.
		if ("1".equals(_homeBusinessFlg)) {
			for (int i = tempArray.size() - 1; i > -1; i--) {
				if (tempArray.get(i).code.equals("20")
						|| tempArray.get(i).code.equals("30")) {
					tempArray.remove(i);
				}
			}
		} else if ("2".equals(_homeBusinessFlg)) {
			for (int i = tempArray.size() - 1; i > -1; i--) {
				if (tempArray.get(i).code.equals("10")
						|| tempArray.get(i).code.equals("40")) {
					tempArray.remove(i);
				}
			}
		}

		SpinnerCommonModel[] models = new SpinnerCommonModel[tempArray.size()];
		for (int i = 0; i < tempArray.size(); i++) {
			// Only entries flagged "0" are copied; a slot whose entry has another flag stays null
			// in the returned array.
			if (tempArray.get(i).flg.equals("0")) {
				models[i] = tempArray.get(i);
			}
		}
		return models;
	}

	/**
	 * 获取Spinner Model 的视图字串
	 */
	public static String[] toSpinnerCommonModelSpecialArray(
			List<SpecialModel> models) {
		String[] vals;
		vals = new String[models.size() + 1];
		// The leading blank shifts every name by one, so spinner position p corresponds to
		// models.get(p - 1), and position 0 means nothing is selected.
		vals[0] = " "; // 默认选择项
		for (int i = 0; i < models.size(); i++) {
			vals[i + 1] = models.get(i).specialModelName;
		}
		return vals;
	}

	/**
	 * 获取Spinner Model 中的码表
	 */
	public static String getSpinnerCommonModelCode(SpinnerCommonModel[] _items,
			String _name) {
		// This reverse lookup returns the first entry with a matching name. Because statusDataList
		// uses 审批中 for three codes, that name always resolves to "20". An unknown name gives "".
		for (int i = 0; i < _items.length; i++) {
			if (_items[i].name.equals(_name)) {
				return _items[i].code;
			}
		}
		return "";
	}

	/**
	 * 获取Spinner Model 中的视图
	 */
	public static String getSpinnerCommonModelName2(
			List<SpinnerCommonModel> models, String code) {
		// Linear scan over the list; the first code match wins, and a missing code yields ""
		// rather than null.
		for (int i = 0; i < models.size(); i++) {
			if (models.get(i).code.equals(code)) {
				return models.get(i).name;
			}
		}

		return "";
	}

	/**
	 * 获取Spinner Model 中的视图
	 */
	public static String getSpinnerCommonModelName(
			SpinnerCommonModel[] _items, String _code) {
		// Same lookup as getSpinnerCommonModelName2 but over an array; "" is returned when no code
		// matches.
		for (int i = 0; i < _items.length; i++) {
			if (_items[i].code.equals(_code)) {
				return _items[i].name;
			}
		}
		return "";
	}

	/**
	 * 小数点后2位
	 * 
	 * @param _price
	 * @return
	 */
	public static String priceDecimal(String _price) {
		// The pattern "###.00" has no grouping and no required integer digit. So 1234.5 becomes
		// "1234.50" and 0.5 becomes ".50". Text that cannot be parsed falls back to the default
		// 0.0 given to DataUtil.getDouble.
		DecimalFormat df = new DecimalFormat("###.00");
		String str = df.format(DataUtil.getDouble(_price, 0.0D));
		return "￥" + str;
	}

	/**
	 * 判断手机号是否有效
	 * 
	 * @param mobileNo
	 * @return
	 */
	public static boolean isMobileNO(String mobileNo) {
		if (TextUtils.isEmpty(mobileNo))
			return false;
		// Accepts exactly 11 digits: a three-digit prefix (13x, 15x, 18x, 145, 147, 170, 176, 177
		// or 178) followed by eight more digits. Spaces, a plus sign and country codes are
		// rejected.
		return mobileNo
				.matches("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
	}

	/**
	 * 判断邮箱地址是否有效
	 * 
	 * @param emailAddr
	 * @return
	 */
	public static boolean isEmailAddr(String emailAddr) {
		if (TextUtils.isEmpty(emailAddr))
			return false;
		// The local part may contain letters, digits, underscore, hyphen and dot. The domain is
		// either dotted labels or a bracketed start of an IPv4 address, and it ends in 2 to 4
		// letters or 1 to 3 digits, with an optional closing bracket.
		return emailAddr
				.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
	}

	/**
	 * 每隔三位添加一个逗号
	 * 
	 * @param str
	 * @return
	 */
	public static String addComma(String str) {
		String resulStr = "";
		// formatAmount is tried first, so any numeric input gets grouping plus two decimals; for
		// example "1234567" becomes "1,234,567.00". The manual grouping below runs only when
		// formatAmount returns "", which happens when parsing fails.
		String formatted = formatAmount(str);

		if (!TextUtils.isEmpty(formatted)) {
			resulStr = formatted;
		} else {
			// A null input never reaches this point, because formatAmount maps null to "0.00"; an
			// empty string fails to parse in formatAmount and is returned here as "".
			if (str == null || "".equals(str)) {
				return "";
			} else {
				StringBuilder sb = new StringBuilder(str);
				String reverseStr = sb.reverse().toString();
				String strTemp = "";
				// The reversed text is cut into groups of three with a comma after each group, and
				// the remainder is kept. For "abcdefg", the reversed "gfedcba" becomes
				// "gfe,dcb,a", and reversing that gives "a,bcd,efg".
				for (int i = 0; i < reverseStr.length(); i++) {
					if (i * 3 + 3 > reverseStr.length()) {
						strTemp += reverseStr.substring(i * 3, reverseStr
								.length());
						break;
					}
					strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
				}
				if (strTemp.endsWith(",")) {
					strTemp = strTemp.substring(0, strTemp.length() - 1);
				}
				StringBuilder sbf = new StringBuilder(strTemp);
				resulStr = sbf.reverse().toString();
			}
		}

		return resulStr;
	}

	/**
	 * 第二种格式化数字方式，带两个小数点
	 * 
	 * @param str
	 * @return
	 */
	public static String formatAmount(String str) {
		try {
			String amount = str;
			if (str == null) {
				// A null amount is treated as zero, giving "0.00".
				amount = "0";
			}
			BigDecimal bd = new BigDecimal(Double.parseDouble(amount));
			// The value is rounded half-up to two decimals before formatting. For example,
			// "1234.567" becomes 1234.57.
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

			double d = bd.doubleValue();
			// The %,f format adds grouping separators and prints six decimals, such as
			// "1,234.570000". Cutting the text three characters after the last dot keeps two
			// decimals: "1,234.57".
			amount = String.format("%1$,f", d);
			if (amount == null) {
				amount = "0.000";
			}
			int len = amount.lastIndexOf(".");
			return amount.substring(0, len + 3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 清空文件夹
	 * 
	 * @param _path
	 */
	public static void clearFileDir(String _path) {
		File emptyFile = new File(_path);
		if (!emptyFile.exists()) {
			return;
		}
		// Only the folder's direct entries are deleted, and then the folder itself. File.delete
		// returns false, and removes nothing, for a non-empty subfolder. A path that does not
		// exist is ignored.
		File[] temp = emptyFile.listFiles();

		for (int file = 0; file < temp.length; file++) {
			temp[file].delete();
		}
		emptyFile.delete();
	}

	/**
	 * 获取PDF文件路径
	 * 
	 * @return
	 */
	public static String getReporterPDFPath() {
		// The returned path has no trailing separator, so getReporterPDFFile adds the "/" itself.
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/ReporterPDF");
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			// The permission change runs as a separate shell process; any failure is only printed
			// and the path is still returned.
			Runtime.getRuntime().exec("chmod 733 " + file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getPath();
	}

	/**
	 * 获取PDF文件名
	 * 
	 * @param _name
	 * @return
	 */
	public static String getReporterPDFFile(String _name) {
		// One PDF per management number, for example <external storage>/ReporterPDF/<mgtNo>.pdf,
		// so this path is both the download target and the local cache key.
		return getReporterPDFPath() + "/" + _name + ".pdf";
	}

	/**
	 * 报告书查看
	 * 
	 * @param _context
	 * @param _mgtNo
	 */
	public static void openPDF(Context _context, String _mgtNo,
			String _netPdfPath) {
		// A file left from an earlier complete download is reused. Otherwise the download starts
		// at chunk 1 with the open flag set to true.
		File pdfFile = new File(getReporterPDFFile(_mgtNo));
		if (pdfFile.exists()) {
			IntentUtil.goOpenPDFFileActivity(_context, pdfFile);
		} else {
			downloadPDFFile(_context, _mgtNo, _netPdfPath, 1, true);
		}
	}

	/**
	 * PDF分享
	 * 
	 * @param _context
	 * @param _mgtNo
	 */
	public static void sharePDF(Context _context, String _mgtNo,
			String _netPdfPath) {
		// Same cache check as openPDF; the only difference is that the open flag is false, so the
		// finished file is shared instead of opened.
		File pdfFile = new File(getReporterPDFFile(_mgtNo));
		if (pdfFile.exists()) {
			IntentUtil.goSharePDFFileActivity(_context, pdfFile);
		} else {
			downloadPDFFile(_context, _mgtNo, _netPdfPath, 1, false);
		}
	}

	/**
	 * 下载PDF
	 * 
	 * @param _context
	 * @param _netPdfPath
	 * @param _currentIndex
	 */
	private static void downloadPDFFile(final Context _context,
			final String _mgtNo, final String _netPdfPath,
			final int _currentIndex, final boolean _openFlg) {
		ToastUtil.show(_context, "正在加载PDF数据，请稍后...");
		// The server path and the chunk number are sent as strings; the chunk number starts at 1.
		Map<String, Object> reqParam = new HashMap<String, Object>();
		reqParam.put("pdfPath", _netPdfPath);
		reqParam.put("currentIndex", _currentIndex + "");
		DKHttpClientUtil.getPDFFile(reqParam, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int _statusCode, Header[] _headers,
					String _response, Object _object) {
				try {
					// Each reply holds one chunk in byteContent, the chunk number and maxCount.
					// The chunk is appended to the local file before the check for the last chunk,
					// so the file builds up in order.
					if (JSONUtil.code(_response)) {
						ReporterPDFModel mdl = JSONUtil.parseObject(
								ReporterPDFModel.class, _response,
								"byteContent");

						int maxIndex = Integer.valueOf(mdl.maxCount);
						int currentIndex = Integer.valueOf(mdl.currentIndex);

						savePDFFile(mdl.byteContent,
								getReporterPDFFile(_mgtNo));

						// With maxCount 3, chunk 1 is requested, then 2 from inside its callback,
						// then 3, so only one request is open at a time. Once the last chunk is
						// written, the finished file is opened or shared.
						if (currentIndex == maxIndex) {
							File pdfFile = new File(getReporterPDFFile(_mgtNo));
							if (pdfFile.exists()) {
								if (_openFlg) {
									// 打开操作
									IntentUtil.goOpenPDFFileActivity(_context,
											pdfFile);
								} else {
									// 分享操作
									IntentUtil.goSharePDFFileActivity(_context,
											pdfFile);
								}
							} else {
								ToastUtil.show(_context,
										"PDF数据加载失败，请稍后重试");
								// 出错时要删除原先生成的文件
								deleteFile(getReporterPDFFile(_mgtNo));
							}
						} else {
							// The next request is started only after this chunk has been appended,
							// which keeps the chunks in order in the file.
							currentIndex += 1;
							downloadPDFFile(_context, _mgtNo, _netPdfPath,
									currentIndex, _openFlg);
						}
					} else {
						// A reply whose code check fails also removes the partly written file;
						// otherwise openPDF would find it and treat it as a complete cached copy.
						ToastUtil.show(_context,
								"PDF数据加载失败，请稍后重试");
						// 出错时要删除原先生成的文件
						deleteFile(getReporterPDFFile(_mgtNo));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(_context,
							"PDF数据加载失败，请稍后重试");
					// 出错时要删除原先生成的文件
					deleteFile(getReporterPDFFile(_mgtNo));
				}
			}

			@Override
			public void onFailure(int _statusCode, Header[] _headers,
					Throwable _error, String _response, Object _object) {
				// A network failure at any chunk discards everything appended so far, so the next
				// attempt starts again from chunk 1 with an empty file.
				ToastUtil.show(_context, "PDF数据加载失败，请稍后重试");
				// 出错时要删除原先生成的文件
				deleteFile(getReporterPDFFile(_mgtNo));
			}
		});
	}

	/**
	 * 出错时要删除原先生成的文件
	 * 
	 * @param _path
	 */
	private static void deleteFile(String _path) {
		// Errors are only printed, so callers carry on whether or not the file was removed.
		try {
			File f = new File(_path);
			f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PDF文件保存
	 * 
	 * @param _byteContent
	 * @param _filePath
	 */
	private static void savePDFFile(byte[] _byteContent, String _filePath) {
		FileOutputStream fileOutputStream;
		try {
			// The stream is opened in append mode, which lets the chunks from downloadPDFFile join
			// into one file. The caller cannot tell whether the write succeeded, because failures
			// are only printed.
			fileOutputStream = new FileOutputStream(_filePath, true);
			fileOutputStream.write(_byteContent);
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图像的保存路径
	 * 
	 * @param _mgtNo
	 * @return
	 */
	public static String getReporterImagePath(String _mgtNo) {
		// The folder is per management number and the returned path ends in "/", so callers join a
		// file name to it directly.
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/ReporterPhoto/" + _mgtNo + "/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			Runtime.getRuntime().exec("chmod 733 " + file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 图像的默认保存路径
	 * 
	 * @return
	 */
	public static String getDefaultImagePath() {
		// DCIM/Camera is used if it already exists. Otherwise DCIM/100Andro is used and created if
		// needed. The returned path has no trailing separator.
		String CAMERA_IMAGE_BUCKET_NAME = Environment
				.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
		String ANDROID_IMAGE_BUCKET_NAME = Environment
				.getExternalStorageDirectory().getPath() + "/DCIM/100Andro/";

		File file = new File(CAMERA_IMAGE_BUCKET_NAME);
		File file2 = new File(ANDROID_IMAGE_BUCKET_NAME);
		if (!file.exists()) {
			if (!file2.exists()) {
				file2.mkdirs();
			}
		} else {
			file2 = file;
		}

		try {
			Runtime.getRuntime().exec("chmod 733 " + file2.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file2.getPath();
	}

	/**
	 * Management number from the most recent createReporterImageName call; createDefaultImageName
	 * uses it as the file name prefix. Until that first call it is null, and string concatenation
	 * turns it into "null_".
	 */
	private static String manageNo;

	/**
	 * 生成一个不重复的图像名称
	 * 
	 * @return
	 */
	public static String createReporterImageName(String _mgtNo) {
		// This stored value is what later gives default-path copies the same prefix as the
		// report's own photos.
		CommUtil.manageNo = _mgtNo;
		StringBuffer sb = new StringBuffer();
		DateFormat df = new DateFormat();
		sb.append(df.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)));
		// The name is a 14-digit timestamp in China locale followed by a random number.
		// Math.random() is in [0, 1), so 1000 + random * 9000 truncates to a four-digit value from
		// 1000 to 9999.
		sb.append(((int) (1000 + Math.random() * 9000))).append(".jpg");
		return getReporterImagePath(_mgtNo) + _mgtNo + "_" + sb.toString();
	}

	/**
	 * 生成一个不重复的图像名称
	 * 
	 * @return
	 */
	public static String createDefaultImageName() {
		StringBuffer sb = new StringBuffer();
		DateFormat df = new DateFormat();
		sb.append(df.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)));
		sb.append(((int) (1000 + Math.random() * 9000))).append(".jpg");
		// File.separator is added because getDefaultImagePath returns no trailing separator,
		// unlike getReporterImagePath.
		return getDefaultImagePath() + File.separator + manageNo + "_"
				+ sb.toString();
	}

	/**
	 * Bitmap 转 JPG
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 * @param bitmap
	 *            图片Bitmap对象
	 * 
	 * @return 图片的保存全路径
	 */
	public static String saveBitmapFile(Bitmap bitmap, String filePath) {

		// An existing file is deleted first and the bitmap is written as a JPEG at quality 100.
		// The path is returned even when writing fails. A null bitmap throws NullPointerException
		// inside the try, which is caught, so nothing is written.
		try {
			File flie = new File(filePath);

			if (flie.exists()) {
				flie.delete();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			FileOutputStream fOut = new FileOutputStream(flie);
			fOut.write(baos.toByteArray());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}

	/**
	 * Bitmap 转 JPG
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名称
	 * @param bitmap
	 *            图片Bitmap对象
	 * 
	 * @return 图片的保存全路径
	 */
	public static String saveBitmapFile(Bitmap bitmap, String filePath,
			String fileName) {
		// filePath is joined to fileName without a separator, so it must end in one. The folder is
		// created if missing, and the joined path is returned whether or not the write succeeded.
		try {
			File dirPaht = new File(filePath);
			File flie = new File(filePath + fileName);

			if (!dirPaht.exists()) {
				dirPaht.mkdirs();
			}

			if (flie.exists()) {
				flie.delete();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			FileOutputStream fOut = new FileOutputStream(flie);
			fOut.write(baos.toByteArray());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String rslt = filePath + fileName;
		return rslt;
	}

	/**
	 * 评级设定
	 * 
	 * @param _models
	 * @param _rank
	 */
	public static Map<String, String> getCheckResultRank(
			List<CheckItemResultDBModel> _models, String _mgtNo, String _rank) {
		// 结果
		String result = "";
		// 无不明项目标记
		boolean isYesFlg = true;
		// 重要项目
		int principlePointCount = 0;
		// 主要项目
		int importantPonitCount = 0;
		// 普通项目
		int normalPonitCount = 0;
		// 必达项目
		int mustPointCount = 0;
		// 必须项目（非重要项目）
		int normalPointCount = 0;
		// 违反重要项目
		int breakPrinciplePointCount = 0;
		// 违反主要项目
		int breakImportantPonitCount = 0;
		// 违反普通项目
		int breakNormalPonitCount = 0;
		// 必达
		int breakMustExtraPonitCount = 0;
		// 普通
		int breakNormalExtraPonitCount = 0;
		// 适用项目
		int joinTotal = 0;

		// Only rows whose grpFlg is "0" are counted. Rows with grpRsFlg "0" use their own answer.
		// Rows with grpRsFlg "1" may use an edited twin instead. Rows flagged "2" are never
		// counted directly; they serve only as replacements.
		for (CheckItemResultDBModel _model : _models) {
			if (_model.getGrpFlg().equals("0")) {
				if (_model.getGrpRsFlg().equals("0")) {
					// Answer "1" (yes) counts as applicable and adds to the must-meet or
					// normal-extra count. Answer "2" (no) counts as applicable and adds to one
					// importance count and to one violation count. Any other answer with
					// itemYellow "10" marks the result as having an unknown item.
					if (_model.getItemRs().equals("1")) {
						// 选是
						joinTotal += 1;
						if (_model.getItemExtra().equals("10")) {
							// 必达项目
							mustPointCount += 1;
						} else if (_model.getItemExtra().equals("20")) {
							// 必须项目
							normalPointCount += 1;
						}
					} else if (_model.getItemRs().equals("2")) {
						// 选否
						joinTotal += 1;

						if (_model.getItemPoint().equals("10")) {
							// 重要项目
							principlePointCount += 1;
						} else if (_model.getItemPoint().equals("20")) {
							// 主要项目
							importantPonitCount += 1;
						} else if (_model.getItemPoint().equals("30")) {
							// 普通项目
							normalPonitCount += 1;
						}

						// 违反项目判断
						if (_model.getViolationFlg().equals("10")) {
							// 违反重要项目
							breakPrinciplePointCount += 1;
						} else if (_model.getViolationFlg().equals("20")) {
							// 违反主要项目
							breakImportantPonitCount += 1;
						} else if (_model.getViolationFlg().equals("30")) {
							// 违反普通项目
							breakNormalPonitCount += 1;
						} else if (_model.getViolationFlg().equals("40")) {
							// 违反必达项目
							breakMustExtraPonitCount += 1;
						} else if (_model.getViolationFlg().equals("50")) {
							// 违反普通项目
							breakNormalExtraPonitCount += 1;
						}
					} else if (_model.getItemYellow().equals("10")) {
						// 不明
						isYesFlg = false;
					}
				} else if (_model.getGrpRsFlg().equals("1")) {
					// 编辑后
					CheckItemResultDBModel _modifiedData = findModifiedItemData(_models, _model);
					// The edited twin replaces the row only if its grpRsFlg is "2" and its answer
					// is not "0". Otherwise the original row's answer is graded.
					if ("2".equals(_modifiedData.getGrpRsFlg()) && !"0".equals(_modifiedData.getItemRs())) {
						_model = _modifiedData;
					}

					String _itemRs = _model.getItemRs();
					if (_itemRs.equals("1")) {
						// 选是
						joinTotal += 1;
						if (_model.getItemExtra().equals("10")) {
							// 必达项目
							mustPointCount += 1;
						} else if (_model.getItemExtra().equals("20")) {
							// 必须项目
							normalPointCount += 1;
						}
					} else if (_itemRs.equals("2")) {
						// 选否
						// 适用项目加1
						joinTotal += 1;

						if (_model.getItemPoint().equals("10")) {
							// 重要项目
							principlePointCount += 1;
						} else if (_model.getItemPoint().equals("20")) {
							// 主要项目
							importantPonitCount += 1;
						} else if (_model.getItemPoint().equals("30")) {
							// 普通项目
							normalPonitCount += 1;
						}

						// 违反项目判断
						if (_model.getViolationFlg().equals("10")) {
							// 违反重要项目
							breakPrinciplePointCount += 1;
						} else if (_model.getViolationFlg().equals("20")) {
							// 违反主要项目
							breakImportantPonitCount += 1;
						} else if (_model.getViolationFlg().equals("30")) {
							// 违反普通项目
							breakNormalPonitCount += 1;
						} else if (_model.getViolationFlg().equals("40")) {
							// 违反必达项目
							breakMustExtraPonitCount += 1;
						} else if (_model.getViolationFlg().equals("50")) {
							// 违反普通项目
							breakNormalExtraPonitCount += 1;
						}
					} else if (_model.getItemYellow().equals("10")) {
						// 不明
						isYesFlg = false;
					}
				}
			}
		}

		// Rank mode "1" grades the "no" answers by importance and gives E-2 if any item is
		// unknown. For example: counts 0/0/0 give A+; 0/1/1 give A; 0/1/3 give B+; 0/2/4 give B; a
		// single important "no" gives C.
		if (_rank.equals("1")) {
			if (!isYesFlg) {
				// 存在不明项目
				result = "E-2";
			} else if (isYesFlg
					&& (principlePointCount + importantPonitCount + normalPonitCount) == 0) {
				// 无不合格项目
				result = "A+";
			} else if (isYesFlg
					&& (principlePointCount == 0 && importantPonitCount == 0 && normalPonitCount <= 2)
					|| isYesFlg
					&& (principlePointCount == 0 && importantPonitCount <= 1 && normalPonitCount <= 1)) {
				// 重要项目为0,主要项目为0且普通项目为0-2个，或主要项目为0-1且普通项目为0-1个；
				result = "A";
			} else if (isYesFlg
					&& principlePointCount == 0 && importantPonitCount <= 1
					&& normalPonitCount <= 3) {
				// 重要项目为0,主要项目为0-1，并且普通项目为0-3个；
				result = "B+";
			} else if (principlePointCount == 0 && importantPonitCount <= 2
					&& normalPonitCount <= 5) {
				// 重要项目为0,主要项目为0-2，并且普通项目为0-5个；
				result = "B";
			} else if (principlePointCount <= 0 && importantPonitCount < 3
					&& normalPonitCount <= 5) {
				result = "";
			} else {
				result = "C";
			}
		} else if (_rank.equals("2")) {
			// Rank mode "2" ignores the unknown flag and instead needs at least 15 applicable (yes
			// or no) items; 14 gives E-2. Above that threshold it uses the same ladder as mode
			// "1". Any other rank mode returns "".
			if (joinTotal < 15) {
				// 适用项目不足15项
				result = "E-2";
			} else {
				if (joinTotal >= 15
						&& (principlePointCount + importantPonitCount + normalPonitCount) == 0) {
					// 无不合格项目
					result = "A+";
				} else if (joinTotal >= 15
						&& (principlePointCount == 0 && importantPonitCount == 0 && normalPonitCount <= 2)
						|| joinTotal >= 15
						&& (principlePointCount == 0 && importantPonitCount <= 1 && normalPonitCount <= 1)) {
					// 重要项目为0,主要项目为0且普通项目为0-2个，或主要项目为0-1且普通项目为0-1个；
					result = "A";
				} else if (joinTotal >= 15
						&& principlePointCount == 0 && importantPonitCount <= 1
						&& normalPonitCount <= 3) {
					// 重要项目为0,主要项目为0-1，并且普通项目为0-3个；
					result = "B+";
				} else if (principlePointCount == 0 && importantPonitCount <= 2
						&& normalPonitCount <= 5) {
					// 重要项目为0,主要项目为0-2，并且普通项目为0-5个；
					result = "B";
				} else if (principlePointCount <= 0 && importantPonitCount < 3
						&& normalPonitCount <= 5) {
					result = "";
				} else {
					result = "C";
				}
			}
		}

		// All values are returned as strings. The three importance counts of "no" answers decide
		// the grade but are not returned; only the violation counts and the two extra counts are.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rank", result);
		map.put("mustPoint", mustPointCount + "");
		map.put("normalPoint", normalPointCount + "");
		map.put("breakPrinciplePointCount", breakPrinciplePointCount + "");
		map.put("breakImportantPonitCount", breakImportantPonitCount + "");
		map.put("breakNormalPonitCount", breakNormalPonitCount + "");
		map.put("breakMustExtraPonitCount", breakMustExtraPonitCount + "");
		map.put("breakNormalExtraPonitCount", breakNormalExtraPonitCount + "");
		return map;
	}

	/**
	 * Finds the row with the same grpId and itemId whose grpRsFlg is "2". If there is none, a new
	 * empty model is returned, never null.
	 */
	private static CheckItemResultDBModel findModifiedItemData(
			List<CheckItemResultDBModel> _models, CheckItemResultDBModel _model) {
		CheckItemResultDBModel _modifiedData = new CheckItemResultDBModel();
		for (CheckItemResultDBModel _item : _models) {
			if (_item.getGrpId().equals(_model.getGrpId())
					&& _item.getItemId().equals(_model.getItemId())
					&& _item.getGrpRsFlg().equals("2")) {
				_modifiedData = _item;
				break;
			}
		}
		return _modifiedData;
	}

	/**
	 * 图片文件压缩
	 * 
	 * @param activity
	 * @param handler
	 * @param path
	 * @param uri
	 * @param _defaultImgFlg
	 */
	public static void compressImage(final Activity activity,
			final Handler handler, final String path, final Uri uri,
			final boolean _defaultImgFlg) {
		// Remembered statically for the whole class. The copy to the default folder and the
		// decoding below both use the activity passed in.
		CommUtil.context = activity;

		PhotoAttrsUtil.getPhotoAttrs(path).getTime();
		PhotoAttrsUtil.getPhotoAttrs(path).getLatitude();

		PhotoAttrsUtil.getPhotoAttrs("" + uri).getTime();
		PhotoAttrsUtil.getPhotoAttrs("" + uri).getLatitude();

		/**
		 * 耗时操作使用多线程
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The gallery copy and the scaled decode share one try block, so a failure in the
				// copy skips the decode. The bitmap then stays null, saveBitmapFile writes
				// nothing, and the message is still sent.
				Bitmap bitmap = null;
				try {
					saveDefaultBitmapFormUri(activity, uri);
					bitmap = getBitmapFormUri(activity, uri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					// OutOfMemoryError is caught here as well, so a bitmap too large to decode
					// ends the same way as an I/O failure: the message is sent without a saved
					// file.
					e.printStackTrace();
				}
				saveBitmapFile(bitmap, path);
				Message msg = Message.obtain();
				msg.what = HANDLER_MSG_UPDATE_IMAGE;
				msg.obj = null;
				// Sending through the caller's Handler delivers the message on that handler's
				// thread, so the caller can update views even though this code runs on a worker
				// thread.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 将Uri 的图片保存到默认路径并刷新相册
	 */
	public static void saveDefaultBitmapFormUri(Activity activity, Uri uri)
			throws IOException {

		// 保存到默认路径
		Bitmap bitmap = BitmapFactory.decodeStream(activity
				.getContentResolver().openInputStream(uri));
		// Writes the full-resolution image as a quality-100 JPEG in the default folder, prefixed
		// with the manageNo last stored by createReporterImageName.
		String m_FileName = saveBitmapFile(bitmap, createDefaultImageName());

		// 刷新相册
		Uri s = Uri.fromFile(new File(m_FileName));
		// The media scanner broadcast makes the new file show up in the gallery without waiting
		// for a rescan.
		Intent scanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(s);
		activity.sendBroadcast(scanIntent);
	}

	/**
	 * 从调用摄像头得到的Uri 获取 Bitmap
	 */
	public static Bitmap getBitmapFormUri(Activity ac, Uri uri)
			throws IOException {
		InputStream input = ac.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		// The bounds are read first, and the image is then decoded with a power-of-two sample
		// size that keeps its longer side at or above the screen width. The scaling below works
		// on these pixels.
		onlyBoundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// The screen width in pixels is the target for the longer side of the image.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) ac.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// 将宽度 设置小于屏幕宽度，长度顶到最高
		int targetWidth = dm.widthPixels;
		int longSide = Math.max(onlyBoundsOptions.outWidth,
				onlyBoundsOptions.outHeight);
		int sampleSize = 1;
		// Example: a 4000-pixel long side on a 1080-pixel-wide screen. 4000 / 2 = 2000 ≥ 1080, so
		// sampleSize becomes 2. 4000 / 4 = 1000 is below 1080, so the loop stops and the image
		// decodes at about 2000 pixels.
		while (longSide / (sampleSize * 2) >= targetWidth) {
			sampleSize *= 2;
		}
		onlyBoundsOptions.inJustDecodeBounds = false;
		onlyBoundsOptions.inSampleSize = sampleSize;
		onlyBoundsOptions.inDither = true;// optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		// The first decode used up the stream, so it is opened again for the real decode.
		input = ac.getContentResolver().openInputStream(uri);
		Bitmap originalBitmap = BitmapFactory.decodeStream(input, null,
				onlyBoundsOptions);
		input.close();
		Bitmap tempBitmap = originalBitmap;

		// In both branches the longer side is scaled down to the screen width. Continuing the
		// example: 1080 / 2000 = 0.54, so a 1500 × 2000 decode becomes 810 × 1080. Images whose
		// longer side is already below the screen width are left as they are.
		if (originalBitmap.getWidth() < originalBitmap.getHeight()) {
			// 当高

			if (originalBitmap.getHeight() >= targetWidth) {
				float tempWidth = (float) targetWidth
						/ originalBitmap.getHeight();
				Matrix tempMatrix = new Matrix();
				tempMatrix.postScale(tempWidth, tempWidth);
				tempBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
						originalBitmap.getWidth(), originalBitmap.getHeight(),
						tempMatrix, true);
			}
		} else {
			if (originalBitmap.getWidth() >= targetWidth) {
				float tempWidth = (float) targetWidth
						/ originalBitmap.getWidth();
				Matrix tempMatrix = new Matrix();
				tempMatrix.postScale(tempWidth, tempWidth);
				tempBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
						originalBitmap.getWidth(), originalBitmap.getHeight(),
						tempMatrix, true);
			}
		}
		// The scaled bitmap also goes through JPEG quality reduction, so the result passed on to
		// saveBitmapFile carries that compression.
		return compressBitmap(tempBitmap);
	}

	/**
	 * 压缩图片质量
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 90;
			// The first pass uses quality 90. Each retry lowers the quality by 5 before
			// compressing, so the retries run at 85, 80 and so on.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			// 大于200KB时逐步降低质量
			while (baos.toByteArray().length / 1024 > 200) {
				baos.reset();

				bitmap.compress(Bitmap.CompressFormat.JPEG, options -= 5, baos);
			}

			InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			// The result is decoded again from the JPEG bytes, so the returned bitmap already
			// shows the quality loss.
			Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);
			baos.close();
			Bitmap retBm = bm;
			return retBm;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 判断报告书是否可编辑
	 * 
	 * @param _reporterStatus
	 * @return true：可编辑，false：不可编辑
	 */
	public static boolean isReporterEditable(String _reporterStatus) {
		// 报告书状态为作成中或者驳回才可编辑
		return _reporterStatus.equals("10") || _reporterStatus.equals("90");
	}

	/**
	 * 转义SQL字符串中的单引号
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its quoted SQL literal; for example a'b
		// becomes a''b. A null value stays null and is then joined into the text as "null".
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 清空报告书的信息(点击清空按钮用)
	 * 
	 * @param reporterId
	 * @param mgtNo
	 */
	public static void deleteReporterInfo(String reporterId, String mgtNo) {
		// 基础信息
		try {
			// Deletion by management number and deletion by report id run in separate try blocks,
			// so a failure in one still lets the other run. Each removes the base row, the install
			// guarantee rows, the check item rows and the image folder.
			if (StringUtils.isNotBlank(mgtNo)) {
				NextApplication.getDB().deleteByWhere(ReporterBaseDBModel.class,
						"mgtId = '" + escapeSql(mgtNo) + "'");
				NextApplication.getDB().deleteByWhere(
						InstallGuaranteeDBModel.class,
						"mgtId = '" + escapeSql(mgtNo) + "'");
				// 检查项目信息
				NextApplication.getDB().deleteByWhere(
						CheckItemResultDBModel.class,
						"mgtId = '" + escapeSql(mgtNo) + "'");
				// 图像
				clearFileDir(getReporterImagePath(mgtNo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (StringUtils.isNotBlank(reporterId)) {
				NextApplication.getDB().deleteByWhere(ReporterBaseDBModel.class,
						"reporterId = '" + escapeSql(reporterId) + "'");
				// 安装保证信息
				NextApplication.getDB().deleteByWhere(
						InstallGuaranteeDBModel.class,
						"reporterId = '" + escapeSql(reporterId) + "'");
				// 检查项目信息
				NextApplication.getDB().deleteByWhere(
						CheckItemResultDBModel.class,
						"reporterId = '" + escapeSql(reporterId) + "'");
				// 图像
				clearFileDir(getReporterImagePath(reporterId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空报告书的信息(清空检查项按钮用)
	 * 
	 * @param reporterId
	 * @param mgtNo
	 */
	public static void deleteReporterInfoByReportId(String reporterId,
			String mgtNo) {
		// 基础信息
		try {
			// The base row is kept, but its ten image slots are blanked first, so it no longer
			// points at images that are deleted below.
			clearReporterInfoImg(reporterId, mgtNo);

			// 检查项目信息
			if (StringUtils.isNotBlank(mgtNo)) {
				NextApplication.getDB().deleteByWhere(
						CheckItemResultDBModel.class,
						"mgtId = '" + escapeSql(mgtNo) + "'");
				clearFileDir(getReporterImagePath(mgtNo));
			} else {
				NextApplication.getDB().deleteByWhere(
						CheckItemResultDBModel.class,
						"reporterId = '" + escapeSql(reporterId) + "'");

				clearFileDir(getReporterImagePath(reporterId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空信息表的图片
	 * 
	 * @param reporterId
	 * @param mgtNo
	 */
	private static void clearReporterInfoImg(String reporterId, String mgtNo) {
		List<ReporterBaseDBModel> infos = new ArrayList<ReporterBaseDBModel>();
		// The lookup key is chosen the same way as in deleteReporterInfoByReportId: the management
		// number if it is set, otherwise the report id.
		if (StringUtils.isNotBlank(mgtNo)) {
			infos = NextApplication.getDB().findAllByWhere(
					ReporterBaseDBModel.class, "mgtNo = '" + escapeSql(mgtNo) + "'");
		} else {
			infos = NextApplication.getDB().findAllByWhere(
					ReporterBaseDBModel.class,
					"reporterId = '" + escapeSql(reporterId) + "'");
		}

		// Only the first matching row is changed. Its ten local paths and ten server paths become
		// empty and its ten modify flags become "0", and the update uses the same condition as the
		// lookup. If no row matches, nothing happens.
		if (infos.size() > 0) {
			infos.get(0).setImgLocPath1("");
			infos.get(0).setImgLocPath2("");
			infos.get(0).setImgLocPath3("");
			infos.get(0).setImgLocPath4("");
			infos.get(0).setImgLocPath5("");
			infos.get(0).setImgLocPath6("");
			infos.get(0).setImgLocPath7("");
			infos.get(0).setImgLocPath8("");
			infos.get(0).setImgLocPath9("");
			infos.get(0).setImgLocPath10("");

			infos.get(0).setImgNetPath1("");
			infos.get(0).setImgNetPath2("");
			infos.get(0).setImgNetPath3("");
			infos.get(0).setImgNetPath4("");
			infos.get(0).setImgNetPath5("");
			infos.get(0).setImgNetPath6("");
			infos.get(0).setImgNetPath7("");
			infos.get(0).setImgNetPath8("");
			infos.get(0).setImgNetPath9("");
			infos.get(0).setImgNetPath10("");

			infos.get(0).setImgModifyFlg1("0");
			infos.get(0).setImgModifyFlg2("0");
			infos.get(0).setImgModifyFlg3("0");
			infos.get(0).setImgModifyFlg4("0");
			infos.get(0).setImgModifyFlg5("0");
			infos.get(0).setImgModifyFlg6("0");
			infos.get(0).setImgModifyFlg7("0");
			infos.get(0).setImgModifyFlg8("0");
			infos.get(0).setImgModifyFlg9("0");
			infos.get(0).setImgModifyFlg10("0");

			if (StringUtils.isNotBlank(mgtNo)) {
				NextApplication.getDB().update(infos.get(0),
						"mgtNo = '" + escapeSql(mgtNo) + "'");
			} else {
				NextApplication.getDB().update(infos.get(0),
						"reporterId = '" + escapeSql(reporterId) + "'");
			}
		}
	}

	/**
	 * 浙江评级判定
	 * 
	 * @param _isYesFlg
	 * @param _breakPrinciplePointCount
	 * @param _breakImportantPonitCount
	 * @param _breakNormalPonitCount
	 * @return
	 */
	private static String getCheckResultRankZhejiang(boolean _isYesFlg,
			int _breakPrinciplePointCount, int _breakImportantPonitCount,
			int _breakNormalPonitCount) {
		// 结果
		String result = "";
		if (_isYesFlg
				&& (_breakPrinciplePointCount + _breakImportantPonitCount + _breakNormalPonitCount) == 0) {
			// 无违反项目
			result = "B+";
		} else if (_isYesFlg && _breakPrinciplePointCount == 0
				&& _breakImportantPonitCount == 0
				&& _breakNormalPonitCount <= 2
				|| _isYesFlg
				&& (_breakPrinciplePointCount == 0
						&& _breakImportantPonitCount <= 1 && _breakNormalPonitCount <= 1)) {
			// 重要项目为0,主要项目为0且普通项目为0-2个，或主要项目为0-1且普通项目为0-1个；
			result = "B+";
		} else if (_isYesFlg && _breakPrinciplePointCount == 0
				&& _breakImportantPonitCount <= 1
				&& _breakNormalPonitCount <= 2) {
			// 重要项目为0,主要项目为0-1，并且普通项目为0-2个；
			result = "B+";
		} else if (_breakPrinciplePointCount == 0
				&& _breakImportantPonitCount <= 2 && _breakNormalPonitCount <= 5) {
			// 重要项目为0,主要项目为0-2，并且普通项目为0-5个；
			result = "B";
		} else if (_breakPrinciplePointCount <= 0
				&& _breakImportantPonitCount < 3 && _breakNormalPonitCount <= 5) {
			result = "";
		} else {
			result = "C";
		}
		return result;
	}
}
