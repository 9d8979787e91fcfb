/*
 * Final stage of the avatar import: it reacts to the outcome of uploading the converted avatar. A
 * cancelled or failed upload finishes the login with the user as received from the SNS login. A
 * successful upload sends a PUT to the user endpoint with the uploaded key as the avatar and the
 * user's current profile fields. The login then finishes with the server's updated user, or with
 * the original user if that request fails.
 */
package app.account.login.social;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Muser;

import app.http.banner.UserClient;
import app.upload.UploadTask;

import java.util.HashMap;

/*
* 上传头像回调
* */
public class ProfileUpdateCallback extends UploadTask {
    public final LoginPresenter presenter;
    public final Muser user;

    @Override
    public void onCanceled2() {
        super.onCanceled2();
        LoginPresenter.completeLogin(presenter, user);
    }

    @Override
    public void onError2(String message) {
        super.onError2(message);
        LoginPresenter.completeLogin(presenter, user);
    }

    @Override
    public void onSuccess2(final String key, String localPath) {
        super.onSuccess2(key, localPath);
        UserClient userApi = presenter.userApi;
        Muser user = this.user;
        // Each branch ends in completeLogin, so a failed profile update still logs the user in,
        // only without the new avatar.
        HttpClientBase.PojoCallback<Muser> callback = new HttpClientBase.PojoCallback<Muser>() {
            @Override
            public boolean onError(ClientError error) {
                LoginPresenter.completeLogin(presenter, ProfileUpdateCallback.this.user);
                return true;
            }

            @Override
            public void onSuccess(@NonNull Muser t2) {
                LoginPresenter.completeLogin(presenter, t2);
            }
        };
        // 以上传后的头像更新用户资料
        HashMap<String, String> map = new HashMap<>();
        // The other profile fields are resent unchanged from the existing user alongside the new
        // avatar key.
        map.put("name", user.name);
        map.put("avatar", key);
        map.put("sign", user.sign);
        map.put("gender", String.valueOf(user.gender));
        map.put("birth", user.birth);
        map.put("region", user.region);
        userApi.engine.put(userApi.generateAPIUrl("user"), map, callback);
    }

    public ProfileUpdateCallback(LoginPresenter presenter, Muser user) {
        this.presenter = presenter;
        this.user = user;
    }
}
