package ua.caldalia.cubix_ae.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import appeng.core.sync.GuiBridge;

import cpw.mods.fml.common.network.FMLEventChannel;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

import org.junit.Test;

import ua.caldalia.cubix_ae.client.gui.button.GuiAdvancedNumberBox;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.container.ContainerBigCraftingTerminal;
import ua.caldalia.cubix_ae.container.ContainerBigPatternTerminal;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.parts.PartBigCraftingTerminal;
import ua.caldalia.cubix_ae.parts.PartBigPatternTerminal;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;
import ua.caldalia.cubix_ae.proxy.GuiBridgeProxy;

public class TerminalGuisTest {
    private final EntityPlayerMP player = new EntityPlayerMP(new World());

    @Test
    public void tableScreenValuePacketStopsAtItsHiddenName() {
        NetworkManager.instance = new NetworkManager("cubix_ae_test");
        TileAutoCraftTable table = new TileAutoCraftTable();
        ContainerAutoCraftTable container = new ContainerAutoCraftTable(this.player.field_71071_by, table);
        this.player.field_71070_bA = container;
        FMLEventChannel.serverHandler = new NetHandlerPlayServer(this.player);
        List<Throwable> logged = new ArrayList<>();
        Logger log = Logger.getLogger("AE2");
        log.setLevel(Level.ALL);
        log.addHandler(new Handler() {
            public void publish(LogRecord r) { logged.add(r.getThrown()); }
            public void flush() { }
            public void close() { }
        });
        GuiAutoCraftTable gui = new GuiAutoCraftTable(container);
        gui.field_146294_l = 238;
        gui.field_146295_m = 193;
        gui.func_73866_w_();
        gui.func_73864_a(75, 30, 0);
        // the packet's name is hidden (null): writing it fails on the client, so the server reads an empty packet and drops it
        assertTrue(logged.get(0) instanceof NullPointerException);
        assertTrue(logged.get(1).getCause() instanceof EOFException);
        assertFalse(table.getEnabled(0));
    }

    @Test
    public void terminalGuisOpenThroughTheirGuiBridgeEntries() {
        PartBigCraftingTerminal crafting = new PartBigCraftingTerminal(new ItemStack(new net.minecraft.item.Item()));
        PartBigPatternTerminal pattern = new PartBigPatternTerminal(new ItemStack(new net.minecraft.item.Item()));
        GuiBridge[] guis = {GuiBridgeProxy.GUI_BIG_CRAFTING_TERM, GuiBridgeProxy.GUI_BIG_PATTERN_TERM};
        Class<?>[] containers = {ContainerBigCraftingTerminal.class, ContainerBigPatternTerminal.class};
        Object[] parts = {crafting, pattern};
        assertSame(guis[0], crafting.getGui(this.player));
        assertSame(guis[1], pattern.getGui(this.player));
        for (int i = 0; i < 2; i++) {
            assertNull(guis[i].getServerGuiElement(this.player, parts[1 - i]));
            // both containers ask their part for an inventory under a blank (null) name: name.equals throws
            final int n = i;
            Throwable t = assertThrows(IllegalStateException.class, () -> guis[n].getServerGuiElement(this.player, parts[n])).getCause().getCause();
            assertTrue(t instanceof NullPointerException);
            assertTrue(Arrays.toString(t.getStackTrace()).contains(containers[i].getName() + ".<init>"));
            t = assertThrows(IllegalStateException.class, () -> guis[n].getClientGuiElement(this.player, parts[n])).getCause().getCause();
            assertTrue(t instanceof NullPointerException);
        }

        // the number boxes of the terminal and table screens tell their listener which box changed
        final List<Integer> changed = new ArrayList<>();
        GuiAdvancedNumberBox box = new GuiAdvancedNumberBox(changed::add, 3, null, 0, 0, 40, 10, Integer.class);
        box.func_146180_a("12");
        box.func_146191_b("x");
        assertEquals("12", box.func_146179_b());
        assertEquals(3, (int) changed.get(0));
        assertTrue(changed.size() >= 2);
    }
}
