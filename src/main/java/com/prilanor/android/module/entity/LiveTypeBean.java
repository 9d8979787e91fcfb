package com.prilanor.android.module.entity;

/** A live-room category of the live home (LiveHomeBean.cats): its id and shown name. */
public class LiveTypeBean implements BaseEntity {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
}
