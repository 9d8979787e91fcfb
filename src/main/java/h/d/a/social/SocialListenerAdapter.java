/*
 * Gives empty onLoadingChanged, onStart and onFinish, so subclasses need only implement onError.
 */
package h.d.a.social;

public abstract class SocialListenerAdapter implements SocialActionListener {
    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
