// Stand-in for Avaritia: plain, only what CubixAE calls.
package fox.spiteful.avaritia.compat.nei;

/** NEI handler for shapeless extreme recipes; same layout and identifier as the shaped one. */
public class ExtremeShapelessRecipeHandler extends ExtremeShapedRecipeHandler {
}
