/*
 * Parses a WebFile from the page's JSON and downloads its url to temp storage, and
 * InternalShareCallback then decides what to do with the resulting path; JSON that parses to null
 * does nothing.
 */
package app.webview.bridge2;

import com.alibaba.fastjson.JSON;

public final class WebFileShareTask implements Runnable {
    public final JsBridgeBase delegate;

    public final String json;

    public WebFileShareTask(JsBridgeBase delegate, String json) {
        this.delegate = delegate;
        this.json = json;
    }

    @Override
    public final void run() {
        JsBridgeBase jsBridgeBase = this.delegate;
        String json=this.json;
        JsBridgeBase.WebFile webFile = (JsBridgeBase.WebFile) JSON.parseObject(json, JsBridgeBase.WebFile.class);
        if (webFile != null) {
            jsBridgeBase.downloadToTemp(webFile.url, new InternalShareCallback(jsBridgeBase, webFile));
        }
    }
}
