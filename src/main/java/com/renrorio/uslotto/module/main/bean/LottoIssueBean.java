/*
 * Wraps a results list of draws, each giving a lottery id with its draw date, draw time and local
 * draw date-time as strings.
 */
package com.renrorio.uslotto.module.main.bean;

import com.lib.net.BaseBean;

import java.util.List;

public class LottoIssueBean extends BaseBean {


    public List<LottoIssue> results;

    public class LottoIssue extends BaseBean {
        public String drawdate;
        public String drawtime;
        public String localdrawdatetime;
        public String lottoid;
    }
}
