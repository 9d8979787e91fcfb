/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x); declaration order as in the SDK. */
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video
}
