/*
 * Wraps a saved draft for display, filling createdAt, type, typeName and desc from a PublishDraft,
 * a WorkDraft or the fields already present. setPublishDraft and setWorkDraft overwrite those
 * display fields from the draft and its topic, while reInit only fills the ones left empty. Each
 * path ends with parseSize on the topic when there is one and returns this for chaining.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.R;

import app.util.AppUtils;

public class MDrafts extends ModelBase {
    /**
     * 发布时间 yyyy-MM-dd HH:mm:ss
     */
    public String createdAt;
    public String goodsTypeName;
    public String goodsType;
    public String goodsName;
    public String type;
    public String typeName;
    public String desc;
    public MTopic topicId;
    public String error;
    private WorkDraft workDraft;
    private PublishDraft publishDraft;

    public MDrafts() {
        this.createdAt = "";
        this.goodsTypeName = "";
        this.goodsType = "";
        this.goodsName = "";
        this.type = "";
        this.typeName = "";
        this.desc = "";
        this.error = "";
    }

    public PublishDraft getPublishDraft() {
        return this.publishDraft;
    }

    public WorkDraft getWorkDraft() {
        return this.workDraft;
    }

    /**
     * Fills only blank fields: type falls back to goodsType, typeName is chosen from that type,
     * and desc takes the topic name or else goodsName.
     */
    public MDrafts reInit() {
        if (TextUtils.isEmpty(this.type)) {
            this.type = this.goodsType;
        }
        if (TextUtils.isEmpty(this.typeName)) {
            // the string resource id itself is stored as text
            if ("h5".equals(this.type)) {
                this.typeName = R.string.selnelio_draft_tag_h5 + "";
            } else if ("hd".equals(this.type)) {
                this.typeName = R.string.selnelio_draft_tag_hd + "";
            } else {
                this.typeName = R.string.draft_tag_video + "";
            }
        }
        if (TextUtils.isEmpty(this.desc)) {
            if (this.topicId != null) {
                this.desc = this.topicId.name;
            } else {
                this.desc = this.goodsName;
            }
        }
        if (this.topicId != null) {
            this.topicId.parseSize();
        }
        return this;
    }

    public MDrafts setPublishDraft(@NonNull final PublishDraft publishDraft) {
        this.publishDraft = publishDraft;
        this.desc = publishDraft.getDesc();
        this.createdAt = AppUtils.formatDate(publishDraft.getTime(), "yyyy-MM-dd HH:mm:ss", 8);
        // A topic already on this object wins over the draft's topic, here and in setWorkDraft.
        if (this.topicId == null) {
            this.topicId = publishDraft.getTopic();
        }
        this.error = publishDraft.getError();
        // When the upload state is -3 and the draft gave no error text, a fixed failure message is
        // stored so the draft still shows an error.
        if (publishDraft.getIsUploading() == -3 && TextUtils.isEmpty(this.error)) {
            this.error = "发布失败";
        }
        // No topic gives "video", videoShape 1 gives "rect" whatever the topic's type, otherwise
        // the topic's type is used. For example a topic with videoShape 1 and type "h5" yields
        // "rect", so the branch below picks the video tag, because only "h5" and "hd" get their
        // own tags.
        if (this.topicId == null) {
            this.type = "video";
        } else if (1 == this.topicId.videoShape) {
            this.type = "rect";
        } else {
            this.type = this.topicId.type;
        }
        if ("h5".equals(this.type)) {
            this.typeName = R.string.selnelio_draft_tag_h5 + "";
        } else if ("hd".equals(this.type)) {
            this.typeName = R.string.selnelio_draft_tag_hd + "";
        } else {
            this.typeName = R.string.draft_tag_video + "";
        }
        if (this.topicId != null) {
            this.topicId.parseSize();
        }
        return this;
    }

    public MDrafts setWorkDraft(@NonNull final WorkDraft workDraft) {
        this.workDraft = workDraft;
        // Unlike setPublishDraft, desc is always overwritten from the topic name, or goodsName
        // without a topic, and error is left untouched.
        this.createdAt = AppUtils.formatDate(workDraft.getCreateAt(), "yyyy-MM-dd HH:mm:ss", 8);
        if (this.topicId == null) {
            this.topicId = workDraft.getTopic();
        }
        if (this.topicId == null) {
            this.type = "video";
            this.desc = this.goodsName;
        } else if (1 == this.topicId.videoShape) {
            this.type = "rect";
            this.desc = this.topicId.name;
        } else {
            this.type = this.topicId.type;
            this.desc = this.topicId.name;
        }
        if ("h5".equals(this.type)) {
            this.typeName = R.string.selnelio_draft_tag_h5 + "";
        } else if ("hd".equals(this.type)) {
            this.typeName = R.string.selnelio_draft_tag_hd + "";
        } else {
            this.typeName = R.string.draft_tag_video + "";
        }
        if (this.topicId != null) {
            this.topicId.parseSize();
        }
        return this;
    }
}
