package com.e1c.g5rt.app.manager.lifecycle.spi;

/**
 * Results observer for the basic Application Lifecycle Operations and those similar to them.
 * <p>
 * An interface that an implementer of some operations can use to notify the results of their work to the Application Manager.
 * This interface allows the Application Manager to receive information about the results of the operations.
 * Since the inner workings and information available to the Manager and to the implementer does not necessarily overlap,
 * there is no mechanism for detecting the absence of a message from the implementer to the observer.
 * <p>
 * The observer does not imply the use of the interface by external programmers.<br>
 * Using methods from outside can have unpredictable consequences.
 */
public interface IAppLifecycleActionObserver extends IAppLifecycleObserver {

    /**
     * Completes the execution of the action with success.
     *
     * @throws IllegalStateException if the result has already been sent for the current observer
     * or if the current operation has been completed by another method.
     */
    void completed();
}
