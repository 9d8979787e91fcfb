/*
 * Abstract base for the project's click spans; it extends ClickableSpan without adding any
 * behaviour.
 */
package app.spannable.span

import android.text.style.ClickableSpan

abstract class BaseClickSpan : ClickableSpan()
