/*
 * Holds three public static int arrays of one, five and two fixed values.
 */
package app.core;

public final class StyleableIds {
    public static final int[] SINGLE_ATTRS = new int[]{2130969012};
    public static final int[] MULTI_ATTRS = new int[]{2130968979, 2130968980, 2130968981, 2130968988, 2130969276};
    public static final int[] PAIR_ATTRS = new int[]{2130969324, 2130969426};
}
