/*
 * Plain data holder for one recommended album entry, with public fields and no logic beyond
 * toString.
 */
package com.selvinor.SelneLio.model;

import com.selvinor.SelneLio.common.entity.BaseEntity;

public class RecommendAlbumEntity implements BaseEntity {
    // 推荐的url
    public String linkUrl;
    // 推荐的名字
    public String name;
    // 推荐的类型
    public String type;
    // 推荐的id
    public String id;
    // 推荐的创建时间
    public String createdAt;
    public boolean isExternal;
    public String imageUrl;

    /**
     * Lists only name, linkUrl, type, id and createdAt; isExternal and imageUrl are left out of
     * the text.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RecommendAlbumEntity{");
        builder.append("name='").append(name).append('\'');
        builder.append(", linkUrl='").append(linkUrl).append('\'');
        builder.append(", type='").append(type).append('\'');
        builder.append(", id='").append(id).append('\'');
        builder.append(", createdAt='").append(createdAt).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
