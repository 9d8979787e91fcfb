/*
 * Pairs a string key with a ViewModel instance and holds data only.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel

class ViewModelEntry(
    val key: String,
    val viewModel: ViewModel
)
