package com.prilanor.android.player;

/**
 * How a video is fitted into its view: whole video inside (FitCenter), filling and cropped
 * (CenterCrop), stretched (FitXY), or the view sized to the video (WrapVideo).
 */
public enum FitMode {
    FitCenter,
    CenterCrop,
    FitXY,
    WrapVideo
}
