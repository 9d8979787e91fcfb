/*
 * Holds one camera prop as a data object: identity, prices, display text, feature tags, linked
 * sub-resources and some download and UI state. Most members are plain getters and setters, but
 * several getters build or stamp sub-resources from this item's own fields. Backdrop, music and
 * makeup objects are created on first read from the current id, backdropUrl and musicInfo. The
 * main prop and template resources get uniqueIdentification or its zip name written into them on
 * every read. Set id, backdropUrl, uniqueIdentification and musicInfo before the first call to
 * those getters, because values captured at creation are not refreshed later.
 */
package com.prilanor.android.camera.entity;

import android.text.TextUtils;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PropItemEntity implements BaseEntity {
    private String actRecognition;
    private String actRecognitionType;
    private String adUnlockButton;
    private CameraBackdropResourceEntity backdropResource;
    private String backdropUrl;
    private List<CameraBeautyEntity> beautyResource;
    private String buyButton;
    private String buyMemberButton;
    private CameraPropClockResourceEntity clockResourceEntity;
    private int coinPrice;
    private String expiredMsg;
    /**
     * Tag list tested by the feature checks ("gesture", "actRecognition", "vocalRecord",
     * "shootingSegment", "touchScreen"); null or empty makes all of those checks return false.
     */
    private List<String> feature;
    private List<String> fonts;
    private float footageSize;
    private List<CameraBeautyEntity> hairResource;
    private int height;
    private Hint hint;
    private String hintContent;
    private String id;
    private String imageUrl;
    private String internalVersion;
    private boolean isAlreadyUnlock;
    private boolean isBelowVersion;
    private boolean isCanAdUnlock;
    private boolean isClock;
    private boolean isExpired;
    private boolean isFaceVideo;
    private boolean isFavorite;
    private boolean isPropResource;
    private boolean isSegmentation;
    private boolean isTemplateResource;
    private boolean isVip;
    private CameraPropResourceEntity mainPropResource;
    private CameraMakeupEntity makeup;
    private List<CameraSubMakeupEntity> makeupResource;
    private Number minVersionRequire;
    private MusicInfo musicInfo;
    private CameraMusicResourceEntity musicResource;
    private String name;
    private PropItemEntity newProp;
    private String previewUrl;
    private CameraTemplateResourceEntity templateResource;
    /**
     * Raw semicolon-separated text, split into a list by getTiktokSubjectList.
     */
    private String tiktokSubject;
    /**
     * Source of createZipPath and of the identifier pushed into mainPropResource, so most resource
     * getters depend on it being set.
     */
    private String uniqueIdentification;
    private int width;

    /**
     * Swaps a ".bundle" ending for ".zip", otherwise appends ".zip": "face.bundle" gives
     * "face.zip" and "face" gives "face.zip". Because replace changes every occurrence,
     * "a.bundle.bundle" gives "a.zip.zip". A null uniqueIdentification throws
     * NullPointerException.
     */
    public String createZipPath() {
        if (uniqueIdentification.endsWith(".bundle")) {
            return uniqueIdentification.replace(".bundle", ".zip");
        }
        return uniqueIdentification + ".zip";
    }

    /**
     * These four public fields have no accessors and are read and written directly by callers.
     */
    public boolean isDownloading = false;//是否后台下载中
    public boolean downloadFail = false;//是否下载失败  角标
    public String pageFlag = "";//页面标识
    public boolean payload = false;//是否支付中不允许再下载

    /**
     * Plain holder for the prop's hint data, with no logic.
     */
    public static class Hint implements BaseEntity {
        private String hideType;
        private String text;
        private String type;
        private String url;

        public String getHideType() {
            return hideType;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setHideType(String hideType) {
            this.hideType = hideType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Plain holder for attached music; its url is read directly by getMusicResource and withMusic.
     */
    public static class MusicInfo implements BaseEntity {
        private Number duration;
        private String name;
        private String resourcePath;
        private String url;

        public Number getDuration() {
            return duration;
        }

        public String getName() {
            return name;
        }

        public String getResourcePath() {
            return resourcePath;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(Number duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getActRecognition() {
        return actRecognition;
    }

    public String getActRecognitionType() {
        return actRecognitionType;
    }

    public String getAdUnlockButton() {
        return adUnlockButton;
    }

    public boolean getAlreadyUnlock() {
        return this.isAlreadyUnlock;
    }

    /**
     * Never returns null. On first call it builds a backdrop resource that keeps the id and
     * backdropUrl present at that moment, so later changes to either are not seen. An object
     * passed to setBackdropResource is returned unchanged and gets neither value.
     */
    public CameraBackdropResourceEntity getBackdropResource() {
        if (backdropResource == null) {
            backdropResource = new CameraBackdropResourceEntity();
            backdropResource.parentId = id;
            backdropResource.resourceUrl = backdropUrl;
        }
        return backdropResource;
    }

    public String getBackdropUrl() {
        return backdropUrl;
    }

    public List<CameraBeautyEntity> getBeautyResource() {
        return beautyResource;
    }

    public String getBuyButton() {
        return buyButton;
    }

    public String getBuyMemberButton() {
        return buyMemberButton;
    }

    public boolean getCanAdUnlock() {
        return this.isCanAdUnlock;
    }

    public CameraPropClockResourceEntity getClockResourceEntity() {
        return clockResourceEntity;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    public String getExpiredMsg() {
        return expiredMsg;
    }

    public boolean getFavorite() {
        return isFavorite;
    }

    public List<String> getFeature() {
        return feature;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public float getFootageSize() {
        return footageSize;
    }

    public List<CameraBeautyEntity> getHairResource() {
        return hairResource;
    }

    public int getHeight() {
        return height;
    }

    public Hint getHint() {
        return hint;
    }

    public String getHintContent() {
        return hintContent;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInternalVersion() {
        return internalVersion;
    }

    /**
     * Copies the current uniqueIdentification into the stored resource on every call, so the
     * resource follows later changes to it. Returns null when no main resource was set.
     */
    public CameraPropResourceEntity getMainPropResource() {
        if (mainPropResource != null) {
            mainPropResource.uniqueIdentification = uniqueIdentification;
        }
        return mainPropResource;
    }

    /**
     * Never returns null. The makeup is built once through copyProp(this) and then cached, so it
     * reflects this item's state at the first call only.
     */
    public CameraMakeupEntity getMakeup() {
        if (makeup == null) {
            makeup = new CameraMakeupEntity();
            makeup.copyProp(this);
        }
        return makeup;
    }

    public List<CameraSubMakeupEntity> getMakeupResource() {
        return makeupResource;
    }

    public Number getMinVersionRequire() {
        return minVersionRequire;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    /**
     * parentId and isMusic are fixed when the object is first built, but resourceUrl is reassigned
     * on every call. It is "" when musicInfo is null and null when musicInfo exists without a url.
     * Any object passed to setMusicResource also gets its resourceUrl overwritten here.
     */
    public CameraMusicResourceEntity getMusicResource() {
        if (musicResource == null) {
            musicResource = new CameraMusicResourceEntity();
            musicResource.parentId = id;
            musicResource.isMusic = true;
        }

        musicResource.resourceUrl = musicInfo != null ? musicInfo.url : "";
        return musicResource;
    }

    public String getName() {
        return name;
    }

    public PropItemEntity getNewProp() {
        return newProp;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * Each call writes createZipPath() into the template, so uniqueIdentification must be set
     * whenever a template exists or this throws.
     */
    public CameraTemplateResourceEntity getTemplateResource() {
        if (templateResource != null) {
            templateResource.setZipName(createZipPath());
        }
        return templateResource;
    }

    /**
     * Returns a new mutable list on each call. For example, "a;b" gives [a, b], "a" gives [a], and
     * null or "" gives an empty list. String.split drops trailing empty parts, so "a;;b;" gives
     * [a, "", b] and ";" alone gives an empty list.
     */
    public List<String> getTiktokSubjectList() {
        List<String> list = new LinkedList<>();
        if (tiktokSubject != null && tiktokSubject.contains(";")) {
            list.addAll(Arrays.asList(tiktokSubject.split(";")));
        } else if (!TextUtils.isEmpty(tiktokSubject)) {
            list.add(tiktokSubject);
        }
        return list;
    }

    public String getUniqueIdentification() {
        return uniqueIdentification;
    }

    public boolean getVip() {
        return this.isVip;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBelowVersion() {
        return isBelowVersion;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isFaceVideo() {
        return isFaceVideo;
    }

    public boolean isGestureProp() {

        // The empty check only short-circuits; contains alone would give the same result for an
        // empty list.
        if (feature == null || feature.isEmpty())
            return false;

        return feature.contains("gesture");
    }

    public boolean isIsClock() {
        return isClock;
    }

    public boolean isIsPropResource() {
        return isPropResource;
    }

    public boolean isIsTemplateResource() {
        return isTemplateResource;
    }

    /**
     * Needs both the "actRecognition" tag and a non-empty actRecognition value; the tag alone
     * returns false.
     */
    public boolean isNeedEmptyHand() {
        if (feature == null || feature.isEmpty())
            return false;

        return feature.contains("actRecognition") && !TextUtils.isEmpty(actRecognition);
    }

    /**
     * Ignores isAlreadyUnlock and isCanAdUnlock. Price 0 with isVip false means free, and a
     * negative coinPrice also counts as free unless isVip is set.
     */
    public boolean isNeedPay() {
        return coinPrice > 0 || isVip;
    }

    public boolean isNeedVocalRecord() {
        if (feature == null || feature.isEmpty())
            return false;

        return feature.contains("vocalRecord");
    }

    public boolean isSegmentation() {
        return isSegmentation;
    }

    public boolean isShootSegment() {
        if (feature == null || feature.isEmpty())
            return false;

        return feature.contains("shootingSegment");
    }


    /**
     * Unlike isShootSegment, a non-empty backdropUrl alone makes this true, even when feature is
     * null or lacks "shootingSegment".
     */
    public boolean isShotSegmentProp() {

        if (!TextUtils.isEmpty(backdropUrl))
            return true;

        if (feature == null || feature.isEmpty())
            return false;

        return feature.contains("shootingSegment");
    }


    /**
     * Judges by the template resource's footageUrl, not by the isTemplateResource flag, so the two
     * can disagree.
     */
    public boolean isTemplate() {
        return templateResource != null && !TextUtils.isEmpty(templateResource.footageUrl);
    }

    public boolean isTouchScreenProp() {

        if (feature == null || feature.isEmpty())
            return false;

        return feature.contains("touchScreen");
    }

    public void setActRecognition(String actRecognition) {
        this.actRecognition = actRecognition;
    }

    public void setActRecognitionType(String actRecognitionType) {
        this.actRecognitionType = actRecognitionType;
    }

    public void setAdUnlockButton(String adUnlockButton) {
        this.adUnlockButton = adUnlockButton;
    }

    public void setAlreadyUnlock(boolean alreadyUnlock) {
        isAlreadyUnlock = alreadyUnlock;
    }

    public void setBackdropResource(CameraBackdropResourceEntity backdropResource) {
        this.backdropResource = backdropResource;
    }

    public void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    public void setBeautyResource(List<CameraBeautyEntity> beautyResource) {
        this.beautyResource = beautyResource;
    }

    public void setBelowVersion(boolean belowVersion) {
        isBelowVersion = belowVersion;
    }

    public void setBuyButton(String buyButton) {
        this.buyButton = buyButton;
    }

    public void setBuyMemberButton(String buyMemberButton) {
        this.buyMemberButton = buyMemberButton;
    }

    public void setCanAdUnlock(boolean canAdUnlock) {
        isCanAdUnlock = canAdUnlock;
    }

    public void setClockResourceEntity(CameraPropClockResourceEntity clockResourceEntity) {
        this.clockResourceEntity = clockResourceEntity;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setExpiredMsg(String expiredMsg) {
        this.expiredMsg = expiredMsg;
    }

    public void setFaceVideo(boolean faceVideo) {
        isFaceVideo = faceVideo;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFeature(List<String> feature) {
        this.feature = feature;
    }

    public void setFonts(List<String> fonts) {
        this.fonts = fonts;
    }

    public void setFootageSize(float footageSize) {
        this.footageSize = footageSize;
    }

    public void setHairResource(List<CameraBeautyEntity> hairResource) {
        this.hairResource = hairResource;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHint(Hint hint) {
        this.hint = hint;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInternalVersion(String internalVersion) {
        this.internalVersion = internalVersion;
    }

    public void setIsClock(boolean clock) {
        isClock = clock;
    }

    public void setIsPropResource(boolean propResource) {
        isPropResource = propResource;
    }

    public void setIsTemplateResource(boolean templateResource) {
        isTemplateResource = templateResource;
    }

    public void setMainPropResource(CameraPropResourceEntity mainPropResource) {
        this.mainPropResource = mainPropResource;
    }

    public void setMakeupResource(List<CameraSubMakeupEntity> makeupResource) {
        this.makeupResource = makeupResource;
    }

    public void setMinVersionRequire(Number minVersionRequire) {
        this.minVersionRequire = minVersionRequire;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public void setMusicResource(CameraMusicResourceEntity musicResource) {
        this.musicResource = musicResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewProp(PropItemEntity newProp) {
        this.newProp = newProp;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setSegmentation(boolean segmentation) {
        isSegmentation = segmentation;
    }

    public void setTemplateResource(CameraTemplateResourceEntity templateResource) {
        this.templateResource = templateResource;
    }

    public void setTiktokSubject(String tiktokSubject) {
        this.tiktokSubject = tiktokSubject;
    }

    public void setUniqueIdentification(String uniqueIdentification) {
        this.uniqueIdentification = uniqueIdentification;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * True only when musicInfo exists and its url is non-null and non-empty. This matches the
     * cases where getMusicResource yields a non-empty resourceUrl.
     */
    public boolean withMusic() {
        if (musicInfo == null) {
            return false;
        }

        if (musicInfo.url == null) {
            return false;
        }

        return !musicInfo.url.isEmpty();
    }


    private boolean isPropsApplying = false;//是否处于套用动画中
    /**
     * Starts at -1f, below the 0 to 1 range, until a caller stores real progress.
     */
    private float downloadProgress = -1f;//从0-1f 数值越大表示快下载完了

    public boolean isPropsApplying() {
        return isPropsApplying;
    }

    public void setPropsApplying(boolean propsApplying) {
        isPropsApplying = propsApplying;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
