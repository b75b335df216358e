/*
 * Tests ResultsActivity and DetailActivity against the LottoServer with the device zone set to
 * UTC. launch builds a LotBean with an id and an optional ad, starts the screen the way the app
 * does, and builds the activity from the captured intent. open also waits for list rows and picker
 * titles. settle advances the main looper by three seconds so smooth scrolls, snaps and delayed
 * posts finish. The tests cover the first screen, changing lottery by title tap, scroll or panel,
 * paging, dropping answers that arrive for a lottery no longer chosen, empty states, and moving
 * between neighbouring draws in the detail screen.
 */
package com.renrorio.uslotto.module.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.net.NetClient;
import com.lib.widgets.recyclerview.LoadMoreAdapter;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.language.bean.AdChildBean;
import com.renrorio.uslotto.module.main.bean.LotBean;
import com.renrorio.uslotto.module.splash.AreaBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import lottoserver.Endpoint;
import lottoserver.LottoServer;
import lottoserver.ServerError;

/**
 * The results list and the draw detail screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsScreensTest {

    /**
     * Read when the instance is built, before setUp changes the default, so tearDown restores the
     * machine's zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** A device in UTC: a draw's evening in the US is the next day here. */
    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static ResultsActivity open(String lottoid, String adUrl) {
        ResultsActivity activity = launch(lottoid, adUrl);
        // The footer alone is one child: a second one is a result or the empty state.
        AppTestSupport.await(() -> activity.rv.getChildCount() > 1 && activity.rvTitle.getChildCount() > 0);
        return activity;
    }

    private static ResultsActivity launch(String lottoid, String adUrl) {
        LotBean lot = new LotBean();
        lot.lottoid = lottoid;
        if (adUrl != null) {
            lot.ads = new AdChildBean();
            // An ad is attached only when a URL is given, always with type "1".
            lot.ads.url = adUrl;
            lot.ads.type = "1";
        }
        ResultsActivity.start(RuntimeEnvironment.getApplication(), lot);
        // The start call uses the application context, so the intent is captured from the
        // application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The text of the picker's child nearest its middle. */
    private static String centredTitle(RecyclerView picker) {
        // Comparing left + right with the width gives twice the distance from the child's centre
        // to the picker's centre. For a 1000-wide picker, a child at 400..600 scores 0 and is
        // taken.
        View best = picker.getChildAt(0);
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (Math.abs(child.getLeft() + child.getRight() - picker.getWidth()) < Math.abs(best.getLeft() + best.getRight() - picker.getWidth())) {
                best = child;
            }
        }
        return ((TextView) best).getText().toString();
    }

    private static void awaitFirstRow(ResultsActivity activity, String name) {
        // The first child can be an empty state or the footer, so tv_name is checked for presence
        // before its text is read.
        AppTestSupport.await(() -> activity.rv.getChildCount() > 0 && activity.rv.getChildAt(0).findViewById(R.id.tv_name) != null
                && name.equals(text(activity.rv.getChildAt(0), R.id.tv_name)));
    }

    @Test
    public void opensOnTheLotteryWithItsResultsBallsAndAd() {
        ResultsActivity activity = open("102", "http://localhost/page/bet");
        // Lets the title picker finish snapping before its centred title is read.
        settle();
        assertEquals("Mega Millions", centredTitle(activity.rvTitle));
        View row = activity.rv.getChildAt(0);
        assertEquals("12/16/2026  Wednesday", text(row, R.id.tv_date));
        assertEquals("$350,000,000", text(row, R.id.tv_jackpot));
        ViewGroup balls = row.findViewById(R.id.flow_balls);
        // Six balls: the first five have white backgrounds and the last has the red one.
        assertEquals(6, balls.getChildCount());
        assertEquals("3", ((TextView) balls.getChildAt(0)).getText().toString());
        assertEquals("5", ((TextView) balls.getChildAt(5)).getText().toString());
        assertEquals(R.drawable.bg_ball_white, shadowOf(balls.getChildAt(4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_ball_red, shadowOf(balls.getChildAt(5).getBackground()).getCreatedFromResId());

        // Play opens the lottery's ad URL as the data of the started intent.
        row.findViewById(R.id.btn_play).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/page/bet", String.valueOf(ad.getData()));
    }

    private static void tapTitle(ResultsActivity activity, String name) {
        // Only titles currently laid out as children can be found and tapped.
        for (int i = 0; i < activity.rvTitle.getChildCount(); i++) {
            if (name.equals(((TextView) activity.rvTitle.getChildAt(i)).getText().toString())) {
                activity.rvTitle.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void pickingATitleOrTappingThePanelLoadsThatLottery() {
        ResultsActivity activity = open("102", null);
        settle();
        tapTitle(activity, "SuperLotto Plus");
        awaitFirstRow(activity, "SuperLotto Plus");
        settle();
        assertEquals("SuperLotto Plus", centredTitle(activity.rvTitle));

        // Scrolling the picker near the first title picks it once the scroll settles and snaps.
        View first = activity.rvTitle.getChildAt(0);
        // Half of left + right - width is the first title's centre offset; it is negative when the
        // title sits left of centre. Scrolling by it plus 3 px leaves the title just past centre,
        // for the snap to finish. Width 1000 with the child at -100..200 gives -450, so the scroll
        // is -447.
        activity.rvTitle.smoothScrollBy((first.getLeft() + first.getRight() - activity.rvTitle.getWidth()) / 2 + 3, 0);
        settle();
        awaitFirstRow(activity, "Powerball");
        assertEquals("Powerball", centredTitle(activity.rvTitle));

        // The lottery panel is shown directly; the row of the current lottery, Powerball, is
        // selected.
        activity.llLotto.setVisibility(View.VISIBLE);
        settle();
        assertTrue(activity.rvLotto.getChildAt(0).isSelected());
        // Tapping a row hides the panel, loads that lottery and moves the title picker and the
        // selection to it.
        activity.rvLotto.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.llLotto.getVisibility());
        awaitFirstRow(activity, "Mega Millions");
        settle();
        assertEquals("Mega Millions", centredTitle(activity.rvTitle));
        activity.llLotto.setVisibility(View.VISIBLE);
        settle();
        assertTrue(activity.rvLotto.getChildAt(1).isSelected());
        assertFalse(activity.rvLotto.getChildAt(0).isSelected());
    }

    @Test
    public void scrollingToTheEndLoadsEachPageOnceThenShowsTheEnd() {
        ResultsActivity activity = open("101", null);
        LoadMoreAdapter adapter = (LoadMoreAdapter) activity.rv.getAdapter();
        // One page of ten results plus the footer.
        assertEquals(10 + 1, adapter.getItemCount());
        activity.rv.scrollBy(0, 100000);
        // A small scroll back and forth at the end repeats the scroll callbacks there; the count
        // below shows that only one page was added.
        activity.rv.scrollBy(0, -10);
        activity.rv.scrollBy(0, 10);
        AppTestSupport.await(() -> adapter.getItemCount() > 11);
        settle();
        assertEquals(20 + 1, adapter.getItemCount());
        activity.rv.scrollBy(0, 100000);
        AppTestSupport.await(() -> adapter.getItemCount() > 21);
        // The third page adds six rows, fewer than ten, which ends the list at 26.
        assertEquals(26 + 1, adapter.getItemCount());
        activity.rv.scrollBy(0, 100000);
        // The footer shows once the end is reached.
        AppTestSupport.await(() -> activity.rv.getChildAt(activity.rv.getChildCount() - 1) instanceof TextView
                && activity.rv.getChildAt(activity.rv.getChildCount() - 1).getVisibility() == View.VISIBLE);
        // A further scroll at the end asks for nothing more: the count stays at 27 and the footer
        // reads "No more".
        activity.rv.scrollBy(0, 100000);
        settle();
        View footer = activity.rv.getChildAt(activity.rv.getChildCount() - 1);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("No more", ((TextView) footer).getText().toString());
        assertEquals(26 + 1, adapter.getItemCount());
    }

    @Test
    public void anAnswerForALotteryNoLongerChosenIsDropped() throws Exception {
        // Florida sells Powerball, Mega Millions and Cash4Life, which has no draws.
        AreaManager.getInstance().setArea(AppTestSupport.fetch(UrlConfig.URL_AREA, AreaBean.class));
        // Chooses the area at index 1, whose lotteries the titles then offer.
        AreaManager.getInstance().selectArea(1);
        // One-element arrays let the handler lambda see values the test replaces later: a fresh
        // latch and the held page number.
        CountDownLatch[] release = {new CountDownLatch(1)};
        String[] heldPage = {"1"};
        AtomicInteger held = new AtomicInteger();
        LottoServer server = LottoServer.start();
        Endpoint[] results = new Endpoint[1];
        // Powerball's held page is answered only once released.
        results[0] = server.add("lotto/results", p -> {
            if ("101".equals(p.get("lottoid")) && heldPage[0].equals(p.get("page"))) {
                held.incrementAndGet();
                try {
                    release[0].await();
                } catch (InterruptedException e) {
                    throw new ServerError(500, "interrupted");
                }
            }
            return results[0].answer(p);
        });
        try {
            ResultsActivity activity = launch("101", null);
            // Waits until Powerball's first page is blocked on the server before switching away.
            AppTestSupport.await(() -> held.get() == 1 && activity.rvTitle.getChildCount() > 0);
            tapTitle(activity, "Mega Millions");
            awaitFirstRow(activity, "Mega Millions");
            release[0].countDown();
            awaitAnswers();
            // Powerball's late first page, released after the switch, did not replace Mega
            // Millions' rows.
            assertEquals("Mega Millions", text(activity.rv.getChildAt(0), R.id.tv_name));

            tapTitle(activity, "Powerball");
            awaitFirstRow(activity, "Powerball");
            // Second phase: hold Powerball's page 2 instead, with a new latch and the counter
            // reset.
            release[0] = new CountDownLatch(1);
            heldPage[0] = "2";
            held.set(0);
            settle();
            activity.rv.scrollBy(0, 100000);
            activity.rv.scrollBy(0, -10);
            activity.rv.scrollBy(0, 10);
            // Scrolling to the end sent the page 2 request, which is now blocked.
            AppTestSupport.await(() -> held.get() == 1);
            settle();
            tapTitle(activity, "Cash4Life");
            AppTestSupport.await(() -> activity.rv.getChildAt(0).findViewById(R.id.tv_empty) != null);
            release[0].countDown();
            awaitAnswers();
            settle();
            // Cash4Life has no draws, so the late Powerball page was not appended: only the empty
            // row and the footer remain.
            assertEquals(2, activity.rv.getAdapter().getItemCount());
            assertEquals("No results yet", text(activity.rv.getChildAt(0), R.id.tv_empty));
        } finally {
            // Released again in finally so a failed test leaves no request thread blocked; the
            // server is then stopped and started again.
            release[0].countDown();
            server.stop();
            AppTestSupport.startServer();
        }
    }

    /** Runs the main looper until every request sent is answered. */
    private static void awaitAnswers() throws ReflectiveOperationException {
        // Reads NetClient's private set of outstanding calls by reflection and waits until it is
        // empty. It locks on the set itself while checking.
        Field field = NetClient.class.getDeclaredField("calls");
        field.setAccessible(true);
        Set<?> calls = (Set<?>) field.get(NetClient.getInstance());
        AppTestSupport.await(() -> {
            synchronized (calls) {
                return calls.isEmpty();
            }
        });
    }

    @Test
    public void aLotteryWithoutResultsShowsTheEmptyState() {
        ResultsActivity activity = open("105", null);
        // Lottery 105 has no results: one empty-state row plus the footer.
        assertEquals(2, activity.rv.getAdapter().getItemCount());
        assertEquals("No results yet", text(activity.rv.getChildAt(0), R.id.tv_empty));

        ResultsActivity unknown = open("999", null);
        // An unknown id gets the server's error as a toast and still shows the empty state.
        AppTestSupport.await(() -> "unknown lottery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No results yet", text(unknown.rv.getChildAt(0), R.id.tv_empty));
    }

    @Test
    public void aDrawOpensItsDetailWhoseLinksLoadTheNeighbours() {
        ResultsActivity results = open("101", "http://localhost/page/bet");
        assertEquals("12/13/2026  Sunday", text(results.rv.getChildAt(1), R.id.tv_date));
        // Tapping the second row (the 12/13 draw) starts DetailActivity.
        results.rv.getChildAt(1).performClick();
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The detail loads asynchronously; more than two children means the head and tiers have
        // arrived.
        AppTestSupport.await(() -> detail.rv.getChildCount() > 2);
        assertEquals("Powerball Results", detail.tvTitle.getText().toString());
        View head = detail.rv.getChildAt(0);
        assertEquals("12/13/2026", text(head, R.id.tv_date));
        assertEquals("$20,000,000", text(head, R.id.tv_jackpot));
        assertEquals("7", ((TextView) ((ViewGroup) head.findViewById(R.id.flow_balls)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.btn_play).getVisibility());
        View tier = detail.rv.getChildAt(1);
        // The first tier shows the match, the prize and the odds with thousands separators.
        assertEquals("5+1", text(tier, R.id.tv_match));
        assertEquals("$20,000,000", text(tier, R.id.tv_prize));
        assertEquals("1 in 292,201,338", text(tier, R.id.tv_odds));
        // Nine prize tiers plus the head row and the navigation row.
        assertEquals(9 + 2, detail.rv.getAdapter().getItemCount());

        // Position 10 is the navigation row, which is last.
        detail.rv.scrollToPosition(10);
        settle();
        View nav = detail.rv.getChildAt(detail.rv.getChildCount() - 1);
        // Next loads the neighbouring draw, recognised by its first ball 6 and the same jackpot.
        nav.findViewById(R.id.tv_next).performClick();
        AppTestSupport.await(() -> "$20,000,000".equals(text(detail.rv.getChildAt(0), R.id.tv_jackpot))
                && "6".equals(((TextView) ((ViewGroup) detail.rv.getChildAt(0).findViewById(R.id.flow_balls)).getChildAt(0)).getText().toString()));
        detail.rv.scrollToPosition(10);
        settle();
        nav = detail.rv.getChildAt(detail.rv.getChildCount() - 1);
        // On that draw the next link is invisible, so there is no further draw in that direction.
        assertEquals(View.INVISIBLE, nav.findViewById(R.id.tv_next).getVisibility());
        // Last goes back to the draw whose first ball is 7, and no toast was raised along the way.
        nav.findViewById(R.id.tv_last).performClick();
        AppTestSupport.await(() -> "7".equals(((TextView) ((ViewGroup) detail.rv.getChildAt(0).findViewById(R.id.flow_balls)).getChildAt(0)).getText().toString()));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
