/*
 * Message list view built on the look settings of MessageLayoutUI. It stores the item click
 * listener, the custom draw listener and the added pop actions, which the adapter and holders read
 * back, and it runs a load handler when scrolling stops at the top. The scroll helpers read the
 * LinearLayoutManager and the adapter's item count. showItemPopMenu builds a new action list for
 * each message, adds one menu entry per action keyed by its list index, and runs the chosen
 * action; delete and revoke reach the chat manager through the adapter's chat context.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.helper.TIMException;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.CustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: scrolls, loads older pages at the top, and shows a message's pop menu (copy,
 * delete, revoke, plus the actions added by the chat).
 */
public class MessageLayout extends MessageLayoutUI {

    /**
     * Every method has an empty default, so a listener overrides only what it needs;
     * onInterceptContentBubbleClick returns false unless overridden.
     */
    public interface OnItemClickListener {
        default void onAvatarClick(View view, int position, MessageInfo messageInfo, String username) {
        }

        default void onAvatarLongClick(View view, int position, MessageInfo messageInfo, String username) {
        }

        default void onContentBubbleLongClick(View view, int position, MessageInfo messageInfo) {
        }

        default boolean onInterceptContentBubbleClick(View view, int position, MessageInfo messageInfo) {
            return false;
        }

        default void onRetrySendClick(View view, int position, MessageInfo messageInfo) {
        }
    }

    /** Adapter positions, first to last. */
    public static class MessageRange {
        private final int firstPosition;
        private final int lastPosition;

        public MessageRange(int firstPosition, int lastPosition) {
            this.firstPosition = firstPosition;
            this.lastPosition = lastPosition;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public int getLastPosition() {
            return lastPosition;
        }
    }

    private OnItemClickListener onItemClickListener;
    private CustomMessageDrawListener customMessageDrawListener;
    private final List<PopMenuAction> popActions = new ArrayList<>();
    private Runnable loadMoreHandler;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The scroll listener and helpers below cast the layout manager to LinearLayoutManager, so
        // whatever is set here has to be one.
        setLayoutManager(new MessageLayoutManager(context));
        // With no item animator, inserted, changed and removed rows show their new state at once
        // instead of animating.
        setItemAnimator(null);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only once scrolling has come to rest, and only when row 0 (the adapter's
                // header) is fully visible; a fling to the top runs the handler once, when it
                // stops, not on every scroll step.
                if (newState != SCROLL_STATE_IDLE || loadMoreHandler == null) return;
                LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                if (lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0) loadMoreHandler.run();
            }
        });
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Holders get the listener in onBindViewHolder, so a full rebind is what hands the new
        // listener to rows already on screen.
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setCustomMessageDrawListener(CustomMessageDrawListener listener) {
        this.customMessageDrawListener = listener;
    }

    public CustomMessageDrawListener getCustomMessageDrawListener() {
        return customMessageDrawListener;
    }

    /** Runs when the list is scrolled to its top: the chat loads an older page then. */
    public void setLoadMoreHandler(Runnable handler) {
        this.loadMoreHandler = handler;
    }

    public void addPopAction(PopMenuAction action) {
        // Null and already added actions are skipped, so each action appears at most once in the
        // menu, after the built-in entries.
        if (action != null && !popActions.contains(action)) popActions.add(action);
    }

    public void removePopAction(PopMenuAction action) {
        if (action != null) popActions.remove(action);
    }

    public boolean isLastItemVisible() {
        Adapter<?> adapter = getAdapter();
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        // A missing adapter or layout manager, or an empty list, counts as being at the end.
        if (adapter == null || lm == null || adapter.getItemCount() == 0) return true;
        // findLastVisibleItemPosition counts partly shown rows, so a last row just peeking in at
        // the bottom already counts as visible.
        return lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    public void moveToEnd() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) scrollToPosition(adapter.getItemCount() - 1);
    }

    @Nullable
    public MessageRange getMessageVisibleRange() {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (lm == null) return null;
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        // NO_POSITION comes back when no row is laid out, for example before the first layout
        // pass, and then there is no range to report.
        if (first == NO_POSITION || last == NO_POSITION) return null;
        return new MessageRange(first, last);
    }

    /** The visible range widened by extra items on each side, within the list. */
    @Nullable
    public MessageRange getMessageUpdateRange(int extra) {
        Adapter<?> adapter = getAdapter();
        MessageRange visible = getMessageVisibleRange();
        if (adapter == null || visible == null) return null;
        // Both ends are clamped to the list: with rows 2 to 8 visible, extra 5 and 10 items, the
        // range is 0 to 9.
        int first = Math.max(0, visible.getFirstPosition() - extra);
        int last = Math.min(adapter.getItemCount() - 1, visible.getLastPosition() + extra);
        return new MessageRange(first, last);
    }

    private ChatManagerKit chatManager() {
        // Null when the adapter is not a MessageListAdapter, which is why each menu action checks
        // the result before using it.
        if (!(getAdapter() instanceof MessageListAdapter)) return null;
        ChatContext context = ((MessageListAdapter) getAdapter()).getChatContext();
        return context.getChatLayout().getChatManager();
    }

    public void showItemPopMenu(final int position, final MessageInfo messageInfo, View view) {
        final List<PopMenuAction> actions = new ArrayList<>();
        // Copy is offered only for text messages; the clip text is the message's extra turned into
        // a string.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            actions.add(action("复制", (p, data) -> {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            }));
        }
        actions.add(action("删除", (p, data) -> {
            ChatManagerKit kit = chatManager();
            if (kit != null) kit.deleteMessage(messageInfo);
        }));
        // Revoke is offered only for the user's own messages whose send succeeded.
        if (messageInfo.isSelf() && messageInfo.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS) {
            actions.add(action("撤回", (p, data) -> {
                ChatManagerKit kit = chatManager();
                if (kit == null) return;
                kit.revokeMessage(messageInfo, new TIMValueCallBack<MessageInfo>() {
                    @Override
                    public void onError(int code, String desc) {
                        // On failure the SDK's tip is toasted, or a fixed fallback text when the
                        // tip is empty; success needs no handling here.
                        String tips = TIMException.Factory.invoke(code, desc).getTips();
                        ((MessageListAdapter) getAdapter()).getChatContext().showToast(tips.isEmpty() ? "撤回失败" : tips);
                    }

                    @Override
                    public void onSuccess(MessageInfo value) {
                    }
                });
            }));
        }
        // Added actions go after the built-in ones, so the list index of every action is fixed
        // before the menu is built.
        actions.addAll(popActions);
        PopupMenu menu = new PopupMenu(getContext(), view);
        for (int i = 0; i < actions.size(); i++) {
            // The item id is the action's index in the list, which the click listener uses to find
            // the chosen action again.
            menu.getMenu().add(Menu.NONE, i, i, actions.get(i).getActionName());
        }
        menu.setOnMenuItemClickListener(item -> {
            PopActionClickListener l = actions.get(item.getItemId()).getActionClickListener();
            // An action with no listener just closes the menu; returning true marks the click as
            // handled.
            if (l != null) l.onActionClick(position, messageInfo);
            return true;
        });
        menu.show();
    }

    private static PopMenuAction action(String name, PopActionClickListener listener) {
        PopMenuAction a = new PopMenuAction();
        a.setActionName(name);
        a.setActionClickListener(listener);
        return a;
    }
}
