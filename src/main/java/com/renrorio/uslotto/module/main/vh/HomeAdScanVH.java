/*
 * Ad card that opens the photo-taking screen when either the whole card or its btnTry button is
 * tapped.
 */
package com.renrorio.uslotto.module.main.vh;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.module.ocr.TakePhotoActivity;
import com.lib.base.BaseViewHolder;
import com.lib.widgets.fonttype.CFontButton;

public class HomeAdScanVH extends BaseViewHolder {

    @BindView(R.id.btnTry) CFontButton btnTry;

    public HomeAdScanVH(View rootView) {
        super(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoActivity();
            }
        });
    }

    /**
     * The binding class attaches this handler to btnTry. A tap on the button therefore reaches
     * this method rather than the root view's listener, and both routes end in openPhotoActivity.
     */
    @OnClick({R.id.btnTry}) public void onViewClicked() {
        openPhotoActivity();
    }

    private void openPhotoActivity() {
        TakePhotoActivity.start(context, "6");
    }

    public void refresh() {

    }

}
