/*
 * Checks that the terms screen and the add-shop screen each open from their login-screen button
 * and close from their own back button.
 */
package com.lorlenix.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    /** Taps the login screen's button, opens what it started, then taps that screen's back button. */
    private static void opensAndClosesFromLogin(int loginButton, Class<? extends Activity> screen, int backButton) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(loginButton).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        // The tap must start exactly this screen, checked by class name.
        assertEquals(screen.getName(), started.getComponent().getClassName());

        // Building from the started intent gives the screen whatever extras the login screen put
        // in.
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        opened.findViewById(backButton).performClick();
        assertTrue(opened.isFinishing());
    }

    @Test
    public void termsOpenAndClose() {
        opensAndClosesFromLogin(R.id.btnAgree, Agree_Activity.class, R.id.btnBack);
    }

    @Test
    public void addShopOpensAndCloses() {
        opensAndClosesFromLogin(R.id.btn_add_shop, AddShopActivity.class, R.id.btn_back);
    }
}
