/*
 * Links QuestionnaireAPI to QuestionnaireService: Componentization loads this class by name from
 * its REGISTERS list through its no-argument constructor, maps each API class in the returned Item
 * to QuestionnaireService, and creates that service's instance on the first lookup.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.QuestionnaireAPI;
import com.prilanor.android.module.questionnaire.QuestionnaireService;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation strings must stay equal to the API and service classes added below.
 */
@Meta(api = "com.prilanor.android.module.api.QuestionnaireAPI", service = "com.prilanor.android.module.questionnaire.QuestionnaireService")
public final class QuestionnaireService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(QuestionnaireAPI.class);

        return new Item(apiClasses, QuestionnaireService.class);
    }
}
