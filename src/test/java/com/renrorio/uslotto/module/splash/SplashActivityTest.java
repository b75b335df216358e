/*
 * Robolectric tests of the splash screen run against the local test server that setUp starts after
 * resetting the app. Each test builds SplashActivity and reads the screen it started through
 * next(). The cases are a tap on the ad and a countdown to main, leaving the screen while it
 * loads, and the first start. On the first start the location chooser asks for GPS permission and
 * a location, takes a manual area, opens main, and a later start goes straight to main.
 */
package com.renrorio.uslotto.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.main.AreaSwitchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import common.base.utils.PrefsUtils;
import lottoserver.LottoServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The intent last read by next(); the first-start test builds the chooser and the area list
     * from it, so they get the same extras the app sent.
     */
    private Intent started;

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    /**
     * setup() runs create, start and resume; await then blocks until the skip view is shown, so
     * the callers act only once the screen has reached that state.
     */
    private static ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.await(() -> c.get().findViewById(R.id.ll_skip).isShown());
        return c;
    }

    /** The screen started last: its class name or action, and its url. */
    private String next() {
        // Runs the main looper's pending messages first, so a startActivity the screen posted has
        // happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Example: an explicit intent for ...webview.ActiveWebActivity with a url extra gives
        // "ActiveWebActivity <url>", because the regex drops everything up to the last dot; an
        // implicit one gives its action; no intent gives null.
        return i == null ? null : (i.getComponent() == null ? i.getAction() : i.getComponent().getClassName().replaceAll(".*\\.", ""))
                + (i.hasExtra("url") ? " " + i.getStringExtra("url") : "");
    }

    private static void tick(int seconds) {
        // idleFor moves Robolectric's main-looper clock ahead, so delayed messages due within
        // those seconds run, one countdown step per second here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void coldStartLoadsShowsTheAdThenCountsDownToMain() {
        // With this flag set the splash ends at MainActivity; the first-start test, which leaves
        // it unset, is sent to LocationTypeChooseActivity instead.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "sp_has_location_setting", true);
        // Loads the ad from the test server and stores it, so the splash has an ad image to tap.
        AreaManager.getInstance().setAd(AppTestSupport.fetch(UrlConfig.URL_AD, AdBean.class));
        ActivityController<SplashActivity> c = splash();
        // Shows that by the time skip appears the splash has loaded the texts, the area and a
        // language config that contains EN.
        assertEquals("Results California true", LanguageManager.getInstance().getText("results") + " " + AreaManager.getInstance().getAreaName()
                + " " + DatabaseHelper.getInstance().getConfig("language_config").contains("\"EN\""));
        c.get().findViewById(R.id.iv_splash_ad).performClick();
        assertEquals("ActiveWebActivity " + UrlConfig.BASE_URL + "page/promo1", next());

        // 4s to 0s, a second each; paused, the count waits
        TextView second = c.get().findViewById(R.id.tv_second);
        // While paused for three seconds the label stays at 4s, which is why "4s" leads the
        // expected string; after resume each second lowers it by one.
        c.pause();
        tick(3);
        StringBuilder seen = new StringBuilder(second.getText());
        c.resume();
        for (int i = 0; i < 4; i++) {
            tick(1);
            seen.append(' ').append(second.getText());
        }
        // At 0s nothing has been started yet (null); MainActivity only starts one second later.
        assertEquals("4s 3s 2s 1s 0s null", seen + " " + next());
        tick(1);
        assertEquals("MainActivity", next());
    }

    @Test
    public void leavingTheSplashWhileItLoadsDropsItsAnswers() throws InterruptedException {
        // create() only, without start or resume, so the back press and destroy come while the
        // splash's requests are still out.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create();
        c.get().onBackPressed();
        c.destroy();
        // Long enough for the whole chain of answers: none reaches the gone screen.
        for (int i = 0; i < 100; i++) {
            // The real sleep lets server answers from other threads arrive, and idle() runs
            // whatever they posted; 100 rounds of 20 ms make two seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(next());
    }

    @Test
    public void firstStartAsksForTheLocationOnce() {
        // No location flag is set here, so skip leads to the chooser.
        splash().get().findViewById(R.id.ll_skip).performClick();
        assertEquals("LocationTypeChooseActivity", next());
        ActivityController<LocationTypeChooseActivity> c = Robolectric.buildActivity(LocationTypeChooseActivity.class, started).setup();
        LocationTypeChooseActivity choice = c.get();
        ShadowActivity shadow = shadowOf(choice);

        // GPS: the permission, then the fix
        choice.findViewById(R.id.btn_gps).performClick();
        // Robolectric records the permission request as a started intent with this action; the
        // chooser asked with request code 1001.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS 1001", next() + " " + shadow.getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Two zeros are PERMISSION_GRANTED for each of the two permissions the chooser requested.
        choice.onRequestPermissionsResult(1001, shadow.getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        Location fix = new Location("gps");
        fix.setLatitude(40.7);
        // The shadow LocationManager hands this location to the listeners the chooser registered;
        // the longitude was never set, so it logs 0.0.
        shadowOf(choice.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("get latitude:40.7,longitude:0.0", ShadowLog.getLogsForTag("LocationTypeChooseActivity").get(0).msg);

        // manual: the area list answers the choice, which opens main
        choice.findViewById(R.id.btn_manua).performClick();
        assertEquals("AreaSwitchActivity", next());
        Intent areas = started;
        AreaSwitchActivity list = Robolectric.buildActivity(AreaSwitchActivity.class, areas).setup().get();
        ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(5).performClick();
        assertEquals("Texas null", AreaManager.getInstance().getAreaName() + " " + next());
        // Returns the list's result code to the chooser as the answer to the intent it started;
        // the chooser then opens main and finishes.
        shadow.receiveResult(areas, shadowOf(list).getResultCode(), null);
        assertEquals("MainActivity true", next() + " " + choice.isFinishing());
        c.pause().stop().destroy();

        // the next start goes to main, without the server too
        AppTestSupport.restartApp();
        // Starting and stopping leaves the server down for this splash; finally brings it back
        // even if the splash throws.
        LottoServer.start().stop();
        try {
            splash().get().findViewById(R.id.ll_skip).performClick();
        } finally {
            LottoServer.start();
        }
        // Main is reached with the server down, so the choice made above outlived restartApp.
        assertEquals("MainActivity", next());
    }
}
