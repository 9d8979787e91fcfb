/*
 * Declares the singleton component API for staged app initialization; thread annotations mark
 * which steps must run on a worker thread and which may run on any thread.
 */
package com.selvinor.SelneLio

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api(singleton = true)
interface InitializerAPI : API {

    /** 初始化视频库 */
    @WorkerThread fun initMedia()

    /** 初始化必要组件 */
    @WorkerThread fun initNecessary()

    @AnyThread fun initAd()

    /** 初始化分析 */
    fun initAnalysis()


    /** 初始化第3方组件 */
    @WorkerThread fun initThird()
}
