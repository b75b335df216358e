/*
 * Looks up the drawer layout and the two frames under the given layout root and assigns them to
 * MainActivity's fields; no click handlers are wired. unbind nulls the three fields and throws
 * IllegalStateException on a second call.
 */
package com.renrorio.uslotto.module.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.view.CDrawerLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CDrawerLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flMenu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.flContainer = null;
    target.flMenu = null;
  }
}
