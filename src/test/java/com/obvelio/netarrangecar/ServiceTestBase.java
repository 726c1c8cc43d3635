/*
 * Gives the screen tests one running config service, a launched download screen and helpers for
 * its dialogs. Setup puts the service URL and the stored agreement choice in place before the
 * activity is built, and the service is stopped after each test. Helpers wait on the main looper
 * for list dialogs by title, read and click rows by their text, and press buttons of the app's own
 * dialogs.
 */
package com.obvelio.netarrangecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelio.netarrangecar.activity.GetDownloadAPKActivity2;
import com.obvelio.netarrangecar.util.ConstantsUtil;
import com.obvelio.netarrangecar.util.SpUtils;

import configservice.ConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the config service stand-in on a free port, points the app's service_url setting at it and
 * launches the app's screen (agreement already accepted).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {

    /**
     * Holds the APK files the service serves; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder apkDir = new TemporaryFolder();

    protected ConfigService service;
    protected GetDownloadAPKActivity2 activity;

    @Before
    public void startServiceAndApp() throws Exception {
        service = new ConfigService(0, new File("stubs/service/zones.json"), apkDir.getRoot());
        serviceUrl(service.serviceUrl());
        // Storing false for SHOW_AGREEMENT keeps the agreement dialog from opening, so the latest
        // dialog is one the test opened.
        SpUtils.put(RuntimeEnvironment.getApplication(), ConstantsUtil.SHOW_AGREEMENT, false);
        activity = Robolectric.buildActivity(GetDownloadAPKActivity2.class).setup().get();
    }

    /** Sets the app's service_url setting. */
    protected static void serviceUrl(String url) {
        // commit writes synchronously, so the URL is in place before the next fetch a test
        // triggers.
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putString("service_url", url).commit();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the condition holds: answers are posted from OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds; the 10 ms sleep between checks leaves time for network
        // threads to post results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks posted to the main looper, such as callbacks from network threads,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The showing list dialog with this title, once it is there. */
    protected static AlertDialog listDialog(final String title) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // The title check matters because the province and city dialogs follow one
                // another; String.valueOf keeps a missing title from throwing.
                return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Builds each row's view through the adapter of the dialog's lvCityID list and takes the text
     * of its first child.
     */
    protected static List<String> rows(AlertDialog dialog) {
        ListView list = dialog.findViewById(R.id.lvCityID);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
            rows.add(((TextView) row.getChildAt(0)).getText().toString());
        }
        return rows;
    }

    protected static void pick(AlertDialog dialog, String row) {
        ListView list = dialog.findViewById(R.id.lvCityID);
        // A text that is not among the rows gives position -1, which is passed on as is; the
        // position also serves as the row id.
        int position = rows(dialog).indexOf(row);
        list.performItemClick(null, position, position);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Picks region and type through the app's dialogs, then taps the download button. */
    protected void chooseAndDownload(String province, String city, String type) throws Exception {
        click(R.id.tv_student);
        pick(listDialog("请选择所在省份"), province);
        pick(listDialog("请选择所在地市"), city);
        click(R.id.tv_coach);
        pick(listDialog("请选择app类型"), type);
        click(R.id.btn_login);
    }

    /** The latest of the app's own dialogs (CustomExitDialog), which must be showing. */
    protected static Dialog customDialog(String text) {
        // Takes the newest dialog of any kind and fails the test unless its dialog_text matches
        // text exactly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        return dialog;
    }

    protected static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Idles the main looper so that work posted by the press has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
