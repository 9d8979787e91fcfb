package com.selvinor.module.tpl.v2.effect;

/**
 * Thrown by the effect pipeline (app.media.effect.EffectHandler) when a single-hold video needs
 * more free storage than the device has. The message is the text shown to the user.
 */
public class NotEnoughFreeSpaceException extends Exception {

    public NotEnoughFreeSpaceException(String message) {
        super(message);
    }
}
