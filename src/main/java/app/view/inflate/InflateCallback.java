package app.view.inflate;

/**
 * description：View单个inflate使用的回调
 */
public interface InflateCallback {
}
