// Stand-in for the platform annotation of the same name; it only marks code.
package com.e1c.annotations;

/**
 * The annotated element may be null.
 */
public @interface Nullable {
}
