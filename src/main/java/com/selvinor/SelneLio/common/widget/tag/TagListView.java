/*
 * A FlowLayout that shows a list of Tag objects, one inflated TextView per tag, in a style chosen
 * by a mode number. showTags rebuilds both the views and the tags list through addTag, which
 * subclasses override. Each view carries its Tag and routes clicks back here. onClick then
 * forwards the view and tag to the registered OnTagClickListener.
 */
package com.selvinor.SelneLio.common.widget.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.common.tag.FlowLayout;

import app.handler.SystemInfo;
import app.ui.effect.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of tags
 */
@Deprecated
public class TagListView extends FlowLayout implements View.OnClickListener {

    /**
     * Filled by showTags, including tags whose mode produced no view. getTags returns this same
     * list.
     */
    public final List<Tag> tags;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tags = new ArrayList<>();
    }

    public void setDeleteMode(boolean deleteMode) {
    }

    public void setTagViewBackgroundRes(int resId) {
    }

    public void setTagViewTextColorRes(int resId) {
    }

    /**
     * Trims the title from the end until it fits the screen width minus 52dp. No ellipsis
     * character is appended. Example: with a 1080px screen and 52dp equal to 156px, the limit is
     * 924px. A null or empty title returns early, so the view keeps its inflated text.
     */
    public void setEllipsizedText(TextView tagText, String tagTitle) {
        if (TextUtils.isEmpty(tagTitle)) {
            return;
        }

        int textWidth = (int) tagText.getPaint().measureText(tagTitle);
        int sw = SystemInfo.getScreenSize(getContext()).getWidth();
        int w = sw - ViewUtils2.dpToPx(getContext(), 52.0F);

        if (textWidth > w) {
            int length = tagTitle.length();

            // Measures once for each removed character, starting from the full title.
            while (tagText.getPaint().measureText(tagTitle.substring(0, length)) > w) {
                length--;
            }
            tagText.setText(tagTitle.substring(0, length));
        } else {
            tagText.setText(tagTitle);
        }
    }

    public void addTag(Tag tag, int mode) {
        TextView tagText = null;
        //根据模式不同创建对应的标签条目
        switch (mode) {
            case 1:
                tagText = (TagView) View.inflate(getContext(), R.layout.layout_tag_item, null);
                break;
            case 2:
                tagText = (TextView) View.inflate(getContext(), R.layout.layout_tag_item_strock, null);
                break;
            case 4:
                tagText = (TextView) View.inflate(getContext(), R.layout.layout_tag_item_solid, null);
                break;
        }
        // Modes other than 1, 2 and 4 create no view, so the tag stays in the list but is not
        // shown.
        if (tagText != null) {
            if (limitTextWidth) {
                setEllipsizedText(tagText, tag.getTitle());
            } else {
                tagText.setText(tag.getTitle());
            }

            // 关联数据
            tagText.setTag(tag);
            tagText.setOnClickListener(this);
            addView(tagText);
        }
    }

    /**
     * 在标签列表中显示标签
     *
     * @param mode 标签条目样式
     */
    public void showTags(List<? extends Tag> tags, int mode) {
        // Views and the list are cleared together, so the list matches the passed tags in order.
        removeAllViews();
        this.tags.clear();

        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            this.tags.add(tag);
            // Calls addTag through this object, so a subclass's styling applies.
            addTag(tag, mode);
        }
    }

    /**
     * 返回当前列表中的所有标签
     */
    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // The Tag was attached by addTag through setTag.
            Tag tag = (Tag) v.getTag();
            // Clicks are dropped when no listener is set.
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick((TextView) v, tag);
            }
        }
    }

    public OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        /**
         * tag列表里某个标签的点击事件回调
         */
        void onTagClick(TextView textView, Tag tag);
    }

    public void setTags(List<? extends Tag> tags) {
        // Uses mode 1, the TagView layout.
        showTags(tags, 1);
    }
}
