package com.prilanor.android.data;

/** A base whose subclasses learn the classes of the type arguments they were declared with. */
public abstract class ParamTyped<A, B, C> {

    /** The class of the type argument at index that the nearest generic superclass was given. */
    public Class getParamTypeAt(int index) {
        return DataKits.getParamTypeAt(getClass(), index);
    }
}
