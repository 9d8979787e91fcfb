/*
 * Pairs a user id with a type tag. FollowActivity builds one per pager page: TYPE_CONCERN for the
 * first page and TYPE_FANS for the second.
 */
package com.selvinor.SelneLio.module.userinfo.item;

import com.selvinor.SelneLio.model.ModelBase;

public class FollowItem extends ModelBase {

    public static final String TYPE_CONCERN = "type_concern";
    public static final String TYPE_FANS = "type_fans";

    private static final long serialVersionUID = -2797179634322961625L;

    public String userId;
    public String type;

    /**
     * Stores both arguments unchecked, so null values pass through.
     */
    public FollowItem(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }
}
