/*
 * Holds one mask shape as an array of bezier outlines indexed by frame number, and builds the path
 * for a requested frame.
 */
package selnelio.venus.venus;

import android.graphics.Path;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * The definition of adobe mask shape.
 */
public final class AdobeMaskShape {
    private final AdobeBezierAtom[] atoms;

    public AdobeMaskShape(JSONArray atoms) {
        this.atoms = new AdobeBezierAtom[atoms.length()];
        for (int k = 0; k < atoms.length(); k++) {
            JSONArray array = atoms.optJSONArray(k);
            this.atoms[k] = new AdobeBezierAtom(array);
        }
    }

    public void build(Path path, int frame) {
        // frame indexes atoms directly, so it must lie between 0 and atoms.length minus 1. After
        // clear, every entry is null.
        atoms[frame].build(path);
    }

    public void clear() {
        Arrays.fill(atoms, null);
    }

    public boolean isVisible(int frame) {
        // True only for frames after 0 and only for shapes with more than one outline; the frame
        // is not checked against the array length.
        return atoms.length > 1 && frame > 0;
    }
}
