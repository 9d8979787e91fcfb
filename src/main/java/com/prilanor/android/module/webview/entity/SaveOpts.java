package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * The file (URL) a page asks to save to the album (invokeSaveFile).
 */
public class SaveOpts implements Serializable {
    private static final long serialVersionUID = 1L;

    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
