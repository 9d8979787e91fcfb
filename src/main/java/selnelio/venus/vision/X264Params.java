/*
 * String constants naming x264's speed presets, listed fastest to slowest, and its tune options.
 */
package selnelio.venus.vision;

public interface X264Params {
    String preset_ultra_fast = "ultrafast";
    String preset_super_fast = "superfast";
    String preset_very_fast = "veryfast";
    String preset_faster = "faster";
    String preset_fast = "fast";
    String preset_medium = "medium";
    String preset_slow = "slow";
    String preset_slower = "slower";
    String preset_very_slow = "veryslow";
    /**
     * Tune names adjust encoding for a content type or goal, separately from the preset.
     */
    String tune_film = "film";
    String tune_animation = "animation";
    String tune_grain = "grain";
    String tune_still_image = "stillimage";
    String tune_psnr = "psnr";
    String tune_ssim = "ssim";
    String tune_fast_decode = "fastdecode";
    String tune_zerolatency = "zerolatency";
}
