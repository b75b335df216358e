/*
 * Fills VHSelect's flag image and name text from the row view by id and clears them on unbind,
 * which throws if called twice.
 */
package com.renrorio.uslotto.module.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class VHSelect_ViewBinding implements Unbinder {

    private VHSelect target;

    public VHSelect_ViewBinding(VHSelect target, View source) {
        this.target = target;

        // Both lookups throw when the layout lacks the id or holds a view of another type.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        VHSelect target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv = null;
        target.tv = null;
    }
}
