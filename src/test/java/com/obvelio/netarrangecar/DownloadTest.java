/*
 * Covers what follows the confirm dialog: the network prompt, the download with its progress
 * dialog, the check of the saved archive's package name and signature against the app's own, and
 * the install intent. Setup serves a fixed 100000-byte APK and registers free space, while
 * Robolectric shadows supply the network state, the archive info and the started activities.
 * Downloads finish on network threads, so results are awaited with waitFor, which runs the main
 * looper.
 */
package com.obvelio.netarrangecar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.widget.TextView;

import com.obvelio.netarrangecar.base.JPhoneApplication;
import com.obvelio.netarrangecar.base.UpdateManager;
import com.obvelio.netarrangecar.util.Operator;
import com.obvelio.netarrangecar.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 6 (network check) and 7 (download and install), against the stand-in's APK host. */
public class DownloadTest extends ServiceTestBase {

    private final byte[] apk = new byte[100000];
    private File saved;

    @Before
    public void serveApkAndFreeSpace() throws Exception {
        // Seed 7 makes the bytes the same on every run, so the saved file can be compared byte for
        // byte.
        new Random(7).nextBytes(apk);
        Files.write(new File(apkDir.getRoot(), "student.apk").toPath(), apk);
        // The app is expected to save the download here, in its cache folder as jyt.apk.
        saved = new File(JPhoneApplication.getCurrentAppCachePath(), "jyt.apk");
        // Registers block counts for the phone card path so that the free-space check passes;
        // tests that reset ShadowStatFs lose these counts and get the low-space warning.
        ShadowStatFs.registerStats(Utils.getPhoneCardPath(), 1000, 1000, 1000);
        PackageManager pm = activity.getPackageManager();
        // Gives the installed package the signature 0a0b, which an archive must match to be
        // installed.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        // FileProvider keeps the roots of the first test's temporary folders in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the map makes FileProvider rebuild its roots, so content URIs point into this
        // test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * A negative type sets no active network (null info); any other type sets a connected network
     * of that type with the given extra info, such as cmnet.
     */
    private void network(int type, String extraInfo) {
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            shadowOf(info).setExtraInfo(extraInfo);
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Makes the package manager report this name and signature for the saved file's path, which is
     * the data the app checks before installing.
     */
    private void archive(String packageName, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature(signature)};
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(saved.getPath(), info);
    }

    private void confirm() {
        // Clearing the alert dialog record means getLatestAlertDialog later returns only a dialog
        // opened by pressing 确定, or null.
        ShadowAlertDialog.reset();
        press(customDialog("您当前选定的是长沙市学员版APP"), R.id.dialog_yes);
    }

    /** Starts a download as the confirm dialog's 确定 does, and waits until its dialog is closed. */
    private AlertDialog downloadAndWait(String url) throws Exception {
        return downloadAndWait(url, new UpdateManager(activity));
    }

    private AlertDialog downloadAndWait(String url, UpdateManager manager) throws Exception {
        // UpdateManager reads this static URL, so it is set before the download starts.
        Operator.DOWN_APK_URL = url;
        manager.showDownloadDialog(false);
        // The progress dialog is the newest alert dialog right after the call; the wait ends once
        // that dialog closes, whatever the outcome.
        final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        return progress;
    }

    @Test
    public void networkStateDecidesBeforeDownloading() throws Exception {
        chooseAndDownload("湖南省", "长沙市", "学员版");
        network(-1, null);
        confirm();
        // Without a network, pressing 确定 on the prompt opens the system settings and no download
        // dialog follows.
        press(customDialog("当前无网络访问，是否现在去设置？"), R.id.dialog_yes);
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(R.id.btn_login);
        // Mobile data first asks about traffic costs and then downloads; Wi-Fi goes straight to
        // the progress dialog.
        network(ConnectivityManager.TYPE_MOBILE, "cmnet");
        confirm();
        press(customDialog("当前网络为移动数据网络，继续下载将产生一定流量费用，是否继续？"), R.id.dialog_yes);
        assertEquals("下载中...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        click(R.id.btn_login);
        network(ConnectivityManager.TYPE_WIFI, null);
        confirm();
        assertEquals("下载中...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void downloadShowsProgressAndHandsTheApkToTheInstaller() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, null);
        archive(activity.getPackageName(), "0a0b");
        chooseAndDownload("湖南省", "长沙市", "学员版");
        confirm();
        final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载中...", shadowOf(progress).getTitle().toString());
        // The started install intent marks the end; by then the dialog is closed, the labels show
        // 100% and the full size, and the file equals the served bytes.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertFalse(progress.isShowing());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progressPcent)).getText().toString());
        String size = Formatter.formatFileSize(activity, apk.length);
        assertEquals(size, ((TextView) progress.findViewById(R.id.totalDownSize)).getText().toString());
        assertEquals(size, ((TextView) progress.findViewById(R.id.currentDownSize)).getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK goes to the installer as a content URI of the provider whose authority is the
        // package name, with read permission granted.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.obvelio.netarrangecar", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void mismatchedArchiveIsDeletedAndNotInstalled() throws Exception {
        // A wrong signature, then a wrong package name, each leave no saved file, and no install
        // is started.
        archive(activity.getPackageName(), "0c0d");
        downloadAndWait(service.baseUrl() + "/apk/student.apk");
        assertFalse(saved.exists());

        archive("com.example.other", "0a0b");
        downloadAndWait(service.baseUrl() + "/apk/student.apk");
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tooLittleSpaceStopsTheDownloadWithAWarning() throws Exception {
        ShadowStatFs.reset();
        // With the stats reset the space check fails: a separate warning dialog is shown over the
        // closed progress dialog, whose percent label never got a value.
        final AlertDialog progress = downloadAndWait(service.baseUrl() + "/apk/student.apk");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning != progress && warning.isShowing());
        assertEquals("存储空间不足，无法更新应用,请清理缓存后再试。", shadowOf(warning).getMessage().toString());
        assertEquals("", ((TextView) progress.findViewById(R.id.progressPcent)).getText().toString());
    }

    @Test
    public void xUtilsDownloadSavesTheApkOrStopsWhenSpaceIsShort() throws Exception {
        archive(activity.getPackageName(), "0a0b");
        UpdateManager manager = new UpdateManager(activity);
        // The first download, of a missing file, fails; the same manager is then reused for
        // downloadNowAPK, and the test waits for the install intent.
        downloadAndWait(service.baseUrl() + "/apk/missing.apk", manager);
        Operator.DOWN_APK_URL = service.baseUrl() + "/apk/student.apk";
        manager.downloadNowAPK(false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());

        ShadowStatFs.reset();
        // A new manager without registered space ends in the low-space warning, which is awaited
        // by its message.
        new UpdateManager(activity).downloadNowAPK(false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
                return warning != null && "存储空间不足，无法更新应用,请清理缓存后再试。".equals(String.valueOf(shadowOf(warning).getMessage()));
            }
        });
    }

    @Test
    public void failedDownloadClosesTheDialog() throws Exception {
        // The missing file gives an error answer, so the dialog closes, nothing is saved and no
        // install starts.
        downloadAndWait(service.baseUrl() + "/apk/missing.apk");
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        final AtomicBoolean closed = new AtomicBoolean();
        // A loopback server on a free port announces 1000000 bytes but sends 500 chunks of 2000
        // bytes 20 ms apart, about ten seconds in all, so the cancel lands mid-transfer; a write
        // that fails after the client hangs up sets closed.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, 1000000);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = 0; i < 500; i++) {
                        out.write(apk, 0, 2000);
                        out.flush();
                        Thread.sleep(20);
                    }
                } catch (IOException | InterruptedException e) {
                    closed.set(true);
                }
            }
        });
        slow.start();
        try {
            Operator.DOWN_APK_URL = "http://127.0.0.1:" + slow.getAddress().getPort() + "/jyt.apk";
            new UpdateManager(activity).showDownloadDialog(false);
            final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            // The first percent text shows that bytes have arrived; button2 is the dialog's
            // negative button, which cancels.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ((TextView) progress.findViewById(R.id.progressPcent)).length() > 0;
                }
            });
            press(progress, android.R.id.button2);
            assertFalse(progress.isShowing());
            // Cancelling must drop the connection, which the server sees as a failed write, and
            // must start no install.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return closed.get();
                }
            });
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            slow.stop(0);
        }
    }
}
