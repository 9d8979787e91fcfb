/*
 * Launches gallery pick, camera capture and crop screens for an image, from an activity or a
 * fragment, and tracks two file paths: outputPath, where the camera or cropper writes, and
 * resultPath, set after compression. Each launch method uses activity when it is set and otherwise
 * goes through fragment, and the constructors set one of the two. Results arrive in the host's
 * onActivityResult under the caller's request code. The caller then reads getOutputFile, may call
 * compressImage, and reads getResultFile. Temporary file paths come from createTempPath under the
 * external cache directory.
 */
package app.media.capture;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.view.common.crop.CropImageActivity;
import com.prilanor.android.view.common.crop.CropOptions;

import app.file.util.FileUtils;
import app.image.BitmapUtils;

import java.io.File;
import java.util.HashMap;

import static app.util.strings.MessageFormatter.appendTimeAndString;
import static app.util.strings.MessageFormatter.newBuilderWith;

public class ImagePicker {
    public Context context;
    public Fragment fragment;
    public AppCompatActivity activity;
    /**
     * Target file for the camera and for the cropper; each crop replaces it with a fresh cache
     * path.
     */
    public String outputPath;
    /**
     * Path of the compressed copy; each pick or capture resets it to empty, so before
     * compressImage succeeds getResultFile points at an empty path.
     */
    public String resultPath = "";

    /**
     * Sets only activity, so fragment stays null and every launch goes through the activity; the
     * application context is what createTempPath later reads.
     */
    public ImagePicker(AppCompatActivity activity) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        // outputPath has no value yet at this point, so a new cache path is assigned.
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = createTempPath();
        } else {
            outputPath = null;
        }
    }

    /**
     * A ViewComponent that is a Fragment is kept as fragment and activity stays null; otherwise
     * its activity is used. A null or empty photoPath falls back to a new cache path.
     */
    public ImagePicker(ViewComponent vc, String photoPath) {
        this.context = vc.getAppContext();
        if (vc instanceof Fragment) {
            fragment = (Fragment) vc;
        } else {
            activity = vc.getTheActivity();
        }
        if (TextUtils.isEmpty(photoPath)) {
            outputPath = createTempPath();
        } else {
            outputPath = photoPath;
        }
    }

    @Deprecated
    @RequiresPermission(permission.WRITE_EXTERNAL_STORAGE)
    public void pickFromGallery(int requestCode) {
        // Clears the previous compression result so getResultFile cannot point at a file from an
        // earlier pick.
        resultPath = "";
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        pickIntent.putExtra("return-data", true);
        // Deletes any earlier file at outputPath before the picker is started.
        FileUtils.deleteQuietly(outputPath);
        if (activity != null) {
            activity.startActivityForResult(pickIntent, requestCode, null);
        } else {
            fragment.startActivityForResult(pickIntent, requestCode, null);
        }
    }

    @RequiresPermission(allOf = {permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE})
    public void takePhoto(int requestCode) {
        resultPath = "";
        // The camera app gets a content URI from the FileProvider registered under the package
        // name plus ".provider"; getUriForFile throws if no provider with that authority covers
        // outputPath.
        String appId = context.getPackageName();
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                appId + ".provider", new File(outputPath)));
        // Lets the receiving camera app read the content URI.
        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageCaptureIntent.putExtra("return-data", true);
        imageCaptureIntent.putExtra("autofocus", true);
        // When no app handles image capture nothing is launched, the old file is kept, and the
        // caller receives no result.
        if (imageCaptureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Deleting first means a file found at outputPath after the result came from this
            // capture.
            FileUtils.deleteQuietly(outputPath);
            if (activity != null) {
                activity.startActivityForResult(imageCaptureIntent, requestCode, null);
            } else {
                fragment.startActivityForResult(imageCaptureIntent, requestCode, null);
            }
        }
    }

    /**
     * Same as cropImageWithSize with fixed output sizes 9998 by 9999, and returns the same path.
     */
    public String cropImage(Uri uri, int requestCode) {
        return cropImageWithSize(uri, requestCode, 9998, 9999);
    }

    /**
     * Starts CropImageActivity on uri and returns the path the crop will be written to, or an
     * empty string when uri is null and nothing is launched. outputPath is replaced first, so
     * getOutputFile afterwards refers to the crop target, not the earlier photo.
     */
    public String cropImageWithSize(Uri uri, int requestCode, int outputX, int outputY) {
        if (uri != null) {
            outputPath = createTempPath();
            Uri output = Uri.fromFile(new File(outputPath));
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int formatCode;
            // format is fixed to JPEG, so this switch takes the default branch and formatCode is
            // 0; PNG would give 1 and WEBP 2.
            switch (format) {
                case PNG:
                    formatCode = 1;
                    break;
                case WEBP:
                    formatCode = 2;
                    break;
                default:
                    formatCode = 0;
                    break;
            }
            CropOptions options = new CropOptions(uri, output,
                    outputX, outputY, formatCode, true);
            if (activity != null) {
                Intent cropIntent = new Intent();
                // The manifest declares CropImageActivity without an intent filter for this action.
                cropIntent.setClass(activity, CropImageActivity.class);
                // The action is the crop prefix followed by the package name; the explicit class
                // set above already picks the target activity.
                cropIntent.setAction(newBuilderWith("com.prilanor.android.view.crop.").append(activity.getPackageName())
                        .toString());
                cropIntent.addCategory(Intent.CATEGORY_DEFAULT);
                cropIntent.putExtra("KEY_OPTIONS", options);
                activity.startActivityForResult(cropIntent, requestCode);
            } else {
                // A fragment without a context starts no crop, but the new outputPath is still
                // returned below.
                if (fragment.getContext() != null) {
                    Intent cropIntent = new Intent();
                    cropIntent.setClass(fragment.getContext(), CropImageActivity.class);
                    cropIntent.setAction(newBuilderWith("com.prilanor.android.view.crop.")
                            .append(fragment.getContext().getPackageName()).toString());
                    cropIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    cropIntent.putExtra("KEY_OPTIONS", options);
                    fragment.startActivityForResult(cropIntent, requestCode);
                }
            }
            return outputPath;
        }
        return "";
    }

    @NonNull
    public final String createTempPath() {
        return new File(context.getExternalCacheDir(), appendTimeAndString(newBuilderWith("IMG_"), ".jpg")).getAbsolutePath();
    }

    /**
     * Loads imageFile downsampled by sampleSize and compresses it into a new cache file through
     * BitmapUtils.compressToSize with quality and 10. It stores that file's path in resultPath. If
     * loading gives null or the map has no "file" entry, resultPath keeps its previous value.
     */
    public void compressImage(@NonNull File imageFile, int sampleSize, int quality) {
        Bitmap bitmap = BitmapUtils.loadBitmap(imageFile.getAbsolutePath(), sampleSize);
        if (bitmap != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) BitmapUtils.compressToSize(bitmap, quality, 10, createTempPath());
            if (map.containsKey("file")) {
                File file = (File) map.get("file");
                resultPath = file.getAbsolutePath();
            }
        }
    }

    /**
     * Holds the compressed copy after a successful compressImage; otherwise it may be the empty
     * path set by the last launch.
     */
    public File getResultFile() {
        return new File(resultPath);
    }

    /**
     * Each call yields a new path, and outputPath is left unchanged.
     */
    public File createTempFile() {
        return new File(createTempPath());
    }

    /**
     * Holds the camera target after takePhoto or the crop target after cropImageWithSize.
     */
    public File getOutputFile() {
        return new File(outputPath);
    }
}
