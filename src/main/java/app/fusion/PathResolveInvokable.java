package app.fusion;

import com.prilanor.android.data.Invokable;
import com.selvinor.module.fusion.FragmentFusion;

/**
 * Maps a path through fragment.resolvePath. The value must be a String or null.
 */
public final class PathResolveInvokable implements Invokable {
    public final FragmentFusion fragment;

    public PathResolveInvokable(FragmentFusion fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        FragmentFusion fragment = this.fragment;

        String path = (String) value;
        return fragment.resolvePath(path);
    }
}
