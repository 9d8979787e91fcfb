/*
 * Keeps the AssetManager of the given Context; the static instance stays null until a caller
 * assigns it.
 */
package app.handler;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetsHolder {
    public static AssetsHolder instance;
    /**
     * 资源管理器
     */
    public AssetManager assets;

    public AssetsHolder(Context context) {
        assets = context.getAssets();
    }
}
