/*
 * Creates and owns a presenter for a view by reflection. attachView reads the view's generic type
 * arguments and instantiates the first one implementing IPresenter through its no-argument
 * constructor. It then builds the presenter's model and attaches the view, and destroy later
 * detaches it. When no presenter type is found, attachView returns early and leaves presenter
 * unchanged.
 */
package app.mvp.holder;

import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.mvp.proxy.PresenterView;
import app.util.AppUtils;

public class PresenterHolder<P extends IPresenter<?,?>> {

    public static final Logger logger = new Logger(PresenterHolder.class.getSimpleName(), null);

    public P presenter;

    public PresenterHolder<P> attachView(PresenterView view) {
        Class<?>[] classArr = AppUtils.getGenericTypeArguments(view);
        if (classArr == null || classArr.length < 1) {
            return this;
        }
        Class<?> parent = null;
        for (Class<?> clazz : classArr) {
            // The first matching type argument wins, and null entries are skipped.
            if (clazz != null && IPresenter.class.isAssignableFrom(clazz)) {
                parent = clazz;
                break;
            }
        }
        if (parent == null) {
            return this;
        }


        try {
            this.presenter = (P)parent.newInstance();

        } catch (Exception e) {
            // A failed instantiation is only logged. In that case presenter keeps its earlier
            // value (null on a first call), so the two steps below are skipped.
            logger.log(LoggerLevel.ERROR, e);
        }

        // createModel runs before attach, so the view is attached to a presenter whose model
        // already exists.
        if (null != this.presenter) {
            ((IPresenter<?, ?>)this.presenter).createModel();
        }

        if (null != this.presenter) {
            ((IPresenter<?, PresenterView>)this.presenter).attach(view);
        }
        return this;
    }

    public void destroy() {
        if (null != this.presenter) {
            ((IPresenter)presenter).detach();
        }
    }
}
