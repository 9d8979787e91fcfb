/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.*;
import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
