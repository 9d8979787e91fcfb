package h.d.a.social;

import androidx.annotation.NonNull;

/**
 * 授权回调
 */
public interface SocialLoginListener {
    /**
     * 授权成功并获取到用户信息回调
     *
     * @param info 授权信息
     */
    void onSuccess(@NonNull AuthInfo2 info);

    /**
     * 授权失败回调
     *
     * @param e 授权失败异常
     */
    void onFailed(@NonNull SocialException e);

    /**
     * 授权取消回调
     */
    void onCanceled();
}
