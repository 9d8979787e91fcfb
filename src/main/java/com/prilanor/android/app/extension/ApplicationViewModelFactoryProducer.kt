/*
 * A function object that, each time it is invoked, returns the AndroidViewModelFactory for the
 * given Application. It can be used wherever a factory-producing lambda is expected.
 */
package com.prilanor.android.app.extension

import android.app.Application
import androidx.lifecycle.ViewModelProvider

private class ApplicationViewModelFactoryProducer(private val application: Application) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
}
