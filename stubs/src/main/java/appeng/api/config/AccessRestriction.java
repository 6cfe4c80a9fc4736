// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.config;

public enum AccessRestriction {
    READ, WRITE, READ_WRITE;

    public boolean hasPermission(AccessRestriction ar) {
        return this == ar || this == READ_WRITE;
    }
}
