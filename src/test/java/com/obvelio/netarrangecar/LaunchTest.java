/*
 * Checks the launch of the download screen: the application class and its APK folder, the four
 * visible fields, and the agreement dialog that shows until it is agreed to. Also checks that both
 * agreement links, in the dialog and on the screen, start AgreementActivity, whose web view loads
 * the agreement page.
 */
package com.obvelio.netarrangecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obvelio.netarrangecar.activity.AgreementActivity;
import com.obvelio.netarrangecar.activity.GetDownloadAPKActivity2;
import com.obvelio.netarrangecar.base.JPhoneApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Job 1 (launch) and job 2 (read the agreement). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsFieldsAndAgreementOnlyUntilAgreed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JPhoneApplication);
        assertTrue(new File(JPhoneApplication.getInstance().getUpdateApkDir()).isDirectory());

        // Each test starts with empty preferences, so the agreement dialog shows on this first
        // launch.
        GetDownloadAPKActivity2 activity = Robolectric.buildActivity(GetDownloadAPKActivity2.class).setup().get();
        for (int id : new int[] {R.id.tv_student, R.id.tv_coach, R.id.tv_agreement, R.id.btn_login}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        // Agreeing closes the dialog, and the choice is remembered, as the second launch shows by
        // opening no alert dialog.
        agreement.findViewById(R.id.btn_agree).performClick();
        assertFalse(agreement.isShowing());

        // The reset means a null latest dialog proves the second launch showed none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(GetDownloadAPKActivity2.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreementLinksOpenTheAgreementPage() {
        GetDownloadAPKActivity2 activity = Robolectric.buildActivity(GetDownloadAPKActivity2.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_agreement).performClick();
        // getNextStartedActivity removes each intent it returns, so the two reads get the dialog's
        // intent and then the screen's.
        Intent fromDialog = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.tv_agreement).performClick();
        Intent fromScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), fromDialog.getComponent().getClassName());
        assertEquals(AgreementActivity.class.getName(), fromScreen.getComponent().getClassName());

        AgreementActivity agreementActivity = Robolectric.buildActivity(AgreementActivity.class, fromScreen).setup().get();
        WebView webView = agreementActivity.findViewById(R.id.webview);
        // The page is loaded from this fixed address, checked through the web view shadow's last
        // loaded URL.
        assertEquals("http://downloads.example/apk/agreement.html", shadowOf(webView).getLastLoadedUrl());
    }
}
