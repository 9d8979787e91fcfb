/* Stand-in for the Weibo SDK (com.sina.weibo.sdk): the real SDK needs the Weibo app; here authorizing answers cancelled and sharing sends nothing. */
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject extends BaseMediaObject {
    public Uri coverPath;
    public Uri videoPath;
    public long during;
}
