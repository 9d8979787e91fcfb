package com.prilanor.android.view.recycler;

/** What changed in an item, handed to a partial rebind (an adapter compares it by identity or kind). */
public class Payload<T> {
}
