/* Stand-in for the Umeng push SDK (com.umeng.message): the real SDK needs Umeng servers and native libs; here registration never completes, no message arrives and tags/aliases are kept nowhere. */
package com.umeng.message.tag;

import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;

public class TagManager implements ITagManager {
    /** No push server here: the tags are not stored and the callback hears a failure. */
    public void addTags(UPushTagCallback<ITagManager.Result> callback, String... tags) {
        if (callback != null) callback.onMessage(false, new ITagManager.Result());
    }

    public void getTags(UPushTagCallback<java.util.List<String>> callback) {
        if (callback != null) callback.onMessage(false, new ArrayList<String>());
    }
}
