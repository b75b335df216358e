/*
 * Wraps the results list of LanguageBean entries from one response.
 */
package com.renrorio.uslotto.module.language.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class LanguageListBean extends BaseBean {
    public List<LanguageBean> results;
}
