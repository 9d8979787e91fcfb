/*
 * Base64-decodes the file at the delegate's crop output path into a sibling file whose name starts
 * with "base64d_". It then reports the decoded path to the page through
 * CommonWebBridge.onPickedImage with the delegate's request code, and hides the fragment's loading
 * indicator. The delegate's host must be a CommonWebBridge for the casts below to succeed.
 */
package app.webview.bridge2;

import android.util.Base64InputStream;

import app.file.util.FileUtils;
import app.util.strings.MessageFormatter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public final class Base64DecodeTask implements Runnable {
    public final JsDelegate bridge;
    public final String source;

    @Override
    public final void run() {
        String srcPath = this.bridge.cropHelper.getOutputFile().getAbsolutePath();

        File saveDir = new File(srcPath);
        // For example, "/cache/crop.jpg" becomes "/cache/base64d_crop.jpg".
        File outFile = new File(saveDir.getParent(), MessageFormatter.newBuilderWith("base64d_").append(saveDir.getName()).toString());
        String outAbsolutePath = outFile.getAbsolutePath();

        // 将源文件按 Base64 解码后写入同目录下的 base64d_ 文件
        try (FileInputStream input = new FileInputStream(srcPath);
             RandomAccessFile out = new RandomAccessFile(outAbsolutePath, "rw");
             BufferedInputStream buffered = new BufferedInputStream(input);
             Base64InputStream in = new Base64InputStream(buffered, 0)) {
            // Opening in "rw" mode keeps an existing file's bytes, so the length is reset to zero
            // first; otherwise a shorter decode would leave stale bytes from an earlier run at the
            // end of the file.
            out.setLength(0);
            byte[] chunk = new byte[4096];

            while(true) {
                int len;
                if (-1 == (len = in.read(chunk))) {
                    break;
                }

                out.write(chunk, 0, len);
            }
        } catch (Exception e) {
            // Any read or write failure drops the path before the existence check, so the page is
            // not handed a partly written file.
            outAbsolutePath = null;
        }

        if (FileUtils.pathExists(outAbsolutePath)) {
            ((CommonWebBridge) this.bridge.host).onPickedImage(outAbsolutePath, this.bridge.requestCode);
        } else {
            ((CommonWebBridge) this.bridge.host).onPickedImage("", this.bridge.requestCode);
        }

        // Reached on both branches, so the loading indicator shown before the decode is cleared
        // either way.
        this.bridge.fragment.hideLoading();
    }

    public Base64DecodeTask(JsDelegate bridge, String source) {
        this.bridge = bridge;
        this.source = source;
    }
}
