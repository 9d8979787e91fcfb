/*
 * Implements WebviewAPI by forwarding activity() and open() unchanged to the object from
 * webviewDelegate.get(), which the constructor sets up as an anonymous LazyDelegateImpl subclass
 * carrying WebviewAPI as its type argument.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.WebviewAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebviewService_Lazy implements WebviewAPI {
    
    public LazyDelegate<WebviewAPI> webviewDelegate;
    
    public WebviewService_Lazy() {
        webviewDelegate = new LazyDelegateImpl<WebviewAPI>() {
        };
    }
    
    @NotNull
    @Override
    public Class<? extends ActivityBase> activity() {
        return this.webviewDelegate.get().activity();
    }
    
    @Override
    public void open(@NotNull ViewComponent activity, @NotNull String url, @Nullable String title)
    {
        this.webviewDelegate.get().open(activity, url, title);
    }
}
