/*
 * Holds a mask category's id and name. clone returns a shallow copy through Object.clone, which
 * works because the class implements Cloneable.
 */
package selnelio.medialib.module.editv2.mask;

import java.io.Serializable;

public class MMaskCategory implements Serializable, Cloneable {
    private static final long serialVersionUID = 4248113682292446130L;
    public String id;
    public String name;

    @Override public MMaskCategory clone() {
        try {
            return ((MMaskCategory) super.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
