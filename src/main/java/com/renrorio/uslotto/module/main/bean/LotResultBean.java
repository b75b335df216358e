/*
 * One set of balls under a title: red and white balls as string lists, plus one xball string.
 */
package com.renrorio.uslotto.module.main.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class LotResultBean extends BaseBean {

    public String title;
    public List<String> redball;
    public List<String> whiteball;
    public String xball;
}
