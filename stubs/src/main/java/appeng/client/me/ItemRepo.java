// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.me;

/** A terminal's item list: nothing is posted to it here, so a search has nothing to show. */
public class ItemRepo {
    public void setSearchString(String search) {
    }

    public void updateView() {
    }
}
