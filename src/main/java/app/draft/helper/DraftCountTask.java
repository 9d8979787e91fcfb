/*
 * Counts the current user's drafts on a background Runnable and hands the total to a Kotlin
 * callback. It first reads publish drafts from the PublishDraft table through
 * PublishDraftDbHelper.fillDraftList. Next it reads work drafts from the WorkDraft table. Then,
 * under the helper's lock, it rebuilds the helper's draftLimit and draftCount fields from both
 * lists and reports their sum. Both reads catch their own exceptions, so a failed read only lowers
 * the total.
 */
package app.draft.helper;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.selvinor.SelneLio.common.repository.db.TableName;
import com.selvinor.SelneLio.model.PublishDraft;
import com.selvinor.SelneLio.model.WorkDraft;
import com.selvinor.SelneLio.module.userinfo.helper.UserDraftHelper;

import java.util.ArrayList;

import app.elrinor.db.DraftDbHelper;
import app.view.common.helper.ViewLoadingUtils;
import kotlin.jvm.functions.Function1;

public final class DraftCountTask implements Runnable {
    public final Function1 callback;
    public final UserDraftHelper helper;

    @Override // java.lang.Runnable
    public final void run() {
        UserDraftHelper userDraftHelper = this.helper;
        Function1 function1 = this.callback;
        // Context and user id are read from the helper when the task runs, not when it is built,
        // so the count matches whoever is signed in at that moment.
        Context context = userDraftHelper.component.getTheActivity();
        String userId = userDraftHelper.accountApi.getUser().id;
        ArrayList<PublishDraft> publishDrafts;
        // The publish-draft read holds the PublishDraftDbHelper class monitor, so it does not
        // overlap other code locking that class; the work-draft read below takes no lock.
        synchronized (PublishDraftDbHelper.class) {
            publishDrafts = new ArrayList<>();
            DraftDbHelper draftDbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.PublishDraft);
            Cursor cursor = null;
            try {
                cursor = draftDbHelper.query2(" user_id = ? ", new String[]{userId}, "task_id", null, "time desc", null);
                // A null or empty result leaves the list empty; otherwise fillDraftList rewinds,
                // fills and closes the cursor itself.
                if (cursor != null && cursor.moveToFirst()) {
                    PublishDraftDbHelper.fillDraftList(publishDrafts, cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PublishDraftDBHelper", "getDraftList(): error");
            } finally {
                // The isClosed check is needed because fillDraftList normally closes the cursor
                // already; the database helper is closed either way.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                draftDbHelper.close();
            }
            PublishDraftDbHelper.logger.print("PublishDraftDBHelper", "读取数据库, 获取草稿箱数据");
        }

        Context workContext = userDraftHelper.component.getTheActivity();
        String workUserId = userDraftHelper.accountApi.getUser().id;
        ArrayList<WorkDraft> workDrafts = new ArrayList<>();
        DraftDbHelper workDraftDbHelper = new DraftDbHelper(workContext.getApplicationContext(), TableName.WorkDraft);
        Cursor workCursor = null;
        try {
            // Rows are limited to the current user's id, and every row is mapped to a WorkDraft
            // without the file validation publish drafts get.
            workCursor = workDraftDbHelper.query2(" user_id = ? ", new String[]{workUserId}, null, null, " create_at DESC ", null);
            if (workCursor != null) {
                workCursor.moveToFirst();
                // On an empty cursor moveToFirst leaves it after the last row, so the loop is
                // skipped and the list stays empty.
                while (!workCursor.isAfterLast()) {
                    WorkDraft workDraft = new WorkDraft();
                    workDraft.setId(workCursor.getString(workCursor.getColumnIndex("id")));
                    workDraft.setUserId(workCursor.getString(workCursor.getColumnIndex("user_id")));
                    workDraft.setThemeInfo(workCursor.getString(workCursor.getColumnIndex("theme_json")));
                    workDraft.setObjPath(workCursor.getString(workCursor.getColumnIndex("theme_serializable_path")));
                    workDraft.setEditorPath(workCursor.getString(workCursor.getColumnIndex("editor_path")));
                    workDraft.setTplPath(workCursor.getString(workCursor.getColumnIndex("tpl_path")));
                    workDraft.setPreviewPath(workCursor.getString(workCursor.getColumnIndex("preview_path")));
                    workDraft.setThumbUri(workCursor.getString(workCursor.getColumnIndex("thumb_uri")));
                    workDraft.setCreateAt(workCursor.getLong(workCursor.getColumnIndex("create_at")));
                    workDrafts.add(workDraft);
                    workCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An exception part-way keeps the drafts already added, so the count runs on a partial
            // list rather than failing.
            Log.e("WorkDraftDBHelper", "getWorkDraftList(): error");
            e.printStackTrace();
        } finally {
            if (workCursor != null) {
                workCursor.close();
            }
            workDraftDbHelper.close();
        }

        // Both counters are reset and rebuilt while holding the helper's lock, so code reading
        // them under the same lock never sees a half-built value.
        synchronized (userDraftHelper.lock) {
            // Publish drafts that have no order yet
            userDraftHelper.draftLimit = 0;
            for (PublishDraft publishDraft : publishDrafts) {
                // TextUtils.isEmpty treats both a null and an empty order id as missing.
                if (TextUtils.isEmpty(publishDraft.getOrderId())) {
                    userDraftHelper.draftLimit++;
                }
            }
            // Work drafts that are free or unlocked by a watched reward ad
            userDraftHelper.draftCount = 0;
            for (WorkDraft workDraft : workDrafts) {
                // Free themes always count; a paid work draft counts only if its topic is a
                // reward-ad template whose ad has been watched.
                if (workDraft.isNonPayTheme() || (workDraft.getTopic().isTplRewardAd() && userDraftHelper.tplRewardAdApi.hasWatchedRewardAd(workDraft.getTopic()))) {
                    userDraftHelper.draftCount++;
                }
            }
            // Example: three publish drafts, two without an order id, plus one free work draft
            // give draftLimit 2, draftCount 1 and total 3.
            int total = userDraftHelper.draftCount + userDraftHelper.draftLimit;
            // While validating with at least one draft, the callback runs at once on this thread
            // inside the lock; otherwise, a zero total included, it is posted through runOnUi.
            if (userDraftHelper.validating && total > 0) {
                function1.invoke(total);
            } else {
                ViewLoadingUtils.runOnUi(userDraftHelper.component, () -> {
                    function1.invoke(total);
                    return kotlin.Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Stores the helper whose lock and counters are updated and the callback that receives the
     * total.
     */
    public DraftCountTask(UserDraftHelper userDraftHelper, Function1 function1) {
        this.helper = userDraftHelper;
        this.callback = function1;
    }
}
