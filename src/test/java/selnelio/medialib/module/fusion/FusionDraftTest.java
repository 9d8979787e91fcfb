/*
 * Builds a duet draft with an origin id and one effect source entry, writes it to a temporary file
 * through SerializeKits, and reads it back to check both values survive the round trip.
 */
package selnelio.medialib.module.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prilanor.android.data.SerializeKits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A duet draft with its effect sources is stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class FusionDraftTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void draftWithEffectSourcesIsStoredAndRead() {
        FusionDraft draft = new FusionDraft();
        draft.state = new FusionState();
        draft.state.intimeOriginId = "i1";
        // Key "effect-7" maps to 2; the map must be read back with that same entry.
        draft.state.effectSource.put("effect-7", 2);
        File file = new File(folder.getRoot(), "fusion.draft");

        // storeObject reports success as a boolean, so a failed write stops the test here instead
        // of at the read.
        assertTrue("draft stored", SerializeKits.storeObject(file, draft));
        FusionDraft read = SerializeKits.readObject(file, FusionDraft.class);
        assertNotNull(read);
        assertEquals("i1", read.state.intimeOriginId);
        // Compared as Integer objects, since the map gives back a boxed value.
        assertEquals(Integer.valueOf(2), read.state.effectSource.get("effect-7"));
    }
}
