/*
 * Holds a report's base record as one flat object: an int primary key plus dozens of text fields,
 * each starting at a fixed default, annotated with @Id and @Transient for a database mapping
 * layer. Every flag, count and date is a String, and nothing in the class checks their values, so
 * the codes listed beside each field are kept only by callers. The copy constructor duplicates
 * every instance field, and a getter and setter wrap each one. Most fields are also public, so
 * direct access and accessor access reach the same storage.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;
import org.kymjs.aframe.database.annotate.Transient;

/**
 * Implements Serializable so a whole record, strings included, can be written with Java object
 * serialization; ReporterInfoModel, also serializable, holds one as its baseInfo.
 */
public class ReporterBaseDBModel implements Serializable {

	@Transient
	private static final long serialVersionUID = -772410204008050791L;

	// 主键
	@Id
	public int id;
	// 检查报告书医用_管理NO
	public String mgtNo = " ";
	// KBN
	public String KBN = "";
	// 保存标记 1：已保存 0：未保存
	public String saveFlg = "";
	// 检查报告书编号是否编辑过  没编辑时保存自动生成的编号，有编辑时更新编辑后的编号。 编辑过 1：是  0：否
	public String mgtNoEditFlg = "";
	// B管区ID
	public String bareaId = "";
	// B管区名
	public String bareaName = "";
	// B地区ID
	public String areaId = "";
	// B事务所ID
	public String officeId = "";
	// B用户ID
	public String userId = "";
	// 报告者ID
	public String reporterId = "";
	// PDF路径
	public String pdfPath = "";
	// 代理店コード（代理店ID）
	public String dealerId = "";
	// 代理店名(DealerName)
	public String dealerName = "";
	// 工场名
	public String workshop = "";
	// 项目名称
	public String prjName = "";
	// 项目信息（ビル名など）
	public String jobSiteMain = "";
	// 项目信息（ビル階数など）
	public String jobSiteSub = "";
	// 客户名
	public String client = "";
	// 工场责任者
	public String workLeader = "";
	// 工场责任者TEL
	public String workLeaderTel = "";
	// 项目种类
	public String workType = "";
	// 指导日
	public String guiDate = "";
	// 项目地址（Pref）
	public String workAddress = "";
	// 督临级别
	public String rank = "";
	// 逸脱性指摘数
	public String mustPoint = "";
	// 要注意指摘数
	public String normalPoint = "";
	// 特记事项
	public String remarks = "";
	// 总评
	public String comment = "";
	// 一对比图片网络地址
	public String imgNetPath1 = "";
	// 二对比图片网络地址
	public String imgNetPath2 = "";
	// 三对比图片网络地址
	public String imgNetPath3 = "";
	// 四对比图片网络地址
	public String imgNetPath4 = "";
	// 一次实测图片重复数据
	public String imgLocPath1 = "";
	// 二次实测图片重复数据
	public String imgLocPath2 = "";
	// 三次实测图片重复数据
	public String imgLocPath3 = "";
	// 四次实测图片重复数据
	public String imgLocPath4 = "";
	// 一次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg1 = "";
	// 二次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg2 = "";
	// 三次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg3 = "";
	// 四次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg4 = "";
	// 0:新规,1:待认可， 2：认可，3：打回（来自已查看点检报告书列表）<未认可，认可済，打回>
	public String approveStatus = "";
	// 编辑标记：标尾是否改变不执行sql增删， 0：未改变， 1：改变
	public String modifyFlg = "0";
	// 督临级别无更新flg   0：否 1：是
	private String rankNotOutputFlg = "0";
	// 无良评价输出flg 0：总体评价空白 1：总体评价非空白
	private String hasNotEvalCondFlg = "0";
	// 无check项目flg
	private String NO_BOOK_CREATE_FLG = "0";
	// 总体评价
	private String PROJECT_GENERAL_REVIEW = "";
    // 五对比图片网络地址
	public String imgNetPath5 = "";
	// 六对比图片网络地址
	public String imgNetPath6 = "";
	// 七对比图片网络地址
	public String imgNetPath7 = "";
	// 八对比图片网络地址
	public String imgNetPath8 = "";
	// 九对比图片网络地址
	public String imgNetPath9 = "";
	// 十对比图片网络地址
	public String imgNetPath10 = "";
	// 五实测图片重复数据
	public String imgLocPath5 = "";
	// 六次实测图片重复数据
	public String imgLocPath6 = "";
	// 七次实测图片重复数据
	public String imgLocPath7 = "";
	// 八次实测图片重复数据
	public String imgLocPath8 = "";
	// 九次实测图片重复数据
	public String imgLocPath9 = "";
	// 十次实测图片重复数据
	public String imgLocPath10 = "";
	// 五次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg5 = "";
	// 六次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg6 = "";
	// 七次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg7 = "";
	// 八次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg8 = "";
	// 九次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg9 = "";
    // 十次实测图片改变标记， 1：改变 0：没改变
	public String imgModifyFlg10 = "";
	// 住宅业务flag 0:省略|项目；1：订制|放开；2：标准
	public String homeBusinessFlg = "";
	// 无良评价原因
	public String hasNotEvalReason = "";
	// 检查项目设备 数量
	public String spiecesNum = "";
	// 是否违反基本原则用 特殊设备ID 除囗约风 两个等同于项目详细品种 品番 3单元剰余热 特殊时期冷却用 第一个CHECK项目
	public String specialModelId = "";
	// 是否存在疑问項目  0：无疑问 1：有疑问
	public String isClear = "0";
	// 逸脱性指摘数据合计(违反基本原则用) 除囗约风 两个等同于项目详细品种 品番 3单元剰余热 特殊时期冷却用 第一个CHECK项目(形式：4A/9A)
	public String breakPrinciplePointCount = "";
	// 要注意指摘数据合计(违反基本原则用) 除囗约风 两个等同于项目详细品种 品番 3单元剰余热 特殊时期冷却用 第一个CHECK项目(形式：4A/9A)
	public String breakImportantPonitCount = "";
	//  了解監督基準{要注意}(違反基本原則用) 除囗约风 两个等同于项目详细品种 品番 3单元剰余热 特殊时期冷却用 第一个CHECK项目(形式：1/2/3... 第1，2个违反基本原则用)
	public String breakNormalPonitCount = "";
	// 逸脱性指摘数据(違反基本原則用) 除囗约风 两个等同于项目详细品种 品番 3单元剰余热 特殊时期冷却用 第2CHECK以降项目(形式：3A)
	public String breakMustExtraPonitCount = "";
	// 了解監督基準{要注意}(違反基本原則用) 除囗约风 两个等同于项目详细品种 品番 3单元剰余热 特殊时期冷却用 第2CHECK以降项目(形式：5)
	public String breakNormalExtraPonitCount = "";
	// 违反基本原则是否存在 特殊设备名称
	public String specialModelName = "";

