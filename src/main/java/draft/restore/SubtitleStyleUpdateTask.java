/*
 * Applies a set of optional subtitle edits to a child track's engine marker and mirrors each edit
 * into the track's SubtitleTrackEntity, then hands the media item back to the engine. Every edit
 * parameter is nullable, and null leaves that property unchanged. A style entity, when given, is
 * applied first and its resulting attributes are read back into the track. The single text, font,
 * color, stroke, background, alignment and spacing values are then laid on top, so explicit values
 * override the style.
 */
package draft.restore;

import android.graphics.Typeface;

import bhb.media.chaos.ChaosMarker;
import bhb.media.chaos.ChaosMediaDesc;
import bhb.media.chaos.ChaosMediaItem;
import bhb.media.chaos.caption.ChaosTextAttribute;

import com.prilanor.android.module.api.FontAPI;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity;

import selnelio.medialib.module.edit.subtitle.SubtitleEntity;

import java.util.Objects;

public final class SubtitleStyleUpdateTask implements Runnable {
    public final Integer alignType;
    public final Integer backgroundColor;
    public final EditCoordinator coordinator;
    public final String fontName;
    public final Integer strokeColor;
    public final Integer strokeWidth;
    public final SubtitleEntity subtitle;
    public final String text;
    public final Integer textColor;
    public final ChildTrackEntity track;
    public final Integer wordSpacing;

