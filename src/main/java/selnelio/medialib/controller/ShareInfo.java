/*
 * Holds the text, link, image and poster used when sharing a work, starting from a default link
 * and logo image. reset puts every field back to its starting value except posterPath.
 */
package selnelio.medialib.controller;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 分享相关信息
 */
public final class ShareInfo implements Serializable {
    private static final long serialVersionUID = -3812389192248005822L;

    /** 标题 */
    private String title = "";
    /** 内容 */
    private String content = "";
    /** 分享Url */
    private String shareUrl = "http://www.videoapp.example";
    /** 分享图 */
    private String imageUrl = "http://www.videoapp.example/web2/logo-cn.png";
    /** 分享海报 */
    private String poster = "";
    /** 海报图片本地地址 */
    private String posterPath = "";

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Looks only at content, so null or empty content counts as empty even when a title or poster
     * is set.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(content);
    }

    /**
     * MediaWorkMeta.reset calls this; the link and image go back to the same defaults as the field
     * initializers.
     */
    public void reset() {
        title = "";
        content = "";
        shareUrl = "http://www.videoapp.example";
        imageUrl = "http://www.videoapp.example/web2/logo-cn.png";
        poster = "";
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

}
