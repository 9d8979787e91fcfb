/*
 * Shows stored search keywords as tags and hides the whole view when there are none.
 * refreshHistory rebuilds the tags from Keyword.getKeywords when the view is set up, on every
 * visibility change, and when the activity handler delivers message 10000 or 10004. Tapping a tag
 * is handled by SearchHistoryTagClickListener.
 */
package com.prilanor.android.module.music.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.model.Keyword;
import com.selvinor.SelneLio.common.widget.tag.Tag;
import com.selvinor.SelneLio.common.widget.tag.TagListView;

import app.dialog.SafeHandler;
import music.list.task.SearchHistoryTagClickListener;

import java.util.ArrayList;
import java.util.List;

public class MusicSearchHistoryFragment extends LocalFragmentBase implements SafeHandler.MessageListener {

    @BindView
    public TagListView lvKeyword;

    public List<Tag> tags;

    public final void refreshHistory() {
        List<Keyword> keywords = Keyword.getKeywords(getAppContext());
        // A new list is built on each refresh instead of appending to the old one, so repeated
        // refreshes do not duplicate tags.
        tags = new ArrayList<>();
        for (Keyword keyword : keywords) {
            Tag tag = new Tag();
            tag.setTitle(keyword.keyword);
            tags.add(tag);
        }
        lvKeyword.showTags(tags, 4);
        // Visibility is set on the fragment's root view. An empty history therefore hides the
        // whole section, including the delete control bound from that same view.
        if (!keywords.isEmpty()) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.frag_music_history;
    }

    @Override
    public void onMessage(Message msg) {
        refreshHistory();
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        refreshHistory();
        lvKeyword.setOnTagClickListener(new SearchHistoryTagClickListener(this));
        getTheActivity().handler.addListener(10000, this);
        getTheActivity().handler.addListener(10004, this);
    }

    @Override
    public void onVisibilityChanged(boolean currentVisible, boolean becauseCreate) {
        super.onVisibilityChanged(currentVisible, becauseCreate);
        refreshHistory();
    }
}
