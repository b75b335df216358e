/*
 * Robolectric tests of the login and password reset screens, run against the server started in
 * setUp. submit fills the phone and password fields and clicks the view with the given numeric id.
 * The tests then wait for the screen to finish or for a toast, and check UserManager and the
 * activity the screen started. The reset test follows the intent started by the forgotten-password
 * link into Reset1Activity and reads the answer shown there.
 */
package com.renrorio.uslotto.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lib.widgets.view.CTextInputLayout;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.resetpassword.Reset1Activity;
import com.renrorio.uslotto.webview.ActiveWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    private static LoginActivity open(Intent intent) {
        // The "login" extra names the page to open once the login succeeds, as the first test
        // checks.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void submit(LoginActivity screen, String phone, String password) {
        // Runs pending main-looper work before the fields are written and the click is made.
        shadowOf(Looper.getMainLooper()).idle();
        screen.ctlPhone.setText(phone);
        screen.ctlPassword.setText(password);
        screen.findViewById(2131230901).performClick();
    }

    @Test
    public void theRightPasswordSavesTheUserAndLeavesThroughTheRouter() {
        String next = UrlConfig.BASE_URL + "page/faq";
        LoginActivity screen = open(new Intent().putExtra("login", next));
        // The phone has spaces around it, yet the login is expected to succeed as the user with
        // uid "1001".
        submit(screen, " 5550100 ", "lucky7");
        AppTestSupport.await(screen::isFinishing);
        UserManager users = UserManager.getInstance();
        assertTrue(users.isLogin());
        assertEquals("1001", users.getUid());
        assertEquals("Ann", users.getUser().firstname);
        // The screen leaves by starting ActiveWebActivity, with the "login" extra passed on as its
        // "url".
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActiveWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(next, started.getStringExtra("url"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity screen = open(new Intent());
        for (String phone : new String[]{"5550100", "5559999"}) {
            // Clearing the toasts makes the wait below see only this round's toast. A known phone
            // with the wrong password and an unknown phone must both give the same message.
            ShadowToast.reset();
            submit(screen, phone, "lucky8");
            AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        }
        // After both failures the screen stays open and nobody is logged in.
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void theResetScreenSendsThePhoneAndShowsTheServersAnswer() {
        LoginActivity screen = open(new Intent());
        screen.findViewById(R.id.tv_forget_password).performClick();
        // The forgotten-password link starts Reset1Activity, and that same intent is then used to
        // build it.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Reset1Activity.class.getName(), started.getComponent().getClassName());
        Reset1Activity reset = Robolectric.buildActivity(Reset1Activity.class, started).setup().get();
        CTextInputLayout phone = reset.findViewById(R.id.ctl_phone);
        TextView answer = reset.findViewById(R.id.tv_result);

        phone.setText("5550111");
        reset.findViewById(R.id.btn_send).performClick();
        // The answer text is filled in only after the server replies, so the test waits for it.
        AppTestSupport.await(() -> answer.length() > 0);
        assertEquals("A password reset was sent to 5550111", answer.getText().toString());

        phone.setText("5550122");
        reset.findViewById(R.id.btn_send).performClick();
        // The label still holds the first answer, so this wait looks for the new phone in the text
        // rather than for any text.
        AppTestSupport.await(() -> answer.getText().toString().contains("5550122"));
        assertEquals("No account uses the phone number 5550122", answer.getText().toString());
    }
}
