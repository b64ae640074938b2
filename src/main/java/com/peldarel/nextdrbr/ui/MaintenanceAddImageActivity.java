/*
 * Lets a user attach photos to a maintenance record in four capped groups, plus one uncapped
 * attachment group and a free-text proposal. loadData turns the strs table into the flat list the
 * grid adapter shows and into a per-group SparseArray index, and getImages and getOn_siteProposal
 * then fill both from the server. Tapping a slot opens a camera/gallery dialog, and
 * onActivityResult watermarks and compresses the picture. uploadImage then sends it and adjusts
 * the group counters and the trailing "+" slot, and deleteImage undoes both. The preview button
 * requires groups 1 to 4 to reach their caps, saves the proposal, fills
 * MaintenancePreviewActivity.previewImageList and opens the preview. The list, the SparseArrays
 * and the counters must stay in step, because row positions are computed from the SparseArray
 * sizes.
 */
package com.peldarel.nextdrbr.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.HttpResponseHandler;
import com.peldarel.nextdrbr.model.BaseModel;
import com.peldarel.nextdrbr.model.MaintenanceAddImageModel;
import com.peldarel.nextdrbr.model.MaintenanceImageModel;
import com.peldarel.nextdrbr.model.MaintenancePreviewModel;
import com.peldarel.nextdrbr.util.ImageUtil;
import com.peldarel.nextdrbr.util.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeapp.android.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:保养拍照
 */
public class MaintenanceAddImageActivity extends BaseNextActivity implements View.OnClickListener{
    /**
     * Per-group caps on counted photos; the preview button also demands at least this many, so
     * each of groups 1 to 4 must reach its cap before preview. Group 5 has no cap.
     */
    private static final int FIRST_TYPE_MAXIMUM=3;
    private static final int SECOND_TYPE_MAXIMUM=3;
    private static final int THIRD_TYPE_MAXIMUM=12;
    private static final int FOURTH_TYPE_MAXIMUM=12;
    /**
     * Group names for toasts; the preview button also finds a group's title row by comparing these
     * with ImageAndTextBean titles, so they must match the "@" entries in strs.
     */
    private static final String FIRST_TYPE_NAME="现场情况";
    private static final String SECOND_TYPE_NAME="现场保护";
    private static final String THIRD_TYPE_NAME="现场作业";
    private static final String FOURTH_TYPE_NAME="机组点检";
    /**第一种类型 现场情况 上传图片数量*/
    private int firstTypeCurrentValue=0;
    /**第二种类型 现场保护 上传图片数量*/
    private int secondTypeCurrentValue=0;
    /**第三种类型 现场作业 上传图片数量*/
    private int thirdTypeCurrentValue=0;
    /**第四种类型 机组点检 上传图片数量*/
    private int fourthTypeCurrentValue=0;
    /**第一种类型 现场情况 是否删除了+号条目*/
    private boolean firstTypeDeleteAddItem=false;
    /**第二种类型 现场保护 是否删除了+号条目*/
    private boolean secondTypeDeleteAddItem=false;
    /**第三种类型 现场作业 是否删除了+号条目*/
    private boolean thirdTypeDeleteAddItem=false;
    /**第四种类型 机组点检 是否删除了+号条目*/
    private boolean fourthTypeDeleteAddItem=false;

    /**
     * Row kinds, used both as ImageAndTextBean.itemType and as adapter view types. CAN_CLOSE_TYPE
     * rows are filled slots that began as blank "+" slots, which deleteImage removes outright
     * instead of resetting; TITLE_TYPE and EDIT_TYPE rows span the full grid width.
     */
    private static final int TITLE_TYPE=0;
    private static final int IMAGE_TYPE=1;
    private static final int CAN_CLOSE_TYPE=2;
    private static final int EDIT_TYPE=3;
    /**
     * 图片数据
     */
    public static class ImageAndTextBean implements MultiItemEntity {
        /** 0-描述， 1-图像， 2-已上传图像，3-输入框*/
        private int itemType;
        /**1-第一种类型 2-第二种类型 3-第三种类型 4-第四种类型*/
        private int type;
        /**当前图片类型下的第几张图片*/
        private int no;
        /**
         * Only title rows set this; it is the group name shown in the header and matched by the
         * preview button.
         */
        private String title="";
        /**描述信息*/
        private String description="";
        /**+号 图片资源*/
        private int imageRes=-1;
        /**
         * Non-null once the slot holds a photo, from the server or a finished upload; the adapter,
         * uploadImage's replace check and the preview builder all test it.
         */
        private Bitmap image=null;
        /**上传到服务器并成功后，返回的图片ID*/
        private String id="";

        /**
         * True for slots whose description the user types: the blank "+" slots and the proposal
         * row. Fixed slots keep their label from strs and stay false.
         */
        private boolean editEnable;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * -1 means no drawable; the adapter then shows the bitmap instead.
         */
        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public boolean isEditEnable() {
            return editEnable;
        }

