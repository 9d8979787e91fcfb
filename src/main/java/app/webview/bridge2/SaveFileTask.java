/*
 * Parses a WebFile from the page's JSON and, when it is present, runs a default ClickAction that
 * carries the WRITE_EXTERNAL_STORAGE permission and a "checkPermission" tag, with
 * SaveWebFileCallback as its action; JSON that parses to null does nothing.
 */
package app.webview.bridge2;

import com.alibaba.fastjson.JSON;

import widget.click.ClickAction;

public final class SaveFileTask implements Runnable {
    public final JsBridgeBase delegate;

    public final String json;

    public SaveFileTask(JsBridgeBase jsDelegate, String json) {
        this.delegate = jsDelegate;
        this.json = json;
    }

    @Override
    public final void run() {
        JsBridgeBase jsBridgeBase=this.delegate;
        String json=this.json;
        JsBridgeBase.WebFile webFile = (JsBridgeBase.WebFile) JSON.parseObject(json, JsBridgeBase.WebFile.class);
        if(webFile!=null){
            ClickAction.createDefault(jsBridgeBase.getComponent(), null, "android.permission.WRITE_EXTERNAL_STORAGE", new SaveWebFileCallback(jsBridgeBase, webFile), "checkPermission").execute(true);
        }

    }
}
