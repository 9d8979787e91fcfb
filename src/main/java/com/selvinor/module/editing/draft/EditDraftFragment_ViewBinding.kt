/*
 * Connects the four buttons of the draft screen to the fragment's click handlers. Each button gets
 * its own DebouncedClickListener subclass, and each click builds a ClickAction holding a
 * MethodExecutor that calls the handler and one ActionCondition that asks the fragment's
 * checkLightClick about that same action. The action is then run with execute(true). The condition
 * goes into the array after the action is built, because it needs the action as its argument.
 */
package com.selvinor.module.editing.draft

import android.view.View
import androidx.annotation.UiThread
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2
import butterknife.Unbinder
import com.selvinor.module.editing.R

class EditDraftFragment_ViewBinding : Unbinder {
    /**
     * Each lookup passes the root, the view id and a text naming the handler method that the
     * listener will call.
     */
    @UiThread
    constructor(target: EditDraftFragment, root: View) {
        // Method views
        ViewBinder2.findView(root, R.id.tvCreate, "method 'forwardEditFragment'")
            .setOnClickListener(ForwardEditClickListener(this, target))

        // The edit toggle button is wired to switchEdit.
        ViewBinder2.findView(root, R.id.tvEditDraft, "method 'switchEdit'")
            .setOnClickListener(SwitchEditClickListener(this, target))

        // The select-all button is wired to switchSelectAll.
        ViewBinder2.findView(root, R.id.tvSelectAll, "method 'switchSelectAll'")
            .setOnClickListener(SelectAllClickListener(this, target))

        // The delete button is wired to removeAllDraft, which only opens a confirmation dialog.
        ViewBinder2.findView(root, R.id.tvDeleteSelected, "method 'removeAllDraft'")
            .setOnClickListener(DeleteDraftClickListener(this, target))
    }

    override fun unbind() {
    }

    /**
     * Handles clicks on tvCreate by routing them to forwardEditFragment.
     */
    class ForwardEditClickListener(
        viewBinder: EditDraftFragment_ViewBinding,
        private val fragment: EditDraftFragment
    ) : DebouncedClickListener() {
        /**
         * Runs only for clicks that DebouncedClickListener passes on as single clicks.
         */
        override fun onSingleClick(v: View) {
            // Created empty because the check needs the action and the action needs the array; its
            // one slot is filled before execute.
            val clickCheckers: Array<ActionCondition?> = arrayOfNulls(1)
            val executor = ForwardEditTask(this, "forwardEditFragment")
            // The fragment and clicked view are passed with an empty string, an empty string
            // array, the check array, the executor and false.
            val action = ClickAction(fragment, v, "", emptyArray<String>(), clickCheckers, executor, false)
            clickCheckers[0] = ForwardEditClickCheck(this, "checkLightClick", action)
            // Whether the executor's handler actually runs is decided by ClickAction with the
            // check placed above.
            action.execute(true)
        }

        /**
         * Adapts the fragment call to MethodExecutor; the method name goes to the base class and
         * invoke always returns null.
         */
        private class ForwardEditTask(
            private val listener: ForwardEditClickListener,
            methodName: String
        ) :
            MethodExecutor(methodName) {
            override fun invoke(): Any? {
                listener.fragment.forwardEditFragment()
                return null
            }
        }

        /**
         * Guards the action by delegating to the fragment's checkLightClick with the action it
         * belongs to.
         */
        private class ForwardEditClickCheck(
            private val listener: ForwardEditClickListener,
            methodName: String,
            private val action: ClickAction
        ) : ActionCondition(methodName) {
            override fun check(): Boolean {
                return listener.fragment.checkLightClick(this.action)
            }
        }
    }

    /**
     * Handles clicks on tvEditDraft the same way as ForwardEditClickListener, with switchEdit as
     * the handler.
     */
    class SwitchEditClickListener(
        viewBinder: EditDraftFragment_ViewBinding,
        private val fragment: EditDraftFragment
    ) : DebouncedClickListener() {
        /**
         * Same build order as above: empty check array, executor, action, then the check that
         * refers back to the action.
         */
        override fun onSingleClick(v: View) {
            val clickCheckers: Array<ActionCondition?> = arrayOfNulls(1)
            val executor = SwitchEditTask(this, "switchEdit")
            val action = ClickAction(fragment, v, "", emptyArray<String>(), clickCheckers, executor, false)
            clickCheckers[0] = SwitchEditClickCheck(this, "checkLightClick", action)
            action.execute(true)
        }

        private class SwitchEditTask(
            private val listener: SwitchEditClickListener,
            methodName: String
        ) :
            MethodExecutor(methodName) {
            override fun invoke(): Any? {
                listener.fragment.switchEdit()
                return null
            }
        }

        private class SwitchEditClickCheck(
            private val listener: SwitchEditClickListener,
            methodName: String,
            private val action: ClickAction
        ) : ActionCondition(methodName) {
            override fun check(): Boolean {
                return listener.fragment.checkLightClick(this.action)
            }
        }
    }

    /**
     * Handles clicks on tvSelectAll the same way, with switchSelectAll as the handler.
     */
    class SelectAllClickListener(
        viewBinder: EditDraftFragment_ViewBinding,
        private val fragment: EditDraftFragment
    ) : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            val clickCheckers: Array<ActionCondition?> = arrayOfNulls(1)
            val executor = SelectAllTask(this, "switchSelectAll")
            val action = ClickAction(fragment, v, "", emptyArray<String>(), clickCheckers, executor, false)
            clickCheckers[0] = SelectAllClickCheck(this, "checkLightClick", action)
            action.execute(true)
        }

        private class SelectAllTask(
            private val listener: SelectAllClickListener,
            methodName: String
        ) :
            MethodExecutor(methodName) {
            override fun invoke(): Any? {
                listener.fragment.switchSelectAll()
                return null
            }
        }

        private class SelectAllClickCheck(
            private val listener: SelectAllClickListener,
            methodName: String,
            private val action: ClickAction
        ) : ActionCondition(methodName) {
            override fun check(): Boolean {
                return listener.fragment.checkLightClick(this.action)
            }
        }
    }

    /**
     * Handles clicks on tvDeleteSelected the same way, with removeAllDraft as the handler.
     */
    class DeleteDraftClickListener(
        viewBinder: EditDraftFragment_ViewBinding,
        private val fragment: EditDraftFragment
    ) : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            val clickCheckers: Array<ActionCondition?> = arrayOfNulls(1)
            val executor = DeleteDraftTask(this, "removeAllDraft")
            val action = ClickAction(fragment, v, "", emptyArray<String>(), clickCheckers, executor, false)
            clickCheckers[0] = DeleteDraftClickCheck(this, "checkLightClick", action)
            action.execute(true)
        }

        private class DeleteDraftTask(
            private val listener: DeleteDraftClickListener,
            methodName: String
        ) :
            MethodExecutor(methodName) {
            override fun invoke(): Any? {
                listener.fragment.removeAllDraft()
                return null
            }
        }

        private class DeleteDraftClickCheck(
            private val listener: DeleteDraftClickListener,
            methodName: String,
            private val action: ClickAction
        ) : ActionCondition(methodName) {
            /**
             * The same checkLightClick gate is used for all four buttons.
             */
            override fun check(): Boolean {
                return listener.fragment.checkLightClick(this.action)
            }
        }
    }
}
