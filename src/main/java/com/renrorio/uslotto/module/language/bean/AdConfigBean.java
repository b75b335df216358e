/*
 * Groups ad entries: a slides list plus two single entries, which fastjson fills from the JSON
 * keys flash_screen and banner.
 */
package com.renrorio.uslotto.module.language.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lib.net.BaseBean;

import java.util.List;

public class AdConfigBean extends BaseBean {

    /// 滚动广告
    public List<AdChildBean> slides;

    /// 开屏广告
    @JSONField(name = "flash_screen")
    public
    AdChildBean splashAd;
    /// lotto details 广告
    @JSONField(name="banner")
    public
    AdChildBean lotDetailAd;
}
