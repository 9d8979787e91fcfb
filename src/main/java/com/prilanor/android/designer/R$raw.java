/*
 * Maps raw resource names to int IDs whose shared high half is 0x7F0F, so an ID minus 2131689472
 * gives its entry index. Names sort alphabetically and the values rise with them. Like the other
 * resource tables, the values are static final literals that javac copies into each class that
 * reads them.
 */
package com.prilanor.android.designer;

public final class R$raw {
  /**
   * 2131689473 is 0x7F0F0001, so this first field listed holds entry 1, not entry 0.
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
  
  /**
   * tpl_hd_head_mask follows tpl_hd_default_video_import because "h" sorts after "d"; each head
   * mask has its own ID, one per variant: hd, plain and rect.
   */
  public static final int tpl_hd_head_mask = 2131689491;
  
  public static final int tpl_head_mask = 2131689492;
  
  public static final int tpl_rect_default_head = 2131689493;
  
  public static final int tpl_rect_head_mask = 2131689494;
}
