// Stand-in for Thaumcraft: plain, only what CubixAE calls.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class Aspect {
    public static final LinkedHashMap<String, Aspect> aspects = new LinkedHashMap<>();
    private final String tag;

    public Aspect(String tag) {
        this.tag = tag;
        aspects.put(tag, this);
    }

    public static Aspect getAspect(String tag) {
        return aspects.get(tag);
    }

    public String getTag() {
        return tag;
    }

    /**
     * This stub returns the tag unchanged, while Thaumcraft capitalizes it.
     */
    public String getName() {
        return tag;
    }
}
