/*
 * LayoutInflater factory that hands each view creation to the AppCompatDelegate, so the delegate
 * decides which view class is created for each tag.
 */
package app.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

public final class AppCompatFactory implements LayoutInflater.Factory {
    public final AppCompatDelegate delegate;

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // The parent is null because the plain Factory interface supplies no parent view.
        return delegate.createView(null, name, context, attrs);
    }

    public AppCompatFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }
}
