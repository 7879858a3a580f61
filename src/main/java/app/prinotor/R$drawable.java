/*
 * Int handles for drawable resources, passed to Android calls such as ImageView.setImageResource
 * or Resources.getDrawable to obtain images. The seventy-one constants are numbered consecutively
 * in alphabetical name order, from additional at 2130837504 to toolbar_startup at 2130837574, so
 * no two share a value. Because they are static final ints, Java copies their values into each
 * class that uses them when that class is compiled, so a changed value here reaches callers only
 * after they are rebuilt too.
 */
package app.prinotor;

public final class R$drawable {
    /**
     * The drawable additional (2130837504) and the view id additional (2131361887) are distinct
     * constants; pass this one only where an image resource is expected.
     */
    public static final int additional = 2130837504;
    public static final int bottom_bar = 2130837505;
    public static final int cdt = 2130837506;
    public static final int divider = 2130837507;
    public static final int dt = 2130837508;
    public static final int edit_bg = 2130837509;
    public static final int fgt = 2130837510;
    /**
     * The fi_ entries run from fi_apk at 2130837511 to fi_zip at 2130837533; fi_apk2 and fi_image2
     * are separate images numbered just after their base names.
     */
    public static final int fi_apk = 2130837511;
    public static final int fi_apk2 = 2130837512;
    public static final int fi_audio = 2130837513;
    public static final int fi_clazz = 2130837514;
    public static final int fi_dir = 2130837515;
    public static final int fi_doc = 2130837516;
    public static final int fi_field = 2130837517;
    public static final int fi_file = 2130837518;
    public static final int fi_htm = 2130837519;
    public static final int fi_image = 2130837520;
    public static final int fi_image2 = 2130837521;
    public static final int fi_info = 2130837522;
    public static final int fi_method = 2130837523;
    public static final int fi_pdf = 2130837524;
    public static final int fi_search = 2130837525;
    public static final int fi_sh = 2130837526;
    public static final int fi_string = 2130837527;
    public static final int fi_text = 2130837528;
    public static final int fi_ttf = 2130837529;
    public static final int fi_video = 2130837530;
    public static final int fi_xls = 2130837531;
    public static final int fi_xml = 2130837532;
    public static final int fi_zip = 2130837533;
    public static final int icon = 2130837534;
    public static final int in = 2130837535;
    public static final int item_bg = 2130837536;
    public static final int list_pressed = 2130837537;
    public static final int listview_bg = 2130837538;
    /**
     * The menu_ drawables share names with menu_ view ids but not values: menu_copy here is
     * 2130837541 while the id menu_copy is 2131361866, so using the wrong class selects the wrong
     * resource.
     */
    public static final int menu_about = 2130837539;
    public static final int menu_competence = 2130837540;
    public static final int menu_copy = 2130837541;
    public static final int menu_delete = 2130837542;
    public static final int menu_exit = 2130837543;
    public static final int menu_link = 2130837544;
    public static final int menu_move = 2130837545;
    public static final int menu_open = 2130837546;
    public static final int menu_properties = 2130837547;
    public static final int menu_refresh = 2130837548;
    public static final int menu_remount = 2130837549;
    public static final int menu_rename = 2130837550;
    public static final int menu_search = 2130837551;
    public static final int menu_settings = 2130837552;
    public static final int menu_sort = 2130837553;
    public static final int menu_synchronous = 2130837554;
    public static final int menu_tool = 2130837555;
    public static final int menu_zip = 2130837556;
    public static final int out = 2130837557;
    public static final int popup_bg = 2130837558;
    public static final int small_add = 2130837559;
    public static final int small_searchresults = 2130837560;
    public static final int small_send = 2130837561;
    public static final int small_sethome = 2130837562;
    public static final int swipe_tabs = 2130837563;
    public static final int title_bg = 2130837564;
    /**
     * The toolbar_ entries fill 2130837565 through 2130837574 and end the class; toolbar_shift and
     * toolbar_shift2 are two separate images.
     */
    public static final int toolbar_bookmarks = 2130837565;
    public static final int toolbar_new = 2130837566;
    public static final int toolbar_operations = 2130837567;
    public static final int toolbar_select = 2130837568;
    public static final int toolbar_select_all = 2130837569;
    public static final int toolbar_select_cancel = 2130837570;
    public static final int toolbar_select_instead = 2130837571;
    public static final int toolbar_shift = 2130837572;
    public static final int toolbar_shift2 = 2130837573;
    public static final int toolbar_startup = 2130837574;
}
