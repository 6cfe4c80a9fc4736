// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

public interface IPartCollisionHelper {
    void addBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);

    boolean isBBCollision();
}
