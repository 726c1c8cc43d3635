/*
 * Downloads a new APK into the app cache folder while a dialog shows progress, then sends it to
 * the system installer only if its signature matches the installed app. showDownloadDialog builds
 * the dialog, finds the progress views and starts downloadNowAPK2, which uses OkHttp.
 * downloadNowAPK does the same job with xUtils' HttpUtils and installs through checkApkInfo. Each
 * path samples free storage when its request starts; if a later progress update finds too little,
 * it cancels the download and shows a storage warning once. The progress views and alertDialog
 * must exist before either download calls back.
 */
package com.obvelio.netarrangecar.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvelio.netarrangecar.R;
import com.obvelio.netarrangecar.util.ConstantsUtil;
import com.obvelio.netarrangecar.util.Debug;
import com.obvelio.netarrangecar.util.Operator;
import com.obvelio.netarrangecar.util.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 下载新版本
 */
public class UpdateManager {

    private static final String TAG = "aa";

    /**
     * Bytes received so far, used only by downloadNowAPK to set the progress bar.
     */
    private int progress;
    /* 下载保存路径 */
    private String savePath = "";
    private ProgressBar mProgress;
    private TextView totalDownSize;
    private TextView currentDownSize;
    private TextView progressPcent;
    private Context mContext;
    private AlertDialog alertDialog;
    /**
     * Set by either warning method; the progress callbacks treat a non-null value as "warning
     * already shown", and nothing clears it.
     */
    private Dialog errorDialog;
    private String saveFileName = "";
    private HttpHandler<File> download;
    private RequestCall requestCall;
    /**
     * Free bytes on storage, sampled when a request starts; 0 until then.
     */
    private long freeSize = 0;

    /**
     * The cache path is read here, so the application must already be created. Both download
     * methods save to jyt.apk there.
     */
    public UpdateManager(Context mContext) {
        this.mContext = mContext;
        this.savePath = JPhoneApplication.getCurrentAppCachePath();
        this.saveFileName = savePath + File.separator + "jyt.apk";
    }


