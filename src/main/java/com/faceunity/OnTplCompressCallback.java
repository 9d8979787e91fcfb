/*
 * Single-method callback that receives a tpl string on completion.
 */
package com.faceunity;

public interface OnTplCompressCallback {
    void onComplete(String tpl);
}
