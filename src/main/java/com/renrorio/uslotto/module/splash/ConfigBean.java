/*
 * Config record holding country, province, a jid and a list of the nested AreaBean type, which
 * inside this class shadows the package-level AreaBean.
 */
package com.renrorio.uslotto.module.splash;

import com.lib.net.BaseBean;

import java.util.List;

public class ConfigBean extends BaseBean {
    public String country;
    public String province;

    public String jid;

    public List<AreaBean> jList;

    /**
     * Non-static inner class, so each instance needs an enclosing ConfigBean to be created.
     */
    public class AreaBean extends BaseBean {
        public String name;
        public String slug;
        public String short_name;
        public String countryid;
        public String jid;
        public String current;
    }
}
