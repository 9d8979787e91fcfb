/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): one size of an image element. Files stay on this
 * machine: the url is the sender's local path. */
package com.tencent.imsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMImage {
    TIMImageType type = TIMImageType.Original;
    String uuid = "";
    String url = "";
    long width;
    long height;
    long size;

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public void getImage(String path, TIMCallBack callback) {
        TIMServerLink.copyTo(url, path, callback);
    }

    static void copy(String from, String to) throws java.io.IOException {
        File src = new File(from.startsWith("file://") ? from.substring(7) : from);
        File dst = new File(to);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
