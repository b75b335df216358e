/*
 * Response body in which fastjson maps the JSON "ocr_result" array into ocrList, one string per
 * entry.
 */
package com.renrorio.uslotto.module.ocr;

import com.alibaba.fastjson.annotation.JSONField;
import com.lib.net.BaseResponse;

import java.util.List;

public class OrcBean extends BaseResponse {

    @JSONField(name = "ocr_result")
    public List<String> ocrList;
}