	/**
	 * Leaves every field at its initializer: id 0, mgtNo a single space, modifyFlg, isClear and
	 * the three private flags "0", and every other text field empty. Because mgtNo is " " rather
	 * than "", mgtNo.isEmpty() is false on a fresh record while mgtNo.trim().isEmpty() is true.
	 */
	public ReporterBaseDBModel() {
	}

	/**
	 * Copies field by field, so each String reference is shared with the source. Strings cannot
	 * change, so a later setter call on either object does not affect the other. A null copyData
	 * throws NullPointerException at the first assignment. A field added to the class must also be
	 * added here, or copies silently keep its default.
	 */
	public ReporterBaseDBModel(ReporterBaseDBModel copyData) {
		// The primary key is copied too, so the copy carries the source's id instead of 0.
		this.id = copyData.id;
		this.mgtNo = copyData.mgtNo;
		this.KBN = copyData.KBN;
		this.saveFlg = copyData.saveFlg;
		this.mgtNoEditFlg = copyData.mgtNoEditFlg;
		this.bareaId = copyData.bareaId;
		this.bareaName = copyData.bareaName;
		this.areaId = copyData.areaId;
		this.officeId = copyData.officeId;
		this.userId = copyData.userId;
		this.reporterId = copyData.reporterId;
		this.pdfPath = copyData.pdfPath;
		this.dealerId = copyData.dealerId;
		this.dealerName = copyData.dealerName;
		this.workshop = copyData.workshop;
		this.prjName = copyData.prjName;
		this.jobSiteMain = copyData.jobSiteMain;
		this.jobSiteSub = copyData.jobSiteSub;
		this.client = copyData.client;
		this.workLeader = copyData.workLeader;
		this.workLeaderTel = copyData.workLeaderTel;
		this.workType = copyData.workType;
		this.guiDate = copyData.guiDate;
		this.workAddress = copyData.workAddress;
		this.rank = copyData.rank;
		this.mustPoint = copyData.mustPoint;
		this.normalPoint = copyData.normalPoint;
		this.remarks = copyData.remarks;
		this.comment = copyData.comment;
		this.imgNetPath1 = copyData.imgNetPath1;
		this.imgNetPath2 = copyData.imgNetPath2;
		this.imgNetPath3 = copyData.imgNetPath3;
		this.imgNetPath4 = copyData.imgNetPath4;
		this.imgLocPath1 = copyData.imgLocPath1;
		this.imgLocPath2 = copyData.imgLocPath2;
		this.imgLocPath3 = copyData.imgLocPath3;
		this.imgLocPath4 = copyData.imgLocPath4;
		// The image change markers are copied as they stand, so a copy of a record with changed
		// images still carries those markers.
		this.imgModifyFlg1 = copyData.imgModifyFlg1;
		this.imgModifyFlg2 = copyData.imgModifyFlg2;
		this.imgModifyFlg3 = copyData.imgModifyFlg3;
		this.imgModifyFlg4 = copyData.imgModifyFlg4;
		this.approveStatus = copyData.approveStatus;
		// modifyFlg is copied rather than reset, so the copy starts in the same changed or
		// unchanged state as the source.
		this.modifyFlg = copyData.modifyFlg;
		// These four private fields are read straight from copyData, which Java allows because
		// access is checked per class, not per instance, so no getter is needed.
		this.rankNotOutputFlg = copyData.rankNotOutputFlg;
		this.hasNotEvalCondFlg = copyData.hasNotEvalCondFlg;
		this.NO_BOOK_CREATE_FLG = copyData.NO_BOOK_CREATE_FLG;
		this.PROJECT_GENERAL_REVIEW = copyData.PROJECT_GENERAL_REVIEW;
		// Slots 5 to 10 follow the private fields here in the same order as their declarations, so
		// the two lists can be compared line by line when a field is added.
		this.imgNetPath5 = copyData.imgNetPath5;
		this.imgNetPath6 = copyData.imgNetPath6;
		this.imgNetPath7 = copyData.imgNetPath7;
		this.imgNetPath8 = copyData.imgNetPath8;
		this.imgNetPath9 = copyData.imgNetPath9;
		this.imgNetPath10 = copyData.imgNetPath10;
		this.imgLocPath5 = copyData.imgLocPath5;
		this.imgLocPath6 = copyData.imgLocPath6;
		this.imgLocPath7 = copyData.imgLocPath7;
		this.imgLocPath8 = copyData.imgLocPath8;
		this.imgLocPath9 = copyData.imgLocPath9;
		this.imgLocPath10 = copyData.imgLocPath10;
		this.imgModifyFlg5 = copyData.imgModifyFlg5;
		this.imgModifyFlg6 = copyData.imgModifyFlg6;
		this.imgModifyFlg7 = copyData.imgModifyFlg7;
		this.imgModifyFlg8 = copyData.imgModifyFlg8;
		this.imgModifyFlg9 = copyData.imgModifyFlg9;
		this.imgModifyFlg10 = copyData.imgModifyFlg10;
		this.homeBusinessFlg = copyData.homeBusinessFlg;
		this.hasNotEvalReason = copyData.hasNotEvalReason;
		this.spiecesNum = copyData.spiecesNum;
		this.specialModelId = copyData.specialModelId;
		this.isClear = copyData.isClear;
		this.breakPrinciplePointCount = copyData.breakPrinciplePointCount;
		this.breakImportantPonitCount = copyData.breakImportantPonitCount;
		this.breakNormalPonitCount = copyData.breakNormalPonitCount;
		this.breakMustExtraPonitCount = copyData.breakMustExtraPonitCount;
		this.breakNormalExtraPonitCount = copyData.breakNormalExtraPonitCount;
		// After this line every instance field declared above has been assigned; serialVersionUID
		// is static and is not part of the copy.
		this.specialModelName = copyData.specialModelName;
	}

