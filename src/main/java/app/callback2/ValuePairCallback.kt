/*
 * Callback interface that receives two BaseFragment instances in one accept call.
 */
package app.callback2

import app.dialog.BaseFragment

interface ValuePairCallback {
    fun accept(fragment2: BaseFragment, fragment3: BaseFragment)
}
