/*
 * Runs three operations of one application through the Application Manager's two steps and prints
 * what each step reports. ExampleProvider gives the operations: convert reports completion from
 * its own thread, update refuses its preconditions, and initialize keeps the interface defaults.
 * For each operation, main hands a fresh observer with a one-count latch to the operation, then
 * folds that single observer into an aggregated result. Perform runs only when the folded
 * precondition status is PRECONDITIONS_MET, so update stops after its check and prints its failure
 * message.
 */
import com.e1c.g5rt.app.manager.lifecycle.spi.AppLifecycleActionObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.AppLifecycleActionPreconditionsCheckResult;
import com.e1c.g5rt.app.manager.lifecycle.spi.AppLifecycleActionPreconditionsObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.AppLifecycleActionsResult;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleAction;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionPreconditionsObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionProvider;
import com.e1c.g5rt.app.manager.lifecycle.spi.LifecycleActionException;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Does the Application Manager's part for a few operations of one application's provider: checks
 * the preconditions, folds the report, performs when they are met and folds that report too.
 */
public final class LifecycleExample {

    /**
     * An application that converts on another thread, cannot be updated now, and leaves the other
     * operations at their defaults.
     */
    static final class ExampleProvider implements IAppLifecycleActionProvider {

        @Override
        public IConvertAction convert() {
            return new IConvertAction() {
                @Override
                public void perform(final G5ApplicationId appId, final IAppLifecycleActionObserver observer) {
                    // perform returns before anything is reported; the completion arrives later
                    // from the new thread, and the aggregation in main gets it through the
                    // observer's latch.
                    new Thread(observer::completed).start();
                }
            };
        }

        @Override
        public IUpdateAction update() {
            return new IUpdateAction() {
                @Override
                public void checkPreconditions(final G5ApplicationId appId,
                                               final IAppLifecycleActionPreconditionsObserver observer) {
                    // The message comes from a supplier, so the text is produced when the
                    // exception is asked for it rather than being passed as a plain string.
                    observer.preconditionsFailed(new LifecycleActionException(() -> "no update files found"));
                }
            };
        }
    }

    /**
     * Runs initialize, convert and update of the example application and prints their statuses.
     *
     * @param args not used
     */
    public static void main(final String[] args) {
        final IAppLifecycleActionProvider provider = new ExampleProvider();
        final G5ApplicationId appId = new G5ApplicationId();
        // A LinkedHashMap keeps insertion order, so the operations run and print as initialize,
        // convert, then update.
        final Map<String, IAppLifecycleAction> actions = new LinkedHashMap<>();
        actions.put("initialize", provider.initialize());
        actions.put("convert", provider.convert());
        actions.put("update", provider.update());

        actions.forEach((name, action) -> {
            final AppLifecycleActionPreconditionsObserver check =
                    AppLifecycleActionPreconditionsObserver.create(new CountDownLatch(1));
            action.checkPreconditions(appId, check);
            final AppLifecycleActionPreconditionsCheckResult checked =
                    AppLifecycleActionPreconditionsCheckResult.createAggregatedResult(List.of(check));
            System.out.println(name + ": preconditions " + checked.getStatus()
                    + messages(checked.getPreconditionFailures()));
            // Any status other than PRECONDITIONS_MET skips perform, including
            // NO_ACTION_NECESSARY, FAILED and INTERRUPTED; the return leaves only this lambda
            // call, and forEach moves on to the next operation.
            if (checked.getStatus() != AppLifecycleActionPreconditionsCheckResult.Status.PRECONDITIONS_MET) {
                return;
            }
            // Each perform gets its own observer with a one-count latch, because an observer takes
            // exactly one report.
            final AppLifecycleActionObserver observer = AppLifecycleActionObserver.create(new CountDownLatch(1));
            action.perform(appId, observer);
            final AppLifecycleActionsResult performed = AppLifecycleActionsResult.createAggregatedResult(List.of(observer));
            System.out.println(name + ": perform " + performed.getStatus() + messages(performed.getFailures()));
        });
    }

    private static String messages(final List<LifecycleActionException> failures) {
        // An empty list adds nothing; otherwise List.toString brackets the messages, e.g. one
        // failure gives " [no update files found]".
        return failures.isEmpty() ? "" : " " + failures.stream().map(Throwable::getMessage).toList();
    }
}
