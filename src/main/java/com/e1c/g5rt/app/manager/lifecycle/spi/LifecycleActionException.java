package com.e1c.g5rt.app.manager.lifecycle.spi;

import java.util.function.Supplier;

/**
 * Application operation exception.
 *
 * Describes a problem that occurred during an operation applied to an application.
 * If the operation ends in such an abnormal state, this exception should be used to notify the initiator of the lifecycle transaction.
 * The message is obtained from the supplier each time the localized message is requested.
 */
public final class LifecycleActionException extends RuntimeException {

    private final transient Supplier<String> messageSupplier;

    public LifecycleActionException(final Supplier<String> messageSupplier) {
        // The supplier is called once here to fix getMessage(); getLocalizedMessage() calls it
        // again each time, so its text may differ. A null supplier throws NullPointerException
        // here.
        super(messageSupplier.get());
        this.messageSupplier = messageSupplier;
    }

    public LifecycleActionException(final Supplier<String> messageSupplier, final Throwable cause) {
        super(messageSupplier.get(), cause);
        this.messageSupplier = messageSupplier;
    }

    @Override
    public String getLocalizedMessage() {
        // the supplier is transient and may be missing after deserialization
        return messageSupplier == null ? super.getLocalizedMessage() : messageSupplier.get();
    }
}
