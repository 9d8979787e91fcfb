/*
 * A shared, stateless result callback that discards every EffectResult it receives and returns
 * Unit.
 */
package app.media.effect;

import selnelio.medialib.tpl.EffectResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreResultFunction implements Function1<EffectResult, Unit> {

    public static final IgnoreResultFunction INSTANCE = new IgnoreResultFunction();

    @Override
    public final Unit invoke(EffectResult result) {
        return Unit.INSTANCE;
    }
}
