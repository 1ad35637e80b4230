/* Stand-in for ExoPlayer's DefaultBandwidthMeter (shrunk q5.p_2): the player reads no stream data, so it measures nothing. */
package q5;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;

public final class p_2 {
    /** Initial bitrate estimates (bits/s) by country group 0 to 4: Wi-Fi, 2G, 3G, 4G, 5G NSA, 5G SA. */
    public static final e8.e0_2<Long> n = new e8.e0_2<>(6_000_000L, 4_000_000L, 2_500_000L, 1_500_000L, 800_000L);
    public static final e8.e0_2<Long> o = new e8.e0_2<>(200_000L, 150_000L, 120_000L, 90_000L, 60_000L);
    public static final e8.e0_2<Long> p = new e8.e0_2<>(2_000_000L, 1_200_000L, 800_000L, 500_000L, 300_000L);
    public static final e8.e0_2<Long> q = new e8.e0_2<>(8_000_000L, 5_000_000L, 3_000_000L, 2_000_000L, 1_000_000L);
    public static final e8.e0_2<Long> r = new e8.e0_2<>(15_000_000L, 10_000_000L, 6_000_000L, 4_000_000L, 2_000_000L);
    public static final e8.e0_2<Long> s = new e8.e0_2<>(30_000_000L, 20_000_000L, 12_000_000L, 8_000_000L, 4_000_000L);

    public p_2(Context context, Map<Integer, Long> initialBitrates, int slidingWindowMaxWeight, r5.d0_2 clock, boolean resetOnNetworkTypeChange) {
    }

    /** Country groups of a country (upper-case ISO code), one per table above; no per-country data here, so every country is in the middle group. */
    public static int[] i(String country) {
        int[] groups = new int[6];
        Arrays.fill(groups, 2);
        return groups;
    }
}
