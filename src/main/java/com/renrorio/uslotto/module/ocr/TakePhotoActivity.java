/*
 * The camera is started through CameraHelper once CAMERA is granted, together with both storage
 * permissions below API 33. Otherwise permission request 8000 is made, and the camera starts from
 * its answer. Camera results reach CameraHelper through onActivityResult. Any string passed to
 * showMessage goes to presenter.process. The presenter reports back through the callback field:
 * start and finish toggle loading, success shows the joined lines in a dialog whose OK button
 * closes the screen, and failure closes the screen.
 */
package com.renrorio.uslotto.module.ocr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.base.utils.AppLogger;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.common.dialog.AlertDialogHelper;
import com.renrorio.uslotto.manager.CameraHelper;
import com.lib.base.BaseMvpActivity;

import java.util.List;

/**
 * Opens the camera once its permissions are granted (the two storage ones only below Android 13,
 * which never grants them to this app) and passes the result to the presenter. A cancel or a
 * refused permission closes the screen.
 */
public class TakePhotoActivity extends BaseMvpActivity<TakePhotoPresenter> implements CameraHelper.Callback {
    private static final String TAG = TakePhotoActivity.class.getSimpleName();
    /**
     * The array is fixed when the class loads, from the device SDK level. The same API 33 split is
     * repeated in both permission checks, so any change here has to be mirrored there.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private CameraHelper cameraHelper;
    private Dialog resultDialog;

    public static void start(Context context, String lottoId) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        // The id travels as the "lottoid" extra in the intent that initView hands to
        // presenter.initData.
        intent.putExtra("lottoid", lottoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter gets the launching intent before the camera starts, so its data is in
        // place before any result comes back.
        presenter.initData(getIntent());
        cameraHelper = new CameraHelper(this, this);
        // && binds tighter than ||, so this reads as CAMERA granted AND (API 33+ OR both storage
        // permissions granted). For example, on API 30 with camera granted but read storage
        // denied, the check fails and permissions are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            cameraHelper.takePhoto();
        } else {
            // The request code 8000 must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 8000);
        }
    }

    @Override
    protected TakePhotoPresenter createPresenter() {
        return new TakePhotoPresenter(callback);
    }

    @Override
    public void showMessage(String msg) {
        presenter.process(msg);
    }

    private TakePhotoCallback callback = new TakePhotoCallback() {
        @Override
        public void onRequestFinish() {
            hideLoading();
        }

        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onOcrSuccess(List<String> ocrList) {
            // Each entry is followed by a newline, so ["12 34", "56"] becomes "12 34\n56\n". An
            // empty list gives an empty dialog body.
            String content = "";
            for (String s : ocrList) {
                content += s + "\n";
            }
            // The dialog is kept in resultDialog so the OK listener can dismiss it before
            // finishing the activity.
            resultDialog = AlertDialogHelper.create(TakePhotoActivity.this, "OCR Results", content, getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    finish();
                }
            });
            resultDialog.show();
        }

        @Override
        public void onRequestFailed() {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.log(TAG, "onActivityResult, " + requestCode + ", " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules the close, so execution continues and cameraHelper still
        // receives every result, canceled ones included.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
        cameraHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released once and the reference dropped. The null check skips release when
        // no helper exists.
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8000) {
            // The live grant state is checked again, not grantResults, so the outcome depends only
            // on what is actually held now.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                cameraHelper.takePhoto();
            } else {
                finish();
            }
        }
    }
}
