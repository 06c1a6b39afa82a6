package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.annotations.Nonnull;

/**
 * Service Identifiers enumeration.
 * <p>
 * Used by the Application Manager to create a dependency on the engine's subsystems operating mode.
 * Each identifier has a component name.
 */
public enum LifecycleComponent {
    /**
     * getComponentName() returns the string, not the constant name. The strings do not share one
     * casing style, so they must be copied exactly.
     */
    APPLIED_WEB_APP ("appliedWebApp"),
    EVENT_LOG_SERVICE ("eventLog"),
    DATABASE_READY ("databaseReady"),
    INTEGRATION_BUS_SERVICE ("integrationBus"),
    SCHEDULER_SERVICE ("scheduledjob"),
    BACKGROUND_SERVICE ("backgroundjob"),
    LOCAL_PROJECT_STORAGE_SERVICE ("localProjectStorage"),
    MDD_STORAGE_SERVICE ("mddStorage"),
    ANALYTICS_SERVICE ("analytics"),
    APPENGINE ("appengine"),
    OBJECTSTORE_SERVICE ("objectstore"),
    FULLTEXTSEARCH_SERVICE ("fullTextSearch");

    private final String componentName;

    @Nonnull
    public String getComponentName() {
        return componentName;
    }

    LifecycleComponent(@Nonnull final String componentName) {
        this.componentName = componentName;
    }
}
