/*
 * Carries the home list payload: one list of LotAvalBean entries and two lists of LotBean entries,
 * which HomeFragment hands to its adapter as a whole.
 */
package com.renrorio.uslotto.module.main.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean {


    public List<LotAvalBean> availableLotto;
    public List<LotBean> recommendedLotto;
    public List<LotBean> otherLotto;
}