	/**
	 * PROJECT_GENERAL_REVIEW and the three private flags below are the only instance fields
	 * without public access, so outside this class these accessors are the only way to read or
	 * change them.
	 */
	public String getPROJECT_GENERAL_REVIEW() {
		return PROJECT_GENERAL_REVIEW;
	}

	/**
	 * Any string, including null, is stored as is; a null here replaces the empty default, so code
	 * that reads it afterwards may see null instead of text.
	 */
	public void setPROJECT_GENERAL_REVIEW(String PROJECT_GENERAL_REVIEW) {
		this.PROJECT_GENERAL_REVIEW = PROJECT_GENERAL_REVIEW;
	}

	/**
	 * Returns the current value, which is "0" on a new instance.
	 */
	public String getNO_BOOK_CREATE_FLG() {
		return NO_BOOK_CREATE_FLG;
	}

	public void setNO_BOOK_CREATE_FLG(String NO_BOOK_CREATE_FLG) {
		this.NO_BOOK_CREATE_FLG = NO_BOOK_CREATE_FLG;
	}

	public String getRankNotOutputFlg() {
		return rankNotOutputFlg;
	}

	/**
	 * Stores the text unchecked; the "0"/"1" meanings in the field comment are not enforced here.
	 */
	public void setRankNotOutputFlg(String rankNotOutputFlg) {
		this.rankNotOutputFlg = rankNotOutputFlg;
	}

