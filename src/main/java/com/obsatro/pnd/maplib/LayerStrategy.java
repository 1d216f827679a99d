package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsatro.map.Layer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * {@link Renderable} Layer. Contains a collection of {@link Renderable} s. Draws the {@link Renderable} s in order
 * based on the priority set by their z-index value.
 * 
 */
abstract class LayerStrategy extends Renderable implements DataChangeListener {

	/**
	 * Kept in comparator order through sortedInsert. contains and remove rely on
	 * Renderable.equals.
	 */
	@NonNull
	protected final List<Renderable> mRenderables = new ArrayList<Renderable>();
	@NonNull
	protected final Comparator<? super Renderable> mComparator = new RenderableComparator();
	@NonNull
	protected final Object mLock = new Object();
	@Nullable
	protected DataChangeListener mDataChangeListener;

	protected LayerStrategy() {
		super(true, true, 0);
	}

	/**
	 * @param renderable
	 *            the {@link Renderable} to check for, must not be <code>null</code>
	 * @return <code>true</code> if this strategy contains the provided {@code renderable}
	 */
	boolean contains(@NonNull Renderable renderable) {
		return mRenderables.contains(renderable);
	}

	/**
	 * @return <code>true</code> if this layer is empty, <code>false</code> otherwise
	 */
	boolean isEmpty() {
		return mRenderables.isEmpty();
	}

	/**
	 * Adds a {@link Renderable} to this layer. This operation does not guarantee that the given object will added to the
	 * map at run-time, but is preparatory.
	 * 
	 * @param renderable
	 *            {@link Renderable} object to add
	 */
	abstract void add(@NonNull Renderable renderable);

	@Override
	void addTo(@NonNull Layer magellanLayer) {
		// Empty implementation
	}

	/**
	 * Removes all {@link Renderable}s
	 */
	abstract void clear();

	/**
	 * Retrieve the size of the current collection in constant time.
	 * 
	 * @return the number of markers in this collection
	 */
	int size() {
		return mRenderables.size();
	}

	@Override
	@Nullable
	public abstract Renderable getRenderableAt(@NonNull double[] geoPoint, double tolerance);

	/**
	 * Removes a {@link Renderable} from this layer. This operation does not guarantee that the given object will be
	 * removed from the map at run-time, but is preparatory.
	 * 
	 * @param renderable
	 *            {@link Renderable} object
	 * @return If a {@link Renderable} has been removed <code>true</code> otherwise <code>false</code>
	 */
	abstract boolean remove(@NonNull Renderable renderable);

	@Override
	public abstract void onDataChanged(@NonNull Renderable renderable);

	@Override
	public void setZIndex(final int zIndex) {
		super.setZIndex(zIndex);

		if (mDataChangeListener != null) {
			// The listener receives this layer itself as the changed renderable.
			mDataChangeListener.onDataChanged(this);
		}
	}

	@Override
	void removeFrom(@NonNull Layer magellanLayer) {
		// Empty implementation
	}

	@Override
	void release() {
		synchronized (mLock) {
			// Each child is released while the lock is held.
			for (final Renderable renderable : mRenderables) {
				renderable.release();
			}
		}
	}

	@Override
	void render(@NonNull RenderTarget target, @NonNull RenderState state) {
		// Empty implementation
	}

	@Override
	void registerDataChangeListener(@NonNull DataChangeListener listener) {
		// Only one listener is kept, and a new registration replaces the old one.
		mDataChangeListener = listener;
	}

	@Override
	void unregisterDataChangeListener(@NonNull DataChangeListener listener) {
		// Clears the listener whatever the argument is.
		mDataChangeListener = null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Depends on the contents, so the hash changes whenever renderables are added or removed.
		result = prime * result + mRenderables.hashCode();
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
		if (!(obj instanceof LayerStrategy)) {
			return false;
		}
		LayerStrategy other = (LayerStrategy) obj;
		return mRenderables.equals(other.mRenderables);
	}

	/**
	 * Inserts the specified item into a sorted array and retains the sort order.
	 * 
	 * @param renderable
	 *            {@link Renderable} to insert
	 */
	protected abstract void sortedInsert(@NonNull Renderable renderable);

	private static class RenderableComparator implements Comparator<Renderable>, Serializable {

		private static final long serialVersionUID = 8958073544249513750L;

		@Override
		public int compare(Renderable object1, Renderable object2) {
			// Lower z-index sorts first. Ties fall back to hashCode, so distinct objects with
			// equal z-index get a fixed but arbitrary order. Equal hash codes compare as 0.
			int result = Integer.compare(object1.getZIndex(), object2.getZIndex());
			if (result == 0) {
				result = Integer.compare(object1.hashCode(), object2.hashCode());
			}
			return result;
		}
	}
}
