/*
 * Checks LottoResultCheckDialog against the LottoServer inside Robolectric. setUp pins the default
 * zone to New York and restarts the app and server. It saves the EN language pack, loads the
 * server's lotteries into AreaManager, then shows a fresh dialog over a Host activity. Each test
 * calls open or load, fills the number cells with type, and taps buttons through click, which
 * idles the main looper so posted work has run. Assertions read texts, visibility and the resource
 * ids of background drawables. tearDown puts back the zone saved when the test instance was built.
 */
package com.renrorio.uslotto.module.main.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.base.BaseActivity;
import com.lib.net.NetClient;
import com.lib.widgets.datapicker.StringPicker;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.module.language.bean.PackBean;
import com.renrorio.uslotto.module.main.bean.LotAvalBean;
import com.renrorio.uslotto.module.main.bean.LottoIssueBean;
import com.renrorio.uslotto.module.splash.TranslateBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import lottoserver.Lotteries;
import lottoserver.LottoServer;
import lottoserver.ServerError;

@RunWith(RobolectricTestRunner.class)
public class LottoResultCheckDialogTest {

    /** The screen the dialog opens over: a BaseActivity, as the home list's is. */
    public static class Host extends BaseActivity {
        /**
         * The dialog is what the tests read, so any framework layout gives the activity a window
         * to host it.
         */
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }
    }

    /**
     * Read when JUnit builds the instance, which is before setUp changes the default, so tearDown
     * can restore the machine's own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private LottoResultCheckDialog dialog;

    @Before
    public void setUp() throws Exception {
        // Fixed so that the date strings the tests expect, such as 14/12/2026, do not vary with
        // the zone of the machine running them.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
        // The pack comes from the running server with the given parameter pairs, and its first
        // result is saved under EN before the dialog is built.
        PackBean pack = AppTestSupport.fetch(UrlConfig.URL_LANGUAGE_PACK, PackBean.class, "lang", "EN", "lang_version", "0");
        DatabaseHelper.getInstance().saveLanguagePack("EN", pack.results.get(0));
        List<LotAvalBean> lottos = new ArrayList<>();
        // Each lottery in the server's data is turned back into JSON and parsed as a LotAvalBean,
        // so AreaManager holds the same lotteries the server answers for.
        for (JSONObject lottery : Lotteries.all(LottoServer.start().data)) {
            lottos.add(JSON.parseObject(lottery.toJSONString(), LotAvalBean.class));
        }
        AreaManager.getInstance().setLotAvalList(lottos);
        // setup() takes the host through its full lifecycle before the dialog is built on it;
        // showing it here lets every test look up its views at once.
        dialog = new LottoResultCheckDialog(Robolectric.buildActivity(Host.class).setup().get());
        dialog.show();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Both the number cells and the draw date arrive by asynchronous requests, so the helper waits
     * until at least one cell exists and the date is non-empty.
     */
    private void open(String lottoId) {
        dialog.load(lottoId);
        AppTestSupport.await(() -> inputs().size() > 0 && !text(R.id.tv_date).isEmpty());
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The container holds rows and each row holds cells, so the result is flat in reading order:
     * index i is the i-th number across all rows.
     */
    private List<View> cells(int id) {
        List<View> cells = new ArrayList<>();
        ViewGroup rows = dialog.findViewById(id);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                cells.add(row.getChildAt(j));
            }
        }
        return cells;
    }

    private List<View> inputs() {
        return cells(R.id.ll_user_number);
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (View cell : cells(id)) {
            texts.add(((TextView) cell).getText().toString());
        }
        return texts;
    }

    /**
     * Only the first numbers.length cells are set and the rest keep their text, so type("6", "70")
     * edits cells 0 and 1 alone.
     */
    private void type(String... numbers) {
        for (int i = 0; i < numbers.length; i++) {
            ((EditText) inputs().get(i)).setText(numbers[i]);
        }
    }

    /**
     * Idling after the click runs the toasts and view changes the click posts, before the caller
     * asserts on them.
     */
    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the drawable resource the background was inflated from, or 0 when there is none, so
     * the result can be compared with R.drawable ids.
     */
    private static int background(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The first five inputs normally have the red circle and the rest the white one, while each
     * listed index must show the error circle. For example, assertFlagged(1) over six cells
     * expects cell 1 in error, cells 0 and 2 to 4 red, and cell 5 white.
     */
    private void assertFlagged(Integer... cells) {
        for (int i = 0; i < inputs().size(); i++) {
            int normal = i < 5 ? R.drawable.bg_input_circle_red : R.drawable.bg_input_circle_white;
            boolean flagged = Arrays.asList(cells).contains(i);
            assertEquals("cell " + i, flagged ? R.drawable.bg_error_input_circle : normal, background(inputs().get(i)));
        }
    }

    /**
     * Once the result shows, the input form must be gone: the two containers take turns.
     */
    private void checkAndAwaitResult() {
        click(R.id.btn_check);
        AppTestSupport.await(() -> shown(R.id.cl_result_container));
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_check_container).getVisibility());
    }

    /**
     * Against the draw 6 41 51 56 68 14, the entry 6 41 51 1 2 14 matches three main numbers and
     * the last one, which the server prices at $100.
     */
    @Test
    public void aWinShowsTheDrawTheMatchesAndTheAwardALossTheMissAndResetClears() {
        open("101");
        // A tip text already stored under the key the dialog sends is the one shown.
        String key = "win_tip_" + "$100".hashCode();
        // Stores the text on the server before the check runs, so the dialog's lookup of that key
        // finds it.
        AppTestSupport.fetch(UrlConfig.TRANSLATE, TranslateBean.class, "lang", "EN", "key", key, "text", "Stored: you won $100");
        type("6", "41", "51", "1", "2", "14");
        checkAndAwaitResult();
        // Awaited on its own, because the title can change after the result container has already
        // appeared.
        AppTestSupport.await(() -> text(R.id.tv_reward_title).equals("Stored: you won $100"));
        assertEquals("$100", text(R.id.tv_reward));
        assertTrue(shown(R.id.ll_win_container) && !shown(R.id.tv_result_tip));
        assertEquals(Arrays.asList("6", "41", "51", "56", "68", "14"), texts(R.id.ll_last_result));
        // Each of your numbers is shown with two digits: "6" becomes "06" and "1" becomes "01".
        assertEquals(Arrays.asList("06", "41", "51", "01", "02", "14"), texts(R.id.ll_your_number));
        List<View> mine = cells(R.id.ll_your_number);
        for (int i = 0; i < mine.size(); i++) {
            // Matched main numbers (06, 41, 51) get the white circle and the matched last number
            // (14) the red one. The unmatched 01 and 02 have no background, so they read as 0.
            int marked = i == 5 ? R.drawable.bg_input_circle_red : R.drawable.bg_input_circle_white;
            assertEquals("ball " + i, i == 3 || i == 4 ? 0 : marked, background(mine.get(i)));
        }

        // Reset returns to the input form and leaves every cell empty.
        click(R.id.btn_reset);
        assertTrue(shown(R.id.cl_check_container) && !shown(R.id.cl_result_container));
        for (View input : inputs()) {
            assertEquals("", ((EditText) input).getText().toString());
        }
        // None of 1 to 5 is among the draw's main numbers and the last 1 is not 14, so this entry
        // is a miss.
        type("1", "2", "3", "4", "5", "1");
        checkAndAwaitResult();
        assertTrue(shown(R.id.tv_result_tip) && !shown(R.id.ll_win_container));
        assertEquals("Miss", text(R.id.tv_result_tip));
        assertEquals("Sorry, no win this time", text(R.id.tv_reward_title));
    }

    @Test
    public void anEmptyCellAnOutOfRangeNumberAndADuplicateAreRefusedAndFlagged() {
        open("101");
        // Cell 1 is left empty.
        type("6", "", "51", "1", "2", "14");
        click(R.id.btn_check);
        assertEquals("Please enter all your numbers", ShadowToast.getTextOfLatestToast());
        assertFlagged(1);
        // Editing the flagged cell clears the flag.
        type("6", "70");
        assertFlagged();
        click(R.id.btn_check);
        // 70 is above the top of the range, so cell 1 is flagged again.
        assertEquals("The number is outside the allowed range", ShadowToast.getTextOfLatestToast());
        assertFlagged(1);
        // The range holds both ends: 69 and 26 pass, 0 is out.
        type("6", "69", "51", "1", "2", "0");
        click(R.id.btn_check);
        // Only cell 5, which holds 0, is flagged; 69 in cell 1 passes.
        assertFlagged(5);
        // 51 is in both cell 2 and cell 4, while 26 in the last cell is accepted.
        type("6", "69", "51", "1", "51", "26");
        click(R.id.btn_check);
        assertEquals("Each number can be chosen only once", ShadowToast.getTextOfLatestToast());
        // Both copies of the duplicate are flagged, not only the later one.
        assertFlagged(2, 4);
        // Changing cell 4 to 3 clears the flag on cell 2 as well, even though cell 2 itself was
        // not edited.
        type("6", "69", "51", "1", "3");
        assertFlagged();
    }

    @Test
    public void aFailedDateLoadShowsNoDrawThenATapRetriesAndThePickedDateIsChecked() {
        // With the server stopped the draw-date request fails, and the dialog shows its no-draw
        // text.
        LottoServer.start().stop();
        try {
            dialog.load("101");
            AppTestSupport.await(() -> text(R.id.tv_date).equals("No draws yet"));
        } finally {
            // Restarted in finally, so a failed wait still leaves a running server for the rest of
            // the test and for later tests.
            AppTestSupport.startServer();
        }
        // Tapping the date while no draw is loaded asks again, and this time the server answers
        // with 14/12/2026.
        click(R.id.tv_select);
        AppTestSupport.await(() -> text(R.id.tv_date).equals("14/12/2026"));

        // With dates loaded, the same tap opens the draw-date picker instead.
        click(R.id.tv_select);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DrawDatePickerDialog && picker.isShowing());
        // The wheel is the first child of the picker's content view.
        StringPicker wheel = (StringPicker) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Drag the wheel up by one item (40dp) and let it settle there.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 60, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 60, 0));
        // Lets the wheel finish its scroll at once instead of over later frames.
        wheel.computeScroll();
        // The item one step along the wheel, 12/12/2026, is applied even though the picker is
        // cancelled rather than confirmed.
        picker.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/12/2026", text(R.id.tv_date));

        // This entry equals the 12/12 draw exactly, and the award text comes back without
        // thousands separators.
        type("7", "17", "28", "41", "66", "26");
        checkAndAwaitResult();
        assertEquals(Arrays.asList("7", "17", "28", "41", "66", "26"), texts(R.id.ll_last_result));
        assertEquals("$20000000", text(R.id.tv_reward));
    }

    @Test
    public void cancellingTheDialogDropsItsPendingRequests() {
        // Holds the server's handler for draw dates until the dialog has been cancelled.
        CountDownLatch cancelled = new CountDownLatch(1);
        LottoServer server = LottoServer.start();
        // The draw dates are answered only once the dialog has been cancelled.
        server.add("lotto/issues", p -> {
            try {
                // Blocks the server's request thread, not the test's thread.
                cancelled.await();
            } catch (InterruptedException e) {
                // An interrupted wait turns into a 500 answer.
                throw new ServerError(500, "interrupted");
            }
            return JSON.parseObject("{\"results\":[{\"drawdate\":\"2026-12-14\",\"localdrawdatetime\":\"2026-12-15 03:59:00\"}]}");
        });
        try {
            dialog.load("101");
            // Cancelled while its date request is still unanswered; idling runs the cancel's
            // posted work.
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            cancelled.countDown();
            // An answer asked for after the dialog's has come: the dialog's was dropped.
            AppTestSupport.fetch(UrlConfig.LOTTO_ISSUE_LIST, LottoIssueBean.class, "lottoid", "101");
            shadowOf(Looper.getMainLooper()).idle();
            // The date was never filled, which shows the late answer was not applied to the
            // dialog.
            assertEquals("", text(R.id.tv_date));
        } finally {
            cancelled.countDown();
            server.stop();
            AppTestSupport.startServer();
        }
    }
}
