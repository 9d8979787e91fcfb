package widget.click;

/** ClickListenerBase under the name the bind.runtime listeners use (doClick(View)). */
public abstract class BindingClickListener extends ClickListenerBase {
}
