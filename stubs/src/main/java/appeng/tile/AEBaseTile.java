// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.core.features.IStackSrc;
import appeng.helpers.IPriorityHost;
import appeng.tile.events.TileEventType;
import appeng.util.SettingsFrom;

/**
 * Base of AE2 tiles: runs its {@link TileEvent} methods when it is saved, loaded or streamed, and
 * calls {@link #onReady()} once it is placed in a world (on validate).
 */
public class AEBaseTile extends TileEntity {
    private static final Map<Class<?>, IStackSrc> ITEM_STACKS = new HashMap<Class<?>, IStackSrc>();
    private static final Map<Class<?>, Map<TileEventType, List<Method>>> EVENTS = new HashMap<Class<?>, Map<TileEventType, List<Method>>>();

    public static void registerTileItem(Class<? extends TileEntity> c, IStackSrc wat) {
        ITEM_STACKS.put(c, wat);
    }

    /** The item of the given tile, as registered with {@link #registerTileItem}. */
    protected ItemStack getItemFromTile(Object obj) {
        final IStackSrc src = ITEM_STACKS.get(obj.getClass());
        return src == null ? null : src.stack(1);
    }

    private List<Method> handlers(TileEventType type) {
        Map<TileEventType, List<Method>> m = EVENTS.get(this.getClass());
        if (m == null) {
            m = new EnumMap<TileEventType, List<Method>>(TileEventType.class);
            for (TileEventType t : TileEventType.values()) m.put(t, new ArrayList<Method>());
            for (Class<?> c = this.getClass(); c != TileEntity.class; c = c.getSuperclass()) {
                for (Method me : c.getDeclaredMethods()) {
                    final TileEvent ev = me.getAnnotation(TileEvent.class);
                    if (ev == null) continue;
                    me.setAccessible(true);
                    m.get(ev.value()).add(me);
                }
            }
            EVENTS.put(this.getClass(), m);
        }
        return m.get(type);
    }

    private boolean fire(TileEventType type, Object arg) {
        boolean r = false;
        for (Method me : this.handlers(type)) {
            try {
                r |= Boolean.TRUE.equals(me.invoke(this, arg));
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return r;
    }

    @Override
    public void func_145839_a(NBTTagCompound data) {
        super.func_145839_a(data);
        this.fire(TileEventType.WORLD_NBT_READ, data);
    }

    @Override
    public void func_145841_b(NBTTagCompound data) {
        super.func_145841_b(data);
        this.fire(TileEventType.WORLD_NBT_WRITE, data);
    }

    @Override
    public void func_145829_t() {
        super.func_145829_t();
        if (this.field_145850_b != null) this.onReady();
    }

    /** Asks for the tile's stream to be sent to the clients; there is no client here. */
    public void markForUpdate() {
    }

    /** The stream the server sends to clients, as the NETWORK_WRITE handlers write it. */
    public void writeToStream(ByteBuf data) {
        this.fire(TileEventType.NETWORK_WRITE, data);
    }

    /** A client reads the stream through its NETWORK_READ handlers; true if it wants a redraw. */
    public boolean readFromStream(ByteBuf data) {
        return this.fire(TileEventType.NETWORK_READ, data);
    }

    /** Called once the tile is in its world. */
    public void onReady() {
    }

    public boolean notLoaded() {
        return this.field_145850_b == null;
    }

    /** Tiles here are not turned: up is up. */
    public ForgeDirection getUp() {
        return ForgeDirection.UP;
    }

    public boolean dropItems() {
        return true;
    }

    /** What the block drops besides itself. */
    public void getDrops(World w, int x, int y, int z, List<ItemStack> drops) {
    }

    /** What it drops when its items are kept. */
    public void getNoDrops(World w, int x, int y, int z, List<ItemStack> drops) {
    }

    /** Settings kept on the item when the block is dismantled (null: none). */
    public NBTTagCompound downloadSettings(SettingsFrom from) {
        if (!(this instanceof IPriorityHost)) return null;
        final NBTTagCompound out = new NBTTagCompound();
        out.func_74768_a("priority", ((IPriorityHost) this).getPriority());
        return out;
    }
}
