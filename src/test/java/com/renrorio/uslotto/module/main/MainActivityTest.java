/*
 * Robolectric tests of MainActivity's home list, banner, countdowns, side menu, area switch and
 * back key, run at a height that lets every row be laid out. setUp stores the EN and ES language
 * packs and sets the area and ads fetched from the server. open() then builds the screen and waits
 * until the list's footer row and the banner's first image are present. Rows are found by their
 * lottery name or holder class name, and click() reports what each tap started, so navigation can
 * be asserted as one string. Tests that change the server's answers or the default time zone put
 * them back in a finally block.
 */
package com.renrorio.uslotto.module.main;

import static com.renrorio.uslotto.AppTestSupport.await;
import static com.renrorio.uslotto.AppTestSupport.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lib.widgets.view.CDrawerLayout;
import com.lib.widgets.view.FlowLayout;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.language.bean.AdBean;
import com.renrorio.uslotto.module.language.bean.LanguageBean;
import com.renrorio.uslotto.module.language.bean.PackBean;
import com.renrorio.uslotto.module.result.DetailActivity;
import com.renrorio.uslotto.module.splash.AreaBean;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import lottoserver.Endpoint;
import lottoserver.LottoServer;

/**
 * The main screen against the server stand-in; the screen is tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MainActivityTest {

    private static final String BASE = UrlConfig.BASE_URL;
    /**
     * Kept so tearDown can take the opened screen down; it stays null when a test never calls
     * open().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
        for (String lang : new String[]{"EN", "ES"}) {
            // Asking with an empty version fetches each full pack; the menu test switches to "ES"
            // and needs its texts stored.
            DatabaseHelper.getInstance().saveLanguagePack(lang, fetch(UrlConfig.URL_LANGUAGE_PACK,
                    PackBean.class, "lang", lang, "lang_version", "").results.get(0));
        }
        // The area and the ad config are set before any screen opens, since the home list and its
        // ads are built from them.
        AreaManager.getInstance().setArea(fetch(UrlConfig.URL_AREA, AreaBean.class));
        AreaManager.getInstance().setAd(fetch(UrlConfig.URL_AD, AdBean.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the opened screen through the rest of its lifecycle before the next test
            // restarts the app.
            controller.pause().stop().destroy();
        }
    }

    /** The main screen once its list and the banner's first slide (by Glide, from the server) are shown. */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The list fills asynchronously and the slide image loads separately, so the wait is for
        // the footer row to be attached and the first slide to have a drawable.
        await(() -> names(controller.get()).contains("HomeFooterVH") && slide(controller.get()).getDrawable() != null);
        return controller.get();
    }

    private static ImageView slide(MainActivity activity) {
        // The banner's first child is taken as the slide ImageView.
        return (ImageView) ((Banner) row(activity, "HomeBannerVH")).getChildAt(0);
    }

    /** Each row's lottery name, or its holder's name. */
    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = activity.findViewById(R.id.swipe_target);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View name = rv.getChildAt(i).findViewById(R.id.tv_lot_name);
            // Rows without an R.id.tv_lot_name label, such as the banner or the footer, are named
            // by their holder's class name, e.g. "HomeBannerVH".
            names.add(name != null ? text(name) : rv.getChildViewHolder(rv.getChildAt(i)).getClass().getSimpleName());
        }
        return names;
    }

    private static View row(MainActivity activity, String name) {
        // Indexes in names() match child indexes, so the row is the attached child at that
        // position.
        return ((RecyclerView) activity.findViewById(R.id.swipe_target)).getChildAt(names(activity).indexOf(name));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks and tells what that started: the screen or the action, and its lottery or address. */
    private static String click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the next activity the application started; null means the tap started none, as
        // when it opened a dialog instead.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result is the component's simple class name, or the intent's action when there is no
        // component. A space follows, then the "lottoid" extra, else the "url" extra, else the
        // data URI; e.g. "ResultsActivity 101".
        return i == null ? null : (i.getComponent() != null ? i.getComponent().getShortClassName().replaceAll(".*\\.", "") : i.getAction())
                + " " + (i.hasExtra("lottoid") ? i.getStringExtra("lottoid") : i.hasExtra("url") ? i.getStringExtra("url") : i.getDataString());
    }

    private static int image(View view) {
        // Returns the drawable resource the ImageView's image was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock, so delayed messages such as each second's countdown
        // step run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Seconds of a countdown label, "2d 03:04:05" or "03:04:05". */
    private static long seconds(View label) {
        // Turning "d " into ":" gives four fields when there is a day count, and the second field
        // then counts hours per day. Example: "2d 03:04:05" becomes 2, 3, 4, 5, so t =
        // ((2·24+3)·60+4)·60+5 = 183845; "03:04:05" gives (3·60+4)·60+5 = 11045.
        String[] p = text(label).replace("d ", ":").split(":");
        long t = 0;
        for (int i = 0; i < p.length; i++) {
            t = t * (i == 1 && p.length == 4 ? 24 : 60) + Long.parseLong(p[i]);
        }
        return t;
    }

    @Test
    public void showsTheAreasHomeListLoadedByTheRefreshAndAPullReloadsIt() {
        MainActivity activity = open();
        // The California area lists its three lotteries between the banner and the fixed rows.
        assertEquals("California", text(activity.findViewById(R.id.tv_area)));
        assertEquals(Arrays.asList("HomeBannerVH", "Powerball", "Mega Millions", "SuperLotto Plus", "HomeAdScanVH",
                "HomeAdRegistVH", "HomeFeedBackVH", "HomeFooterVH"), names(activity));
        assertEquals("SuperLotto Plus", AreaManager.getInstance().getLotAvalBean("103").name);

        // Emptying the lottery list lets the pull below prove it reloads: "103" is found again
        // only after the refresh.
        AreaManager.getInstance().setLotAvalList(new ArrayList<>());
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // A press at y 10, a drag to y 400 and a release there, all at x 100, pull the list down
        // far enough to start a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        await(() -> !swipe.isRefreshing());
        assertNotNull(AreaManager.getInstance().getLotAvalBean("103"));

        // Without the server the refresh ends with the error shown.
        LottoServer.start().stop();
        // With the server stopped, the refresh is started directly rather than by a pull.
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecommendedCardShowsItsLotteryTicksAndActs() {
        MainActivity activity = open();
        View card = row(activity, "Powerball"), other = row(activity, "SuperLotto Plus");
        // The Powerball card shows its jackpot and cash option, while the SuperLotto Plus row
        // hides its tip.
        assertEquals("$38,000,000", text(card.findViewById(R.id.tv_lot_jackpot)));
        assertEquals("$17,300,000 Cash option", text(card.findViewById(R.id.tv_lot_tip)));
        assertEquals(View.GONE, other.findViewById(R.id.tv_lot_tip).getVisibility());
        // The next draw date depends on the current day, so only its form is checked.
        assertTrue(text(card.findViewById(R.id.tv_lot_nextdraw_date)).matches("Current estimated jackpot for  \\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Result for  12/15/2026", text(card.findViewById(R.id.tv_lot_latest_result_date)));
        FlowLayout balls = card.findViewById(R.id.flow_layout);
        assertEquals(6, balls.getChildCount());
        // There are six ball views, the first reading "6" and the last "14".
        assertEquals("6 14", text(balls.getChildAt(0)) + " " + text(balls.getChildAt(5)));

        // The countdowns step each second, the result rows' too.
        View time = card.findViewById(R.id.tv_lot_nextdraw_time), otherTime = other.findViewById(R.id.tv_lot_nextdraw_time);
        // The card's remaining time drops by one per second of looper time; the other row is read
        // after the first second, so both are compared over the same two seconds.
        long left = seconds(time);
        idleFor(1000);
        assertEquals(left - 1, seconds(time));
        long otherLeft = seconds(otherTime);
        idleFor(2000);
        assertEquals(left - 3, seconds(time));
        assertEquals(otherLeft - 2, seconds(otherTime));

        // The heart toggles and stays.
        View heart = card.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.lib_ic_heart_normal, image(heart));
        // The tap shows the pressed heart; after the app restarts, lottery "101" is still
        // collected, so the mark was stored.
        click(heart);
        assertEquals(R.drawable.lib_ic_heart_pressed, image(heart));
        AppTestSupport.restartApp();
        assertTrue(AreaManager.getInstance().isCollected("101"));

        // With the area's ads on, the button plays the card's ad (type 1: in the browser).
        View button = card.findViewById(R.id.btn_check_number);
        assertEquals("Play now", text(button));
        assertEquals(Intent.ACTION_VIEW + " " + BASE + "page/promo2", click(button));
        // The card's top area and its ball row both open the results for lottery "101".
        assertEquals("ResultsActivity 101", click(card.findViewById(R.id.top_click_view)));
        assertEquals("ResultsActivity 101", click(balls));
    }

    @Test
    public void aCountdownEndsOnPendingAndARecycledCardChecksItsNewLottery() {
        // Texas: its ads are off, so the cards check numbers. The first card and row are two seconds from their draws.
        AreaManager.getInstance().selectArea(5);
        // LottoServer.start() gives the server whose "home" answer is replaced here.
        LottoServer server = LottoServer.start();
        // home[0] holds the endpoint that add returns. The new handler calls it for the usual
        // answer and edits that answer, and the finally block puts it back. The array lets the
        // lambda use a value assigned after the lambda is made.
        Endpoint[] home = new Endpoint[1];
        // swap is read on every request, so setting it later changes the next refresh's answer.
        boolean[] swap = {false};
        home[0] = server.add("home", p -> {
            JSONObject r = (JSONObject) home[0].answer(p);
            JSONArray cards = r.getJSONArray("recommendedLotto");
            // "2" puts the draw two seconds off for the first recommended card and the first other
            // row.
            cards.getJSONObject(0).put("nextdrawtime", "2");
            r.getJSONArray("otherLotto").getJSONObject(0).put("nextdrawtime", "2");
            if (swap[0]) {
                // Reversing the recommended cards puts another lottery at Powerball's position on
                // the next refresh.
                Collections.reverse(cards);
            }
            return r;
        });
        try {
            MainActivity activity = open();
            int at = names(activity).indexOf("Powerball");
            View time = row(activity, "Powerball").findViewById(R.id.tv_lot_nextdraw_time);
            View otherTime = row(activity, "Lotto Texas").findViewById(R.id.tv_lot_nextdraw_time);
            idleFor(2000);
            // After two seconds the countdown reads zero; one second later it shows "Pending", in
            // the card and in the row alike.
            assertEquals("00:00:00", text(time));
            idleFor(1000);
            assertEquals("Pending", text(time));
            assertEquals("Pending", text(otherTime));

            // On a card with ads off, the button opens a dialog whose date is filled in once its
            // data arrives.
            click(row(activity, "Powerball").findViewById(R.id.btn_check_number));
            TextView date = ShadowDialog.getLatestDialog().findViewById(R.id.tv_date);
            await(() -> date.length() > 0);
            String powerball = date.getText().toString();
            ShadowDialog.getLatestDialog().dismiss();
            swap[0] = true;
            SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
            swipe.setRefreshing(true);
            // Mega Millions now sits at the index Powerball had, in a reused holder; its dialog
            // date differing shows the button checks the lottery now bound.
            await(() -> names(activity).indexOf("Mega Millions") == at);
            click(row(activity, "Mega Millions").findViewById(R.id.btn_check_number));
            TextView megaDate = ShadowDialog.getLatestDialog().findViewById(R.id.tv_date);
            await(() -> megaDate.length() > 0);
            assertNotEquals(powerball, megaDate.getText().toString());
        } finally {
            // Puts the original handler back even when an assertion fails.
            server.add("home", home[0]);
        }
    }

    @Test
    public void westOfUtcACardsResultDateIsItsDrawsDateAsTheDetailShowsIt() {
        TimeZone zone = TimeZone.getDefault();
        // In a zone west of UTC, the card's result date is 12/14/2026, not the 12/15/2026 seen in
        // the card test, and it must agree with the first row of the detail screen.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            MainActivity activity = open();
            String card = text(row(activity, "Powerball").findViewById(R.id.tv_lot_latest_result_date));
            // Starts DetailActivity for Powerball's draw, then builds it from the intent that
            // start produced.
            DetailActivity.start(activity, "101", "1010026", "Powerball", null, null);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            RecyclerView detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get().findViewById(R.id.rv);
            await(() -> detail.getChildCount() > 0);
            assertEquals("Result for  12/14/2026", card);
            assertEquals("12/14/2026", text(detail.getChildAt(0).findViewById(R.id.tv_date)));
        } finally {
            // Restores the default zone so later tests keep the zone they expect.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theOtherRowsOpenTheirPages() {
        MainActivity activity = open();
        // A tap on a slide opens its link, in the browser for type 1.
        assertEquals(Intent.ACTION_VIEW + " " + BASE + "page/promo1", click(slide(activity)));

        View other = row(activity, "SuperLotto Plus");
        assertEquals("Past drawings", text(other.findViewById(R.id.tv_past_draw)));
        // The "Past drawings" label opens the results for lottery "103".
        assertEquals("ResultsActivity 103", click(other.findViewById(R.id.tv_past_draw)));
        assertEquals("TakePhotoActivity 6", click(row(activity, "HomeAdScanVH").findViewById(R.id.btnTry)));
        View regist = row(activity, "HomeAdRegistVH").findViewById(R.id.ivRegist);
        // Without a saved user, the register image starts LoginActivity with no extra or data,
        // hence "null".
        assertEquals("LoginActivity null", click(regist));
        UserBean user = new UserBean();
        user.uc_token = "t";
        UserManager.getInstance().saveUser(user);
        // Once a user with a uc_token is saved, the same image opens the register page in
        // ActiveWebActivity.
        assertEquals("ActiveWebActivity " + UrlConfig.REGIST_URL, click(regist));
        View feedback = row(activity, "HomeFeedBackVH");
        assertEquals("Feedback", text(feedback.findViewById(R.id.tvTitle)));
        // The feedback row starts an ACTION_SENDTO mail intent.
        assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@uslotto.example", click(feedback));

        View footer = row(activity, "HomeFooterVH");
        assertEquals("You must be 18 or older to play", text(footer.findViewById(R.id.tvHomeFootTip3)));
        assertEquals(R.drawable.logo, image(footer.findViewById(R.id.ivLogo)));
        TextView terms = footer.findViewById(R.id.tvHomeFootTip5);
        assertEquals("Terms & Conditions and Privacy Policy", text(terms));
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(terms);
        assertEquals("Privacy Policy", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void theMenuSlidesInAndItsEntriesOpenTheirPages() {
        MainActivity activity = open();
        click(activity.findViewById(R.id.iv_menu));
        CDrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens by animation, so the loop advances time 50 ms at a time and calls
        // computeScroll to step it, for at most 40 steps (two seconds).
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            idleFor(50);
            drawer.computeScroll();
        }
        View content = activity.findViewById(R.id.fl_container);
        // While the drawer is open, the content is scaled to 0.8 and shifted right.
        assertEquals(0.8f, content.getScaleX(), 0.01f);
        assertTrue(content.getX() > 0);

        // Entries in opened match ids in the same order; each is what a tap on that menu entry
        // starts.
        String[] opened = {"ActiveWebActivity " + BASE + "page/bet-ca", "LanguageActivity null",
                "ActiveWebActivity " + activity.getString(R.string.feedback_url), "ActiveWebActivity " + BASE + "page/faq",
                "ActiveWebActivity http://www.baidu.com", Intent.ACTION_VIEW + " market://details?id=com.renrorio.uslotto", "TestWebActivity "};
        int[] ids = {R.id.tv_lotto_bet, R.id.tv_language, R.id.tv_feedback, R.id.tv_faq, R.id.tv_about, R.id.tv_play_responsibiliy, R.id.tv_test};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(opened[i], click(activity.findViewById(ids[i])));
        }

        LanguageBean es = new LanguageBean();
        es.locale = "ES";
        // Switching to "ES" relabels the menu entry with the Spanish pack's "language" text, which
        // differs from "Language".
        LanguageManager.getInstance().setLanguage(es);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LanguageManager.getInstance().getText("language"), text(activity.findViewById(R.id.tv_language)));
        assertFalse("Language".equals(text(activity.findViewById(R.id.tv_language))));
    }

    @Test
    public void theAreaListChangesTheAreaAndTheListAndAdsFollow() {
        MainActivity activity = open();
        // Tapping the area name starts AreaSwitchActivity, which is built here separately.
        assertEquals("AreaSwitchActivity null", click(activity.findViewById(R.id.tv_area)));
        AreaSwitchActivity areas = Robolectric.buildActivity(AreaSwitchActivity.class).setup().get();
        RecyclerView rv = areas.findViewById(R.id.rv);
        assertEquals(6, rv.getChildCount());
        assertEquals("Texas", text(rv.getChildAt(5)));
        // Picking Texas closes the list, and the home list reloads with Texas lotteries.
        click(rv.getChildAt(5));
        assertTrue(areas.isFinishing());
        await(() -> names(activity).contains("Lotto Texas"));
        assertEquals("Texas", text(activity.findViewById(R.id.tv_area)));
        // The area's own ads follow at once: its one slide, its ads off (the card checks numbers), its bet link.
        assertEquals("ActiveWebActivity " + BASE + "page/promo2", click(slide(activity)));
        View button = row(activity, "Powerball").findViewById(R.id.btn_check_number);
        assertEquals("Check my numbers", text(button));
        // With Texas's ads off, the button starts no activity; it shows a dialog instead.
        assertNull(click(button));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ActiveWebActivity " + BASE + "page/bet", click(activity.findViewById(R.id.tv_lotto_bet)));

        // Closing changes nothing.
        AreaSwitchActivity closed = Robolectric.buildActivity(AreaSwitchActivity.class).setup().get();
        // The close view starts nothing, and the jid stays at the value the Texas choice left.
        assertNull(click(closed.findViewById(R.id.iv_close)));
        assertTrue(closed.isFinishing());
        assertEquals("44", AreaManager.getInstance().getJid());
    }

    @Test
    public void backOnceShowsTheHintAndTwiceWithinTwoSecondsEndsTheApp() throws InterruptedException {
        MainActivity activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is handled and shows the hint without finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // The app reads the wall clock.
        Thread.sleep(2100);
        // Sleeping just over two seconds makes this press count as a first again, so it shows the
        // hint once more; the next press falls within two seconds and finishes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