	public String getHasNotEvalCondFlg() {
		return hasNotEvalCondFlg;
	}

	/**
	 * Setting PROJECT_GENERAL_REVIEW does not update this flag, and this setter does not touch the
	 * review text, so a caller that changes one must set the other itself.
	 */
	public void setHasNotEvalCondFlg(String hasNotEvalCondFlg) {
		this.hasNotEvalCondFlg = hasNotEvalCondFlg;
	}

	/**
	 * id is a primitive int, so before a key is assigned it reads as 0, never null.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Overwriting id changes which primary key the record carries.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getMgtNo() {
		return mgtNo;
	}

	public void setMgtNo(String mgtNo) {
		this.mgtNo = mgtNo;
	}

	public String getKBN() {
		return KBN;
	}

	/**
	 * The parameter is spelled kBN, so the bare KBN on the left already names the field and needs
	 * no this.
	 */
	public void setKBN(String kBN) {
		KBN = kBN;
	}

	public String getSaveFlg() {
		return saveFlg;
	}

	/**
	 * Stored unchecked; the "1"/"0" codes in the field comment are kept by callers, and the
	 * default is empty rather than "0".
	 */
	public void setSaveFlg(String saveFlg) {
		this.saveFlg = saveFlg;
	}

	public String getMgtNoEditFlg() {
		return mgtNoEditFlg;
	}

	/**
	 * mgtNoEditFlg also defaults to empty, not "0", so a test for "0" does not match a new record.
	 */
	public void setMgtNoEditFlg(String mgtNoEditFlg) {
		this.mgtNoEditFlg = mgtNoEditFlg;
	}

