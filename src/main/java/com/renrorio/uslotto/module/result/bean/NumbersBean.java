/*
 * Holds the drawn numbers of one draw, shared by DetailBean and ResultBean; ball values are kept
 * as Strings.
 */
package com.renrorio.uslotto.module.result.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class NumbersBean extends BaseBean {
    /**
     * 白球
     */
    public List<String> whiteball;
    /**
     * 红球
     */
    public List<String> redball;
    /**
     * x球
     */
    public String xball;
}
