/*
 * Pairs a submitMethod string with a list of StatCronEntity records. The constructor keeps the
 * given list reference as is, so later changes to that list show through here.
 */
package com.prilanor.android.module.statistics;

import com.selvinor.SelneLio.model.ModelBase;

import java.util.ArrayList;

public class StatCronListEntity extends ModelBase {


    private static final long serialVersionUID = 6019441944437482343L;

    public String submitMethod;
    public ArrayList<StatCronEntity> statData;

    public StatCronListEntity(String submitMethod, ArrayList<StatCronEntity> statData) {
        this.submitMethod = submitMethod;
        this.statData = statData;
    }
}
