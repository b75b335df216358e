/*
 * Binds LanguageActivity's title, save button and list fields from the inflated view, and routes
 * clicks on the save and back views to onViewClicked; unbind clears those fields and listeners
 * again.
 */
package com.renrorio.uslotto.module.language;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

public class LanguageActivity_ViewBinding implements Unbinder {

    private LanguageActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View rightView;
    private View backView;

    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CFontTextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", CFontTextView.class);
        rightView = view;
        // DebouncingOnClickListener passes a click to doClick but drops rapid repeat taps, so a
        // double tap does not send save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A second unbind fails at once instead of touching fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.rv = null;

        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
