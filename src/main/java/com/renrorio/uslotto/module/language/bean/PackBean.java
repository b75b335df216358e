/*
 * Wraps the results list of EntryBean items, each with its own languages map.
 */
package com.renrorio.uslotto.module.language.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class PackBean extends BaseBean {
    public List<EntryBean> results;

}
