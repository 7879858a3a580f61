/*
 * Int handles for array resources; the values 2131230720 to 2131230723 do not follow the order of
 * the names.
 */
package app.prinotor;

public final class R$array {
    public static final int arrayvalue = 2131230720;
    public static final int editeorlookstr = 2131230723;
    public static final int listsizestr = 2131230721;
    public static final int loadhomestr = 2131230722;
}
