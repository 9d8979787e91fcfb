/*
 * Describes one selectable category, with checks that pick out special entries by fixed id or kind
 * values.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public class IntroCategory implements Serializable {
    public String id;
    public String kind;
    public String name;
    public String order;
    public String type;
    public boolean isSelected;

    public IntroCategory() {
        this.id = "";
        this.name = "";
        this.order = "";
        this.type = "";
        this.isSelected = false;
        this.kind = "";
    }

    /**
     * Blanks every field first and then sets only id and name, so kind stays empty and isIntime
     * and isNewArrival return false.
     */
    public IntroCategory(String id, String name) {
        this.id = "";
        this.name = "";
        this.order = "";
        this.type = "";
        this.isSelected = false;
        this.kind = "";
        this.id = id;
        this.name = name;
    }

    public boolean isFollow() {
        return "follow".equals(this.id);
    }

    public boolean isIntime() {
        return "intime".equals(this.kind);
    }

    /**
     * Calls equals on kind itself, unlike the other two checks, so kind must be non-null; both
     * constructors set it to an empty string.
     */
    public boolean isNewArrival() {
        return kind.equals("newArrival");
    }
}
