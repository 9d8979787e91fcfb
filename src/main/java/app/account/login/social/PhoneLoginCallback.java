/*
 * Handles the reply to a phone-and-password login. On error it clears the password field and
 * closes the loading dialog before the default error handling. On success completeLogin runs, and
 * then the trimmed text of the phone field is stored as the last phone number.
 */
package app.account.login.social;

import android.widget.EditText;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Muser;

import app.dialog.PreferenceStore;

public class PhoneLoginCallback extends HttpClientBase.PojoCallback<Muser> {

    public final LoginPresenter presenter;
    public final EditText phoneInput, passwordInput;

    public PhoneLoginCallback(LoginPresenter presenter, EditText phoneInput, EditText passwordInput) {
        this.presenter = presenter;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public boolean onError(ClientError error) {
        // 清空已输入的内容
        passwordInput.setText("");
        presenter.viewComponent.hideLoading();
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Muser t2) {
        LoginPresenter.completeLogin(presenter, t2);
        // 保存手机号
        PreferenceStore.putValue("sp_login_last_phone_number", phoneInput.getText().toString().trim());
    }
}
