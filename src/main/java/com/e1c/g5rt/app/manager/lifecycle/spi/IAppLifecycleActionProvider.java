package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;

/**
 * Application Lifecycle Operations Factory.
 *
 * Combines all the actions that the Application Manager performs with the application.
 * Provides access to them.
 * <p>
 * Some operations can be invalid if the specific application does not provide a
 * specific API for the operation in question.
 * <p>
 * The interface passed during the registration of the application may ignore this class and
 * can inherit from IAppLifecycleAction any of the inner interfaces.
 */
public interface IAppLifecycleActionProvider {

    /**
     * Every operation has a NopActions default, so a provider overrides only the operations it
     * supports. The result must never be null.
     */
    @Nonnull
    default IInitializationAction initialize() {
        return NopActions.NopInitializationAction.create();
    }

    @Nonnull
    default IStartAction start() {
        // Start may run more than once for the same application, so the returned action may be
        // performed repeatedly.
        return NopActions.NopStartAction.create();
    }

    @Nonnull
    default IConvertAction convert() {
        return NopActions.NopConvertAction.create();
    }

    @Nonnull
    default IUpdateAction update() {
        return NopActions.NopUpdateAction.create();
    }

    @Nonnull
    default IDynamicUpdateAction dynamicUpdate() {
        // The dynamic update default does not fall back to update(); a provider needs to override
        // each one on its own.
        return NopActions.NopDynamicUpdateAction.create();
    }

    @Nonnull
    default IStopAction stop() {
        return NopActions.NopStopAction.create();
    }

    @Nonnull
    default IStopFastAction stopFast() {
        // The fast stop default does not fall back to stop(); a provider that needs the fast path
        // must override this itself.
        return NopActions.NopStopFastAction.create();
    }

    @Nonnull
    default IDeleteAction delete() {
        // The delete default comes from NopActions as well, so an application with no delete step
        // needs no override.
        return NopActions.NopDeleteAction.create();
    }

    /**
     * Interface for describing the application initialization operations.
     *
     * The interface for describing the initialization operation allows you to check the preconditions for the operation
     * for the application, if necessary, and actually initialize the application.
     * <p>
     * Such an operation is needed if the application requires additional preparatory steps even before the conversion.
     */
    interface IInitializationAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing the start operations of the application.
     *
     * <p>
     * Such an operation is needed when the application can be started directly (for example, to create reference data)
     * before starting application operation.
     * It is assumed that the application can be started more than once.
     */
    interface IStartAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing the application conversion operations.
     * <p>
     * For this operation, you can check the preconditions of the conversion.
     * Since the check is performed at the beginning of the processing, it may be
     * too early to make a final decision and a repeat check should be expected.
     */
    interface IConvertAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing the application update operations.
     */
    interface IUpdateAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing operations to upgrade the application on the fly.
     * <p>
     * Dynamic upgrades involve applying changes to the application without having to stop
     * the application or restart the engine. You can set up a check for the availability of
     * the preconditions for a dynamic upgrade, or skip the check.
     */
    interface IDynamicUpdateAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing operations to stop the application.
     *
     * <p>
     * The interface for describing an application stop operation.
     * After it is complete, the application has the status equivalent to an already stopped one.
     * It may no longer be possible to check the preconditions for the deletion operation.
     * <p>
     * The following approvals will be required:
     * <ul>
     *     <li>Suspension of the application consumes a predictable amount of time. For example, it is enough to receive a
     *       response from a subsystem about the shutdown, i.e. the cancellation of something normal, else - the
     *       shutdown of the back-end of the application. If the operation can cause a shutdown of the back-end,
     *       then it is necessary to control the time of the impact. In particular, if a transaction has started,
     *       then it must be completed before invoking this method.</li>
     *     <li>The backend can perform other operations when executing the service stop.
     *         The idea of this method implementation is to be able to immediately grab the back-end and run the Start action.
     *         This, in full, may not be implemented. At least, the state of the idle application in the database should not be damaged.</li>
     *     <li>Backend reboot after an unsuccessful stop operation.
     *         At least a configuration, under which the amount of loss will be minimal, will not work.</li>
     *     <li>The ability to roll back the action.</li>
     * </ul>
     */
    interface IStopAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing operations for a quick shutdown of the application.
     *
     * A fast shutdown may be needed if the back-end of the application is permanently lost
     * (abnormal shutdown of the engine, damage to the backend file, damage to the backend connection, etc.).
     * After executing the Stop operation, the back-end can also be considered lost (in particular,
     * its subsequent reconnection to the back-end is not expected).
     * <p>
     * After this operation has been completed, the application should have a status equivalent to an already stopped one.<br>
     * It may no longer be possible to check the preconditions for a delete operation.
     * <p>
     * The following approvals will be required:
     * <ul>
     *     <li>Stopping the application will take a predictable amount of time.
     *         For example, it is enough to receive a confirmation from the subsystem about the shutdown,
     *         i.e. the cancellation of something normal, then the shutdown of the back-end of the application.
     *         If the operation can cause a shutdown of the back-end, then it is necessary to control the time of the impact.
     *         In particular, if a transaction has started, then it must be completed before invoking this method.</li>
     *     <li>The backend can perform other operations when executing the service stop.
     *         The idea of this method implementation is to be able to immediately grab the back-end and run the Start action.
     *         This, in full, may not be implemented. The state of the idle application in the database should not be damaged.</li>
     *     <li>Backend reboot after a faulty stop operation.
     *         At least a configuration with minimal loss will not work.</li>
     *     <li>The ability to roll back the action.</li>
     * </ul>
     *
     * WARNING! This action should be implemented by developers only when there is no other way
     * to stop the application activity.
     * Using this action instead of the Stop action can result in a backend failure.
     */
    interface IStopFastAction extends IAppLifecycleAction {
    }

    /**
     * Interface for describing operations to delete the application.
     */
    interface IDeleteAction extends IAppLifecycleAction {
    }
}
