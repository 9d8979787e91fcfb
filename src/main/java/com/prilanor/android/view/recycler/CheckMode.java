package com.prilanor.android.view.recycler;

/** How many items of a list can be checked. */
public enum CheckMode {
    None,
    Single,
    Multiple
}
