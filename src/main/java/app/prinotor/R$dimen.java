/*
 * A single int handle for a dimension resource, read through the Resources dimension getters.
 */
package app.prinotor;

public final class R$dimen {
    public static final int menufont = 2131165184;
}
