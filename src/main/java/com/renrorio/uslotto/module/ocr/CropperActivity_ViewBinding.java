/*
 * Wires CropperActivity to its layout. It looks up vCrop, ivRight and tvTitle in the source view
 * and routes clicks on ivRight and iv_back to onViewClicked. It keeps the two clickable views so
 * that unbind can detach their listeners and null every field it filled.
 */
package com.renrorio.uslotto.module.ocr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontTextView;

public class CropperActivity_ViewBinding implements Unbinder {
  private CropperActivity target;

  private View ivRightView;

  private View ivBackView;

  public CropperActivity_ViewBinding(final CropperActivity target, View source) {
    this.target = target;

    View view;
    target.vCrop = Utils.findRequiredViewAsType(source, R.id.v_crop, "field 'vCrop'", CropImageView.class);
    // A single lookup of ivRight serves both the field and its click listener. The description
    // string names both uses, for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener blocks further clicks until the main thread runs its re-enable step.
    // A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CFontTextView.class);
    // iv_back has no field in the activity. Only its click listener is attached, and the view is
    // stored so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CropperActivity target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCrop = null;
    target.ivRight = null;
    target.tvTitle = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
