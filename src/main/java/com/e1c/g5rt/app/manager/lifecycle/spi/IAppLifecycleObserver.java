package com.e1c.g5rt.app.manager.lifecycle.spi;

/**
 * The root of the interfaces that are used by Observers for Application Lifecycle Operations.
 * <p>
 * Sets the basic methods for reporting the communication to the Application Manager.
 * This interface is implemented by several actors:
 * <ul>
 *     <li><b>Observer</b> (callback) for action execution processes;</li>
 *     <li><b>Observer</b> checks for the preconditions required for the action;</li>
 * </ul>
 */
public interface IAppLifecycleObserver {

    /**
     * Like every report on these observers, this may be made only once. The shown implementations
     * count the latch down on the first call and throw IllegalStateException on a second.
     */
    void noActionNecessary();

    /**
     * Closes the current action or check.
     * <p>
     * The observer was unable to complete the operation to the end as
     * a consequence of an unforeseen problem.
     * When completing the operation in this way, the message about the situation must
     * be completed with a LifecycleActionException.
     * <p>
     * Throwing exceptions is not allowed in the Observer object as it can be passed to the asynchronous processing subsystem of the Manager.
     * Attempts to throw an exception may not propagate to the operation initiator.
     *
     * @param exception it is desirable that the exception contains as much information as possible about the situation that led to the
     * messaging situation. A more detailed description allows for maintenance to be performed.
     */
    void failed(final LifecycleActionException exception);

    /**
     * Interrupts execution of the operation.
     * <p>
     * The observer has been unable to obtain the information it needs to complete the operation.
     * At the same time, the cause of the situation is not fatal for the future and interruption of execution will provide
     * the possibility to re-perform the operation later.
     * This may be the case, for example, if an application client is not connected to the backend,
     * or if the resource necessary to complete the operation is not available at present.
     * <p>
     * By default, a fatal error is assumed to have occurred and the <b>failed</b> method is called with the corresponding exception.
     * <p>
     * Throwing an exception inside the method is not allowed for the reason that the object can be passed to the asynchronous
     * handler. The exception thrown in such a situation can be hidden from the caller.
     *
     * @param exception it is desirable that the exception contains as much information as possible about the situation that led to the
     * messaging situation. A more detailed description allows for maintenance to be performed.
     */
    default void unavailable(final LifecycleActionException exception) {
        // The default routes to failed(), so with the shown implementations the outcome is FAILED,
        // not a separate retryable status. A distinct handling needs an override.
        failed(exception);
    }

    /**
     * Interrupts execution of the operation.
     * <p>
     * The resulting decision in the observer implementation could not be obtained.
     * <p>
     * By default, a fatal error is assumed to have occurred and the <b>failed</b> method is called with the corresponding exception.
     * <p>
     * Throwing an exception inside the method is not allowed for the reason that the object can be passed to the asynchronous
     * handler. The exception thrown in such a situation can be hidden from the caller.
     *
     * @param exception it is desirable that the exception contains as much information as possible about the situation that led to the
     * messaging situation. A more detailed description allows for maintenance to be performed.
     */
    default void unknownOutcome(final LifecycleActionException exception) {
        // Same mapping as unavailable(): an unknown outcome counts as a failure and uses up the
        // single report.
        failed(exception);
    }
}
