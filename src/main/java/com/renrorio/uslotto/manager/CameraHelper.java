package com.renrorio.uslotto.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.module.ocr.CropperActivity;

import java.io.File;
import java.io.IOException;

import common.base.utils.ErrorLogger;

/**
 * Takes a photo with the device's camera app into a file of its own, hands that file to
 * CropperActivity and passes the cropped file's path to its Callback. The host activity forwards
 * its onActivityResult here.
 */
public class CameraHelper {

    /**
     * Hears the path of the cropped image.
     */
    public interface Callback {
        void showMessage(String msg);
    }

    private static final int REQUEST_CAMERA = 7001;
    private static final int REQUEST_CROP = 7002;

    private Activity activity;
    private Callback callback;
    private File photoFile;

    public CameraHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A new, empty JPEG file in the app's pictures folder, its name starting with prefix.
     */
    public static File createImageFile(String prefix) throws IOException {
        File dir = LottoApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(prefix, ".jpg", dir);
    }

    /**
     * Asks the camera app to write a photo to a new file, which it reaches through the app's
     * FileProvider.
     */
    public void takePhoto() {
        try {
            photoFile = createImageFile("JPEG_");
        } catch (IOException e) {
            ErrorLogger.e(e.getMessage());
            activity.finish();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            Intent intent = new Intent(activity, CropperActivity.class);
            intent.putExtra("file_path", photoFile.getPath());
            activity.startActivityForResult(intent, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            callback.showMessage(data.getStringExtra("file_path"));
        }
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
