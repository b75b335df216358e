/*
 * Shared web page screen. initView builds a CustomWebView inside the container, wires its
 * callbacks to this activity and loads the URL and title from the launching intent. Page events
 * come back through webViewListener, which updates the title, toggles the back and close icons,
 * answers getAppInfo and passes JS messages to handleJsAction. There, a "wlt" func either
 * refreshes the user or routes a URL. The WebView is paused, resumed and destroyed along with the
 * activity, and the user listener registered in initView is removed in onDestroy.
 */
package com.renrorio.uslotto.webview.basic;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.base.utils.AppLogger;
import common.base.utils.DeviceUtils;
import common.base.utils.ErrorLogger;

import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.common.utils.DeviceInfo;
import com.renrorio.uslotto.common.router.Router;
import com.renrorio.uslotto.config.AppConfig;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;
import com.lib.base.BaseActivity;
import com.lib.net.NetClient;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.R;

import org.json.JSONObject;

/**
 * Web基类
 */

public class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.iv_back)
    protected ImageView ivBack;
    @BindView(R.id.iv_close)
    protected ImageView ivClose;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.ll_container)
    protected LinearLayout llContainer;

    /**
     * Created in initView rather than bound from the layout, and set to null in onDestroy.
     */
    protected CustomWebView webView;
    //首页地址
    protected String rootUrl;

    /**
     * Reloads rootUrl whenever UserManager reports a user change, so the page is rebuilt for the
     * new user. It is registered in initView and removed in onDestroy.
     */
    private UserManager.Listener userListener = new UserManager.Listener() {
        @Override
        public void onUserChanged() {
            webView.loadUrl(rootUrl);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //创建WebView
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new CustomWebView(this, progressBar);
        llContainer.addView(webView, webParams);
        //设置WebView回调
        webView.setActionListenner(webViewListener);
        //加载地址
        loadRootUrl();
        //有关web debug 需要android 4.4+
        if (AppConfig.DEBUG) {
            // setWebContentsDebuggingEnabled exists only from API 19, so debug builds on older
            // devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        UserManager.getInstance().addListener(userListener);
    }


    /**
     * Web回调监听
     */
    private CustomWebView.ActionListener webViewListener = new CustomWebView.ActionListener() {
        @Override
        public void onTitleChanged(String title) {
            setTitleText(title);
        }

        @Override
        public boolean shouldOverrideUrl(WebView webView, String url) {
            // Delegates to the overridable method, so a subclass decides per URL without touching
            // the listener.
            return BaseWebViewActivity.this.shouldOverrideUrl(url);
        }

        @Override
        public void onPageLoaded(WebView webView, String url) {
            BaseWebViewActivity.this.onPageLoaded(webView, url);
        }

        @Override
        public void onJsAction(String jsparam) {
            handleJsAction(jsparam);
        }

        @Override
        public String getAppInfo() {
            // putOpt skips null values, so an unavailable value drops its key instead of writing
            // null. Any exception is only printed, which can leave the object partly filled.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("platform", "android");
                jsonObject.putOpt("version", DeviceUtils.getVersionName(LottoApplication.getAppContext()));
                jsonObject.putOpt("channleID", DeviceInfo.getChannelId(LottoApplication.getAppContext()));//渠道号
                if (!TextUtils.isEmpty(AreaManager.getInstance().getJid())) {
                    jsonObject.putOpt("jid", AreaManager.getInstance().getJid());
                }
                jsonObject.putOpt("osversion", DeviceUtils.getOsVersion());
                jsonObject.putOpt("brands", DeviceUtils.getBrand());
                jsonObject.putOpt("resolution", DeviceUtils.getResolution(LottoApplication.getAppContext()));//屏幕分辨率
                jsonObject.putOpt("uuid", DeviceInfo.getUuid());//设备码
                jsonObject.putOpt("uc_token", UserManager.getInstance().getUcToken());
                jsonObject.putOpt("uid", UserManager.getInstance().getUid());//用户id
                jsonObject.putOpt("language", LanguageManager.getInstance().getLanguageLiveData().getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Serialized before uc_token is removed, so the string returned to the page still
            // carries the token while the logged copy does not.
            String appInfo = jsonObject.toString();
            //日志中不输出token
            jsonObject.remove("uc_token");
            AppLogger.error(tag, "H5 call getAppInfo:" + jsonObject.toString());
            return appInfo;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The close icon appears only when history holds more than one entry. For example,
            // after one navigation the list size is 2 > 1, so close is shown; on the first page
            // the size is 1, so back is shown.
            if (BaseWebViewActivity.this.webView.canGoBack() && canGoBackSteps(webView, 1)) {
                ivClose.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            } else {
                ivClose.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
            }
            onPageUpdated(url);
        }
    };

    /**
     * Empty hook that the listener calls after a page loads, for subclasses to fill.
     */
    public void onPageLoaded(WebView webView, String url) {
    }


    /**
     * 页面跳转控制
     */
    public boolean shouldOverrideUrl(String url) {
        // Default answer for every URL; the listener hands this value straight back to the
        // WebView.
        return false;
    }

    /**
     * 页面执行Js
     */
    public void handleJsAction(String jsParam) {
        try {
            AppLogger.info(tag, jsParam);
            JSONObject jsonObject = new JSONObject(jsParam);
            String functype = jsonObject.optString("func", "");
            if (!TextUtils.isEmpty(functype)) {
                if (functype.equalsIgnoreCase("wlt")) {
                    String url = jsonObject.optString("url");
                    // Only this exact URL, ignoring case, refreshes the user. Any other url,
                    // including an empty one, goes to the router.
                    if ("wlt://refreshuserinfo".equalsIgnoreCase(url)) {
                        refreshUserInfo();
                    } else {
                        openUrlFromJs(jsonObject);
                    }
                }
            } else {
                ErrorLogger.log("actiontype missing!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新用户信息
    private void refreshUserInfo() {
        NetRequest request = new NetRequest();
        request.setBeanClass(UserBean.class);
        request.setUrl(UrlConfig.USER_INFO);
        request.setContext(this);
        // Only onSuccess is overridden here, and a null bean is ignored, so the stored user
        // changes only when a bean arrives.
        NetClient.getInstance().request(request, new ResponseCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                if (data != null) {
                    // The current token is copied onto the fresh bean before updateUser, so the
                    // update carries the existing token together with the new data.
                    data.uc_token = UserManager.getInstance().getUcToken();
                    UserManager.getInstance().updateUser(data);
                }
            }
        });
    }

    //h5打开新界面
    private void openUrlFromJs(JSONObject jsonObject) {
        // optString returns an empty string when url is absent, so the router receives "" rather
        // than null.
        String url = jsonObject.optString("url");
        Router.open(this, url);
    }


    //页面更新回调
    protected void onPageUpdated(String url) {
    }

    //加载固定页面
    protected void loadRootUrl() {
        // Without a url extra, nothing loads and rootUrl stays null. A present but empty url still
        // sets the title but loads nothing. The title falls back to the app name only when the
        // title extra is absent, not when it is empty.
        Intent it = getIntent();
        if (it.hasExtra("url")) {
            if (it.hasExtra("title")) {
                tvTitle.setText(it.getStringExtra("title"));
            } else {
                tvTitle.setText(getString(R.string.app_name));
            }
            rootUrl = it.getStringExtra("url");
            AppLogger.error(tag, "rootUrl == " + rootUrl);
            if (!TextUtils.isEmpty(rootUrl)) {
                webView.loadUrl(rootUrl);
            } else {
                AppLogger.error(tag, "url is not valid");
            }

        } else {
            AppLogger.error(tag, "params Lack of url");
        }
    }

    //判断历史界面
    private boolean canGoBackSteps(WebView webView, int step) {
        // The list size counts every entry, including the current page, so step 1 means at least
        // one earlier page exists.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        return webBackForwardList.getSize() > step;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Prefers the Uri[] callback when it is set. Otherwise the single-Uri callback gets the
        // picked Uri, or null when the picker was cancelled or returned no data. Each callback is
        // cleared after it is answered.
        if (requestCode == CustomWebView.REQUEST_FILE_CHOOSER) {
            if (webView.getUploadMessage() != null || webView.getUploadMessageAboveL() != null) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (webView.getUploadMessageAboveL() != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else {
                    if (webView.getUploadMessage() != null) {
                        webView.getUploadMessage().onReceiveValue(result);
                        webView.clearUploadMessage();
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CustomWebView.REQUEST_FILE_CHOOSER || webView.getUploadMessageAboveL() == null) {
            return;
        }
        // Stays null unless the result is RESULT_OK with data, so a cancel still answers the
        // callback with null. When both clip data and a data string exist, the data-string Uri
        // replaces the clip list; for example, two clip items plus a data string yield one Uri.
        Uri[] result = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        webView.getUploadMessageAboveL().onReceiveValue(result);
        webView.clearUploadMessageAboveL();
    }


    //设置标题
    private void setTitleText(final String title) {
        AppLogger.info(tag, "设置标题 title == " + title);
        // Posts the update to the UI thread before touching the view. The null check covers a
        // runnable that runs after the views were unbound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    /**
     * Returns true after stepping back in web history. Otherwise it finishes the activity and
     * returns false, which makes onBackPressed also call super.
     */
    private boolean goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            finish();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (!goBackOrFinish()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The action listener is detached first so no callbacks reach the activity during
        // teardown. The WebView is removed from its parent before destroy, then nulled so onPause
        // and onResume skip it.
        if (webView != null) {
            webView.setActionListenner(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Pairs with the registration in initView, so the singleton stops holding a listener tied
        // to this activity.
        UserManager.getInstance().removeListener(userListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    /**
     * Both icons finish the activity; neither steps back in web history.
     */
    @OnClick({R.id.iv_back, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                this.finish();
                break;
            default:
                break;
        }
    }
}
