/*
 * Response data carrying the four profile fields that onSubmit copies into the stored user.
 */
package com.renrorio.uslotto.module.personalinfo;

import com.lib.net.BaseResponse;

public class PersonalInfoBean extends BaseResponse {
    public String firstname;
    public String lastname;
    public String email;
    public String birthday;
}
