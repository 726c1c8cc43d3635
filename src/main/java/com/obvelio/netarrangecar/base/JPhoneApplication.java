/*
 * Holds process-wide state: onCreate prepares a download folder on external storage and then
 * stores the Application object in a static field, which the static helpers use to reach
 * preferences, the package name and the cache directories. Static fields also carry a Users
 * object, an int userType and the download path read by other classes. Static helpers that read
 * instance fail if they are called before onCreate has set it.
 */
package com.obvelio.netarrangecar.base;

import android.app.Application;
import android.os.Environment;

import com.obvelio.netarrangecar.bean.Apks;
import com.obvelio.netarrangecar.bean.Users;

import java.io.File;

public class JPhoneApplication extends Application {

    private static JPhoneApplication instance;

    /**
     * Empty until initCacheFolder runs; after that it holds the download path, which ends in a
     * slash.
     */
    private static String apkPath = ""; // 存放下载文件的文件夹

    public static Users user;

    /**
     * Read and written only through the stored instance, so every caller shares the same Apks
     * value.
     */
    private Apks apk = null;

    public static int userType = 0;

    public static final String serviceUrl = "http://203.0.113.10:9090/service/app/GetDataInfo";
    private static final String app = "app/";

    /**
     * The config service's address: the "service_url" entry of the "Config" preferences when a run
     * gives one, else serviceUrl.
     */
    public static String getServiceUrl() {
        return instance.getSharedPreferences("Config", MODE_PRIVATE).getString("service_url", serviceUrl);
    }

    private static final String getDataInfoUrl() {
        return serviceUrl + "GetDataInfo";
    }

    private static final String addDataInfoUrl() {
        return serviceUrl + "AddDataInfo";
    }

    private static final String updateDataInfoUrl() {
        return serviceUrl + "UpdateDataInfo";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCacheFolder();
        // initCacheFolder does not read instance, so it can run first; getServiceUrl and
        // getCurrentAppCachePath need instance set.
        instance = this;
    }

    public void setApksInfo(Apks apk) {
        this.instance.apk = apk;
    }

    public Apks getApksInfo() {
        return this.instance.apk;
    }

    public static synchronized JPhoneApplication getInstance() {
        return instance;
    }

    public String getUpdateApkDir() {
        return apkPath;
    }

    private void initCacheFolder() {
        // mkdir makes one level at a time, so the parent folder is created before download/ inside
        // it.
        String parentPath = Environment.getExternalStorageDirectory().getPath()
                + "/nesec/";// parent directory
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        // apkPath gets the download path in both branches, whether or not mkdir succeeded.
        String path = parentPath + "download/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
            apkPath = path;
        } else {
            apkPath = path;
        }

    }

    public static String getCurrentAppCachePath() {
        String defaultPath = File.separator + "data" + File.separator
                + "data" + File.separator + instance.getPackageName()
                + File.separator + "cache";
        // The external cache is chosen when external storage is mounted or built in; otherwise the
        // internal cache is used. In either branch, a null or missing directory falls back to
        // /data/data/<package>/cache, built by hand.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = instance.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                return externalCacheDir.getPath();
            } else {
                return defaultPath;
            }
        } else {
            File cacheFileDir = instance.getCacheDir();
            if (cacheFileDir != null && cacheFileDir.exists()) {
                return cacheFileDir.getPath();
            } else {
                return defaultPath;
            }
        }
    }
}
