/*
 * Groups media items into main, composite, music, cover and particle tracks. Every array starts
 * empty rather than null, so callers can iterate without null checks.
 */
package bhb.media.chaos;

public final class ChaosFootage {

    /* 主轨 */
    public ChaosMediaInfo[] majorTrack = new ChaosMediaInfo[]{};

    /* 复合轨 */
    public ChaosMediaInfo[] childTrack = new ChaosMediaInfo[]{};

    /* 音乐 */
    public ChaosMediaInfo[] audioTrack = new ChaosMediaInfo[]{};

    /* 封面 */
    public ChaosMediaInfo[] coverTrack = new ChaosMediaInfo[]{};

    /* 粒子 */
    public ChaosMediaInfo[] grainTrack = new ChaosMediaInfo[]{};
}
