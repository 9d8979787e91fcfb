/*
 * Holds a mutable pair of old and new file paths.
 */
package bhb.media.chaos;

public final class ChaosPair {
    /**
     * 旧路径
     */
    public String oldPath;
    /**
     * 新路径
     */
    public String newPath;

    public ChaosPair(String oldPath, String newPath) {
        this.oldPath = oldPath;
        this.newPath = newPath;
    }
}
