/*
 * Reports an unzip outcome: target directory, success flag and error message.
 */
package h.d.a.zip;

public abstract class UnzipCallback {
    public abstract void onFinished(String targetDir, boolean success, String errMsg);
}
