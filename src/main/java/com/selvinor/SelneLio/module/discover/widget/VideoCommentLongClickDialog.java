/*
 * Bottom sheet shown on a long-pressed video comment, offering copy, report, delete and cancel.
 * The constructor stores the comment and video and sets the layout; onSetupView then compares the
 * current user with the comment and video owners to choose which rows show. The row clicks go
 * through the listener classes bound in the view binding, and deleteCallback reports a finished
 * deletion to the registered listener before dismissing.
 */
package com.selvinor.SelneLio.module.discover.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MSquareComment;
import com.selvinor.SelneLio.model.MSquareVideo;
import app.agreement.http.LegacyHttpClient;

import java.util.Objects;

public class VideoCommentLongClickDialog extends LocalDialogBase {

    @BindView(R.id.ll_report)
    public LinearLayout llReport;

    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;

    @AutoWired
    public transient AccountAPI accountAPI;

    public LegacyHttpClient actionHelper;

    public MSquareComment comment;

    public MSquareVideo video;

    public boolean isOwnComment;

    public boolean isOwnVideo;

    public CommentActionListener listener;

    public VideoCommentLongClickDialog(@NonNull ViewComponent parent, @NonNull MSquareComment comment, MSquareVideo video) {
        super(parent);
        // Looked up here rather than left to injection, so the field is set once construction
        // finishes.
        accountAPI = Componentization.get(AccountAPI.class);

        this.comment = comment;
        this.video = video;
        actionHelper = new LegacyHttpClient(parent);

        requestFeatures(true, true, true, 0.6f, R.style.PopAnim);

        setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_comment_long_click);
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // Both checks dereference getUser(), so a current user must exist; a null video makes
        // isOwnVideo false.
        isOwnComment = Objects.equals(accountAPI.getUser().id, comment.userId);
        isOwnVideo = video != null && Objects.equals(accountAPI.getUser().id, video.userId);

        // Example: an own comment hides report and shows delete; someone else's comment on the
        // user's own video shows both; someone else's comment on someone else's video shows only
        // report.
        llReport.setVisibility(isOwnComment ? View.GONE : View.VISIBLE);
        llDelete.setVisibility((isOwnComment || isOwnVideo) ? View.VISIBLE : View.GONE);
    }

    public HttpClientBase.VoidCallback deleteCallback = new HttpClientBase.VoidCallback() {
        @Override
        public void onSuccess() {
            showToast("删除成功");
            if (listener != null) {
                listener.onDeleted(comment);
            }
            dismiss();
        }
    };

    public interface CommentActionListener {
        void onDeleted(MSquareComment mSquareComment);

        void onReported(MSquareComment mSquareComment);
    }
}
