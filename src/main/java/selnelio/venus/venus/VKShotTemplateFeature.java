/*
 * Enum of the two shot template features, ordinals 0 and 1.
 */
package selnelio.venus.venus;

public enum VKShotTemplateFeature {
    //普通模式
    VKShotTemplateFeatureNormal,
    //定格模式
    VKShotTemplateFeatureStopMotion,
}
