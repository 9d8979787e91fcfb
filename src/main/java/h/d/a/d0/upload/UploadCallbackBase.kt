package h.d.a.d0.upload

/**
 * 上传服务回调
 */
abstract class UploadCallbackBase {
    /**
     * 上传事件监听
     */
    open fun onUploadEvent(eventName: String, eventData: String) {}
}
