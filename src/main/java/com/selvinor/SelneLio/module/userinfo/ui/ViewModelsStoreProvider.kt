package com.selvinor.SelneLio.module.userinfo.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the owning activity's ViewModelStore on demand, as a store-producing function.
 */
class ViewModelsStoreProvider constructor(private val owner: ComponentActivity) : () -> ViewModelStore{
    override fun invoke() =  owner.viewModelStore
}
