/*
 * Adapts a Kotlin function over Pair(item, position) to ItemClickListener. Each click boxes the
 * position into an Integer, and the function's return value is thrown away.
 */
package app.scroll;

import app.recycler.adapter.ItemClickListener;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class PairListenerAdapter<T> implements ItemClickListener<T> {
    public final Function1<? super Pair<T, Integer>, ?> callback;

    public PairListenerAdapter(Function1<? super Pair<T, Integer>, ?> function1) {
        this.callback = function1;
    }

    @Override
    public final void onItemClick(T item, int position) {
        this.callback.invoke(new Pair<>(item, position));
    }
}
