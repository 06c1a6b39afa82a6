package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result of the action (operation).
 * <p>
 * Options:
 * <ul>
 *     <li>performed successfully;</li>
 *     <li>no action required;</li>
 *     <li>action terminated with failure;</li>
 *     <li>performance interrupted.</li>
 * </ul>
 * In case of failure, all causes are registered.
 */
public final class AppLifecycleActionsResult {

    private final Status status;
    private final List<LifecycleActionException> failures;

    /**
     * Analyses results of the action observers.
     * <p>
     * Receives a list of action observers and collects the status of these actions from them.
     * Waits for all observers to complete. Returns the result depending on the overall outcome.
     * <p>
     * If the status is unknown, an exception is thrown.
     *
     * @param observers List of action observers. The order of observers does not matter.
     *                  Must not contain null's.
     * @return Actions result after executing all items in the list of observers.
     * @throws IllegalArgumentException if the observers' list is null or contains null's.
     */
    @Nonnull
    public static AppLifecycleActionsResult createAggregatedResult(final List<AppLifecycleActionObserver> observers) {
        // An empty list is accepted: with no observers both counters stay 0, 0 equals the size,
        // and the result is NO_ACTION_NECESSARY.
        if (observers == null || observers.stream().anyMatch(Objects::isNull)) {
            throw new IllegalArgumentException("observers must not be null or contain nulls.");
        }

        try {
            // Every observer is awaited before any flag is read. An interrupt during any wait
            // gives INTERRUPTED for the whole list.
            for (final AppLifecycleActionObserver observer : observers) {
                observer.awaitCompletion();
            }

            int noActionCount = 0;
            int successCount = 0;
            int failedCount = 0;

            final List<LifecycleActionException> failures = new ArrayList<>(observers.size());

            // Flags are tested in this order, and each observer has at most one of them set
            // because the base class lets only one report through.
            for (final AppLifecycleActionObserver observer : observers) {
                if (observer.isNoActionNecessary()) {
                    noActionCount++;
                    continue;
                }
                if (observer.isSuccess()) {
                    successCount++;
                    continue;
                }
                if (observer.isFailed()) {
                    // failed() already rejects a null cause; this check keeps the failures list
                    // free of nulls regardless.
                    if (observer.getFailureCause() == null) {
                        throw new IllegalArgumentException("Exception must not be null if action fails.");
                    }

                    failedCount++;
                    failures.add(observer.getFailureCause());
                    continue;
                }

                // Reached when an observer got past its await without reporting, for example when
                // its latch was counted down by other code.
                throw new UnsupportedOperationException("Developer error: unknown outcome of the actions list.");
            }

            // Any failure wins over successes. Example: 2 successes and 1 failure out of 3 gives
            // FAILED with one cause.
            if (failedCount > 0) {
                return createFailed(failures);
            }
            if (successCount == 0 && noActionCount == observers.size()) {
                return createNoActionNecessary();
            }
            // A mix is accepted. Example: 1 success and 2 no-action out of 3 gives SUCCESS.
            if (successCount > 0 && successCount + noActionCount == observers.size()) {
                return createSuccess();
            }

            // By now every observer is counted, so one of the two checks above always matches;
            // this line is only a guard.
            throw new UnsupportedOperationException("Developer error. Can't interpret the actions list result.");
        } catch (final InterruptedException e) {
            // await() clears the interrupt flag; setting it again lets callers further up still
            // see the cancellation.
            Thread.currentThread().interrupt();
            return createInterrupted();
        }
    }

    /**
     * Creates the outcome of the action, if the outcome was caused by external factors.
     *
     * @param reason the reason for the external outcome.
     * @return the result of the corresponding action with the indication of the outcome result.
     */
    @Nonnull
    public static AppLifecycleActionsResult createForOuterFailure(final LifecycleActionException reason) {
        if (reason == null) {
            throw new IllegalArgumentException("reason can't be null.");
        }
        // A single outer cause becomes a FAILED result whose failure list has one element.
        return createFailed(List.of(reason));
    }

    /**
     * Creates the result of the action if no action is required.
     *
     * @return the result of the action, which indicates that no action was taken.
     */
    @Nonnull
    public static AppLifecycleActionsResult createNoActionNecessary() {
        return new AppLifecycleActionsResult(Status.NO_ACTION_NECESSARY, List.of());
    }

    @Nonnull
    private static AppLifecycleActionsResult createSuccess() {
        return new AppLifecycleActionsResult(Status.SUCCESS, List.of());
    }

    @Nonnull
    private static AppLifecycleActionsResult createFailed(final List<LifecycleActionException> failures) {
        if (failures == null || failures.isEmpty()) {
            throw new IllegalArgumentException("failures must not be null or empty if preconditions check fails.");
        }

        return new AppLifecycleActionsResult(Status.FAILED, failures);
    }

    @Nonnull
    private static AppLifecycleActionsResult createInterrupted() {
        return new AppLifecycleActionsResult(Status.INTERRUPTED, List.of());
    }

    private AppLifecycleActionsResult(final Status status, final List<LifecycleActionException> failures) {
        this.status = status;
        // The immutable copy is returned as is by getFailures(); a null list becomes empty.
        this.failures = failures != null ? List.copyOf(failures) : List.of();
    }

    /**
     * Action outcome result.
     */
    @Nonnull
    public Status getStatus() {
        return status;
    }

    /**
     * List of failures in case of an unsuccessful outcome.
     * <p>
     * If the outcome of the action is a failure.
     * If the result is a success, the list is empty.
     *
     * @return The list of failures in case of an unsuccessful outcome is a non-empty read-only list.
     */
    @Nonnull
    public List<LifecycleActionException> getFailures() {
        return failures;
    }

    public enum Status {
        /** Action does not have to be performed */
        NO_ACTION_NECESSARY,
        /** The operation (action) has been performed successfully */
        SUCCESS,
        /** The action was completed with a failure */
        FAILED,
        /** The operation was interrupted */
        INTERRUPTED
    }
}
