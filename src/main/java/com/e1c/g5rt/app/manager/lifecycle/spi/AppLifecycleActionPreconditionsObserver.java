package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nullable;

import java.util.concurrent.CountDownLatch;

/**
 * Preconditions status observer.
 * <p>
 * Can be used by the action checking the precondition.
 * The Manager uses it to receive data: the current status of the preconditions and the problem, if any.
 * After the preconditions check is complete, the check results are analyzed by the Manager and the
 * AppLifecycleActionPreconditionsCheckResult object is returned.
 * It is thread-safe: the preconditions status can be set before it is requested.
 */
public final class AppLifecycleActionPreconditionsObserver extends AppLifecycleActionObserverBase
        implements IAppLifecycleActionPreconditionsObserver {

    /**
     * Plain fields: they are written before the latch countdown and read only after
     * awaitCompletion().
     */
    private boolean met;
    private boolean preconditionFailed;
    private LifecycleActionException preconditionFailureCause;

    /**
     * Creates a new instance of the observer.
     *
     * @param checkCompletionLatch counter used by the client to determine when the check has completed.
     *                              Unsuccessful completion is equivalent to a successful one
     *                              for the purposes of synchronizing the client with the check process.
     * @return a new instance of an observer.
     * @throws IllegalArgumentException if no CountDownLatch passed.
     */
    public static AppLifecycleActionPreconditionsObserver create(final CountDownLatch checkCompletionLatch) {
        // Null is rejected here, so the base class never has to check the latch.
        if (checkCompletionLatch == null) {
            throw new IllegalArgumentException(COUNT_DOWN_LATCH_MUST_NOT_BE_NULL);
        }

        return new AppLifecycleActionPreconditionsObserver(checkCompletionLatch);
    }

    private AppLifecycleActionPreconditionsObserver(final CountDownLatch checkCompletionLatch) {
        super(checkCompletionLatch);
    }

    @Override
    public void noActionNecessary() {
        super.noActionNecessary();
    }

    @Override
    public void preconditionsMet() {
        // A second report of any kind throws IllegalStateException here, before met is set.
        markInWork();

        met = true;
        markWorkCompleted();
    }

    @Override
    public void preconditionsFailed(final LifecycleActionException preconditionFailureCause) {
        // Checked before the observer is claimed, so a null cause leaves the observer unused and
        // still able to report.
        if (preconditionFailureCause == null) {
            throw new IllegalArgumentException(FAILURE_CAUSE_MUST_NOT_BE_NULL);
        }

        // Passing the cause keeps it attached to the IllegalStateException if this turns out to be
        // a second report.
        markInWork(preconditionFailureCause);

        preconditionFailed = true;
        this.preconditionFailureCause = preconditionFailureCause;
        markWorkCompleted();
    }

    @Override
    public void failed(final LifecycleActionException exception) {
        super.failed(exception);
    }

    boolean isPreconditionsMet() {
        return met;
    }

    boolean isPreconditionFailed() {
        return preconditionFailed;
    }

    /**
     * Non-null whenever isPreconditionFailed() returns true.
     */
    @Nullable
    LifecycleActionException getPreconditionFailureCause() {
        return preconditionFailureCause;
    }
}
