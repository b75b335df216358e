/*
 * Robolectric tests of the app's web pages against the test server. Each test opens a page
 * activity with url and title extras and gets at its WebView through the Robolectric shadow. The
 * tests call the chrome client, the view client, the JavaScript bridge and the file chooser by
 * hand, as a browser or a page script would. They check the title, progress and back/close
 * buttons, the app-info JSON and its log, the wlt actions, the chosen files, and the test page's
 * remembered address.
 */
package com.renrorio.uslotto.webview.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.webview.ActiveWebActivity;
import com.renrorio.uslotto.webview.TestWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import common.base.utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final String PAGE = UrlConfig.BASE_URL + "page/faq";
    /**
     * A second page, pushed as a later history entry or loaded over PAGE, so the tests can see
     * which of the two the view ends on.
     */
    private static final String OTHER = UrlConfig.BASE_URL + "page/terms";

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    /**
     * setup() runs the whole start-up lifecycle, so the page has loaded its url before the test
     * acts; every page gets the title "FAQ".
     */
    private static <T extends BaseWebViewActivity> T open(Class<T> type, String url) {
        return Robolectric.buildActivity(type, new Intent().putExtra("url", url).putExtra("title", "FAQ")).setup().get();
    }

    private static CustomWebView.JsBridge js(BaseWebViewActivity page) {
        // Gets the object the page registered under JS_NAME, so tests call its methods the way the
        // page's script would.
        return (CustomWebView.JsBridge) shadowOf(page.webView).getJavascriptInterface(CustomWebView.JS_NAME);
    }

    private static String nextStarted(Activity activity, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getShortClassName gives the name relative to the app package, such as
        // ".webview.ActiveWebActivity"; with nothing started this returns null.
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra(extra);
    }

    @Test
    public void aPageShowsItsTitleAndAddressAndItsButtonsClose() {
        ActiveWebActivity page = open(ActiveWebActivity.class, PAGE);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("FAQ", page.tvTitle.getText().toString());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // A progress of 40 shows on the bar, and 100 hides it.
        web.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(40, page.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        web.getWebChromeClient().onReceivedTitle(page.webView, "Results FAQ");
        assertEquals("Results FAQ", page.tvTitle.getText().toString());

        // With no history the back view shows and close hides; once two entries are pushed and
        // OTHER finishes, the two swap.
        web.getWebViewClient().onPageFinished(page.webView, PAGE);
        assertEquals(View.VISIBLE, page.ivBack.getVisibility());
        assertEquals(View.GONE, page.ivClose.getVisibility());
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory(OTHER);
        web.getWebViewClient().onPageFinished(page.webView, OTHER);
        assertEquals(View.GONE, page.ivBack.getVisibility());
        assertEquals(View.VISIBLE, page.ivClose.getVisibility());
        page.ivClose.performClick();
        assertTrue(page.isFinishing());

        ActiveWebActivity second = open(ActiveWebActivity.class, PAGE);
        // On a fresh page with no history, both the back view and the back key finish the
        // activity, and onKeyDown reports the key as handled.
        second.ivBack.performClick();
        assertTrue(second.isFinishing());
        ActiveWebActivity third = open(ActiveWebActivity.class, PAGE);
        assertTrue(third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(third.isFinishing());
    }

    @Test
    public void thePageGetsTheAppInfoAndTheLogLineHasNoToken() {
        UserBean user = new UserBean();
        user.uid = "1001";
        user.uc_token = "secret-token";
        // Saved before the page opens, so getAppInfo has a uid and token to report.
        UserManager.getInstance().saveUser(user);
        ActiveWebActivity page = open(ActiveWebActivity.class, PAGE);
        // Cleared so that only lines from the two getAppInfo calls below are counted.
        ShadowLog.clear();
        JSONObject info = JSON.parseObject(js(page).getAppInfo());
        assertEquals("android", info.getString("platform"));
        assertEquals("1.0.0", info.getString("version"));
        assertEquals("10006", info.getString("channleID"));
        assertEquals("secret-token", info.getString("uc_token"));
        assertEquals("1001", info.getString("uid"));
        assertEquals("EN", info.getString("language"));
        // 36 characters is the hyphenated UUID form, and the second call returns the same value.
        assertEquals(36, info.getString("uuid").length());
        assertEquals(info.getString("uuid"), JSON.parseObject(js(page).getAppInfo()).getString("uuid"));
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActiveWebActivity")) {
            if (item.type == Log.ERROR && item.msg.contains("getAppInfo")) lines.add(item.msg);
        }
        // Each getAppInfo call writes one error-level line under this tag; it carries the uid but
        // not the token.
        assertEquals(2, lines.size());
        for (String line : lines) {
            assertTrue(line.contains("\"uid\":\"1001\""));
            assertFalse(line.contains("secret-token"));
        }
    }

    @Test
    public void wltActionsRefreshTheUserOrGoThroughTheRouter() {
        // Logs in at the test server to get a real uid and token; the stale user copies only those
        // two, so a refresh must fill in the rest, such as the first name "Ann".
        UserBean login = AppTestSupport.fetch(UrlConfig.LOGIN, UserBean.class, "phone", "5550100", "password", "lucky7");
        UserBean stale = new UserBean();
        stale.uid = login.uid;
        stale.uc_token = login.uc_token;
        UserManager.getInstance().saveUser(stale);
        ActiveWebActivity page = open(ActiveWebActivity.class, PAGE);
        // Moves the view off PAGE, so the check after the refresh shows that the view went back to
        // PAGE.
        page.webView.loadUrl(OTHER);

        js(page).action("{\"func\":\"wlt\",\"url\":\"wlt://refreshuserinfo\"}");
        // The refresh completes asynchronously, so the test waits for the first name to arrive;
        // the token stays the login's.
        AppTestSupport.await(() -> "Ann".equals(UserManager.getInstance().getUser().firstname));
        assertEquals(login.uc_token, UserManager.getInstance().getUcToken());
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());

        // Of these four, login starts LoginActivity and a plain URL starts a new ActiveWebActivity
        // with it; the unknown wlt screen and the action without func start nothing.
        js(page).action("{\"func\":\"wlt\",\"url\":\"wlt://login\"}");
        js(page).action("{\"func\":\"wlt\",\"url\":\"wlt://nosuchscreen\"}");
        js(page).action("{\"func\":\"wlt\",\"url\":\"" + OTHER + "\"}");
        js(page).action("{\"url\":\"wlt://login\"}");
        // Runs the starts the bridge posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // the latest first
        assertEquals(".webview.ActiveWebActivity " + OTHER, nextStarted(page, "url"));
        assertEquals(".module.login.LoginActivity null", nextStarted(page, "url"));
        assertNull(nextStarted(page, "url"));
    }

    @Test
    public void theFileChooserAnswersThePageWithOneFileSeveralOrNone() {
        ActiveWebActivity page = open(ActiveWebActivity.class, PAGE);
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // Collects each Uri[] the page's callback gets; answers::add stands in for the page's
        // ValueCallback.
        List<Uri[]> answers = new ArrayList<>();
        Uri a = Uri.parse("content://files/a"), b = Uri.parse("content://files/b");
        ClipData two = ClipData.newRawUri("", a);
        two.addItem(new ClipData.Item(b));
        // One answer carries a single data Uri, one a ClipData with a and b, and null is sent as a
        // cancel.
        Intent[] results = {new Intent().setData(a), new Intent(), null};
        results[1].setClipData(two);
        for (Intent result : results) {
            // Returning true means the page handles the chooser, which it opens for a result with
            // request code 1000.
            assertTrue(chrome.onShowFileChooser(page.webView, answers::add, null));
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(1000, chooser.requestCode);
            shadowOf(page).receiveResult(chooser.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            // After each answer the stored callback is cleared, so the next chooser starts with
            // none pending.
            assertNull(page.webView.getUploadMessageAboveL());
        }
        assertEquals(3, answers.size());
        assertArrayEquals(new Uri[]{a}, answers.get(0));
        assertArrayEquals(new Uri[]{a, b}, answers.get(1));
        assertNull(answers.get(2));
    }

    @Test
    public void theTestPageRemembersTheTypedAddressAndLoadsIt() {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "TEST_URL", PAGE);
        TestWebActivity page = open(TestWebActivity.class, "");
        EditText address = page.findViewById(R.id.edt_url);
        assertEquals(PAGE, address.getText().toString());
        // The address stored under TEST_URL fills the field, but nothing loads until the button is
        // pressed.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
        // The spaces are trimmed before loading, and a new test page shows OTHER, so the button
        // stored the typed address.
        address.setText(" " + OTHER + " ");
        page.findViewById(R.id.btn_test).performClick();
        assertEquals(OTHER, shadowOf(page.webView).getLastLoadedUrl());
        TestWebActivity again = open(TestWebActivity.class, "");
        assertEquals(OTHER, ((EditText) again.findViewById(R.id.edt_url)).getText().toString());
    }
}
