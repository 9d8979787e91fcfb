/*
 * Pairs a user id with a type tag. The two constants are the tag values to pass in. No validation
 * is done.
 */
package com.selvinor.SelneLio.module.userinfo.item;

import com.selvinor.SelneLio.model.ModelBase;

public class CollectItem extends ModelBase {

    public static final String TYPE_WORK = "type_work";
    public static final String TYPE_POST = "type_video";

    private static final long serialVersionUID = -2797179634322961625L;

    public String userId;
    public String type;

    /**
     * Stores both arguments exactly as given, so a null id or type is kept.
     */
    public CollectItem(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }
}
