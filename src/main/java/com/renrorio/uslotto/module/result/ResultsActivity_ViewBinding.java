/*
 * Binds ResultsActivity's six view fields and two click handlers to the inflated layout, and
 * releases them in unbind. The click listeners are debouncing, so rapid repeat taps are dropped.
 */
package com.renrorio.uslotto.module.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.recyclerview.MyRecyclerView;
import com.lib.widgets.view.ArcView;

public class ResultsActivity_ViewBinding implements Unbinder {
  private ResultsActivity target;

  private View backView;

  private View closeView;

  public ResultsActivity_ViewBinding(final ResultsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed: if an id is missing or the view has another type, binding
    // fails here, so the activity never sees a null field. rv must be a MyRecyclerView because the
    // activity uses its load-more methods.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.vArc = Utils.findRequiredViewAsType(source, R.id.v_arc, "field 'vArc'", ArcView.class);
    target.llLotto = Utils.findRequiredViewAsType(source, R.id.ll_lotto, "field 'llLotto'", LinearLayout.class);
    target.rvLotto = Utils.findRequiredViewAsType(source, R.id.rv_lotto, "field 'rvLotto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // Both click targets call the same onViewClicked(View). It switches on the clicked view's id,
    // so v must be passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Reuses the local view variable; closeView keeps its own reference so unbind can detach this
    // listener too.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResultsActivity target = this.target;
    // Calling unbind twice throws instead of failing later on a null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.rvTitle = null;
    target.vArc = null;
    target.llLotto = null;
    target.rvLotto = null;

    // Detaching both listeners stops the views from holding the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
