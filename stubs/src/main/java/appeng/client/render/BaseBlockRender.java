// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.render;

/** The renderer of an AE2 block (drawing does nothing here). */
public class BaseBlockRender {
    public BaseBlockRender() {
        this(false, 20);
    }

    public BaseBlockRender(boolean enableTESR, double renderDistance) {
    }
}
