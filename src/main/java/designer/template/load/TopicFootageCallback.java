/*
 * Takes the dynamic text list and turns the stored template metadata into an MTopic that points at
 * the downloaded footage file. It then checks the footage hash against the MD5 from the info
 * entity. On a mismatch it deletes the template folder, the footage and its dot-prefixed
 * companion, and reports failure with a localized message. On a match it unzips the footage into
 * the template path. In both cases the result goes to a PrepareThemeCallback, which notifies the
 * client through ClientNotifyCallback.
 */
package designer.template.load;

import android.text.TextUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.designer.R;
import com.prilanor.android.module.designer.entity.TemplateInfoEntity;
import com.prilanor.android.module.designer.entity.tpl.Metadata;
import com.selvinor.SelneLio.model.MDynamicText;
import com.selvinor.SelneLio.model.MTopic;

import h.d.a.zip.ZipUtils;
import designer.topic.open.PrepareThemeCallback;
import designer.topic.open.TplOpenController;
import app.file.util.FileUtils;
import app.hash.HashUtils;
import app.elrinor.TemplatePaths;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public final class TopicFootageCallback implements ValueCallback<List<MDynamicText>>, Serializable {

    public final FileEndHandler owner;
    public final TemplateInfoEntity infoEntity;
    public final File footageFile;

    public TopicFootageCallback(FileEndHandler owner, TemplateInfoEntity infoEntity, File footageFile) {
        this.owner = owner;
        this.infoEntity = infoEntity;
        this.footageFile = footageFile;
    }

    @Override
    public final void onComplete(List<MDynamicText> textData) {

        // FileEndHandler checked that the metadata is non-null before creating this callback.
        Metadata meta = infoEntity.getMetadata();
        MTopic topic = new MTopic();
        String id = meta.getId();
        topic.id = id;
        topic.setTopicId(id);
        topic.name = meta.getTitle();
        topic.footageHash = infoEntity.getMd5();
        topic.footageUrl = footageFile.getAbsolutePath();
        topic.encryptCipher = meta.getEncryptCipher();
        topic.fonts = meta.getFonts();
        topic.type = meta.getType();
        // Face-swap props are always set empty for footage loaded this way.
        topic.faceSwapPropsId = "";

        String effects = meta.getIsEffects();
        // An isEffects value of "1" forces auto effect on and the photo view first. Any other
        // value takes both settings from the metadata.
        if (effects.equals(String.valueOf(1))) {
            boolean autoEffect = true;
            String firstView = "photo";
            topic.setAutoEffect(autoEffect);
            topic.setFirstView(firstView);
        } else {
            boolean autoEffect = meta.isAutoEffect();
            String firstView = meta.getFirstView();
            topic.setAutoEffect(autoEffect);
            topic.setFirstView(firstView);
        }

        topic.setDynamicText(textData);

        TplOpenController c = owner.controller;
        ClientNotifyCallback notifyCallback = new ClientNotifyCallback(owner);
        String topicId = topic.getTopicId();
        String footageHash = topic.footageHash;
        String footageUrl = topic.footageUrl;
        PrepareThemeCallback prepareCallback = new PrepareThemeCallback(c, notifyCallback, topic);
        // The extraction target is derived from the topic id alone.
        String templatePath = TemplatePaths.getTemplatePath(topicId);

        // 校验素材文件MD5，不一致时清理已有文件并回调失败
        if (!TextUtils.equals(HashUtils.hashFile(new File(footageUrl), false), footageHash.toLowerCase())) {
            // The expected MD5 is lowercased before comparing, so a match needs the computed hash
            // in lowercase as well, e.g. ABC12 matches only abc12.
            FileUtils.deleteFiles(true, templatePath);
            FileUtils.deleteQuietly(footageUrl);
            // Also removes the hidden sibling named with a dot before the file name, e.g.
            // /dl/t.zip also removes /dl/.t.zip.
            FileUtils.deleteRecursively(new File(FileUtils.getParentPath(footageUrl), "." + FileUtils.getFileName(footageUrl)));
            int validFailed = R.string.tpl_common_valid_failed;
            // An empty path and false mark the failure. The message is the localized
            // validation-failed string.
            prepareCallback.onResult("", false, c.component.getAppContext().getResources().getString(validFailed));
        } else {
            // The extraction result is reported through prepareCallback.
            ZipUtils.unzip(footageUrl, templatePath, null, prepareCallback);
        }

    }
}
