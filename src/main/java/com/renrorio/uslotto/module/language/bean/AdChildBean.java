/*
 * Holds the type, img and url strings for a single ad entry.
 */
package com.renrorio.uslotto.module.language.bean;

import com.lib.net.BaseBean;

public class AdChildBean extends BaseBean {
    public String type;
    public String img;
    public String url;
}