	public String getBareaId() {
		return bareaId;
	}

	public void setBareaId(String bareaId) {
		this.bareaId = bareaId;
	}

	public String getBareaName() {
		return bareaName;
	}

	public void setBareaName(String bareaName) {
		this.bareaName = bareaName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReporterId() {
		return reporterId;
	}

	public void setReporterId(String reporterId) {
		this.reporterId = reporterId;
	}

	/**
	 * The path is plain text; nothing here checks that the path or its file exists.
	 */
	public String getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getWorkshop() {
		return workshop;
	}

	public void setWorkshop(String workshop) {
		this.workshop = workshop;
	}

	public String getPrjName() {
		return prjName;
	}

	public void setPrjName(String prjName) {
		this.prjName = prjName;
	}

	public String getJobSiteMain() {
		return jobSiteMain;
	}

	public void setJobSiteMain(String jobSiteMain) {
		this.jobSiteMain = jobSiteMain;
	}

	public String getJobSiteSub() {
		return jobSiteSub;
	}

	public void setJobSiteSub(String jobSiteSub) {
		this.jobSiteSub = jobSiteSub;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getWorkLeader() {
		return workLeader;
	}

	public void setWorkLeader(String workLeader) {
		this.workLeader = workLeader;
	}

	public String getWorkLeaderTel() {
		return workLeaderTel;
	}

	public void setWorkLeaderTel(String workLeaderTel) {
		this.workLeaderTel = workLeaderTel;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	/**
	 * The date is text in whatever format the caller supplies; no date parsing happens here.
	 */
	public String getGuiDate() {
		return guiDate;
	}

	public void setGuiDate(String guiDate) {
		this.guiDate = guiDate;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * mustPoint and normalPoint hold counts as text, so arithmetic needs parsing by the caller,
	 * and the empty default does not parse as a number.
	 */
	public String getMustPoint() {
		return mustPoint;
	}

	public void setMustPoint(String mustPoint) {
		this.mustPoint = mustPoint;
	}

	public String getNormalPoint() {
		return normalPoint;
	}

	public void setNormalPoint(String normalPoint) {
		this.normalPoint = normalPoint;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Net path, local path and modify flag with the same number form one image slot, from 1 to 10.
	 * There is no indexed accessor, so code that walks every slot must call each numbered method.
	 */
	public String getImgNetPath1() {
		return imgNetPath1;
	}

	public void setImgNetPath1(String imgNetPath1) {
		this.imgNetPath1 = imgNetPath1;
	}

	public String getImgNetPath2() {
		return imgNetPath2;
	}

	public void setImgNetPath2(String imgNetPath2) {
		this.imgNetPath2 = imgNetPath2;
	}

	public String getImgNetPath3() {
		return imgNetPath3;
	}

	public void setImgNetPath3(String imgNetPath3) {
		this.imgNetPath3 = imgNetPath3;
	}

	public String getImgNetPath4() {
		return imgNetPath4;
	}

	public void setImgNetPath4(String imgNetPath4) {
		this.imgNetPath4 = imgNetPath4;
	}

	public String getImgLocPath1() {
		return imgLocPath1;
	}

	public void setImgLocPath1(String imgLocPath1) {
		this.imgLocPath1 = imgLocPath1;
	}

	public String getImgLocPath2() {
		return imgLocPath2;
	}

	public void setImgLocPath2(String imgLocPath2) {
		this.imgLocPath2 = imgLocPath2;
	}

	public String getImgLocPath3() {
		return imgLocPath3;
	}

	public void setImgLocPath3(String imgLocPath3) {
		this.imgLocPath3 = imgLocPath3;
	}

	public String getImgLocPath4() {
		return imgLocPath4;
	}

	public void setImgLocPath4(String imgLocPath4) {
		this.imgLocPath4 = imgLocPath4;
	}

	/**
	 * Each slot's flag starts empty, not "0", so "unchanged" and "never set" are different values.
	 */
	public String getImgModifyFlg1() {
		return imgModifyFlg1;
	}

	public void setImgModifyFlg1(String imgModifyFlg1) {
		this.imgModifyFlg1 = imgModifyFlg1;
	}

	public String getImgModifyFlg2() {
		return imgModifyFlg2;
	}

	public void setImgModifyFlg2(String imgModifyFlg2) {
		this.imgModifyFlg2 = imgModifyFlg2;
	}

	public String getImgModifyFlg3() {
		return imgModifyFlg3;
	}

	public void setImgModifyFlg3(String imgModifyFlg3) {
		this.imgModifyFlg3 = imgModifyFlg3;
	}

	public String getImgModifyFlg4() {
		return imgModifyFlg4;
	}

	public void setImgModifyFlg4(String imgModifyFlg4) {
		this.imgModifyFlg4 = imgModifyFlg4;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	/**
	 * The status is text; the codes in the field comment are not checked, and the default is empty
	 * rather than "0".
	 */
	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getModifyFlg() {
		return modifyFlg;
	}

	/**
	 * modifyFlg is one of the few fields whose default is "0" instead of empty.
	 */
	public void setModifyFlg(String modifyFlg) {
		this.modifyFlg = modifyFlg;
	}

	/**
	 * Slots 5 to 10 work the same way as 1 to 4; their fields come after the private flags in the
	 * declaration order.
	 */
	public String getImgNetPath5() {
		return imgNetPath5;
	}

	public void setImgNetPath5(String imgNetPath5) {
		this.imgNetPath5 = imgNetPath5;
	}

	public String getImgNetPath6() {
		return imgNetPath6;
	}

	public void setImgNetPath6(String imgNetPath6) {
		this.imgNetPath6 = imgNetPath6;
	}

	public String getImgNetPath7() {
		return imgNetPath7;
	}

	public void setImgNetPath7(String imgNetPath7) {
		this.imgNetPath7 = imgNetPath7;
	}

	public String getImgNetPath8() {
		return imgNetPath8;
	}

	public void setImgNetPath8(String imgNetPath8) {
		this.imgNetPath8 = imgNetPath8;
	}

	public String getImgNetPath9() {
		return imgNetPath9;
	}

	public void setImgNetPath9(String imgNetPath9) {
		this.imgNetPath9 = imgNetPath9;
	}

	public String getImgNetPath10() {
		return imgNetPath10;
	}

	public void setImgNetPath10(String imgNetPath10) {
		this.imgNetPath10 = imgNetPath10;
	}

	public String getImgLocPath5() {
		return imgLocPath5;
	}

	public void setImgLocPath5(String imgLocPath5) {
		this.imgLocPath5 = imgLocPath5;
	}

	public String getImgLocPath6() {
		return imgLocPath6;
	}

	public void setImgLocPath6(String imgLocPath6) {
		this.imgLocPath6 = imgLocPath6;
	}

	public String getImgLocPath7() {
		return imgLocPath7;
	}

	public void setImgLocPath7(String imgLocPath7) {
		this.imgLocPath7 = imgLocPath7;
	}

	public String getImgLocPath8() {
		return imgLocPath8;
	}

	public void setImgLocPath8(String imgLocPath8) {
		this.imgLocPath8 = imgLocPath8;
	}

	public String getImgLocPath9() {
		return imgLocPath9;
	}

	public void setImgLocPath9(String imgLocPath9) {
		this.imgLocPath9 = imgLocPath9;
	}

	public String getImgLocPath10() {
		return imgLocPath10;
	}

	public void setImgLocPath10(String imgLocPath10) {
		this.imgLocPath10 = imgLocPath10;
	}

	public String getImgModifyFlg5() {
		return imgModifyFlg5;
	}

	public void setImgModifyFlg5(String imgModifyFlg5) {
		this.imgModifyFlg5 = imgModifyFlg5;
	}

	public String getImgModifyFlg6() {
		return imgModifyFlg6;
	}

	public void setImgModifyFlg6(String imgModifyFlg6) {
		this.imgModifyFlg6 = imgModifyFlg6;
	}

	public String getImgModifyFlg7() {
		return imgModifyFlg7;
	}

	public void setImgModifyFlg7(String imgModifyFlg7) {
		this.imgModifyFlg7 = imgModifyFlg7;
	}

	public String getImgModifyFlg8() {
		return imgModifyFlg8;
	}

	public void setImgModifyFlg8(String imgModifyFlg8) {
		this.imgModifyFlg8 = imgModifyFlg8;
	}

	public String getImgModifyFlg9() {
		return imgModifyFlg9;
	}

	public void setImgModifyFlg9(String imgModifyFlg9) {
		this.imgModifyFlg9 = imgModifyFlg9;
	}

	public String getImgModifyFlg10() {
		return imgModifyFlg10;
	}

	public void setImgModifyFlg10(String imgModifyFlg10) {
		this.imgModifyFlg10 = imgModifyFlg10;
	}

	/**
	 * homeBusinessFlg defaults to empty, which matches none of the codes 0, 1 or 2 listed beside
	 * the field.
	 */
	public String getHomeBusinessFlg() {
		return homeBusinessFlg;
	}

	public void setHomeBusinessFlg(String homeBusinessFlg) {
		this.homeBusinessFlg = homeBusinessFlg;
	}

	public String getHasNotEvalReason() {
		return hasNotEvalReason;
	}

	public void setHasNotEvalReason(String hasNotEvalReason) {
		this.hasNotEvalReason = hasNotEvalReason;
	}

	public String getSpiecesNum() {
		return spiecesNum;
	}

	public void setSpiecesNum(String spiecesNum) {
		this.spiecesNum = spiecesNum;
	}

	public String getSpecialModelId() {
		return specialModelId;
	}

	public void setSpecialModelId(String specialModelId) {
		this.specialModelId = specialModelId;
	}

	/**
	 * isClear defaults to "0", so a new record reads as having no questioned items until a caller
	 * sets "1".
	 */
	public String getIsClear() {
		return isClear;
	}

	public void setIsClear(String isClear) {
		this.isClear = isClear;
	}

	/**
	 * Each break...Count field keeps a whole formatted summary, such as the field comment's
	 * "4A/9A", as one string; this class never splits, totals or checks that format.
	 */
	public String getBreakPrinciplePointCount() {
		return breakPrinciplePointCount;
	}

	public void setBreakPrinciplePointCount(String breakPrinciplePointCount) {
		this.breakPrinciplePointCount = breakPrinciplePointCount;
	}

	public String getBreakImportantPonitCount() {
		return breakImportantPonitCount;
	}

	public void setBreakImportantPonitCount(String breakImportantPonitCount) {
		this.breakImportantPonitCount = breakImportantPonitCount;
	}

	public String getBreakNormalPonitCount() {
		return breakNormalPonitCount;
	}

	public void setBreakNormalPonitCount(String breakNormalPonitCount) {
		this.breakNormalPonitCount = breakNormalPonitCount;
	}

	public String getBreakMustExtraPonitCount() {
		return breakMustExtraPonitCount;
	}

	public void setBreakMustExtraPonitCount(String breakMustExtraPonitCount) {
		this.breakMustExtraPonitCount = breakMustExtraPonitCount;
	}

	public String getBreakNormalExtraPonitCount() {
		return breakNormalExtraPonitCount;
	}

	public void setBreakNormalExtraPonitCount(String breakNormalExtraPonitCount) {
		this.breakNormalExtraPonitCount = breakNormalExtraPonitCount;
	}

	public String getSpecialModelName() {
		return specialModelName;
	}

	/**
	 * The name is set separately from specialModelId, and nothing here keeps the two matching.
	 */
	public void setSpecialModelName(String specialModelName) {
		this.specialModelName = specialModelName;
	}
}
