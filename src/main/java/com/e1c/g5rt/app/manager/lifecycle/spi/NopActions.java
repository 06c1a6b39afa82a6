/*
 * Supplies do-nothing lifecycle actions, with one class per action kind of
 * IAppLifecycleActionProvider: initialization, start, convert, update, dynamic update, delete,
 * stop and fast stop. Each is a final class that can be obtained only through its static create()
 * factory. All of them inherit a base whose getComponent returns null.
 */
package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;

public final class NopActions {

    /**
     * The private constructor keeps this holder from being instantiated, since it only groups the
     * nested classes.
     */
    private NopActions() {
    }

    /**
     * A package-private base holds the one shared getComponent answer, so each subclass adds only
     * its kind-specific interface.
     */
    static abstract class NopActionBase implements IAppLifecycleAction {

        @Override
        public @Nullable LifecycleComponent getComponent() {
            // These actions have no component attached, so any caller of getComponent on them must
            // accept null.
            return null;
        }

    }

    public static final class NopInitializationAction extends NopActionBase
            implements IAppLifecycleActionProvider.IInitializationAction {

        /**
         * Returns a new instance on each call rather than a shared one, so two created actions are
         * distinct objects.
         */
        public static @Nonnull NopInitializationAction create() {
            return new NopInitializationAction();
        }

        /**
         * Private, so instances come only from create(); the other subclasses follow the same
         * pattern.
         */
        private NopInitializationAction() {
        }

    }

    public static final class NopStartAction extends NopActionBase
            implements IAppLifecycleActionProvider.IStartAction {

        public static @Nonnull NopStartAction create() {
            return new NopStartAction();
        }

        private NopStartAction() {
        }

    }

    public static final class NopConvertAction extends NopActionBase
            implements IAppLifecycleActionProvider.IConvertAction {

        public static @Nonnull NopConvertAction create() {
            return new NopConvertAction();
        }

        private NopConvertAction() {
        }

    }

    public static final class NopUpdateAction extends NopActionBase
            implements IAppLifecycleActionProvider.IUpdateAction {

        public static @Nonnull NopUpdateAction create() {
            return new NopUpdateAction();
        }

        private NopUpdateAction() {
        }

    }

    public static final class NopDynamicUpdateAction extends NopActionBase
            implements IAppLifecycleActionProvider.IDynamicUpdateAction {

        public static @Nonnull NopDynamicUpdateAction create() {
            return new NopDynamicUpdateAction();
        }

        private NopDynamicUpdateAction() {
        }

    }

    public static final class NopDeleteAction extends NopActionBase
            implements IAppLifecycleActionProvider.IDeleteAction {

        public static @Nonnull NopDeleteAction create() {
            return new NopDeleteAction();
        }

        private NopDeleteAction() {
        }

    }

    public static final class NopStopAction extends NopActionBase
            implements IAppLifecycleActionProvider.IStopAction {

        public static @Nonnull NopStopAction create() {
            return new NopStopAction();
        }

        private NopStopAction() {
        }

    }

    /**
     * Kept separate from NopStopAction because it implements IStopFastAction, the fast-stop kind,
     * instead of IStopAction.
     */
    public static final class NopStopFastAction extends NopActionBase
            implements IAppLifecycleActionProvider.IStopFastAction {

        public static @Nonnull NopStopFastAction create() {
            return new NopStopFastAction();
        }

        private NopStopFastAction() {
        }

    }

}
