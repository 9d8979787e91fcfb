/* Stand-in for the Tencent IM SDK: the transport of this replacement. It talks JSON over HTTP to the /im/*
 * endpoints of stubs/server (users, groups, messages) and pulls new messages while a user is logged in.
 * Callbacks run on the main thread, as the SDK's do. */
package com.tencent.imsdk;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TIMServerLink {
    static final int ERR_NETWORK = 6012;
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tim-io");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Thread puller;
    private static volatile long lastSeq;

    private TIMServerLink() {
    }

    /** Base URL of stubs/server: system property "tim.server", else the server's default address (port 18080). */
    static String base() {
        String url = System.getProperty("tim.server");
        if (url == null || url.isEmpty()) url = "http://127.0.0.1:18080";
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    static JSONObject call(String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            in.close();
        }
        JSONObject res = buf.size() == 0 ? new JSONObject() : new JSONObject(buf.toString("UTF-8"));
        if (code >= 400 || res.optInt("code", 0) != 0) {
            throw new ServerError(res.optInt("code", code), res.optString("desc", res.optString("msg", "http " + code)));
        }
        // stubs/server answers {"code":0,"msg":"ok","data":{...}}
        JSONObject data = res.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    static final class ServerError extends IOException {
        final int code;

        ServerError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Job<T> {
        T run() throws Exception;
    }

    static <T> void async(final Job<T> job, final TIMValueCallBack<T> callback) {
        IO.execute(() -> {
            try {
                final T value = job.run();
                if (callback != null) MAIN.post(() -> callback.onSuccess(value));
            } catch (final Exception e) {
                final int code = e instanceof ServerError ? ((ServerError) e).code : ERR_NETWORK;
                if (callback != null) MAIN.post(() -> callback.onError(code, String.valueOf(e.getMessage())));
            }
        });
    }

    static TIMValueCallBack<Object> plain(final TIMCallBack callback) {
        return new TIMValueCallBack<Object>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(Object value) {
                if (callback != null) callback.onSuccess();
            }
        };
    }

    static <T> void deliver(final TIMValueCallBack<T> callback, final T value) {
        if (callback != null) MAIN.post(() -> callback.onSuccess(value));
    }

    static void deliver(final TIMCallBack callback) {
        if (callback != null) MAIN.post(callback::onSuccess);
    }

    static <T> void fail(final TIMValueCallBack<T> callback, final int code, final String desc) {
        if (callback != null) MAIN.post(() -> callback.onError(code, desc));
    }

    static void copyTo(final String from, final String to, TIMCallBack callback) {
        async(() -> {
            TIMImage.copy(from, to);
            return null;
        }, plain(callback));
    }

    private static String me() {
        return TIMManager.getInstance().getLoginUser();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    // ---- account ----

    static void login(final String userId, final String userSig, TIMCallBack callback) {
        async(() -> call("/im/login", new JSONObject().put("userId", userId).put("userSig", userSig)), plain(callback));
    }

    /**
     * Polls stubs/server once a second for messages after lastSeq, where the SDK gets new messages
     * pushed to it; a failed round is retried after the sleep.
     */
    static synchronized void startPulling(final String userId) {
        stopPulling();
        lastSeq = 0;
        Thread t = new Thread(() -> {
            while (puller == Thread.currentThread()) {
                try {
                    pull(userId);
                } catch (Exception ignored) {
                    // server away: try again on the next round
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "tim-pull");
        t.setDaemon(true);
        puller = t;
        t.start();
    }

    static synchronized void stopPulling() {
        Thread t = puller;
        puller = null;
        if (t != null) t.interrupt();
    }

    private static void pull(String userId) throws Exception {
        JSONObject res = call("/im/pull?userId=" + enc(userId) + "&after=" + lastSeq, null);
        JSONArray arr = res.optJSONArray("messages");
        if (arr == null || arr.length() == 0) return;
        final List<TIMMessage> fresh = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            lastSeq = Math.max(lastSeq, o.optLong("seq"));
            TIMMessage m = fromJson(o, userId);
            TIMConversation conv = m.conversation;
            boolean known = false;
            synchronized (conv.local) {
                for (TIMMessage l : conv.local) {
                    if (l.msgId.equals(m.msgId)) {
                        l.seq = m.seq;
                        known = true;
                    }
                }
            }
            if (known) continue;
            conv.addLocal(m);
            if (!m.isSelf()) conv.unread++;
            fresh.add(m);
        }
        if (!fresh.isEmpty()) MAIN.post(() -> TIMManager.getInstance().dispatch(fresh));
    }

    // ---- messages ----

    static void send(final TIMConversation conv, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        prepareMedia(msg);
        async(() -> {
            try {
                JSONObject res = call("/im/send", toJson(msg).put("convType", conv.getType().name()).put("peer", conv.getPeer()));
                msg.seq = res.optLong("seq", msg.seq);
                msg.time = res.optLong("time", msg.time);
                msg.status = TIMMessageStatus.SendSucc;
                conv.addLocal(msg);
                return msg;
            } catch (Exception e) {
                msg.status = TIMMessageStatus.SendFail;
                throw e;
            }
        }, callback);
    }

    static void history(final TIMConversation conv, final int count, final TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        async(() -> {
            String before = last == null ? "" : "&beforeSeq=" + last.seq;
            JSONObject res = call("/im/history?userId=" + enc(me()) + "&convType=" + conv.getType().name() + "&peer="
                    + enc(conv.getPeer()) + "&count=" + count + before, null);
            JSONArray arr = res.optJSONArray("messages");
            List<TIMMessage> out = new ArrayList<>();
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    TIMMessage m = fromJson(arr.getJSONObject(i), me());
                    conv.addLocal(m);
                    out.add(m);
                }
            }
            // newest first, as the SDK answers
            out.sort((a, b) -> Long.compare(b.seq, a.seq));
            return out;
        }, callback);
    }

    static void revoke(final TIMConversation conv, final TIMMessage msg, TIMCallBack callback) {
        async(() -> {
            call("/im/revoke", new JSONObject().put("userId", me()).put("msgId", msg.msgId));
            msg.status = TIMMessageStatus.HasRevoked;
            return null;
        }, plain(callback));
    }

    // ---- profiles and groups ----

    static void profiles(final List<String> ids, TIMValueCallBack<List<TIMUserProfile>> callback) {
        async(() -> {
            JSONObject res = call("/im/profiles", new JSONObject().put("userIds", new JSONArray(ids)));
            JSONArray arr = res.optJSONArray("profiles");
            List<TIMUserProfile> out = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) out.add(profile(arr.getJSONObject(i)));
            return out;
        }, callback);
    }

    static void groupOp(final String op, final String groupId, TIMCallBack callback) {
        async(() -> call("/im/group/" + op, new JSONObject().put("userId", me()).put("groupId", groupId)), plain(callback));
    }

    static void groupInfo(final List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        async(() -> {
            JSONObject res = call("/im/group/info", new JSONObject().put("groupIds", new JSONArray(groupIds)));
            JSONArray arr = res.optJSONArray("groups");
            List<TIMGroupDetailInfoResult> out = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject g = arr.getJSONObject(i);
                out.add(new TIMGroupDetailInfoResult(g.optString("groupId"), g.optString("groupName"), g.optString("faceUrl"),
                        g.optString("owner"), g.optString("notification"), g.optLong("memberNum")));
            }
            return out;
        }, callback);
    }

    static void groupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        async(() -> {
            JSONObject res = call("/im/group/list?userId=" + enc(me()), null);
            JSONArray arr = res.optJSONArray("groups");
            List<TIMGroupBaseInfo> out = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject g = arr.getJSONObject(i);
                TIMGroupBaseInfo info = new TIMGroupBaseInfo(g.optString("groupId"), g.optString("groupName"), g.optString("groupType", "Public"),
                        g.optString("faceUrl"));
                info.setMemberNumber(g.optLong("memberNum"));
                out.add(info);
            }
            return out;
        }, callback);
    }

    static void groupMembers(final String groupId, final List<String> ids, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        async(() -> {
            JSONObject body = new JSONObject().put("groupId", groupId);
            if (ids != null) body.put("userIds", new JSONArray(ids));
            JSONObject res = call("/im/group/members", body);
            JSONArray arr = res.optJSONArray("members");
            List<TIMGroupMemberInfo> out = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // silenceSeconds is never read from the reply and stays 0, while the SDK reports
                // each member's mute time.
                TIMGroupMemberInfo m = new TIMGroupMemberInfo();
                m.user = o.optString("userId");
                m.nameCard = o.optString("nameCard");
                m.role = o.optInt("role");
                m.joinTime = o.optLong("joinTime");
                out.add(m);
            }
            return out;
        }, callback);
    }

    // ---- JSON form of messages ----

    private static void prepareMedia(TIMMessage msg) {
        for (TIMElem e : msg.elems) {
            if (e instanceof TIMImageElem && ((TIMImageElem) e).imageList.isEmpty()) {
                TIMImageElem ie = (TIMImageElem) e;
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(ie.getPath(), o);
                String uuid = UUID.randomUUID().toString();
                for (TIMImageType t : TIMImageType.values()) {
                    TIMImage img = new TIMImage();
                    img.type = t;
                    img.uuid = uuid + "_" + t.name();
                    img.url = ie.getPath();
                    img.width = Math.max(o.outWidth, 0);
                    img.height = Math.max(o.outHeight, 0);
                    img.size = new java.io.File(String.valueOf(ie.getPath())).length();
                    ie.imageList.add(img);
                }
            } else if (e instanceof TIMVideoElem) {
                TIMVideoElem ve = (TIMVideoElem) e;
                ve.getVideoInfo().url = ve.getVideoPath();
                if (ve.getVideoInfo().uuid.isEmpty()) ve.getVideoInfo().uuid = UUID.randomUUID().toString();
                ve.getSnapshotInfo().url = ve.getSnapshotPath();
                if (ve.getSnapshotInfo().uuid.isEmpty()) ve.getSnapshotInfo().uuid = UUID.randomUUID().toString();
            } else if (e instanceof TIMSoundElem && ((TIMSoundElem) e).uuid.isEmpty()) {
                ((TIMSoundElem) e).uuid = UUID.randomUUID().toString();
            }
        }
    }

    private static String b64(byte[] b) {
        return b == null ? null : Base64.encodeToString(b, Base64.NO_WRAP);
    }

    private static byte[] unb64(JSONObject o, String key) {
        String s = o.optString(key, null);
        return s == null || o.isNull(key) ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    static JSONObject toJson(TIMMessage m) throws JSONException {
        JSONArray elems = new JSONArray();
        for (TIMElem e : m.elems) {
            JSONObject o = new JSONObject().put("type", e.getType().name());
            if (e instanceof TIMTextElem) {
                o.put("text", ((TIMTextElem) e).getText());
            } else if (e instanceof TIMCustomElem) {
                TIMCustomElem c = (TIMCustomElem) e;
                o.put("data", b64(c.getData())).put("desc", c.getDesc()).put("ext", b64(c.getExt()));
            } else if (e instanceof TIMFaceElem) {
                o.put("index", ((TIMFaceElem) e).getIndex()).put("data", b64(((TIMFaceElem) e).getData()));
            } else if (e instanceof TIMImageElem) {
                JSONArray imgs = new JSONArray();
                for (TIMImage i : ((TIMImageElem) e).imageList) {
                    imgs.put(new JSONObject().put("type", i.type.name()).put("uuid", i.uuid).put("url", i.url)
                            .put("width", i.width).put("height", i.height).put("size", i.size));
                }
                o.put("path", ((TIMImageElem) e).getPath()).put("images", imgs);
            } else if (e instanceof TIMSoundElem) {
                TIMSoundElem s = (TIMSoundElem) e;
                o.put("path", s.getPath()).put("duration", s.getDuration()).put("uuid", s.uuid);
            } else if (e instanceof TIMVideoElem) {
                TIMVideoElem v = (TIMVideoElem) e;
                TIMVideo vi = v.getVideoInfo();
                TIMSnapshot sn = v.getSnapshotInfo();
                o.put("videoPath", v.getVideoPath()).put("snapshotPath", v.getSnapshotPath())
                        .put("video", new JSONObject().put("uuid", vi.uuid).put("type", vi.type).put("url", vi.url)
                                .put("duration", vi.duaration).put("size", vi.size))
                        .put("snapshot", new JSONObject().put("uuid", sn.uuid).put("type", sn.type).put("url", sn.url)
                                .put("width", sn.width).put("height", sn.height).put("size", sn.size));
            }
            elems.put(o);
        }
        return new JSONObject().put("msgId", m.msgId).put("rand", m.rand).put("time", m.time)
                .put("sender", m.getSender()).put("elems", elems);
    }

    private static TIMUserProfile profile(JSONObject o) {
        TIMUserProfile p = new TIMUserProfile();
        if (o == null) return p;
        p.identifier = o.optString("userId", o.optString("identifier"));
        p.nickName = o.optString("nickName", o.optString("nickname"));
        p.faceUrl = o.optString("faceUrl", o.optString("avatar"));
        p.gender = o.optInt("gender");
        p.selfSignature = o.optString("selfSignature");
        return p;
    }

    static TIMMessage fromJson(JSONObject o, String me) throws JSONException {
        TIMMessage m = new TIMMessage();
        m.msgId = o.optString("msgId", m.msgId);
        m.seq = o.optLong("seq");
        m.rand = o.optLong("rand", m.rand);
        m.time = o.optLong("time", m.time);
        m.sender = o.optString("sender");
        m.status = o.optBoolean("revoked") ? TIMMessageStatus.HasRevoked : TIMMessageStatus.SendSucc;
        m.peerRead = o.optBoolean("peerRead");
        TIMConversationType type = TIMConversationType.valueOf(o.optString("convType", "C2C"));
        String peer = o.optString("peer");
        if (type == TIMConversationType.C2C && peer.equals(me)) peer = m.sender;
        m.conversation = TIMManager.getInstance().getConversation(type, peer);
        JSONArray elems = o.optJSONArray("elems");
        for (int i = 0; elems != null && i < elems.length(); i++) {
            JSONObject e = elems.getJSONObject(i);
            switch (e.optString("type")) {
                case "Text": {
                    TIMTextElem t = new TIMTextElem();
                    t.setText(e.optString("text"));
                    m.addElement(t);
                    break;
                }
                case "Custom": {
                    TIMCustomElem c = new TIMCustomElem();
                    c.setData(unb64(e, "data"));
                    c.setDesc(e.optString("desc", null));
                    c.setExt(unb64(e, "ext"));
                    m.addElement(c);
                    break;
                }
                case "Face": {
                    TIMFaceElem f = new TIMFaceElem();
                    f.setIndex(e.optInt("index"));
                    byte[] d = unb64(e, "data");
                    if (d != null) f.setData(d);
                    m.addElement(f);
                    break;
                }
                case "Image": {
                    TIMImageElem ie = new TIMImageElem();
                    ie.setPath(e.optString("path"));
                    JSONArray imgs = e.optJSONArray("images");
                    for (int j = 0; imgs != null && j < imgs.length(); j++) {
                        JSONObject io = imgs.getJSONObject(j);
                        TIMImage img = new TIMImage();
                        img.type = TIMImageType.valueOf(io.optString("type", "Original"));
                        img.uuid = io.optString("uuid");
                        img.url = io.optString("url");
                        img.width = io.optLong("width");
                        img.height = io.optLong("height");
                        img.size = io.optLong("size");
                        ie.imageList.add(img);
                    }
                    m.addElement(ie);
                    break;
                }
                case "Sound": {
                    TIMSoundElem s = new TIMSoundElem();
                    s.setPath(e.optString("path"));
                    s.setDuration(e.optLong("duration"));
                    s.uuid = e.optString("uuid");
                    m.addElement(s);
                    break;
                }
                case "Video": {
                    TIMVideoElem v = new TIMVideoElem();
                    v.setVideoPath(e.optString("videoPath"));
                    v.setSnapshotPath(e.optString("snapshotPath"));
                    JSONObject vo = e.optJSONObject("video");
                    if (vo != null) {
                        TIMVideo vi = v.getVideoInfo();
                        vi.uuid = vo.optString("uuid");
                        vi.type = vo.optString("type");
                        vi.url = vo.optString("url");
                        vi.duaration = vo.optLong("duration");
                        vi.size = vo.optLong("size");
                    }
                    JSONObject so = e.optJSONObject("snapshot");
                    if (so != null) {
                        TIMSnapshot sn = v.getSnapshotInfo();
                        sn.uuid = so.optString("uuid");
                        sn.type = so.optString("type");
                        sn.url = so.optString("url");
                        sn.width = so.optLong("width");
                        sn.height = so.optLong("height");
                        sn.size = so.optLong("size");
                    }
                    m.addElement(v);
                    break;
                }
                case "GroupTips": {
                    TIMGroupTipsElem g = new TIMGroupTipsElem();
                    g.tipsType = TIMGroupTipsType.valueOf(e.optString("tipsType", "Invalid"));
                    g.groupId = e.optString("groupId");
                    g.opUser = e.optString("opUser");
                    g.opUserInfo = profile(e.optJSONObject("opUserInfo"));
                    m.addElement(g);
                    break;
                }
                case "GroupSystem": {
                    TIMGroupSystemElem g = new TIMGroupSystemElem();
                    g.subtype = TIMGroupSystemElemType.valueOf(e.optString("subtype", "INVALID"));
                    g.groupId = e.optString("groupId");
                    g.opUser = e.optString("opUser");
                    g.opUserInfo = profile(e.optJSONObject("opUserInfo"));
                    g.userData = unb64(e, "userData");
                    m.addElement(g);
                    break;
                }
                default:
                    break;
            }
        }
        return m;
    }
}
