/*
 * Network bean that holds a user's account, contact, locale and status fields as public strings;
 * numeric-looking values such as balance, and the verified flags, stay text that callers must
 * parse themselves.
 */
package com.renrorio.uslotto.manager;

import com.lib.net.BaseBean;

public class UserBean extends BaseBean {

    public String uc_token;
    public String uid;
    public String jid;
    /**
     * Kept as a string, so any arithmetic needs parsing first.
     */
    public String balance;
    public String currency;
    public String deviceid;
    public String firstname;
    public String lastname;
    public String email;
    public String email_verified;
    public String phone;
    public String phone_verified;
    public String phone_cc;
    public String address;
    public String city;
    public String countryid;
    public String languageid;
    public String postcode;
    public String gender;
    public String birthday;
    public String signup_date;
    public String last_login;
    public String account_type;
    public String account_status;
    public String pushid;

}
