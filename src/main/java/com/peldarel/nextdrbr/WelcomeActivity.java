/*
 * Acts as a startup screen: it shows the installed version name, starts background refreshes of
 * ten locally cached lookup tables, and asks the server whether a newer build exists. The version
 * reply decides the route. An update dialog leads to a DownloadManager download, whose status a
 * broadcast receiver and a content observer both poll through queryDownloadStatus; the finished
 * package is installed only if its package name and signatures match this app. Other outcomes call
 * newTask, which after one second opens the main screen when a user id is stored, or the login
 * screen otherwise, and then finishes this activity. The download callbacks share enqueue,
 * downloadManager, progressDialog and the isInstall flag.
 */
package com.peldarel.nextdrbr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.peldarel.nextdrbr.base.NextApplication;
import com.peldarel.nextdrbr.http.BaseHttpResponseHandler;
import com.peldarel.nextdrbr.http.DKHttpClientUtil;
import com.peldarel.nextdrbr.http.JSONUtil;
import com.peldarel.nextdrbr.model.AssumeAllModel;
import com.peldarel.nextdrbr.model.BusinessTypeModel;
import com.peldarel.nextdrbr.model.CodeChooseModel;
import com.peldarel.nextdrbr.model.LocationModel;
import com.peldarel.nextdrbr.model.OriginalPriceModel;
import com.peldarel.nextdrbr.model.OutsideFeeModel;
import com.peldarel.nextdrbr.model.PhotoTypeModel;
import com.peldarel.nextdrbr.model.ProgressModel;
import com.peldarel.nextdrbr.model.StateModel;
import com.peldarel.nextdrbr.model.TypeDisModel;
import com.peldarel.nextdrbr.model.UpdateModel;
import com.peldarel.nextdrbr.model.VersionInfoModel;
import com.peldarel.nextdrbr.util.AppDataCleanUtil;
import com.peldarel.nextdrbr.util.AppInstallUtil;
import com.peldarel.nextdrbr.util.AppUtils;
import com.peldarel.nextdrbr.util.GsonUtils;
import com.peldarel.nextdrbr.util.IntentUtil;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
    private static final String TAG                         = "WelcomeActivity";
    String                      version_info;
    /**
     * Created by newTask and kept so that onDestroy can remove the pending navigation if the
     * activity goes away before the one-second delay ends.
     */
    private Handler             handler;
    /**
     * The delayed navigation step posted on handler; onDestroy removes it by reference, so this
     * field must hold the same instance that was posted.
     */
    private Runnable            gotoMain;
    /**
     * Set in downloadAndInstall; queryDownloadStatus uses it to query and remove the download, so
     * it has to be assigned before the receiver or observer can fire.
     */
    private DownloadManager     downloadManager;
    /**
     * Created the first time a running status is seen and reused for later progress updates; null
     * until then.
     */
    private ProgressDialog      progressDialog;
    /**
     * Id returned by DownloadManager.enqueue. queryDownloadStatus filters its query by this id,
     * and the failure and rejected-package branches remove the download by it.
     */
    private long                enqueue;

    private static final String VERSION_KEY                 = "VERSION_KEY";
    /**
     * Becomes true once a successful download has been handled, so later completion broadcasts and
     * content changes stop querying and the install step runs at most once.
     */
    private boolean             isInstall                   = false;

    /**
     * Each of these lists holds the rows that were in the local database when onCreate ran; most
     * loaders below use its size to decide whether to write server data at all.
     */
    private List<ProgressModel> pList;
    private List<LocationModel> lList;
    private List<StateModel>    sList;
    private List<AssumeAllModel> aList;
    public List<UpdateModel> list;
    public List<OriginalPriceModel> oList;
    public List<BusinessTypeModel>  bList;
    public List<PhotoTypeModel> ptList;
    public List<TypeDisModel> tList;
    public List<CodeChooseModel>  cList;
    public List<OutsideFeeModel> ofList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Shows the package version name after "Ver ", for example "Ver 1.2.0".
        TextViewUtil.setText(this, R.id.txt_version, "Ver " + AppUtils.getVersionName(this));
        list = NextApplication.getDB().findAll(UpdateModel.class);
        // 更新各数据库相关信息
        loadProgressData();

        // Each loader reads its cached table and hands a request to DKHttpClientUtil with a
        // callback; the table writes happen later, on a new thread started inside that callback.
        loadTroubleLocationData();

        loadTroubleStateData();

        loadAssumeData();

        loadOriginalPrice();

        loadBusinessType();

        loadPhotoType();

        loadTypeDis();

        loadCodeChoose();

        loadOutsideFee();

        // 跳转逻辑
        try
        {
            // Navigation is not started here. Only the outcomes of the version check start it: its
            // callbacks and the dialogs they open.
            isNewVersion();
        } catch (PackageManager.NameNotFoundException e)
        {
            // If this app's own package info cannot be read, no version request is sent and
            // nothing schedules navigation, so the screen stays open.
            e.printStackTrace();
        }
    }
    

    /**
     * Schedules the hand-off to the next screen one second later. Each call replaces both handler
     * and gotoMain with new instances.
     */
    private void newTask() {
        handler = new Handler();
        // 跳转逻辑
        gotoMain = new Runnable() {
            @Override
            public void run() {
                String id = NextApplication.getInstance().getUserIdOrBlank();
                Bundle extras = getIntent().getExtras();

                // The "user" and "pwd" extras only produce a toast showing the user name; they do
                // not change which screen opens.
                if (extras != null)
                {
                    String name = extras.getString("user");
                    String password = extras.getString("pwd");
                    if (name != null && password != null)
                    {
                        Toast.makeText(getApplicationContext(), "user:" + name, Toast.LENGTH_SHORT)
                             .show();
                    }
                }
                // A valid stored id goes to the main screen, and anything else goes to login. In
                // both cases this activity is then finished, so Back does not return to the
                // startup screen.
                if (StringUtil.isValid(id))
                {
                    IntentUtil.goMainActivity(WelcomeActivity.this);
                } else
                {
                    IntentUtil.goLoginActivity(WelcomeActivity.this);
                }
                WelcomeActivity.this.finish();
            }
        };

        // 1秒后执行跳转逻辑
        handler.postDelayed(gotoMain, 1000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null)
        {
            // Removes the delayed navigation so it cannot open a screen or call finish after this
            // activity is destroyed.
            handler.removeCallbacks(gotoMain);
        }
        super.onDestroy();
    }

    /**
     * Sends the installed version code to the server and routes on the reply. A parsed code of
     * "true" with non-null data opens the update or release-notes dialog; with null data nothing
     * further happens here. A false code without tokenErrMsg schedules navigation. A token error
     * is left to loadProgressData, which sends the user to login. A network failure also schedules
     * navigation.
     */
    private void getNewVersion(String versionCode) {
        DKHttpClientUtil.getLastApp(versionCode, new BaseHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, Object rawData) {
                Logger.i("tag", responseString);
                VersionInfoModel versionInfoModel = GsonUtils.jsonToBean(responseString, VersionInfoModel.class);

                if ("true".equals(versionInfoModel.getCode()))
                {
                    VersionInfoModel.DataEntity d = versionInfoModel.getData();
                    if (d != null)
                    {
                        showDialogs(d);
                    }
                } else
                {
                    // Reparses the raw text because the bean's code was not "true".
                    // JSONObject.getBoolean accepts a boolean or the strings "true"/"false" and
                    // throws if "code" is missing or of another type; that lands in the catch
                    // below without navigating.
                    try
                    {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (!jsonObject.getBoolean("code"))
                        {
                            if (!jsonObject.has("tokenErrMsg"))
                            {
                                newTask();
                            }
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {
                // A failed version request does not block startup: the user goes on as if no
                // update existed.
                newTask();
            }
        });
    }

    /**
     * Starts the APK download and the two listeners that track it. The completion receiver and the
     * content observer both call queryDownloadStatus, so the status is read again on every change
     * to the download rows and once more on completion.
     */
    private void downloadAndInstall(final String apkUrl) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // 注册广播接收者，监听下载状态
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(new Receiver(), filter);

        // 监听下载内容的变化
        DownloadObserver observer = new DownloadObserver(new Handler());
        // Watches this app's rows in the downloads provider, including descendant URIs. These
        // change notifications are what carry running progress to the dialog; the completion
        // broadcast arrives only at the end.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);

        // 开始下载
        Uri uri = Uri.parse(apkUrl);
        // The saved file takes the last path segment of the URL, so for "files/app/next.apk" the
        // name is "next.apk", stored in the "apk" folder of this app's external files directory.
        // Mobile or Wi-Fi may be used, and a notification title is built from the app name.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 允许移动网络和WIFI下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 设置通知栏的标题
        request.setTitle(String.format("%s正在更新...", getString(R.string.app_name)));
        // The download also appears in the system downloads list.
        request.setVisibleInDownloadsUi(true);

        // 指定下载路径和下载文件名
        request.setDestinationInExternalFilesDir(this, "apk", apkUrl.substring(apkUrl.lastIndexOf("/") + 1));

        // 执行下载，并获取返回值，添加下载任务
        enqueue = downloadManager.enqueue(request);
    }

    /**
     * Completion broadcast handler. It ignores null intents and other actions, and stops querying
     * once isInstall is set.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断广播接收的对象，不是则直接返回
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }
            // The intent's download id is not read; queryDownloadStatus looks up the stored
            // enqueue id instead.
            if (isInstall) return;

            queryDownloadStatus();
        }
    }

    /**
     * Runs on the thread of the given Handler, which downloadAndInstall creates on the main
     * thread. It fires whenever download rows change and re-reads the status so the progress
     * dialog follows the download.
     */
    class DownloadObserver extends ContentObserver {
        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (isInstall) return;
            queryDownloadStatus();
        }
    }

    /**
     * Reads the row for enqueue and acts on its status. Pending dismisses any dialog, and running
     * shows or advances a 0 to 100 progress dialog. Successful verifies and installs the file,
     * failed offers a browser download, and paused changes nothing. If no row matches, moveToFirst
     * returns false and the method does nothing.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(enqueue);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst())
        {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int uriIdx = c.getColumnIndex(DownloadManager.COLUMN_URI);
            String title = c.getString(titleIdx);
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);
            final String uri = c.getString(uriIdx);

            c.getInt(reasonIdx);

            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            // Builds a title plus percentage line: 512 of 2048 bytes gives 512*100/2048 = "25%",
            // and a size of zero or less gives "0%".
            if (fileSize > 0) sb.append(bytesDL * 100 / fileSize + "%");
            else sb.append("0%");

            switch (status)
            {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    break;
                // Progress is computed in float, e.g. 512 of 2048 bytes gives 1.0*512/2048*100 =
                // 25. The dialog is created once with max 100 and cannot be cancelled. Later calls
                // update it while it is showing, or show it again if it is hidden.
                case DownloadManager.STATUS_RUNNING:
                    // 同期更新
                    int progress = (int) (1.0f * bytesDL / fileSize * 100);
                    if (progressDialog != null)
                    {
                        if (progressDialog.isShowing())
                        {
                            // 更新进度
                            progressDialog.setProgress(progress);
                        } else
                        {
                            progressDialog.show();
                        }
                    } else
                    {
                        // 创建对话框
                        progressDialog = new ProgressDialog(this);
                        // 设置进度类型
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // 设置总进度
                        progressDialog.setMax(100);
                        // 设置提示消息
                        progressDialog.setMessage("正在下载...");
                        // 设置是否可以取消对话框
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    break;
                // The dialog is closed first; the file is then located and checked only if this
                // success has not already been handled.
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    if (!isInstall)
                    {
                        String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        String path;
                        // Above API level 23 the path comes from the local URI column, taking the
                        // path part of that URI; a missing local URI gives an empty path. Older
                        // releases read the local filename column directly.
                        if (Build.VERSION.SDK_INT > 23)
                        {
                            if (localUri != null)
                            {
                                path = Uri.parse(localUri).getPath();
                            } else
                            {
                                path = "";
                            }
                        } else
                        {
                            path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                        // Keeps the text from the first slash onward, so an absolute path such as
                        // "/storage/x/next.apk" passes unchanged.
                        String apkPath = path.substring(path.indexOf("/"));
                        // Set before the check, so later receiver or observer calls return early
                        // whether the package is installed or rejected.
                        isInstall = true;
                        // A matching package clears this app's data and then opens the installer.
                        // A rejected file is removed from DownloadManager, a toast is shown, and
                        // startup continues through newTask.
                        if (isSignedLikeThisApp(apkPath))
                        {
                            AppDataCleanUtil.cleanApplicationData(this);
                            // 安装下载完成的apk
                            AppInstallUtil.openApkFile(this, apkPath);
                        } else
                        {
                            downloadManager.remove(enqueue);
                            ToastUtil.show(WelcomeActivity.this, "安装包校验失败", Toast.LENGTH_LONG);
                            newTask();
                        }
                    }
                    break;
                // A failed download is removed, and a dialog offers to open the same URL in a
                // browser instead.
                case DownloadManager.STATUS_FAILED:
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    downloadManager.remove(enqueue);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("下载失败，将转至浏览器进行下载，下载完成后请点击安装");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(uri))
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                try
                                {
                                    // setClassName only records the component; whether that
                                    // browser exists is known only when the activity is started.
                                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                try
                                {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e)
                                {
                                    // Clearing the component turns the intent into a plain view
                                    // intent, so any app that handles the URL can open it.
                                    intent.setComponent(null);
                                    startActivity(intent);
                                }
                            }
                            // The app then finishes and ends its process, whether or not a URL was
                            // available; the install is left to the browser download.
                            WelcomeActivity.this.finish();
                            System.exit(0);
                        }
                    }).show();
                    break;
            }
        }
    }

    /**
     * Returns true only if the archive parses, has at least one signature, declares this app's
     * package name, and its signature array equals this app's element by element, in the same
     * order. A failure to read this app's own package info returns false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName))
        {
            return false;
        }
        try
        {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Builds the dialog for a version reply. An IS_UPDATE of "1" offers the update. An IS_FORCED
     * of "1" then makes the dialog non-cancellable with no decline button, so downloading is the
     * only way forward; otherwise declining or cancelling goes to newTask. Any other IS_UPDATE
     * shows the release notes and continues on OK.
     */
    private void showDialogs(final VersionInfoModel.DataEntity data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);

        if ("1".equals(data.getIS_UPDATE()))
        {
            builder.setTitle("发现新版本");
            // The message shows VERSION_CODE after "V", for example "V13", followed by the INFO
            // text.
            builder.setMessage(String.format("检测到新版本：V%s\n更新内容为：\n%s", data.getVERSION_CODE(), data.getINFO()));
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadAndInstall(data.getAPK_URL());
                }
            });

            if ("1".equals(data.getIS_FORCED()))
            {
                builder.setCancelable(false);
            } else
            {
                builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        newTask();
                    }
                });
            }
        } else
        {
            builder.setTitle("提示");
            builder.setMessage(String.format("此版本新增内容：\n%s", data.getINFO()));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    newTask();
                }
            });
        }
        // A cancel, for example from Back, leads to newTask. When setCancelable(false) has been
        // applied, this listener does not fire.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                newTask();
            }
        });
        builder.show();
    }

    /**
     * Reads this app's integer versionCode and sends it as a string, so 12 becomes "12". No
     * comparison happens here; the server reply decides.
     */
    private void isNewVersion() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        PackageInfo pi = packageManager.getPackageInfo(this.getPackageName(), 0);
        String versionCode = String.valueOf(pi.versionCode);
        getNewVersion(versionCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.welcome, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Refreshes the progress table with request code "1". This is also the one place a token error
     * is handled: a false code together with tokenErrMsg shows the server's "fc" text, opens login
     * and finishes this activity. Otherwise the "faultProgList" array is parsed off the main
     * thread and, if a list comes back, it replaces the table.
     */
    private void loadProgressData() {

        pList = NextApplication.getDB().findAll(ProgressModel.class);
        DKHttpClientUtil.getFaultProgList("1", new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {
                try

                {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (!jsonObject.getBoolean("code") && jsonObject.has("tokenErrMsg"))
                    {
                        String fc = jsonObject.getString("fc");
                        ToastUtil.show(WelcomeActivity.this, fc, Toast.LENGTH_LONG);
                        IntentUtil.goLoginActivity(WelcomeActivity.this);
                        WelcomeActivity.this.finish();
                    } else
                    {
                        // Parsing and database writes run on a separate thread that nothing waits
                        // for, so the next screen may open before the table has been rewritten.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try
                                {
                                    List<ProgressModel> list = JSONUtil.parseArray(ProgressModel.class, responseString, "faultProgList");

                                    if (list != null)
                                    {
                                        // The table is cleared and then refilled row by row. A
                                        // null parse result or a JSONException leaves the old rows
                                        // in place.
                                        NextApplication.getDB().cleanTable(ProgressModel.class);
                                        for (ProgressModel pm : list)
                                        {
                                            NextApplication.getDB().save(pm);
                                        }

                                    }
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();


                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {
                // Only this loader tells the user about a failed request; the other loaders ignore
                // failures and keep their cached rows.
                ToastUtil.show(WelcomeActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Refreshes the location table with request code "SS032". Like the progress table, it replaces
     * the table whenever a list is parsed, but it has no token check.
     */
    private void loadTroubleLocationData() {

        lList = NextApplication.getDB().findAll(LocationModel.class);
        DKHttpClientUtil.getFaultProgList("SS032", new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try
                        {
                            List<LocationModel> list = JSONUtil.parseArray(LocationModel.class, responseString, "faultProgList");

                            if (list != null)
                            {
                                NextApplication.getDB().cleanTable(LocationModel.class);
                                for (LocationModel pm : list)
                                {
                                    NextApplication.getDB().save(pm);
                                }

                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {
            }
        });
    }

    /**
     * Uses request code "SS033". Unlike the two loaders above, it writes only when the sList
     * snapshot was empty, so existing rows are kept rather than refreshed.
     */
    private void loadTroubleStateData() {

        sList = NextApplication.getDB().findAll(StateModel.class);
        DKHttpClientUtil.getFaultProgList("SS033", new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<StateModel> list = JSONUtil.parseArray(StateModel.class, responseString, "faultProgList");

                            if (sList.size() == 0 && list != null)
                            {
                                NextApplication.getDB().cleanTable(StateModel.class);
                                for (StateModel pm : list)
                                {
                                    NextApplication.getDB().save(pm);
                                }

                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {
            }
        });
    }


    /**
     * Uses its own request and reads the "seList" key. Rows are inserted only when the cached
     * snapshot was empty, and the table is not cleared first.
     */
    private void loadAssumeData() {
        aList = NextApplication.getDB().findAll(AssumeAllModel.class);
        DKHttpClientUtil.getsearchAllSeList(new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<AssumeAllModel> list = JSONUtil.parseArray(AssumeAllModel.class, responseString, "seList");

                            if (aList.size() == 0 && list != null)
                            {
                                for (AssumeAllModel pm : list)
                                {
                                    NextApplication.getDB().save(pm);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

    /**
     * Uses request code "SY035" and the same rule as the loaders that follow: parse
     * "faultProgList" and insert rows only if the table was empty at onCreate, without clearing
     * it.
     */
    private void loadOriginalPrice() {
        oList = NextApplication.getDB().findAll(OriginalPriceModel.class);
        DKHttpClientUtil.getFaultProgList("SY035", new BaseHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<OriginalPriceModel> list = JSONUtil.parseArray(OriginalPriceModel.class, responseString, "faultProgList");

                            // The size check reads the snapshot taken in onCreate, not the live
                            // table, so rows written later in this session do not affect it.
                            if (oList.size() == 0 && list != null && oList != null)
                            {
                                for (OriginalPriceModel op : list)
                                {
                                    NextApplication.getDB().save(op);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

    /**
     * Uses request code "NXG021" and follows the insert-only-when-empty rule of loadOriginalPrice.
     */
    private void loadBusinessType() {
        bList = NextApplication.getDB().findAll(BusinessTypeModel.class);
        DKHttpClientUtil.getFaultProgList("NXG021", new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<BusinessTypeModel> list = JSONUtil.parseArray(BusinessTypeModel.class, responseString, "faultProgList");

                            if (bList.size() == 0 && list != null && bList != null)
                            {
                                for (BusinessTypeModel bt : list)
                                {
                                    NextApplication.getDB().save(bt);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

    /**
     * Uses request code "NXG017", again inserting rows only when the cached snapshot was empty.
     */
    private void loadPhotoType() {
        ptList = NextApplication.getDB().findAll(PhotoTypeModel.class);
        DKHttpClientUtil.getFaultProgList("NXG017", new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<PhotoTypeModel> list = JSONUtil.parseArray(PhotoTypeModel.class, responseString, "faultProgList");

                            if (ptList.size() == 0 && list != null && ptList != null)
                            {
                                for (PhotoTypeModel pt : list)
                                {
                                    NextApplication.getDB().save(pt);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

    /**
     * Uses request code "NXG019" with the same insert-only-when-empty rule.
     */
    private void loadTypeDis() {
        tList = NextApplication.getDB().findAll(TypeDisModel.class);
        DKHttpClientUtil.getFaultProgList("NXG019", new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<TypeDisModel> list = JSONUtil.parseArray(TypeDisModel.class, responseString, "faultProgList");

                            if (tList.size() == 0 && list != null && tList != null)
                            {
                                for (TypeDisModel pt : list)
                                {
                                    NextApplication.getDB().save(pt);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

    /**
     * Uses request code "NXG025" with the same insert-only-when-empty rule.
     */
    private void loadCodeChoose() {
        cList = NextApplication.getDB().findAll(CodeChooseModel.class);
        DKHttpClientUtil.getFaultProgList("NXG025", new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<CodeChooseModel> list = JSONUtil.parseArray(CodeChooseModel.class, responseString, "faultProgList");

                            if (cList.size() == 0 && list != null && cList != null)
                            {
                                for (CodeChooseModel pt : list)
                                {
                                    NextApplication.getDB().save(pt);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

    /**
     * Uses request code "NXG020". As with the rest of this group, a failed request or a parse
     * error leaves the cached rows unchanged.
     */
    private void loadOutsideFee() {
        ofList = NextApplication.getDB().findAll(OutsideFeeModel.class);
        DKHttpClientUtil.getFaultProgList("NXG020", new BaseHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString, Object rawData) {


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try
                        {
                            List<OutsideFeeModel> list = JSONUtil.parseArray(OutsideFeeModel.class, responseString, "faultProgList");

                            if (ofList.size() == 0 && list != null && ofList != null)
                            {
                                for (OutsideFeeModel pt : list)
                                {
                                    NextApplication.getDB().save(pt);
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object rawData) {

            }
        });
    }

}
