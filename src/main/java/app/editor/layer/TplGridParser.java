/*
 * Parses a JSON array that holds three parallel lists of coordinate pairs and a list of four
 * corner points. The i-th pair from each of the three lists forms one CubicSegment. All segments
 * are then turned into meshes by CubicMesh.fromSegments, and the corners become the quad outline.
 * An empty outer array leaves both lists empty and quad null.
 */
package app.editor.layer;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.media2.cubic.CubicMesh;
import app.media2.curve.CubicSegment;

public final class TplGridParser {
    public List<CubicSegment> presets = new ArrayList<>();
    public List<CubicMesh> meshes = new ArrayList<>();
    public TplRectF quad;

    public TplGridParser(@NonNull String data) throws Exception {
        final JSONArray object = new JSONArray(data);
        // A non-empty array must have at least four elements, otherwise getJSONArray for index 1
        // to 3 throws and the exception reaches the caller.
        if (object.length() > 0) {
            @NonNull
            JSONArray allCps1 = object.getJSONArray(0);
            @NonNull
            JSONArray allCps2 = object.getJSONArray(1);
            @NonNull
            JSONArray allX = object.getJSONArray(2);
            @NonNull
            JSONArray allQuad = object.getJSONArray(3);// 四个顶点坐标

            // 遍历参数
            for (int i = 0; i < allCps1.length(); i++) {
                // allCps2 and allX are read at allCps1's indices, so each needs at least as many
                // entries; each entry supplies its first two numbers as x and y.
                JSONArray aa = allCps1.getJSONArray(i);
                JSONArray bb = allCps2.getJSONArray(i);;
                JSONArray cc = allX.getJSONArray(i);
                CubicSegment lineArgs = new CubicSegment(
                    aa.getDouble(0), aa.getDouble(1),
                    bb.getDouble(0), bb.getDouble(1),
                    cc.getDouble(0), cc.getDouble(1));
                presets.add(lineArgs);
            }
            meshes.clear();
            // The mesh list is replaced as a whole from every parsed segment.
            meshes.addAll(CubicMesh.fromSegments(presets.toArray(new CubicSegment[0])));

            // 依次取顶点 0, 1, 3, 2 作为左上、右上、右下、左下
            quad = new TplRectF(
                new PointF((float) allQuad.getJSONArray(0).getDouble(0), (float) allQuad.getJSONArray(0).getDouble(1)),
                new PointF((float) allQuad.getJSONArray(1).getDouble(0), (float) allQuad.getJSONArray(1).getDouble(1)),
                new PointF((float) allQuad.getJSONArray(3).getDouble(0), (float) allQuad.getJSONArray(3).getDouble(1)),
                new PointF((float) allQuad.getJSONArray(2).getDouble(0), (float) allQuad.getJSONArray(2).getDouble(1))
            );
        }
    }
}
