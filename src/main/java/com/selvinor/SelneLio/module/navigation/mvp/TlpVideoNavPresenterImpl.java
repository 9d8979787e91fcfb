/*
 * Loads topic categories and turns them into navigation tabs. fillIntroCategories puts two fixed
 * entries, follow and recommend, first. loadCategories requests "tag/category". On a non-empty,
 * error-free result it adds each valid tag of intro-flagged topics, replaces topics and pushes the
 * lists to the view; an error or empty result calls view.showLoading2. introCategories mirrors the
 * tabs so showCategoryById can map an id back to a category.
 */
package com.selvinor.SelneLio.module.navigation.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.IntroCategory;
import com.selvinor.SelneLio.model.MTopicCategory;

import app.navigation.contract.NavCategoryCallback;

import java.util.ArrayList;
import java.util.List;

public class TlpVideoNavPresenterImpl extends TplVideoNavigationContract$TlpVideoNavPresenter<TplVideoNavModelImpl> {


    public ArrayList<MTopicCategory> topics = new ArrayList<>();

    public ArrayList<IntroCategory> introCategories = new ArrayList<>();


    @Override
    public void onBind() {

    }

    @Override
    public void onUnbind() {

    }

    //添加二位移固定分类
    public void fillIntroCategories(List<IntroCategory> introCategories, List<String> introNames) {
        // Only this presenter's list is cleared. The caller's lists are appended to, so they
        // should be passed in fresh. The result is follow at index 0 and intro at index 1.
        this.introCategories.clear();
        {
            IntroCategory introCategory = new IntroCategory();
            introCategory.id = "follow";
            introCategory.name = view.getComponent().getAppString(R.string.follow);
            this.introCategories.add(introCategory);
            introCategories.add(introCategory);
            introNames.add(introCategory.name);
        }
        {
            IntroCategory introCategory = new IntroCategory();
            introCategory.id = "intro";
            introCategory.name = view.getComponent().getAppString(R.string.recommend);
            this.introCategories.add(introCategory);
            introCategories.add(introCategory);
            introNames.add(introCategory.name);
        }
    }

    public void showCategoryById(String id) {
        if (TextUtils.isEmpty(id)) return;
        // There is no break, so each category with a matching id triggers selectCategory, and
        // duplicate ids select more than once.
        for (IntroCategory introCategory : this.introCategories) {
            if (introCategory.id.equals(id)) {
                view.selectCategory(introCategory);
            }
        }
    }

    public void loadCategories(boolean reset) {
        TplVideoNavigationContract$TplVideoNavModel.FetchCallback callback = new TplVideoNavigationContract$TplVideoNavModel.FetchCallback() {

            @Override
            public void onResult(@NonNull List<MTopicCategory> topics, @Nullable String message, @Nullable ClientError error) {
                if (error == null && topics.size() > 0) {
                    ArrayList<IntroCategory> introCategories = new ArrayList<>();
                    ArrayList<String> introNames = new ArrayList<>();
                    // The fixed entries are added only on reset. Otherwise this.introCategories is
                    // not cleared and new tags are appended to it. Example: reset with one intro
                    // topic tagged A and B gives [follow, intro, A, B].
                    if (reset) fillIntroCategories(introCategories, introNames);
                    for (int i = 0; i < topics.size(); i++) {
                        if (topics.get(i).isIntro == 1) {
                            for (IntroCategory introCategory : topics.get(i).tags) {
                                // Tags with an empty name or id are dropped from both the tabs and
                                // the mirror list.
                                if (!introCategory.name.isEmpty() && !introCategory.id.isEmpty()) {
                                    introCategories.add(introCategory);
                                    introNames.add(introCategory.name);
                                    TlpVideoNavPresenterImpl.this.introCategories.add(introCategory);
                                }
                            }
                        }
                    }
                    TlpVideoNavPresenterImpl.this.topics.clear();
                    TlpVideoNavPresenterImpl.this.topics.addAll(topics);
                    view.onDataLoaded(introNames, introCategories, topics, reset);

                } else {
                    view.showLoading2();
                }
            }
        };
        HttpClientBase client = model.topicService;
        NavCategoryCallback request = new NavCategoryCallback(model, callback);
        // The GET passes null as its second argument. The reply reaches callback through
        // NavCategoryCallback, which also receives the model.
        client.engine.get(client.generateAPIUrl("tag/category"), null, request);
    }

}
