package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Preconditions check result.
 * <p>
 * Possible options:
 * <ul>
 *     <li>all preconditions have been met;</li>
 *     <li>action doesn't need to be performed for any reason;</li>
 *     <li>at least one precondition failed with a failure;</li>
 *     <li>at least one condition has not been met for problem-related reasons;</li>
 *     <li>check interrupted.</li>
 * </ul>
 * In the case of a failure, all causes are registered, including the preconditions check failures.
 */
public final class AppLifecycleActionPreconditionsCheckResult {

    private final Status status;
    private final List<LifecycleActionException> failures;
    private final List<LifecycleActionException> preconditionFailures;

    /**
     * Analyse results of preconditions observers.
     * <p>
     * Receives a list of preconditions observers and collects the results of individual checks from them. Waits for all
     * observers to complete. Returns the result depending on the overall outcome.
     *
     * @param observers List of preconditions observers. The order of the observers is not important.
     * @return Preconditions check results after checking all observers in the list.
     */
    @Nonnull
    public static AppLifecycleActionPreconditionsCheckResult createAggregatedResult(final List<AppLifecycleActionPreconditionsObserver> observers) {
        // An empty list is rejected here, while AppLifecycleActionsResult maps an empty list to
        // NO_ACTION_NECESSARY.
        if (observers == null || observers.isEmpty() || observers.stream().anyMatch(Objects::isNull)) {
            throw new IllegalArgumentException("observers must not be null or empty or contain nulls.");
        }

        try {
            // All observers are awaited before any is read, so the flags read below no longer
            // change. An interrupt during any wait abandons the whole check.
            for (final AppLifecycleActionPreconditionsObserver observer : observers) {
                observer.awaitCompletion();
            }

            int noActionCount = 0;
            int metCount = 0;
            int failedCount = 0;
            int precFailedCount = 0;

            final List<LifecycleActionException> failures = new ArrayList<>(observers.size());
            final List<LifecycleActionException> preconditionFailures = new ArrayList<>(observers.size());

            // Flags are tested in this order, and each observer has at most one of them set
            // because the base class lets only one report through.
            for (final AppLifecycleActionPreconditionsObserver observer : observers) {
                if (observer.isNoActionNecessary()) {
                    noActionCount++;
                    continue;
                }
                if (observer.isPreconditionsMet()) {
                    metCount++;
                    continue;
                }
                if (observer.isFailed()) {
                    // failed() already rejects a null cause; this check keeps the failures list
                    // free of nulls regardless.
                    if (observer.getFailureCause() == null) {
                        throw new IllegalArgumentException("Exception must not be null if preconditions check fails.");
                    }

                    failedCount++;
                    failures.add(observer.getFailureCause());
                    continue;
                }
                if (observer.isPreconditionFailed()) {
                    if (observer.getPreconditionFailureCause() == null) {
                        throw new IllegalArgumentException("Exception must not be null if preconditions check fails.");
                    }

                    precFailedCount++;
                    preconditionFailures.add(observer.getPreconditionFailureCause());
                    continue;
                }

                // Reached when an observer got past its await without reporting, for example when
                // its latch was counted down by other code.
                throw new UnsupportedOperationException("Developer error: unknown outcome of preconditions check.");
            }

            // Precedence is FAILED, then PRECONDITIONS_FAILED, then the rest. A FAILED result
            // still carries every precondition failure collected. Example: one failed, one
            // precondition failed and one met out of 3 gives FAILED with one entry in each list.
            if (failedCount > 0) {
                return createFailed(failures, preconditionFailures);
            }
            if (precFailedCount > 0) {
                return createPreconditionsFailed(preconditionFailures);
            }
            // Every observer said no action. Example: 2 no-action and 0 met out of 2 gives
            // NO_ACTION_NECESSARY.
            if (metCount == 0 && noActionCount == observers.size()) {
                return createNoActionNecessary();
            }
            // A mix is accepted. Example: 1 met and 2 no-action out of 3 gives PRECONDITIONS_MET.
            if (metCount > 0 && metCount + noActionCount == observers.size()) {
                return createMet();
            }

            // By now every observer is counted as met or no-action, so one of the two checks above
            // always matches; this line is only a guard.
            throw new UnsupportedOperationException("Developer error. Can't interpret the result of preconditions check.");
        } catch (final InterruptedException e) {
            // await() clears the interrupt flag; setting it again lets callers further up still
            // see the cancellation.
            Thread.currentThread().interrupt();
            return createInterrupted();
        }
    }

    /**
     * Creates a result of checking preconditions from a list of external causes of failure.
     *
     * @param exceptions list of external causes of failure. The list must not be null or empty.
     * @return AppLifecycleActionPreconditionsCheckResult which completes with an external failure.
     */
    @Nonnull
    public static AppLifecycleActionPreconditionsCheckResult createExternalFailure(final List<LifecycleActionException> exceptions) {
        // External failures get the PRECONDITIONS_FAILED status, with an empty failures list.
        if (exceptions == null || exceptions.isEmpty()) {
            throw new IllegalArgumentException("exceptions can't be neither null nor empty.");
        }
        return createPreconditionsFailed(exceptions);
    }

