package com.obsatro.pnd.maplib;

/**
 * Somewhere a {@link Renderable} draws its vertex buffers to, configured by a {@link RenderState}.
 */
interface RenderTarget {

    /**
     * Draw the vertices with the primitive type, colour, texture and line width of the state.
     *
     * @param vertices the vertices to draw.
     * @param state the configuration to draw them with; its shader program is in use.
     */
    void draw(VertexBuffer vertices, RenderState state);
}
