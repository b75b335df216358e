/*
 * Carries the detail of one draw, handed to DetailActivity through onDetailLoaded and passed whole
 * to the adapter. All values are Strings, amounts and yes/no flags included, so readers must parse
 * or compare text and handle null.
 */
package com.renrorio.uslotto.module.result.bean;

import com.lib.net.BaseBean;

import java.util.List;

/**
 * Fields for the current draw come first, then the previous and next draw, each linked by its own
 * id.
 */
public class DetailBean extends BaseBean {
    /**
     * 彩期id
     */
    public String drawid;
    /**
     * 开奖时间
     */
    public String drawtime;
    /**
     * 奖池
     */
    public String jackpot;
    /**
     * 货币符号位置
     */
    public String symbollocation;
    /**
     * 货币格式化
     */
    public String jackpot_format;
    /**
     * Jackpot是否上升
     */
    public String uplift;
    /**
     * 球号
     */
    public NumbersBean drawnumbers;
    /**
     * 奖金列表
     */
    public List<PayoutBean> payout;
    /**
     * 是否可以check
     */
    public String ischeckable;
    /**
     * 是否可以play
     */
    public String isplayable;
    /**
     * 货币
     */
    public String currency;
    /**
     * 上期彩票id
     */
    public String lastdrawid;
    /**
     * 上期开奖时间
     */
    public String lastdrawtime;
    /**
     * 上期奖池
     */
    public String lastjackpot;
    /**
     * 下期彩票id
     */
    public String nextdrawid;
    /**
     * 下期开奖时间
     */
    public String nextdrawtime;
}
