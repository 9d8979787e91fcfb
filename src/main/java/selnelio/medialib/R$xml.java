/*
 * Holds int ids for compiled XML resources, which Android reads through Resources.getXml as an
 * XmlResourceParser.
 */
package selnelio.medialib;

public final class R$xml {
		/**
		 * The values are not contiguous, since 2131951617 is followed by 2131951620 and then
		 * 2131951626, so ids cannot be reached by counting.
		 */
		public static final int chat_player_controller_scene = 2131951617;
		public static final int layout_video_view_scene = 2131951620;
		public static final int provider_paths = 2131951626;
		public static final int standalone_badge = 2131951627;
		public static final int standalone_badge_gravity_bottom_end = 2131951628;
		public static final int standalone_badge_gravity_bottom_start = 2131951629;
		public static final int standalone_badge_gravity_top_start = 2131951630;
		public static final int standalone_badge_offset = 2131951631;
		public static final int um_union_file_paths = 2131951632;
	}
