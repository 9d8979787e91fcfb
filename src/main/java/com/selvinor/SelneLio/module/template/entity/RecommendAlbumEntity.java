/*
 * Holds one recommended album record in public mutable fields, with a null-tolerant emptiness
 * check on its topic list and a short text form for logging.
 */
package com.selvinor.SelneLio.module.template.entity;

import com.selvinor.SelneLio.common.entity.BaseEntity;
import com.selvinor.SelneLio.model.MTopic;

import java.util.List;

public class RecommendAlbumEntity implements BaseEntity {

    public String name;
    public String linkUrl;
    public String imageUrl;
    public String type;

    public boolean isAdd;

    public List<MTopic> intros;
    public String id;
    public String createdAt;


    /**
     * Returns true for both a null and an empty intros list, so callers can skip a separate null
     * test.
     */
    public boolean isIntrosEmpty() {
        return this.intros == null || this.intros.isEmpty();
    }

    @Override
    public String toString() {
        // The text form leaves out imageUrl, isAdd and intros.
        return "RecommendAlbumEntity{" +
                "name='" + name + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
