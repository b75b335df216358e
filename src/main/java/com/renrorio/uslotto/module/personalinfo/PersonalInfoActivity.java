/*
 * Shows the stored user's profile and lets the user fill in first name, last name, email and
 * birthday. The text of tvRight doubles as the mode flag. "edit" swaps the read-only name and
 * email views for edit fields and switches the text to "save". "save" validates the input and
 * calls presenter.updateUserInfo. The presenter answers through PersonalInfoCallback.onSubmit,
 * which copies the fields into the UserManager user, saves it and redraws through showUserInfo.
 * Both back paths go to MainActivity.restart.
 */
package com.renrorio.uslotto.module.personalinfo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.UserBean;
import com.renrorio.uslotto.manager.UserManager;
import com.renrorio.uslotto.module.login.LoginValidator;
import com.renrorio.uslotto.module.main.MainActivity;
import com.lib.base.BaseMvpActivity;
import com.lib.widgets.fonttype.CFontEditText;
import com.lib.widgets.fonttype.CFontTextView;

import java.util.Calendar;

public class PersonalInfoActivity extends BaseMvpActivity<PersonalInfoPresenter> {
    @BindView(R.id.ev_email)
    CFontEditText evEmail;
    @BindView(R.id.ev_last_name)
    CFontEditText evLastName;
    @BindView(R.id.ev_first_name)
    CFontEditText evFirstName;
    @BindView(R.id.tv_right)
    CFontTextView tvRight;
    @BindView(R.id.tv_birthday)
    CFontTextView tvBirthday;
    @BindView(R.id.tv_last_name)
    CFontTextView tvLastName;
    @BindView(R.id.tv_first_name)
    CFontTextView tvFirstName;
    @BindView(R.id.tv_title)
    CFontTextView tvTitle;
    @BindView(R.id.tv_full_name)
    CFontTextView tvFullName;
    @BindView(R.id.tv_desc)
    CFontTextView tvDesc;
    @BindView(R.id.tv_phone)
    CFontTextView tvPhone;
    @BindView(R.id.tv_email)
    CFontTextView tvEmail;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows start to be called with a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(R.string.personal_details);
        // The first render calls the callback directly with the cached user, bypassing the
        // presenter. showUserInfo dereferences this user, so getUser must return one.
        callback.showUserInfo(UserManager.getInstance().getUser());
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(callback);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key always leaves through MainActivity.restart.
        MainActivity.restart(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_birthday_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MainActivity.restart(this);
                break;
            case R.id.tv_birthday_label:
                // The date picker opens only in save mode. With "edit" or an empty text on
                // tvRight, the tap is ignored.
                if (!tvRight.getText().equals(getString(R.string.save))) {
                    return;
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months run from zero, hence the +1. Nothing is zero-padded,
                        // so month 0 and day 5 give year-1-5.
                        tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_right:
                // Entering edit mode clears the name and email text views and shows their edit
                // fields. The email edit field appears even when a stored email was being
                // displayed.
                if (tvRight.getText().equals(getString(R.string.edit))) {
                    tvFirstName.setVisibility(View.GONE);
                    tvFirstName.setText("");
                    evFirstName.setVisibility(View.VISIBLE);
                    tvLastName.setVisibility(View.GONE);
                    tvLastName.setText("");
                    evLastName.setVisibility(View.VISIBLE);
                    tvEmail.setVisibility(View.GONE);
                    tvEmail.setText("");
                    evEmail.setVisibility(View.VISIBLE);
                    tvRight.setText(R.string.save);
                } else {
                    String firstname = evFirstName.getText().toString();
                    String lastname = evLastName.getText().toString();
                    String email = evEmail.getText().toString();
                    String birthday = tvBirthday.getText().toString();
                    // Each failed check returns with no message. All four values must be
                    // non-empty, and the email must also pass LoginValidator.
                    if (TextUtils.isEmpty(firstname)) {
                        return;
                    }
                    if (TextUtils.isEmpty(lastname)) {
                        return;
                    }
                    if (TextUtils.isEmpty(email)) {
                        return;
                    }
                    if (TextUtils.isEmpty(birthday)) {
                        return;
                    }
                    if (!LoginValidator.isValidEmail(email)) {
                        return;
                    }
                    // The stored user is not changed here. Changes land only when the presenter
                    // calls onSubmit.
                    presenter.updateUserInfo(email, firstname, lastname, birthday);
                }
                break;
        }
    }

    private PersonalInfoCallback callback = new PersonalInfoCallback() {
        @Override
        public void showUserInfo(UserBean user) {
            String firstname = user.firstname;
            String lastname = user.lastname;
            String email = user.email;
            String birthday = user.birthday;
            String phone = user.phone;
            // Both names are needed to leave edit mode. Once both are set, tvRight is blanked, so
            // neither mode text matches, and the name rows are hidden, leaving the names only in
            // tvFullName.
            if (TextUtils.isEmpty(firstname) || TextUtils.isEmpty(lastname)) {//说明没有更新用户名
                tvRight.setText(R.string.edit);
            } else {
                tvFullName.setText(firstname + " " + lastname);
                tvDesc.setVisibility(View.INVISIBLE);
                tvRight.setText("");
                findViewById(R.id.tv_full_name_hint).setVisibility(View.GONE);
                findViewById(R.id.tv_first_name).setVisibility(View.GONE);
                findViewById(R.id.ev_first_name).setVisibility(View.GONE);
                findViewById(R.id.iv_arrow_first_name).setVisibility(View.GONE);
                findViewById(R.id.tv_last_name_hint).setVisibility(View.GONE);
                findViewById(R.id.tv_last_name).setVisibility(View.GONE);
                findViewById(R.id.ev_last_name).setVisibility(View.GONE);
                findViewById(R.id.iv_arrow_last_name).setVisibility(View.GONE);
            }
            // An empty phone, email or birthday leaves the matching view as it already was.
            if (!TextUtils.isEmpty(phone)) {
                tvPhone.setText(phone);
            }
            // A stored email switches the email row to its read-only text view.
            if (!TextUtils.isEmpty(email)) {
                tvEmail.setText(email);
                tvEmail.setVisibility(View.VISIBLE);
                evEmail.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(birthday)) {
                tvBirthday.setText(birthday);
            }
        }

        @Override
        public void onSubmit(PersonalInfoBean info) {
            // The user object held by UserManager is changed in place and then saved. Redrawing
            // locks the form, because save mode only submits non-empty names.
            UserBean userBean = UserManager.getInstance().getUser();
            userBean.email = info.email;
            userBean.firstname = info.firstname;
            userBean.lastname = info.lastname;
            userBean.birthday = info.birthday;
            UserManager.getInstance().saveUser(userBean);
            callback.showUserInfo(userBean);
        }
    };
}
