/*
 * Turns a north-west and south-east corner pair into a textured rectangle on the map. The
 * constructor builds the four corners, tessellates them into vertices kept on the heap and creates
 * the texture from a resource. update() later uploads the vertices into a VertexBuffer and loads
 * the texture if needed, and render() draws only once that buffer exists. Selection tests a point
 * against the bounding box of the same vertices.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The {@code ImageOverlay} class allows the {@code MapView} object to display an image instead of tiles from a service.
 */
public class ImageOverlay extends Primitive {

	private final FloatBuffer mVertices;
	private VertexBuffer mVertexBuffer;
	private Texture mTexture;
	private static final float ALPHA_MAX = 255.0f;
	private static final float EXTREME_HIGH = 1000f;
	private static final float EXTREME_LOW = -1000f;

	/**
	 * Texture coordinates shared by every overlay: six (u, v) pairs, three per triangle, matched
	 * in order to the tessellated vertices.
	 */
	private static final FloatBuffer TEXTURE_POINTS;
	static {
		ByteBuffer baseBuffer = ByteBuffer.allocateDirect(3 * COORDINATES_PER_VERTEX * FLOAT_SIZE_BYTES * 2);
		baseBuffer.order(ByteOrder.nativeOrder());
		TEXTURE_POINTS = baseBuffer.asFloatBuffer();
		TEXTURE_POINTS.put(new float[] { 1, 0, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, });
		((Buffer) TEXTURE_POINTS).flip();
	}

	ImageOverlay(ImageOverlayBuilder imageOverlayBuilder) {
		super(imageOverlayBuilder.isVisible(), imageOverlayBuilder.isSelectable(), imageOverlayBuilder.getZIndex());
		GeoPoint nw = imageOverlayBuilder.getNorthWest();
		GeoPoint se = imageOverlayBuilder.getSouthEast();
		if (nw == null) {
			throw new NullPointerException(ImageOverlay.class.getSimpleName() + " is missing a North-West anchor point.");
		} else if (se == null) {
			throw new NullPointerException(ImageOverlay.class.getSimpleName() + " is missing a South-East anchor point.");
		}
		List<GeoPoint> geopoints = new ArrayList<GeoPoint>();
		// Corners go around the rectangle: north-west, south-west, south-east, then north-east.
		geopoints.add(nw);
		geopoints.add(new GeoPoint(se.getLatitude(), nw.getLongitude()));
		geopoints.add(se);
		geopoints.add(new GeoPoint(nw.getLatitude(), se.getLongitude()));
		FloatBuffer vertexBuffer = DataBufferUtilities.generateBufferFromPoints(geopoints);
		Tessellator tessellator = new Tessellator();
		mVertices = tessellator.tesselate(vertexBuffer);
		// The texture must exist before setAlpha below, which writes to it.
		setImage(imageOverlayBuilder.getContext(), imageOverlayBuilder.getResourceId());
		setAlpha(imageOverlayBuilder.getAlpha());
	}

	@Override
	public void update() {
		// Removal comes first so a removed overlay frees its GL objects instead of being rebuilt.
		if (isMarkedForRemove()) {
			deleteBuffers();
			return;
		}
		if (isValid()) {
			return;
		}
		// An id of -1 means the texture has not been loaded on the GL side yet.
		if (mTexture != null && mTexture.getId() == -1) {
			mTexture.loadTexture(true);
			OpenGL.errorCheck();
		}
		mVertexBuffer = new VertexBuffer(mVertices);
	}

	@Override
	void render(RenderTarget target, RenderState state) {
		if (!isValid() || !isVisible()) {
			return;
		}
		state.setTexture(mTexture);
		state.setTextureCoordinates(TEXTURE_POINTS);
		state.setPrimitiveType(PrimitiveType.TRIANGLES);
		target.draw(mVertexBuffer, state);
		// Clearing the coordinates stops later draws with the same state from reusing this
		// overlay's texture coordinates.
		state.setTextureCoordinates(null);
	}

	@Override
	public boolean isValid() {
		return mVertexBuffer != null && mVertexBuffer.isValid();
	}

	/**
	 * Deletes the image overlay and all associated image data. Caution: the ImageOverlay cannot be used after this
	 * operation.
	 */
	public void remove() {
		release();
		deleteBuffers();
	}

	public void setImage(Context context, int resourceId) {
		// The old texture is deleted before the new one replaces it.
		if (mTexture != null) {
			mTexture.delete();
		}
		mTexture = new Texture(context, resourceId);
	}

	@Override
	public Renderable getRenderableAt(double[] geoPoint, double tolerance) {
		if (!isVisible() || !isSelectable()) {
			return null;
		}

		// Vertices are stored as x, y float pairs, so the x value sits at an even index and y at
		// the next odd one.
		final int vertexCount = mVertices.limit() / 2;
		// Start values outside any valid longitude or latitude, so the first vertex sets all four
		// bounds.
		float xMax = EXTREME_LOW, xMin = EXTREME_HIGH, yMax = EXTREME_LOW, yMin = EXTREME_HIGH;

		for (int i = 0; i < vertexCount; i++) {
			int fcIndex = i * 2;
			float currentX = mVertices.get(fcIndex);
			float currentY = mVertices.get(fcIndex + 1);
			xMax = Math.max(xMax, currentX);
			yMax = Math.max(yMax, currentY);
			xMin = Math.min(xMin, currentX);
			yMin = Math.min(yMin, currentY);
		}
		// Gives the bounding box of every vertex; geoPoint[0] is compared against x and
		// geoPoint[1] against y.
		RectF boundingRect = new RectF(xMin, yMin, xMax, yMax);
		if (boundingRect.contains((float) geoPoint[0], (float) geoPoint[1])) {
			return this;
		}
		return null;
	}

	/**
	 * Sets the alpha of the ImageOverlay layer.
	 * 
	 * @param alpha
	 *            The alpha for this layer. Min = 0 (transparent layer), max = 255 (opaque layer).
	 */
	public void setAlpha(int alpha) {
		// Maps 0 to 255 onto 0.0 to 1.0; for example, 128 becomes 128 / 255, about 0.50.
		mTexture.setAlpha(alpha / ALPHA_MAX);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (mTexture == null ? 0 : mTexture.hashCode());
		result = prime * result + (mVertices == null ? 0 : mVertices.hashCode());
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
		if (!(obj instanceof ImageOverlay)) {
			return false;
		}
		ImageOverlay other = (ImageOverlay) obj;
		if (mTexture == null) {
			if (other.mTexture != null) {
				return false;
			}
		} else if (!mTexture.equals(other.mTexture)) {
			return false;
		}
		if (mVertices == null) {
			if (other.mVertices != null) {
				return false;
			}
		} else if (!mVertices.equals(other.mVertices)) {
			return false;
		}
		return true;
	}

	private void deleteBuffers() {
		// The vertex buffer is null until the first update creates it.
		if (mVertexBuffer != null) {
			mVertexBuffer.delete();
		}
		mTexture.delete();
	}
}
