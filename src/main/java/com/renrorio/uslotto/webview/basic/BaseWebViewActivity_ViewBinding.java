/*
 * Binds BaseWebViewActivity's title bar, icons, progress bar and web container from the layout.
 * Taps on the back and close icons are routed to onViewClick through a debouncing listener. The
 * clicked views are kept so unbind can detach their listeners; unbind also nulls the activity's
 * fields and can succeed only once.
 */
package com.renrorio.uslotto.webview.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View backClickView;
  private View closeClickView;

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    View view;
    // Looked up as a plain View first, so the same reference is cast into the field, stored for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivBack = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.llContainer = null;

    // Listeners are removed through the stored views, since the activity's fields were already
    // nulled above.
    backClickView.setOnClickListener(null);
    backClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
