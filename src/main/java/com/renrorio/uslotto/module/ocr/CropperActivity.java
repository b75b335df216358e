/*
 * Shows the image whose path arrives in the "file_path" extra inside a crop view, after turning it
 * upright according to its EXIF orientation. getExifRotation turns the orientation tag into
 * degrees, and rotateBitmap applies that rotation and frees the source bitmap once a rotated copy
 * exists. Tapping the right toolbar icon saves the selected region as a new JPEG. The activity
 * then finishes with RESULT_OK and returns the new path under the same "file_path" key. A missing
 * path closes the screen at once, with no result set.
 */
package com.renrorio.uslotto.module.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import common.base.utils.AppLogger;
import common.base.utils.ErrorLogger;

import com.edmodo.cropper.CropImageView;
import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.CameraHelper;
import com.lib.base.BaseActivity;
import com.lib.widgets.fonttype.CFontTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropperActivity extends BaseActivity {
    @BindView(R.id.v_crop)
    CropImageView vCrop;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    CFontTextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cropper;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right toolbar icon is reused as the crop-confirm button, which onViewClicked handles
        // under R.id.ivRight.
        ivRight.setImageResource(R.drawable.crop);
        ivRight.setVisibility(View.VISIBLE);
        String filePath = getIntent().getStringExtra("file_path");
        AppLogger.log(tag, "filePath == " + filePath);
        // A null or empty path closes the screen. The return is needed because finish() does not
        // stop this method, and decodeFile would otherwise run on no path.
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.log(tag, "finish");
            finish();
            return;
        }
        int degree = getExifRotation(filePath);
        AppLogger.log(tag, "degree ==  " + degree);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // When no rotation is needed, rotateBitmap is skipped, so no second full-size copy is
        // made.
        if (degree == 0) {
            vCrop.setImageBitmap(bitmap);
        } else {
            vCrop.setImageBitmap(rotateBitmap(bitmap, degree));
        }
    }

    /**
     * The result is in clockwise degrees. A missing tag defaults to ORIENTATION_NORMAL and ends in
     * the last else branch, giving 0. Mirrored orientations (flip, transpose, transverse) also
     * give 0, so those images are shown as stored. An IOException while reading the file also
     * yields 0.
     */
    public int getExifRotation(String imgPath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (rotation == ExifInterface.ORIENTATION_UNDEFINED) {
                return 0;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            } else {
                return 0;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * createBitmap with a matrix sizes the result to the rotated bounds. For example, a 4000x3000
     * source turned 90 degrees comes back as 3000x4000. Passing true for the filter smooths the
     * resampled pixels.
     */
    public Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);

        Bitmap newBirmap = null;
        try {
            newBirmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        // fall back to the original bitmap if rotation failed
        if (newBirmap == null) {
            newBirmap = origin;
        }

        //将原始图片清空
        if (origin != newBirmap) {
            origin.recycle();
        }
        return newBirmap;
    }

    @OnClick({R.id.iv_back, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ivRight:
                // On the success path the loading indicator is never hidden, because the activity
                // finishes.
                showLoading();
                Bitmap bitmap = vCrop.getCroppedImage();
                File croppedFile = null;
                try {
                    croppedFile = CameraHelper.createImageFile("CROP_JPEG_");
                    // try-with-resources closes the stream even when compress throws. flush pushes
                    // the buffered JPEG bytes to the file before the close.
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(croppedFile))) {
                        // 100 is the highest JPEG quality setting, so the crop is stored with the
                        // least compression loss.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The file is reset to null so that a file which was created but not fully
                    // written is never returned as a result.
                    croppedFile = null;
                }
                // croppedFile is null when the file could not be created or written.
                if (croppedFile == null) {
                    hideLoading();
                    ErrorLogger.e("出错了");
                } else {
                    AppLogger.log(tag, "croppedFilePath == " + croppedFile.getPath());
                    Intent intent = new Intent();
                    // The path goes back under the same key this activity reads on entry, so a
                    // caller uses one key for both input and output.
                    intent.putExtra("file_path", croppedFile.getPath());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
