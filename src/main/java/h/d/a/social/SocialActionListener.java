package h.d.a.social;

/**
 * 通用社交账号动作监听器
 */
public interface SocialActionListener {

    /**
     * 加载中改变
     */
    void onLoadingChanged(boolean loading);

    /**
     * 动作开始
     */
    void onStart();

    /**
     * 动作结束
     */
    void onFinish();

    /**
     * 动作错误
     */
    void onError(SocialException exception);
}
