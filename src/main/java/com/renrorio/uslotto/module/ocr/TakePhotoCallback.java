package com.renrorio.uslotto.module.ocr;

import java.util.List;

/**
 * What TakePhotoPresenter tells its screen about the OCR upload.
 */
public interface TakePhotoCallback {

    void onRequestStart();

    void onRequestFinish();

    /**
     * The text lines the server read from the image.
     */
    void onOcrSuccess(List<String> ocrList);

    void onRequestFailed();
}
