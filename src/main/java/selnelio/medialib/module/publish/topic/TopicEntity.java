/*
 * Serializable topic record whose string fields default to empty and whose type defaults to
 * "common"; isIntime is true only when type is exactly "intime", and is null-safe.
 */
package selnelio.medialib.module.publish.topic;

import java.io.Serializable;

/**
 * Class : TopicEntity
 */
public class TopicEntity implements Serializable {
    private static final long serialVersionUID = -4890903485342910118L;

    public String id = "";
    public String name = "";
    public String desc = "";
    public String imageUrl = "";
    public String type = "common";
    public int intimeCount;
    public int likesCount;

    public boolean isIntime() {
        return "intime".equals(type);
    }
}
