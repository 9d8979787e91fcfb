/*
 * Ends the music list fragment with the chosen track: a non-null Mmusic goes to finish, while a
 * null result leaves the fragment untouched.
 */
package music.list.task;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.music.fragment.BaseMusicListFragment;
import com.selvinor.SelneLio.model.Mmusic;

import java.io.Serializable;
import java.util.Objects;

/**
 * @description 音乐选择监听。
 */
public final class MusicPickCallback implements ValueCallback<Mmusic>, Serializable {
    public final BaseMusicListFragment fragment;
    
    public MusicPickCallback(BaseMusicListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onComplete(Mmusic mmusic) {
        Objects.requireNonNull(fragment);
        if (mmusic != null) {
            fragment.finish(mmusic);
        }
    }
}
