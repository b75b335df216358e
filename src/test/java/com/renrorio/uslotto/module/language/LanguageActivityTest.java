/*
 * Robolectric tests of LanguageActivity. Each test saves a language list under the
 * "language_config" key, opens the screen, and taps rows and the save or back views. It then
 * checks which row holder marks the current language, which flag drawables are shown, what
 * LanguageManager and DatabaseHelper hold afterwards, and whether the screen finishes. Every
 * helper that clicks idles the main looper afterwards, so posted rebinding and dialog work has run
 * before the next assertion. Work that outlives the screen is waited for with
 * AppTestSupport.await, or with drainPool when the expected result is that nothing changes.
 */
package com.renrorio.uslotto.module.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.ThreadPoolManager;
import com.renrorio.uslotto.module.main.MainActivity;
import com.renrorio.uslotto.module.language.bean.EntryBean;
import com.renrorio.uslotto.module.language.bean.LanguageListBean;
import com.renrorio.uslotto.module.language.bean.PackBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Before
    public void setUp() {
        // Runs before every test; the later checks that the language is still "EN" rely on "EN"
        // being the current language after this setup.
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    private static void storeServerLanguages() {
        // Only the list's results array is saved, as JSON text, under the same key that other
        // tests fill by hand with "[]", "" or a hand-written array.
        LanguageListBean list = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_LIST, LanguageListBean.class);
        DatabaseHelper.getInstance().saveConfig("language_config", JSON.toJSONString(list.results));
    }

    private static LanguageActivity open() {
        // setup() creates, starts and resumes the activity; idling the looper then lets the
        // RecyclerView lay out its rows so row() can find them among the attached children.
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only attached children are searched, by the exact text of their R.id.tv label, so a row that
     * is not laid out counts as missing. The holder is returned so tests can check whether it is a
     * VHSelect (marked) or a VHNormal.
     */
    private static RecyclerView.ViewHolder row(LanguageActivity activity, String name) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv)).getText().toString())) {
                return holder;
            }
        }
        // Fails the test with the row's name rather than returning null.
        throw new AssertionError("no row " + name);
    }

    private static void tap(LanguageActivity activity, String name) {
        row(activity, name).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(LanguageActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int flag(RecyclerView.ViewHolder holder) {
        View iv = holder.itemView.findViewById(R.id.iv);
        // Yields 0 for a row whose flag view is GONE, otherwise the drawable resource its image
        // was built from; for example the "한국어" row gives 0, while "English" gives
        // R.drawable.icon_flag_en.
        return iv.getVisibility() == View.GONE ? 0
                : shadowOf(((android.widget.ImageView) iv).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the pool's earlier tasks are done: both of its threads run these two together. */
    private static void drainPool() throws InterruptedException {
        // The started latch makes each task wait until the other is running, so one thread cannot
        // run both in turn; both tasks can only be running once everything queued before them has
        // been taken up.
        CountDownLatch started = new CountDownLatch(2);
        CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            ThreadPoolManager.getInstance().execute(() -> {
                started.countDown();
                try {
                    started.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and still counts down done, so the outer wait is
                    // not left hanging.
                    Thread.currentThread().interrupt();
                }
                done.countDown();
            });
        }
        // Fails after ten seconds instead of blocking the test forever.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void listsTheStoredLanguagesWithFlagsAndMarksTheCurrentOne() {
        // With "EN" current, the English row is the one built as a VHSelect; every other row,
        // including a listed language with no flag drawable, is a VHNormal.
        storeServerLanguages();
        LanguageActivity activity = open();

        // The stored list has five entries, and all of them are attached at once.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv)).getChildCount());
        assertTrue(row(activity, "English") instanceof VHSelect);
        assertTrue(row(activity, "Español") instanceof VHNormal);
        assertEquals(R.drawable.icon_flag_en, flag(row(activity, "English")));
        assertEquals(R.drawable.icon_flag_es, flag(row(activity, "Español")));
        assertEquals(R.drawable.icon_flag_de, flag(row(activity, "Deutsch")));
        assertEquals(0, flag(row(activity, "한국어")));

        // A tap moves the mark.
        tap(activity, "Deutsch");
        // The tap rebinds the rows: Deutsch's holder becomes a VHSelect and English's a VHNormal,
        // and the flag stays on the newly marked row.
        assertTrue(row(activity, "Deutsch") instanceof VHSelect);
        assertTrue(row(activity, "English") instanceof VHNormal);
        assertEquals(R.drawable.icon_flag_de, flag(row(activity, "Deutsch")));
    }

    /** The label of the first result row on the main screen, or null. */
    private static String pastDrawings(RecyclerView home) {
        for (int i = 0; i < home.getChildCount(); i++) {
            TextView label = home.getChildAt(i).findViewById(R.id.tv_past_draw);
            if (label != null) {
                return label.getText().toString();
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void savingAnotherLanguageStoresItsPackSwitchesReloadsTheAreasAndCloses() {
        storeServerLanguages();
        // Asking with version "0.0.0" gets the Spanish pack entry; the saved language's version
        // and texts must later match it.
        EntryBean es = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_PACK, PackBean.class,
                "lang", "ES", "lang_version", "0.0.0").results.get(0);
        // The main screen behind it, with its result rows.
        RecyclerView home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.swipe_target);
        // Waits until the main list shows a result row, so the last check covers rows that were
        // bound in the old language and then reused.
        AppTestSupport.await(() -> pastDrawings(home) != null);
        LanguageActivity activity = open();
        // Before the Spanish pack is stored, the title text is empty; after the save it reads the
        // pack's "language" entry.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        tap(activity, "Español");
        // Saving with another row marked starts the switch. The closing, the stored pack version
        // and the reloaded continents each arrive asynchronously, so each is awaited on its own.
        click(activity, R.id.tv_right);
        AppTestSupport.await(() -> activity.isFinishing());
        AppTestSupport.await(() -> es.version.equals(DatabaseHelper.getInstance().getLanguageVersion("ES")));
        AppTestSupport.await(() -> !AreaManager.getInstance().getContinentsLiveData().getValue().isEmpty());
        // Once the continents have reloaded, an area name is set again.
        assertFalse(AreaManager.getInstance().getAreaName().isEmpty());
        assertEquals("ES", LanguageManager.getInstance().getLanguage());

        // The texts shown are now Spanish, and the mark is on Spanish.
        LanguageActivity again = open();
        assertEquals(es.languages.get("language"), ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(es.languages.get("save"), ((TextView) again.findViewById(R.id.tv_right)).getText().toString());
        assertTrue(row(again, "Español") instanceof VHSelect);
        // The main screen's list reloads, and its reused result rows carry the new language's texts.
        AppTestSupport.await(() -> es.languages.get("past_drawings").equals(pastDrawings(home)));
    }

    @Test
    public void thePackIsAskedForByItsStoredVersionSoAnUpToDatePackIsKept() throws InterruptedException {
        storeServerLanguages();
        // A French pack stored by hand with version "1.0.0" and a single text; after the save it
        // must still be the one in use.
        EntryBean mine = new EntryBean();
        mine.version = "1.0.0";
        mine.languages = Collections.singletonMap("save", "mine");
        DatabaseHelper.getInstance().saveLanguagePack("FR", mine);
        LanguageActivity activity = open();

        tap(activity, "Français");
        click(activity, R.id.tv_right);
        AppTestSupport.await(() -> activity.isFinishing());
        // The screen closes before any background write of the pack would finish, so the pool is
        // drained before checking that the stored version and text were left as they were.
        drainPool();
        assertEquals("FR", LanguageManager.getInstance().getLanguage());
        // "mine" can only come from the hand-stored pack, so the server's pack did not replace it.
        assertEquals("mine", LanguageManager.getInstance().getText("save"));
        assertEquals("1.0.0", DatabaseHelper.getInstance().getLanguageVersion("FR"));
    }

    @Test
    public void saveWithNothingToSelectAndBackCloseAndAnEmptyListShowsNothing() {
        // An empty JSON array gives an adapter with no items, and save with nothing marked just
        // closes the screen.
        DatabaseHelper.getInstance().saveConfig("language_config", "[]");
        LanguageActivity empty = open();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv)).getAdapter().getItemCount());
        click(empty, R.id.tv_right);
        assertTrue(empty.isFinishing());

        // Nothing stored at all: the same.
        DatabaseHelper.getInstance().saveConfig("language_config", "");
        LanguageActivity none = open();
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rv)).getAdapter().getItemCount());

        storeServerLanguages();
        LanguageActivity listed = open();
        // Back closes the listed screen without saving, so the language stays "EN".
        click(listed, R.id.img_back);
        assertTrue(listed.isFinishing());
        assertEquals("EN", LanguageManager.getInstance().getLanguage());
    }

    @Test
    public void aLanguageTheServerLacksOrWithoutLocaleKeepsTheScreenAndTheLanguage() {
        // Two entries: one whose locale the server has no pack for, and one with an empty locale;
        // neither is the current "EN".
        DatabaseHelper.getInstance().saveConfig("language_config",
                "[{\"name\":\"Nowhere\",\"locale\":\"XX\"},{\"name\":\"Blank\",\"locale\":\"\"}]");
        // The current language is not listed: nothing is marked, and save just closes.
        LanguageActivity unmarked = open();
        assertTrue(row(unmarked, "Nowhere") instanceof VHNormal);
        assertTrue(row(unmarked, "Blank") instanceof VHNormal);
        click(unmarked, R.id.tv_right);
        assertTrue(unmarked.isFinishing());

        LanguageActivity activity = open();
        // With the blank locale marked, save does nothing: no dialog shows and the screen stays
        // open.
        tap(activity, "Blank");
        click(activity, R.id.tv_right);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        tap(activity, "Nowhere");
        click(activity, R.id.tv_right);
        // The unknown locale shows a dialog while it is asked for. Once the dialog is dismissed,
        // the screen is still open, the language is still "EN" and no version was stored for "XX".
        AppTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("EN", LanguageManager.getInstance().getLanguage());
        assertNull(DatabaseHelper.getInstance().getLanguageVersion("XX"));
    }
}
