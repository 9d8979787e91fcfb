/*
 * Shared function object taking a FragmentTransaction; invoke ignores it and changes nothing.
 */
package com.prilanor.android.module.extension.component

import androidx.fragment.app.FragmentTransaction

object CommitAllowStateLossTransactionAction : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
    }
}
