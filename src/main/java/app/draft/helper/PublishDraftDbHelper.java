/*
 * Turns rows of a publish-draft cursor into PublishDraft objects, keeping only drafts whose files
 * pass PublishDraft.validateFiles. The shared logger records read errors here and the read message
 * printed by DraftCountTask.
 */
package app.draft.helper;

import android.database.Cursor;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.PublishDraft;

import java.util.List;

import app.log2.Logger;

public class PublishDraftDbHelper  {
    public static final Logger logger = new Logger(PublishDraftDbHelper.class.getSimpleName(), null);

    /**
     * Takes over the cursor: it rewinds to the first row, replaces the list's contents, and closes
     * the cursor on every path, so callers must not use it afterward. An exception stops the loop,
     * is logged at ERROR, and keeps the drafts read before it.
     */
    public static void fillDraftList(List<PublishDraft> draftList, Cursor cursor) {
        cursor.moveToFirst();
        draftList.clear();
        try {
            try {
                while (!cursor.isAfterLast()) {
                    PublishDraft draft = new PublishDraft();
                    draft.setId(cursor.getString(cursor.getColumnIndex("task_id")));
                    draft.setVideoPath(cursor.getString(cursor.getColumnIndex("video_path")));
                    draft.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
                    draft.setSnapPath(cursor.getString(cursor.getColumnIndex("snap_path")));
                    draft.setSnapUrl(cursor.getString(cursor.getColumnIndex("snap_url")));
                    draft.setTopicId(cursor.getString(cursor.getColumnIndex("topic_id")));
                    draft.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                    draft.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    draft.setError(cursor.getString(cursor.getColumnIndex("error")));
                    draft.setPubStatus(cursor.getInt(cursor.getColumnIndex("pub_status")));
                    draft.setIsUploading(cursor.getInt(cursor.getColumnIndex("is_uploading")));
                    draft.setMusicId(cursor.getString(cursor.getColumnIndex("music_id")));
                    draft.setMusicName(cursor.getString(cursor.getColumnIndex("music_name")));
                    draft.setMusicArtist(cursor.getString(cursor.getColumnIndex("music_artist")));
                    draft.setMusicAlbum(cursor.getString(cursor.getColumnIndex("music_album")));
                    draft.setMusicSource(cursor.getInt(cursor.getColumnIndex("music_source")));
                    draft.setMusicSourceId(cursor.getString(cursor.getColumnIndex("music_source_id")));
                    draft.setVideoSource(cursor.getInt(cursor.getColumnIndex("video_source")));
                    draft.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                    draft.setThemeInfo(cursor.getString(cursor.getColumnIndex("theme_json")));
                    draft.setLitePath(cursor.getString(cursor.getColumnIndex("lite_path")));
                    // Every draft built here is flagged as saved before validation.
                    draft.isSaved = true;
                    // Drafts failing file validation are dropped without a log entry, so the list
                    // can hold fewer drafts than the cursor has rows.
                    if (PublishDraft.validateFiles(draft)) {
                        draftList.add(draft);
                    }
                    // The cursor advances for rejected rows too, so a dropped draft does not stall
                    // the loop.
                    cursor.moveToNext();
                }
            } catch (Exception e2) {
                logger.log(LoggerLevel.ERROR, e2);
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
