/*
 * Checks the lifecycle SPI's reporting contract through its public factories and defaults. Each
 * observer takes exactly one report, which counts down a latch that can be shared. The aggregated
 * results wait on those reports and fold them into one status by precedence, keeping the causes in
 * list order. Further tests cover results built from outside causes, a provider that overrides
 * nothing, exception messages taken from a supplier, refusal of null or empty input, and behaviour
 * when the waiting thread is interrupted.
 */
package com.e1c.g5rt.app.manager.lifecycle.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

class LifecycleSpiTest {

    private static final G5ApplicationId APP = new G5ApplicationId();

    /**
     * The message supplier always returns the given text, so assertions can compare exceptions by
     * identity and by message.
     */
    private static LifecycleActionException cause(final String message) {
        return new LifecycleActionException(() -> message);
    }

    private static AppLifecycleActionObserver action(final CountDownLatch latch) {
        return AppLifecycleActionObserver.create(latch);
    }

    private static AppLifecycleActionPreconditionsObserver check(final CountDownLatch latch) {
        return AppLifecycleActionPreconditionsObserver.create(latch);
    }

    @Test
    void actionReportsFoldIntoOneResult() throws InterruptedException {
        // Both observers share a latch of two, and each report counts it down once, so the
        // aggregation returns only after both have reported.
        final CountDownLatch latch = new CountDownLatch(2);
        final AppLifecycleActionObserver completed = action(latch);
        final AppLifecycleActionObserver noAction = action(latch);
        // The completion comes from another thread, so the SUCCESS result shows that the
        // aggregation waited for it; the join only ends the worker before the next part.
        final Thread worker = new Thread(completed::completed);
        worker.start();
        noAction.noActionNecessary();
        // Completed together with noActionNecessary folds to SUCCESS, so one real completion
        // outranks no action.
        assertEquals(AppLifecycleActionsResult.Status.SUCCESS,
                AppLifecycleActionsResult.createAggregatedResult(List.of(completed, noAction)).getStatus());
        worker.join();

        final CountDownLatch failing = new CountDownLatch(3);
        final List<AppLifecycleActionObserver> observers = List.of(action(failing), action(failing), action(failing));
        final LifecycleActionException first = cause("first");
        final LifecycleActionException second = cause("second");
        observers.get(0).failed(first);
        observers.get(1).completed();
        observers.get(2).failed(second);
        // The completed report in the middle does not soften FAILED, and the failures keep
        // observer order: first, then second.
        final AppLifecycleActionsResult result = AppLifecycleActionsResult.createAggregatedResult(observers);
        assertEquals(AppLifecycleActionsResult.Status.FAILED, result.getStatus());
        assertEquals(List.of(first, second), result.getFailures());
    }

