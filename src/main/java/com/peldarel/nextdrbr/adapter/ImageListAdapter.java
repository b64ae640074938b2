/*
 * Shows a row of photo thumbnails in a GridView, backed by a map from grid position to
 * EditingBitmap in which a trailing placeholder entry (camera flag true) acts as the add button.
 * loadImage fills the map either from the ten image paths of the first report record or from the
 * single group result image, then appends the placeholder when there is room. In DEL mode, tapping
 * the placeholder starts the camera or gallery, and tapping a photo opens an edit dialog. The
 * delete badge removes an entry, compacts the keys and clears the matching path in memory and in
 * the database row. In NORMAL mode a tap opens a preview. Captured bitmaps come back through
 * setCaptureImage, which files them under the path chosen by the latest startUpCamera call.
 */
package com.peldarel.nextdrbr.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.model.CheckItemResultDBModel;
import com.peldarel.nextdrbr.model.ReporterBaseDBModel;
import com.peldarel.nextdrbr.ui.PhotoEditDialog;
import com.peldarel.nextdrbr.ui.PhotoPreviewActivity;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.util.StringUtils;
import com.peldarel.nextdrbr.widget.CameraCaptureListener;
import com.peldarel.nextdrbr.widget.CommonCustomDialog;
import com.peldarel.nextdrbr.widget.DialogListener;
import com.makeapp.android.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageListAdapter extends BaseAdapter implements CameraCaptureListener {
    /**
     * Static, so one value is shared by every adapter instance; it is the fallback lookup key when
     * mgtNo cannot locate the report row.
     */
    public static String reporterID = "";

    public static final String IMAGE_TYPE = "image/*";
    /**
     * Passed to startActivityForResult, so the gallery result reaches the host activity's
     * onActivityResult under this code.
     */
    public static final int    IMAGE_SELECT_CODE = 101;
    public static final int    REQUEST_CODE_CAPTURE_CAMERA = 100;

    /**
     * Both permissions are checked together; if any is denied, startUpCamera only requests them
     * and launches nothing in that call.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * DEL enables editing (add placeholder, delete badge, edit dialog); NORMAL is view-only, with
     * a tap opening a preview.
     */
    public enum Mode {
        DEL, NORMAL
    }

    private Activity context;
    private Mode mode;

    private LayoutInflater inflater;
    /**
     * Keys are kept contiguous from 0 to size-1, because getCount returns the size, getView looks
     * entries up by position, and addCameraIcon treats key size-1 as the last cell.
     */
    private Map<Integer,EditingBitmap> editedPicture;
    /**
     * Caps entries including the placeholder: with maxNum 10 and ten photos, no add cell is
     * appended.
     */
    private int maxNum = 0;
    private String mgtNo;
    private String grpId;
    /**
     * Set by startUpCamera before launching the camera, and read by setCaptureImage as the path of
     * the new photo entry.
     */
    private String startCameraPath;
    private Uri startCameraUri;
    private List<CheckItemResultDBModel> grpListData;
    private List<ReporterBaseDBModel> baseListData ;
    /**
     * True only during the constructor's loadImage call, so the first load skips
     * notifyDataSetChanged.
     */
    private boolean isInitial;
    DisplayMetrics dm = new DisplayMetrics();
    private GridView photoview;
    /**
     * One grid cell; a placeholder has an empty path, a null bitmap and mCameraFlg true.
     */
    public class EditingBitmap{
        public Bitmap mBitmapimg;
        public String mLocPath;
        public Boolean mCameraFlg;
        public EditingBitmap(String locpath,Bitmap bitmapimg,Boolean cameraflg){
            mLocPath=locpath;
            mBitmapimg = bitmapimg;
            mCameraFlg = cameraflg;
        }

        /**
         * Replaces the drawable only when a bitmap exists; with a null bitmap the view keeps its
         * current content.
         */
        public void setImage(ViewHolder holder){
            holder.local_image.setVisibility(View.VISIBLE);
            if(mBitmapimg != null) {
                holder.local_image.setImageBitmap(mBitmapimg);
            }
        }
    }

    /**
     * 构造方法
     */
    public ImageListAdapter(Activity c,Mode mode,int maxNum,String mgtNo,String grpId,
            List<CheckItemResultDBModel> modifyListGrp,List<ReporterBaseDBModel> resultList,GridView photoGridView){
        // Fields must be assigned before loadImage at the end, which reads grpId, baseListData,
        // grpListData and photoview; grpId must be non-null because its length() is called.
        context = c;
        this.mode=mode;
        inflater= LayoutInflater.from(context);
        editedPicture = new HashMap<Integer,EditingBitmap>();
        this.maxNum = maxNum;
        this.mgtNo = mgtNo;
        this.grpId = grpId;
        this.startCameraPath = "";
        this.startCameraUri = null;
        this.grpListData = modifyListGrp;
        this.baseListData = resultList;
        this.isInitial = true;
        this.photoview = photoGridView;
        loadImage();
    }

    @Override
    public int getCount() {
        // Counts the placeholder cell as well as the photos.
        return editedPicture.size();
    }

    @Override
    public Object getItem(int arg0) {
        return  editedPicture.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = null;
        if(convertView==null){
            holder=new ViewHolder();
            // A non-empty grpId selects the larger single-image layout; an empty grpId selects the
            // multi-photo layout.
            if (grpId.length() > 0) {
                view = inflater.inflate(R.layout.gridview_maximage_item,null);
            } else {
                view = inflater.inflate(R.layout.gridview_image_item,null);
            }

            holder.local_image=(ImageView) view.findViewById(R.id.local_image);
            holder.del=(ImageView) view.findViewById(R.id.item_del);
            holder.pos = position;
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ViewHolder) view.getTag();
        }

        // Placeholder cell: an add icon in DEL mode, the no-image drawable in NORMAL mode.
        if (editedPicture.get(position).mCameraFlg == true){
            holder.local_image.setVisibility(View.VISIBLE);
            if (mode == Mode.DEL) {
                holder.local_image.setImageResource(R.drawable.sns_add_item);
                holder.local_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a group the user picks gallery or camera; with a group only the
                        // camera is offered.
                        if (grpId.length() == 0) {
                            final CommonCustomDialog commDialog = new CommonCustomDialog(context);
                            commDialog.setTitleInCenter();
                            commDialog.setDialogTitle("照片添加");
                            commDialog.setDialogContent("请选择照片添加类型");
                            commDialog.setLeftBtnText("照片库");
                            commDialog.setRightBtnText("拍照");
                            commDialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
                            commDialog.setLeftBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commDialog.dismiss();
                                    // 启动图片选择
                                    startUpImageSelect(context);
                                }
                            });
                            commDialog.setRightBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commDialog.dismiss();
                                    startUpCamera();
                                }
                            });
                            commDialog.show();
                        } else {
                            startUpCamera();
                        }
                    }
                });
            } else {
                holder.local_image.setImageResource(R.drawable.noimage);
            }
            // The placeholder never shows the delete badge.
            holder.del.setVisibility(View.GONE);
        } else {
            editedPicture.get(position).setImage(holder);
            if (mode == Mode.NORMAL){
                holder.del.setVisibility(View.GONE);
                //放大看图模式
                holder.local_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A preview opens only for entries whose bitmap was decoded.
                        if (editedPicture.get(position).mBitmapimg != null) {
                            Intent intent=new  Intent();
                            List<String> pathListData = new ArrayList<String>();
                            // Collects, in key order, the path of every entry with a bitmap; the
                            // tapped position goes along as the start index.
                            for(int i = 0; i < editedPicture.size(); i++){
                                 if (editedPicture.get(i)!=null && editedPicture.get(i).mBitmapimg != null) {
                                    pathListData.add(editedPicture.get(i).mLocPath);
                                }
                            }
                            // The cast selects the Serializable overload of putExtra; ArrayList
                            // implements Serializable.
                            intent.putExtra("imageData", (Serializable)pathListData);
                            intent.putExtra("index", position);
                            intent.setClass(context,PhotoPreviewActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }else{
                //将所编辑的图片设置显示
                holder.del.setVisibility(View.VISIBLE);
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CommonCustomDialog commDialog = new CommonCustomDialog(context);
                        commDialog.setTitleInCenter();
                        commDialog.setDialogTitle("图片删除");
                        commDialog.setDialogContent("要删除本图片吗？");
                        commDialog.setBtnSelector(R.color.white, R.color.color_title, R.color.white);
                        commDialog.setLeftBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commDialog.dismiss();
                            }
                        });
                        commDialog.setRightBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commDialog.dismiss();
                            // Must run before the removal below, since it reads this entry's
                            // mLocPath to find the matching database slot.
                            updateDBForDel(position);
                            editedPicture.remove(position);
                            // Shifts every later key down by one so keys stay contiguous. Example
                            // with keys 0,1,2 and placeholder 3, maxNum 5, deleting 1: 2 moves to
                            // 1, 3 moves to 2, key 4 is absent and skipped, leaving keys 0 to 2.
                            for(int i=position;i<maxNum-1;i++){
                                if(editedPicture.get(i+1)!=null) {
                                    EditingBitmap bitmap= editedPicture.get(i+1);
                                    editedPicture.remove(i+1);
                                    editedPicture.put(i,bitmap);
                                }
                            }
                            // Re-adds a placeholder if the list was full without one (for example,
                            // 10 of 10 becomes 9), then refreshes the grid.
                            addCameraIcon();
                            // Narrows the grid so its width matches the new cell count.
                            setPhotoNumColumns(editedPicture.size(),photoview);
                            }
                        });
                        commDialog.show();
                    }
                });

                holder.local_image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Copies the position for use inside the dialog callback.
                        final int index = position;
                        if (editedPicture.get(index).mBitmapimg != null) {
                            // The dialog is given the position and file path; its result map is
                            // keyed by the position as a string.
                            new PhotoEditDialog(context, new DialogListener() {
                                @Override
                                public void onReturnClick(Map map) {
                                    if (map.get(index + "") != null) {
                                        String mLocPath = "";
                                        //去掉之前的图
                                        if (editedPicture.get(index) != null) {
                                            mLocPath = editedPicture.get(index).mLocPath;
                                            editedPicture.remove(index);
                                        }
                                        // Replaces the entry but keeps the original path, so the
                                        // edited bitmap overwrites the same file and the record is
                                        // only flagged as modified.
                                        editedPicture.put(index,new EditingBitmap(mLocPath , (Bitmap)map.get(index + ""), false));
                                        CommUtil.saveBitmapFile((Bitmap)map.get(index + ""),mLocPath);
                                        updateDBForEdit(mLocPath);
                                        // The placeholder is normally already present here, so the
                                        // call mainly triggers notifyDataSetChanged.
                                        addCameraIcon();
                                    }
                                }
                            }, index, editedPicture.get(index).mLocPath).show();
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * pos is set only when a view is first inflated.
     */
    private class ViewHolder {
        ImageView  local_image;
        ImageView  del;
        int pos;
    }

    /**
     *
     * 设置拍摄的图片
     */
    @Override
    public void setCaptureImage(Map<Integer,Bitmap> imgdata){
        Set<Integer> key = imgdata.keySet();
        if(key.size()>0){
            if(imgdata.get(key.toArray()[0])!=null){
                if(editedPicture.get(key.toArray()[0])!=null) {
                    editedPicture.remove(key.toArray()[0]);
                }
                Bitmap bitmap = null;
                BitmapFactory.Options options = new  BitmapFactory.Options();
                options.inSampleSize = 8;
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = imgdata.get(key.toArray()[0]);
                // The camera flag is false, so the cell is treated as a real photo with preview,
                // edit and delete.
                editedPicture.put((Integer)key.toArray()[0],new EditingBitmap(startCameraPath, bitmap, false));
                addCameraIcon();
            }
        }
    }

    /**
     *
     * 加上+的照片
     */
    private void addCameraIcon(){
        // An empty map gets a placeholder at key 0.
        if(editedPicture.size()==0){
            editedPicture.put(0,new EditingBitmap("", null, true));
        }else {
            // Appends at key size only if there is room and the last cell is not already a
            // placeholder. Example with maxNum 3: photos at 0 and 1 give a placeholder at 2, after
            // which size 3 allows no more.
            if(editedPicture.size()<this.maxNum &&  editedPicture.get(editedPicture.size()-1).mCameraFlg != true){
                editedPicture.put(editedPicture.size(),new EditingBitmap("", null, true));
            }
        }
        // Notifies even when nothing was added, so callers can rely on it to refresh the grid.
        this.notifyDataSetChanged();
    }

    /**
     * Returns false as soon as any required permission is denied.
     */
    private boolean isRequiredPermissionsGranted(){
        for(String permission : REQUIRED_PERMISSIONS){
            if (ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    private void startUpCamera(){
        // Before API 23, permissions are granted at install time and requestPermissions does not
        // exist, so the request is made only on newer systems.
        if (!isRequiredPermissionsGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            context.requestPermissions(REQUIRED_PERMISSIONS,REQUEST_PERMISSIONS_CODE);
            return;
        }

        // The output file lives on external storage, so the camera is launched only when that
        // storage is mounted.
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            // 拍照进入系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 存储照片文件
            startCameraPath = CommUtil.createReporterImageName(mgtNo);
            // A file URI is passed as EXTRA_OUTPUT so the camera app writes the full image to that
            // file.
            startCameraUri = Uri.fromFile(new File(startCameraPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, startCameraUri);
            context.startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);
        } else {
            ToastUtil.postShow(context,"没有内存卡，不能拍照");
        }
    }

    /**
     * Static so it can be called without an adapter; the result returns under IMAGE_SELECT_CODE.
     */
    public static void startUpImageSelect(Activity cont){
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType(ImageListAdapter.IMAGE_TYPE);
        cont.startActivityForResult(getAlbum,IMAGE_SELECT_CODE);
    }

    /**
     * Null until startUpCamera has launched the camera at least once.
     */
    public Uri getImageUri(){
        return startCameraUri;
    }


    /**
     * 读取图片
     */
    public void loadImage(){
        List<String> picList = new ArrayList<String>();
        // 清空图片数据
        editedPicture.clear();
        // With no group and at least one report record, the ten slots of the first record are
        // read; otherwise grpListData must hold at least one element for the group image.
        if (grpId.length() == 0 && baseListData.size() > 0) {
            picList.add(baseListData.get(0).getImgLocPath1());
            picList.add(baseListData.get(0).getImgLocPath2());
            picList.add(baseListData.get(0).getImgLocPath3());
            picList.add(baseListData.get(0).getImgLocPath4());
            picList.add(baseListData.get(0).getImgLocPath5());
            picList.add(baseListData.get(0).getImgLocPath6());
            picList.add(baseListData.get(0).getImgLocPath7());
            picList.add(baseListData.get(0).getImgLocPath8());
            picList.add(baseListData.get(0).getImgLocPath9());
            picList.add(baseListData.get(0).getImgLocPath10());
        } else {
            picList.add(grpListData.get(0).getGrpLocRsImage());
        }

        // count compacts the keys: if only slots 1 and 3 hold paths, they become keys 0 and 1.
        int count = 0;
        for(int i=0 ; i < picList.size() ; i++){
            // Each path must be non-null; empty strings mark unused slots.
            if(picList.get(i).length() > 0){
                BitmapFactory.Options options = new  BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of the width and height, one sixteenth of
                // the pixels; if decodeFile returns null, the entry is still added, but preview
                // and edit taps ignore it.
                options.inSampleSize = 4;
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i),options);
                editedPicture.put(count, new EditingBitmap(picList.get(i), bitmap, false));
                count++;
            }
        }
        // In DEL mode a placeholder is appended when there is room.
        if(editedPicture.size() < this.maxNum && mode == Mode.DEL){
            editedPicture.put(editedPicture.size(),new EditingBitmap("", null, true));
        }
        // In NORMAL mode an empty list still shows one placeholder cell with the no-image
        // drawable.
        if(editedPicture.size() == 0 && mode == Mode.NORMAL){
            editedPicture.put(editedPicture.size(),new EditingBitmap("", null, true));
        }
        // Only the multi-photo layout is resized to fit its cells.
        if ("".equals(grpId)) {
            setPhotoNumColumns(editedPicture.size(),photoview);
        }
        // Skipped on the constructor call, since the adapter is not yet attached to the grid then.
        if (!isInitial) {
            // 更新adapter
            notifyDataSetChanged();
        }
        isInitial = false;
    }

    /**
     * 动态设置GRIDVIEW的布局属性
     */
    private void setPhotoNumColumns(int num,GridView photoview){
        int columnWidth = dip2px(context,100);
        int Horizontal = dip2px(context,1);
        photoview.setLayoutParams(new LinearLayout.LayoutParams(((columnWidth + Horizontal)) * num,
                LinearLayout.LayoutParams.MATCH_PARENT));
        photoview.setColumnWidth(columnWidth);
        photoview.setHorizontalSpacing(Horizontal);
        photoview.setStretchMode(GridView.NO_STRETCH);
        photoview.setNumColumns(num);
        // Scrolls to the end so the newest cell or the placeholder is in view.
        photoview.smoothScrollToPosition(editedPicture.size());
        photoview.setSelection(editedPicture.size());
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 100dp at density 1.5 gives 150.5, which becomes
        // 150.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling single quotes keeps the value inside the quoted SQL literal it is concatenated
        // into.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 更新数据表
     * 删除照片
     * @param index
     */
    private void updateDBForDel(int index){
        if (grpId.length() == 0) {
            List<ReporterBaseDBModel> listDB;
            // 如果报修单编号不为空,通过报修单编号查询该条数据
            if (StringUtils.isNotBlank(mgtNo)) {
                listDB = NextApplication.getDB()
                        .findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + escapeSql(mgtNo) + "'");
            } else {
                // 如果报修单编号为空,通过id key查询该条数据
                listDB = NextApplication.getDB()
                        .findAllByWhere(ReporterBaseDBModel.class, "reporterId = '"
                                + escapeSql(reporterID) + "'");
            }

            // The slots are checked in order 1 to 10, and only the first match is cleared, so a
            // path stored in two slots clears only the lower one.
            if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath1())) {
                baseListData.get(0).setImgLocPath1("");
                baseListData.get(0).setImgModifyFlg1("1");
                listDB.get(0).setImgLocPath1("");
                listDB.get(0).setImgModifyFlg1("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath2())) {
                baseListData.get(0).setImgLocPath2("");
                baseListData.get(0).setImgModifyFlg2("1");
                listDB.get(0).setImgLocPath2("");
                listDB.get(0).setImgModifyFlg2("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath3())) {
                baseListData.get(0).setImgLocPath3("");
                baseListData.get(0).setImgModifyFlg3("1");
                listDB.get(0).setImgLocPath3("");
                listDB.get(0).setImgModifyFlg3("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath4())) {
                baseListData.get(0).setImgLocPath4("");
                baseListData.get(0).setImgModifyFlg4("1");
                listDB.get(0).setImgLocPath4("");
                listDB.get(0).setImgModifyFlg4("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath5())) {
                baseListData.get(0).setImgLocPath5("");
                baseListData.get(0).setImgModifyFlg5("1");
                listDB.get(0).setImgLocPath5("");
                listDB.get(0).setImgModifyFlg5("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath6())) {
                baseListData.get(0).setImgLocPath6("");
                baseListData.get(0).setImgModifyFlg6("1");
                listDB.get(0).setImgLocPath6("");
                listDB.get(0).setImgModifyFlg6("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath7())) {
                baseListData.get(0).setImgLocPath7("");
                baseListData.get(0).setImgModifyFlg7("1");
                listDB.get(0).setImgLocPath7("");
                listDB.get(0).setImgModifyFlg7("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath8())) {
                baseListData.get(0).setImgLocPath8("");
                baseListData.get(0).setImgModifyFlg8("1");
                listDB.get(0).setImgLocPath8("");
                listDB.get(0).setImgModifyFlg8("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath9())) {
                baseListData.get(0).setImgLocPath9("");
                baseListData.get(0).setImgModifyFlg9("1");
                listDB.get(0).setImgLocPath9("");
                listDB.get(0).setImgModifyFlg9("1");
            } else if (editedPicture.get(index).mLocPath.equals(baseListData.get(0).getImgLocPath10())) {
                baseListData.get(0).setImgLocPath10("");
                baseListData.get(0).setImgModifyFlg10("1");
                listDB.get(0).setImgLocPath10("");
                listDB.get(0).setImgModifyFlg10("1");
            }

            // Persists the cleared path and flag to the database.
            NextApplication.getDB().update(listDB.get(0));
        } else {
            // 修改整体图号
            grpListData.get(0).setGrpLocRsImage("");
            grpListData.get(0).setModifyFlg("1");
        }
    }

    /**
     * 更新数据表
     * 编辑照片
     * @param locPath
     */
    private void updateDBForEdit(String locPath){
        if (grpId.length() == 0) {
            // 对表中数据库进行更新
            List<ReporterBaseDBModel> listDB = null;
            if (StringUtils.isNotBlank(mgtNo)) {
                listDB = NextApplication.getDB()
                        .findAllByWhere(ReporterBaseDBModel.class, "mgtNo = '" + escapeSql(mgtNo) + "'");
            }
            if (listDB == null || listDB.size() == 0) {
                listDB = NextApplication.getDB()
                        .findAllByWhere(ReporterBaseDBModel.class, "reporterId = '"
                                + escapeSql(reporterID) + "'");
            }

            // Only the first matching slot, checked in order 1 to 10, is flagged.
            if (locPath.equals(baseListData.get(0).getImgLocPath1())) {
                baseListData.get(0).setImgModifyFlg1("1");
                listDB.get(0).setImgModifyFlg1("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath2())) {
                baseListData.get(0).setImgModifyFlg2("1");
                listDB.get(0).setImgModifyFlg2("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath3())) {
                baseListData.get(0).setImgModifyFlg3("1");
                listDB.get(0).setImgModifyFlg3("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath4())) {
                baseListData.get(0).setImgModifyFlg4("1");
                listDB.get(0).setImgModifyFlg4("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath5())) {
                baseListData.get(0).setImgModifyFlg5("1");
                listDB.get(0).setImgModifyFlg5("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath6())) {
                baseListData.get(0).setImgModifyFlg6("1");
                listDB.get(0).setImgModifyFlg6("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath7())) {
                baseListData.get(0).setImgModifyFlg7("1");
                listDB.get(0).setImgModifyFlg7("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath8())) {
                baseListData.get(0).setImgModifyFlg8("1");
                listDB.get(0).setImgModifyFlg8("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath9())) {
                baseListData.get(0).setImgModifyFlg9("1");
                listDB.get(0).setImgModifyFlg9("1");
            } else if (locPath.equals(baseListData.get(0).getImgLocPath10())) {
                baseListData.get(0).setImgModifyFlg10("1");
                listDB.get(0).setImgModifyFlg10("1");
            }

            // Persists the modify flag of the first matching row.
            NextApplication.getDB().update(listDB.get(0));
        } else {
            // 修改整体图号
            grpListData.get(0).setModifyFlg("1");
        }
    }
};
