/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): groups, kept by stubs/server. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * The reason is dropped in this stub, whereas the SDK sends it along with the join
     * application.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMServerLink.groupOp("join", groupId, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMServerLink.groupOp("quit", groupId, callback);
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        TIMServerLink.groupOp("delete", groupId, callback);
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        TIMServerLink.groupInfo(groupIds, callback);
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        TIMServerLink.groupList(callback);
    }

    public void getGroupMembersInfo(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        TIMServerLink.groupMembers(groupId, users, callback);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        TIMServerLink.groupMembers(groupId, null, callback);
    }
}
