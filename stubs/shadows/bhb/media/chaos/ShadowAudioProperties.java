package bhb.media.chaos;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * STAND-IN (test host only) for the device's audio output properties: AudioManager.getProperty answers what a phone
 * answers (Robolectric's gives null; the editor engine's ChaosAudioDevice parses it). Registered in robolectric.properties.
 */
@Implements(AudioManager.class)
public class ShadowAudioProperties extends ShadowAudioManager {
    @Implementation
    protected String getProperty(String key) {
        if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) return "48000";
        if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) return "192";
        return null;
    }
}
