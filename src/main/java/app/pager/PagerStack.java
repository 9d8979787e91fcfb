/*
 * Tracks an ordered stack of pagers plus saved pager states, and wraps one fragment transaction at
 * a time. The keys stack fixes the order, with index 0 at the bottom and the top at the end, while
 * pageMap finds each pager by key. push, pop and removePage update both together.
 * beginTransitionAsync opens a transaction and clears the task queue; commitTransactionAsync
 * commits it at once and then drains the queue. Several public methods are aliases of others.
 */
package app.pager;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.data.KeyValuePair;

import app.player.task.DispatchQueue;

import java.util.LinkedHashMap;
import java.util.Stack;

public class PagerStack<T extends PagerFragment> {
    /**
     * 页面栈
     */
    public final LinkedHashMap<String, T> pageMap = new LinkedHashMap<>();
    /** Same map as pageMap. */
    public final LinkedHashMap<String, T> pagers = pageMap;
    /**
     * Top and previous are decided by this stack's order, not by pageMap's insertion order.
     */
    public final Stack<String> keys = new Stack<>();

    /**
     * Saved PagerState entries, separate from the live pages; pushState rejects equal duplicates.
     */
    public final Stack<PagerState> states = new Stack<>();
    public final ViewComponent owner;
    /**
     * Cleared by beginTransitionAsync and drained by commitTransactionAsync.
     */
    public final DispatchQueue handlerQueue;
    /**
     * Non-null only between begin and commit; both methods check this field to enforce their
     * pairing.
     */
    public FragmentTransaction transaction;
    /** Same queue as handlerQueue: tasks run once the open transaction is committed. */
    public final DispatchQueue commitTasks;
    /** The pager last made primary (shown on top while another is revealed below it). */
    private T primary;

    public PagerStack(ViewComponent component) {
        this.owner = component;
        this.handlerQueue = new DispatchQueue(this.owner.getHandler(), false);
        this.commitTasks = handlerQueue;
    }

    /** Same as {@link #beginTransitionAsync()}. */
    public FragmentTransaction beginTransaction() {
        return beginTransitionAsync();
    }

    /** Same as {@link #beginTransitionAsync()}. */
    public FragmentTransaction beginTransaction2() {
        return beginTransitionAsync();
    }

    /** Same as {@link #commitTransactionAsync()}. */
    public void commitTransaction() {
        commitTransactionAsync();
    }

    /** Same as {@link #commitTransactionAsync()}. */
    public void commit() {
        commitTransactionAsync();
    }

    public T primaryPager() {
        return primary;
    }

    public void setPrimaryPager(T pager) {
        primary = pager;
    }

    /**
     * @see #commitTransactionAsync()
     *
     * 必须调用 {@link #commitTransactionAsync()} 以提交事物。
     * @return 事务实例
     */
    @SuppressLint({"CommitTransaction"})
    public FragmentTransaction beginTransitionAsync() {
        // Only one transaction may be open at a time: calling begin again before commit throws.
        if (null != transaction) {
            throw new IllegalStateException("\u5b58\u5728\u672a\u5904\u7406\u64cd\u4f5c\u4e8b\u7269");
        }

        // Clearing here means the drain after commit sees only tasks queued since this begin.
        handlerQueue.queue.clear();
        transaction = owner.getTheFragmentManager().beginTransaction();
        return transaction;
    }

    public void commitTransactionAsync() {
        if (null == transaction) {
            throw new IllegalStateException("\u8bf7\u786e\u4fdd\u4e8b\u7269\u5df2\u5f00\u59cb");
        }
        try {
            // The commit runs synchronously and ignores saved state, so the fragment changes are
            // applied before this method returns.
            transaction.setReorderingAllowed(true);
            transaction.commitNowAllowingStateLoss();
        } finally {
            transaction = null;
            handlerQueue.drain();
        }
    }

    /**
     * Returns a separate Stack in the same bottom-to-top order; changing it leaves keys untouched.
     */
    public Stack<String> copyKeys() {
        Stack<String> stack = new Stack<>();
        for (int i = 0; i < keys.size(); i++) {
            stack.push(keys.elementAt(i));
        }
        return stack;
    }

