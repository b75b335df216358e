/*
 * ButterKnife binding for HomeFeedBackVH: it looks up the title and description text views, and
 * unbind clears them once.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class HomeFeedBackVH_ViewBinding implements Unbinder {
  private HomeFeedBackVH target;

  @UiThread
  public HomeFeedBackVH_ViewBinding(HomeFeedBackVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Both ids must exist in the source layout and be TextViews, or Utils throws naming the field.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFeedBackVH target = this.target;
    // target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
  }
}
