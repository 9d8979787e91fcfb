package base.sdk.core.third.common;

/**
 * Settings shared by the third-party SDK wrappers.
 */
public class ThirdSettings {
    /** Turns on the SDKs' own logging and push checks. */
    public static boolean debug = false;
}
