/*
 * Footer of the home list that fills its text views with localized strings from LanguageManager
 * and sets a logo chosen by device type. It also builds two clickable styled texts: a
 * terms-and-privacy line with two links that open a web page titled with the link text, and an
 * email line that starts an email. bindData sets plain texts first and then the span texts. Each
 * span text needs LinkMovementMethod so its clickable spans receive taps.
 */
package com.renrorio.uslotto.module.main.vh;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.utils.AdLauncher;
import com.renrorio.uslotto.common.utils.DeviceInfo;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.webview.ActiveWebActivity;
import com.lib.base.BaseViewHolder;
import com.lib.widgets.fonttype.CFontTextView;

public class HomeFooterVH extends BaseViewHolder {

    @BindView(R.id.tvHomeFootEmail) CFontTextView tvHomeFootEmail;
    @BindView(R.id.tvHomeFootTip1) CFontTextView tvHomeFootTip1;
    @BindView(R.id.tvHomeFootTip2) CFontTextView tvHomeFootTip2;
    @BindView(R.id.tvHomeFootTip3) CFontTextView tvHomeFootTip3;
    @BindView(R.id.tvHomeFootTip4) CFontTextView tvHomeFootTip4;
    @BindView(R.id.tvHomeFootTip5) CFontTextView tvHomeFootTip5;
    @BindView(R.id.tvHomeFootTip6) CFontTextView tvHomeFootTip6;
    @BindView(R.id.tvHomeFootTip7) CFontTextView tvHomeFootTip7;
    @BindView(R.id.ivLogo) ImageView ivLogo;
    @BindView(R.id.tv1) CFontTextView tv1;
    @BindView(R.id.tv2) CFontTextView tv2;
    @BindView(R.id.tv3) CFontTextView tv3;

    public HomeFooterVH(View rootView) {
        super(rootView);
    }

    /**
     * Builds "terms and privacy" as one text with two separately clickable, coloured and
     * underlined ranges. Each link opens a web page titled with its own localized text.
     */
    private SpannableStringBuilder buildTermsSpan(final Context context) {
        final String termsText = LanguageManager.getInstance().getString("terms_conditions");
        final String andText = LanguageManager.getInstance().getString("and");
        final String privacyText = LanguageManager.getInstance().getString("privacy_policy");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(termsText);
        // The first link covers the whole terms text, from 0 to its length.
        int startIndex = 0;
        int endIndex = spannableString.length();
        // SPAN_INCLUSIVE_EXCLUSIVE keeps a span from growing over text appended at its end, so the
        // " and " added below stays unstyled.
        spannableString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.blue_link)), startIndex,
                endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActiveWebActivity.launchWithTitle(context, "http://www.baidu.com", termsText);
            }

            // The empty override keeps ClickableSpan from applying its default link colour and
            // underline; the ForegroundColorSpan and UnderlineSpan set the look instead.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.append(" ").append(andText).append(" ");
        // Start of the privacy link: for terms "Terms" (5) and "and", the text becomes "Terms and
        // " of length 10, so with "Privacy" (7) the link spans 10 to 17.
        startIndex = spannableString.length();
        spannableString.append(privacyText);
        endIndex = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.blue_link)), startIndex,
                endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActiveWebActivity.launchWithTitle(context, "http://www.baidu.com", privacyText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the localized email text as one clickable, coloured and underlined span that starts
     * an email when tapped.
     */
    private SpannableStringBuilder buildEmailSpan(final Context context) {
        String emailLink = LanguageManager.getInstance().getString("email_link");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(emailLink);
        int starIndex = 0;
        int endIndex = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.blue_link)), starIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), starIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The outer holder's context is used here rather than the parameter.
                AdLauncher.sendEmail(HomeFooterVH.this.context, "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Fills the footer's texts and logo from the current language each time it runs, so calling it
     * again after a language change refreshes every string.
     */
    public void bindData() {
        tvHomeFootTip1.setText(LanguageManager.getInstance().getString("convenient_services_tip"));
        tvHomeFootTip2.setText(LanguageManager.getInstance().getString("contact_us_tip"));
        tvHomeFootTip3.setText(LanguageManager.getInstance().getString("user_old_limit_tip"));
        tvHomeFootTip4.setText(LanguageManager.getInstance().getString("agree_tip"));
        // This plain text is replaced further down by the clickable terms span.
        tvHomeFootTip5.setText(LanguageManager.getInstance().getString("terms_conditions"));
        tvHomeFootTip6.setText(LanguageManager.getInstance().getString("copyright"));
        tvHomeFootTip7.setText(LanguageManager.getInstance().getString("all_rights"));

        // The logo is chosen from the kind of device each time bindData runs.
        ivLogo.setImageResource(AdLauncher.getLogoRes(DeviceInfo.getDeviceType(context)));

        tv1.setText(LanguageManager.getInstance().getString("lottery_inquiry"));
        tv2.setText(LanguageManager.getInstance().getString("lottery_notice"));
        tv3.setText(LanguageManager.getInstance().getString("lottery_analysis"));

        //服务条款
        tvHomeFootTip5.setText(buildTermsSpan(context));
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would not
        // reach onClick.
        tvHomeFootTip5.setMovementMethod(LinkMovementMethod.getInstance());
        //邮箱
        tvHomeFootEmail.setText(buildEmailSpan(context));
        tvHomeFootEmail.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
