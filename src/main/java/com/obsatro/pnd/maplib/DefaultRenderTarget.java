package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws into the current OpenGL surface through the {@link DefaultShaderProgram} of the state.
 */
class DefaultRenderTarget implements RenderTarget {

    @Override
    public void draw(final VertexBuffer vertices, final RenderState state) {
        final DefaultShaderProgram program = (DefaultShaderProgram) state.getShaderProgram();
        final Texture texture = state.getTexture();
        final FloatBuffer textureCoordinates = state.getTextureCoordinates();

        // A texture wins over the colour. With texture coordinates the image is stretched over the
        // vertices; without them it is tiled around the anchor point at its own pixel size.
        program.enableColor(texture == null);
        if (texture == null) {
            program.setColor(state.getColor());
        } else {
            program.enableTexture(true);
            program.setTexture(texture);
            program.enableTextureScaling(textureCoordinates != null);
            if (state.getAnchorPoint() != null) {
                program.setCenterPoint(state.getAnchorPoint());
            }
        }
        program.setLineWidth(state.getLineWidth());

        // The client-side texture coordinates must be bound while no array buffer is bound, so
        // before the vertices.
        if (texture != null && textureCoordinates != null) {
            program.bindTextureBuffer(textureCoordinates);
        }
        program.bindVertices(vertices);

        GLES20.glDrawArrays(state.getPrimitiveType().getMode(), 0, vertices.getVertexCount());
        OpenGL.errorCheck();

        program.unbindVertices();
        if (texture != null && textureCoordinates != null) {
            program.unbindTextureBuffer();
        }
    }
}
