/*
 * Data holder with a url, an open flag, faq text and nested ad configuration.
 */
package com.renrorio.uslotto.module.language.bean;

import com.lib.net.BaseBean;

public class AdBean extends BaseBean {
    public String url;
    public int open;
    public String faq;
    public AdConfigBean ads;
}
