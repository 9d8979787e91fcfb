package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * The extra title-bar button a page asks for (invokeSetNavOpts): an icon by name, or else a title.
 */
public class NavOpts implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageName;
    private String title;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
