package com.renrorio.uslotto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrorio.uslotto.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
    }

    @Test
    public void aSavedUserOutlivesARestartAndListenersHearOfUpdates() {
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("$", UserManager.getInstance().getCurrencySymbol());
        UserBean user = new UserBean();
        user.uid = "7";
        user.uc_token = "token-7";
        user.currency = "EUR";
        UserManager.getInstance().saveUser(user);

        AppTestSupport.restartApp();
        UserManager manager = UserManager.getInstance();
        assertTrue(manager.isLogin());
        assertEquals("7", manager.getUid());
        assertEquals("token-7", manager.getUcToken());
        assertEquals("€", manager.getCurrencySymbol());

        int[] heard = {0};
        UserManager.Listener listener = () -> heard[0]++;
        manager.addListener(listener);
        UserBean updated = manager.getUser();
        updated.firstname = "Ann";
        manager.updateUser(updated);
        manager.removeListener(listener);
        manager.updateUser(updated);
        assertEquals(1, heard[0]);
        AppTestSupport.restartApp();
        assertEquals("Ann", UserManager.getInstance().getUser().firstname);
    }
}
