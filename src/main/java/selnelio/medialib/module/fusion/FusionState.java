/*
 * Serializable holder of a string id, empty by default, and a map from strings to integers, which
 * starts empty and non-null.
 */
package selnelio.medialib.module.fusion;

import java.io.Serializable;
import java.util.HashMap;

public class FusionState implements Serializable {

    private static final long serialVersionUID = -4979505566648274697L;

    public String intimeOriginId = "";

    public HashMap<String, Integer> effectSource = new HashMap<>();

}
