/*
 * Checks the server for a newer app version, shows an update dialog, downloads the package through
 * ApkDownloader, and installs it once its signature is verified. setActivity must come first,
 * because both the dialog and the config request use that activity. checkUpdate chooses a storage
 * directory, then requestUpdateInfo decides whether to open the dialog; initDialogViews and
 * setupDownloadButtons bind the dialog's views and choose between download and install. As the
 * downloader's listener, the manager turns each callback into a Message for handler, so view
 * changes never run on the download thread. forceUpdate, apkFile and the view fields are shared
 * across all these steps.
 */
package com.calvetra.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.FlikerProgressBar;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UpdateInfoNewEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查版本更新
 *
 */
public class AppUpdateManager implements ApkDownloader.DownloadListener {

    /**
     * Message codes for handler; each listener callback sends exactly one of them, so the switch
     * in handleMessage must keep matching these values.
     */
    private static final int UPDATE_START = 0x01;// 开始下载
    private static final int UPDATE_DONE = 0X02; // 已下载大小
    private static final int UPDATE_FAILED = 0X03;// 下载失败
    private static final int DOWNLOAD_INSTALL = 0X05;// 下载并安装
    private static final int DOWNLOADING = 0X04;// 下载中

    /**
     * Installed version name, read again on each checkUpdate; it is used in the dialog text and in
     * the file name of the package that gets deleted.
     */
    private static String currentVersion;
    private UpdateInfoNewEntity updateInfo;
    private static AppUpdateManager instance = null;
    private String savePath;
    private boolean forceUpdate; // 是否强制更新
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private String savedVersion;
    private int checkType;
    private Dialog updateDialog;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView currentVersionText;
    private TextView newVersionText;
    private TextView appSizeText;
    private TextView forceUpdateText;
    private LinearLayout controlLayout;
    private FlikerProgressBar progressBar;

    /**
     * Target file for the offered version; it is replaced by the file the downloader reports on
     * completion.
     */
    private File apkFile;
    private TextView descriptionText;
    private Activity activity;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that first calls
     * getInstance; that thread therefore needs a looper.
     */
    private UpdateHandler handler = new UpdateHandler() {

        public void handleMessage(Message msg) {

            // Any exception, such as a cast mismatch or views not yet bound, is printed and
            // swallowed so it never reaches the looper.
            try {

                // Each branch casts msg.obj to the type its sender boxed: Double for the two size
                // codes and Integer for DOWNLOADING. UPDATE_FAILED and DOWNLOAD_INSTALL carry no
                // object.
                switch (msg.what) {
                    // UPDATE_START and UPDATE_DONE only log the sizes; DOWNLOADING drives the bar.
                    case UPDATE_START:
                        double totalSize = (Double) msg.obj;
                        System.err.println("totalSize:" + totalSize);

                        break;

                    case UPDATE_DONE:
                        double downloadedSize = (Double) msg.obj;
                        System.err.println("downloadedSize:" + downloadedSize);

                        break;

                    // Failure resets the bar and restores the buttons that fit forceUpdate. Their
                    // existing listeners start a fresh download, because no package file is left
                    // after a failed download.
                    case UPDATE_FAILED:

                        Toast toast = Toast.makeText(activity, "更新失败,请检查网络!",
                                Toast.LENGTH_SHORT);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                        progressBar.setProgress(0);
                        if (forceUpdate){
                            controlLayout.setVisibility(View.GONE);
                            forceUpdateText.setVisibility(View.VISIBLE);
                        } else{
                            controlLayout.setVisibility(View.VISIBLE);
                            forceUpdateText.setVisibility(View.GONE);
                        }
                        confirmButton.setText("立即更新");
                        forceUpdateText.setText("立即更新");
                        progressBar.setVisibility(View.GONE);

                        break;
                    case DOWNLOADING:
                        if (progressBar != null) {

                            // The whole percent sent by onProgress, from 0 to 100 when the length
                            // is known.
                            int progress = (Integer) msg.obj;
                            progressBar.setProgress(progress);
                        }

                        break;

                    // The install button is rebound to installApk. forceUpdateText keeps its
                    // listener from setupDownloadButtons, which installs once apkFile exists.
                    // installApk then runs at once, without waiting for a click.
                    case DOWNLOAD_INSTALL: {

                        progressBar.setVisibility(View.GONE);
                        if (forceUpdate){
                            controlLayout.setVisibility(View.GONE);
                            forceUpdateText.setVisibility(View.VISIBLE);
                        } else{
                            controlLayout.setVisibility(View.VISIBLE);
                            forceUpdateText.setVisibility(View.GONE);
                        }

                        forceUpdateText.setText("安装更新");
                        confirmButton.setText("安装更新");

                        confirmButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);

                                installApk();

                            }
                        });
                        // 安装Apk
                        installApk();
                        break;
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

    };
    private int updateMode;

