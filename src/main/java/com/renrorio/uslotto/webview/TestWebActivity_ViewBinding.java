/*
 * Binds TestWebActivity's URL field and test button on top of the base bindings, which the super
 * constructor sets up first, and clears them again on unbind.
 */
package com.renrorio.uslotto.webview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.renrorio.uslotto.webview.basic.BaseWebViewActivity_ViewBinding;
import com.renrorio.uslotto.R;

public class TestWebActivity_ViewBinding extends BaseWebViewActivity_ViewBinding {
  private TestWebActivity target;

  public TestWebActivity_ViewBinding(TestWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'edtUrl'", EditText.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", Button.class);
  }

  @Override
  public void unbind() {
    TestWebActivity target = this.target;
    // A second unbind throws because target was cleared by the first call. Subclass fields are
    // nulled before the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUrl = null;
    target.btnTest = null;

    super.unbind();
  }
}
