package bhb.media.chaos;

public class MathUtils
{
    /**
     * Returns 0 below edge0 and 1 at or above it.
     */
    public static float step(float edge0, float x)
    {
        return x < edge0 ? 0f : 1f;
    }

    /**
     * Clamps x into edge0 to edge1: with edges 2 and 4, an x of 5 gives 4 and an x of 1 gives 2.
     */
    public static float smoothStep(float edge0, float edge1, float x)
    {
        return x <= edge0 ? edge0 : Math.min(x, edge1);
    }
}
