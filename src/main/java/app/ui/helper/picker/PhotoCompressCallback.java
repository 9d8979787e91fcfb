/*
 * Completion handler for a photo file copy or compression. It closes the source stream,
 * straightens the image by its recorded rotation, and reports a content Uri, or null on failure,
 * to the callback. It always hides the loading view afterwards, passing onDone along.
 */
package app.ui.helper.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker;

import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.view.common.helper.ViewLoadingUtils;

import java.io.File;
import java.io.FileInputStream;

public final class PhotoCompressCallback implements FileUtils.FileCallback {
    
    public final DialogPhotoPicker   picker;
    public final FileInputStream     stream;
    public final ValueCallback<Uri>  callback;
    public final Runnable            onDone;
    
    public PhotoCompressCallback(DialogPhotoPicker picker,
                              FileInputStream stream,
                              ValueCallback<Uri> callback,
                              Runnable onDone) {
        this.picker = picker;
        this.stream = stream;
        this.callback = callback;
        this.onDone = onDone;
    }
    
    @Override
    public void onResult(String uri, boolean success) {
        try{
            // The stream is closed before the result is checked, so it is released on both success
            // and failure. A close error is only printed.
            stream.close();
        } catch(Exception e){
            e.printStackTrace();
        }
        
        if(success){
            // A non-zero rotation is applied to the pixels and the file is overwritten as JPEG, so
            // later readers see an upright image. For rotation 0 the file is left untouched.
            int degree = BitmapUtils.readImageInfo(uri).rotation;
            if (degree != 0) {
                BitmapUtils.saveBitmap(uri, BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(uri), degree), Bitmap.CompressFormat.JPEG);
            }
            // The authority is the package name plus ".provider"; for package "a.b" it is
            // "a.b.provider". It must match the FileProvider declared for the app.
            Uri result = FileProvider.getUriForFile(picker.getContext(), picker.getContext().getPackageName() + ".provider", new File(uri));
            callback.onComplete(result);
        }else{
            callback.onComplete(null);
        }
        // Runs after either branch, so the loading view is hidden whether or not the callback got
        // a Uri.
        ViewLoadingUtils.hideLoading(picker.getComponent(), onDone);
    }
}
