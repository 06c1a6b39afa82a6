/**
 * Stand-in for the platform's domain module: the annotations, the application id and the
 * application data state that the lifecycle SPI uses, and nothing more.
 */
module com.e1c.g5rt.app.manager.domain {
    exports com.e1c.annotations;
    exports com.e1c.g5rt.appengine.core.variant.shared.application;
    exports com.e1c.g5rt.app.manager.domain.application;
}
