/*
 * Common serializable base type for every model class that extends it.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public abstract class ModelBase implements Serializable {

    private static final long serialVersionUID = 4233849208886573354L;

}
