/*
 * Receives the text from an edit step, casts it to String and asks the pager's user-info
 * controller to apply it through modifyInfo, passing a ModifyInfo whose sixth argument holds the
 * value and all others null.
 */
package app.account.edit;

import java.io.Serializable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.account.edit.EditUserInfoHomePager;
import com.prilanor.android.module.account.edit.UserInfoController;
import com.selvinor.SelneLio.model.ModifyInfo;

public final class EditSignCallback implements ValueCallback<Serializable> {
    public final EditUserInfoHomePager pager;

    public EditSignCallback(EditUserInfoHomePager editUserInfoHomePager) {
        this.pager = editUserInfoHomePager;
    }

    @Override
    public final void onComplete(Serializable obj) {
        EditUserInfoHomePager pager = this.pager;
        // A non-String value would throw ClassCastException at this cast.
        String value = (String) obj;
        UserInfoController controller = pager.userInfoController;
        controller.modifyInfo(new ModifyInfo(null, null, null, null, null, value, null));
    }
}
