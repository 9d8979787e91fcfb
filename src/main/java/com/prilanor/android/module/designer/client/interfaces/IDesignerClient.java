/*
 * Declares the callbacks a designer client reports through (progress, connection changes,
 * readiness, teardown and sync changes) and the Status values for its connection.
 */
package com.prilanor.android.module.designer.client.interfaces;

public interface IDesignerClient {

    interface Listener {

        //       进度
        void onProgress(float progress);

        //        设备连接状态回调
        void onConnected();

        //       连接断开
        void onDisconnected();

        //        正在重连
        void onReconnecting();

        //        设备准备完成，可以进行渲染了
        void onReady();

        //        销毁,不在连接
        void onDestroyed();

        //        设备同步更新
        void onSyncChanged(boolean isTpl);
    }

    enum Status {
        IDLE,
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        DISCONNECTED,
        DESTROY,
    }
}
