/*
 * A serializable model of one chat message as the list holders read it. msgType picks the kind,
 * status holds the send, download or revoke state, and extra, dataPath and the image sizes supply
 * what is shown. The IM SDK message sits in the transient timMessage, which getElement and
 * checkEquals read. When that message is absent, for instance after deserialization, they return
 * null or false.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.tim.uikit.model.CustomModel;
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatReport;

import java.io.Serializable;
import java.util.UUID;

/**
 * One chat message as the message list shows it: the IM message it came from plus what the list needs (type,
 * status, sender, time, the text or path shown).
 */
public class MessageInfo implements Serializable {
    /**
     * Message kinds stored in msgType. MSG_TYPE_TIPS and the group event kinds after it run in
     * sequence from 0x100 to 0x107.
     */
    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_IMAGE = 0x20;
    public static final int MSG_TYPE_AUDIO = 0x30;
    public static final int MSG_TYPE_VIDEO = 0x40;
    public static final int MSG_TYPE_FILE = 0x50;
    public static final int MSG_TYPE_CUSTOM_FACE = 0x70;
    public static final int MSG_TYPE_CUSTOM = 0x80;
    public static final int MSG_TYPE_TIPS = 0x100;
    public static final int MSG_TYPE_GROUP_CREATE = 0x101;
    public static final int MSG_TYPE_GROUP_DELETE = 0x102;
    public static final int MSG_TYPE_GROUP_JOIN = 0x103;
    public static final int MSG_TYPE_GROUP_QUITE = 0x104;
    public static final int MSG_TYPE_GROUP_KICK = 0x105;
    public static final int MSG_TYPE_GROUP_MODIFY_NAME = 0x106;
    public static final int MSG_TYPE_GROUP_MODIFY_NOTICE = 0x107;

    /**
     * Values stored in status; MessageTipsHolder shows its revoke notice when status equals
     * MSG_STATUS_REVOKE.
     */
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_DELETE = 4;
    public static final int MSG_STATUS_DOWNLOADING = 5;
    public static final int MSG_STATUS_UN_DOWNLOAD = 6;
    public static final int MSG_STATUS_DOWNLOADED = 7;
    public static final int MSG_STATUS_REVOKE = 0x113;

    /**
     * Each new instance gets a random UUID until setId replaces it.
     */
    private String id = UUID.randomUUID().toString();
    /**
     * MessageImageHolder passes this to downloadImage when it fetches a thumbnail.
     */
    private long uniqueId;
    private String fromUser;
    private String groupNameCard;
    private int msgType;
    private int status;
    /**
     * Chooses the right or left font colour in MessageTextHolder and the wording of the revoke
     * notice in MessageTipsHolder.
     */
    private boolean self;
    private boolean read;
    /**
     * For a revoked message that is not the user's own, this makes the tips notice name the
     * sender.
     */
    private boolean group;
    private boolean peerRead;
    /**
     * True by default, so a new message shows its time unless it is set otherwise.
     */
    private boolean showTime = true;
    private boolean owner;
    /**
     * Like timMessage and chatReport, this field is transient: Java serialization does not write
     * these three, and they are null after reading.
     */
    private transient Uri dataUri;
    /**
     * MessageImageHolder shows this file directly when it exists on disk.
     */
    private String dataPath;
    /**
     * The text and tips holders show it through toString(); a null value shows as an empty string
     * there.
     */
    private Object extra;
    private long msgTime;
    /**
     * The image size. MessageImageHolder scales the view only when both width and height are above
     * 0.
     */
    private int imgWidth;
    private int imgHeight;
    private transient TIMMessage timMessage;
    private CustomModel customModel;
    private transient ChatReport chatReport;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public CustomModel getCustomModel() {
        return customModel;
    }

    public void setCustomModel(CustomModel customModel) {
        this.customModel = customModel;
    }

    public ChatReport getChatReport() {
        return chatReport;
    }

    public void setChatReport(ChatReport chatReport) {
        this.chatReport = chatReport;
    }

    /** The first element of the IM message, or null for a message built locally without one. */
    public TIMElem getElement() {
        // Only element 0 is returned, so other elements of a multi-element message are not reached
        // here. A message with no elements also gives null.
        if (timMessage == null || timMessage.getElementCount() == 0) return null;
        return timMessage.getElement(0);
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        // False when no IM message is attached; otherwise the SDK decides whether it matches the
        // locator.
        return timMessage != null && timMessage.checkEquals(locator);
    }
}
