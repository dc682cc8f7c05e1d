// Stand-in for Inventory Tweaks' API (for Minecraft 1.7.10), written from the mod's calls.
package invtweaks.api.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a container whose slots Inventory Tweaks may sort. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InventoryContainer {
}
