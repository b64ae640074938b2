package com.peldarel.nextdrbr.model;

import java.io.Serializable;

/**
 * No field has an initializer, so all are null until assigned, unlike ReporterBaseDBModel.
 */
public class ReporterCommitImageModel implements Serializable {
    // mgtNo用于关联对应ReporterBaseDBModel
    public String mgtNo;
    // imageNetPath 网络地址
    public String imageNetPath;
    // imageLocPath 本地保存路径（重复数据）
    public String imageLocPath;
    // モデル区分（コメントName）0：督临报告用 1：改善对策用 2：顾客要求用 3：改善对策画像用
    public String modifyType;
    // チームID
    public String grpId;
    // チーム営業所ID
    public String grpRsFlg;
    // 改善对策画像番号（默认1 2 3）
    public String commentImgNo;
    // 是否改善对策画像 0:否 1:是
    public String isCommentImg;


}
