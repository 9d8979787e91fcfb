/*
 * Tag model with an id and a name, extending ModelBase.
 */
package com.selvinor.SelneLio.model;

public class SubjectTag extends ModelBase {
    private static final long serialVersionUID = -204372035530L;

    public String id;
    public String name;
}
