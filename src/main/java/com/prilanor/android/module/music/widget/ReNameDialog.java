/*
 * A centred rename dialog for a music item that opens with the soft keyboard up, fills the text
 * box with the item's name as resolved by MusicFileUtils.resolveMuxedPath, selects all of it, and
 * attaches a filter built on a file-name character pattern.
 */
package com.prilanor.android.module.music.widget;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.music.R;
import com.selvinor.SelneLio.model.Mmusic;

import app.ui.effect.ViewUtils2;
import app.music.files.MusicFileUtils;
import app.text.RegexInputFilter;

public class ReNameDialog extends LocalDialogBase
{
    public RenameCallback callback;
    public String formattedName;
    @BindView
    public EditText edtName;
    public InputFilter nameFilter;
    public Mmusic music;
    
    public ReNameDialog(@NonNull final ViewComponent viewComponent, final Mmusic music) {
        super(viewComponent);
        // The pattern accepts only text with no backslash, slash, colon, asterisk, question mark,
        // double quote, angle bracket, pipe or line break.
        this.nameFilter = new RegexInputFilter(java.util.regex.Pattern.compile("[^\\\\/:*?\"<>|\r\n]*"));
        this.music = music;
        this.setContentView(R.layout.dialog_music_rename_layout);
        this.setGravity(Gravity.CENTER);
        // 281 dp wide; -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the height.
        this.setSize(ViewUtils2.dpToPx(this.getContext(), 281.0f), -2);
        this.requestFeatures(false, true, false, 0.3f, 0);
        this.setSoftKeyboardVisible(true);
    }
    
    @Override
    public void onSetupView(@NonNull final View view, @Nullable final Bundle bundle) {
        super.onSetupView(view, bundle);
        if (!TextUtils.isEmpty(this.music.name)) {
            this.edtName.setText(this.formattedName = MusicFileUtils.resolveMuxedPath(this.music.name));
            this.edtName.setSelection(this.formattedName.length());
            this.edtName.selectAll();
        }
        // Set after setText, so the prefilled name does not pass through this filter; setFilters
        // also replaces any filters the layout gave the box.
        this.edtName.setFilters(new InputFilter[]{this.nameFilter});
    }
    
    public interface RenameCallback {
    }
}
