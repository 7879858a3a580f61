/*
 * Int handles for color resources, to be resolved into colors through Resources rather than drawn
 * directly; the nine values span 2131099648 to 2131099656, out of name order.
 */
package app.prinotor;

public final class R$color {
    public static final int bg = 2131099648;
    public static final int dgtextc = 2131099655;
    public static final int fg = 2131099649;
    public static final int mark = 2131099653;
    public static final int onclick = 2131099654;
    public static final int selected = 2131099656;
    public static final int small = 2131099652;
    public static final int textc = 2131099651;
    public static final int titlec = 2131099650;
}
