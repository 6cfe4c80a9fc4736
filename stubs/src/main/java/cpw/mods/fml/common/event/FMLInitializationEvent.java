// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
