/*
 * Carries a single public pause flag; the no-argument constructor leaves it false, the Java
 * default for boolean.
 */
package com.prilanor.android.module.entity;

public class LiveActiveEvent implements BaseEntity {
    private static final long serialVersionUID = -690928801540242993L;
    public boolean isLivePause;

    public LiveActiveEvent() {
    }

    public LiveActiveEvent(boolean isLivePause) {
        this.isLivePause = isLivePause;
    }
}
