/*
 * One prize tier of a draw, listed in DetailBean.payout and ResultBean.payout; counts, amounts and
 * odds are all Strings, and each tier carries its own currency and symbol position.
 */
package com.renrorio.uslotto.module.result.bean;

import com.lib.net.BaseBean;

public class PayoutBean extends BaseBean {
    /**
     * id
     */
    public String id;
    /**
     * 中奖注数
     */
    public String winners;
    /**
     * 奖金档次
     */
    public String divisions;
    /**
     * 奖金
     */
    public String prizemoney;
    /**
     * 赔率
     */
    public String winningodds;
    /**
     * 货币符号位置
     */
    public String symbollocation;
    /**
     * 匹配号码数
     */
    public String match;
    /**
     * 货币
     */
    public String payoutcurrency;
}
