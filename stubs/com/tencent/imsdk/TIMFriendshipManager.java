/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): user profiles, read from stubs/server. */
package com.tencent.imsdk;

import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * forceUpdate is ignored here and every call asks stubs/server, while the SDK answers from its
     * cache unless forceUpdate is true.
     */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        TIMServerLink.profiles(users, callback);
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add(TIMManager.getInstance().getLoginUser());
        TIMServerLink.profiles(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> value) {
                callback.onSuccess(value.isEmpty() ? null : value.get(0));
            }
        });
    }
}
