package com.prilanor.android.module.widget;

import android.view.Gravity;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/** What an EmptyView shows: an icon, a prompt (title), a description and an optional action. */
public class EmptyStyle implements Serializable {
    @DrawableRes
    public int iconRes;
    @DrawableRes
    public int iconResId;
    public String text;
    public String emptyText;
    public String prompt;
    public String title;
    public String description;
    public String subtitle;
    public boolean subtitleVisible = true;
    public String actionText;
    public boolean actionVisible;
    public int textGravity = Gravity.CENTER;
    public boolean isShowImage = true;
    public boolean isShowHint = true;
    public boolean isAdjustTop;
    /** The content starts at the top instead of a third down (the guideline at 0). */
    public boolean isAdaptVERTICAL;
    /** Where the content starts, as a fraction of the height (the guideline). */
    public float topPercent = 0.3f;
    /** Width limit of the empty text in ems (0: no limit). */
    public int maxWidth;

    /** The first text given among title, prompt, text and emptyText. */
    public String titleText() {
        if (title != null) {
            return title;
        }
        if (prompt != null) {
            return prompt;
        }
        return text != null ? text : emptyText;
    }

    /** The first text given among description and subtitle. */
    public String descriptionText() {
        return description != null ? description : subtitle;
    }

    @DrawableRes
    public int icon() {
        return iconRes != 0 ? iconRes : iconResId;
    }
}
