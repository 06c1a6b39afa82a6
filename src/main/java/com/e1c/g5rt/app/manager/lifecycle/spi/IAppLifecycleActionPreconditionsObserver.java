package com.e1c.g5rt.app.manager.lifecycle.spi;

/**
 * Results Observer for Application Lifecycle Precondition Check Operations.
 * <p>
 * An interface that can be used by implementers of precondition checking actions
 * to receive information from the Application Manager about the results of the corresponding check.
 * Since the inner workings and information available to the Manager and to the implementer does not necessarily overlap,
 * there is no mechanism for detecting the absence of a message from the implementer to the observer.
 * <p>
 * The purpose of the observer does not imply the use of the implementation interface by external programmers.<br>
 * Using methods from outside can have unpredictable consequences.
 */
public interface IAppLifecycleActionPreconditionsObserver extends IAppLifecycleObserver {

    /**
     * Completes the execution of the action with the preconditions met.
     *
     * @throws IllegalStateException if the result has already been sent for the current observer
     * or if the current operation has been completed by another method.
     */
    void preconditionsMet();

    /**
     * Terminates execution of the action with the preconditions not met.
     *
     * @throws IllegalStateException if the result has already been sent for the current observer
     * or if the current operation has been completed by another method.
     */
    void preconditionsFailed(LifecycleActionException failureCause);
}
