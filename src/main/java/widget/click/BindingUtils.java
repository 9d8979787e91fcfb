package widget.click;

import butterknife.internal.Utils;

/** The binding classes' view finder under this name: every static is in butterknife.internal.Utils. */
public class BindingUtils extends Utils {
}
