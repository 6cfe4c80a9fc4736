// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.features;

import java.util.Collection;

public interface IInscriberRegistry {
    Collection<IInscriberRecipe> getRecipes();
}
