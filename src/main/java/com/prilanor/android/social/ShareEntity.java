/*
 * Describes one piece of content for a social share: text, link, image, video or mini-program.
 * Instances are built only through the static factories, which fill the matching fields and
 * ShareType. Image shares can go through a preparation step: getImageFile adopts imageUri when it
 * is already a local path, and otherwise prepareImageFile downloads it into a cache folder, checks
 * that it decodes and may add a watermarked copy. markImage must be called before prepareImageFile
 * for the download path to make that copy, and getMaskImageFile then picks the watermarked or
 * plain file. MiniProgram holds the extra fields of a mini-program share.
 */
package com.prilanor.android.social;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.socials.R;

import app.common.core.image.util.AdIdResolver;
import download.listener.ForwardingListener;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.image.BitmapUtils;
import app.hash.HashUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ShareEntity implements Serializable, Cloneable {
    /**
     * Fixed so that serialized instances stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 4306144581150960165L;
    /**
     * Generic factory that defaults the share kind to Link.
     */
    public static ShareEntity create(String title, String content, String url, String imageUri, String videoUri, String shareLink) {
        return create(title, content, url, imageUri, videoUri, shareLink, ShareType.Link);
    }

    public static ShareEntity create(String title, String content, String url, String imageUri, String videoUri, String shareLink, ShareType shareType) {
        return new ShareEntity(title, content, url, imageUri, videoUri, shareLink, shareType);
    }

    /**
     * Unused text fields are set to empty strings rather than null, so TextUtils.isEmpty checks
     * elsewhere see them as absent.
     */
    public static ShareEntity createVideo(String videoFile) {
        return create("", "", "", "", videoFile, "", ShareType.Video);
    }
    public static ShareEntity createImage(String imageFile) {
        return create("", "", "", imageFile, "", "", ShareType.Photo);
    }

    /**
     * 分享本地文件
     */
    public static ShareEntity createFile(String filePath) {
        // Classification is by substring, so a MIME type such as "video/mp4" takes the video
        // branch and "image/png" the image branch.
        String mimeType = MediaUtils.getMimeType(filePath);
        if (mimeType.contains("video")) {
            return createVideo(filePath);
        } else if (mimeType.contains("image")) {
            return createImage(filePath);
        }
        // Any other MIME type, for example "application/pdf", still falls back to an image share.
        return createImage(filePath);
    }

    public static ShareEntity createLink(String title, String content, String url, String imageUri) {
        // The same url fills both webUrl and shareLink.
        return new ShareEntity(title, content, url, imageUri, "", url , ShareType.Link);
    }

    public static ShareEntity createProgram(String status, String username, String pagepath, String webpage) {
        // This short form sets launcher to true and leaves title and imageUri null.
        return createProgram(true, status, username, pagepath, webpage, null, null);
    }

    /**
     * 小程序分享
     */
    public static ShareEntity createProgram(String status,
                                            String username,
                                            String pagepath,
                                            String webpage,
                                            String title,
                                            @NonNull String imageUri) {
        return createProgram(false, status, username, pagepath, webpage, title, imageUri);
    }

    /**
     * 小程序分享
     */
    public static ShareEntity createProgram(boolean launcher,
                                            String status,
                                            String username,
                                            String pagepath,
                                            String webpage,
                                            String title,
                                            String imageUri) {
        // Uses the kind-only constructor, so text, link and video fields keep their empty-string
        // defaults while title and imageUri are overwritten, possibly with null.
        ShareEntity shareEntity = new ShareEntity(ShareType.Program);
        shareEntity.title = title;
        shareEntity.imageUri = imageUri;
        shareEntity.miniProgram = new MiniProgram(launcher, status, username, pagepath, webpage);
        return shareEntity;
    }

    public static ShareEntity createText(String title, String content) {
        return create(title, content, "", "", "", "", ShareType.Text);
    }

    public static ShareEntity createTextImage(String title, String content, String imageUri) {
        return create(title, content, "", imageUri, "", "", ShareType.Photo);
    }

    public static ShareEntity createTextVideo(String title, String content, String videoPath) {
        return create(title, content, "",  "",videoPath, "", ShareType.Video);
    }

    public ShareType type = ShareType.Link;
    public String title = "";
    public String content = "";
    public String webUrl = "";
    public String imageUri = "";
    public String videoUri = "";
    public String shareLink = "";
    @Nullable
    public ArrayList<String> hashTagList;
    public MiniProgram miniProgram;
    /**
     * Local file path resolved for imageUri, either adopted directly or set by the download in
     * prepareImageFile.
     */
    private String imageFile = "";
    /**
     * Path of the watermarked copy of imageFile; stays empty until prepareImageFile creates it.
     */
    private String maskImageFile = "";
    /**
     * Chooses whether getMaskImageFile may return the watermarked copy, and whether the download
     * path creates one.
     */
    private boolean imageMarked;

    private ShareEntity(ShareType kind) {
        this.type = kind;
    }

    private ShareEntity(String title, String text, String url, String imageUri, String videoUri, String shareLink, ShareType type) {
        this.title = title;
        this.content = text;
        this.webUrl = url;
        this.imageUri = imageUri;
        this.videoUri = videoUri;
        this.shareLink = shareLink;
        this.type = type;
    }
    /**
     * When imageUri already names an existing file it is cached as imageFile; otherwise this
     * returns whatever an earlier download stored, or "".
     */
    public String getImageFile() {
        if (FileUtils.pathExists(imageUri)) {
            imageFile = imageUri;
        }
        return imageFile;
    }
    /**
     * Returns the watermarked file only when marking is on and a mask exists; in every other case
     * it returns the plain image file.
     */
    public String getMaskImageFile() {
        if (imageMarked) {
            if (!TextUtils.isEmpty(maskImageFile)) return maskImageFile;
        }
        return getImageFile();
    }

    /**
     * Returns this so calls can be chained; set it before prepareImageFile so the download
     * callback knows to create the mask.
     */
    public ShareEntity markImage(boolean ok) {
        this.imageMarked = ok;
        return this;
    }

    /**
     * 准备分享图片，可首先调用这个方法
     * @param context           上下文
     * @param resultCallback    执行结果回调
     * @return true 已经准备好，false 准备中
     */
    public boolean prepareImageFile(@NonNull Context context, ValueCallback<Boolean> resultCallback) {
        // Three outcomes: no local file and no imageUri gives callback false and returns false; no
        // local file but an imageUri starts a download and returns false, with the callback later;
        // an existing local file gives callback true and returns true at once.
        if (TextUtils.isEmpty(getImageFile())) {
            if (TextUtils.isEmpty(imageUri)) {
                resultCallback.onComplete(false);
                return false;
            }
            // 分享可从缓存复用图片资源
            final String imageFileFolder = !TextUtils.isEmpty(AdIdResolver.shareImageDir) ?
                    AdIdResolver.shareImageDir :
                    new File(FileUtils.getDcimDirectory(), context.getPackageName()).getAbsolutePath();
            // The filename is a digest of imageUri, so the same URI always maps to the same cached
            // file and can be reused.
            final String filename = HashUtils.digest(imageUri, true) + ".jpg";
            DownloadManager.create(context).enqueueSimple(imageFileFolder, filename, new ForwardingListener() {
                @Override
                public void onEnd(@NonNull CacheState state) {
                    super.onEnd(state);
                    // An incomplete or failed download reports false and leaves imageFile
                    // unchanged.
                    if (!state.isComplete()) {
                        resultCallback.onComplete(false);
                        return;
                    }
                    imageFile = state.getFullAbsolutePath();
                    // 所有图片都能解码时才可用
                    String[] paths = {imageFile};
                    boolean accessible = !DataKits.isEmpty(paths);
                    if (accessible) {
                        for (String path : paths) {
                            // Decodes at 50 by 50 bounds only to prove the file is a readable
                            // image; a failure marks it inaccessible.
                            if (BitmapUtils.decodeFile(path, 50, 50, false, false, null) == null) {
                                accessible = false;
                                break;
                            }
                        }
                    }
                    // A failed decode only skips the watermark; the callback below still reports
                    // true.
                    if (imageMarked && TextUtils.isEmpty(maskImageFile) && accessible) {
                        // 给分享的图片打上自定义水印
                        maskImageFile = AdIdResolver.createMaskImage(context, imageFile, R.drawable.icon_play_mask, "", 3f);
                    }
                    resultCallback.onComplete(true);
                }
            }, imageUri);
            return false;
        }
        // On this path imageFile is already non-empty, and the watermarked copy is created
        // whenever none exists yet, whatever imageMarked holds; getMaskImageFile still returns it
        // only when imageMarked is set.
        if (!TextUtils.isEmpty(imageFile)) {
            if (TextUtils.isEmpty(maskImageFile)) {
                // 给分享的图片打上自定义水印
                maskImageFile = AdIdResolver.createMaskImage(context, imageFile, R.drawable.icon_play_mask, "", 3f);
            }
        }
        resultCallback.onComplete(true);
        return true;
    }

    @Override
    public ShareEntity clone() {
        try {
            // Object.clone makes a shallow copy, so hashTagList and miniProgram are shared with
            // the original.
            return (ShareEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // This fallback copies only the constructor fields and miniProgram, leaving
            // hashTagList and the image file state at their defaults.
            ShareEntity copy = new ShareEntity(title, content, webUrl, imageUri, videoUri, shareLink, type);
            copy.miniProgram = this.miniProgram;
            return copy;
        }
    }

    @Override
    public String toString() {
        // Omits type, hashTagList, miniProgram and the local image paths.
        return "ShareEntity{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", imageUri='" + imageUri + '\'' +
                ", videoUri='" + videoUri + '\'' +
                ", shareLink='" + shareLink + '\'' +
                '}';
    }

    /**
     * Plain holder of mini-program share fields; launcher records which createProgram overload
     * built it.
     */
    public static class MiniProgram implements Serializable, Cloneable {
        private static final long serialVersionUID = 1886111056158972561L;
        public boolean launcher;
        public String username;
        public String webpage;
        public String pagepath;
        public String status;

        public MiniProgram(boolean launcher, String status, String username, String pagepath, String webpage) {
            this.launcher = launcher;
            this.status = status;
            this.username = username;
            this.pagepath = pagepath;
            this.webpage = webpage;
        }

        @Override
        public MiniProgram clone() throws CloneNotSupportedException {
            // Shallow copy; the string fields are shared, which is harmless since strings are
            // immutable.
            return (MiniProgram) super.clone();
        }
    }
}
