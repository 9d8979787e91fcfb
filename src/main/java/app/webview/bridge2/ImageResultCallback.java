/*
 * Turns an image URI from the picker or camera into either a compressed data URI or an upload for
 * a JsDelegate. The owner's callback is cleared first, so the result is consumed once, and a null
 * URI does nothing more. Mode 0 goes through the crop page, compresses the cropped file and hands
 * its data URI to Base64DecodeTask on a thread pool. Any other mode rescales and saves the image
 * as a temp JPEG and uploads that file. If the save leaves no file, it crops and then uploads
 * instead.
 */
package app.webview.bridge2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import app.file.util.FileUtils;
import app.file.util.StorageRoots;
import app.image.BitmapUtils;
import app.media.capture.ImagePicker;
import app.player.task.ThreadPools;
import app.util.AppUtils;

import java.io.File;

//图片响应回调
public class ImageResultCallback extends JsDelegate.ResultCallback {
    public final JsDelegate owner;
    public final int mode;

    @Override
    public void onResult(Uri imageUri) {
        owner.callback = null;
        if (imageUri != null) {
            OrderCallback host = owner.host;
            if(mode==0){
                /*
                 * 进入剪切页
                 */
                owner.cropImage(imageUri, owner.new UriCallback(null) {
                    @Override
                    public void onCropped(Uri path) {
                        // The pending crop callback is cleared before the host check, so it is
                        // dropped even when the host is gone.
                        owner.pendingCallback = null;
                        if (owner.host != null) {
                            String filePath = AppUtils.getFilePathFromUri(owner.fragment.getAppContext(), path);
                            if (FileUtils.pathExists(filePath)) {
                                owner.fragment.showLoading(null);
                                ImagePicker cropHelper=owner.cropHelper;
                                cropHelper.compressImage(new File(filePath),300,30);
                                String dataUri = BitmapUtils.buildDataUri(filePath);
                                ThreadPools.execute2(new Base64DecodeTask(owner,dataUri));
                            } else {
                                // A missing cropped file is reported to the bridge as an empty
                                // path with the stored request code; the cast requires the host to
                                // be a CommonWebBridge.
                                OrderCallback ord_host = owner.host;
                                int ord_requestCode = owner.requestCode;
                                ((CommonWebBridge) ord_host).onPickedImage("", ord_requestCode);
                            }
                        }
                    }
                });
            }else{
                String filePath;
                owner.fragment.showLoading(null);
                String path=AppUtils.getFilePathFromUri(owner.fragment.getAppContext(), imageUri);
                try {
                    Bitmap adjusted=BitmapUtils.loadBitmapPreserving(path,500,false);
                    Rect rect=new Rect(0,0,adjusted.getWidth(),adjusted.getHeight());
                    StringBuilder builder1 = new StringBuilder();
                    // The target is the temp volume's path plus the current millis and .jpg; at
                    // millis 12345 the file is named 12345.jpg.
                    builder1.append(StorageRoots.getInstance(owner.fragment.getAppContext()).volumes.get("temp").getAbsolutePath()).append(File.separator).append(System.currentTimeMillis()).append(".jpg");
                    filePath = builder1.toString();
                    adjusted = BitmapUtils.cropBitmap(adjusted,rect);
                    if (!BitmapUtils.saveBitmap(filePath, adjusted, Bitmap.CompressFormat.JPEG)) {
                        filePath = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while loading, cropping or saving sets an empty path and
                    // continues to the existence check below.
                    filePath = "";
                }
                if (FileUtils.pathExists(filePath)) {
                    owner.uploadImage(Uri.fromFile(new File(filePath)));
                }else{
                    owner.cropImage(imageUri,new UploadUriCallback(owner));
                }
            }
        }
    }

    public ImageResultCallback(final JsDelegate owner,int mode) {
        owner.super(null);
        this.owner = owner;
        this.mode=mode;
    }
}
