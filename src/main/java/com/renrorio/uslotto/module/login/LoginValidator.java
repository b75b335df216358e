package com.renrorio.uslotto.module.login;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on what the user types into the account forms.
 */
public class LoginValidator {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }
}
