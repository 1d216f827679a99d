package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsatro.map.Layer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A RenderableLayerStrategy contains a collection of renderable, kept sorted by z index, and
 * manages them on behalf of a {@link RenderableLayer}.
 */
abstract class RenderableLayerStrategy extends Renderable implements DataChangeListener {

    @NonNull
    protected final List<Renderable> mRenderables;

    @NonNull
    protected final Comparator<? super Renderable> mComparator;

    /**
     * Holds one listener only. Registering replaces it, and unregistering clears it whatever the
     * argument.
     */
    @Nullable
    protected DataChangeListener mDataChangeListener;

    /**
     * Guards changes to and iteration over mRenderables.
     */
    @NonNull
    protected final Object mLock;

    protected RenderableLayerStrategy() {
        super(true, true, 0);
        mRenderables = new ArrayList<>();
        mComparator = new RenderableComparator();
        mLock = new Object();
    }

    abstract void add(@NonNull final Renderable renderable);

    /**
     * Removes a previously added {@link Renderable} from the list of renderable.
     *
     * @param renderable - the renderable need to be removed.
     * @return true if the renderable was removed
     */
    boolean remove(@NonNull final Renderable renderable) {
        synchronized (mLock) {
            // The result only reports whether an equal element was present. The cleanup below runs
            // either way.
            final boolean result = mRenderables.remove(renderable);
            renderable.unregisterDataChangeListener(this);
            onRenderableRemoved(renderable);
            return result;
        }
    }

    protected abstract void onRenderableRemoved(@NonNull final Renderable renderable);

    /**
     * @param renderable the renderable to be looked for
     * @return true if the collection contains the given {@link Renderable}.
     */
    boolean contains(@NonNull final Renderable renderable) {
        return mRenderables.contains(renderable);
    }

    /**
     * Removes all renderable from this layer.
     */
    void clear() {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                // Each child is released and detached before the list is emptied at the end.
                renderable.release();
                renderable.unregisterDataChangeListener(this);
                onRenderableRemoved(renderable);
            }
            mRenderables.clear();
        }
    }

    /**
     * Render method for RenderableLayerStrategy. Does nothing by default.
     *
     * @param renderTarget DrawTarget
     * @param renderState Configuration of OpenGL
     */
    @Override
    void render(@NonNull final RenderTarget renderTarget, @NonNull final RenderState renderState) {
    }

    @Override
    void update() {
        synchronized (mLock) {
            // The explicit iterator allows removing invalid entries mid-loop without
            // ConcurrentModificationException.
            final Iterator<Renderable> iterator = mRenderables.iterator();
            while (iterator.hasNext()) {
                final Renderable renderable = iterator.next();
                renderable.update();
                // Renderables that are invalid after update are dropped from the list and
                // detached.
                if (!renderable.isValid()) {
                    iterator.remove();
                    onRenderableRemoved(renderable);
                }
            }
        }
    }

    @Nullable
    @Override
    public abstract Renderable getRenderableAt(@NonNull final double[] geoPoint, final double tolerance);

    /**
     * @return if the collection contains any renderable
     */
    boolean isEmpty() {
        return mRenderables.isEmpty();
    }

    /**
     * @return current size of internal renderable list.
     */
    int size() {
        return mRenderables.size();
    }

    @Override
    void addTo(@NonNull final Layer layer) {
    }

    @Override
    void removeFrom(@NonNull final Layer layer) {
    }


    /**
     * Takes the z index of the layer that owns this strategy. The single listener, if set, is a
     * parent layer, which holds the owner, so it receives the owner as the changed renderable.
     */
    void setZIndex(int zIndex, @NonNull final Renderable owner) {
        super.setZIndex(zIndex);
        if (mDataChangeListener != null) {
            mDataChangeListener.onDataChanged(owner);
        }
    }

    @Override
    boolean isValid() {
        // A strategy always reports valid, so update() never drops one.
        return true;
    }

    @Override
    void release() {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.release();
            }
        }
    }

    @Override
    public void onDataChanged(@NonNull final Renderable renderable) {
        // Removes, detaches and re-inserts the renderable so the list stays sorted after its z
        // index changes. Removal matches by equals against current field values.
        synchronized (mLock) {
            mRenderables.remove(renderable);
            onRenderableRemoved(renderable);
            sortedInsert(renderable);
        }
    }

    @Override
    void registerDataChangeListener(@NonNull final DataChangeListener listener) {
        mDataChangeListener = listener;
    }

    @Override
    void unregisterDataChangeListener(@NonNull final DataChangeListener listener) {
        mDataChangeListener = null;
    }

    protected abstract void sortedInsert(@NonNull final Renderable renderable);

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Includes the renderable list, so any add or remove changes the hash.
        result = prime * result + mRenderables.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof RenderableLayerStrategy)) {
            return false;
        }
        final RenderableLayerStrategy other = (RenderableLayerStrategy) obj;
        return mRenderables.equals(other.mRenderables);
    }

    /**
     * To determine the order of the renderable in the RenderableLayerStrategy
     */
    private static class RenderableComparator implements Comparator<Renderable>, Serializable {

        private static final long serialVersionUID = 8958073544249513750L;

        @Override
        public int compare(Renderable lhs, Renderable rhs) {
            final int result;
            // Orders by z index first, e.g. z 1 before z 3. Ties are broken by hashCode, which
            // follows mutable fields, so equal-z order can shift after a field change.
            final int zIndexOrder = Integer.compare(lhs.getZIndex(), rhs.getZIndex());
            if (zIndexOrder == 0) {
                // When both z index and hash are equal, binarySearch treats the elements as a
                // match.
                result = Integer.compare(lhs.hashCode(), rhs.hashCode());
            } else {
                result = zIndexOrder;
            }
            return result;
        }
    }
}
