/*
 * Stand-in for ExoPlayer's DefaultTrackSelector (shrunk o5.e): each renderer plays the first of its
 * track groups, the group that a selection override names, or nothing once it is disabled.
 */
package o5;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class e extends h_2 {
    private c_2 parameters = new c_2(new c_2.a_2(null));
    private Runnable invalidationListener;

    public e(Context context, o5.a_2.b_2 trackSelectionFactory) {
    }

    /** Called by the player: listener runs whenever the parameters change. */
    public void init(Runnable listener) {
        invalidationListener = listener;
    }

    /** A builder starting from the current parameters. */
    public c_2.a_2 e() {
        return new c_2.a_2(parameters);
    }

    /** Sets the parameters from a builder; the player reselects its tracks. */
    public void l(c_2.a_2 builder) {
        parameters = new c_2(builder);
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }

    /** Index of the group that renderer plays, or -1 for none. */
    public int selectedGroup(int renderer) {
        if (c == null || parameters.disabled.contains(renderer)) {
            return -1;
        }
        x4.e0_2 groups = c.c[renderer];
        d_2 override = parameters.overrides.get(renderer);
        if (override != null && parameters.overrideGroups.get(renderer) == groups && override.groupIndex < groups.i) {
            return override.groupIndex;
        }
        return groups.i > 0 ? 0 : -1;
    }

    /** Parameters: disabled renderers and selection overrides, each override for the groups it was made for. */
    public static final class c_2 {
        final Set<Integer> disabled;
        final Map<Integer, d_2> overrides;
        final Map<Integer, x4.e0_2> overrideGroups;

        c_2(a_2 builder) {
            disabled = new HashSet<>(builder.disabled);
            overrides = new HashMap<>(builder.overrides);
            overrideGroups = new HashMap<>(builder.overrideGroups);
        }

        public static final class a_2 {
            final Set<Integer> disabled = new HashSet<>();
            final Map<Integer, d_2> overrides = new HashMap<>();
            final Map<Integer, x4.e0_2> overrideGroups = new HashMap<>();

            a_2(c_2 from) {
                if (from != null) {
                    disabled.addAll(from.disabled);
                    overrides.putAll(from.overrides);
                    overrideGroups.putAll(from.overrideGroups);
                }
            }

            /** Disables the renderer: it plays nothing. */
            public a_2 e(int renderer) {
                disabled.add(renderer);
                return this;
            }

            /** Makes the renderer play the override's group of these groups (and enables it). */
            public a_2 f(int renderer, x4.e0_2 groups, d_2 override) {
                disabled.remove(renderer);
                overrides.put(renderer, override);
                overrideGroups.put(renderer, groups);
                return this;
            }
        }
    }

    /** SelectionOverride: the group to play (each group holds one track here). */
    public static final class d_2 {
        final int groupIndex;

        public d_2(int[] tracks, int groupIndex, int type) {
            this.groupIndex = groupIndex;
        }
    }
}
