/*
 * Holds a parsed response in which fastjson maps the JSON keys is_win and result_line onto isWin
 * and result, while award keeps its own name.
 */
package com.renrorio.uslotto.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lib.net.BaseBean;

public class CheckResultBean extends BaseBean {

    @JSONField(name = "is_win")
    public String isWin;
    @JSONField(name = "result_line")
    public LotResultBean result;

    public String award;
}