    /**
     * The OK button closes the warning and the download dialog, so alertDialog must already exist
     * when this is shown.
     */
    void showErrorDialog(final Boolean isCoerce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext);
        builder.setTitle("警告");
        builder.setMessage("存储空间不足，无法更新应用,请清理缓存后再试。");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        alertDialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        errorDialog = builder.create();
        errorDialog.show();

    }

    /**
     * Same non-cancelable warning as showErrorDialog but with the caller's text; OK also closes
     * the download dialog.
     */
    void showErrorInfo(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext);
        builder.setTitle("警告");
        builder.setMessage(msg);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        alertDialog.dismiss();

                    }
                });
        builder.setCancelable(false);
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Stops the download that was started: downloadNowAPK2's call in requestCall, or
     * downloadNowAPK's handler in download.
     */
    void cancelDown() {
        if (requestCall != null)
            requestCall.cancel();
        if (download != null)
            download.cancel();
    }


    /**
     * With isCoerce true, the dialog has no Cancel button and is not cancelable, so the user
     * cannot stop the download. The progress views are looked up before downloadNowAPK2 starts
     * because its callbacks write to them.
     */
    public void showDownloadDialog(final boolean isCoerce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("下载中...");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.fragment_update_apk, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        progressPcent = (TextView) v.findViewById(R.id.progressPcent);
        totalDownSize = (TextView) v.findViewById(R.id.totalDownSize);
        currentDownSize = (TextView) v.findViewById(R.id.currentDownSize);
        if (!isCoerce)
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancelDown();

                        }
                    });
        alertDialog = builder.create();
        // The dialog content is set with zero spacing on all four sides.
        alertDialog.setView(v, 0, 0, 0, 0);
        alertDialog.setCancelable(false);
        alertDialog.show();
        downloadNowAPK2(isCoerce);
    }


    /**
     * Free bytes equal block size times available blocks, e.g. 4096 × 250000 = 1,024,000,000. Both
     * values are held as long before multiplying, so the product is computed in 64 bits.
     */
    long readSDCard(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    long getFreeSize() {
        // Measures the SD card path when Utils reports a card, otherwise the phone storage path.
        if (Utils.ExistSDCard()) {
            return readSDCard(Utils.getNormalSDCardPath());
        } else {
            return readSDCard(Utils.getPhoneCardPath());
        }
    }

    /**
     * Sends a GET for Operator.DOWN_APK_URL with a Referer header and saves the body as jyt.apk in
     * the current cache path through FileCallBack2. The call is kept in requestCall so cancelDown
     * can stop it.
     */
    public void downloadNowAPK2(final Boolean isCoerce) {

        requestCall = OkHttpUtils
                .get()
                .addHeader(ConstantsUtil.Referer_Key, "http://ref.example")
                .url(Operator.DOWN_APK_URL)
                .build();
        requestCall.execute(new FileCallBack2(JPhoneApplication.getCurrentAppCachePath(), "jyt.apk") {
            @Override
            public void inProgress(float progress, long total) {
                Debug.Log(TAG, "inProgress: " + progress + ",total: " + total);
                // freeSize is sampled once in onBefore. On a progress update, if it is not larger
                // than the full size, the download is cancelled and the storage warning is shown,
                // once: updates already queued find the warning there.
                if (freeSize > total) {
                    // Example: progress 0.256 shows 25%, because the int cast truncates, and the
                    // bar gets the same 0–100 value.
                    totalDownSize
                            .setText(""
                                    + Formatter.formatFileSize(mContext, total));
                    currentDownSize.setText(""
                            + Formatter.formatFileSize(mContext,
                            (long) (total * progress)));
                    progressPcent.setText((int) (progress * 100) + "%");
                    mProgress.setProgress((int) (progress * 100));
                } else if (errorDialog == null) {
                    cancelDown();
                    showErrorDialog(isCoerce);
                }

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Free space is sampled once per request, before any body bytes arrive.
                freeSize = getFreeSize();
            }

            @Override
            public void onError(Request request, Exception e) {

                // On failure, the dialog closes and a log line is the only other result.
                alertDialog.dismiss();
                Debug.Log("AA", "onError :" + e.getMessage());
            }

            @Override
            public void onResponse(File response) {
                alertDialog.cancel();

                Debug.Log("AA", "onResponse :" + response.getAbsolutePath());
                // The saved file goes straight to installApk(String), which checks its signature
                // first.
                installApk(response.getAbsolutePath());
            }
        });


    }



    /**
     * True only when the archive parses, has at least one signature, carries this app's package
     * name, and its signature array equals the installed app's element by element in order. Any
     * other case returns false, including a NameNotFoundException for the installed app.
     */
    private boolean hasSameSignature(String archivePath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        if (!mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!hasSameSignature(file.getAbsolutePath())) {
            // A file that fails the check is deleted, so it does not stay in the cache.
            file.delete();
            return;
        }

        try {
            // chmod 644 makes the file world-readable, so an installer reading it by file URI can
            // open it. Failures are only printed, and the install intent is sent anyway.
            String command = "chmod 644 " + path;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), file);
            // The FileProvider authority is the package name itself, so the manifest's provider
            // must declare exactly that authority; the read grant lets the installer open the
            // content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * Alternative download through xUtils. It saves to saveFileName with JSON Accept and
     * Content-type headers plus a Referer, a cache size of 8000 and 3 request threads. The handler
     * is kept in download so cancelDown can stop it.
     */
    public void downloadNowAPK(final Boolean isCoerce) {
        String downurl = Operator.DOWN_APK_URL;

        RequestParams params = new RequestParams();
        params.addHeader("Accept", "application/json");
        params.addHeader("Content-type", "application/json");
        params.addHeader(ConstantsUtil.Referer_Key, "http://ref.example");

        HttpUtils http = new HttpUtils();
        http.configHttpCacheSize(8000);
        http.configRequestThreadPoolSize(3);
        download = http.download(downurl, saveFileName, params, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
                freeSize = getFreeSize();
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Unlike downloadNowAPK2, this compares free space with the bytes still to come: a
                // total of 10,000,000 with 4,000,000 received needs more than 6,000,000 free.
                if (freeSize > (total - current)) {
                    // The bar's max is raised to the total and progress is the raw byte count, so
                    // the bar counts bytes; the int casts hold only below 2^31 bytes.
                    if (mProgress.getMax() < total)
                        mProgress.setMax((int) total);
                    progress = (int) current;
                    totalDownSize
                            .setText(""
                                    + Formatter.formatFileSize(mContext, total));
                    currentDownSize.setText(""
                            + Formatter.formatFileSize(mContext, current));
                    // Dividing as double keeps the fraction from truncating to 0: 4,000,000 of
                    // 10,000,000 gives 40%.
                    progressPcent.setText((int) ((double) current / total * 100) + "%");

                    mProgress.setProgress(progress);
                } else if (errorDialog == null) {
                    // 1.取消下载
                    cancelDown();
                    // 2.弹出警告框
                    showErrorDialog(isCoerce);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> info) {

                alertDialog.cancel();
                // checkApkInfo only calls installApk(), which reads the saveFileName field, not
                // these arguments.
                checkApkInfo(mContext, saveFileName);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                alertDialog.dismiss();
                // cancelDown stops whichever handle is set; here that is the failed handler.
                cancelDown();
            }
        });
    }

    /**
     * Runs the same checks as installApk(String) on saveFileName, but it adds no NEW_TASK flag, so
     * it relies on mContext being an Activity.
     */
    private void installApk() {
        File file = new File(saveFileName);
        if (!file.exists()) {
            return;
        }
        if (!hasSameSignature(file.getAbsolutePath())) {
            file.delete();
            return;
        }
        try {
            String command = "chmod 644 " + saveFileName;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // As in installApk(String): from API 24 a file URI can't be passed to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName(), file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }


    private void checkApkInfo(Context mContext, String saveFileName) {
        installApk();
    }


}
