/*
 * A ChatInfo for a group. Both constructors set the conversation type to Group, and setGroupDetail
 * copies the server detail's id, name, creator and member total into the inherited and local
 * fields. Values set later through setOwner or setMemberCount are overwritten by the next
 * setGroupDetail call.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.selvinor.SelneLio.model.MGroupDetail;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * A group chat: the chat info plus the group's detail from the app's server.
 */
public class GroupInfo extends ChatInfo {
    /**
     * Starts as an empty MGroupDetail, so getGroupDetail returns non-null until
     * setGroupDetail(null) is called.
     */
    private MGroupDetail groupDetail = new MGroupDetail();
    private String owner;
    /**
     * Defaults to "Public"; setGroupDetail leaves it unchanged.
     */
    private String groupType = "Public";
    private int memberCount;

    public GroupInfo() {
        setType(TIMConversationType.Group);
    }

    public GroupInfo(MGroupDetail detail) {
        this();
        setGroupDetail(detail);
    }

    public MGroupDetail getGroupDetail() {
        return groupDetail;
    }

    /** Also takes the id, name, creator and member count from the detail. */
    public void setGroupDetail(MGroupDetail groupDetail) {
        this.groupDetail = groupDetail;
        // A null detail is stored, but the id, name, owner and count keep their previous values.
        if (groupDetail == null) return;
        setId(groupDetail.getId());
        // A null name keeps the current chat name.
        if (groupDetail.getName() != null) setChatName(groupDetail.getName());
        owner = groupDetail.getCreatorId();
        memberCount = groupDetail.getMemberTotal();
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /** True when the signed-in user created the group. */
    public boolean isOwner() {
        // Compares with the SDK's signed-in user; a null owner gives false.
        String me = TIMManager.getInstance().getLoginUser();
        return owner != null && owner.equals(me);
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
