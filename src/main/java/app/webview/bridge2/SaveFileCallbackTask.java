/*
 * Parses save options from the page. With options, it downloads the given file to temp storage and
 * passes the downloaded value to saveToAlbum. Without them, such as for JSON that parses to null,
 * it calls invokeSaveFileCallback on the page with no arguments.
 */
package app.webview.bridge2;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.module.webview.entity.SaveOpts;

import app.webview.bridge.WebBridge;

public final class SaveFileCallbackTask implements Runnable {
    public final CommonWebBridge host;

    public final String json;

    public SaveFileCallbackTask(CommonWebBridge host, String json) {
        this.host = host;
        this.json = json;
    }

    @Override
    public final void run() {
        CommonWebBridge contxt=this.host;
        String json=this.json;
        SaveOpts saveOpts = (SaveOpts) JSON.parseObject(json, SaveOpts.class);
        if (saveOpts != null) {
            contxt.downloadToTemp(saveOpts.getFile(), value -> contxt.saveToAlbum(value));
        } else {
            contxt.invokeJs(new WebBridge.JsCall("invokeSaveFileCallback"));
        }
    }
}