    @Test
    void preconditionReportsFoldIntoOneResult() {
        final CountDownLatch latch = new CountDownLatch(2);
        final AppLifecycleActionPreconditionsObserver met = check(latch);
        final AppLifecycleActionPreconditionsObserver noAction = check(latch);
        // Met together with no action folds to PRECONDITIONS_MET, while no action alone, below,
        // folds to NO_ACTION_NECESSARY.
        met.preconditionsMet();
        noAction.noActionNecessary();
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.PRECONDITIONS_MET,
                AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of(met, noAction)).getStatus());

        final AppLifecycleActionPreconditionsObserver onlyNoAction = check(new CountDownLatch(1));
        onlyNoAction.noActionNecessary();
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.NO_ACTION_NECESSARY,
                AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of(onlyNoAction)).getStatus());

        final CountDownLatch failing = new CountDownLatch(2);
        final AppLifecycleActionPreconditionsObserver notMet = check(failing);
        final AppLifecycleActionPreconditionsObserver alsoMet = check(failing);
        final LifecycleActionException reason = cause("not met");
        // A refused precondition stays separate from errors: it appears in
        // getPreconditionFailures, and getFailures stays empty, even though the other observer
        // reported met.
        notMet.preconditionsFailed(reason);
        alsoMet.preconditionsMet();
        final AppLifecycleActionPreconditionsCheckResult result =
                AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of(notMet, alsoMet));
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.PRECONDITIONS_FAILED, result.getStatus());
        assertEquals(List.of(reason), result.getPreconditionFailures());
        assertTrue(result.getFailures().isEmpty());
    }

    @Test
    void resultsFromOutsideCauses() {
        final LifecycleActionException reason = cause("outside");
        // A result built from one outside cause is FAILED and lists only that cause; a null cause
        // is refused further down.
        final AppLifecycleActionsResult outer = AppLifecycleActionsResult.createForOuterFailure(reason);
        assertEquals(AppLifecycleActionsResult.Status.FAILED, outer.getStatus());
        assertEquals(List.of(reason), outer.getFailures());

        // The precondition counterpart takes a list of causes and lands in
        // getPreconditionFailures; an empty list is refused further down.
        final AppLifecycleActionPreconditionsCheckResult external =
                AppLifecycleActionPreconditionsCheckResult.createExternalFailure(List.of(reason));
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.PRECONDITIONS_FAILED, external.getStatus());
        assertEquals(List.of(reason), external.getPreconditionFailures());
        assertTrue(external.getFailures().isEmpty());

        assertEquals(AppLifecycleActionsResult.Status.NO_ACTION_NECESSARY,
                AppLifecycleActionsResult.createNoActionNecessary().getStatus());
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.NO_ACTION_NECESSARY,
                AppLifecycleActionPreconditionsCheckResult.createNoActionNecessary().getStatus());
        assertThrows(IllegalArgumentException.class, () -> AppLifecycleActionsResult.createForOuterFailure(null));
        assertThrows(IllegalArgumentException.class,
                () -> AppLifecycleActionPreconditionsCheckResult.createExternalFailure(List.of()));
    }

    @Test
    void operationsNotOverriddenDoNothing() {
        // An anonymous provider with an empty body, so every operation below comes from the
        // interface defaults.
        final IAppLifecycleActionProvider provider = new IAppLifecycleActionProvider() {
        };
        // Each of the eight operations is keyed by the interface it must implement, and
        // assertInstanceOf checks that below; Map.of would throw on a duplicate key.
        final Map<Class<?>, IAppLifecycleAction> operations = Map.of(
                IAppLifecycleActionProvider.IInitializationAction.class, provider.initialize(),
                IAppLifecycleActionProvider.IStartAction.class, provider.start(),
                IAppLifecycleActionProvider.IConvertAction.class, provider.convert(),
                IAppLifecycleActionProvider.IUpdateAction.class, provider.update(),
                IAppLifecycleActionProvider.IDynamicUpdateAction.class, provider.dynamicUpdate(),
                IAppLifecycleActionProvider.IStopAction.class, provider.stop(),
                IAppLifecycleActionProvider.IStopFastAction.class, provider.stopFast(),
                IAppLifecycleActionProvider.IDeleteAction.class, provider.delete());
        operations.forEach((type, operation) -> {
            assertInstanceOf(type, operation);
            assertNull(operation.getComponent());
            assertTrue(operation.getDependencies().isEmpty());

            final AppLifecycleActionPreconditionsObserver checked = check(new CountDownLatch(1));
            operation.checkPreconditions(APP, checked);
            // The default check reports met.
            assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.PRECONDITIONS_MET,
                    AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of(checked)).getStatus());

            final AppLifecycleActionObserver performed = action(new CountDownLatch(1));
            operation.perform(APP, performed);
            final AppLifecycleActionObserver rolledBack = action(new CountDownLatch(1));
            operation.rollback(APP, rolledBack);
            // In the first test, a completed report folded with no action gave SUCCESS, so this
            // NO_ACTION_NECESSARY shows that both the default perform and the default rollback
            // report no action.
            assertEquals(AppLifecycleActionsResult.Status.NO_ACTION_NECESSARY,
                    AppLifecycleActionsResult.createAggregatedResult(List.of(performed, rolledBack)).getStatus());
        });
    }

    @Test
    void unavailableAndUnknownOutcomeEndAsFailure() {
        final LifecycleActionException reason = cause("backend not connected");
        final CountDownLatch actionLatch = new CountDownLatch(2);
        final List<AppLifecycleActionObserver> actions = List.of(action(actionLatch), action(actionLatch));
        // unavailable and unknownOutcome both end as failures; the same cause given twice is kept
        // twice, so duplicates are not merged.
        actions.get(0).unavailable(reason);
        actions.get(1).unknownOutcome(reason);
        final AppLifecycleActionsResult performed = AppLifecycleActionsResult.createAggregatedResult(actions);
        assertEquals(AppLifecycleActionsResult.Status.FAILED, performed.getStatus());
        assertEquals(List.of(reason, reason), performed.getFailures());

        final CountDownLatch checkLatch = new CountDownLatch(2);
        final List<AppLifecycleActionPreconditionsObserver> checks = List.of(check(checkLatch), check(checkLatch));
        checks.get(0).unavailable(reason);
        checks.get(1).unknownOutcome(reason);
        final AppLifecycleActionPreconditionsCheckResult checked =
                AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(checks);
        // For precondition checks, these two reports give FAILED with the causes in getFailures,
        // not PRECONDITIONS_FAILED.
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.FAILED, checked.getStatus());
        assertEquals(List.of(reason, reason), checked.getFailures());
    }

    @Test
    void exceptionMessageIsFixedOnceAndLocalizedEachTime() {
        final AtomicInteger calls = new AtomicInteger();
        // The supplier counts its calls. getMessage keeps the first value ("call 1"), while each
        // getLocalizedMessage asks the supplier again and gets "call 2", then "call 3". A later
        // getMessage still gives "call 1".
        final LifecycleActionException exception =
                new LifecycleActionException(() -> "call " + calls.incrementAndGet());
        assertEquals("call 1", exception.getMessage());
        assertEquals("call 2", exception.getLocalizedMessage());
        assertEquals("call 3", exception.getLocalizedMessage());
        assertEquals("call 1", exception.getMessage());
    }

    @Test
    void anObserverTakesOneReport() {
        final AppLifecycleActionObserver completed = action(new CountDownLatch(1));
        completed.completed();
        // A second report of another kind is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, completed::noActionNecessary);

        final AppLifecycleActionObserver failed = action(new CountDownLatch(1));
        failed.failed(cause("first"));
        final LifecycleActionException second = cause("second");
        // The refused second failure becomes the cause of the IllegalStateException, so that
        // exception is not lost.
        assertSame(second, assertThrows(IllegalStateException.class, () -> failed.failed(second)).getCause());

        final AppLifecycleActionPreconditionsObserver met = check(new CountDownLatch(1));
        met.preconditionsMet();
        final LifecycleActionException late = cause("late");
        // The same rule holds for precondition observers: a failure after met is refused, and its
        // exception is carried as the cause.
        assertSame(late, assertThrows(IllegalStateException.class, () -> met.preconditionsFailed(late)).getCause());
    }

    @Test
    void nullLatchOrCauseIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> AppLifecycleActionObserver.create(null));
        assertThrows(IllegalArgumentException.class, () -> AppLifecycleActionPreconditionsObserver.create(null));
        assertThrows(IllegalArgumentException.class, () -> action(new CountDownLatch(1)).failed(null));

        final AppLifecycleActionPreconditionsObserver observer = check(new CountDownLatch(1));
        // A refused null report does not use up the observer: the later preconditionsMet is
        // accepted, counts the latch down, and folds to PRECONDITIONS_MET.
        assertThrows(IllegalArgumentException.class, () -> observer.preconditionsFailed(null));
        observer.preconditionsMet();
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.PRECONDITIONS_MET,
                AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of(observer)).getStatus());
    }

    @Test
    void failedOutranksPreconditionsFailedAndKeepsBothLists() {
        final CountDownLatch latch = new CountDownLatch(3);
        final List<AppLifecycleActionPreconditionsObserver> observers = List.of(check(latch), check(latch), check(latch));
        final LifecycleActionException notMet = cause("not met");
        final LifecycleActionException broken = cause("check broke");
        observers.get(0).preconditionsFailed(notMet);
        observers.get(1).failed(broken);
        observers.get(2).preconditionsMet();
        // FAILED outranks PRECONDITIONS_FAILED, yet the result keeps both lists: broken in
        // getFailures and notMet in getPreconditionFailures, while met adds nothing.
        final AppLifecycleActionPreconditionsCheckResult result =
                AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(observers);
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.FAILED, result.getStatus());
        assertEquals(List.of(broken), result.getFailures());
        assertEquals(List.of(notMet), result.getPreconditionFailures());
    }

    @Test
    void anEmptyListIsNoActionForActionsAndRefusedForPreconditions() {
        // An empty list of action observers folds to NO_ACTION_NECESSARY, while an empty list of
        // precondition observers is refused with IllegalArgumentException.
        assertEquals(AppLifecycleActionsResult.Status.NO_ACTION_NECESSARY,
                AppLifecycleActionsResult.createAggregatedResult(List.of()).getStatus());
        assertThrows(IllegalArgumentException.class,
                () -> AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of()));
    }

    @Test
    void anInterruptedWaitGivesInterruptedAndKeepsTheFlag() {
        // The flag is set before the wait, and the observer never reports, so its latch stays at
        // one; the aggregation gives INTERRUPTED instead of blocking.
        Thread.currentThread().interrupt();
        assertEquals(AppLifecycleActionsResult.Status.INTERRUPTED, AppLifecycleActionsResult
                .createAggregatedResult(List.of(action(new CountDownLatch(1)))).getStatus());
        // Thread.interrupted confirms the flag is still set after the aggregation and also clears
        // it, so the precondition part and later tests start with a clear flag.
        assertTrue(Thread.interrupted());

        Thread.currentThread().interrupt();
        assertEquals(AppLifecycleActionPreconditionsCheckResult.Status.INTERRUPTED,
                AppLifecycleActionPreconditionsCheckResult
                        .createAggregatedResult(List.of(check(new CountDownLatch(1)))).getStatus());
        assertTrue(Thread.interrupted());
    }
}
