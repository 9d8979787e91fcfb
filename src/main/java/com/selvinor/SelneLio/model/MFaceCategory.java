/*
 * Holds a list of face categories, each an inner item with an id, a name and whether it was
 * bought.
 */
package com.selvinor.SelneLio.model;

import java.util.List;

public class MFaceCategory extends ModelBase {
    public List<MFaceCatItem> categorys;

    public class MFaceCatItem extends ModelBase {
        public String id;
        public boolean isBought;
        public String name;
    }
}
