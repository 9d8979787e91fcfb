/*
 * Holds a current and a top priority level. The constructor takes the current level before the top
 * level.
 */
package bhb.media.chaos;

public class ChaosPriority {
    /**
     * 高优先级
     */
    public int topLevel;
    /**
     * 当前优先级
     */
    public int currentLevel;

    public ChaosPriority(int currentLevel, int topLevel) {
        this.currentLevel = currentLevel;
        this.topLevel = topLevel;
    }
}
