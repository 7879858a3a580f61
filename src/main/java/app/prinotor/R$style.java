/*
 * Int handles for two styles: dialog at 2131296256 and Pop at 2131296257.
 */
package app.prinotor;

public final class R$style {
    public static final int Pop = 2131296257;
    public static final int dialog = 2131296256;
}
