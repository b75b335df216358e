/*
 * Looks up the row's root, flag image and name text by id and stores them in a VHNormal; unbind
 * nulls them and can run only once.
 */
package com.renrorio.uslotto.module.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class VHNormal_ViewBinding implements Unbinder {

    private VHNormal target;

    public VHNormal_ViewBinding(VHNormal target, View source) {
        this.target = target;

        // The findRequired lookups throw if the id is absent from the layout, so the row layout
        // must contain all three views.
        target.vRoot = Utils.findRequiredView(source, R.id.v_root, "field 'vRoot'");
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        VHNormal target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vRoot = null;
        target.iv = null;
        target.tv = null;
    }
}
