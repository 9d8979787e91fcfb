/*
 * Serializable data holders for chat initialization. MChatInit wraps an MInitData payload and a
 * loadTIM flag. MInitData carries the chat config (app id plus guest and member limits), the user
 * signature, an unread activity count and a group-creation visibility flag.
 */
package com.prilanor.android.model;

import com.prilanor.android.module.entity.BaseEntity;

public class MChatInit implements BaseEntity {
    private static final long serialVersionUID = -63;
    public MInitData initData;
    public boolean loadTIM;

    public static class MInitData implements BaseEntity {
        private static final long serialVersionUID = -37;
        public MChatConfig chatConfig;
        public boolean groupCreateShow;
        public int unreadActMessageTotal;
        @Deprecated
        public int userCurrentJoinedGroupNums;
        public String userSig;

        public static class MChatConfig implements BaseEntity {
            private static final long serialVersionUID = -157737454996L;
            public String appId;
            public int guestLimit;
            public int memberLimit;
        }
    }
}
