/*
 * Holds one lottery's draw details parsed from JSON: jackpot and currency strings, the current and
 * next draw date and time, the latest drawn numbers, cold and hot ball sets with their counts, and
 * links and ad data. Fields with a JSONField name read that key instead of the field name.
 */
package com.renrorio.uslotto.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrorio.uslotto.module.language.bean.AdChildBean;
import com.renrorio.uslotto.module.result.bean.NumbersBean;
import com.lib.net.BaseBean;

import java.util.List;

public class LotBean extends BaseBean {

    public String lottoid;
    public String name;

    public String slug;
    public String drawdate;
    public String drawtime;
    public String cash_jackpot_format;
    /**
     * The raw cash_jackpot key lands here, while cash_jackpot_format has no annotation and matches
     * its key by field name.
     */
    @JSONField(name = "cash_jackpot")
    public String cashjackpot;
    public String jackpot;
    public String jackpot_format;
    public String currency;

    /**
     * The drawnumbers key fills latestResult, a NumbersBean, not a LotResultBean like the cold and
     * hot sets.
     */
    @JSONField(name = "drawnumbers")
    public NumbersBean latestResult;
    @JSONField(name = "cold")
    public LotResultBean coldResult;

    //冷热冷损
    @JSONField(name = "hot")
    public LotResultBean hotResult;
    @JSONField(name = "coldcounts")
    public LotResultBean coldLoss;
    @JSONField(name = "hotcounts")
    public LotResultBean hotLoss;


    public String symbollocation;
    public String nextdrawdate;
    public String nextdrawtime;
    public String lotto_info_url;
    public AdChildBean ads;
    public String isplayable;

    public String url;

    public String showRemainTime;
    public long dataRemainTime;

    /**
     * Starts as "1", so this value stays when the parsed JSON has no ischeckable key.
     */
    public String ischeckable = "1";

    public String jid;


    public List<LotResultBean> daydrawlist;
}
