package bhb.media.chaos.template;

/**
 * The layers of a chaos project by track, as VideoWorkspace.getFootageInfo fills them: main,
 * child (stickers), text, audio, particle and transition tracks. Every track starts empty.
 */
public final class ChaosFootage {
    public ChaosLayerInfo[] majorTrack = new ChaosLayerInfo[]{};
    public ChaosLayerInfo[] childTrack = new ChaosLayerInfo[]{};
    public ChaosTextLayerInfo[] textTrack = new ChaosTextLayerInfo[]{};
    public ChaosLayerInfo[] audioTrack = new ChaosLayerInfo[]{};
    public ChaosGrainInfo[] grainTrack = new ChaosGrainInfo[]{};
    public ChaosTransitionInfo[] transitionTrack = new ChaosTransitionInfo[]{};
}
