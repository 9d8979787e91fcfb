/*
 * Unzip callback for clock templates: on success it passes the unpacked directory to the compress
 * callback, and on failure it only logs an error, so the compress callback never hears of the
 * failure.
 */
package com.faceunity.utils;

import com.faceunity.FULog;
import com.faceunity.OnTplCompressCallback;

import h.d.a.zip.UnzipCallback;

public class ClockTemplateUnzipCallback extends UnzipCallback {
    public final TemplateHelper helper;
    public final OnTplCompressCallback compressCallback;

    public ClockTemplateUnzipCallback(TemplateHelper helper, OnTplCompressCallback compressCallback) {
        super();
        this.helper = helper;
        this.compressCallback = compressCallback;
    }

    @Override
    public void onFinished(String zipDec, boolean isSuccess, String errorInfo) {
        if (isSuccess) {
            compressCallback.onComplete(zipDec);
        } else {
            FULog.e(TemplateHelper.TAG, "模板素材解压失败");
        }
    }
}
