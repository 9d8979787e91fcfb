package butterknife;

import android.view.View;

/** A host whose views the generated *_ViewBinding classes bind: it hands over its root view. */
public interface ViewBinder {
    View getView();
}
