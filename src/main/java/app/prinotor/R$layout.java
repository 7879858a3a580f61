/*
 * Int handles for layout resources, given to Activity.setContentView or LayoutInflater.inflate to
 * build a view tree from the matching layout file. The fifty-nine constants are numbered
 * consecutively in alphabetical name order, from apk at 2130903040 to zproperty at 2130903098, so
 * each value is unique here and lies outside the ranges of the other handle classes.
 */
package app.prinotor;

public final class R$layout {
    public static final int apk = 2130903040;
    public static final int arsc_list_item = 2130903041;
    public static final int ask = 2130903042;
    public static final int bmitem = 2130903043;
    public static final int bookmark = 2130903044;
    public static final int cd_google = 2130903045;
    public static final int cd_item = 2130903046;
    public static final int cd_string_editor = 2130903047;
    public static final int class_info_editor = 2130903048;
    public static final int class_list = 2130903049;
    public static final int class_list_item = 2130903050;
    public static final int class_menu = 2130903051;
    public static final int class_search = 2130903052;
    public static final int class_search2 = 2130903053;
    public static final int code_editor = 2130903054;
    public static final int color = 2130903055;
    public static final int copy = 2130903056;
    public static final int copyask = 2130903057;
    public static final int create = 2130903058;
    public static final int createzip = 2130903059;
    public static final int deal = 2130903060;
    /**
     * The layout delete (2130903061) is not the view id delete (2131361825); setContentView and
     * inflate need this value.
     */
    public static final int delete = 2130903061;
    public static final int editor_list_item = 2130903062;
    public static final int excu = 2130903063;
    public static final int field_item_editor = 2130903064;
    public static final int file_item = 2130903065;
    public static final int file_menu = 2130903066;
    public static final int fm_list_item = 2130903067;
    public static final int fontviewr = 2130903068;
    public static final int list_editor = 2130903069;
    public static final int list_int_editor = 2130903070;
    public static final int list_string_editor = 2130903071;
    public static final int load = 2130903072;
    /**
     * main is 2130903073 as a layout and 2131361883 as a view id, so the class a reference goes
     * through decides which resource it means.
     */
    public static final int main = 2130903073;
    public static final int menu = 2130903074;
    public static final int message = 2130903075;
    public static final int method_item_editor = 2130903076;
    public static final int musicplayer = 2130903077;
    public static final int nativeopen = 2130903078;
    public static final int open = 2130903079;
    public static final int owner = 2130903080;
    public static final int permission = 2130903081;
    public static final int photoviewer = 2130903082;
    public static final int progress = 2130903083;
    /**
     * property (2130903084), propertys (2130903085) and zproperty (2130903098) are three separate
     * layouts whose names differ only by a letter or a prefix.
     */
    public static final int property = 2130903084;
    public static final int propertys = 2130903085;
    public static final int rardeal = 2130903086;
    /**
     * rename, search and sign each also exist as view ids with different values, such as the id
     * rename at 2131361824 against 2130903087 here.
     */
    public static final int rename = 2130903087;
    public static final int search = 2130903088;
    public static final int search_item = 2130903089;
    public static final int search_results = 2130903090;
    public static final int searching = 2130903091;
    public static final int sh = 2130903092;
    public static final int sign = 2130903093;
    public static final int sort = 2130903094;
    public static final int text_editor = 2130903095;
    public static final int tool = 2130903096;
    public static final int zipdeal = 2130903097;
    public static final int zproperty = 2130903098;
}
