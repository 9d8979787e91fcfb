/*
 * Bundles a template's configure, footage and business parts into one serializable object. Each
 * getter creates an empty part on first access when its field is null, so callers never receive
 * null. The setters and the full constructor may store null, which the next getter call replaces
 * with a fresh empty object.
 */
package com.selvinor.module.editing.template.data.v1;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class EditTplProject implements Serializable {

    private EditTplConfigure configure;
    private EditTplFootage footage;
    private EditTplBusiness business;

    public EditTplProject() {

    }

    /**
     * The created object is stored in the field, so later calls return the same instance and edits
     * made through it persist.
     */
    @NonNull
    public EditTplBusiness getBusiness() {
        if (business == null) {
            business = new EditTplBusiness();
        }
        return business;
    }

    @NonNull
    public EditTplConfigure getConfigure() {
        if (configure == null) {
            configure = new EditTplConfigure();
        }
        return configure;
    }

    @NonNull
    public EditTplFootage getFootage() {
        if (footage == null) {
            footage = new EditTplFootage();
        }
        return footage;
    }

    public void setBusiness(EditTplBusiness business) {
        this.business = business;
    }

    public void setConfigure(EditTplConfigure configure) {
        this.configure = configure;
    }

    public void setFootage(EditTplFootage footage) {
        this.footage = footage;
    }

    /**
     * Arguments are stored as given, nulls included; the getters fill in null parts on demand.
     */
    public EditTplProject(EditTplConfigure configure, EditTplFootage footage, EditTplBusiness business) {
        this.configure = configure;
        this.footage = footage;
        this.business = business;
    }
}
