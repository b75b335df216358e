/*
 * Area record holding country, province, continents_id and a list of Continent entries, on
 * BaseBean.
 */
package com.renrorio.uslotto.module.splash;

import com.lib.net.BaseBean;

import java.util.List;

public class AreaBean extends BaseBean {
    public String country;
    public List<Continent> continents;
    public String province;
    public String continents_id;
}
