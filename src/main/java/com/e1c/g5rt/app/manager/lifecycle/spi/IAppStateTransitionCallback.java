package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.List;

/**
 * Application Status Update Callback.
 * <p>
 * Interface to be implemented by the implementer to respond to the Application Manager when certain events occur.
 * <p>
 * <ul>
 *     <li>In implementations, operations should not throw exceptions.</li>
 *     <li>Asynchronous processing is not required.</li>
 *     <li>The interface is implemented when an application is registered.</li>
 * </ul>
 * All methods do nothing by default.
 */
public interface IAppStateTransitionCallback {

    /**
     * The application has been registered with the Application Manager.
     * <p>
     * Registration with the Application Manager can be interpreted as the transition of an application to some kind of
     * lifecycle state.
     *
     * @param applicationId application that is transitioning to the registered state
     */
    default void registered(final G5ApplicationId applicationId) {
    }

    /**
     * Application initialization was requested.
     *
     * @param applicationId initialized application
     */
    default void initializationRequested(final G5ApplicationId applicationId) {
    }

    /**
     * Application has been initialized.
     *
     * @param applicationId initialized application
     */
    default void initialized(final G5ApplicationId applicationId) {
    }

    /**
     * Application initialization has completed with an error.
     *
     * @param applicationId application whose initialization failed
     * @param failures history of event exceptions
     */
    default void initializationFailed(final G5ApplicationId applicationId, final List<LifecycleActionException> failures) {
    }

    /**
     * Stopping of the application is requested.
     *
     * @param applicationId application to stop
     */
    default void stopRequested(final G5ApplicationId applicationId) {
    }

    /**
     * Application has stopped successfully.
     *
     * @param applicationId stopped application
     */
    default void stopped(final G5ApplicationId applicationId) {
    }

    /**
     * Starting of the application is requested.
     *
     * @param applicationId application to activate
     */
    default void startRequested(final G5ApplicationId applicationId) {
    }

    /**
     * Application has been started successfully.
     *
     * @param applicationId activated application
     */
    default void started(final G5ApplicationId applicationId) {
    }

    /**
     * Request to cancel the start of the application.
     *
     * @param applicationId application whose start is requested to be cancelled
     */
    default void startCancellationRequested(final G5ApplicationId applicationId) {
    }

    /**
     * Application start has been successfully cancelled.
     *
     * @param applicationId application whose start is cancelled
     */
    default void startCancelled(final G5ApplicationId applicationId) {
    }

    /**
     * Launching the application returned an error.
     *
     * @param applicationId the application whose start has failed.
     * @param failures history of exceptions for the event.
     */
    default void startFailed(final G5ApplicationId applicationId, List<LifecycleActionException> failures) {
    }

    /**
     * The application is active.
     *
     * @param applicationId activated application
     */
    default void active(final G5ApplicationId applicationId) {
    }

    /**
     * Request to update the application dynamically.
     *
     * @param applicationId application for which the update was requested
     */
    default void dynamicUpdateRequested(final G5ApplicationId applicationId) {
    }

    /**
     * Successful completion of the dynamic update of the application.
     *
     * @param applicationId the application that has been updated
     */
    default void dynamicUpdateCompleted(final G5ApplicationId applicationId) {
    }

    /**
     * Unsuccessful completion of the dynamic update of the application.
     *
     * @param applicationId application for which the update was requested.
     * @param failures history of exceptions for the event.
     */
    default void dynamicUpdateFailed(final G5ApplicationId applicationId, final List<LifecycleActionException> failures) {
    }

    /**
     * Request to update the application.
     *
     * @param applicationId application to update
     */
    default void updateRequested(final G5ApplicationId applicationId) {
    }

    /**
     * The application has been successfully updated.
     *
     * @param applicationId updated application
     */
    default void updateCompleted(final G5ApplicationId applicationId) {
    }

    /**
     * The update of the application failed.
     *
     * @param applicationId application whose update has failed
     * @param failures history of exceptions for the event.
     */
    default void updateFailed(final G5ApplicationId applicationId, final List<LifecycleActionException> failures) {
    }

    /**
     * Request to convert the application.
     *
     * @param applicationId application to convert
     */
    default void conversionRequested(final G5ApplicationId applicationId) {
    }

    /**
     * The application has been successfully converted.
     *
     * @param applicationId converted application
     */
    default void conversionCompleted(final G5ApplicationId applicationId) {
    }

    /**
     * Conversion of the application failed.
     *
     * @param applicationId application whose conversion failed
     * @param failures history of exceptions for the event.
     */
    default void conversionFailed(final G5ApplicationId applicationId, final List<LifecycleActionException> failures) {
    }

    /**
     * Request to delete the application.
     *
     * @param applicationId application to delete
     */
    default void deleteRequested(final G5ApplicationId applicationId) {
    }

    /**
     * The application has been successfully deleted.
     *
     * @param applicationId the removed application.
     */
    default void deleted(final G5ApplicationId applicationId) {
    }

    /**
     * The application removal failed.
     *
     * @param applicationId the application that could not be deleted.
     * @param failures history of exceptions for the event.
     */
    default void deleteFailed(final G5ApplicationId applicationId, final List<LifecycleActionException> failures) {
    }
}
