/*
 * Records one outcome per observer and signals it through a latch. Each reporting method claims
 * the observer with a compare-and-set, writes its outcome fields, then counts the latch down, so a
 * second report throws IllegalStateException and leaves the first outcome untouched. Readers such
 * as the aggregated results call awaitCompletion first, and the latch's countDown-before-await
 * ordering is what makes the plain outcome fields visible to them.
 */
package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class AppLifecycleActionObserverBase {

    protected static final String OBSERVER_CAN_T_BE_USED_MORE_THAN_ONCE = "Observer can't be used more than once.";
    protected static final String FAILURE_CAUSE_MUST_NOT_BE_NULL = "Failure cause must not be null.";
    protected static final String COUNT_DOWN_LATCH_MUST_NOT_BE_NULL = "CountDownLatch must not be null.";

    private final CountDownLatch completionLatch;
    private final AtomicBoolean completionStarted = new AtomicBoolean();

    private boolean noActionNecessary;

    private boolean failed;
    private LifecycleActionException failureCause;

    protected AppLifecycleActionObserverBase(final CountDownLatch completionLatch) {
        this.completionLatch = completionLatch;
    }

    protected void failed(final LifecycleActionException failureCause) {
        if (failureCause == null) {
            throw new IllegalArgumentException(FAILURE_CAUSE_MUST_NOT_BE_NULL);
        }

        // Claiming before writing keeps a rejected second report from overwriting failed and
        // failureCause.
        markInWork(failureCause);

        failed = true;
        this.failureCause = failureCause;
        markWorkCompleted();
    }

    protected void noActionNecessary() {
        markInWork();

        noActionNecessary = true;
        markWorkCompleted();
    }

    protected final void markInWork() {
        if (!completionStarted.compareAndSet(false, true)) {
            throw new IllegalStateException(OBSERVER_CAN_T_BE_USED_MORE_THAN_ONCE);
        }
    }

    /**
     * The rejected report's cause becomes the exception's cause, so it is not lost.
     */
    protected final void markInWork(final LifecycleActionException lostFailureCause) {
        if (!completionStarted.compareAndSet(false, true)) {
            throw new IllegalStateException(OBSERVER_CAN_T_BE_USED_MORE_THAN_ONCE, lostFailureCause);
        }
    }

    protected final void markWorkCompleted() {
        // Every shown call comes after a successful markInWork, so each observer counts down at
        // most once.
        completionLatch.countDown();
    }

    final void awaitCompletion() throws InterruptedException {
        completionLatch.await();
    }

    final boolean isNoActionNecessary() {
        return noActionNecessary;
    }

    final boolean isFailed() {
        return failed;
    }

    @Nullable
    final LifecycleActionException getFailureCause() {
        return failureCause;
    }
}
