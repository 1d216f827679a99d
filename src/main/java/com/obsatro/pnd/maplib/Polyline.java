package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsatro.map.Color;
import com.obsatro.map.Coordinate;
import com.obsatro.map.Layer;
import com.obsatro.map.Line;
import com.obsatro.map.LineBuilder;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A polyline is made of one or more line segments describing discrete coordinates on the map The
 * line segments are drawn by connecting GeoPoints in the order they are supplied to the builder.
 * <p>
 * The polyline is made of straight line segments, but can still be configured to be displayed on
 * the map with an arbitrary width and color.
 */
public class Polyline extends Primitive {

  /**
   * Array indicating the color of this line. It uses {@link Format#RGBA RGBA} color format where
   * values are in range of <code>[0..1]</code>.
   */
  private float[] mColor;

  /**
   * Width of this line in pixels.
   */
  private float mWidth;

  /**
   * Vertex Buffer Object handle that holds the coordinate data to render this line as a VBO in
   * VRAM.
   */
  private VertexBuffer mBuffer;

  /**
   * Buffer including the coordinate data of the border. These values are interpreted as pairs of
   * <code>GL_FLOAT</code> coordinates <code>(x,y)</code>.
   */
  private final FloatBuffer mCoordinates;

  /**
   * Points describing the vertices of this line.
   */
  private final List<GeoPoint> mPoints;
  /**
   * Non-null only between addTo and removal from the layer.
   */
  @Nullable
  private Line mLine;
  @Nullable
  private Layer mLayer;

  /**
   * These values are initialized exclusively using the {@link PolylineBuilder}.
   *
   * @param builder Builder providing the input values for a polyline instance.
   */
  Polyline(final PolylineBuilder builder) {
    super(builder.isVisible(), builder.isSelectable(), builder.getZIndex());
    mCoordinates = DataBufferUtilities.generateBufferFromPoints(builder.getPoints());
    setColor(builder.getColor());
    mWidth = builder.getWidth();
    // mPoints copies the builder's list, so points added to the builder later stay out of this
    // line. It is read later by addTo; mCoordinates is built only once, in this constructor.
    mPoints = new ArrayList<>(builder.getPoints());
  }

  /**
   * Sets the color for this line.
   *
   * @param newValue The new color
   */
  public void setColor(final int newValue) {
    mColor = ColorUtilities.colorToRGBA(newValue);
    // Changes are only propagated while a Line exists on a layer.
    if (mLine != null) {
      notifyDataChanged();
    }
  }

  public int getColor() {
    return ColorUtilities.colorFromRGBA(mColor);
  }

  /**
   * Sets the line width for this line.
   *
   * @param newValue The new width for this line
   */
  public void setWidth(final float newValue) {
    mWidth = newValue;
    if (mLine != null) {
      notifyDataChanged();
    }
  }

  public float getWidth() {
    return mWidth;
  }

  @Override
  public void setVisibility(final boolean newValue) {
    super.setVisibility(newValue);
    // Also notifies when becoming visible, even if no Line has been created yet.
    if (mLine != null || newValue) {
      notifyDataChanged();
    }
  }

  @Override
  public void update() {
    if (isMarkedForRemove()) {
      if (mBuffer != null) {
        mBuffer.delete();
      }
      return;
    }
    if (isValid()) {
      return;
    }

    mBuffer = new VertexBuffer(mCoordinates);
  }

  @Override
  void render(RenderTarget target, RenderState state) {
    if (!isValid() || !isVisible()) {
      return;
    }
    // Set color
    state.setColor(mColor);

    // Set texture
    state.setTexture(null);

    // Set width
    state.setLineWidth(mWidth);

    // Set primitive type
    state.setPrimitiveType(PrimitiveType.LINE_STRIP);

    target.draw(mBuffer, state);

    // The vertices are drawn a second time as points with the same color and width.
    state.setPrimitiveType(PrimitiveType.POINTS);

    target.draw(mBuffer, state);
  }

  @Override
  public boolean isValid() {
    return mBuffer != null && mBuffer.isValid();
  }

  public void remove() {
    release();
    if (mBuffer != null) {
      mBuffer.delete();
    }
    // Both references are needed to detach. The line is removed from its layer before it is
    // deleted.
    if (mLine != null && mLayer != null) {
      mLayer.removeLine(mLine);
      mLine.delete();
      mLine = null;
    }
  }

  @Override
  public Renderable getRenderableAt(double[] coordinates, double tolerance) {
    if (!isVisible() || !isSelectable() || !isTouched(coordinates, tolerance)) {
      return null;
    }
    return this;
  }

  @Override
  void addTo(@NonNull Layer layer) {
    LineBuilder builder = new LineBuilder();
    for (GeoPoint point : mPoints) {
      builder.addCoordinate(new Coordinate(point.getLatitude(), point.getLongitude()));
    }
    // Color components are passed in RGBA order, each in [0..1].
    builder.setWidth(mWidth).setColor(new Color(mColor[0], mColor[1], mColor[2], mColor[3]));
    mLine = layer.addLine(builder);
    mLayer = layer;
  }

  @Override
  void removeFrom(@NonNull Layer layer) {
    if (mLine != null) {
      layer.removeLine(mLine);
      mLine.delete();
      mLine = null;
      mLayer = null;
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    // Points and layer objects are left out. Equality uses only color, coordinates and width plus
    // the superclass fields.
    result = prime * result + Arrays.hashCode(mColor);
    result = prime * result + ((mCoordinates == null) ? 0 : mCoordinates.hashCode());
    result = prime * result + Float.floatToIntBits(mWidth);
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
    if (!(obj instanceof Polyline)) {
      return false;
    }
    Polyline other = (Polyline) obj;
    if (!Arrays.equals(mColor, other.mColor)) {
      return false;
    }
    if (mCoordinates == null) {
      if (other.mCoordinates != null) {
        return false;
      }
    } else if (!mCoordinates.equals(other.mCoordinates)) {
      return false;
    }
    if (Float.floatToIntBits(mWidth) != Float.floatToIntBits(other.mWidth)) {
      return false;
    }
    return true;
  }

  private boolean isTouched(final double[] p, double tolerance) {
    // Two floats per vertex, so the vertex count is limit / 2.
    int n = mCoordinates.limit() / 2;

    // The line is open, so only n - 1 segments are tested and no closing edge, unlike Polygon.
    // With 3 points, 2 segments are tested. A single point is never touched.
    for (int i = 0; i < n - 1; i++) {
      int nextVertex = (i + 1) % n;
      final double[] l1 = new double[] {
          mCoordinates.get(i * 2),
          mCoordinates.get(i * 2 + 1) };
      final double[] l2 = new double[] {
          mCoordinates.get(nextVertex * 2),
          mCoordinates.get(nextVertex * 2 + 1) };
      if (MathUtils.findDistanceToSegment(p, l1, l2) <= tolerance) {
        return true;
      }
    }
    return false;
  }
}
