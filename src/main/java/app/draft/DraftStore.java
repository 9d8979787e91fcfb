package app.draft;

import android.content.Context;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.CoreApplication;
import com.selvinor.SelneLio.model.PublishDraft;
import com.selvinor.SelneLio.model.WorkDraft;

/**
 * Loads the publish draft and the work draft for one id when constructed.
 */
public class DraftStore {

    @AutoWired public transient ApplicationAPI appApi = CoreApplication.getInstance();

    @AutoWired public transient AccountAPI accountApi = AccountService.INSTANCE;

    /**
     * Uses the application context from appApi, not any screen's context.
     */
    public final Context getContext() {
        return appApi.getApplication();
    }

    public PublishDraft publishDraft;

    public WorkDraft workDraft;

    public DraftStore(String id) {
        super();
        publishDraft = PublishDraft.getDraft(getContext(), id);
        workDraft = WorkDraft.getWorkDraft(getContext(), id);
        publishDraft = PublishDraft.getDraft(getContext(), id);
        workDraft = WorkDraft.getWorkDraft(getContext(), id);
    }

}
