/*
 * Orders Mmusic items by the recording time parsed from their names, newest first. Names shorter
 * than 15 characters all parse to 0 and tie with each other.
 */
package app.music.files;

import com.selvinor.SelneLio.model.Mmusic;

import java.util.Comparator;

public final class MusicNameComparator implements Comparator<Mmusic> {
    public static final MusicNameComparator INSTANCE = new MusicNameComparator();

    @Override
    public final int compare(final Mmusic lhs, final Mmusic rhs) {
        // Newest record time first. Equal times compare as 0.
        return MusicFileUtils.parseRecordTime(lhs.name) >
                MusicFileUtils.parseRecordTime(rhs.name) ? -1 :
                MusicFileUtils.parseRecordTime(lhs.name) <
                MusicFileUtils.parseRecordTime(rhs.name) ? 1 : 0;
    }
}
