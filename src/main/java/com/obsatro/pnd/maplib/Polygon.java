package com.obsatro.pnd.maplib;

import android.content.Context;

import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Polygon primitive is a flat 2D object that represents a geographical area. Its representation is
 * closed two-dimensional lines drawn over the input points with optional fill color.
 * <p>
 * Polygon itself does not and can not hold any information related to GIS.
 */
public class Polygon extends Primitive {

    /**
     * Max Alpha value.
     */
    private static final float ALPHA_MAX = 255.0f;

    /**
     * Array indicating the border color of this polygon. It uses {@link Format#RGBA RGBA} color
     * format where values are in the range of <code>[0..1]</code>.
     */
    private float[] mBorderColor;

    /**
     * Indicates the border width of this polygon in pixels.
     *
     * @see RenderState#setLineWidth(float)
     */
    private float mBorderWidth;

    /**
     * Array indicating the fill color of this polygon. It uses {@link Format#RGBA RGBA} color
     * format where values are in range of <code>[0..1]</code>.
     */
    private float[] mFillColor;

    /**
     * Buffer including the coordinate data of the border. These values are interpreted as pairs of
     * <code>GL_FLOAT</code> coordinates <code>(x,y)</code>.
     */
    private final FloatBuffer mBorderCoordinates;

    /**
     * Buffer including the tesselated data of this polygon. This values represent to PRIMITIVES of
     * type <code>TRIANGLES</code>. Each pair of <code>(x,y)</code> coordinates belongs to one
     * vertex. This means each three pairs form a triangle.
     */
    private final FloatBuffer mFilledCoordinates;

    /**
     * Buffer with a Vertex Buffer Object handle that holds the coordinate data of the border as a
     * VBO in VRAM.
     */
    private VertexBuffer mBorderBuffer;

    /**
     * Buffer with a Vertex Buffer Object handle that holds the interpolated coordinate data of the
     * filled vertices as a VBO in VRAM.
     */
    private VertexBuffer mFillBuffer;

    /**
     * Texture of this polygon.
     */
    private Texture mTexture;

    /**
     * The center point of this polygon.
     */
    private GeoPoint mCenterPoint;

    /**
     * These values are initialized exclusively using the {@link PolygonBuilder}.
     *
     * @param builder Builder providing the input values for a polygon instance.
     */
    Polygon(PolygonBuilder builder) {
        super(builder.isVisible(), builder.isSelectable(), builder.getZIndex());
        // The tessellation on the next line is derived from these border coordinates, so they must
        // be built first.
        mBorderCoordinates = DataBufferUtilities.generateBufferFromPoints(builder.getPoints());
        mFilledCoordinates = new Tessellator().tesselate(mBorderCoordinates);
        setBorderColor(builder.getBorderColor());
        // Only a positive texture resource id selects texture mode. In that mode the fill color is
        // never set here.
        if (builder.isTextureMode()) {
            setTexture(builder.getContext(), builder.getTextureId());
            // setTextureAlpha calls into mTexture, so it must run after setTexture.
            setTextureAlpha(builder.getTextureAlpha());
        } else {
            setFillColor(builder.getFillColor());
        }
        mBorderWidth = builder.getBorderWidth();
        mCenterPoint = GeoPoint.calculateCenterPoint(builder.getPoints());
    }

    /**
     * Sets new border color for this polygon.
     *
     * @param newValue The new border color
     */
    public void setBorderColor(final int newValue) {
        mBorderColor = ColorUtilities.colorToRGBA(newValue);
    }

    public int getBorderColor() {
        return ColorUtilities.colorFromRGBA(mBorderColor);
    }

    /**
     * Sets new fill color for this polygon.
     *
     * @param newValue The new fill color
     */
    public void setFillColor(final int newValue) {
        mFillColor = ColorUtilities.colorToRGBA(newValue);
    }

    public int getFillColor() {
        return ColorUtilities.colorFromRGBA(mFillColor);
    }

