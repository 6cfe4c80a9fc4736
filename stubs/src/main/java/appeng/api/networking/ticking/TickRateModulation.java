// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.ticking;

public enum TickRateModulation { IDLE, SLOWER, FASTER, URGENT, SLEEP }
