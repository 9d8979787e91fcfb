package com.prilanor.android.common.mic;

import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.AccountAPI;
import com.zego.chatroom.entity.ZegoChatroomUser;

/**
 * The signed-in user as the live room knows it (a chatroom user of the account's id and name). Read again
 * from the account when released, i.e. when the room is left.
 */
public final class CurrentUserHolder {
    public static ZegoChatroomUser currentUser = fromAccount();

    private CurrentUserHolder() {
    }

    private static ZegoChatroomUser fromAccount() {
        try {
            AccountAPI account = Componentization.get(AccountAPI.class);
            if (account != null && account.getUser() != null) {
                return new ZegoChatroomUser(account.getUser().id, account.getUser().name);
            }
        } catch (RuntimeException ignored) {
            // no account service yet
        }
        return new ZegoChatroomUser();
    }

    public static ZegoChatroomUser getUser() {
        return currentUser;
    }

    public static boolean isCurrentUser(String userId) {
        return userId != null && !userId.isEmpty() && userId.equals(currentUser.userID);
    }

    public static void release() {
        currentUser = fromAccount();
    }
}
