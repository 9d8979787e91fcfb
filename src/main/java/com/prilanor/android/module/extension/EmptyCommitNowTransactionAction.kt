/*
 * No-op action taking a FragmentTransaction, usable where a transaction callback is required.
 */
package com.prilanor.android.module.extension

import androidx.fragment.app.FragmentTransaction

object EmptyCommitNowTransactionAction : (FragmentTransaction) -> Unit {

    override fun invoke(transaction: FragmentTransaction) = Unit
}
