package widget.click;

/** DebouncedClickListener under the name the binding.click listeners use (onSingleClick). */
public abstract class SingleClickListener extends DebouncedClickListener {
}
