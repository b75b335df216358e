/*
 * Holds a languages map from string keys to string values, plus remark and version.
 */
package com.renrorio.uslotto.module.language.bean;

import com.lib.net.BaseBean;

import java.util.Map;

public class EntryBean extends BaseBean {
    public Map<String, String> languages;
    public String remark;
    public String version;
}
