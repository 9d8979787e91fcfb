/*
 * Unzip callback for ordinary templates: on success it sets the unpacked directory on the helper
 * under the stored key, which then notifies the set-template callback; on failure it only logs.
 */
package com.faceunity.utils;

import com.faceunity.FULog;

import h.d.a.zip.UnzipCallback;

public class TemplateUnzipCallback extends UnzipCallback {
    public final TemplateHelper helper;
    public final String key;
    public final TemplateHelper.OnSetTemplateCallback callback;

    public TemplateUnzipCallback(TemplateHelper helper, String key, TemplateHelper.OnSetTemplateCallback callback) {
        super();
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onFinished(String zipDec, boolean isSuccess, String errorInfo) {
        if (isSuccess) {
            helper.realSetTemplate(zipDec, key, callback);
        } else {
            FULog.e(TemplateHelper.TAG, "模板素材解压失败");
        }
    }
}
