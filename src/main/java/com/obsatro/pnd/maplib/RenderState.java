package com.obsatro.pnd.maplib;

import java.nio.FloatBuffer;

/**
 * This class contains a list of possible fields needed for OpenGL calls. Object of this
 * list acts as a chain: each {@link Renderable}s in a list, receives an instance of Render state,
 * configure all fields needed for his render and pass an object to the next renderable. So, each
 * renderable should be aware that parent renderable may change its configuration. Each configuration
 * field in this object can have any value, that's why every {@link Renderable} in his render method
 * should set all necessary configuration values for being rendered correctly.
 */
class RenderState {
    /**
     * Fields hold whatever the previous renderable left. Each render sets every field it reads
     * rather than relying on defaults.
     */
    private ShaderProgram mShaderProgram;
    private float[] mColor;
    private PrimitiveType mPrimitiveType;
    private Texture mTexture;
    private FloatBuffer mTextureCoordinates;
    private float mLineWidth;
    private GeoPoint mAnchorPoint;

    /**
     * Constructor
     */
    public RenderState() {
        // Sharing clear() gives a new state the same defaults as a reset one.
        clear();
    }

    /**
     * Resets sate's configuration.
     */
    public void clear() {
        mShaderProgram = null;
        mColor = null;
        // Defaults after a reset: line width 1, primitive type TRIANGLES, all other fields null.
        // Readers must handle null color, texture, coordinates, anchor and shader program.
        mLineWidth = 1;
        mPrimitiveType = PrimitiveType.TRIANGLES;
        mTexture = null;
        mTextureCoordinates = null;
        mAnchorPoint = null;
    }

    /**
     * Current color.
     * @return Color
     */
    public float[] getColor() {
        return mColor;
    }

    /**
     * Set color.
     * @param color Color
     */
    public void setColor(float[] color) {
        // Stores the caller's array reference, not a copy. Later changes to that array show up in
        // the state.
        this.mColor = color;
    }

    /**
     * Current primitive type
     *
     * @return Primitive type
     */
    public PrimitiveType getPrimitiveType() {
        return mPrimitiveType;
    }

    /**
     * Set OpenGL primitive type
     *
     * @param primitiveType Primitive type as {@link PrimitiveType}
     */
    public void setPrimitiveType(PrimitiveType primitiveType) {
        this.mPrimitiveType = primitiveType;
    }

    /**
     * Texture being used
     *
     * @return Texture
     */
    public Texture getTexture() {
        return mTexture;
    }

    /**
     * Set Texture for use in fragment shader
     *
     * @param texture Texture as {@link Texture}
     */
    public void setTexture(Texture texture) {
        this.mTexture = texture;
    }

    /**
     * Texture coordinates being used
     *
     * @return java.nio.FloatBuffer
     */
    public FloatBuffer getTextureCoordinates() {
        return mTextureCoordinates;
    }

    /**
     * Set Texture coordinates
     *
     * @param textureCoordinates Texture as java.nio.FloatBuffer
     */
    public void setTextureCoordinates(FloatBuffer textureCoordinates) {
        // The buffer is shared, not copied, so its position is whatever the caller or a previous
        // reader left.
        this.mTextureCoordinates = textureCoordinates;
    }

    /**
     * Current width of the line being rendered
     *
     * @return Line width
     */
    public float getLineWidth() {
        return mLineWidth;
    }


    /**
     * Width of the line being rendered by glLineWidth
     *
     * @param lineWidth Line width
     */
    public void setLineWidth(float lineWidth) {
        // No range check. The value is kept as given.
        this.mLineWidth = lineWidth;
    }

    /**
     * Anchor point being used in rendering.
     * @return GeoPoint
     */
    public GeoPoint getAnchorPoint() {
        return mAnchorPoint;
    }

    /**
     * Set anchor point
     *
     * @param anchorPoint GeoPoint
     */
    public void setAnchorPoint(GeoPoint anchorPoint) {
        // Null is the reset value and is allowed.
        this.mAnchorPoint = anchorPoint;
    }

    /**
     * Selected shader program.
     * @return ShaderProgram
     */
    public ShaderProgram getShaderProgram() {
        return mShaderProgram;
    }

    /**
     * Select shader program.
     * @param shaderProgram Shader program
     */
    public void setShaderProgram(ShaderProgram shaderProgram) {
        this.mShaderProgram = shaderProgram;
    }
}
