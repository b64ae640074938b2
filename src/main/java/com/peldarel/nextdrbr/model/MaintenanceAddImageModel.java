package com.peldarel.nextdrbr.model;

/**
 * 保养图片上传的应答 (pr.uploadBaoyangImage)
 * data : {"ID":"上传后的图片ID"}
 */
public class MaintenanceAddImageModel extends BaseModel<MaintenanceImageModel.DataBean> {
}
