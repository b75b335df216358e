/*
 * Continent record with an id and a name, on BaseBean.
 */
package com.renrorio.uslotto.module.splash;

import com.lib.net.BaseBean;

public class Continent extends BaseBean {
    public String id;
    public String name;
}
