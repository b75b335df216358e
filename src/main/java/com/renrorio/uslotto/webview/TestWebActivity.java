/*
 * Debug web screen that adds a URL field and a test button to the shared web page. The last URL
 * tried is kept in preferences under TEST_URL and refilled into the field on start. Pressing the
 * button loads the typed URL into the base class's WebView and saves it.
 */
package com.renrorio.uslotto.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import common.base.utils.PrefsUtils;

import com.renrorio.uslotto.webview.basic.BaseWebViewActivity;
import com.renrorio.uslotto.R;

/**
 * Debug用Web界面
 */

public class TestWebActivity extends BaseWebViewActivity {

    @BindView(R.id.edt_url)
    EditText edtUrl;
    @BindView(R.id.btn_test)
    Button btnTest;

    public static void launch(Context context, String url) {
        launchWithTitle(context, url, "");
    }

    public static void launchWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, TestWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_web_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup must run first: it creates webView, which the click handler uses, and
        // loads the launch URL.
        super.initView(savedInstanceState);
        String url = PrefsUtils.getString(context, "TEST_URL");
        if (!TextUtils.isEmpty(url)) {
            edtUrl.setText(url);
        }
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = edtUrl.getText().toString().trim();
                // Blank or whitespace-only input is ignored and not saved. Any other value is
                // loaded and then stored, replacing the previous saved URL.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                    PrefsUtils.putString(context, "TEST_URL", url);
                }
            }
        });
    }
}
