package com.renrorio.uslotto.module.splash;

import com.lib.net.BaseBean;

/**
 * Simple POJO for language key-value pairs.
 */
public class TranslateBean extends BaseBean {
    /**
     * One text for a given language and key; all fields start null.
     */
    public String language;
    public String key;
    public String text;
}
