/*
 * Binds the record option dialog's three rows, share to chat, remove and cancel, from the given
 * source view. Each row gets its own guarded click listener, whose action calls shareToChat,
 * removeRecord or close on the dialog.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import widget.click.ButterKnifeFinder;

public final class LiveRecordOptionDialog_ViewBinding implements Unbinder {
  /**
   * 构造方法，注入控件Id值
   * @param target 目标
   * @param source 视图引用
   */
  @UiThread
  public LiveRecordOptionDialog_ViewBinding(LiveRecordOptionDialog target, View source) {
    // view ids
    int tvShareRecordToChatId = R.id.tv_share_record_to_chat;
    View v0 = ButterKnifeFinder.findRequiredView(source, tvShareRecordToChatId, "field 'tvShareRecordToChat' and method 'shareToChat'");
    // The share row is cast as a TextView, but the result is not kept on the dialog.
    ButterKnifeFinder.castView(v0, tvShareRecordToChatId, "field 'tvShareRecordToChat'", TextView.class);
    v0.setOnClickListener(new LiveRecordShareToChatClickListener(this, target));

    int tvRemoveRecordId = R.id.tv_remove_record;
    View v1 = ButterKnifeFinder.findRequiredView(source, tvRemoveRecordId, "field 'tvRemoveRecord' and method 'removeRecord'");
    // Of the three rows only the remove row is stored on the dialog, as tvRemoveRecord.
    target.tvRemoveRecord = ButterKnifeFinder.castView(v1, tvRemoveRecordId, "field 'tvRemoveRecord'", TextView.class);
    v1.setOnClickListener(new LiveRecordRemoveClickListener(this, target));

    int tvCancelId = R.id.tv_cancel;
    View v2 = ButterKnifeFinder.findRequiredView(source, tvCancelId, "field 'tvCancel' and method 'tvClose'");
    // As with the share row, the cancel view is cast but not stored.
    ButterKnifeFinder.castView(v2, tvCancelId, "field 'tvCancel'", TextView.class);
    v2.setOnClickListener(new LiveRecordCancelClickListener(this, target));
  }
}
