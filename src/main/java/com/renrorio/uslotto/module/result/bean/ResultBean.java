/*
 * One draw inside LottoResultsBean.results, which ResultsActivity appends page by page; it bundles
 * the draw's date, jackpot, drawn numbers as a NumbersBean and prize tiers as PayoutBeans.
 */
package com.renrorio.uslotto.module.result.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class ResultBean extends BaseBean {
    /**
     * 彩期id
     */
    public String drawid;
    /**
     * 彩期时间
     */
    public String drawtime;
    /**
     * 开奖日期
     */
    public String drawdate;
    /**
     * 星期几日
     */
    public String daytitle;
    /**
     * 奖池
     */
    public String jackpot;
    /**
     * 奖池格式化
     */
    public String jackpot_format;
    /**
     * 号码
     */
    public NumbersBean drawnumbers;
    /**
     * 获奖渠道
     */
    public List<PayoutBean> payout;
}
