package bhb.media.chaos;

/**
 * Marks the objects that stand for something defined in the chaos video engine (the designer,
 * text markers).
 */
public interface ChaosDefine {
}