    /**
     * Sets the border width of this polygon.
     *
     * @param newValue The new border width
     */
    public void setBorderWidth(final float newValue) {
        mBorderWidth = newValue;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    @Override
    public void update() {
        // Removal wins over validity: a polygon marked for removal frees its buffers and texture
        // instead of creating them.
        if (isMarkedForRemove()) {
            deleteBuffers();
            return;
        }
        // GPU buffers are created once. A valid polygon skips the upload on later updates.
        if (isValid()) {
            return;
        }
        // A texture whose id is still -1 is loaded here, on the update pass, before the buffers
        // are created.
        if (mTexture != null && mTexture.getId() == -1) {
            mTexture.loadTexture(false);
        }

        mBorderBuffer = new VertexBuffer(mBorderCoordinates);
        mFillBuffer = new VertexBuffer(mFilledCoordinates);
    }

    @Override
    void render(RenderTarget target, RenderState state) {
        // Nothing is drawn until update has created both vertex buffers.
        if (!isValid() || !isVisible()) {
            return;
        }
        // Set texture
        state.setTexture(mTexture);

        state.setAnchorPoint(mCenterPoint);

        // Set fill color or color from texture
        if (mTexture == null) {
            state.setColor(mFillColor);
        } else {
            // With a texture set, no fill color is passed.
            state.setColor(null);
        }
        // Set primitive type
        state.setPrimitiveType(PrimitiveType.TRIANGLES);

        target.draw(mFillBuffer, state);

        // A border width of 0 hides the border.
        if (mBorderWidth > 0) {
            // The state object carries over from the fill draw, so the texture is cleared before
            // the border is drawn.
            state.setTexture(null);

            state.setColor(mBorderColor);
            // Set width
            state.setLineWidth(mBorderWidth);

            // Set primitive type
            state.setPrimitiveType(PrimitiveType.LINE_LOOP);

            target.draw(mBorderBuffer, state);

            // The border vertices are drawn a second time as points with the same color and line
            // width.
            state.setPrimitiveType(PrimitiveType.POINTS);

            target.draw(mBorderBuffer, state);
        }
    }

    @Override
    public boolean isValid() {
        // Valid only when both buffers exist and both report valid.
        return mBorderBuffer != null && mBorderBuffer.isValid()
            && mFillBuffer != null && mFillBuffer.isValid();
    }

    public void remove() {
        release();
        deleteBuffers();
    }

    /**
     * Sets a texture for this polygon
     *
     * @param context MapView's application context.
     * @param resId Resource Id of the texture.
     */
    public void setTexture(final Context context, final int resId) {
        if (mTexture != null) {
            mTexture.delete();
        }
        mTexture = new Texture(context, resId);
    }

    /**
     * Sets an alpha value for this polygon's texture.
     * <p>
     * <b>Note:</b>In contrast to {@link #setFillColor(int)} this value can be changed at runtime and
     * the resulting texture will animate nicely due to the internal blending.
     *
     * @param alpha The new alpha value. This value can be in the range of <code>[0..255]</code>.
     */
    public void setTextureAlpha(final int alpha) {
        mTexture.setAlpha(alpha / ALPHA_MAX);
    }

    @Override
    public Renderable getRenderableAt(final double[] coordinates, double tolerance) {
        if (isVisible() && isSelectable() && isInside(coordinates, tolerance)) {
            return this;
        }
        return null;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Arrays.hashCode(mBorderColor);
        // FloatBuffer hashing and equality depend on the buffer's remaining elements, not on
        // identity.
        result = prime * result + ((mBorderCoordinates == null) ? 0 : mBorderCoordinates.hashCode());
        result = prime * result + Float.floatToIntBits(mBorderWidth);
        result = prime * result + ((mCenterPoint == null) ? 0 : mCenterPoint.hashCode());
        result = prime * result + Arrays.hashCode(mFillColor);
        result = prime * result + ((mFilledCoordinates == null) ? 0 : mFilledCoordinates.hashCode());
        result = prime * result + ((mTexture == null) ? 0 : mTexture.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof Polygon)) {
            return false;
        }
        Polygon other = (Polygon) obj;
        if (!Arrays.equals(mBorderColor, other.mBorderColor)) {
            return false;
        }
        if (mBorderCoordinates == null) {
            if (other.mBorderCoordinates != null) {
                return false;
            }
        } else if (!mBorderCoordinates.equals(other.mBorderCoordinates)) {
            return false;
        }
        // Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching
        // hashCode.
        if (Float.floatToIntBits(mBorderWidth) != Float.floatToIntBits(other.mBorderWidth)) {
            return false;
        }
        if (mCenterPoint == null) {
            if (other.mCenterPoint != null) {
                return false;
            }
        } else if (!mCenterPoint.equals(other.mCenterPoint)) {
            return false;
        }
        if (!Arrays.equals(mFillColor, other.mFillColor)) {
            return false;
        }
        if (mFilledCoordinates == null) {
            if (other.mFilledCoordinates != null) {
                return false;
            }
        } else if (!mFilledCoordinates.equals(other.mFilledCoordinates)) {
            return false;
        }
        if (mTexture == null) {
            if (other.mTexture != null) {
                return false;
            }
        } else if (!mTexture.equals(other.mTexture)) {
            return false;
        }
        return true;
    }

    private void deleteBuffers() {
        // The buffers are null until the first update creates them.
        if (mBorderBuffer != null) {
            mBorderBuffer.delete();
        }
        if (mFillBuffer != null) {
            mFillBuffer.delete();
        }
        if (mTexture != null) {
            mTexture.delete();
        }
    }

    private boolean isInside(final double[] p, double tolerance) {
        // Returns true if the point lies within the tolerance of an edge, or if a horizontal ray
        // from the point crosses the border an odd number of times.
        int count = 0;
        // The buffer holds x,y pairs, so a limit of 8 floats gives 4 vertices.
        int n = mBorderCoordinates.limit() / 2;
        // Far end of the test ray: x = 180 at the point's own y.
        final double[] r2 = new double[] { 180.0, p[1] };

        for (int i = 0; i < n; i++) {
            // Wrapping to vertex 0 also tests the closing edge from the last vertex back to the
            // first.
            int nextVertex = (i + 1) % n;
            final double[] l1 = new double[] {
                mBorderCoordinates.get(i * 2),
                mBorderCoordinates.get(i * 2 + 1) };
            final double[] l2 = new double[] {
                mBorderCoordinates.get(nextVertex * 2),
                mBorderCoordinates.get(nextVertex * 2 + 1) };
            // Edge proximity is checked first, so a point within tolerance of the border counts as
            // inside whatever the ray count says.
            if (isTouchingLine(l1, l2, p, tolerance)) {
                return true;
            }
            if (MathUtils.intersects(l1, l2, p, r2)) {
                count++;
            }
        }

        // An odd crossing count (1, 3, ...) means inside. An even count, including 0, means
        // outside.
        return (count & 1) == 1;
    }

    private boolean isTouchingLine(final double[] l1, final double[] l2, final double[] p,
        double tolerance) {
        return MathUtils.findDistanceToSegment(p, l1, l2) <= tolerance;
    }
}
