/*
 * Describes one language by its name, locale and glocale strings.
 */
package com.renrorio.uslotto.module.language.bean;

import com.lib.net.BaseBean;

public class LanguageBean extends BaseBean {
    public String name;
    public String locale;
    public String glocale;
}
