// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import appeng.tile.events.TileEventType;

/** Marks a method of an {@link AEBaseTile} that runs on the given event. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TileEvent {
    TileEventType value();
}
