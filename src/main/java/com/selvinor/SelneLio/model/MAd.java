/*
 * Describes one ad entry; equals, hashCode and compareTo all go by id alone, so two ads with the
 * same id count as one in sets and maps even if other fields differ.
 */
package com.selvinor.SelneLio.model;

import ad.core.AdView;

import java.util.Objects;

public class MAd extends ModelBase implements Comparable<MAd> {
    private static final long serialVersionUID = 7421038132782801136L;
    /**
     * Being transient, the AdView is dropped when the object is serialized and has to be attached
     * again afterwards.
     */
    public transient AdView ad;
    public String id;
    public String imageUrl;
    public String isVipOnly;
    public String linkUrl;
    public String minAndroidVersion;
    public String minIosVersion;
    public String openInSelneLio;
    /** 1-based place of the ad in a list. */
    public int position;
    public String title;
    public String type;

    public MAd() {
        this.type = "";
        this.openInSelneLio = "1";
        this.linkUrl = "";
        this.imageUrl = "";
        this.title = "";
        this.id = "";
        this.isVipOnly = "";
        this.minAndroidVersion = "";
        this.minIosVersion = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((MAd) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.id);
    }

    /**
     * openInSelneLio defaults to "1", so a new ad counts as opening inside the app until the field
     * is set otherwise.
     */
    public boolean isOpenInSelneLio() {
        return "1".equals(this.openInSelneLio);
    }

    @Override
    public int compareTo(MAd mAd) {
        return this.id.compareTo(mAd.id);
    }
}
