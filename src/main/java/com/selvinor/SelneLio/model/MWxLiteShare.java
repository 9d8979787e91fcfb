/*
 * Holds the title, path, origin id, web page URL and image used for a share, all null by default.
 */
package com.selvinor.SelneLio.model;

public class MWxLiteShare extends ModelBase {
    private static final long serialVersionUID = 4233849208886573354L;
    public String title;
    public String path;
    public String originId;
    public String webpageUrl;
    public String imageUrl;
}
