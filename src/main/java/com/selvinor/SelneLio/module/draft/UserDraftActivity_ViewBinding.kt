/*
 * Wires two clicks in the draft screen's layout to UserDraftActivity: the select-all view calls
 * selectAll and the delete view calls deleteChecked. Each listener is debounced and, on a click,
 * builds a fresh action and runs it through a condition gate. The condition arrays are empty, so
 * every click that reaches onSingleClick runs the method. Both views are looked up as required
 * views by id.
 */
package com.selvinor.SelneLio.module.draft

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.selvinor.SelneLio.R
import java.util.Objects
import widget.click.ActionCondition
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2

class UserDraftActivity_ViewBinding @UiThread constructor(activity: UserDraftActivity, view: View) : Unbinder {

    init {
        val view1: View
        view1 = ViewBinder2.findRequiredView(view, R.id.ctvSelectAll, "method 'selectAll'")
        view1.setOnClickListener(SelectAllListener(this,activity))

        val view2: View = ViewBinder2.findRequiredView(view, R.id.ctvDeleteSelected, "method 'deleteChecked'")
        view2.setOnClickListener(DeleteCheckedListener(this,activity))
    }

    // The click listeners keep no state that has to be released
    override fun unbind() {
    }

    /**
     * The unbinder argument is accepted but not stored; only the activity is kept for the action
     * to call.
     */
    class SelectAllListener(unbinder: UserDraftActivity_ViewBinding,private val activity: UserDraftActivity) : DebouncedClickListener() {
        override fun onSingleClick(view: View) {
            val conditions = arrayOf<ActionCondition>()
            // A new action is made per click, so its invoked flag starts false and selectAll runs
            // once per click.
            val action: MethodExecutor = SelectAllAction(this, "selectAll")
            Objects.requireNonNull(activity)
            var passed = false
            // runs the bound method once, after every click condition has passed
            run checks@{
                if (conditions.isNotEmpty()) {
                    for (condition in conditions) {
                        if (!condition.check()) return@checks
                    }
                }
                if (!action.invoked) {
                    action.invoked = true
                    action.result = action.invoke2()
                }
                passed = true
            }
            if (passed) {
                Objects.requireNonNull(activity)
            }
        }

        /**
         * Reaches the activity through the owning listener and returns null, so the stored result
         * stays null.
         */
        class SelectAllAction(val listener: SelectAllListener,name: String?) : MethodExecutor(name) {
            override fun invoke2(): Any? {
                val activity = listener.activity
                activity.selectAll()
                return null
            }
        }

    }

    /**
     * Same gate as SelectAllListener, bound to deleteChecked.
     */
    class DeleteCheckedListener(unbinder: UserDraftActivity_ViewBinding,private val activity: UserDraftActivity) : DebouncedClickListener() {
        override fun onSingleClick(view: View) {
            val conditions = arrayOf<ActionCondition>()
            // Created fresh per click, so deleteChecked runs once per click.
            val action: MethodExecutor = DeleteCheckedAction(this, "deleteChecked")
            Objects.requireNonNull(activity)
            var passed = false
            // runs the bound method once, after every click condition has passed
            run checks@{
                if (conditions.isNotEmpty()) {
                    for (condition in conditions) {
                        if (!condition.check()) return@checks
                    }
                }
                if (!action.invoked) {
                    action.invoked = true
                    action.result = action.invoke2()
                }
                passed = true
            }
            if (passed) {
                Objects.requireNonNull(activity)
            }
        }

        /**
         * Calls deleteChecked on the listener's activity and returns null.
         */
        class DeleteCheckedAction(val listener: DeleteCheckedListener,name: String?) : MethodExecutor(name) {
            override fun invoke2(): Any? {
                val activity = listener.activity
                activity.deleteChecked()
                return null
            }
        }

    }
}
