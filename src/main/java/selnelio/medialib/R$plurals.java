/*
 * Holds one int id for a quantity-dependent string, looked up through Resources.getQuantityString.
 */
package selnelio.medialib;

public final class R$plurals {
		public static final int mtrl_badge_content_description = 2131623936;
	}
