/*
 * Describes one lottery by id, slug and name, with a list of settings. Each setting pairs a
 * max_num value, mapped to maxNum, with a list of number strings.
 */
package com.renrorio.uslotto.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lib.net.BaseBean;

import java.util.List;

public class LotAvalBean extends BaseBean {

    public String lottoid;
    public String slug;
    public String name;
    public List<LotSettingBean> settings;

    public class LotSettingBean extends BaseBean {

        @JSONField(name = "max_num")
        public String maxNum;

        public List<String> nums;
    }
}
