// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.definitions;

public interface IDefinitions {
    IBlocks blocks();

    IMaterials materials();
}
