/*
 * Builds outgoing chat messages and converts received IM SDK messages into MessageInfo objects for
 * the chat UI. Each build method creates one SDK element for its kind (text, face, custom bytes,
 * sound, image or video) and passes it with a fresh TIMMessage to local. local attaches the
 * element and fills the fields that all outgoing MessageInfos share. For incoming messages,
 * TIMMessages2MessageInfos maps a list through TIMMessage2MessageInfo and drops the nulls.
 * TIMMessage2MessageInfo reads only a message's first element to choose the type, summary text and
 * media size, then maps the SDK send status.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the messages the chat sends and turns received IM messages into {@link MessageInfo}s.
 */
public class MessageInfoUtil {

    /**
     * Adds the element before any id is read, so the returned info already wraps a message that
     * carries its content. extra holds the summary text, which is the content itself for text and
     * custom messages and a fixed bracketed label for media.
     */
    private static MessageInfo local(TIMMessage msg, TIMElem elem, int type, Object extra) {
        msg.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setId(msg.getMsgId());
        info.setUniqueId(msg.getMsgUniqueId());
        info.setSelf(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        // Integer division gives whole seconds, so 1234567 ms becomes 1234.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setMsgType(type);
        info.setExtra(extra);
        return info;
    }

    public static MessageInfo buildTextMessage(String message) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        // The text is both the element content and the summary.
        return local(new TIMMessage(), elem, MessageInfo.MSG_TYPE_TEXT, message);
    }

