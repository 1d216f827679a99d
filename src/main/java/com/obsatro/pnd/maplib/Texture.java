package com.obsatro.pnd.maplib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Representation of a texture loaded from drawable resources.
 */
class Texture {

    private final Context mContext;
    private int mHeight;
    private final int mResourceId;
    private int mTextureId = -1;
    private int mWidth;
    private float mAlpha = 1f;

    /**
     * Constructor.
     *
     * @param context the application context.
     * @param resourceId the resourceId of the drawable to load.
     * @throws IllegalArgumentException when the resource cannot be loaded.
     */
    public Texture(final Context context, final int resourceId) {
        mContext = context;
        mResourceId = resourceId;
        // Checking here makes a bad resource id fail at construction rather than during
        // loadTexture().
        if (!resourceExists()) {
            throw new IllegalArgumentException("Cannot load resource with ID " + resourceId);
        }
    }

    /**
     * Provide the OpenGL texture is.
     *
     * @return the OpenGL texture id.
     */
    int getId() {
        return mTextureId;
    }

    /**
     * Load the texture.
     *
     * @param filter whether the texture needs linear filtering.
     */
    void loadTexture(final boolean filter) {
        // A texture name is generated on each load. delete() releases it.
        acquireId();

        // Alignment 1 lets bitmap rows of any byte width upload without row padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

        // Set filtering
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);

        // No mipmaps are generated, so the minification filter must be a non-mipmap one or the
        // texture is incomplete.
        final int type = filter ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, type);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, type);

        // In OpenGL ES 2.0, GL_REPEAT needs power-of-two dimensions; otherwise the texture is
        // incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_REPEAT);

        // Read the texture
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Without density scaling, the reported width and height match the pixels in the resource
        // file.
        options.inScaled = false;   // No pre-scaling
        final Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), mResourceId,
                options);

        // Width and height stay 0 until a texture has been loaded.
        mWidth = bmp.getWidth();
        mHeight = bmp.getHeight();

        // Load the bimap into the bound texture
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);

        // The bitmap can be recycled because texImage2D has already copied its pixels into GL.
        bmp.recycle();
    }

    /**
     * Provide the width of the texture.
     *
     * @return the width.
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * Provide the height of the texture.
     *
     * @return the height.
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * Release the texture.
     */
    public void delete() {
        GLES20.glDeleteTextures(1, new int[] {mTextureId}, 0);

        // Make sure nobody tries to delete it again later
        mTextureId = -1;
    }

    /**
     * Acquire an OpenGL texture Id.
     */
    private void acquireId() {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);

        mTextureId = textures[0];
    }

    /**
     * Retrieve the alpha value for this texture (between 0..1).
     *
     * @return the current alpha value.
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Set the alpha for this text (within [0..1]).
     *
     * @param amount the amount to set the alpha for this texture.
     */
    public void setAlpha(final float amount) {
        // The value is clamped, so 1.5 becomes 1 and -0.2 becomes 0. NaN is not clamped and passes
        // through.
        mAlpha = Math.max(0f, Math.min(1f, amount));
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Texture)) {
            return false;
        }

        final Texture other = (Texture) obj;

        // The GL texture id is not compared. Width and height are, so a loaded and an unloaded
        // texture of the same resource are unequal.
        return (mContext.equals(other.mContext) && (mResourceId == other.mResourceId)
                && (Math.abs(mAlpha - other.mAlpha) < 1e-8f) && (mWidth == other.mWidth)
                && (mHeight == other.mHeight));
    }

    @Override
    public int hashCode() {
        // This combines the same fields as equals. Alpha is scaled by 1000 and truncated, so 0.5
        // contributes 500.
        return ((((((3 * (mContext.hashCode() + 1) + mResourceId) * 5) + (int) (mAlpha * 1000))
                * 7 + mWidth) * 13) + mHeight);
    }

    /**
     * @return whether or not the resource exists
     */
    private boolean resourceExists() {
        try {
            // The drawable is fetched only to probe for the resource. A null context surfaces as a
            // NullPointerException and also counts as missing.
            mContext.getResources().getDrawable(mResourceId);
        } catch (final NullPointerException e) {
            return false;
        } catch (final Resources.NotFoundException e) {
            return false;
        }
        return true;
    }
}
