/*
 * Groups a workspace with five tracks (major, child, audio, cover and grain), each kept as a layer
 * array and an item array of the same length. The constructor only sizes these arrays from the
 * matching ChaosFootage track lengths. Every slot starts null until assigned.
 */
package bhb.media.chaos;

public final class ChaosProject {
    /**
     * 主工作区 - for player
     */
    public final VideoWorkspace workspace;

    /**
     * 主轨道媒体元素
     */
    public final ChaosMediaLayer[] majorTrack;
    public final ChaosMediaItem[] majorTrackItems;

    /**
     * 主轨道上面覆盖着的子主轨
     */
    public final ChaosMediaLayer[] childTrack;
    public final ChaosMediaItem[] childTrackItems;

    /**
     * 独立的音频层
     */
    public final ChaosMediaLayer[] audioTrack;
    public final ChaosMediaItem[] audioTrackItems;

    /**
     * 独立的封面层
     */
    public final ChaosMediaLayer[] coverTrack;
    public final ChaosMediaItem[] coverTrackItems;

    /**
     * 主轨道上面覆盖着的动效轨
     */
    public final ChaosMediaLayer[] grainTrack;
    public final ChaosMediaItem[] grainTrackItems;

    public ChaosProject(VideoWorkspace workspace, ChaosFootage footage) {
        this.workspace = workspace;

        // A footage track with zero entries yields empty arrays here, not null.
        majorTrack = new ChaosMediaLayer[footage.majorTrack.length];
        childTrack = new ChaosMediaLayer[footage.childTrack.length];
        audioTrack = new ChaosMediaLayer[footage.audioTrack.length];
        coverTrack = new ChaosMediaLayer[footage.coverTrack.length];
        grainTrack = new ChaosMediaLayer[footage.grainTrack.length];

        majorTrackItems = new ChaosMediaItem[footage.majorTrack.length];
        childTrackItems = new ChaosMediaItem[footage.childTrack.length];
        audioTrackItems = new ChaosMediaItem[footage.audioTrack.length];
        coverTrackItems = new ChaosMediaItem[footage.coverTrack.length];
        grainTrackItems = new ChaosMediaItem[footage.grainTrack.length];
    }
}
