/**
 * Exports the lifecycle SPI and passes its domain dependency to readers.
 */
module com.e1c.g5rt.app.manager.lifecycle.spi {
    exports com.e1c.g5rt.app.manager.lifecycle.spi;

    requires transitive com.e1c.g5rt.app.manager.domain;
}
