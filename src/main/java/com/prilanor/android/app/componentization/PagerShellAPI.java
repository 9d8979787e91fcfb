package com.prilanor.android.app.componentization;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.API;
import com.prilanor.android.componentization.Api;

/** The loading dialog of a page shell (PagerShell hands its loading calls here). */
@Api
public interface PagerShellAPI extends API {
    void hideLoading(@NonNull ViewComponent pager);

    void showForceLoading(@NonNull ViewComponent pager, @Nullable String message);

    void showLoading(@NonNull ViewComponent pager, @Nullable String message);
}
