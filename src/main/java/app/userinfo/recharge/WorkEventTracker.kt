/*
 * Wires click and exposure tracking onto a works recycler list. The same position, template fields
 * and category (taken from evGroupPosition) fill two tracker objects. The click tracker is added
 * to the data adapter's item listeners, and the exposure tracker goes to an ExposureScrollListener
 * registered on the wrapper. That scroll listener and the returned RecyclerResetter are built with
 * the same exposed list.
 */
package app.userinfo.recharge

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.prilanor.android.module.track.ExposureScrollListener
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.view.recycler.RvAdapterBase
import com.selvinor.SelneLio.module.userinfo.fragment.WorkEventTrackTemplate1
import com.selvinor.SelneLio.module.userinfo.fragment.WorkEventTrackTemplate2
import app.scroll.ExposureResetter
import app.scroll.PairListenerAdapter
import app.scroll.RecyclerResetter
import kotlin.jvm.internal.Ref

/**
 * 框架埋点跟踪：点击和曝光跟踪
 */
internal object WorkEventTracker {

    fun bindTemplateTracking(
        viewComponent: ViewComponent,
        wrapper: RecyclerViewWrapper,
        evPosition: String,
        evGroupPosition: String? = null,
        evTemplateId: String? = null,
        evTemplateCode: String? = null,
        evTemplateType: String? = null,
        evTemplateKey: String? = null
    ): ExposureResetter {
        // 点击跟踪
        val track1 = WorkEventTrackTemplate1(
            position = evPosition,
            templateId = evTemplateId,
            templateCode = evTemplateCode,
            templateType = evTemplateType,
            category = evGroupPosition,
            templateKey = evTemplateKey
        )
        // At runtime only the RvAdapterBase class is checked, not the item type; any other adapter
        // class throws ClassCastException.
        val adapter = wrapper.dataAdapter as RvAdapterBase<PersonalWorksItem, *>
        // Each call adds another listener and removes none, so binding the same wrapper twice
        // leaves two click trackers attached.
        adapter.itemListeners.add(PairListenerAdapter(track1))

        // 曝光跟踪
        val track2 = WorkEventTrackTemplate2(
            position = evPosition,
            templateId = evTemplateId,
            templateCode = evTemplateCode,
            templateType = evTemplateType,
            category = evGroupPosition,
            templateKey = evTemplateKey
        )
        val exposed = ArrayList<Any>()
        val resetter = RecyclerResetter(wrapper, exposed)
        // pending is an empty Ref holder that is passed only to the scroll listener.
        val pending = Ref.ObjectRef<Any>()
        // 曝光跟踪滚动监听器
        wrapper.addOnScrollListener(ExposureScrollListener(
            viewComponent,
            wrapper,
            pending,
            1000L,
            exposed,
            track2
        ))

        // The caller keeps the resetter, which shares its exposed list with the scroll listener
        // registered above.
        return resetter
    }

}
