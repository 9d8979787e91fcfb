/*
 * A TagListView that gives stroke-style tags (type 2) a fixed text size, colors based on whether
 * the tag is checked, and padding that depends on title length. Sizes come from a cached pixel
 * count for one dp.
 */
package com.selvinor.SelneLio.common.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.common.R;

import app.ui.effect.ViewUtils2;

// 标签列表视图
public class DpTagListView extends TagListView {

  public int density;

  public DpTagListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Pixels in one dp; every padding below is a whole multiple of it.
    density = ViewUtils2.dpToPx(context, 1.0F);
  }

  @Override
  public void addTag(Tag tag, int type) {
    TextView tagText = null;
    //根据模式不同创建对应的标签条目
    switch (type) {
      case 1:
        // The mode 1 layout's root must be a TagView, or this cast fails. Types other than 1, 2
        // and 4 leave tagText null, so no view is added.
        tagText = (TagView) View.inflate(getContext(), R.layout.layout_tag_item, null);
        break;
      case 2:
        tagText = (TextView) View.inflate(getContext(), R.layout.layout_tag_item_strock, null);
        // Uses TextView's default unit for this call, scaled pixels.
        tagText.setTextSize(12);
        break;
      case 4:
        tagText = (TextView) View.inflate(getContext(), R.layout.layout_tag_item_solid, null);
        break;
    }
    if (tagText != null) {
      String tagTitle = tag.getTitle();
      // With width limiting on, only the trimmed title is set, and the stroke colors and padding
      // are not applied.
      if (limitTextWidth) {
        setEllipsizedText(tagText, tagTitle);
      } else {
        tagText.setText(tagTitle);

        // 描边效果
        if (type == 2) {
          if (tag.isChecked()) {
            tagText.setBackgroundResource(R.drawable.bg_384f_stroke_shape);
            tagText.setTextColor(getResources().getColor(R.color.red_384f));
          } else {
            tagText.setBackgroundResource(R.drawable.bg_e9ea_stroke_shape);
            tagText.setTextColor(getResources().getColor(R.color.font_black_normal_color));
          }
          // 长度小于3宽些
          if (tagTitle.length() < 3) {
            tagText.setPadding(density * 26, density * 10, density * 26, density * 10);
          } else {
            tagText.setPadding(density * 13, density * 10, density * 13, density * 10);
          }
        }
      }

      // 关联数据
      tagText.setTag(tag);
      tagText.setOnClickListener(this);
      addView(tagText);
    }
  }
}
