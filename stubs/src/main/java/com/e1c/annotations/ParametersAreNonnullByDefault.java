// Stand-in for the platform annotation of the same name; it only marks code.
package com.e1c.annotations;

/**
 * Parameters of methods in the annotated package default to non-null.
 */
public @interface ParametersAreNonnullByDefault {
}
