package com.prilanor.android.social;

/**
 * What a ShareEntity carries; each share provider builds its platform's message from it.
 */
public enum ShareType {
    Text,
    Link,
    Photo,
    Video,
    /** A WeChat mini program. */
    Program
}
