/*
 * Each click builds a new InitBannerTapAction for the fragment and passes it on; the clicked view
 * is ignored, so one listener can serve any banner view.
 */
package app.mainframe.listener;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;
import com.selvinor.SelneLio.module.mainframe.fragment.InitBannerTapAction;

/**
 * Sends banner clicks through doAfterAgreePrivacy instead of running the banner action directly.
 */
public final class BannerClickListener2 implements View.OnClickListener {
    public final MainTplListFragment fragment;

    public BannerClickListener2(MainTplListFragment mainTplListFragment) {
        this.fragment = mainTplListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.doAfterAgreePrivacy(new InitBannerTapAction(this.fragment));
    }
}
