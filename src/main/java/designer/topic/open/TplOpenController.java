/*
 * Turns a downloaded topic into a ThemeInfo and opens it. prepareTheme builds the theme, then
 * either reports it ready at once or downloads the topic's fonts and lets FontCheckCallback
 * report. openTpl applies the key and author details and hands the theme to the entry API.
 * Face-swap topics without a saved photo go through the camera picker first, and then the editor
 * is launched directly. The listener passed to prepareTheme must be a
 * PrepareThemeCallback.ThemeListener, since both font paths cast to it.
 */
package designer.topic.open;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.api.MediaEntryAPI;
import com.prilanor.android.module.api.MediaTplAPI;
import com.selvinor.SelneLio.common.picker.CameraPicker;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.module.tpl.service.MediaTplService;

import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.service.MediaEntryService;

import app.file.util.FileUtils;
import app.tpl.album.identify.SwapFaceController;

import java.util.Objects;

public class TplOpenController {
    public final Handler handler;
    public final ViewComponent component;
    public final TemplateV2HttpClient httpClient;

    public TopicOpenListener listener;

    @AutoWired
    public transient MediaTplAPI tplApi;
    @AutoWired
    public transient MediaEntryAPI entryApi;
    @AutoWired
    public transient FontAPI fontApi;

    public TplOpenController(@NonNull ViewComponent component) {
        this.handler = new Handler(Looper.getMainLooper());
        this.component = component;
        // Default implementations are assigned here, so the three API fields are non-null once the
        // constructor returns.
        this.tplApi = new MediaTplService();
        this.entryApi = MediaEntryService.INSTANCE;
        this.fontApi = FontService.INSTANCE;
        this.httpClient = new TemplateV2HttpClient(component);
    }

    public static void prepareTheme(TplOpenController controller, MTopic topic, final String footagePath, final TopicOpenListener listener) {
        Objects.requireNonNull(controller);
        // isAmend and touchRetouch count as true only when they equal 1. A topic without goods
        // gets an empty order number.
        ThemeInfo theme = ThemeInfo.createTpl(topic.encryptType,
                topic.getTopicId(), footagePath, topic.imageUrl, topic.name, topic.brief,
                topic.goods != null ? topic.goods.orderNo : "", topic.isAmend == 1,
                topic.isWechatVideo(), topic.isLite(),
                topic, topic.touchRetouch == 1, false);
        // The key, effect flow and first view are set on the theme separately, after createTpl.
        theme.setEncryptKey(topic.encryptCipher);
        theme.setEffectFlow(topic.isEffectFlow());
        theme.setFirstView(topic.getFirstView());

        // 没有字体时直接回调，否则先下载所需字体
        if (null == topic.fonts || topic.fonts.isEmpty()) {
            ((PrepareThemeCallback.ThemeListener) listener).onResult(true, /*theme*/theme);
            return;
        }

        // The font names serve as the download keys and also as the expected count that
        // FontCheckCallback compares against.
        String[] keys = topic.fonts.toArray(new String[0]);
        controller.fontApi.downloadFonts(controller.component.getAppContext(), null, keys,
                new FontCheckCallback(keys, listener, theme));
    }

    public static void openTpl(TplOpenController controller, ThemeInfo theme) {
        Objects.requireNonNull(controller);
        MTopic topic = theme.getTopic();
        // Topics whose minimum required version number is 7 or more get the key set again from the
        // topic. For example, 6 keeps whatever key the theme already has.
        if (7 <= topic.getMinVersionRequireNum()) {
            theme.setEncryptKey(topic.encryptCipher);
        }
        Muser userId = topic.userId;
        // The author is set only when the topic has a user, and the third field is left empty.
        if (null != userId) {
            theme.setAuthor(userId.id, userId.name, "");
        }

        if (topic.isFaceSwap()) {
            // 没有已保存的换脸照片时先拍照
            if (!FileUtils.pathExists(SwapFaceController.getSavedPicPath())) {
                // The flow continues in CameraPickListener, which launches the editor itself
                // instead of going through the entry API.
                ViewComponent component = controller.component;
                CameraPickListener pickListener = new CameraPickListener(controller, theme);
                CameraPicker.Companion.start(/*component*/component, /*onCameraListener*/pickListener);
                return;
            }
            // A saved face photo exists, so the theme is marked to reuse it.
            theme.setReuseSwapImage(true);
        }
        // Reached for topics that are not face-swap, and for face-swap topics that already have a
        // saved photo.
        controller.entryApi.openTpl(controller.component, theme);
    }

    /**
     * Has no members. Code here casts it to PrepareThemeCallback.ThemeListener, so implementations
     * passed in must be of that type.
     */
    public interface TopicOpenListener {
    }

    /**
     * Resolves a string resource through the application context of the controller's component.
     */
    public static String getString(TplOpenController c, int stringResId) {
        return c.component.getAppContext().getResources().getString(stringResId);
    }
}
