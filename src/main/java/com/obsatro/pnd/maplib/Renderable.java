package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.map.Layer;

/**
 * All renderable objects should extend this class.
 */
public abstract class Renderable {

    static final float EPSILON = 0.00000001f;

    private boolean mIsVisible;
    private boolean mIsSelectable;
    private int mZIndex;
    private Object mTag;

    /**
     * Constructor
     * @param visible initial visibility
     * @param selectable initial selectability
     * @param zIndex initial z index
     */
    protected Renderable(final boolean visible, final boolean selectable, final int zIndex) {
        mIsVisible = visible;
        mIsSelectable = selectable;
        mZIndex = zIndex;
    }

    /**
     * Update a renderable from properties. i.e. if a property was changed for the renderable then all it's props should be
     * changed immediately by this call.
     */
    abstract void update();

    /**
     * Draws this Renderable.
     */
    abstract void render(RenderTarget renderTarget, RenderState renderState);

    /**
     * The shown implementations return null when nothing is hit.
     */
    abstract Renderable getRenderableAt(double[] geoPoint, double tolerance);

    /**
     * Sets the visibility of this Primitive.
     * @param visible - if true then it will be visible other ways not.
     */
    public void setVisibility(boolean visible) {
        // No listener is notified. Only setZIndex in subclasses triggers re-sorting.
        mIsVisible = visible;
    }

    /**
     * @param selectable -if true then the primitive becomes selectable.
     */
    public void selectable(final boolean selectable) {
        mIsSelectable = selectable;
    }

    /**
     * @return -the visible property
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * @return - true if the primitive was selectable
     */
    public boolean isSelectable() {
        return mIsSelectable;
    }

    /**
     * @param zIndex the new z index.
     */
    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
    }
    /**
     * @return the Z index
     */
    public int getZIndex() {
        return mZIndex;
    }

    /**
     * @param tag tag to set
     */
    public void setTag(final Object tag) {
        mTag = tag;
    }

    /**
     * @return the tag for this primitive
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Releases this renderable.
     */
    abstract void release();

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is built only from mutable fields. Changing selectability, visibility, tag or z
        // index while this sits in a sorted layer list changes its tie-break position there.
        result = prime * result + (mIsSelectable ? 1231 : 1237);
        result = prime * result + (mIsVisible ? 1231 : 1237);
        result = prime * result + ((mTag == null) ? 0 : mTag.hashCode());
        result = prime * result + mZIndex;
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality is by field values, not identity. Two distinct renderables with equal fields
        // compare equal, so list remove and contains may match either.
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (obj == null) {
            ret = false;
        } else if (!(obj instanceof Renderable)) {
            ret = false;
        } else {
            // Only the four Renderable fields are compared here. Subclasses add their own fields
            // after this check.
            final Renderable other = (Renderable) obj;
            if (mIsSelectable != other.mIsSelectable) {
                ret = false;
            } else if (mIsVisible != other.mIsVisible) {
                ret = false;
            } else if (mTag == null ? other.mTag != null : !mTag.equals(other.mTag)) {
                ret = false;
            } else if (mZIndex != other.mZIndex) {
                ret = false;
            }
        }
        return ret;
    }

    abstract void addTo(@NonNull Layer layer);

    abstract void removeFrom(@NonNull Layer layer);

    abstract void registerDataChangeListener(DataChangeListener listener);

    abstract void unregisterDataChangeListener(DataChangeListener listener);

    abstract boolean isValid();
}
