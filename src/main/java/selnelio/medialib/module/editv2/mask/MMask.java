/*
 * Describes a mask effect with its resource and thumbnail URLs, VIP and intro flags, category and
 * local path. Two masks are equal when their ids match and their classes are exactly the same, and
 * the hash uses the id alone. clone builds a copy field by field.
 */
package selnelio.medialib.module.editv2.mask;

import java.io.Serializable;
import java.util.Objects;

public class MMask implements Serializable {
    private static final long serialVersionUID = -632883256022140864L;
    public String id = "";
    public String hash = "";
    public String name = "";
    public String imageUrl = "";
    public String resourceUrl = "";
    public boolean isVip = false;
    public boolean isIntro = false;
    public MMaskCategory category = null;
    public String localPath = "";

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
            // Because getClass is compared, a subclass instance never equals an MMask.
            if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MMask mMask = (MMask) o;
        return Objects.equals(id, mMask.id);
    }

    @Override public int hashCode() {
        return Objects.hash(id);
    }

    @Override public MMask clone() {
        // MMask does not implement Cloneable, so super.clone throws and the copy is built below.
        // The category is deep-copied through its own clone.
        try {
            return ((MMask) super.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        MMask mask = new MMask();
        mask.hash = hash;
        mask.id = id;
        mask.name = name;
        mask.imageUrl = imageUrl;
        mask.resourceUrl = resourceUrl;
        mask.isVip = isVip;
        mask.isIntro = isIntro;
        mask.category = category == null ? null : category.clone();
        mask.localPath = localPath;

        return mask;
    }
}
