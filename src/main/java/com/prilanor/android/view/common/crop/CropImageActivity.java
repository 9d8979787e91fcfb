/*
 * An image crop screen driven by a CropOptions read from the "KEY_OPTIONS" intent extra. onCreate
 * inflates one of two bottom bars through a ViewStub: avatar mode gets cancel and rotate buttons,
 * the other mode a back icon plus a posted SetStrokeWidthTask. It then shows a mask view and loads
 * the image in the background. confirm shows the mask again and runs CropBitmapTask with a
 * CropCallback. rotate steps the crop view through its Degrees values with a short animation.
 * goBack and an empty save path both finish with DEFAULT_CODE.
 */
package com.prilanor.android.view.common.crop;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.view.common.R;

import app.crop.CropCallback;
import app.crop.LoadImageTask;
import app.crop.NoOpTouchListener;
import app.crop.CropBitmapTask;
import app.crop.ScaleUpdateListener;
import app.crop.AnimationEndListener;
import app.crop.SetStrokeWidthTask;
import app.log2.Logger;

public class CropImageActivity extends AppCompatActivity {
    /**
     * 0 has the same value as Activity.RESULT_CANCELED.
     */
    public static final int DEFAULT_CODE = 0;
    public final Logger helper = Logger.ofClass(this);
    public CropPhotoView cropView;
    public View maskView;
    public CropOptions options;
    /**
     * Starts empty so the TextUtils.isEmpty check in onCreate also covers options that were never
     * read.
     */
    public String savePath = "";
    public int screenWidth = 0;
    public int screenHeight = 0;
    public Bitmap bitmap = null;
    /**
     * Only ever incremented; rotate takes it modulo the number of Degrees values, so the index
     * stays in range.
     */
    public int rotateCount = 0;

    public void confirm(View view) {
        maskView.setVisibility(View.VISIBLE);
        // The mask is shown before the crop starts; the crop runs on the shared thread pool rather
        // than the serial executor used for loading.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new CropBitmapTask(cropView, new CropCallback(this)));
    }

    public void goBack(View view) {
        setResult(DEFAULT_CODE);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        cropView = findViewById(R.id.iv_crop);
        maskView = findViewById(R.id.fl_mask);
        // Must be a CropOptions written with the same key by the caller; its avatarMode decides
        // which bottom bar is inflated.
        options = getIntent().getParcelableExtra("KEY_OPTIONS");

        if (options.avatarMode) {
            ((ViewStub) findViewById(R.id.viewstub_avatar_crop_bottom_bar)).inflate();
            TextView backView = findViewById(R.id.tv_back);
            backView.setOnClickListener(this::goBack);
            backView.setText(getApplicationContext().getText(R.string.cancel));

            TextView rotateView = findViewById(R.id.tv_rotate);
            rotateView.setText(getApplicationContext().getText(R.string.rotate));
            rotateView.setOnClickListener(this::rotate);
        } else {
            ((ViewStub) findViewById(R.id.viewstub_tpl_crop_bottom_bar)).inflate();
            findViewById(R.id.iv_back).setOnClickListener(this::goBack);
            // Posted so it runs after the crop view has been laid out.
            cropView.post(new SetStrokeWidthTask(this));
        }

        TextView confirmView = findViewById(R.id.tv_confirm);
        confirmView.setText(getApplicationContext().getText(R.string.confirm));
        confirmView.setOnClickListener(this::confirm);

        // The mask covers the screen while work runs in the background and gets this listener so
        // it handles touches itself.
        maskView.setOnTouchListener(NoOpTouchListener.INSTANCE);
        if (null != options) {
            savePath = options.outputUri.getPath();
        }

        if (TextUtils.isEmpty(savePath)) {
            // If the activity is already finishing, it returns without the toast and without
            // setting a result.
            if (isFinishing()) return;
            Toast.makeText(this, getString(R.string.personal_empty_save_path), Toast.LENGTH_LONG).show();
            goBack(null);
        } else {
            maskView.setVisibility(View.VISIBLE);
            // SERIAL_EXECUTOR runs tasks one at a time in submission order.
            AsyncTask.SERIAL_EXECUTOR.execute(new LoadImageTask(this));
        }
    }

    public void rotate(View view) {
        ++rotateCount;
        CropPhotoView.Degrees[] degrees = CropPhotoView.Degrees.values();
        // values()[i] has ordinal i, so the switch below sees rotateCount % length; for example
        // the first call gives index 1 and 90 degrees.
        CropPhotoView.Degrees target = degrees[rotateCount % degrees.length];
        cropView.prepareForRotate(true);
        // Any running transform animation is cancelled and dropped on every call, even when the
        // rotation itself is not restarted.
        if (cropView.transformAnimator != null) {
            cropView.transformAnimator.cancel();
            cropView.transformAnimator.removeAllListeners();
            cropView.transformAnimator.removeAllUpdateListeners();
            cropView.transformAnimator = null;
        }
        // a rotation that is still running is not interrupted
        ValueAnimator runningAnimator = cropView.rotateAnimator;
        if (runningAnimator == null || !runningAnimator.isRunning()) {
            if (cropView.rotateAnimator != null && cropView.rotateAnimator.isRunning()) {
                cropView.rotateAnimator.cancel();
                cropView.rotateAnimator.removeAllUpdateListeners();
                cropView.rotateAnimator.removeAllListeners();
            }
            float angle;
            switch (target.ordinal()) {
                case 1:
                    angle = 90f;
                    break;
                case 2:
                    angle = 180f;
                    break;
                case 3:
                    angle = 270f;
                    break;
                case 4:
                    angle = 360f;
                    break;
                default:
                    angle = 0f;
                    break;
            }
            // Wrapping from 360 back to 0 resets the start angle, so the animator goes from 0 to 0
            // instead of turning a full circle backwards from 360.
            if (cropView.currentRotation == 360f && angle == 0f) {
                cropView.currentRotation = 0f;
            }
            cropView.rotateFrom = cropView.currentRotation;
            cropView.rotateTo = angle;
            cropView.currentDegrees = target;
            // The animation runs from the current rotation to the target angle over 200 ms,
            // accelerating; the update and end listeners receive the crop view to apply and finish
            // it.
            cropView.rotateAnimator = ValueAnimator.ofFloat(cropView.rotateFrom, angle);
            cropView.rotateAnimator.setDuration(200L);
            cropView.rotateAnimator.setInterpolator(new AccelerateInterpolator());
            cropView.rotateAnimator.addUpdateListener(new ScaleUpdateListener(cropView));
            cropView.rotateAnimator.addListener(new AnimationEndListener(cropView));
            cropView.rotateAnimator.start();
        }
    }
}
