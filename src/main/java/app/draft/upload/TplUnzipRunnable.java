/*
 * Checks a downloaded template archive before opening it. The archive file's text is compared with
 * the topic's footageHash, and new theme info is built for the template's target folder. On a
 * match, the template opens at once if already unzipped there, or after unzipping. On a mismatch,
 * the target folder, the archive and its dot-prefixed sibling are deleted, then the download is
 * retried while adapter.loadMode allows, else a validation-failure toast is shown.
 */
package app.draft.upload;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import app.file.util.FileUtils;
import app.util.AppUtils;
import app.elrinor.TemplatePaths;
import h.d.a.zip.ZipUtils;

import selnelio.medialib.media.meta.ThemeInfo;

import java.io.File;

public final class TplUnzipRunnable implements Runnable {
    public final CommonDraftsAdapter adapter;
    public final CacheState cacheState;
    public final MTopic topic;
    public final MDrafts drafts;

    public TplUnzipRunnable(CommonDraftsAdapter adapter, CacheState cacheState, MTopic topic, MDrafts drafts) {
        this.adapter = adapter;
        this.cacheState = cacheState;
        this.topic = topic;
        this.drafts = drafts;
    }

    @Override
    public void run() {
        CacheState cacheState = this.cacheState;
        MTopic topic = this.topic;
        MDrafts drafts = this.drafts;
        final CommonDraftsAdapter adapter = this.adapter;

        String compressedFile = cacheState.getFullAbsolutePath();
        // compressedCode is whatever readFileText returns for the archive path, compared as-is
        // with footageHash below.
        String compressedCode = AppUtils.readFileText(compressedFile);

        final String targetFolder = TemplatePaths.getTemplatePath(topic.getTopicId());
        // A missing goods gives an empty order number. The last flag is true only for reward-ad
        // templates whose ad has already been watched.
        final ThemeInfo newThemeInfo = ThemeInfo.createTpl(
            topic.encryptType,
            topic.getTopicId(),
            targetFolder,
            topic.imageUrl,
            topic.name,
            topic.brief,
            topic.goods != null ? topic.goods.orderNo : "",
            1 == topic.isAmend,
            topic.isWechatVideo(),
            topic.isLite(),
            topic,
            topic.touchRetouch == 1,
            topic.isTplRewardAd() && adapter.tplRewardAdApi.hasWatchedRewardAd(topic));

        newThemeInfo.setEffectFlow(topic.isEffectFlow());
        newThemeInfo.setFirstView(topic.getFirstView());

        // A topic requiring version 6 gets no key; 7 and above gets encryptCipher.
        if (7 <= topic.getMinVersionRequireNum()) {
            newThemeInfo.setEncryptKey(topic.encryptCipher);
        }

        // A null footageHash would throw here; a null compressedCode just fails the match.
        if (topic.footageHash.equals(compressedCode)) {
            if (ZipUtils.isUnzipped(compressedFile, targetFolder, null)) {
                adapter.prepareFontsAndOpen(drafts, topic, newThemeInfo);
            } else {
                // The force loading stays up while TplUnzipCallback waits for the unzip to finish.
                adapter.component.showForceLoading(adapter.component.getAppString(R.string.tpl_detail_uncompressing));
                ZipUtils.unzip(compressedFile, targetFolder, null, new TplUnzipCallback(adapter, drafts, topic, newThemeInfo));
            }
        } else {

            // A mismatched archive is removed along with whatever was unpacked from it, so the
            // retry starts from nothing.
            FileUtils.deleteFiles(false, targetFolder);
            FileUtils.deleteQuietly(compressedFile);
            // The hidden sibling is in the same directory, named with a dot before the archive's
            // file name, e.g. dir/a.zip gives dir/.a.zip.
            FileUtils.deleteRecursively(new File(FileUtils.getParentPath(compressedFile),
                    "." + FileUtils.getFileName(compressedFile)));
            // loadMode is read and then decremented, so it counts retries. Starting at 2, two
            // mismatches retry (2 to 1, 1 to 0), and the next one sees 0, shows the toast and
            // leaves loadMode at -1.
            if (adapter.loadMode-- <= 0) {
                String format = adapter.component.getAppString(R.string.tpl_common_valid_failed);
                adapter.component.showToast(format);
            } else {
                adapter.checkTemplateAndDownload(topic, drafts);
            }
        }
    }
}
