package com.prilanor.android.module.entity;

/**
 * The only constructor takes the flag, so every instance states whether to refresh.
 */
public class LiveListRefresh implements BaseEntity {
    private static final long serialVersionUID = -7131559557633229021L;
    public boolean isRefresh;

    public LiveListRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
