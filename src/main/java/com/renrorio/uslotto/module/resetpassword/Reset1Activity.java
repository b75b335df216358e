/*
 * Sends the trimmed phone typed into ctlPhone to UrlConfig.RESET_PASSWORD when the send button is
 * tapped, and writes the server's message, or the error's, into tvResult. The request's callback
 * clears the old text and shows the loading view in onStart, and hides the loading view in
 * onFinish.
 */
package com.renrorio.uslotto.module.resetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.base.BaseActivity;
import com.lib.net.BaseBean;
import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.lib.widgets.view.CTextInputLayout;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.config.UrlConfig;

/**
 * The forgotten password: the account's phone goes to the server's reset, and its answer, or its
 * refusal, is shown under the button.
 */
public class Reset1Activity extends BaseActivity {

    private CTextInputLayout ctlPhone;
    private TextView tvResult;

    /**
     * Opens the screen with no extras, so the screen reads nothing from its intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, Reset1Activity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ctlPhone = findViewById(R.id.ctl_phone);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed of surrounding spaces before it is sent.
                sendReset(ctlPhone.getInputString().trim());
            }
        });
    }

    private void sendReset(String phone) {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.RESET_PASSWORD);
        // The answer is parsed into ResetBean, and onSuccess shows that bean's message.
        request.setBeanClass(ResetBean.class);
        request.setContext(this);
        request.addParam("phone", phone);
        NetClient.getInstance().request(request, new ResponseCallback<ResetBean>() {
            @Override
            public void onStart() {
                // Cleared before the request runs, so an earlier answer does not stay on screen
                // during the new one.
                tvResult.setText("");
                showLoading();
            }

            @Override
            public void onSuccess(ResetBean result) {
                // A null bean shows an empty line instead of throwing.
                tvResult.setText(result == null ? "" : result.message);
            }

            @Override
            public void onFailure(NetError error, ResetBean result) {
                // The failure's own message is shown, not the bean's.
                tvResult.setText(error.message);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The reset's answer: the message telling where the reset went.
     */
    public static class ResetBean extends BaseBean {
        /**
         * Filled from the answer's message field; a null message makes setText show no text.
         */
        public String message;
    }
}
