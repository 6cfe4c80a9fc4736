// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.ticking;

public class TickingRequest {
    public final int minTickRate;
    public final int maxTickRate;
    public final boolean isSleeping;

    public TickingRequest(int min, int max, boolean sleep, boolean alertable) {
        this.minTickRate = min;
        this.maxTickRate = max;
        this.isSleeping = sleep;
    }
}
