/*
 * Keeps one mask's outline for each local frame and appends the outline of the requested frame to
 * a path.
 */
package selnelio.venus.venus;

import android.graphics.Path;

import org.json.JSONArray;

public final class AEMaskShape {
    private final BezierAtom[] atoms;

    public AEMaskShape(JSONArray pb) {
        atoms = new BezierAtom[pb.length()];

        for (int i = 0; i < pb.length(); i++) {
            atoms[i] = new BezierAtom(pb.optJSONArray(i));
        }
    }

    /**
     * frameIndex must be below the number of frames, and clear must not have run yet.
     */
    public void build(Path path, int frameIndex) {
        atoms[frameIndex].build(path);
    }

    public void clear() {
        for (int i = 0; i < atoms.length; i++) {
            atoms[i] = null;
        }
    }

    public boolean isVisible(int frameIndex) {
        return atoms.length > 1 && frameIndex > 0;
    }
}
