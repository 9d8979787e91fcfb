/*
 * Integer constants grouped in nested interfaces: template category and feature codes, source
 * types, bit flags for sources, layers and text attributes, vertical and horizontal alignment,
 * blend modes and pixel formats. Every Feature value in Source, Layer and TextAttrs is a distinct
 * power of two, so several can be OR-ed into one int and each tested with &. The alignment, blend,
 * source type and pixel format values are plain codes, compared for equality. There are no
 * methods, and callers refer to these by full path, such as
 * Protocol.Source.Feature.kSource_Has_File.
 */
package selnelio.venus.venus;

public interface Protocol {
    interface Category {
        int kClassic = 1;
        int kHtml5 = 2;
        int kFullHD = 3;
    }

    interface Feature {
        int kHas_Music = 1;
        int kHas_Lyric = 2;
    }

    interface Source {
        interface SourceType {
            int kSource_From_Text = 1;
            int kSource_From_Image = 2;
            int kSource_From_Solid = 3;
        }

        interface Feature {
            /**
             * Bits 0 to 12 are written as hex masks and the shifted values below cover bits 13 to
             * 19; no two flags here share a bit.
             */
            int kSource_Has_File = 0x0001;
            int kSource_Has_Mask = 0x0002;
            int kSource_Has_Matte = 0x0004;
            int kSource_Has_Keyword = 0x0008;
            int kSource_Has_Transform = 0x0010;
            int kSource_Is_Immutable = 0x0020;
            int kSource_Is_Imported_Head = 0x0040;
            int kSource_Is_Imported_Image = 0x0080;
            int kSource_Is_Imported_Video = 0x0100;
            int kSource_Is_Image_Reference = 0x0200;
            int kSource_Is_Wechat_Portrait = 0x0400;
            int kSource_Is_Essential_Input = 0x0800;
            int kSource_Is_Imported_QR_Code = 0x1000;

            /**
             * Declared out of bit order: 1 << 15 sits between 1 << 14 and 1 << 16 below, so read
             * the values, not the position in the list.
             */
            int kSource_Has_Online_Effect = 1 << 15;

            int kSource_Is_Need_Retain_Alpha = 1 << 13;
            int kSource_Is_Need_Portrait_Matte = 1 << 14;
            int kSource_Is_Duration_Limited = 1 << 17;
            int kSource_Has_Time_Remap = 1 << 18;
            int kSource_Has_Time_Offset = 1 << 19;
            int kSource_Has_Ellipse_Mask = 1 << 16;
        }
    }

    interface Layer {
        interface Feature {
            /**
             * kLayer_Has_Gaussian_Blur (0x0008) comes after kLayer_Has_Corner_Pin (0x0010) in the
             * list; the bit values, not the declaration order, define each flag.
             */
            int kLayer_Has_Vector_Mask = 0x0001;
            int kLayer_Has_Track_Matte = 0x0002;
            int kLayer_Has_Video_Cover = 0x0004;
            int kLayer_Has_Corner_Pin = 0x0010;
            int kLayer_Has_Gaussian_Blur = 0x0008;
            int kLayer_Is_Track_Matte = 0x0400;
            int kLayer_Is_Uneditable = 0x0800;
            int kLayer_Is_Movable = 0x1000;
            int kLayer_Is_ThreeD_Layer = 1 << 17;
        }
    }

    interface TextAttrs {
        interface Feature {
            /**
             * Bits 6 to 9 are unused here; the set jumps from 0x0020 to 0x0400 and then continues
             * up to 1 << 22.
             */
            int kText_Has_Stroke = 0x0001;
            int kText_Has_Shadow = 0x0002;
            int kText_Has_Gradient = 0x0004;
            int kText_Has_Keyword = 0x0008;
            int kText_Has_Animator = 0x0010;
            int kText_Has_Candidate = 0x0020;
            int kText_As_Input_Hints = 0x1000;
            int kText_Is_Single_Char = 0x0400;
            int kText_Is_Single_Line = 0x0800;
            int kText_Is_Layout_Vertical = 0x2000;

            int kText_Is_Wechat_Nickname = 0x4000;
            int kText_Is_System_DateTime = 0x8000;

            int kText_As_Default_Content = 1 << 16;

            int kText_Is_Immutable_Size = 1 << 20;
            int kText_Is_Immutable_Font = 1 << 21;
            int kText_Is_Immutable_Color = 1 << 22;
        }

        interface VAlign {
            /**
             * Both alignment sets use 0 for centre, so an int field that is never assigned reads
             * as centred.
             */
            int kVAlign_Center = 0;
            int kVAlign_Top = 1;
            int kVAlign_Bottom = 2;
        }

        interface HAlign {
            int kHAlign_Center = 0;
            int kHAlign_Left = 1;
            int kHAlign_Right = 2;
        }
    }

    interface BlendMode {
        /**
         * Blend codes start at 1, so 0 matches none of them.
         */
        int kBlend_Normal = 1;
        int kBlend_Add = 2;
        int kBlend_Screen = 3;
    }

    interface ColorFormat {
        /**
         * Codes 0 to 11, one per layout, not bit flags, so one value names exactly one format.
         */
        int kPixel_Format_RGBA = 0;
        int kPixel_Format_BGRA = 1;
        int kPixel_Format_RGB24 = 2;
        int kPixel_Format_RGB565 = 3;
        int kPixel_Format_GRAY = 4;
        int kPixel_Format_Red8 = 5;
        int kPixel_Format_Alpha = 6;
        int kPixel_Format_I420 = 7;
        int kPixel_Format_NV12 = 8;
        int kPixel_Format_NV21 = 9;
        int kPixel_Format_I422 = 10;
        int kPixel_Format_I444 = 11;
    }

}