    public SubtitleStyleUpdateTask(ChildTrackEntity childTrackEntity, SubtitleEntity subtitleEntity, String text,
            String fontName, Integer textColor, Integer strokeColor, Integer strokeWidth, Integer backgroundColor,
            Integer alignType, Integer wordSpacing, EditCoordinator editCoordinator) {
        this.track = childTrackEntity;
        this.subtitle = subtitleEntity;
        this.text = text;
        this.fontName = fontName;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.backgroundColor = backgroundColor;
        this.alignType = alignType;
        this.wordSpacing = wordSpacing;
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChildTrackEntity childTrackEntity = this.track;
        SubtitleEntity subtitleEntity = this.subtitle;
        String text = this.text;
        String fontName = this.fontName;
        Integer textColor = this.textColor;
        Integer strokeColor = this.strokeColor;
        Integer strokeWidth = this.strokeWidth;
        Integer backgroundColor = this.backgroundColor;
        Integer alignType = this.alignType;
        Integer wordSpacing = this.wordSpacing;
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        // Without both a chaos item and a subtitle entity there is nothing to edit, so the task
        // returns before changing any state.
        if (childTrackEntity.getChaosItem() == null || childTrackEntity.getSubtitle() == null) {
            return;
        }
        SubtitleTrackEntity subtitleTrack = childTrackEntity.getSubtitle();
        ChaosMediaItem chaosMediaItem = childTrackEntity.getChaosItem();
        if (subtitleEntity != null) {
            ChaosMediaDesc chaosMediaDesc = chaosMediaItem.desc;
            // The style path must be written into the item's desc before setTextStyle reads that
            // desc; swapping the two steps would apply the old style.
            chaosMediaDesc.filePath = subtitleEntity.localPath;
            chaosMediaItem.marker.setTextStyle(chaosMediaDesc);
            subtitleTrack.setSubtitleStylePath(subtitleEntity.localPath);
            subtitleTrack.setSubtitleStyle(subtitleEntity);
            // The marker's attributes are read back after the style is applied, so the track
            // mirrors what the style actually set rather than any requested values.
            ChaosTextAttribute attribute = chaosMediaItem.marker.getAttribute();
            String styleFontName = attribute.fontName;
            // A style with no font name keeps the track's previous typeface name.
            if (styleFontName != null) {
                subtitleTrack.setTypefaceName(styleFontName);
            }
            subtitleTrack.setSubtitleTextColor(attribute.textColor);
            subtitleTrack.setSubtitleStrokeColor(attribute.getStrokeColor());
            subtitleTrack.setSubtitleStrokeWidth(attribute.getStrokeWidth());
            subtitleTrack.setSubtitleFillColor(attribute.getBackgroundColor());
            subtitleTrack.setGradientColor(attribute.isGradientColor());
            // Here the marker's align value is converted through engine.findLayerAt(false, ...),
            // unlike the fixed 1..3 to 3..5 table used for an explicit alignType below.
            subtitleTrack.setAlignType(editCoordinator.engine.findLayerAt(false, chaosMediaItem.marker.getTextAlignType()));
            subtitleTrack.setWordSpacing(chaosMediaItem.marker.getWordSpacing());
            // The view update is queued through postUI as a ChildTrackUpdateTask rather than run
            // inline.
            editCoordinator.postUI(new ChildTrackUpdateTask(editCoordinator, childTrackEntity));
        }
        if (text != null) {
            ChaosMarker chaosMarker = chaosMediaItem.marker;
            // An empty string is replaced by DEFAULT_TEXT; the track then stores the text read
            // back from the marker, not the argument itself.
            if (text.length() == 0) {
                Objects.requireNonNull(SubtitleTrackEntity.Companion);
                text = SubtitleTrackEntity.DEFAULT_TEXT;
            }
            chaosMarker.setText(text);
            subtitleTrack.setSubtitleText(chaosMediaItem.marker.getText());
        }
        if (fontName != null) {
            FontAPI fontApi = editCoordinator.fontApi;
            // Throws NullPointerException when the coordinator has no font API, but only if a font
            // name was supplied.
            Objects.requireNonNull(fontApi);
            Typeface fontByName = fontApi.getFontByName(fontName);
            // The same name goes to both the marker and the track, so the two stay in step.
            chaosMediaItem.marker.setTypeface(fontByName, fontName);
            subtitleTrack.setTypefaceName(fontName);
        }
        if (textColor != null) {
            int intValue = textColor.intValue();
            chaosMediaItem.marker.setTextColor(intValue);
            subtitleTrack.setSubtitleTextColor(intValue);
        }
        if (strokeColor != null) {
            int intValue = strokeColor.intValue();
            chaosMediaItem.marker.setStrokeColor(intValue);
            subtitleTrack.setSubtitleStrokeColor(intValue);
        }
        if (strokeWidth != null) {
            int intValue = strokeWidth.intValue();
            chaosMediaItem.marker.setStrokeWidth(intValue);
            subtitleTrack.setSubtitleStrokeWidth(intValue);
        }
        if (backgroundColor != null) {
            int intValue = backgroundColor.intValue();
            chaosMediaItem.marker.setBackgroundColor(intValue);
            subtitleTrack.setSubtitleFillColor(intValue);
        }
        if (alignType != null) {
            int intValue = alignType.intValue();
            // Subtitle align types 1..3 map to marker align values 3..5; any other value aborts the update.
            int markerAlign;
            // Example: alignType 2 sets marker align 4 and track align 2. An alignType of 0
            // returns here, so word spacing, the handle time and addMedia are skipped even though
            // the earlier edits are already applied.
            if (intValue == 1) {
                markerAlign = 3;
            } else if (intValue != 2) {
                if (intValue != 3) {
                    return;
                } else {
                    markerAlign = 5;
                }
            } else {
                markerAlign = 4;
            }
            chaosMediaItem.marker.setTextAlignType(markerAlign);
            subtitleTrack.setAlignType(intValue);
        }
        if (wordSpacing != null) {
            int intValue = wordSpacing.intValue();
            chaosMediaItem.marker.setWordSpacing(intValue);
            subtitleTrack.setWordSpacing(intValue);
        }
        // The timestamp is taken after every edit and just before the item is handed back to the
        // engine.
        childTrackEntity.setLastHandleTime(System.currentTimeMillis());
        // The same mutated item is passed to engine.addMedia as the final step, once all marker
        // changes are in place.
        editCoordinator.engine.addMedia(chaosMediaItem);
    }
}
