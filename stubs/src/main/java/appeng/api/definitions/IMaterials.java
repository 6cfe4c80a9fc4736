// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.definitions;

public interface IMaterials {
    IItemDefinition certusQuartzCrystal();

    IItemDefinition certusQuartzCrystalCharged();

    IItemDefinition certusQuartzDust();

    IItemDefinition netherQuartzDust();

    IItemDefinition fluixCrystal();

    IItemDefinition fluixDust();

    IItemDefinition purifiedCertusQuartzCrystal();

    IItemDefinition purifiedNetherQuartzCrystal();

    IItemDefinition purifiedFluixCrystal();
}
