package i0.b;

import widget.click.ClickListenerBase;

/** widget.click.ClickListenerBase under its short name (doClick(View)). */
public abstract class d extends ClickListenerBase {
}
