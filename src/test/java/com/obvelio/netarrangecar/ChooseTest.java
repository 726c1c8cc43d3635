/*
 * Drives the screen's region and app-type fields, the download button's checks and confirm dialog,
 * and the test post button against the config service started in ServiceTestBase. Picking a region
 * takes two list dialogs, province then city, and each is awaited by its title because the data
 * arrives on network threads. Toasts are read through ShadowToast and polled with the main looper
 * run between checks.
 */
package com.obvelio.netarrangecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 3 (region), 4 (app type), 5 (confirm) and 8 (test post), against the config service stand-in. */
public class ChooseTest extends ServiceTestBase {

    private String field(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls through waitFor, so it fails after ten seconds unless the newest toast begins with
     * start.
     */
    private static void waitForToast(final String start) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith(start);
            }
        });
    }

    @Test
    public void regionComesFromTheServiceProvinceThenCity() throws Exception {
        click(R.id.tv_student);
        AlertDialog provinces = listDialog("请选择所在省份");
        // The province rows are sorted before comparing, so only their set is checked; the city
        // rows are compared in the order given.
        assertEquals(Arrays.asList("广东省", "广西壮族自治区", "湖南省"), sorted(rows(provinces)));
        pick(provinces, "湖南省");
        AlertDialog cities = listDialog("请选择所在地市");
        assertEquals(Arrays.asList("长沙市", "株洲市"), rows(cities));
        pick(cities, "株洲市");
        assertEquals("株洲市", field(R.id.tv_student));

        // Reopening the region field starts again from all three provinces, not from the chosen
        // province's cities.
        click(R.id.tv_student);
        assertEquals(3, rows(listDialog("请选择所在省份")).size());
    }

    private static List<String> sorted(List<String> rows) {
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void failedFetchIsToastedOnTheSecondFailure() throws Exception {
        // Both taps fetch from the stopped service; the failure toast is awaited only after the
        // second one.
        service.stop();
        click(R.id.tv_student);
        click(R.id.tv_student);
        waitForToast("获取城市数据失败，请检查网络连接是否可用。");
    }

    @Test
    public void answerWithoutZonesIsReportedAndFetchedAgain() throws Exception {
        // A served JSON file with ExecuteResult false and no zones becomes the service answer;
        // after the failure toast, restoring the real URL shows that the next tap fetches again
        // and lists all three provinces.
        Files.write(new File(apkDir.getRoot(), "bad.json").toPath(), "{\"ExecuteResult\":false}".getBytes());
        serviceUrl(service.baseUrl() + "/apk/bad.json");
        click(R.id.tv_student);
        waitForToast("获取城市数据失败");
        serviceUrl(service.serviceUrl());
        click(R.id.tv_student);
        assertEquals(3, rows(listDialog("请选择所在省份")).size());
    }

    @Test
    public void appTypeIsStudentOrCoach() throws Exception {
        click(R.id.tv_coach);
        AlertDialog types = listDialog("请选择app类型");
        assertEquals(Arrays.asList("学员版", "教练版"), rows(types));
        pick(types, "教练版");
        assertFalse(types.isShowing());
        assertEquals("教练版APP", field(R.id.tv_coach));
    }

    @Test
    public void downloadButtonRefusesEmptyFields() throws Exception {
        click(R.id.btn_login);
        waitForToast("请选择城市区域");
        click(R.id.tv_student);
        pick(listDialog("请选择所在省份"), "湖南省");
        pick(listDialog("请选择所在地市"), "长沙市");
        click(R.id.btn_login);
        waitForToast("请选择APP类型");
    }

    @Test
    public void confirmNamesRegionAndTypeAndReselectGoesBack() throws Exception {
        chooseAndDownload("湖南省", "长沙市", "学员版");
        Dialog confirm = customDialog("您当前选定的是长沙市学员版APP");
        assertEquals("确定", ((TextView) confirm.findViewById(R.id.dialog_yes)).getText().toString());
        assertEquals("重选", ((TextView) confirm.findViewById(R.id.dialog_no)).getText().toString());
        press(confirm, R.id.dialog_no);
        assertFalse(confirm.isShowing());
        assertTrue(listDialog("请选择所在省份").isShowing());
    }

    @Test
    public void editionWithoutAddressIsNotYetInService() throws Exception {
        chooseAndDownload("湖南省", "株洲市", "教练版");
        // For this region and the coach edition the app reports the area as not yet in use, and
        // confirming returns to the province list.
        press(customDialog("您当前选择的地区尚未正式启用，请重新选择。"), R.id.dialog_yes);
        assertTrue(listDialog("请选择所在省份").isShowing());
    }

    @Test
    public void postTestToastsTheAnswerOrTheFailure() throws Exception {
        activity.btn_postTest();
        waitForToast("请求结果：");
        // The service rejects the post's AppDownloaderConfig command and the toast carries that
        // answer; once the service is stopped, the toast reports the failure instead.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未知的CommandCode: AppDownloaderConfig"));

        service.stop();
        activity.btn_postTest();
        waitForToast("访问失败");
    }
}
