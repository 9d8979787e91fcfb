package i0.b;

import butterknife.internal.Utils;

/** The view finder of the binding classes under its short name: the statics are in butterknife.internal.Utils. */
public class f extends Utils {
}
