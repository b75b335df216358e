/*
 * Wires HomeFragment's views by id: the constructor looks up each required view, casts it into the
 * fragment's field and attaches click listeners to the menu icon and area label. unbind reverses
 * this in one call, clearing the fields and listeners and dropping the target.
 */
package com.renrorio.uslotto.module.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private HomeFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are nulled.
     */
    private View ivMenuView;
    private View tvAreaView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;

        // The description string names the field and method in the error raised when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        ivMenuView = view;
        // DebouncingOnClickListener holds back further clicks until the current one has been
        // handled, then forwards it to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", CFontTextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The list and swipe layout take no clicks, so they are only found and cast by type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);

    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivMenu = null;
        target.tvArea = null;
        target.mRecyclerView = null;
        target.swipeToLoadLayout = null;

        // Removing the listeners drops the references they hold to the fragment.
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;

        tvAreaView.setOnClickListener(null);
        tvAreaView = null;

    }
}
