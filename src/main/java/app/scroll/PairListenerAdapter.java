package app.scroll;

import app.recycler.adapter.ItemClickListener;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Adapts item clicks to a one-argument function that receives the item and its position as one
 * kotlin Pair.
 */
public final class PairListenerAdapter implements ItemClickListener {
    public final Function1 callback;

    public PairListenerAdapter(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onResult(Object object, int position) {
        this.callback.invoke(new Pair(object, Integer.valueOf(position)));
    }
}
