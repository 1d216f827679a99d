package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A <i>Vertex</i>- and <i>Fragment-Shader</i>-pair that allows for colored or textured drawing.
 * The shader need be bound before the rendering of a <i>Polygon</i> begins.
 */
class DefaultShaderProgram extends ShaderProgram {

	private static final int COORDS_PER_VERTEX = 2;
	/**
	 * Byte distance between vertices: 2 floats of 4 bytes each, so 8. Both attribute arrays must
	 * be tightly packed x,y pairs.
	 */
	private static final int STRIDE = COORDS_PER_VERTEX * Primitive.FLOAT_SIZE_BYTES;

	private int mUniformUseColor, mUniformColor, mUniformPointSize, mUniformTexture, mUniformTextureSize, mUniformTextureAlpha, mUniformPolygonCenter, mUniformScaleTexture, mAttributeVertex, mAttributeTextureCoordinates;

	@Override
	public void create() throws Shader.ShaderException {
		// The program object must exist before shaders can be attached and locations looked up.
		super.create();
		attach(new VertexShader(), new FragmentShader());
		// Locations are looked up only after attach, once the shaders are part of the program. The
		// names must match the GLSL source exactly.
		mUniformUseColor = getUniformLocation("u_use_color");
		mUniformColor = getUniformLocation("u_color");
		mUniformPointSize = getUniformLocation("u_point_size");
		mUniformPolygonCenter = getUniformLocation("u_center");
		mUniformTexture = getUniformLocation("s_texture");
		mUniformTextureSize = getUniformLocation("u_texture_size");
		mUniformTextureAlpha = getUniformLocation("u_texture_alpha");
		mUniformScaleTexture = getUniformLocation("u_scale_texture");
		mAttributeVertex = getAttribLocation("a_vertex");
		mAttributeTextureCoordinates = getAttribLocation("a_texture_coordinates");
	}

	@Override
	public void delete() {
		super.delete();
		// -1 is the GL value for "no location". glUniform calls given -1 are silently ignored and
		// set no error, so uniform setters called after delete stay harmless.
		mUniformUseColor = -1;
		mUniformColor = -1;
		mUniformPointSize = -1;
		mUniformPolygonCenter = -1;
		mUniformTexture = -1;
		mUniformTextureSize = -1;
		mUniformTextureAlpha = -1;
		mUniformScaleTexture = -1;
		mAttributeVertex = -1;
		mAttributeTextureCoordinates = -1;
	}

	/**
	 * Toggle the use of the plain color instead of a texture.
	 * 
	 * @param enable
	 *            <code>true</code> to enable, <code>false</code> to disable.
	 */
	public void enableColor(boolean enable) {
		// GLSL bool uniforms are set through glUniform1i, hence 1 or 0.
		GLES20.glUniform1i(mUniformUseColor, enable ? 1 : 0);
		OpenGL.errorCheck();
	}

	/**
	 * Activate texture usage
	 * 
	 * @param enable
	 *            {@code true} to active texture usage
	 */
	public void enableTexture(boolean enable) {
		if (enable) {
			// The sampler is pointed at unit 0, matching the unit made active here. setTexture
			// binds into whichever unit is active, so call this first. Passing false changes
			// nothing.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			OpenGL.errorCheck();
			GLES20.glUniform1i(mUniformTexture, 0);
			OpenGL.errorCheck();
		}
	}

	public void enableTextureScaling(boolean enable) {
		GLES20.glUniform1i(mUniformScaleTexture, enable ? 1 : 0);
		OpenGL.errorCheck();
	}

	/**
	 * Set the center GeoPoint passed to the shader.
	 * 
	 * @param centerPoint
	 *            The center geo-point.
	 */
	public void setCenterPoint(GeoPoint centerPoint) {
		// x is longitude and y is latitude. A float keeps about 7 digits, so near longitude 180
		// the step is about 0.000015 degrees.
		GLES20.glUniform2f(mUniformPolygonCenter, (float) centerPoint.getLongitude(), (float) centerPoint.getLatitude());
		OpenGL.errorCheck();
	}

	/**
	 * Set the texture to read the color from, set the size of the texture and set the alpha of the texture.
	 * 
	 * @param texture
	 *            the texture to use
	 */
	public void setTexture(Texture texture) {
		// Binds to the active texture unit. Uniforms apply to the program in use, so the program
		// must be bound first.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getId());
		OpenGL.errorCheck();
		GLES20.glUniform2f(mUniformTextureSize, texture.getWidth(), texture.getHeight());
		OpenGL.errorCheck();
		GLES20.glUniform1f(mUniformTextureAlpha, texture.getAlpha());
		OpenGL.errorCheck();
	}

	/**
	 * Set the color to use when the texturing is disabled
	 * 
	 * @param color
	 *            the RGBA color to use
	 */
	public void setColor(float[] color) {
		// Reads four floats from index 0, so color needs at least 4 entries (RGBA).
		GLES20.glUniform4fv(mUniformColor, 1, color, 0);
		OpenGL.errorCheck();
	}

	/**
	 * Set the width (in pixels) used for drawing <i>Vertex</i>-based data like lines.
	 * 
	 * @param width
	 *            The width of the lines in pixels.
	 */
	public void setLineWidth(float width) {
		// The same width drives both the shader point size and the GL line width, so points and
		// lines match.
		GLES20.glUniform1f(mUniformPointSize, width);
		OpenGL.errorCheck();
		GLES20.glLineWidth(width);
		OpenGL.errorCheck();
	}

	public void bindTextureBuffer(FloatBuffer textureBuffer) {
		GLES20.glEnableVertexAttribArray(mAttributeTextureCoordinates);
		OpenGL.errorCheck();
		GLES20.glVertexAttribPointer(mAttributeTextureCoordinates, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, STRIDE, textureBuffer);
		OpenGL.errorCheck();
	}

	public void unbindTextureBuffer() {
		GLES20.glDisableVertexAttribArray(mAttributeTextureCoordinates);
		OpenGL.errorCheck();
	}

	/**
	 * Bind the vertex-attrib-array to the given vertices.
	 * 
	 * @param vertices
	 *            the vertices to bind
	 */
	public void bindVertices(VertexBuffer vertices) {
		GLES20.glEnableVertexAttribArray(mAttributeVertex);
		OpenGL.errorCheck();
		// glVertexAttribPointer records the buffer bound to GL_ARRAY_BUFFER at call time, so this
		// bind must come first. The 0 below is then a byte offset into that buffer.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertices.getBufferId());
		OpenGL.errorCheck();
		GLES20.glVertexAttribPointer(mAttributeVertex, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, STRIDE, 0);
		OpenGL.errorCheck();
	}

	public void unbindVertices() {
		GLES20.glDisableVertexAttribArray(mAttributeVertex);
		OpenGL.errorCheck();
		// With buffer 0 bound, later client-side pointers, such as the one in bindTextureBuffer,
		// are read from memory rather than as offsets.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		OpenGL.errorCheck();
	}

}
