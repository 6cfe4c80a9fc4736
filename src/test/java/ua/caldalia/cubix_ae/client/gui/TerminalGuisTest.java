/*
 * Works two client screens and two terminal parts without a running game. The first test clicks
 * the auto craft table screen, which sends a packet through the mod's NetworkManager to a server
 * handler bound to the same player, and it collects the errors logged on the way. The second
 * checks the GUI entries the big terminals name and that a standalone number box reports edits to
 * its listener.
 */
package ua.caldalia.cubix_ae.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.FMLEventChannel;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

import org.junit.Test;

import ua.caldalia.cubix_ae.client.gui.button.GuiAdvancedNumberBox;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.parts.PartBigCraftingTerminal;
import ua.caldalia.cubix_ae.parts.PartBigPatternTerminal;
import ua.caldalia.cubix_ae.proxy.GuiBridgeProxy;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;

public class TerminalGuisTest {
    private final EntityPlayerMP player = new EntityPlayerMP(new World());

    @Test
    public void tableScreenValuePacketStopsAtItsHiddenName() {
        // The packet path reads the static network instance, the server handler and the player's
        // open container, so all three are set before the click.
        NetworkManager.instance = new NetworkManager("test");
        TileAutoCraftTable table = new TileAutoCraftTable();
        ContainerAutoCraftTable container = new ContainerAutoCraftTable(this.player.field_71071_by, table);
        this.player.field_71070_bA = container;
        FMLEventChannel.serverHandler = new NetHandlerPlayServer(this.player);
        List<Throwable> logged = new ArrayList<>();
        // Errors from both ends of the packet path show up on the AE2 logger; the handler keeps
        // each record's exception in order.
        Logger log = Logger.getLogger("AE2");
        log.setLevel(Level.ALL);
        log.addHandler(new Handler() {
            public void publish(LogRecord r) { logged.add(r.getThrown()); }
            public void flush() { }
            public void close() { }
        });
        GuiAutoCraftTable gui = new GuiAutoCraftTable(container);
        // The screen size is set before initGui lays out the controls, so the click at (75, 30)
        // with button 0 reaches the control that sends the value packet.
        gui.field_146294_l = 238;
        gui.field_146295_m = 193;
        gui.func_73866_w_();
        gui.func_73864_a(75, 30, 0);
        // the packet's name is hidden (null): writing it fails on the client, so the server reads an empty packet and drops it
        assertTrue(logged.get(0) instanceof NullPointerException);
        assertTrue(logged.get(1).getCause() instanceof EOFException);
        // The server dropped the packet, so the table's first enable flag is still false.
        assertFalse(table.getEnabled(0));
    }

    @Test
    public void terminalsGiveTheirGuiEntriesAndNumberBoxesReportChanges() {
        // Each big terminal part returns its own GuiBridgeProxy entry, compared by identity.
        assertSame(GuiBridgeProxy.GUI_BIG_CRAFTING_TERM, new PartBigCraftingTerminal(new ItemStack(new Item())).getGui(this.player));
        assertSame(GuiBridgeProxy.GUI_BIG_PATTERN_TERM, new PartBigPatternTerminal(new ItemStack(new Item())).getGui(this.player));

        // the number boxes of the terminal and table screens tell their listener which box changed
        final List<Integer> changed = new ArrayList<>();
        // The listener receives the box id 3, and the box is set up for Integer input.
        GuiAdvancedNumberBox box = new GuiAdvancedNumberBox(changed::add, 3, null, 0, 0, 40, 10, Integer.class);
        box.func_146180_a("12");
        // The typed x is refused, so the text stays "12"; the first report names box 3, and the
        // set and the keystroke together give at least two reports.
        box.func_146191_b("x");
        assertEquals("12", box.func_146179_b());
        assertEquals(3, (int) changed.get(0));
        assertTrue(changed.size() >= 2);
    }
}
