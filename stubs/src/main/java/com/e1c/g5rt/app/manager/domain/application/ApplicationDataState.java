// Stand-in for the platform's application data state; the lifecycle SPI only returns it.
package com.e1c.g5rt.app.manager.domain.application;

/**
 * Data state of the services of an application.
 */
public final class ApplicationDataState {
}
