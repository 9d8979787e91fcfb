/*
 * Thin Java wrapper over a native text renderer. The constructor creates the native object, and
 * every other method, including destroy, is native, with createContext and resume taking a
 * Surface.
 */
package bhb.media.chaos;

import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public class TextRender extends NativeObject {

    public TextRender() {
        nativeCreate();
    }

    private native void nativeCreate();

    public native void createContext(@NonNull Surface surface);

    public native void refresh();

    public native void resume(@NonNull Surface surface);

    public native void suspend();

    @Override
    public native void destroy();
}
