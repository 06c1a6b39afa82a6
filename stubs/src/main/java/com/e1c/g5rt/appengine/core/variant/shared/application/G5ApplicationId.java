// Stand-in for the platform's application id; the lifecycle SPI only passes it on.
package com.e1c.g5rt.appengine.core.variant.shared.application;

/**
 * Identifier of an application.
 */
public final class G5ApplicationId {
}
