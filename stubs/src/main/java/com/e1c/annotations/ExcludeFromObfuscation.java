// Stand-in for the platform annotation of the same name; it only marks code.
package com.e1c.annotations;

/**
 * The annotated type keeps its names when the platform's build obfuscates code.
 */
public @interface ExcludeFromObfuscation {
}
