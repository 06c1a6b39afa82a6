package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.ExcludeFromObfuscation;
import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.Collection;
import java.util.Collections;

/**
 * Basic Application Lifecycle Operation.
 * <p>
 * Basic interface describing the essential behaviour of lifecycle-related operations:
 * preconditions check, processing, outcome reporting, etc.
 * <p>
 * The basic interface allows:
 * <ul>
 *     <li> get the list of services used by the operation of the action;</li>
 *     <li> check the pre-conditions of the execution of the action;</li>
 *     <li> execute the action for the specified application;</li>
 *     <li> if necessary, rollback the actions performed like this;</li>
 * </ul>
 * In implementations, it is desired that an operation does not throw a RuntimeException,
 * since the Manager may not guarantee that the corresponding observer will receive any message at all.
 */
@ExcludeFromObfuscation
public interface IAppLifecycleAction {

    /**
     * Service, which the action needs.
     * <p>
     * Used by the Application Manager to manage the launch of the corresponding actions.
     * Actions that do not need the service are initiated by the Application Manager without waiting for any changes.
     * Actions that require the service are deferred until the Manager receives information about the readiness of the corresponding service.
     * The Manager receives information about the state of services from other subsystems of the application engine.
     * The service readiness check is not performed by the Application Manager. If an implementation has not reconfigured
     * this method, no service is required.
     *
     * @return a value that identifies a service, or null if the action does not need any service.
     */
    @Nullable
    default LifecycleComponent getComponent() {
        // Null means no service is needed, so the Manager may start the action without waiting.
        return null;
    }

    /**
     * Application lifecycle components which the action requires to be ready before launch.
     * <p>
     * Used by the Application Manager when planning Actions.
     * All components must be ready at the same time to guarantee the readiness of all components.
     *
     * @return List of service identifiers. It may be empty, but not null.
     */
    @Nonnull
    default Collection<LifecycleComponent> getDependencies() {
        // Must never be null. The empty default means the action has no readiness requirements.
        return Collections.emptySet();
    }

    /**
     * Checks the conditions in which the action can be performed.
     * <p>
     * Checks that the conditions necessary to perform the action are satisfied.
     * For example, in case of convert-action the check means the availability
     * on the file system of the files of the application for conversion.
     * <p>
     * The result is communicated via an Observer.
     * Possible options:
     * <ul>
     *     <li>The preconditions have been met.</li>
     *     <li>The performance of the action is no longer necessary.</li>
     *     <li>The action failed while checking the preconditions.</li>
     *     <li>The preconditions have failed for any reason.</li>
     * </ul>
     * <p>
     * If the implementation has not overridden this method, only the positive message that the
     * preconditions have been met is sent to the observer.
     *
     * @param appId App identifier.
     * @param observer Information receiver for the Application Manager and the initiator of the action.
     *                 The observer is passed by the Application Manager.
     */
    default void checkPreconditions(G5ApplicationId appId, IAppLifecycleActionPreconditionsObserver observer) {
        // The default reports on the calling thread. An override must report exactly once: a
        // second report throws IllegalStateException, and with no report the aggregated result
        // waits on the latch forever.
        observer.preconditionsMet();
    }

    /**
     * Executes special processing for the application.
     * <p>
     * If the Manager has not determined in advance that the action does not need to be performed, the method is called to perform the operation.
     * The results are returned via an observer.
     * Presumably, most of the work takes place in another thread.
     * In this case, the Application Manager can initiate other actions and receive information about the completion of this one.
     * After the processing is complete, the observer supplied to the method is notified of the result.
     * For implementations that have not overridden this method, the observer is notified that no action is necessary.
     *
     * @param appId App identifier.
     * @param observer Information about the results of the operation will be passed to this object.
     *                 The observer is passed by the Application Manager.
     */
    default void perform(G5ApplicationId appId, IAppLifecycleActionObserver observer) {
        // Reporting no action is the default. An action that does real work must override this and
        // call completed() or failed() exactly once.
        observer.noActionNecessary();
    }

    /**
     * Rolls back the action performed.
     * <p>
     * Some implementations may not provide a real action because there is nothing to undo at the level of that implementation.
     * After the processing is complete, the observer passed to the method is notified of the result.
     * For those implementations that have not overridden this method, the observer is notified that no action is necessary.
     *
     * @param appId App identifier.
     * @param observer Information about the results of the operation.
     *                 The observer is passed by the Application Manager.
     */
    default void rollback(G5ApplicationId appId, IAppLifecycleActionObserver observer) {
        // The default reports nothing to undo. An override follows the same single-report rule as
        // perform().
        observer.noActionNecessary();
    }
}
