// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.sync;

import java.lang.reflect.Constructor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

import appeng.api.storage.ITerminalHost;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.container.implementations.ContainerPriority;
import appeng.helpers.IPriorityHost;

/**
 * An AE2 GUI: its container class, made with (InventoryPlayer, host) for a host of the host class. Like an
 * enum it has a name, but new ones can be made at run time with the public constructor.
 */
public final class GuiBridge {
    public static final GuiBridge GUI_ME = new GuiBridge("GUI_ME", ContainerMEMonitorable.class, ITerminalHost.class);
    public static final GuiBridge GUI_PRIORITY = new GuiBridge("GUI_PRIORITY", ContainerPriority.class, IPriorityHost.class);

    private final String name;
    private final Class<?> containerClass;
    private final Class<?> hostClass;

    public GuiBridge(String name, Class<?> containerClass, Class<?> hostClass) {
        this.name = name;
        this.containerClass = containerClass;
        this.hostClass = hostClass;
    }

    /** The container for the player on host, or null when host is not of the host class. */
    public Object getServerGuiElement(EntityPlayer player, Object host) {
        if (!this.hostClass.isInstance(host)) return null;
        for (Constructor<?> c : this.containerClass.getConstructors()) {
            final Class<?>[] p = c.getParameterTypes();
            if (p.length == 2 && p[0] == InventoryPlayer.class && p[1].isInstance(host)) {
                try {
                    return c.newInstance(player.field_71071_by, host);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** The screen for the player on host: the class named like the container under client.gui, Container -> Gui. */
    public Object getClientGuiElement(EntityPlayer player, Object host) {
        if (!this.hostClass.isInstance(host)) return null;
        final String gui = this.containerClass.getName().replace(".container.", ".client.gui.").replace(".Container", ".Gui");
        try {
            for (Constructor<?> c : Class.forName(gui).getConstructors()) {
                final Class<?>[] p = c.getParameterTypes();
                if (p.length == 2 && p[0] == InventoryPlayer.class && p[1].isInstance(host)) return c.newInstance(player.field_71071_by, host);
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