    /**
     * 私有构造函数
     */
    private AppUpdateManager() {

    }

    /**
     * 单例获取实例
     */
    public static AppUpdateManager getInstance() {
        // Lazily creates the single manager; the outer check skips the lock once the instance
        // exists.
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * defaultType is the manual-check type in requestUpdateInfo, and forceValue is the server flag
     * value that marks a forced update.
     */
    private final int defaultType = 1;
    private final String forceValue = "1";

    /**
     * The storage check runs first because it sets savePath, which setupDownloadButtons needs. A
     * new request is skipped while an update dialog is showing, so dialogs do not stack.
     */
    public void checkUpdate(boolean isGoldApp, int type, Context context) {

        checkType = type;
        LogUtils2.logDebug("检查更新");
        if (selectStorageDirectory()) { // 选择存储空间
            currentVersion = AppUtils.getVersionName();

            if (ConnectionUtil.isConnected(context)) {

                if (updateDialog == null || !updateDialog.isShowing()) {
                    requestUpdateInfo(type);
                }
            } else {
                Toast toast = Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }
    }

    //网络请求
    private void requestUpdateInfo(final int type) {
        // The request always sends app type 1 and the installed version; the callback branches on
        // the caller's type.
        int appType = 1;
        ApiClient.getInstance().getCurrentAppConfig(activity, appType, currentVersion, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // A network failure only shows a toast; no dialog is opened.
                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject object, JSONArray array, int tag) {
                // The parsed response is kept in updateInfo, and only code 0 can lead to a dialog.
                updateInfo = GsonUtils.fromJson(object.toString(), UpdateInfoNewEntity.class);
                if (updateInfo.getCode() == 0) {
                    UpdateInfoNewEntity.DataBean data = updateInfo.getData();
                    switch (type) {
                        case defaultType:
                            // The manual check only tests equality, so any server version string
                            // that differs from the installed one opens the dialog. forceUpdate is
                            // taken from the server data on this path as well.
                            if (data == null || TextUtils.equals(currentVersion, data.getVersion())) {
                                ToastUtil.showToast("当前是最新版本");
                                return;
                            }
                            forceUpdate = TextUtils.equals(data.getForce(), forceValue);
                            showUpdateDialog(data);
                            break;
                        // Automatic check: it returns unless compareVersionNames gives a positive
                        // result for the server version against the installed one. A forced update
                        // always opens the dialog. Otherwise the dialog opens only if the server
                        // version is also above the one saved under upVersion, which defaults to
                        // the installed version. Example: installed 2.1.0, server 2.2.0, not
                        // forced, nothing saved: if 2.2.0 ranks above 2.1.0, the dialog opens and
                        // 2.2.0 is saved, so later automatic checks stay silent until a newer
                        // version appears.
                        case 0:
                            if (data == null || AppUtils.compareVersionNames(data.getVersion(), currentVersion) <= 0) return;
                            preferences = AppPrefs.getBPushPrefs(WanglibaoApplication.getContext());
                            preferencesEditor = preferences.edit();
                            forceUpdate = TextUtils.equals(data.getForce(), forceValue);
                            savedVersion = preferences.getString("upVersion",currentVersion);
                            if (forceUpdate && AppUtils.compareVersionNames(data.getVersion(), currentVersion) > 0) { // 强制更新
                                showUpdateDialog(data);
                            } else {
                                if (AppUtils.compareVersionNames(data.getVersion(), savedVersion) > 0) {
                                    showUpdateDialog(data);
                                    preferencesEditor.putString("upVersion", data.getVersion());
                                    preferencesEditor.commit();

                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int tag) {
                // Shows the server-supplied message; no dialog is opened.
                ToastUtil.showToast(message.getMessage());
            }
        });
    }

    /**
     * 选择下载缓存地址
     */
    private boolean selectStorageDirectory() {
        // External storage is tried first and needs at least 20 MiB free; otherwise the app's
        // files directory is used if /data has 20 MiB. With neither, savePath is left as it was, a
        // toast is shown, and false stops checkUpdate.
        boolean result = true;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && getExternalAvailableSpace() >= 20) {
            savePath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "calvetra";
        } else if (getDataAvailableSpace() >= 20) {
            savePath = WanglibaoApplication.getInstance().getFilesDir().toString()
                    + File.separator + "calvetra";
        } else {
            result = false;
            Toast toast = Toast.makeText(WanglibaoApplication.getInstance(), "手机内存不足", Toast.LENGTH_SHORT);

            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }

        return result;
    }

    /**
     * SD卡内存
     */
    public long getExternalAvailableSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // blockSize is declared long, so the product is computed in long: 10,240 free blocks of
        // 4,096 bytes give 41,943,040 bytes, which is 40 MiB after the two divisions.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024; // MIB单位
    }

    /**
     * 手机内存
     */
    public long getDataAvailableSpace() {
        // Same MiB calculation as getExternalAvailableSpace, applied to the /data path.
        StatFs stat = new StatFs("/data");
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024; // MIB单位

    }

    /**
     * 显示更新
     */
    public void showUpdateDialog(final UpdateInfoNewEntity.DataBean updateInfo) {

        // The views are inflated with the application context, while the Dialog itself is built on
        // the activity from setActivity.
        View view = View.inflate(WanglibaoApplication.getInstance(), R.layout.dialog_update, null);

        // Must run before the visibility switch below, because it binds controlLayout, progressBar
        // and forceUpdateText.
        initDialogViews(view, updateInfo);

        if (forceUpdate){//如果为强制更新，则只会显示立即更新的按钮
            controlLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            forceUpdateText.setVisibility(View.VISIBLE);
        } else{
            controlLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            forceUpdateText.setVisibility(View.GONE);
        }

        // Each call builds a new dialog and overwrites updateDialog. Back and outside touches
        // cannot dismiss it, so the cancel button is the only way to close an optional update.
        updateDialog = new Dialog(activity, R.style.MyDialogStyle);
        updateDialog.setContentView(view);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        if(updateDialog instanceof Dialog) {
            VdsAgent.showDialog(updateDialog);
        } else {
        updateDialog.show();
    }
    }

    /**
     * Must be called before checkUpdate; updateMode is only stored here.
     */
    public void setActivity(Activity activity,int updateMode) {
        this.activity = activity;
        this.updateMode = updateMode;
    }

    /**
     * 初始化更新对话框中的控件
     */
    private void initDialogViews(View updateView, final UpdateInfoNewEntity.DataBean updateInfo) {

        // These fields are shared with handler and the click listeners, so each new dialog rebinds
        // them to its own views.
        cancelButton = (TextView) updateView.findViewById(R.id.cancel_tv);
        confirmButton = (TextView) updateView.findViewById(R.id.confirm_tv);
        appSizeText = (TextView) updateView.findViewById(R.id.app_size_tv);
        forceUpdateText = (TextView) updateView.findViewById(R.id.force_update_tv);
        currentVersionText = (TextView) updateView.findViewById(R.id.current_version_tv);
        newVersionText = (TextView) updateView.findViewById(R.id.new_version_tv);
        controlLayout = (LinearLayout) updateView.findViewById(R.id.control_ll);

        progressBar = (FlikerProgressBar) updateView
                .findViewById(R.id.progressbar);

        progressBar.setClickable(false);

        descriptionText = (TextView) updateView.findViewById(R.id.descripiton);
        descriptionText.setText(updateInfo.getDescription());

        appSizeText.setText("应用大小:" + updateInfo.getSize());
        currentVersionText.setText("当前版本:" + currentVersion);
        newVersionText.setText(updateInfo.getVersion());

        // Runs last because it sets listeners on the buttons bound above.
        setupDownloadButtons(updateInfo);
    }

    /**
     * 配置下载按钮
     */
    private void setupDownloadButtons(final UpdateInfoNewEntity.DataBean updateInfo) {
        // 避免旧版本的文件残留，这里每次都删除旧版本文件
        String version = updateInfo.getVersion();
        // Creates the directory so both the download and the existence checks have somewhere to
        // look.
        File saveDir = new File(savePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // For installed version 2.1.0 this removes savePath/wanglibao2.1.0.apk; for server version
        // 2.2.0, apkFile becomes wanglibao2.2.0.apk.
        File file = new File(savePath, "wanglibao" + currentVersion + ".apk");
        if (file.exists()) {
            file.delete();
        }
        apkFile = new File(savePath, "wanglibao" + version + ".apk");
        LogUtils2.logDebug("ah    path ==> " + apkFile.getPath());

        // A package already on disk makes both buttons install directly. Otherwise the listeners
        // check the file again at click time, so a package that finished in the meantime is
        // installed instead of downloaded twice.
        if (!apkFile.exists()) {

            confirmButton.setText("立即更新");
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (apkFile.exists()) {

                        installApk();
                    } else {

                        startDownload(updateInfo);
                    }
                }
            });
            forceUpdateText.setText("立即更新");
            forceUpdateText.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (apkFile.exists()) {

                        installApk();
                    } else {

                        startDownload(updateInfo);
                    }
                }
            });
        } else if (apkFile.exists()) {

            confirmButton.setText("安装更新");
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    installApk();
                }
            });
            forceUpdateText.setText("安装更新");
            forceUpdateText.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    installApk();
                }
            });
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (updateDialog != null) {
                    if (!forceUpdate) { // 强制更新时不可关闭
                        updateDialog.dismiss();
                    }

                }
            }
        });

    }

    /**
     * 开启下载
     */
    private void startDownload(UpdateInfoNewEntity.DataBean updateInfo) {

        // The progress bar replaces both button areas, so no second download can be started from
        // the dialog while one is running.
        String url = updateInfo.getUrl();
        LogUtils2.logDebug("--------->>app update url:" + url);

        progressBar.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.GONE);
        forceUpdateText.setVisibility(View.GONE);
        // The listener is set before download because ApkDownloader's offline branch reports the
        // error straight away.
        ApkDownloader.getInstance().setListener(this);
        ApkDownloader.getInstance().download(url, savePath, updateInfo, apkFile);
    }

    /**
     * 安装Apk
     */
    private void installApk() {

        // A package whose name or signature differs from the running app is deleted rather than
        // installed, so the next click downloads it again.
        if (apkFile.exists()) {

            if (hasMatchingSignature(apkFile)) {
                ApkInstaller.getInstance().install(WanglibaoApplication.getInstance(), apkFile);
            } else {
                apkFile.delete();
                Toast toast = Toast.makeText(WanglibaoApplication.getInstance(), "安装包校验失败，请重新下载!", Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }

        } else if (!apkFile.exists()) {

            Toast toast = Toast.makeText(WanglibaoApplication.getInstance(), "安装包不存在，请重新下载!", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean hasMatchingSignature(File file) {
        try {
            Context context = WanglibaoApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file the package manager cannot parse, and
            // that counts as a mismatch below.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            // Both the package name and the signature arrays must match, and Arrays.equals
            // compares the elements in order. Any exception also yields false.
            return context.getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, appInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs on the download thread; the Double boxed here is read back by the UPDATE_START case.
     */
    @Override
    public void onTotalSize(double totalSize) {
        Message msg = Message.obtain();
        msg.obj = totalSize;
        msg.what = UPDATE_START;
        handler.sendMessage(msg);
    }

    /**
     * Arrives through ApkDownloader's progressHandler and is only logged by the UPDATE_DONE case.
     */
    @Override
    public void onDownloadedSize(double downloadedSize) {
        Message msg = Message.obtain();
        msg.obj = downloadedSize;
        msg.what = UPDATE_DONE;
        handler.sendMessage(msg);
    }

    /**
     * Also reached when a complete file of the reported length already exists; the install message
     * is sent only if the file is present.
     */
    @Override
    public void onDownloadFinished(File file) {
        if (file != null) {
            apkFile = file;
            if (apkFile.exists()) {
                handler.sendEmptyMessage(DOWNLOAD_INSTALL);
            }
        }
    }

    /**
     * The int is boxed to Integer, the type the DOWNLOADING case casts to.
     */
    @Override
    public void onProgress(int progress) {
        Message msg = Message.obtain();
        msg.what = DOWNLOADING;
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    /**
     * Sent after the last failed attempt, or when download finds no connection.
     */
    @Override
    public void onDownloadError() {
        handler.sendEmptyMessage(UPDATE_FAILED);
    }

    /**
     * Empty abstract subclass; the anonymous instance in handler supplies handleMessage.
     */
    private static abstract class UpdateHandler extends Handler {

    }
}
