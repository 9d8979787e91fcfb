/*
 * Holds int ids for raw resources, which are files packed unchanged into the app and read as
 * streams through Resources.openRawResource. Like the other id classes, it has only compile-time
 * constants, so callers must be recompiled to see new values.
 */
package selnelio.medialib;

public final class R$raw {
		/**
		 * The values run without gaps from 2131689473 to 2131689494 in name order, so the tpl_h5_,
		 * tpl_hd_ and tpl_rect_ groups sit apart from one another. Look ids up by name, not by
		 * offset.
		 */
		public static final int edit_clip = 2131689473;
		public static final int record_countdown = 2131689474;
		public static final int thumb_fragment_2 = 2131689475;
		public static final int thumb_fragment_3 = 2131689476;
		public static final int thumb_vertex_2 = 2131689477;
		public static final int thumb_vertex_3 = 2131689478;
		public static final int tpl_default_head = 2131689479;
		public static final int tpl_default_mix_import = 2131689480;
		public static final int tpl_default_pic_import = 2131689481;
		public static final int tpl_default_video_import = 2131689482;
		public static final int tpl_h5_default_head = 2131689483;
		public static final int tpl_h5_default_mix_import = 2131689484;
		public static final int tpl_h5_default_pic_import = 2131689485;
		public static final int tpl_h5_default_video_import = 2131689486;
		public static final int tpl_hd_default_head = 2131689487;
		public static final int tpl_hd_default_mix_import = 2131689488;
		public static final int tpl_hd_default_pic_import = 2131689489;
		public static final int tpl_hd_default_video_import = 2131689490;
		public static final int tpl_hd_head_mask = 2131689491;
		public static final int tpl_head_mask = 2131689492;
		public static final int tpl_rect_default_head = 2131689493;
		public static final int tpl_rect_head_mask = 2131689494;
	}
