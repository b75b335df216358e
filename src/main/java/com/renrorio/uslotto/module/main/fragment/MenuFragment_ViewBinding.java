/*
 * Wires MenuFragment's views by id. The constructor finds each required view, casts it into the
 * fragment's field and attaches a debounced listener. Five views forward to onViewClicked,
 * tv_play_responsibiliy forwards to onViewClickRequestSeesion, and tvTest gets no listener. unbind
 * clears all fields and listeners once and throws if called again.
 */
package com.renrorio.uslotto.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    /**
     * Each clickable view is kept here so unbind can remove its listener after the fragment's
     * matching field is nulled.
     */
    private View tvLottoBetView;
    private View tvSupportView;
    private View tvFaqView;
    private View tvPlayResponsibiliyView;
    private View tvLanguageView;
    private View tvAboutView;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        View view;

        // The description string names the field and method in the error raised when the layout
        // has no such id.
        view = Utils.findRequiredView(source, R.id.tv_lotto_bet, "field 'tvLottoBet' and method 'onViewClicked'");
        target.tvLottoBet = Utils.castView(view, R.id.tv_lotto_bet, "field 'tvLottoBet'", CFontTextView.class);
        tvLottoBetView = view;
        // The debounced listener forwards the click to onViewClicked, which picks the action from
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The tv_feedback id fills the field named tvSupport, and its click reaches
        // onViewClicked's feedback case.
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvSupport' and method 'onViewClicked'");
        target.tvSupport = Utils.castView(view, R.id.tv_feedback, "field 'tvSupport'", CFontTextView.class);
        tvSupportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_faq, "field 'tvFaq' and method 'onViewClicked'");
        target.tvFaq = Utils.castView(view, R.id.tv_faq, "field 'tvFaq'", CFontTextView.class);
        tvFaqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This view alone is routed to onViewClickRequestSeesion instead of onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_play_responsibiliy, "field 'tvPlayResponsibiliy' and method 'onViewClickRequestSeesion'");
        target.tvPlayResponsibiliy = Utils.castView(view, R.id.tv_play_responsibiliy, "field 'tvPlayResponsibiliy'", CFontTextView.class);
        tvPlayResponsibiliyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickRequestSeesion(v);
            }
        });

        // The language view's click opens LanguageActivity through onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
        target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", CFontTextView.class);
        tvLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The about view's click opens the about page through onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
        target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", CFontTextView.class);
        tvAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // tvTest is only found and cast here, because MenuFragment sets its click listener itself
        // in initView.
        target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", CFontTextView.class);

    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all seven fields, tvTest included, so the fragment no longer holds the views.
        target.tvLottoBet = null;
        target.tvSupport = null;
        target.tvFaq = null;
        target.tvPlayResponsibiliy = null;
        target.tvLanguage = null;
        target.tvAbout = null;
        target.tvTest = null;

        // Clears the listeners on the six kept views, which drops their references to the
        // fragment. tvTest's listener, set by the fragment, is not touched here.
        tvLottoBetView.setOnClickListener(null);
        tvLottoBetView = null;

        tvSupportView.setOnClickListener(null);
        tvSupportView = null;

        tvFaqView.setOnClickListener(null);
        tvFaqView = null;

        tvPlayResponsibiliyView.setOnClickListener(null);
        tvPlayResponsibiliyView = null;

        tvLanguageView.setOnClickListener(null);
        tvLanguageView = null;

        tvAboutView.setOnClickListener(null);
        tvAboutView = null;

    }
}
