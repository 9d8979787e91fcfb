/* Stand-in for the MobTech MobLink SDK (com.mob): the real SDK needs its servers; here no scene is ever restored from the network, an intent is handed on only when it carries a scene itself. */
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public String source;
    public HashMap<String, Object> params;

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
