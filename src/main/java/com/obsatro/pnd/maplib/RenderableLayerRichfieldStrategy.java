/*
 * Holds renderables in a list sorted by z index, with ties ordered by hash code, and renders them
 * in that order, so higher z draws later. Hit testing walks the list backwards, so the topmost
 * renderable that reports a hit wins. Every list access runs under the shared lock.
 */
package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.ListIterator;

/**
 * A RenderableLayerRichfieldStrategy contains a collection of renderable and can render all of them at once by
 * calling their own render methods in a row.
 */
class RenderableLayerRichfieldStrategy extends RenderableLayerStrategy {

    @Override
    void render(@NonNull final RenderTarget renderTarget, @NonNull final RenderState renderState) {
        // isValid is always true in the base strategy, so visibility alone decides whether
        // anything is drawn.
        if (isValid() && isVisible()) {
            synchronized (mLock) {
                for (final Renderable renderable : mRenderables) {
                    renderable.render(renderTarget, renderState);
                }
            }
        }
    }

    @Nullable
    @Override
    public Renderable getRenderableAt(@NonNull final double[] geoPoint, final double tolerance) {
        if (isVisible() && isSelectable()) {
            synchronized (mLock) {
                // The iterator starts past the last element, so previous() returns the highest z
                // index first.
                final ListIterator<Renderable> iterator = mRenderables.listIterator(mRenderables.size());
                while (iterator.hasPrevious()) {
                    final Renderable renderable = iterator.previous();
                    final Renderable result = renderable.getRenderableAt(geoPoint, tolerance);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    @Override
    void add(@NonNull final Renderable renderable) {
        // Registering first means later z changes reach onDataChanged, which removes the
        // renderable and inserts it again in sorted order.
        renderable.registerDataChangeListener(this);
        sortedInsert(renderable);
    }

    @Override
    protected void sortedInsert(@NonNull final Renderable renderable) {
        synchronized (mLock) {
            int insertionPoint = Collections.binarySearch(mRenderables, renderable, mComparator);
            // binarySearch returns -(point)-1 when there is no match, so -3 becomes 2; a match
            // returns its own index, and the new item goes before it.
            insertionPoint = (insertionPoint < 0) ? -insertionPoint - 1 : insertionPoint;
            if (insertionPoint < mRenderables.size()) {
                mRenderables.add(insertionPoint, renderable);
            } else {
                mRenderables.add(renderable);
            }
        }
    }

    /**
     * Nothing is placed outside the list, so removal needs no extra step.
     */
    @Override
    protected void onRenderableRemoved(@NonNull final Renderable renderable) {
    }
}
