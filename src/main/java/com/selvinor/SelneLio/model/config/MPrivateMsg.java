/*
 * Carries the private-message feature status that MConfig.setConfig copies between configs.
 */
package com.selvinor.SelneLio.model.config;

import com.selvinor.SelneLio.model.ModelBase;

public class MPrivateMsg extends ModelBase {

    private static final long serialVersionUID = 8143996165352229215L;
    /**
     * 私信功能状态
     */
    public int status;
}
