package com.renrorio.uslotto.module.personalinfo;

import static org.junit.Assert.assertEquals;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoPresenterTest {

    private final List<String> heard = new ArrayList<>();
    private final PersonalInfoPresenter presenter = new PersonalInfoPresenter(new PersonalInfoCallback() {
        @Override
        public void showUserInfo(UserBean user) {
        }

        @Override
        public void onSubmit(PersonalInfoBean info) {
            heard.add(info.firstname + " " + info.lastname + " " + info.email + " " + info.birthday);
        }
    });

    private String send(String email, String firstname, String lastname) {
        ShadowToast.reset();
        int before = heard.size();
        presenter.updateUserInfo(email, firstname, lastname, "1991-2-3");
        AppTestSupport.await(() -> heard.size() > before || ShadowToast.getTextOfLatestToast() != null);
        return heard.size() > before ? heard.get(before) : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theServerStoresFilledDetailsOfTheLoggedInUserOnly() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
        UserManager.getInstance().saveUser(AppTestSupport.fetch(UrlConfig.LOGIN, UserBean.class,
                "phone", "5550133", "password", "bonus5"));
        assertEquals("Fill in your names, email and birthday", send("bo@example.com", "Bo", "  "));
        assertEquals("Not an email address: bo@example", send("bo@example", "Bo", "Ray"));
        assertEquals("Bo Ray bo.ray@example.com 1991-2-3", send("bo.ray@example.com", "Bo", " Ray "));
        UserBean stored = AppTestSupport.fetch(UrlConfig.USER_INFO, UserBean.class);
        assertEquals("Bo Ray bo.ray@example.com 1991-2-3",
                stored.firstname + " " + stored.lastname + " " + stored.email + " " + stored.birthday);

        UserManager.getInstance().saveUser(null);
        assertEquals("Please log in again", send("bo@example.com", "Bo", "Ray"));
        assertEquals(1, heard.size());
    }
}
