/*
 * Wires PersonalInfoActivity to its layout. It fills twelve view fields from the source view and
 * routes clicks on tv_right, iv_back and tv_birthday_label to onViewClicked. It keeps the three
 * clickable views so that unbind can detach their listeners after nulling every field.
 */
package com.renrorio.uslotto.module.personalinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrorio.uslotto.R;
import com.lib.widgets.fonttype.CFontEditText;
import com.lib.widgets.fonttype.CFontTextView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View tvRightView;

  private View ivBackView;

  private View tvBirthdayLabelView;

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CFontTextView.class);
    // A single lookup of tv_right serves both the tvRight field and its click listener. The
    // description string names both uses, for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", CFontTextView.class);
    tvRightView = view;
    // The debouncing listener blocks further clicks until the main thread runs its re-enable step.
    // A double tap on the edit/save button is therefore handled once, not toggled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType throws when a view is absent or of another type. Every id listed here
    // must therefore exist in the layout with the matching class.
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", CFontTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CFontTextView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", CFontTextView.class);
    target.evFirstName = Utils.findRequiredViewAsType(source, R.id.ev_first_name, "field 'evFirstName'", CFontEditText.class);
    target.tvLastName = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tvLastName'", CFontTextView.class);
    target.evLastName = Utils.findRequiredViewAsType(source, R.id.ev_last_name, "field 'evLastName'", CFontEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", CFontTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", CFontTextView.class);
    target.evEmail = Utils.findRequiredViewAsType(source, R.id.ev_email, "field 'evEmail'", CFontEditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", CFontTextView.class);
    // iv_back and tv_birthday_label have no fields in the activity. They are found only to attach
    // click listeners, and kept so unbind can remove them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday_label, "method 'onViewClicked'");
    tvBirthdayLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvFullName = null;
    target.tvDesc = null;
    target.tvFirstName = null;
    target.evFirstName = null;
    target.tvLastName = null;
    target.evLastName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.evEmail = null;
    target.tvBirthday = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBirthdayLabelView.setOnClickListener(null);
    tvBirthdayLabelView = null;
  }
}
