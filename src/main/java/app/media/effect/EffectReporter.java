/*
 * Static hooks that take a convert callback at the begin, failure and end of a conversion. Each
 * body is empty, so a call does nothing.
 */
package app.media.effect;

public final class EffectReporter {

    public static void reportBegin(EffectProcessor.ConvertCallback callback) {

    }

    public static void reportFailure(EffectProcessor.ConvertCallback callback, String message, String detail) {
    }

    public static void reportEnd(EffectProcessor.ConvertCallback callback) {

    }
}
