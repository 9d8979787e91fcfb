package com.selvinor.SelneLio.module.userinfo.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the owning activity's default ViewModel factory on demand, as a factory-producing
 * function.
 */
class ViewModelsFactoryProvider constructor(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke() = owner.defaultViewModelProviderFactory
}
