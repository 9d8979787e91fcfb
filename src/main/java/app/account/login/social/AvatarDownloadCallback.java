/*
 * Second stage of the avatar import started by LoginPresenter.uploadAvatar. It receives the end of
 * the avatar download, turns the file into a 200 by 200 JPEG, and hands it to UploadManager with
 * the ProfileUpdateCallback it was built with. If the download did not complete, the login is
 * finished without an avatar, so a failed download still ends the login.
 */
package app.account.login.social;

import androidx.annotation.NonNull;

import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.file.AppFileProvider;
import com.selvinor.SelneLio.model.Muser;

import download.listener.ForwardingListener;
import app.image.BitmapUtils;
import h.d.a.d0.upload.FileEntity;
import app.upload.UploadManager;
import app.upload.UploadTask;

/*
* 下载头像回调
* */
public class AvatarDownloadCallback extends ForwardingListener {
    public final LoginPresenter presenter;
    public final UploadTask profileCallback;
    public final Muser user;

    @Override
    public void onEnd(@NonNull CacheState state) {
        super.onEnd(state);
        if (state.isComplete()) {
            // The downloaded file is re-encoded into a new temp JPEG of 200 by 200, and the upload
            // uses that copy rather than the raw download.
            String path = BitmapUtils.convertGifToJpeg(state.getFullAbsolutePath(), 200, 200, AppFileProvider.generate("temp", "jpg"));
            FileEntity fileEntity = new FileEntity(path, "image", "avatar");

            // 上传服务器
            UploadManager.getInstance(presenter.viewComponent.getAppContext())
                .startUpload(
                    presenter.viewComponent.getHandler(),
                    fileEntity, profileCallback
                );
        } else {
            LoginPresenter.completeLogin(presenter, user);
        }
    }

    public AvatarDownloadCallback(LoginPresenter presenter, UploadTask profileCallback, Muser user) {
        this.presenter = presenter;
        this.profileCallback = profileCallback;
        this.user = user;
    }
}
