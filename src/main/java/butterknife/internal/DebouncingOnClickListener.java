package butterknife.internal;

import widget.click.ClickListenerBase;

/** The generated bindings' click listener: debounced, its click is doClick(View). */
public abstract class DebouncingOnClickListener extends ClickListenerBase {
}