    public static MessageInfo buildCustomFaceMessage(int groupId, String faceName) {
        TIMFaceElem elem = new TIMFaceElem();
        elem.setIndex(groupId);
        // The face group id goes in the element index and the face name in the data as UTF-8
        // bytes. The receiving path only sets the label and does not read either back.
        elem.setData(faceName.getBytes(StandardCharsets.UTF_8));
        return local(new TIMMessage(), elem, MessageInfo.MSG_TYPE_CUSTOM_FACE, "[自定义表情]");
    }

    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        // The UTF-8 encoding matches the decoding in TIMMessage2MessageInfo, so a custom string
        // round-trips unchanged.
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        return local(new TIMMessage(), elem, MessageInfo.MSG_TYPE_CUSTOM, data);
    }

    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(recordPath);
        // The caller passes milliseconds and the element stores whole seconds, so 2500 becomes 2
        // and anything under 1000 becomes 0.
        elem.setDuration(duration / 1000);
        MessageInfo info = local(new TIMMessage(), elem, MessageInfo.MSG_TYPE_AUDIO, "[语音]");
        // Keeps the local recording path on the info so the sender can play it without a download.
        info.setDataPath(recordPath);
        return info;
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        // The element and the size probe both use only the uri's path component.
        String path = uri.getPath();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        MessageInfo info = local(new TIMMessage(), elem, MessageInfo.MSG_TYPE_IMAGE, "[图片]");
        info.setDataUri(uri);
        info.setDataPath(path);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes only the bounds, so no pixel memory is allocated. When the file cannot be
        // decoded, outWidth and outHeight are -1, and the Math.max calls below turn that into 0.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        info.setImgWidth(Math.max(o.outWidth, 0));
        info.setImgHeight(Math.max(o.outHeight, 0));
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        TIMVideoElem elem = new TIMVideoElem();
        TIMVideo video = new TIMVideo();
        // The duration also arrives in milliseconds and is stored in seconds. The video type is
        // always recorded as mp4, whatever file is given.
        video.setDuaration(duration / 1000);
        video.setType("mp4");
        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setWidth(width);
        snapshot.setHeight(height);
        elem.setSnapshot(snapshot);
        elem.setVideo(video);
        elem.setSnapshotPath(imgPath);
        elem.setVideoPath(videoPath);
        MessageInfo info = local(new TIMMessage(), elem, MessageInfo.MSG_TYPE_VIDEO, "[视频]");
        // The data uri points at the video file, while the data path and size describe the
        // snapshot image. videoPath must be non-null, since new File(null) throws.
        info.setDataUri(Uri.fromFile(new File(videoPath)));
        info.setDataPath(imgPath);
        info.setImgWidth(width);
        info.setImgHeight(height);
        return info;
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<TIMMessage> timMessages, boolean isGroup) {
        List<MessageInfo> out = new ArrayList<>();
        // A null list gives an empty list, not null. Order is kept, but messages that convert to
        // null are left out, so the result can be shorter than the input.
        if (timMessages == null) return out;
        for (TIMMessage m : timMessages) {
            MessageInfo info = TIMMessage2MessageInfo(m, isGroup);
            if (info != null) out.add(info);
        }
        return out;
    }

    /** Null for a message that has no element the chat shows (e.g. group system notices). */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage timMessage, boolean isGroup) {
        // Null, deleted and element-less messages are rejected before any field is read.
        if (timMessage == null || timMessage.status() == TIMMessageStatus.HasDeleted || timMessage.getElementCount() == 0) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgId());
        info.setUniqueId(timMessage.getMsgUniqueId());
        info.setGroup(isGroup);
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setRead(timMessage.isRead());
        info.setPeerRead(timMessage.isPeerReaded());
        info.setMsgTime(timMessage.timestamp());
        // Only the first element decides how the message is shown; any further elements are
        // ignored.
        TIMElem elem = timMessage.getElement(0);
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (type == TIMElemType.Custom) {
            byte[] data = ((TIMCustomElem) elem).getData();
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            // Missing data becomes an empty string rather than null.
            info.setExtra(data == null ? "" : new String(data, StandardCharsets.UTF_8));
        } else if (type == TIMElemType.Face) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_FACE);
            info.setExtra("[自定义表情]");
        } else if (type == TIMElemType.Image) {
            TIMImageElem ie = (TIMImageElem) elem;
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
            // A local path is kept only for the user's own messages whose file still exists on
            // this device. Otherwise the data path stays unset.
            if (info.isSelf() && ie.getPath() != null && new File(ie.getPath()).exists()) info.setDataPath(ie.getPath());
            // Each image in the list overwrites the size, so the last entry's width and height
            // win. An empty list leaves the size unset.
            for (TIMImage img : ie.getImageList()) {
                info.setImgWidth((int) img.getWidth());
                info.setImgHeight((int) img.getHeight());
            }
        } else if (type == TIMElemType.Sound) {
            info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
            info.setExtra("[语音]");
            info.setDataPath(((TIMSoundElem) elem).getPath());
        } else if (type == TIMElemType.Video) {
            TIMVideoElem ve = (TIMVideoElem) elem;
            info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
            info.setExtra("[视频]");
            info.setDataPath(ve.getSnapshotPath());
            info.setImgWidth((int) ve.getSnapshotInfo().getWidth());
            info.setImgHeight((int) ve.getSnapshotInfo().getHeight());
        } else if (type == TIMElemType.GroupTips) {
            TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
            String name = tips.getOpUserInfo().getNickName();
            // Falls back to the operator's user id when the nickname is null or empty.
            if (name == null || name.isEmpty()) name = tips.getOpUser();
            switch (tips.getTipsType()) {
                case Join:
                    info.setMsgType(MessageInfo.MSG_TYPE_GROUP_JOIN);
                    info.setExtra("\"" + name + "\"加入群组");
                    break;
                case Quit:
                    info.setMsgType(MessageInfo.MSG_TYPE_GROUP_QUITE);
                    info.setExtra("\"" + name + "\"退出群组");
                    break;
                case Kick:
                    info.setMsgType(MessageInfo.MSG_TYPE_GROUP_KICK);
                    info.setExtra("\"" + name + "\"被踢出群组");
                    break;
                case ModifyGroupInfo:
                    info.setMsgType(MessageInfo.MSG_TYPE_GROUP_MODIFY_NAME);
                    info.setExtra("群资料已修改");
                    break;
                // Any other tips type becomes a generic tips message with empty text.
                default:
                    info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
                    info.setExtra("");
                    break;
            }
        } else {
            // Any element type not handled above is not shown at all.
            return null;
        }
        // Sending and SendFail map to their own states, and every other status counts as sent.
        switch (timMessage.status()) {
            case Sending:
                info.setStatus(MessageInfo.MSG_STATUS_SENDING);
                break;
            case SendFail:
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                break;
            case HasRevoked:
                info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                // Both the status and the type take the revoke value, replacing the type chosen
                // from the element above.
                info.setMsgType(MessageInfo.MSG_STATUS_REVOKE);
                break;
            default:
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                break;
        }
        return info;
    }
}
