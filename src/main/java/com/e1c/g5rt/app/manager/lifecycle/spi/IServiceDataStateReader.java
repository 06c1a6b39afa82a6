package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.app.manager.domain.application.ApplicationDataState;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

/**
 * Service - Application data status reader.
 * <p>
 * This interface allows you to read the data state of the services for an application.
 */
public interface IServiceDataStateReader {

    /**
     * Reads the data state of the services for the application.
     * Should not raise exceptions.
     *
     * @param applicationId the application for which the status of services is requested.
     * @return the application data state.
     */
    @Nonnull
    ApplicationDataState readDataState(G5ApplicationId applicationId);
}
