/*
 * Presents a bottom dialog for searching topics page by page. Typing is debounced through
 * SearchRunnable, the IME search action forces a fresh search, and the list footer coming into
 * view loads the next page through SearchLoadMoreListener. All three paths go through search.
 * search uses the shared keyword, sid and reachedEnd to decide whether to restart from the first
 * page or append the next one. search reads editText, which is assigned only in onViewCreated.
 */
package selnelio.medialib.module.publish.topic

import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.media.effect2.MediaHttpClient
import app.publish.topic.adapter.ClearSearchClickListener
import app.publish.topic.adapter.CloseSearchClickListener
import app.publish.topic.adapter.SearchLoadMoreListener
import app.publish.topic.adapter.SearchRunnable
import app.publish.topic.adapter.TopicAdapter
import app.publish.topic.adapter.TopicItemClickListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import app.gesture.ClickThrottle
import app.handler.SystemInfo
import app.text.PhoneValidator
import app.text.TextChangeHelper
import app.ui.effect.ViewUtils2

/**
 * 话题搜索页面
 */
class PublishSearchTopicDialog(component: ViewComponent, val onSelectListener: (TopicEntity) -> Unit) : LocalDialogBase(component) {

    lateinit var editText: EditText
    lateinit var clearView: ImageView
    lateinit var recyclerView: RecyclerViewWrapper
    lateinit var emptyView: View
    private val mediaClientLazy = lazy { MediaHttpClient(component) }

    /**
     * Keyword of the last request, compared with the current text to tell a new search from a
     * load-more.
     */
    private var keyword = ""
    /**
     * Paging cursor sent with the next request; empty asks for the first page.
     */
    private var sid: String = ""
    /**
     * Set once the server answers with an empty sid, so further load-mores for the same keyword
     * skip the request.
     */
    private var reachedEnd = false

    private val adapterLazy = lazy { TopicAdapter(component) }
    fun adapter() = adapterLazy.value

    val motionFilterLazy = lazy { ClickThrottle(500) }

    init {
        setContentView(R.layout.media_publish_search_topic)
        setGravity(Gravity.BOTTOM)
        // Height is the screen height less 29 dp, leaving a strip of the screen visible above the
        // dialog.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, SystemInfo.getScreenSize(context).height - ViewUtils2.dpToPx(context, 29f))
        requestFeatures(true, true, true, 0.7f, R.style.PopAnim)
    }

    /**
     * A changed keyword or force resets the cursor and replaces the list. Otherwise the next page
     * is appended, or, once past the end, only the callback runs. For example, if a first page for
     * "cat" returned sid "s1", another call with "cat" sends "s1" and appends the results.
     */
    fun search(force: Boolean = false, callback: (() -> Unit)? = null) {
        val keyword = editText.text.toString().trim()
        val changed = this@PublishSearchTopicDialog.keyword != keyword
        if (changed || force) {
            sid = ""
            reachedEnd = false
        } else if (reachedEnd) {
            callback?.invoke()
            return
        }
        // Requests 20 topics per page.
        mediaClientLazy.value.loadTopics(keyword, sid, 20, object : HttpClientBase.SidArrayCallback<TopicEntity>() {
            override fun onSuccess(sid: String, data: List<TopicEntity>, extra: String?) {
                this@PublishSearchTopicDialog.sid = sid
                reachedEnd = sid.isEmpty()
                // changed and force were captured when the request was made, so the response
                // replaces or appends according to the state at that moment.
                if (changed || force) {
                    adapter().replaceAll(data)
                } else {
                    adapter().addAll(data)
                }
                callback?.invoke()
            }
        })
        // Stored as soon as the request is sent, not on success, so a second call made before the
        // response counts as a load-more for this keyword.
        this@PublishSearchTopicDialog.keyword = keyword
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        clearView = findViewById(R.id.iv_search_clear)
        recyclerView = findViewById(R.id.rv_topic)
        editText = findViewById(R.id.et_topic)
        emptyView = findViewById(R.id.empty_view)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(CloseSearchClickListener(this@PublishSearchTopicDialog))
        clearView.setOnClickListener(ClearSearchClickListener(this@PublishSearchTopicDialog))
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // force reloads from the first page even when the text is unchanged. The
                    // callback then shows emptyView only if no topics came back.
                    search(true) { emptyView.visibility = if (adapter().isEmpty) View.VISIBLE else View.GONE }
                    return true
                }
                return false
            }
        })
        PhoneValidator.addTextWatcher(editText, 100, object : TextChangeHelper.SimpleTextWatcher() {
            // One runnable is kept per watcher so that removeCallbacks can cancel the pending
            // post.
            private val searchRunnable : Runnable = SearchRunnable(this@PublishSearchTopicDialog)
            override fun onAfterTextChanged(editable: Editable) {
                val key = editable.toString().trim()
                // The clear icon shows only while the trimmed text is non-empty.
                clearView.visibility = if (TextUtils.isEmpty(key)) View.GONE else View.VISIBLE

                // Debounce: drop the pending search and schedule a new one
                component.handler.removeCallbacks(searchRunnable)
                component.handler.postDelayed(searchRunnable, 200)
            }
        })
        recyclerView.adapter = adapter()
        recyclerView.footerShownListeners.add(SearchLoadMoreListener(this@PublishSearchTopicDialog))
        adapter().itemClickListeners.add(TopicItemClickListener(this@PublishSearchTopicDialog) as app.recycler.adapter.ItemClickListener<TopicEntity>)
        // With empty text, changed is false and reachedEnd is false, so this requests the first
        // page with an empty cursor and appends it to the still-empty adapter.
        search()
    }
}
