package com.prilanor.android.system;

/** The kind of network the device is on. */
public enum NetState {
    NONE,
    WIFI,
    /** a mobile (carrier) network */
    ISP
}