    /**
     * Creates a result of checking the preconditions of the action, if action is not required.
     *
     * @return AppLifecycleActionPreconditionsCheckResult, which indicates that no action is required.
     */
    @Nonnull
    public static AppLifecycleActionPreconditionsCheckResult createNoActionNecessary() {
        return new AppLifecycleActionPreconditionsCheckResult(Status.NO_ACTION_NECESSARY, List.of(), List.of());
    }

    /**
     * Creates a result of checking preconditions, if all preconditions are met.
     *
     * @return AppLifecycleActionPreconditionsCheckResult indicating that all preconditions are met.
     */
    @Nonnull
    private static AppLifecycleActionPreconditionsCheckResult createMet() {
        return new AppLifecycleActionPreconditionsCheckResult(Status.PRECONDITIONS_MET, List.of(), List.of());
    }

    /**
     * Creates a result of checking preconditions with failure.
     * <p>
     * If the check fails with a problem and/or if some of the preconditions are disrupted for problem-related reasons,
     * then the description of the problem is returned.
     *
     * @param failures List of problems encountered.
     *                 It must not be empty and must not contain empty elements.
     * @param preconditionFailures the list of problems with preconditions.
     *                 It can be empty if no preconditions check fails on their own.
     *                 The list of problems with preconditions should not contain empty elements.
     * @return AppLifecycleActionPreconditionsCheckResult which completes with failure
     */
    @Nonnull
    private static AppLifecycleActionPreconditionsCheckResult createFailed(final List<LifecycleActionException> failures,
                                                                          List<LifecycleActionException> preconditionFailures) {
        // failures must be non-empty here, while preconditionFailures may be empty.
        if (failures == null || failures.isEmpty()) {
            throw new IllegalArgumentException("failures must not be null or empty if preconditions check fails.");
        }

        return new AppLifecycleActionPreconditionsCheckResult(Status.FAILED, failures, preconditionFailures);
    }

    /**
     * Creates a result of checking preconditions with preconditions failure.
     * <p>
     * If some of the preconditions are disrupted for problem-related reasons,
     * then the description of the problem is returned.
     *
     * @param preconditionFailures the list problems with preconditions.
     *                             It must not be empty and must not contain empty elements.
     * @return AppLifecycleActionPreconditionsCheckResult which completes with preconditions failure
     */
    @Nonnull
    private static AppLifecycleActionPreconditionsCheckResult createPreconditionsFailed(List<LifecycleActionException> preconditionFailures) {
        if (preconditionFailures == null || preconditionFailures.isEmpty()) {
            throw new IllegalArgumentException("preconditionFailures must not be null or empty if preconditions check fails.");
        }

        // failures is always empty for this status.
        return new AppLifecycleActionPreconditionsCheckResult(Status.PRECONDITIONS_FAILED, List.of(), preconditionFailures);
    }

    /**
     * Creates a result of checking preconditions with "Interrupted" state.
     *
     * @return AppLifecycleActionPreconditionsCheckResult, which indicates that the check was interrupted.
     */
    @Nonnull
    private static AppLifecycleActionPreconditionsCheckResult createInterrupted() {
        return new AppLifecycleActionPreconditionsCheckResult(Status.INTERRUPTED, List.of(), List.of());
    }

    private AppLifecycleActionPreconditionsCheckResult(final Status status,
                                                       final List<LifecycleActionException> failures,
                                                       final List<LifecycleActionException> preconditionFailures) {
        this.status = status;
        // A null list becomes empty. The copies are immutable, so the getters return them
        // directly. List.copyOf throws NullPointerException on a null element.
        this.failures = failures != null ? List.copyOf(failures) : List.of();
        this.preconditionFailures = preconditionFailures != null ? List.copyOf(preconditionFailures) : List.of();
    }

    /**
     * Status of the preconditions check.
     */
    @Nonnull
    public Status getStatus() {
        return status;
    }

    /**
     * The preconditions failure if the preconditions check failed.
     *
     * @return List of failures. Not empty if the check failed. It must contain at least one failure.
     * Read only list.
     */
    @Nonnull
    public List<LifecycleActionException> getPreconditionFailures() {
        // Non-empty for PRECONDITIONS_FAILED and possibly for FAILED; empty for every other
        // status.
        return preconditionFailures;
    }

    /**
     * Preconditions failure if the preconditions check failed.
     *
     * @return List of failures. Not empty if the check failed. It must contain at least one failure.
     * Read only list.
     */
    @Nonnull
    public List<LifecycleActionException> getFailures() {
        // Non-empty only for FAILED.
        return failures;
    }

    public enum Status {
        /** Action doesn't need to be performed */
        NO_ACTION_NECESSARY,
        /** All preconditions have been met. */
        PRECONDITIONS_MET,
        /** At least one precondition failed because of its own problems. */
        PRECONDITIONS_FAILED,
        /** At least one precondition failed due to difficulties with the check itself. */
        FAILED,
        /** The check was interrupted due to a forced cancellation. */
        INTERRUPTED
    }
}