        public void setEditEnable(boolean editEnable) {
            this.editEnable = editEnable;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }
    }
    /**
     * Local path of the picture being handled: set by pathUri for the camera, by the MediaStore
     * query for the gallery, and cleared by onClick before either starts, so a cancelled gallery
     * pick leaves it empty and onActivityResult stops early.
     */
    private String mPhotoPath;
    /**
     * Flat adapter data in strs order: per group a title row followed by its slots, then the
     * proposal title and, last, the proposal row. Several methods index it by positions computed
     * from group sizes.
     */
    private List<ImageAndTextBean> imageAndTextBeans=new ArrayList<>();
    private ImageListAdapter imageListAdapter;
    /**
     * List index of the slot the dialog was opened for; the compression callback in
     * onActivityResult reads it to choose the slot to upload into.
     */
    private int operatingPosition=0;
    /**
     * Camera/gallery chooser, built once in initComponents and reused for every slot.
     */
    private Dialog dialog;
    /**
     * 管理番号
     */
    private String mgtno;
    /**
     * 点检记录号
     */
    private String brnum;
    /**
     * 拍照权限
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
/**
 * 开启拍照Activity时的请求码
 */
public static final int CAMERA_REQUEST_CODE = 11001;
/**
 * 图片选择器请求码
 */
public static final int GALLERY_REQUEST_CODE = 1;
/**
 * 6.0以上请求权限的请求码
 */
private static final int REQUEST_PERMISSIONS_CODE = 1;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_maintenance_add_image;
    }

    @Override
    protected String getActivityTitle() {
        return "现场图片上传";
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    /**
     * An "@" entry starts a group titled by the rest of the string, other entries are slots
     * labelled with their text, and "" adds a blank slot whose description the user types. The
     * last entry becomes the proposal input row, and "现场提案" is the only title that opens no group.
     * Groups come out numbered 1 to 5 in order, with 4, 4, 13, 13 and 1 slots.
     */
    private String[] strs={"@现场情况","现场SE与客户门头合照","外机整体照片","内机照片","",
            "@现场保护","室内工具摆放地板保护照片","作业内机下面保护照片","家具办公室作业前保护照片","",
            "@现场作业","内机滤网清洗","内机面板清洗","内机风扇清洗","积水盘清洗","外机面板螺丝修补",
            "外机周边清扫整理","外机热交清洗","安全警示措施","外机面板清洗","外机电气箱清扫",
            "管道包扎","外机热敏电阻扫灰","",
            "@机组点检","高低压力检测","外机吸入温度","外机排出温度","压缩机吸入管温度","压缩机排出管温度",
            "压缩机绝缘","压缩机电流","压缩机频率","风扇电流","机组电压检测","内机回风温度检测",
            "内机出风温度检测","",
            "@问题点附件照片","",
            "@现场提案","现场提案输入框"};
    /**
     * Group number being built by loadData; after the loop it equals the number of groups, 5.
     */
    private int titleId=0;
    /**
     * Slot number within the current group, reset for each group; slot numbers start at 1.
     */
    private int imageId=0;
    /**第一个Key为类型 第二个Key为同类型下的第N个*/
    private SparseArray<SparseArray<ImageAndTextBean>> sparseArraySparseArray=new SparseArray<>();

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        // These two extras are sent with every fetch, upload, delete-free save and proposal call
        // below.
        mgtno = getIntent().getStringExtra("MGTNO");
        brnum = getIntent().getStringExtra("BRNUM");
        final RecyclerView imageList = findViewById(R.id.imageList);
        // Three-column grid: image slots take one cell each.
        imageList.setLayoutManager(new GridLayoutManager(this,3));
        imageListAdapter=new ImageListAdapter(imageAndTextBeans);
        imageListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Title (0) and proposal (3) rows take the whole row width.
                if (imageAndTextBeans.get(position).getItemType() == 0
                        || imageAndTextBeans.get(position).getItemType() ==3) {
                    return gridLayoutManager.getSpanCount();
                }else {
                    return 1;
                }
            }
        });
        imageList.setAdapter(imageListAdapter);
        imageListAdapter.bindToRecyclerView(imageList);

        // All four views of the chooser, an icon and a caption for each source, route to onClick,
        // which starts that source and closes the dialog.
        final View dialogView=View.inflate(this,R.layout.take_photo_dialog_layout,null);
        dialogView.findViewById(R.id.camera).setOnClickListener(this);
        dialogView.findViewById(R.id.cameraTv).setOnClickListener(this);
        dialogView.findViewById(R.id.file).setOnClickListener(this);
        dialogView.findViewById(R.id.fileTv).setOnClickListener(this);
        dialog=new Dialog(this,R.style.dialogutil_list_style);
        dialog.setContentView(dialogView);

        imageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MaintenanceAddImageActivity.ImageAndTextBean> data = imageListAdapter.getData();
                switch (view.getId()){
                    case R.id.closeIv:
                        // The close icon deletes by the slot's server id; the list changes only
                        // after the server confirms.
                        deleteImage(data.get(position).getId(),position);
                        break;
                    case R.id.processImageView:
                        // Caps apply per group: once a group of 1 to 4 reaches its cap, taps on
                        // any of its slots are refused. Group 5 matches no case and is never
                        // refused.
                        switch(data.get(position).getType()){
                            case 1:
                                if (firstTypeCurrentValue >= FIRST_TYPE_MAXIMUM){
                                    ToastUtil.show(MaintenanceAddImageActivity.this,FIRST_TYPE_NAME+"最多上传"+FIRST_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                                    return;
                                }
                                break;
                            case 2:
                                if (secondTypeCurrentValue >= SECOND_TYPE_MAXIMUM){
                                    ToastUtil.show(MaintenanceAddImageActivity.this,SECOND_TYPE_NAME+"最多上传"+SECOND_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                                    return;
                                }
                                break;
                            case 3:
                                if (thirdTypeCurrentValue >= THIRD_TYPE_MAXIMUM){
                                    ToastUtil.show(MaintenanceAddImageActivity.this,THIRD_TYPE_NAME+"最多上传"+THIRD_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                                    return;
                                }
                                break;
                            case 4:
                                if (fourthTypeCurrentValue >= FOURTH_TYPE_MAXIMUM){
                                    ToastUtil.show(MaintenanceAddImageActivity.this,FOURTH_TYPE_NAME+"最多上传"+FOURTH_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                                    return;
                                }
                                break;
                        }
                        // A slot must carry a description first; fixed slots have their label, so
                        // this stops blank "+" slots until the user types one.
                        if ("".equals(data.get(position).getDescription())) {
                            ToastUtil.show(MaintenanceAddImageActivity.this,"请先输入描述信息",Toast.LENGTH_LONG);
                            return;
                        }
                        dialog.show();
                        // Remembered for onActivityResult, which uploads into this position once
                        // the picture is compressed.
                        operatingPosition=position;
                        break;
                }

            }
        });

        // Checks groups 1 to 4 in order and stops at the first one below its cap, scrolling to its
        // title row; only when all four are full is the proposal saved, and that save opens the
        // preview.
        findViewById(R.id.previewBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstTypeCurrentValue<FIRST_TYPE_MAXIMUM){
                    // Group 1's title is row 0, so no search is needed.
                    imageList.scrollToPosition(0);
                    ToastUtil.show(MaintenanceAddImageActivity.this,FIRST_TYPE_NAME+"至少上传"+FIRST_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                    return;
                }
                if (secondTypeCurrentValue<SECOND_TYPE_MAXIMUM){
                    for (int i=0;i<imageAndTextBeans.size();i++){
                        if (SECOND_TYPE_NAME.equals(imageAndTextBeans.get(i).getTitle())){
                            imageList.scrollToPosition(i);
                            break;
                        }
                    }
                    ToastUtil.show(MaintenanceAddImageActivity.this,SECOND_TYPE_NAME+"至少上传"+SECOND_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                    return;
                }
                if (thirdTypeCurrentValue<THIRD_TYPE_MAXIMUM){
                    for (int i=0;i<imageAndTextBeans.size();i++){
                        if (THIRD_TYPE_NAME.equals(imageAndTextBeans.get(i).getTitle())){
                            imageList.scrollToPosition(i);
                            break;
                        }
                    }
                    ToastUtil.show(MaintenanceAddImageActivity.this,THIRD_TYPE_NAME+"至少上传"+THIRD_TYPE_MAXIMUM+"张",Toast.LENGTH_LONG);
                    return;
                }
                if (fourthTypeCurrentValue<FOURTH_TYPE_MAXIMUM){
                    for (int i=0;i<imageAndTextBeans.size();i++){
                        if (FOURTH_TYPE_NAME.equals(imageAndTextBeans.get(i).getTitle())){
                            imageList.scrollToPosition(i);
                            break;
                        }
                    }
                    ToastUtil.show(MaintenanceAddImageActivity.this,FOURTH_TYPE_NAME+"至少上传"+FOURTH_TYPE_MAXIMUM+"张");
                    return;
                }
                // The proposal row is the last list item; its server id and text are what gets
                // saved.
                ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(imageAndTextBeans.size() - 1);
                setOn_siteProposal(imageAndTextBean.getId(),imageAndTextBean.getDescription());
            }
        });
    }

    /**
     * 删除图片
     * @param googleImageUrl 图片ID
     * @param lastPosition 在图片列表中的位置
     */
    private void deleteImage(String googleImageUrl, final int lastPosition){
        // Shown here and dismissed in both callbacks.
        showProgressDialog2("", "正在删除...");
        DKHttpClientUtil.delBaoyangFile(googleImageUrl, new HttpResponseHandler<String>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                dissmissProgressDialog2();

                ToastUtil.show(MaintenanceAddImageActivity.this,"删除成功",Toast.LENGTH_LONG);


                // lastPosition was captured at tap time; the list is changed only now, on success.
                ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(lastPosition);
                // Slots that began blank are dropped together with their SparseArray entry; fixed
                // labelled slots stay and go back to the "+" drawable with no bitmap.
                if (imageAndTextBean.getItemType()==CAN_CLOSE_TYPE) {
                    sparseArraySparseArray.get(imageAndTextBean.getType()).remove(imageAndTextBean.getNo());
                    imageAndTextBeans.remove(lastPosition);
                    imageListAdapter.notifyItemRemoved(lastPosition);
                }else {
                    imageAndTextBean.setImageRes(R.drawable.add_image);
                    imageAndTextBean.setImage(null);
                    imageListAdapter.notifyItemChanged(lastPosition);
                }
                // Each group's counter drops by one, not below 0. If the group had lost its
                // trailing "+" slot on reaching its cap, the flag is cleared and a new "+" slot is
                // added at the group's end, so a full group that loses a photo can take one again.
                // Group 5 has no case here.
                switch (imageAndTextBean.getType()){
                    case 1:
                        firstTypeCurrentValue=firstTypeCurrentValue>0?--firstTypeCurrentValue:0;
                        if (firstTypeDeleteAddItem){
                            firstTypeDeleteAddItem=false;
                            addImageItem(imageAndTextBean.getType());
                        }
                        break;
                    case 2:
                        secondTypeCurrentValue=secondTypeCurrentValue>0?--secondTypeCurrentValue:0;
                        if (secondTypeDeleteAddItem){
                            secondTypeDeleteAddItem=false;
                            addImageItem(imageAndTextBean.getType());
                        }
                        break;
                    case 3:
                        thirdTypeCurrentValue=thirdTypeCurrentValue>0?--thirdTypeCurrentValue:0;
                        if (thirdTypeDeleteAddItem){
                            thirdTypeDeleteAddItem=false;
                            addImageItem(imageAndTextBean.getType());
                        }
                        break;
                    case 4:
                        fourthTypeCurrentValue=fourthTypeCurrentValue>0?--fourthTypeCurrentValue:0;
                        if (fourthTypeDeleteAddItem){
                            fourthTypeDeleteAddItem=false;
                            addImageItem(imageAndTextBean.getType());
                        }
                        break;
                }
            }
            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
                dissmissProgressDialog2();
                ToastUtil.show(MaintenanceAddImageActivity.this,"删除失败，请稍后再试",Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    protected void loadData() {
        // One pass over strs builds both the flat list and the SparseArray index; titleId and
        // imageId carry the current group and slot number between iterations.
        for (String str : strs) {
            ImageAndTextBean imageAndTextBean = new ImageAndTextBean();
            if (str.startsWith("@")){
                imageAndTextBean.setItemType(TITLE_TYPE);
                imageAndTextBean.setTitle(str.substring(1));
                // The proposal title opens no group, so the proposal row after it is numbered
                // under group 5, as slot 2.
                if (!"现场提案".equals(imageAndTextBean.getTitle())) {
                    ++titleId;
                    imageId = 0;
                    SparseArray<ImageAndTextBean> sparseArrayTemp = new SparseArray<>();
                    sparseArraySparseArray.put(titleId,sparseArrayTemp);
                }
            }else {
                imageAndTextBean.setImageRes(R.drawable.add_image);
                imageAndTextBean.setType(titleId);
                imageAndTextBean.setNo(++imageId);
                imageAndTextBean.setItemType(IMAGE_TYPE);
                // Only the last entry, the proposal row, is kept out of the SparseArray and gets
                // no description; being outside every SparseArray, it is never counted by
                // getTypeLastIndex.
                if (!str.equals(strs[strs.length-1])) {
                    imageAndTextBean.setDescription(str);
                    sparseArraySparseArray.get(titleId).put(imageId, imageAndTextBean);
                }
                // An empty description marks a user-typed slot: each "" entry and the proposal
                // row.
                if (imageAndTextBean.getDescription().isEmpty()) {
                    imageAndTextBean.setEditEnable(true);
                }
            }
            imageAndTextBeans.add(imageAndTextBean);
        }
        // After the loop the last item is the proposal row; switching it to EDIT_TYPE gives it the
        // full-width text layout.
        ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(imageAndTextBeans.size() - 1);
        imageAndTextBean.setItemType(EDIT_TYPE);
        imageAndTextBean.setEditEnable(true);
        imageListAdapter.notifyDataSetChanged();
        // Both fetches are started here; only getImages shows the progress dialog.
        getImages();
        getOn_siteProposal();
    }

    @Override
    protected void onDestroy() {
        // previewImageList is a static list filled by setOn_siteProposal; it is cleared when this
        // screen ends.
        MaintenancePreviewActivity.previewImageList=null;
        super.onDestroy();
    }

    /**
     * 提交提案
     * @param picTitle 提案条目ID
     * @param proposal 提案
     */
    private void setOn_siteProposal(String picTitle, String proposal) {

        // An empty proposal is sent as "无"; getOn_siteProposal maps "无" back to an empty field.
        if (proposal==null||proposal.isEmpty()){
            proposal="无";
        }
        // picTitle is the proposal row's server id, empty when none has been loaded or saved yet.
        DKHttpClientUtil.addProposal("MDAPP0002",
                NextApplication.getInstance().getLoginUser().getUSRID(),
                mgtno,
                brnum,
                picTitle,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE, proposal, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s, Object o) {
                        dissmissProgressDialog2();

                        Gson gson=new Gson();
                        Type type = new TypeToken<BaseModel<MaintenanceImageModel.DataBean>>() { }.getType();
                        BaseModel<MaintenanceImageModel.DataBean> baseModel = gson.fromJson(s,type);
                        // Any missing layer (no body, a code other than "true", no data, no ID)
                        // ends in the same failure toast and no preview.
                        if (baseModel!=null){
                            if ("true".equals(baseModel.getCode())){
                                if (baseModel.getData()!=null){
                                    if (baseModel.getData().getID()!=null){
                                        // The returned ID is kept on the proposal row and is sent
                                        // as picTitle on the next save.
                                        ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(imageAndTextBeans.size() - 1);
                                        imageAndTextBean.setId(baseModel.getData().getID());
                                        Intent intent=new Intent(MaintenanceAddImageActivity.this,MaintenancePreviewActivity.class);
                                        // Rebuilt from scratch on each save: titles are copied,
                                        // filled slots become type 4 entries with label and
                                        // bitmap, a non-empty proposal becomes a type 2 entry, and
                                        // slots without a photo are left out.
                                        MaintenancePreviewActivity.previewImageList=new ArrayList<>();
                                        // Size of previewImageList right after the latest title
                                        // was added; if the size is unchanged when the next title
                                        // or the proposal row arrives, that title had no content
                                        // and is removed.
                                        int previewLastIndex=0;
                                        for (int index=0;index<imageAndTextBeans.size();index++){
                                            if (imageAndTextBeans.get(index).getItemType()==TITLE_TYPE){
                                                if (MaintenancePreviewActivity.previewImageList.isEmpty()){
                                                    MaintenancePreviewModel previewModel=new MaintenancePreviewModel();
                                                    previewModel.setItemType(TITLE_TYPE);
                                                    previewModel.setName(imageAndTextBeans.get(index).getTitle());
                                                    MaintenancePreviewActivity.previewImageList.add(previewModel);
                                                    previewLastIndex=MaintenancePreviewActivity.previewImageList.size();
                                                }else {
                                                    // Example: group 5 has no photos, so after its title
                                                    // the size still equals previewLastIndex; when
                                                    // "现场提案" arrives, the group 5 title is removed first
                                                    // and the new title takes its index.
                                                    if (MaintenancePreviewActivity.previewImageList.size()==previewLastIndex){
                                                        MaintenancePreviewActivity.previewImageList.remove(--previewLastIndex);
                                                    }
                                                    MaintenancePreviewModel previewModel=new MaintenancePreviewModel();
                                                    previewModel.setItemType(TITLE_TYPE);
                                                    previewModel.setName(imageAndTextBeans.get(index).getTitle());
                                                    MaintenancePreviewActivity.previewImageList.add(previewModel);
                                                    previewLastIndex=MaintenancePreviewActivity.previewImageList.size();
                                                }
                                            }else if (imageAndTextBeans.get(index).getItemType()==EDIT_TYPE){
                                                if (imageAndTextBeans.get(index).getDescription()!=null && !imageAndTextBeans.get(index).getDescription().isEmpty()){
                                                    MaintenancePreviewModel previewModel=new MaintenancePreviewModel();
                                                    previewModel.setItemType(2);
                                                    previewModel.setName(imageAndTextBeans.get(index).getDescription());
                                                    MaintenancePreviewActivity.previewImageList.add(previewModel);
                                                }else {
                                                    // An empty proposal drops the "现场提案" title, which is
                                                    // the entry just before this row.
                                                    MaintenancePreviewActivity.previewImageList.remove(--previewLastIndex);
                                                }
                                            }else {
                                                // Slots with no bitmap add nothing.
                                                if (imageAndTextBeans.get(index).getImage()!=null){
                                                    MaintenancePreviewModel previewModel=new MaintenancePreviewModel();
                                                    previewModel.setItemType(4);
                                                    previewModel.setName(imageAndTextBeans.get(index).getDescription());
                                                    previewModel.setImage(imageAndTextBeans.get(index).getImage());
                                                    MaintenancePreviewActivity.previewImageList.add(previewModel);
                                                }else {
                                                    if (index==imageAndTextBeans.size()-1&&MaintenancePreviewActivity.previewImageList.size()==previewLastIndex){
                                                        MaintenancePreviewActivity.previewImageList.remove(--previewLastIndex);
                                                    }
                                                }
                                            }
                                        }
                                        // The preview reads the static list, so it is complete
                                        // before this call.
                                        startActivity(intent);
                                    } else {
                                        dissmissProgressDialog2();
                                        ToastUtil.show(MaintenanceAddImageActivity.this, "数据保存失败，请稍后重试", Toast.LENGTH_LONG);
                                    }
                                } else {
                                    dissmissProgressDialog2();
                                    ToastUtil.show(MaintenanceAddImageActivity.this, "数据保存失败，请稍后重试", Toast.LENGTH_LONG);
                                }
                            } else {
                                dissmissProgressDialog2();
                                ToastUtil.show(MaintenanceAddImageActivity.this, "数据保存失败，请稍后重试", Toast.LENGTH_LONG);
                            }
                        } else {
                            dissmissProgressDialog2();
                            ToastUtil.show(MaintenanceAddImageActivity.this, "数据保存失败，请稍后重试", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                        dissmissProgressDialog2();
                        ToastUtil.show(MaintenanceAddImageActivity.this,"数据保存失败，请稍后重试",Toast.LENGTH_LONG);
                    }
                });

    }

    /**
     * 获取已上传的提案
     */
    private void getOn_siteProposal(){
        // No progress dialog here. On success the first record's text and id go to the proposal
        // row without an adapter notify, so the field shows the text the next time the row is
        // bound.
        DKHttpClientUtil.selectProposal(mgtno, brnum, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                Gson gson=new Gson();
                MaintenanceImageModel baseModel = gson.fromJson(s,MaintenanceImageModel.class);
                if (baseModel!=null){
                    if ("true".equals(baseModel.getCode())){
                        List<MaintenanceImageModel.DataBean> modelList = baseModel.getData();
                        if (modelList!=null&&!modelList.isEmpty()) {
                            ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(imageAndTextBeans.size() - 1);
                            String description=modelList.get(0).getDESCRIPTION();
                            // Reverse of the "无" placeholder used when saving.
                            if ("无".equals(description)){
                                imageAndTextBean.setDescription("");
                            }else {
                                imageAndTextBean.setDescription(description);
                            }
                            imageAndTextBean.setId(modelList.get(0).getID());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                ToastUtil.show(MaintenanceAddImageActivity.this,"数据获取失败，请稍后重试",Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 获取已上传的图片
     */
    private void getImages(){
        // Dismissed at the end of onSuccess and in onFailure.
        showProgressDialog2("", "正在获取数据");
        DKHttpClientUtil.selectBaoyangFile(mgtno, brnum, new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, Object o) {
                Gson gson=new Gson();
                // Each record carries a group (TYPE), a slot number (NO), the image bytes, a
                // description and an id.
                MaintenanceImageModel maintenanceImageModels = gson.fromJson(s,MaintenanceImageModel.class);
                if (maintenanceImageModels!=null) {
                    if ("true".equals(maintenanceImageModels.getCode())){
                        List<MaintenanceImageModel.DataBean> dataBeans = maintenanceImageModels.getData();
                        for (MaintenanceImageModel.DataBean dataBean : dataBeans) {
                            // A null record, an unparsable TYPE or NO, or missing FILE_DATA is
                            // skipped, and the records after it are still applied.
                            if (dataBean==null){
                                continue;
                            }
                            SparseArray<ImageAndTextBean> sparseArray;
                            // Only groups built by loadData (1 to 5) have a SparseArray; any other
                            // TYPE gets null and is dropped at the check below without touching a
                            // counter.
                            int parseInt=0;
                            try {
                                parseInt=Integer.parseInt(dataBean.getTYPE());
                                sparseArray = sparseArraySparseArray.get(parseInt);
                            }catch (Exception e){
                                continue;
                            }
                            if (dataBean.getFILE_DATA()==null){
                                continue;
                            }
                            if (sparseArray != null) {
                                ImageAndTextBean imageAndTextBean;
                                try {
                                    imageAndTextBean = sparseArray.get(Integer.parseInt(dataBean.getNO()));
                                } catch (Exception e){
                                    continue;
                                }
                                // Looked up before any change, so it is the group's current last
                                // slot, normally its blank "+" slot.
                                ImageAndTextBean typeLastImageAndTextBean = getLastImageAndTextBean(parseInt);
                                // Counts this record against the group's cap whether or not its
                                // slot exists; a true result also sets the group's flag read by
                                // deleteImage.
                                boolean isMax = addImageIsMax(parseInt);
                                if (imageAndTextBean!=null) {
                                    // A record for an existing slot fills it; fixed slots keep
                                    // their label, blank ones take the server's description.
                                    imageAndTextBean.setImage(BitmapFactory.decodeByteArray(dataBean.getFILE_DATA(), 0, dataBean.getFILE_DATA().length));
                                    imageAndTextBean.setImageRes(-1);
                                    imageAndTextBean.setId(dataBean.getID());
                                    if (imageAndTextBean.isEditEnable()){
                                        imageAndTextBean.setDescription(dataBean.getDESCRIPTION());
                                    }
                                    // Filling the group's last slot makes it a closable row and,
                                    // below the cap, appends a fresh "+" slot; filling an earlier
                                    // slot when the cap is reached removes the trailing slot
                                    // instead. The adapter is told once, after the loop.
                                    if (imageAndTextBean.equals(typeLastImageAndTextBean)){
                                        imageAndTextBean.setItemType(CAN_CLOSE_TYPE);
                                        if (!isMax) {
                                            addImageItem(imageAndTextBean.getType());
                                        }
                                    }else {
                                        if (isMax){
                                            sparseArraySparseArray.get(typeLastImageAndTextBean.getType()).remove(typeLastImageAndTextBean.getNo());
                                            imageAndTextBeans.remove(typeLastImageAndTextBean);
                                        }
                                    }
                                }else {
                                    // A record whose NO has no slot goes into the group's current
                                    // last slot, which becomes a closable user-described row; that
                                    // slot keeps its own number as its SparseArray key.
                                    typeLastImageAndTextBean.setImage(BitmapFactory.decodeByteArray(dataBean.getFILE_DATA(), 0, dataBean.getFILE_DATA().length));
                                    typeLastImageAndTextBean.setImageRes(-1);
                                    typeLastImageAndTextBean.setDescription(dataBean.getDESCRIPTION());
                                    typeLastImageAndTextBean.setItemType(CAN_CLOSE_TYPE);
                                    typeLastImageAndTextBean.setEditEnable(true);
                                    // Example for group 5, which starts with one blank slot:
                                    // records numbered 1, 2 and 3 each fill the current last slot
                                    // and add the next, leaving three photos and one blank slot.
                                    if (!isMax) {
                                        addImageItem(parseInt);
                                    }
                                }
                            }
                        }
                        // Single refresh for all the changes made in the loop.
                        imageListAdapter.notifyDataSetChanged();
                    }
                }
                dissmissProgressDialog2();
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                dissmissProgressDialog2();
                ToastUtil.show(MaintenanceAddImageActivity.this,"数据获取失败，请稍后重试",Toast.LENGTH_LONG);
                // A failed fetch closes the screen.
                finish();
            }
        });
    }

    /**
     * The bean just before getTypeLastIndex, that is, the group's last slot.
     */
    private ImageAndTextBean getLastImageAndTextBean(int type){
        return imageAndTextBeans.get(getTypeLastIndex(type) - 1);
    }

    /**
     * @param type 4种类型之一
     * @return 该类型最后一个条目之后的位置
     */
    private int getTypeLastIndex(int type){
        // Sums, for groups 1 to type, one title row plus the group's SparseArray size, giving the
        // index just past the group's last slot. Example: group 1 has 4 slots after its title at
        // 0, so type 1 gives 5, the index of group 2's title, and type 2 gives 10. This holds only
        // while the list contains exactly the SparseArray entries in group order.
        int sub=0;
        for (int i=1;i<=type;i++){
            sub+=(sparseArraySparseArray.get(i).size() + 1);
        }
        return sub;
    }

    @Override
    public void onClick(View view) {
        // Cleared so a path from an earlier pick is not reused if this one is cancelled.
        mPhotoPath = "";
        switch (view.getId()){
            case R.id.camera:
            case R.id.cameraTv:
                startUpCamera();
                break;
            case R.id.file:
            case R.id.fileTv:
                openAlbum();
                break;
        }
        // The dialog closes whichever view was tapped.
        dialog.dismiss();

    }

    /**
     * 生成拍照保存路径
     * @return Uri
     */
    private Uri pathUri() {
        String imageName = "";
        String imagePath = "";
        String fileName = "";
        /**
         * 得到系统当前时间
         */
        DateFormat formatter = new DateFormat();
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // The file name is a 14-digit local timestamp followed by a four-digit random number and
        // ".png".
        imageName = formatter.format("yyyyMMddHHmmss", cal)
                .toString();
        /*产生随机数字*/
        Double randNum;
        // 1 + random*9 lies in [1, 10); times 1000 and truncated, it gives 1000 to 9999.
        randNum = 1 + (Math.random() * ((9 - 1) + 1));
        randNum = randNum * 1000;
        int rNum = randNum.intValue();
        imageName += rNum;
        imageName += ".png";
        // Pictures go to a MyPhoto folder on external storage, created when absent.
        String path = Environment.getExternalStorageDirectory().getPath();
        imagePath = path + "/" + "MyPhoto" + "/";
        File fileFolder = new File(imagePath);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs(); /* 建立资料夹 */
        }
        fileName = imagePath + imageName;
        // Recorded so onActivityResult can find the file the camera writes.
        mPhotoPath = fileName;
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(new File(fileFolder, imageName));
        } else {
            imageUri = FileProvider.getUriForFile(this, "com.peldarel.nextdrbr.HBALLX.provider", new File(fileFolder, imageName));
        }
        return imageUri;
    }

    /**
     * False as soon as one of the permissions is denied.
     */
    private boolean isRequiredPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动拍照Activity
     */
    public void startUpCamera() {
        // On API level 23 and above without both permissions, this call only asks for them and
        // returns; the camera opens on a later call once they are granted.
        if (!isRequiredPermissionsGranted() && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(REQUIRED_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full picture to the Uri from pathUri, which also sets mPhotoPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pathUri());
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 调用系统图片选择器。
     */
    private void openAlbum() {
        // The result arrives in onActivityResult under GALLERY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(String.valueOf(requestCode));
        // Only a successful gallery pick changes mPhotoPath here; for the camera it was already
        // set by pathUri.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE && data != null && data.getData() != null) { // 从图片库中选择图片
                Uri uri = data.getData();
                final String[] pojo = {MediaStore.Images.Media.DATA};
                // The content Uri is turned into a file path through the MediaStore DATA column.
                final Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    mPhotoPath = cursor.getString(cursor.getColumnIndex(pojo[0]));
                    cursor.close();
                }
            }
        }
        // Stops on an empty path, as after a cancelled gallery pick, or when no file exists at the
        // path.
        if (TextUtils.isEmpty(mPhotoPath)) return;
        File file = new File(mPhotoPath);
        if (!file.exists()) return;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Cache destination for the watermarked copy of a gallery picture, named by the current
        // time in milliseconds.
        String dataStr = String.format("%s/%s.jpg", getCacheDir(), System.currentTimeMillis());
        // 添加时间水印
        String markText = dateFormat.format(new Date());
        // A camera shot gets the timestamp in its own file; a picked gallery file stays as it is,
        // the timestamp going onto its copy in the cache.
        String markedPath = requestCode == GALLERY_REQUEST_CODE ? dataStr : mPhotoPath;
        ImageUtil.addWatermark(this, markText, "", mPhotoPath, markedPath, 10);
        // A camera shot with no result Intent is announced to the gallery. Its file name is the
        // part of mPhotoPath after "MyPhoto/", and the directory is rebuilt from external storage,
        // or from the data directory when UIUtils reports no SD card.
        if (requestCode == CAMERA_REQUEST_CODE && data == null) {
            String dir = UIUtils.existSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyPhoto" : Environment.getDataDirectory().getAbsolutePath() + "/MyPhoto";
            String fileName = "";
            String[] photoPathSplit = mPhotoPath.split("MyPhoto/");
            if (photoPathSplit.length > 0) {
                fileName = photoPathSplit[1];
            }
            File fileSave = new File(dir, fileName);
            UIUtils.galleryAddPic(this, fileSave);
        }

        // Luban compresses the watermarked file in the background and reports through the
        // listener; the upload starts only in onSuccess.
        Luban.with(this)
                .load(markedPath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                showProgressDialog2("", "正在压缩...");
            }
            @Override
            public void onSuccess(File file) {
                dissmissProgressDialog2();
                if (file != null) {
                    // The target slot is read from operatingPosition when compression finishes.
                    ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(operatingPosition);
                    uploadImage(file.getPath(),imageAndTextBean.getId(),imageAndTextBean.getType(),imageAndTextBean.getNo(),imageAndTextBean.getDescription(),operatingPosition);
                }
            }
            @Override
            public void onError(Throwable e) {
                // A failed compression only closes the dialog; nothing is uploaded.
                dissmissProgressDialog2();
            }
        }).launch();
    }

    /**
     * 该图片类型数量加一，并检查是否达到了最大值
     * @param type 一种4种类型中的一种
     * @return 是否达到上限
     */
    private boolean addImageIsMax(int type){
        // Increments first, then compares: with a cap of 3, counts 1 and 2 return false, and the
        // third returns true and sets the group's flag, which tells deleteImage to bring back the
        // "+" slot. Group 5 and unknown groups are not counted and return false.
        switch (type){
            case 1:
                firstTypeCurrentValue = ++firstTypeCurrentValue;
                if (firstTypeCurrentValue< FIRST_TYPE_MAXIMUM){
                    return false;
                }else {
                    firstTypeDeleteAddItem=true;
                    return true;
                }
            case 2:
                secondTypeCurrentValue = ++secondTypeCurrentValue;
                if (secondTypeCurrentValue< SECOND_TYPE_MAXIMUM){
                    return false;
                }else {
                    secondTypeDeleteAddItem=true;
                    return true;
                }
            case 3:
                thirdTypeCurrentValue = ++thirdTypeCurrentValue;
                if (thirdTypeCurrentValue< THIRD_TYPE_MAXIMUM){
                    return false;
                }else {
                    thirdTypeDeleteAddItem=true;
                    return true;
                }
            case 4:
                fourthTypeCurrentValue = ++fourthTypeCurrentValue;
                if (fourthTypeCurrentValue< FOURTH_TYPE_MAXIMUM){
                    return false;
                }else {
                    fourthTypeDeleteAddItem=true;
                    return true;
                }
        }
        return false;
    }

    /**
     * 当前类型图片最后位置，添加一个 isEditEnable 为 true 的Item
     * @param type 照片类型
     */
    private void addImageItem(int type){
        // Index just past the group's last slot, so the new slot becomes the group's last and
        // every later row shifts down by one.
        int typeLastIndex = getTypeLastIndex(type);
        ImageAndTextBean imageAndTextBean = new ImageAndTextBean();
        imageAndTextBean.setImageRes(R.drawable.add_image);
        imageAndTextBean.setItemType(IMAGE_TYPE);
        imageAndTextBean.setType(type);
        // Takes the lowest slot number not in use in the group, so numbers freed by deletes are
        // reused; with keys 1, 3 and 4 in use, the new slot gets 2.
        int i=1;
        while (sparseArraySparseArray.get(type).get(i) != null) {
            ++i;
        }
        imageAndTextBean.setNo(i);
        imageAndTextBean.setEditEnable(true);
        imageAndTextBeans.add(typeLastIndex, imageAndTextBean);
        imageListAdapter.notifyItemInserted(typeLastIndex);
        // Registered in the SparseArray so getTypeLastIndex counts it from now on.
        sparseArraySparseArray.get(type).put(imageAndTextBean.getNo(),imageAndTextBean);
    }


    /**
     * 上传图片
     * @param path 图片本地路径
     * @param imageId 图片ID
     * @param type 图片分组
     * @param no 图片在图片分组中的位置
     * @param description 图片描述
     * @param position 在图片列表中的位置
     */
    private void uploadImage(final String path, final String imageId, final int type, final int no, String description, final int position){

        Logger.i("mgtno:"+mgtno+" brnum:"+brnum);
        showProgressDialog2("", "正在上传...");
        // imageId is the slot's current server id, empty for a slot that has never held one.
        DKHttpClientUtil.uploadBaoyangImage("MDAPP0002",
                NextApplication.getInstance().getLoginUser().getUSRID(),
                mgtno,
                brnum, imageId, type, no, path, description, new BaseHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s, Object o) {
                        dissmissProgressDialog2();

                        Gson gson=new Gson();
                        MaintenanceAddImageModel model = gson.fromJson(s,MaintenanceAddImageModel.class);
                        if(model!=null){
                            if ("true".equals(model.getCode())){
                                ToastUtil.show(MaintenanceAddImageActivity.this,"图片上传成功",Toast.LENGTH_LONG);
                                ImageAndTextBean imageAndTextBean = imageAndTextBeans.get(position);
                                // A slot that already held a photo had it replaced: no new image
                                // to count and no new "+" slot.
                                boolean replaced = imageAndTextBean.getImage() != null;
                                imageAndTextBean.setId(model.getData().getID());
                                // The compressed file is decoded for the thumbnail.
                                imageAndTextBean.setImage(BitmapFactory.decodeFile(path));
                                imageAndTextBean.setImageRes(-1);
                                // Slots that began blank become closable rows; fixed slots stay
                                // IMAGE_TYPE, and the adapter shows their close icon because they
                                // now hold a bitmap.
                                if (imageAndTextBean.isEditEnable()) {
                                    imageAndTextBean.setItemType(CAN_CLOSE_TYPE);
                                }
                                imageListAdapter.notifyItemChanged(position);
                                if (replaced) {
                                    return;
                                }

                                // Index of the group's last slot, derived before the counter
                                // changes.
                                int typeLastIndex=getTypeLastIndex(imageAndTextBean.getType())-1;
                                boolean isMax = addImageIsMax(imageAndTextBean.getType());
                                // Example for group 1 (cap 3, slots at indexes 1 to 4): a first
                                // photo in the trailing slot at 4 gives count 1, so a new "+" slot
                                // is added at 5. After photos in slots 1 and 2, a photo in the
                                // fixed slot at 3 reaches the cap, so the trailing blank slot at 4
                                // is removed.
                                if (position==typeLastIndex){
                                    if (!isMax) {
                                        addImageItem(imageAndTextBean.getType());
                                    }
                                }else {
                                    if (isMax){
                                        sparseArraySparseArray.get(imageAndTextBeans.get(typeLastIndex).getType()).remove(imageAndTextBeans.get(typeLastIndex).getNo());
                                        imageAndTextBeans.remove(typeLastIndex);
                                        imageListAdapter.notifyItemRemoved(typeLastIndex);
                                    }
                                }
                            }else {
                                ToastUtil.show(MaintenanceAddImageActivity.this,"图片上传失败，请稍后重试",Toast.LENGTH_LONG);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                        dissmissProgressDialog2();
                        ToastUtil.show(MaintenanceAddImageActivity.this,"图片上传失败，请稍后重试",Toast.LENGTH_LONG);
                    }
                });
    }


    /**
     * Adapter over the shared imageAndTextBeans list: each row's layout comes from its itemType,
     * and typed text flows back into the beans.
     */
    public static class ImageListAdapter extends BaseMultiItemQuickAdapter<MaintenanceAddImageActivity.ImageAndTextBean, BaseViewHolder> {

        public ImageListAdapter(List<MaintenanceAddImageActivity.ImageAndTextBean> data) {
            super(data);
            // IMAGE_TYPE and CAN_CLOSE_TYPE share a layout and differ only in how convert sets it
            // up.
            addItemType(TITLE_TYPE, R.layout.maintenance_problem_list_item_title);
            addItemType(IMAGE_TYPE, R.layout.maintenance_image_and_edittext_layout);
            addItemType(CAN_CLOSE_TYPE, R.layout.maintenance_image_and_edittext_layout);
            addItemType(EDIT_TYPE, R.layout.maintenance_edittext_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, MaintenanceAddImageActivity.ImageAndTextBean item) {
            // Each visual state (close icon, enabled field, picture) is set on every bind because
            // rows are recycled.
            switch (helper.getItemViewType()) {
                case TITLE_TYPE:
                    helper.setText(R.id.checkBox, item.getTitle());
                    break;
                case CAN_CLOSE_TYPE:
                    helper.setVisible(R.id.closeIv,true);
                    helper.addOnClickListener(R.id.closeIv);
                    final EditText closeEditText = helper.getView(R.id.editText);
                    // A closable row's description is locked, yet still bound through
                    // saveEditTextContent so the field shows the bean's text.
                    closeEditText.setEnabled(false);
                    helper.addOnClickListener(R.id.processImageView);
                    // The "+" drawable takes precedence over the bitmap; uploads and loads set
                    // imageRes to -1 so the bitmap shows.
                    if (item.getImageRes() != -1) {
                        helper.setImageResource(R.id.processImageView, item.getImageRes());
                    } else if (item.getImage() != null) {
                        helper.setImageBitmap(R.id.processImageView, item.getImage());
                    }
                    saveEditTextContent(helper,closeEditText);
                    break;
                case IMAGE_TYPE:
                    final EditText editText = helper.getView(R.id.editText);
                    // Typing is allowed only on user-described slots that have no photo yet.
                    editText.setEnabled(item.isEditEnable() && item.getImage()==null);
                    // Only editable slots get the watcher that writes text back; fixed slots just
                    // show their label.
                    if (item.isEditEnable()){
                        saveEditTextContent(helper,editText);
                    }else {
                        editText.setText(item.getDescription());
                    }
                    // The close icon appears only on filled slots; a tap reaches deleteImage
                    // through the activity's child click listener.
                    helper.setVisible(R.id.closeIv,item.getImage()!=null);
                    helper.addOnClickListener(R.id.closeIv);
                    helper.addOnClickListener(R.id.processImageView);
                    if (item.getImageRes() != -1) {
                        helper.setImageResource(R.id.processImageView, item.getImageRes());
                    } else if (item.getImage() != null) {
                        helper.setImageBitmap(R.id.processImageView, item.getImage());
                    }
                    break;
                case EDIT_TYPE:
                    // The proposal row binds its own field; its text is what the preview button
                    // saves.
                    saveEditTextContent(helper,helper.getView(R.id.proposalEt));
                    break;
            }
        }

        /**
         * Shows the bean's description in editText and keeps the bean updated as the user types.
         */
        private void saveEditTextContent(final BaseViewHolder helper, EditText editText) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Losing focus hides the keyboard.
                    if (!b){
                        KeyboardUtils.hideSoftInput(view);
                    }
                }
            });

            // Rows are recycled, so the watcher from the previous bind, kept in the tag, is
            // removed before setText; otherwise watchers would pile up on the view and setText
            // would fire the old one.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener(((TextWatcher) editText.getTag()));
            }
            editText.setText(getData().get(helper.getLayoutPosition()).getDescription());
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes to whichever bean the holder shows now, through its current layout
                    // position, so the description checked before picking and sent with the upload
                    // is the typed text.
                    getData().get(helper.getLayoutPosition()).setDescription(editable.toString());
                }
            };
            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);

        }
    }
}
