package selnelio.medialib.module.fusion;

import android.util.ArrayMap;

import java.io.Serializable;

public class FusionState implements Serializable {

    private static final long serialVersionUID = -4979505566648274697L;

    /**
     * Fields default to empty values rather than null.
     */
    public String intimeOriginId = "";

    public ArrayMap<String, Integer> effectSource = new ArrayMap<>();

}
