package app.account.edit;

import com.selvinor.SelneLio.model.Muser;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.account.edit.UserInfoController;
import com.prilanor.android.module.api.AccountAPI;

import kotlin.jvm.functions.Function0;

public final class RefreshUserCallback implements ValueCallback<Muser> {
    public final UserInfoController controller;
    public final Function0 onDone;

    public RefreshUserCallback(UserInfoController userInfoController, Function0 function0) {
        this.controller = userInfoController;
        this.onDone = function0;
    }

    @Override
    public final void onComplete(Muser obj) {
        UserInfoController controller = this.controller;
        Function0 onDone = this.onDone;
        AccountAPI accountAPI = controller.accountAPI;
        // A clone of the account's user is passed, not the shared object; onDone runs after
        // bindUser returns, whatever obj was.
        controller.bindUser(DataKits.clone(accountAPI.getUser()));
        onDone.invoke();
    }
}
