/*
 * Click handler for one filter tag row: it reads the holder's adapter position at click time, so
 * it follows the row if it moved, and toggles it; an unchecked position goes through
 * checkPosition, a checked one through changeCheck with both flags false.
 */
package template.filter;

import android.view.View;

import com.selvinor.SelneLio.module.template.adapter.TemplateFilterAdapter;

// 过滤标签点击：切换选中状态
public final class TemplateFilterClickListener implements View.OnClickListener {
    public final TemplateFilterAdapter.ViewHolder viewHolder;
    public final TemplateFilterAdapter adapter;

    public TemplateFilterClickListener(TemplateFilterAdapter adapter, TemplateFilterAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        TemplateFilterAdapter adapter = this.adapter;
        TemplateFilterAdapter.ViewHolder viewHolder = this.viewHolder;
        if (!adapter.isPositionChecked(viewHolder.getAdapterPosition())) {
            adapter.checkPosition(viewHolder.getAdapterPosition());
        } else {
            adapter.changeCheck(viewHolder.getAdapterPosition(), false, false);
        }
    }
}
