package com.prilanor.android.componentization;

/**
 * The type every component API interface extends; Componentization resolves an API class to the
 * service a *_Register names for it.
 */
public interface API {
}
