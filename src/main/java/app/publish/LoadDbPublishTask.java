/*
 * Loads stored publish records for the current user and sends them on through a timeline request.
 * The query depends on the service's video params: with no params, or a scene other than
 * group-work, it loads the user's pending records; in the group-work scene it queries by user,
 * group id and group-work id, or uses an empty list when either id is blank. Each record is
 * converted with transformData(true), and the GET to v2/timeline/publish is issued only when at
 * least one record was found, with the list carried into its callback.
 */
package app.publish;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.api.AccountAPI;
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity;
import com.selvinor.SelneLio.module.discover.publish.PublishService.AddPublishEntityCallback;
import com.selvinor.SelneLio.module.discover.publish.PublishService;
import com.selvinor.SelneLio.params.PublishVideoParams;

import app.media.effect2.MediaHttpClient;

import java.util.ArrayList;
import java.util.List;

public final class LoadDbPublishTask implements Runnable {

    public final PublishService service;

    @Override
    public final void run() {
        List<DBPublishEntity> list;
        PublishService publishService = this.service;
        PublishVideoParams publishVideoParams = publishService.getVideoParams();
        if (publishVideoParams != null) {
            Integer publishScene = publishVideoParams.getPublishScene();
            int groupWorkScene = PublishVideoParams.getSCENE_GROUP_WORK_PUBLISH_VIDEO();
            // A null scene counts as not group-work, so the user-wide pending query is used then
            // too.
            if (publishScene == null || publishScene.intValue() != groupWorkScene) {
                PublishDao publishDao = publishService.getDataBase().getPublishDao();
                AccountAPI accountAPI = publishService.accountAPI;
                list = publishDao.findPendingByUser(accountAPI.getUser().id);
            } else {
                // 群作品发布场景下，需同时有群 id 和群作品 id 才查询
                boolean hasGroup = false;
                String groupId = publishService.getVideoParams().getGroupId();
                if (groupId != null && groupId.length() != 0) {
                    String groupWorkId = publishService.getVideoParams().getGroupWorkId();
                    // Both ids must be non-null and non-empty; for example groupId "g1" with an
                    // empty groupWorkId leaves hasGroup false, the list stays empty and no request
                    // is sent.
                    hasGroup = groupWorkId != null && groupWorkId.length() != 0;
                }
                if (hasGroup) {
                    PublishDao publishDao2 = publishService.getDataBase().getPublishDao();
                    AccountAPI accountAPI2 = publishService.accountAPI;
                    list = publishDao2.findByGroup(accountAPI2.getUser().id, publishService.getVideoParams().getGroupId(), publishService.getVideoParams().getGroupWorkId());
                } else {
                    list = new ArrayList<>();
                }
            }
        } else {
            PublishDao publishDao3 = publishService.getDataBase().getPublishDao();
            AccountAPI accountAPI3 = publishService.accountAPI;
            list = publishDao3.findPendingByUser(accountAPI3.getUser().id);
        }
        // Records are converted with transformData(true) here, while the save tasks in this
        // package call transformData(false) before writing.
        for (DBPublishEntity entity : list) {
            entity.transformData(true);
        }
        if (!list.isEmpty()) {
            // The loaded list is held by the adder, which is wrapped in UploadCallback and passed
            // to the GET below as its response handler.
            AddPublishEntityCallback publishEntityAdder = new AddPublishEntityCallback(list, publishService);
            HttpClientBase mediaHttpClient = new MediaHttpClient(publishService, null);
            UploadCallback uploadCallback = new UploadCallback(publishEntityAdder, publishService);
            mediaHttpClient.engine.get(mediaHttpClient.generateAPIUrlWithoutPrefix("v2/timeline/publish"), null, uploadCallback);
        }
    }

    public LoadDbPublishTask(PublishService publishService) {
        this.service = publishService;
    }
}
