/*
 * Reads the device's preferred output sample rate and frames per buffer from AudioManager
 * properties into a new instance.
 */
package bhb.media.chaos;

import android.content.Context;
import android.media.AudioManager;

public final class ChaosAudioDevice {

    public int sampleRate;
    public int framesPerBurst;

    public static ChaosAudioDevice newInstance(Context context) {
        ChaosAudioDevice device = new ChaosAudioDevice();
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        String framesPerBurstStr = manager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        String sampleRateStr = manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

        // getProperty returns strings, and parseInt throws NumberFormatException if a property is
        // missing or not numeric.
        device.sampleRate = Integer.parseInt(sampleRateStr);
        device.framesPerBurst = Integer.parseInt(framesPerBurstStr);
        return device;
    }
}
