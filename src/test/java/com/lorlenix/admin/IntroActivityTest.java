/*
 * Drives the launcher's intro screen against a local shop server shared by every test class:
 * version check, optional update download and install, network check, then the hand-off to the
 * main screen. Settings changed here are put back after each test because the same server outlives
 * it. Background replies are awaited with waitFor, and the intro's hand-off delay is passed by
 * advancing the main looper one simulated second.
 */
package com.lorlenix.admin;

import static com.lorlenix.admin.TestShop.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.lorlenix.admin.utils.Common;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private ShopServer shop;
    private Application app;
    private Activity intro;

    @Before
    public void setUp() throws Exception {
        // TestShop.start creates the server only on the first call and returns that same one
        // afterwards.
        shop = TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Restores what the other tests expect: version 1, so no update is offered, and the apk
        // file that exists.
        shop.settings.setProperty("versionCode", "1");
        shop.settings.setProperty("apkFile", "update.apk");
    }

    /** Starts what the manifest's launcher names, as the home screen does. */
    private void launch() throws Exception {
        // Reading the launcher intent from the package manager tests the manifest's real entry
        // point rather than naming IntroActivity directly.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the intro's checks begin here.
        intro = Robolectric.buildActivity(type, launcher).setup().get();
    }

    private void waitForVersionAnswer() throws InterruptedException {
        // Assumes a dialog has already been shown; once it stops showing, the server's answer has
        // been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launcherPlaysIntroChecksVersionAndNetworkThenOpensMainScreen() throws Exception {
        assertTrue(app instanceof MyApplication);
        launch();
        assertTrue(intro instanceof IntroActivity);
        // The push service was started during launch with exactly this key.
        assertEquals("placeholder-push-api-key", PushManager.startedApiKey);
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) intro.findViewById(R.id.iv16)).getBackground();
        assertTrue(frames.isRunning());

        waitForVersionAnswer();
        assertFalse(intro.isFinishing());
        // One simulated second covers the intro's wait before it opens the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(intro).getNextStartedActivity();
        System.out.println("The launcher's intro went on to " + next.getComponent().getClassName());
        // Version 1 equals the app's own, so no update dialog interrupts and the main screen
        // follows.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The frame animation on the intro image must be stopped once the intro finishes.
        assertFalse(frames.isRunning());
    }

    /** Launches with the stand-in offering version 2, above the manifest's 1. */
    private AlertDialog launchWithUpdateOffered() throws Exception {
        shop.settings.setProperty("versionCode", "2");
        launch();
        // Waits for the update offer, which appears only after the version answer arrives in the
        // background.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void acceptedUpdateIsDownloadedAndInstalled() throws Exception {
        AlertDialog dialog = launchWithUpdateOffered();
        assertEquals(intro.getString(R.string.str_version_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Finishing marks that the download has completed and the installer has been started.
        waitFor(intro::isFinishing);
        Intent install = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Common.saveBasePath, Common.downApkName);
        // The installer points at the saved file, whose bytes must equal the apk the server
        // served.
        assertEquals(apk.getPath(), install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(new File("stubs/shop/update.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedUpdateDownloadInstallsNothingAndGoesOn() throws Exception {
        // A file the server lacks makes the download fail after the offer is accepted.
        shop.settings.setProperty("apkFile", "missing.apk");
        launchWithUpdateOffered().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForVersionAnswer(); // the download's progress dialog closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backDuringIntroDelayOpensNothing() throws Exception {
        launch();
        waitForVersionAnswer();
        // Back inside the one-second wait must cancel the pending hand-off, so nothing starts and
        // no alert appears.
        intro.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void declinedUpdateGoesOnToMainScreen() throws Exception {
        AlertDialog dialog = launchWithUpdateOffered();
        // Declining leads on to the main screen just as having no update does.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsAlertWhoseButtonFinishes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected so the intro's network check fails.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        launch();
        waitForVersionAnswer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("CHECKING INTERNET", shadowOf(alert).getTitle().toString());
        // The offline alert replaces the hand-off: no screen is started.
        assertNull(shadowOf(intro).getNextStartedActivity());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() lets the click's effects run on the main looper before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void unreachableServerShowsNetworkToastThenGoesOn() throws Exception {
        // With the server stopped every request fails to connect.
        shop.stop();
        try {
            launch();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast must carry the network-failure message.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("네트워크 상태가 원활 하지 않습니다."));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Despite the failure the intro still hands off to the main screen.
            assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restarted so later tests using the shared server can reach it.
            shop.start();
        }
    }
}
