package com.prilanor.android.text;

/** How CommonAlertDialog lines up its message (DialogAlignRunnable: by ordinal start, centre, end). */
public enum Alignment {
    ALIGN_START,
    ALIGN_CENTER,
    ALIGN_END
}
