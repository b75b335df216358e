/*
 * ButterKnife binding for HomeFooterVH: it looks up the footer's twelve views in the source layout
 * and stores them on the holder, and unbind nulls them once. It attaches no listeners, since the
 * footer's links are handled by spans set in bindData.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

public class HomeFooterVH_ViewBinding implements Unbinder {
  private HomeFooterVH target;

  @UiThread
  public HomeFooterVH_ViewBinding(HomeFooterVH target, View source) {
    this.target = target;

    // Each id must be present in the source view with the listed class, or Utils throws with the
    // quoted field description.
    target.tvHomeFootEmail = Utils.findRequiredViewAsType(source, R.id.tvHomeFootEmail, "field 'tvHomeFootEmail'", CFontTextView.class);
    target.tvHomeFootTip1 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip1, "field 'tvHomeFootTip1'", CFontTextView.class);
    target.tvHomeFootTip2 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip2, "field 'tvHomeFootTip2'", CFontTextView.class);
    target.tvHomeFootTip3 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip3, "field 'tvHomeFootTip3'", CFontTextView.class);
    target.tvHomeFootTip4 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip4, "field 'tvHomeFootTip4'", CFontTextView.class);
    target.tvHomeFootTip5 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip5, "field 'tvHomeFootTip5'", CFontTextView.class);
    target.tvHomeFootTip6 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip6, "field 'tvHomeFootTip6'", CFontTextView.class);
    target.tvHomeFootTip7 = Utils.findRequiredViewAsType(source, R.id.tvHomeFootTip7, "field 'tvHomeFootTip7'", CFontTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", CFontTextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", CFontTextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", CFontTextView.class);
  }

  @Override
  public void unbind() {
    HomeFooterVH target = this.target;
    // Clearing target on the first call makes a second unbind throw rather than act on a holder
    // that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeFootEmail = null;
    target.tvHomeFootTip1 = null;
    target.tvHomeFootTip2 = null;
    target.tvHomeFootTip3 = null;
    target.tvHomeFootTip4 = null;
    target.tvHomeFootTip5 = null;
    target.tvHomeFootTip6 = null;
    target.tvHomeFootTip7 = null;
    target.ivLogo = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
