/*
 * Confirms a rename. It checks the trimmed input, saves the new display name in the "muxer_map"
 * preference store keyed by the music's name, and posts a NotifyItemChangedTask through the list
 * row's component so the row can show the new name.
 */
package com.prilanor.android.module.music.widget;

import android.text.TextUtils;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;

import app.dialog.PreferenceStore;
import app.music.files.MusicFileUtils;
import app.music.list.NotifyItemChangedTask;
import app.music.list.RenameCallback;
import app.core.lib.text.EmojiUtils;

import widget.click.MethodExecutor;

public class SureAction extends MethodExecutor {
    
    public final SureClickListener listener;
    
    public SureAction(SureClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke2() {
        ReNameDialog ctx = listener.dialog;
        // Trimming makes input of only spaces count as empty: "   " becomes "" and takes the
        // no-empty-hint branch.
        String newName = ctx.edtName.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ctx.showToast(ctx.getComponent().getAppString(R.string.tpl_music_lib_rename_no_empty_hint));
        } else if (EmojiUtils.containsEmoji(newName)) {
            ctx.showToast(ctx.getComponent().getAppString(R.string.tpl_music_lib_no_emoji_hint));
        } else if (newName.equals(ctx.formattedName)) {
            ctx.dismiss();
        } else {
            ctx.getContext();
            String musicName = ctx.music.name;
            // remember the new display name for this music entry
            PreferenceStore.get("muxer_map").put(musicName, newName);
            // With a null callback the name is still saved, but no row refresh is posted and the
            // dialog stays open.
            if (ctx.callback != null && !newName.equals(ctx.formattedName)) {
                // The callback must be a RenameCallback, because its holder supplies the list row
                // and the component that posts the refresh.
                RvMusicAdapter.ViewHolder holder = ((RenameCallback) ctx.callback).holder;
                holder.component.postUI(new NotifyItemChangedTask(holder));
                ctx.dismiss();
            }
        }
        return null;
    }
    
}
