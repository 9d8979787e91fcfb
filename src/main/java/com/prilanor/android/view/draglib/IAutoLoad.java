package com.prilanor.android.view.draglib;

/** A list that loads more when scrolled to its end. */
public interface IAutoLoad {

    /** The state of loading more. */
    enum LoadState {
        Reset,
        Success,
        Loading,
        Fully,
        Failed,
        Empty,
        Hidden,
        Block,
        Blocked
    }
}
