/*
 * Bundles a media description with a native handle and a ratio. attr and anim are assigned after
 * construction and start null.
 */
package bhb.media.chaos;

public final class ChaosMediaInfo {
    /**
     * 文本属性信息 - 如有则是文本
     */
    public ChaosTextAttr attr;
    /**
     * 文本动画信息 - 如有则是动画字
     */
    public ChaosTextAnim anim;

    public float ratio;
    /**
     * media description
     */
    public ChaosMediaDesc desc;

    public long handle;

    public ChaosMediaInfo(ChaosMediaDesc desc, long handle, float ratio) {
        this.desc = desc;
        this.ratio = ratio;
        this.handle = handle;
    }
}
