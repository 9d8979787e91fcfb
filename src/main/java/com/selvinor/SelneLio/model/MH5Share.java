/*
 * Share data for an H5 page, with link, title, text and image all starting as empty strings so
 * none is null on a fresh object.
 */
package com.selvinor.SelneLio.model;

public class MH5Share extends ModelBase {
    private static final long serialVersionUID = 4233849208886573354L;
    public String content;
    public String imageUrl;
    public String title;
    public String url;

    public MH5Share() {
        this.url = "";
        this.title = "";
        this.content = "";
        this.imageUrl = "";
    }
}
