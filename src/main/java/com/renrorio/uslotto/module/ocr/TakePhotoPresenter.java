package com.renrorio.uslotto.module.ocr;

import android.content.Intent;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.config.UrlConfig;

import java.io.File;

import common.base.utils.ErrorLogger;

/**
 * Uploads the cropped ticket photo with the screen's lotto id to the server's OCR and reports the
 * recognised lines.
 */
public class TakePhotoPresenter {

    private final TakePhotoCallback callback;
    private String lottoId;

    public TakePhotoPresenter(TakePhotoCallback callback) {
        this.callback = callback;
    }

    public void initData(Intent intent) {
        lottoId = intent.getStringExtra("lottoid");
    }

    /**
     * Sends the image at filePath.
     */
    public void process(String filePath) {
        NetRequest request = new NetRequest();
        request.setUrl(UrlConfig.URL_OCR);
        request.addParam("lottoid", lottoId);
        request.addFile("image", new File(filePath));
        request.setBeanClass(OrcBean.class);
        NetClient.getInstance().request(request, new ResponseCallback<OrcBean>() {
            @Override
            public void onStart() {
                callback.onRequestStart();
            }

            @Override
            public void onSuccess(OrcBean result) {
                callback.onOcrSuccess(result.ocrList);
            }

            @Override
            public void onFailure(NetError error, OrcBean result) {
                ErrorLogger.show(error.message);
                callback.onRequestFailed();
            }

            @Override
            public void onFinish() {
                callback.onRequestFinish();
            }
        });
    }
}
