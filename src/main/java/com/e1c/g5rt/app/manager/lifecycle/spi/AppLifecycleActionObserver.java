package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;

import java.util.concurrent.CountDownLatch;

/**
 * App lifecycle actions observer.
 * <p>
 * Receives events on the observable object when an operation is in progress, completes successfully, or fails with an
 * exception caused by a problem.
 * <p>
 * An instance of the observer can only be used once to receive a single message. Attempts to use it for any other
 * purpose will result in failure.
 */
public final class AppLifecycleActionObserver extends AppLifecycleActionObserverBase implements IAppLifecycleActionObserver {

    /**
     * Plain field: it is written before the latch is counted down and read only after
     * awaitCompletion(), and the latch orders the two.
     */
    private boolean success;

    /**
     * Creates a new instance of the observer.
     *
     * @param completionLatch counter used by the client to determine when the transaction has completed.
     * Unsuccessful completion is equivalent to a successful completion for the purposes of synchronizing with the client.
     * @return a new instance of the observer
     * @throws IllegalArgumentException if the CountDownLatch is null.
     */
    @Nonnull
    public static AppLifecycleActionObserver create(final CountDownLatch completionLatch) {
        // Null is rejected here, so the base class never has to check the latch.
        if (completionLatch == null) {
            throw new IllegalArgumentException(COUNT_DOWN_LATCH_MUST_NOT_BE_NULL);
        }

        return new AppLifecycleActionObserver(completionLatch);
    }

    private AppLifecycleActionObserver(final CountDownLatch completionLatch) {
        super(completionLatch);
    }

    @Override
    public void noActionNecessary() {
        super.noActionNecessary();
    }

    @Override
    public void completed() {
        // Claims the single report first; a second report of any kind throws IllegalStateException
        // before any state changes.
        markInWork();

        success = true;
        // Counted down last, so the outcome flag is already set when any waiter wakes.
        markWorkCompleted();
    }

    @Override
    public void failed(@Nonnull final LifecycleActionException exception) {
        super.failed(exception);
    }

    boolean isSuccess() {
        return success;
    }
}
