/*
 * Tests the login screen against the shared local shop server: a good login saves the token and
 * the account, an empty field is flagged on screen without any request, and a wrong password keeps
 * the user on the screen. typeAndLogin also serves MainActivityTest, which needs a finished login
 * to pass back.
 */
package com.lorlenix.admin;

import static com.lorlenix.admin.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestShop.start();
    }

    /**
     * Fills both fields and the auto-login box, then taps login; the request it starts answers in
     * the background, so callers wait on the returned activity.
     */
    static LoginActivity typeAndLogin(String id, String password, boolean autoLogin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtId)).setText(id);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.chkAutoLogin)).setChecked(autoLogin);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static void assertShaken(EditText field) {
        // A shaken field has the red box background and an animation attached.
        assertEquals(R.drawable.img_red_dialog_box, shadowOf(field.getBackground()).getCreatedFromResId());
        assertNotNull(field.getAnimation());
    }

    @Test
    public void loginStoresTokenRemembersAccountAndCloses() throws Exception {
        LoginActivity login = typeAndLogin("admin", "admin1234", true);
        waitFor(login::isFinishing);

        // RESULT_OK is what MainActivity needs to go on to its sign-in.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("true", SharedPreference.getPref(login, "isLogin"));
        // The stored token must be exactly 32 lowercase hex digits.
        assertTrue(SharedPreference.getPref(login, "loginToken").matches("[0-9a-f]{32}"));
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // No log line may contain the password or end with the account name.
            assertFalse(log.msg, log.msg.contains("admin1234") || log.msg.endsWith(" admin"));
        }

        // A fresh screen must come up prefilled, because auto-login was ticked.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditText) again.findViewById(R.id.txtId)).getText().toString());
        assertEquals("admin1234", ((EditText) again.findViewById(R.id.txtPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.chkAutoLogin)).isChecked());
    }

    @Test
    public void emptyFieldShakesRedAndSendsNothing() {
        LoginActivity noId = typeAndLogin("", "admin1234", false);
        assertShaken((EditText) noId.findViewById(R.id.txtId));

        LoginActivity noPassword = typeAndLogin("admin", "", false);
        assertShaken((EditText) noPassword.findViewById(R.id.txtPassword));
        // Only the empty field is flagged: the filled ID keeps the normal edit-box background.
        assertEquals(R.drawable.img_edit_box,
                shadowOf(noPassword.findViewById(R.id.txtId).getBackground()).getCreatedFromResId());
        // No dialog at all means no login request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordStaysAndStoresNoToken() throws Exception {
        LoginActivity login = typeAndLogin("admin", "wrong", false);
        // The request's progress dialog closing marks that the server's refusal has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(login.isFinishing());
        // A refused login leaves an empty token and the flag set to false.
        assertEquals("", SharedPreference.getPref(login, "loginToken"));
        assertEquals("false", SharedPreference.getPref(login, "isLogin"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
