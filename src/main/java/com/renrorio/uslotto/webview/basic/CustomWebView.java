/*
 * Wraps a WebView so a single screen can drive one page. The constructor turns on JavaScript and
 * DOM storage and installs the two clients and the bridge, and every page event then flows through
 * them to the listener, if one is set. Each call site checks that listener for null; with none,
 * getAppInfo answers an empty string and URL loading is left to the WebView. A file upload spans
 * two steps: ChromeClient stores the page's callback and launches the picker, and the getters and
 * clear methods let whoever receives the chooser's result answer that callback and then drop it.
 */
package com.renrorio.uslotto.webview.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The app's WebView: shows its load progress in the given horizontal progress bar, hands the
 * page's title, loads and JS calls (window.android.action(json), window.android.getAppInfo()) to
 * its ActionListener, and keeps the page's file-chooser callback until the chooser, started for
 * request 1000, answers.
 */
public class CustomWebView extends WebView {

    public static final String JS_NAME = "android";
    /**
     * Request code passed to startActivityForResult; the Activity's result handler has to compare
     * against this value to recognise the chooser's answer.
     */
    public static final int REQUEST_FILE_CHOOSER = 1000;

    private final ProgressBar progressBar;
    /**
     * Bound to the main looper, so JsBridge.action can hand listener calls from the WebView's
     * bridge thread to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActionListener actionListener;
    /**
     * Filled only by the older openFileChooser path, and carries a single Uri.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Filled by onShowFileChooser; it takes an array because the chooser intent allows several
     * picks.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, ProgressBar progressBar) {
        super(context);
        // Must not be null, because both clients call it on every page start and every progress
        // change without checking.
        this.progressBar = progressBar;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
        // WebView exposes an interface added this way only to pages loaded after the call, so it
        // is registered here, before any load.
        addJavascriptInterface(new JsBridge(), JS_NAME);
    }

    /**
     * Replaces any earlier listener. Passing null silences every callback, since each call site
     * checks for null.
     */
    public void setActionListenner(ActionListener listener) {
        this.actionListener = listener;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    /**
     * Once cleared, the getter returns null until the page opens another chooser.
     */
    public void clearUploadMessage() {
        uploadMessage = null;
    }

    public void clearUploadMessageAboveL() {
        uploadMessageAboveL = null;
    }

    /**
     * The cast to Activity below means the view's context has to be an Activity. The intent
     * accepts any MIME type and allows multiple selection.
     */
    private void startFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    /**
     * What the page tells the screen that shows it.
     */
    public interface ActionListener {
        void onTitleChanged(String title);

        /**
         * Returning true keeps the WebView from loading the URL itself.
         */
        boolean shouldOverrideUrl(WebView webView, String url);

        /**
         * The load progress reached 100.
         */
        void onPageLoaded(WebView webView, String url);

        /**
         * The page's action call, on the main thread; its parameter is a JSON text.
         */
        void onJsAction(String jsparam);

        /**
         * Its answer goes straight back to the page's synchronous call, on the bridge thread
         * rather than the main thread.
         */
        String getAppInfo();

        /**
         * Comes from WebViewClient.onPageFinished. It is separate from onPageLoaded, which is
         * driven by progress, so one page can report both.
         */
        void onPageFinished(WebView webView, String url);
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no listener, false is returned and the WebView loads every URL itself.
            return actionListener != null && actionListener.shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at each start; onProgressChanged hides it again once progress reaches 100.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (actionListener != null) {
                actionListener.onPageFinished(view, url);
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // For example, progress 60 keeps the bar visible and 100 hides it.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            if (newProgress >= 100 && actionListener != null) {
                // This callback gets no URL, so the URL is read from the view.
                actionListener.onPageLoaded(view, view.getUrl());
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (actionListener != null) {
                actionListener.onTitleChanged(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            startFileChooser();
            // Returning true tells the WebView that the stored callback will be answered later,
            // with the picked Uris or null.
            return true;
        }

        /**
         * The file chooser of WebViews before Android 5, which call it by name.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            startFileChooser();
        }
    }

    /**
     * The page's calls arrive on a WebView thread: actions go on to the main thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void action(final String jsonParam) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the Runnable runs, not when the page made the
                    // call.
                    if (actionListener != null) {
                        actionListener.onJsAction(jsonParam);
                    }
                }
            });
        }

        @JavascriptInterface
        public String getAppInfo() {
            // Not posted like action, because the page waits for this return value; the listener
            // therefore runs on the bridge thread.
            return actionListener == null ? "" : actionListener.getAppInfo();
        }
    }
}