    /**
     * Returns (page for the key, page directly below it), with the second element null for the
     * bottom page, or null when the key is absent. For example, with keys [a, b, c], findPair("b")
     * finds index 1 and returns (b, a).
     */
    public KeyValuePair<T, T> findPair(String pagerKey) {
        int index = keys.indexOf(pagerKey);
        if (index < 0) {
            return null;
        }

        T current = pageMap.get(pagerKey);
        T previous = null;
        if (index != 0) {
            previous = pageMap.get(keys.elementAt(index - 1));
        }
        return new KeyValuePair<>(current, previous);
    }

    /** Same as {@link #copyKeys()}. */
    public Stack<String> keyStack() {
        return copyKeys();
    }

    /** Same as {@link #findPair(String)}: (page for key, page below it). */
    public KeyValuePair<T, T> findPrevious(String pagerKey) {
        return findPair(pagerKey);
    }

    /** (top page, page below it), or null when the stack is empty. */
    public KeyValuePair<T, T> topPair() {
        if (keys.isEmpty()) {
            return null;
        }
        return findPair(keys.peek());
    }

    /** Same as {@link #getTop()}. */
    public T top() {
        return getTop();
    }

    public T getTop() {
        if (keys.isEmpty()) {
            return null;
        }
        return pageMap.get(keys.peek());
    }

    /**
     * 移除栈顶并返回其
     */
    public KeyValuePair<T, T> pop() {
        // Returns (removed top, new top), with the second element null when the last page was
        // removed. For example, keys [a, b] give (b, a) and leave [a]. The states stack is not
        // touched.
        if (keys.isEmpty()) {
            return null;
        }
        String first = keys.pop();
        // 移出当前
        return new KeyValuePair<>(pageMap.remove(first), keys.isEmpty() ? null : pageMap.get(keys.peek()));
    }

    public void push(T component) {
        // Rejecting a known key keeps each key at most once in both keys and pageMap.
        if (pageMap.containsKey(component.getKey())) {
            throw new IllegalStateException("\u6b64PagerFragment\u5df2\u88ab\u6dfb\u52a0");
        }
        pageMap.put(component.getKey(), component);
        keys.push(component.getKey());
    }

    public void pushState(PagerState state) {
        // Duplicates are found through PagerState equality, so an equal state already held throws.
        if(states.contains(state)) {
            throw new IllegalStateException("\u91cd\u590d\u7684\u6062\u590d\u72b6\u6001");
        }
        states.push(state);
    }

    /**
     * 移除pagerKey对应的页面，并返回其与前一个页面
     */
    public KeyValuePair<T, T> removePage(String pagerKey) {
        // Unlike pop, this removes a page at any depth. For example, with keys [a, b, c],
        // removePage("b") returns (b, a) and leaves keys [a, c].
        int index = keys.indexOf(pagerKey);
        if (index < 0) {
            return null;
        }

        T component = pageMap.remove(pagerKey);
        T prev = index == 0 ? null : pageMap.get(keys.elementAt(index - 1));
        KeyValuePair<T, T> result = new KeyValuePair<>(component, prev);
        keys.removeElementAt(index);
        return result;
    }

    public PagerState popState() {
        // Returns null on an empty stack instead of letting Stack throw EmptyStackException;
        // peekState does the same.
        if(states.isEmpty()) return null;
        return states.pop();
    }

    public PagerState peekState() {
        if(states.isEmpty()) return null;
        return states.peek();
    }

    /**
     * Returns the held states first, bottom to top. After them comes a new PagerState for each
     * live page, bottom to top, whose onSaveState returns true, built from its class, map and
     * request code. Keys without a page are skipped, and states itself is unchanged. For example,
     * states [s1] with pages [a, b], where only b saves, give [s1, state of b].
     */
    public Stack<PagerState> saveStates() {
        Stack<PagerState> stack = new Stack<>();
        stack.addAll(states);
        for (int i = 0; i < keys.size(); i++) {
            T component = pageMap.get(keys.get(i));
            if (null == component) continue;
            if (!component.onSaveState()) continue;
            stack.add(new PagerState(component.getClass(), component.getMap(), component.getRequestCode()));
        }
        return stack;
    }

}
