package com.obsatro.pnd.maplib;

/**
 * Assert that an instruction block is executed on a specific thread.
 *
 */
class ThreadAssert {

    /**
     * volatile makes an id set on one thread visible to checks on another. 0 means not set, since
     * Java thread ids are positive.
     */
    private volatile long mThreadId;

    /**
     * Set the thread to assert for to the current thread.
     */
    public void set() {
        mThreadId = Thread.currentThread().getId();
    }

    /**
     * Assert that the instruction block is executed on the correct thread.
     */
    public void assertThread() {
        // This fails if set() was never called.
        if (mThreadId == 0) {
            throw new IllegalStateException("No thread set to assert against.");
        }
        final long currentThreadId = Thread.currentThread().getId();
        if (mThreadId != currentThreadId) {
            throw new IllegalStateException("Expected to be on thread " + mThreadId
                    + " but am on thread " + currentThreadId);
        }
    }
}
