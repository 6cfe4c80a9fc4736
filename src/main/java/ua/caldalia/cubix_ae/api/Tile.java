/*
 * Marker annotation for classes, kept at runtime so reflection can read it; carries no values.
 */
package ua.caldalia.cubix_ae.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Tile {
}
