// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.events;

/** When a method marked with {@link appeng.tile.TileEvent} is called, and what it is given. */
public enum TileEventType {
    /** (NBTTagCompound) when the tile is read from its save. */
    WORLD_NBT_READ,
    /** (NBTTagCompound) when the tile is saved. */
    WORLD_NBT_WRITE,
    /** (ByteBuf):boolean when the client reads the tile's stream. */
    NETWORK_READ,
    /** (ByteBuf) when the server writes the tile's stream. */
    NETWORK_WRITE
}
