/*
 * Tests the main screen's start-up: with no saved login it opens the login screen for a result,
 * and a successful result registers the device with the server and loads the web sign-in. A
 * cancelled login closes the app, and the page's print bridge opens the order slip with the page's
 * data.
 */
package com.lorlenix.admin;

import static com.lorlenix.admin.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorlenix.admin.utils.Common;
import com.lorlenix.admin.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ShopServer shop;

    @Before
    public void setUp() throws Exception {
        shop = TestShop.start();
    }

    @Test
    public void loginThenDeviceInfoThenWebSignIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved login flag the main screen must have asked the login screen for a result.
        ShadowActivity.IntentForResult forLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());

        LoginActivity login = LoginActivityTest.typeAndLogin("manager", "shop5678", false);
        waitFor(login::isFinishing);
        // The login ran as a separate activity, so its result is handed to the main screen by
        // hand.
        shadowOf(main).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        String token = SharedPreference.getPref(main, "loginToken");
        // The device post answers in the background; the server records the device ID under the
        // token it received.
        waitFor(() -> shop.deviceOf(token) != null);
        assertEquals(Utils.getDeviceId(main), shop.deviceOf(token));
        WebView webview = (WebView) main.findViewById(R.id.webview);
        // The token is plain hex, so encoding leaves it unchanged and the URL carries it verbatim.
        assertTrue(shadowOf(webview).getLastLoadedUrl().startsWith(Common.LOGIN_URL + "?loginToken=" + token + "&"));
    }

    @Test
    public void loginBackedOutClosesApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void printBridgeOpensOrderSlipWithTheOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consumes the login intent started at creation so the next started activity is the slip.
        shadowOf(main).getNextStartedActivity();
        WebView webview = (WebView) main.findViewById(R.id.webview);
        ((MainActivity.PrintBridge) shadowOf(webview).getJavascriptInterface("AndroidPrint")).print("{\"orderNo\":\"A1\"}");

        Intent slip = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderPaper.class.getName(), slip.getComponent().getClassName());
        assertEquals("{\"orderNo\":\"A1\"}", slip.getStringExtra("data"));
    }
}
