/*
 * On attach, builds the TopicClient that the presenter uses for category requests. topicService
 * stays null until onAttach runs, and detach does nothing.
 */
package com.selvinor.SelneLio.module.navigation.mvp;

import com.prilanor.android.app.core.ViewComponent;

import app.http.banner.ComponentClient;
import app.http.banner.TopicClient;

public class TplVideoNavModelImpl extends TplVideoNavigationContract$TplVideoNavModel  {

    public TopicClient topicService;

    @Override
    public void onAttach(ViewComponent component) {
        new ComponentClient(component);
        topicService = new TopicClient(component);
    }

    @Override
    public void onDetach() {

    }



}
