/* Stand-in for the QQ open SDK (com.tencent.tauth): the real SDK needs the QQ app; here sign-in and share always answer cancelled. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
