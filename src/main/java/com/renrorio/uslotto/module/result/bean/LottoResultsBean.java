/*
 * Holds one lottery's page of results as ResultsActivity uses it: a null lottoid there means an
 * empty screen, on later pages a null results list ends paging, and name and results feed the list
 * adapter.
 */
package com.renrorio.uslotto.module.result.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class LottoResultsBean extends BaseBean {
    /**
     * 彩种id
     */
    public String lottoid;
    /**
     * 彩种唯一标识符
     */
    public String slug;
    /**
     * 彩种名称
     */
    public String name;
    /**
     * 显示类型
     */
    public String showtype;
    /**
     * 最近开奖时间
     */
    public String drawtime;
    /**
     * 最近开奖以及中奖渠道
     */
    public List<ResultBean> results;
    /**
     * 下一次开奖时间
     */
    public String nextdrawtime;
    /**
     * 是否可以check
     */
    public String ischeckable;
    /**
     * 是否可以play
     */
    public String isplayable;

    public String drawdate;
    public String haspayout;
    public String jid;
}
