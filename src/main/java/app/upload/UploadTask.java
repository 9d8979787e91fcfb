/*
 * An empty type joining UploadListener callbacks with Cancelable.
 */
package app.upload;

import com.prilanor.android.data.Cancelable;

import h.d.a.d0.upload.UploadListener;

public class UploadTask extends UploadListener implements Cancelable {
}
