// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.definitions;

public interface IBlocks {
    ITileDefinition condenser();
}
