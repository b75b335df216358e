package com.renrorio.uslotto.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.TextView;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.router.Router;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    private PersonalInfoActivity screen;

    /** The texts of the rows and the right button; "-" where hidden. */
    private String shown() {
        // isShown is false when the view or any of its ancestors is hidden, so a row inside a
        // hidden group also reads as "-".
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_first_name, R.id.ev_first_name, R.id.tv_phone, R.id.tv_email, R.id.ev_email, R.id.tv_birthday, R.id.tv_right}) {
            TextView v = screen.findViewById(id);
            s.append(v.isShown() ? v.getText() : "-").append('|');
        }
        return s.toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the three fields directly and taps the right-hand button, which saves while the screen
     * is in edit mode.
     */
    private void save(String first, String last, String email) {
        screen.evFirstName.setText(first);
        screen.evLastName.setText(last);
        screen.evEmail.setText(email);
        click(R.id.tv_right);
    }

    @Test
    public void aWltLinkOpensTheDetailsWhichEditAndSaveTheUser() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
        // The user from the login answer is saved before the screen opens, so its phone, 5550133,
        // appears on it.
        UserManager.getInstance().saveUser(AppTestSupport.fetch(UrlConfig.LOGIN, UserBean.class, "phone", "5550133", "password", "bonus5"));
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(web, "wlt://personalinfo");
        screen = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        // In view mode the first-name text is shown with its edit field hidden, the email edit
        // field shows empty, and the button reads Edit.
        assertEquals("|-|5550133|-|||Edit|", shown());
        click(R.id.tv_right);
        // Edit swaps the first-name text for its field and turns the button to Save.
        assertEquals("-||5550133|-|||Save|", shown());

        click(R.id.tv_birthday_label);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 1 is February; the saved birthday later reads 1991-2-3.
        picker.updateDate(1991, 1, 3);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();

        // refused on the screen, nothing sent; a blank name is the server's to refuse
        save("", "Ray", "bo@example.com");
        save("Bo", "Ray", "bo@example");
        save("Bo", " ", "bo@example.com");
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A count of one shows that the two refusals on the screen raised no toast; the single
        // toast is the server's answer to the blank last name.
        assertEquals("1 Fill in your names, email and birthday", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());

        // The last name is sent with spaces around it, yet the full name reads "Bo Ray".
        save("Bo", " Ray ", "bo.ray@example.com");
        // Saving ends edit mode, which empties the right-hand button.
        AppTestSupport.await(() -> screen.tvRight.getText().length() == 0);
        assertEquals("-|-|5550133|bo.ray@example.com|-|1991-2-3||Bo Ray", shown() + screen.tvFullName.getText());

        // back, by key or arrow, returns to main
        screen.onBackPressed();
        click(R.id.iv_back);
        // One MainActivity start is expected from the key and one from the arrow, named relative
        // to the app package.
        for (int i = 0; i < 2; i++) {
            assertEquals(".module.main.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
        }
    }
}
