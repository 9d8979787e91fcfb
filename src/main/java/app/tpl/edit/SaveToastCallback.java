/*
 * Shows the saved-to-album toast whenever a string result arrives; the string is cast but not
 * read, so any value, including null, gives the same toast.
 */
package app.tpl.edit;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.EditFragment;

public final class SaveToastCallback implements ValueCallback<String> {
    public final EditFragment fragment;

    public SaveToastCallback(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(String t) {
        String it = (String) t;
        fragment.showToast(R.string.save_to_album);
    }
}
