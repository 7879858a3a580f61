/*
 * Int handles for view and menu item ids, used with calls such as findViewById or compared against
 * a clicked item's getItemId. The 186 constants cover each value from 2131361792 to 2131361977
 * exactly once, but not in alphabetical field order: title holds the lowest value and progressBar2
 * the highest. Several names match names in the drawable, color and layout handle classes but
 * carry different values, so an id constant never stands in for another kind of resource.
 * findViewById returns null when the id is absent from the inflated view tree, so a valid constant
 * alone does not guarantee a view.
 */
package app.prinotor;

public final class R$id {
    /**
     * TextView2 (2131361899) and textView2 (2131361797) differ only in letter case; Java treats
     * them as two fields with different values, so a wrong capital letter silently picks the other
     * view.
     */
    public static final int TextView2 = 2131361899;
    /**
     * Each _view and _edit pair sits on adjacent values with the view one lower, here
     * access_flags_view at 2131361814 and access_flags_edit at 2131361815; they are still separate
     * constants, so code must name each one rather than derive one from the other by adding 1.
     */
    public static final int access_flags_edit = 2131361815;
    public static final int access_flags_view = 2131361814;
    /**
     * additional is 2131361887 here but 2130837504 as a drawable; the same name in another class
     * is a different resource.
     */
    public static final int additional = 2131361887;
    public static final int additional_information = 2131361893;
    public static final int additional_information2 = 2131361895;
    public static final int additional_rw = 2131361884;
    public static final int additional_size = 2131361894;
    public static final int additional_size2 = 2131361896;
    public static final int cancel = 2131361805;
    /**
     * The numbers in the names do not track the values: checkBox1 and checkBox2 are 2131361811 and
     * 2131361812, while checkBox3 to checkBox12 run from 2131361941 to 2131361950.
     */
    public static final int checkBox1 = 2131361811;
    public static final int checkBox10 = 2131361948;
    public static final int checkBox11 = 2131361949;
    public static final int checkBox12 = 2131361950;
    public static final int checkBox2 = 2131361812;
    public static final int checkBox3 = 2131361941;
    public static final int checkBox4 = 2131361942;
    public static final int checkBox5 = 2131361943;
    public static final int checkBox6 = 2131361944;
    public static final int checkBox7 = 2131361945;
    public static final int checkBox8 = 2131361946;
    public static final int checkBox9 = 2131361947;
    public static final int close = 2131361926;
    public static final int csv = 2131361851;
    /**
     * delete (2131361825) also names a layout at 2130903061; findViewById needs this value, while
     * inflate needs the layout one.
     */
    public static final int delete = 2131361825;
    public static final int descriptor = 2131361881;
    public static final int editText1 = 2131361810;
    public static final int editText2 = 2131361813;
    public static final int editText3 = 2131361830;
    public static final int editText4 = 2131361882;
    public static final int execute = 2131361970;
    public static final int field_descriptor_edit = 2131361855;
    public static final int field_descriptor_view = 2131361854;
    public static final int field_name_edit = 2131361853;
    public static final int field_name_view = 2131361852;
    public static final int field_value_edit = 2131361857;
    public static final int field_value_view = 2131361856;
    public static final int file_date = 2131361861;
    public static final int file_icon = 2131361858;
    public static final int file_link = 2131361860;
    public static final int file_name = 2131361859;
    public static final int file_size = 2131361862;
    public static final int gallery = 2131361952;
    public static final int hVScrollView1 = 2131361831;
    /**
     * icon here (2131361879) is a view id, distinct from the drawable icon at 2130837534.
     */
    public static final int icon = 2131361879;
    public static final int imageView1 = 2131361794;
    public static final int imageView2 = 2131361900;
    public static final int imageView3 = 2131361902;
    public static final int imageView4 = 2131361905;
    public static final int imageView5 = 2131361976;
    public static final int imageView_batch = 2131361907;
    public static final int imageView_batch2 = 2131361908;
    public static final int install = 2131361799;
    public static final int interface_edit = 2131361819;
    public static final int interface_view = 2131361818;
    public static final int last = 2131361833;
    public static final int linearLayout1 = 2131361848;
    public static final int linearLayout2 = 2131361847;
    public static final int linearLayout3 = 2131361849;
    public static final int list1 = 2131361888;
    public static final int list2 = 2131361890;
    public static final int listView1 = 2131361806;
    public static final int list_item_icon = 2131361822;
    public static final int list_item_title = 2131361823;
    public static final int look = 2131361798;
    /**
     * main (2131361883) names a view, while the layout main is 2130903073; passing this value to
     * setContentView would ask for a layout that this value does not name.
     */
    public static final int main = 2131361883;
    /**
     * Most menu_ ids lie between 2131361864 (menu_send) and 2131361918 (menu_exit), mixed with
     * textView ids such as textView7 at 2131361867; menu_show stands apart at 2131361968.
     */
    public static final int menu_about = 2131361915;
    public static final int menu_add = 2131361865;
    public static final int menu_copy = 2131361866;
    public static final int menu_delete = 2131361874;
    public static final int menu_exit = 2131361918;
    public static final int menu_link = 2131361876;
    public static final int menu_move = 2131361870;
    public static final int menu_open = 2131361872;
    public static final int menu_permissions = 2131361869;
    public static final int menu_properties = 2131361877;
    public static final int menu_refresh = 2131361916;
    public static final int menu_remount = 2131361910;
    public static final int menu_rename = 2131361868;
    public static final int menu_search = 2131361917;
    public static final int menu_send = 2131361864;
    public static final int menu_sethome = 2131361909;
    public static final int menu_settings = 2131361912;
    public static final int menu_show = 2131361968;
    public static final int menu_sort = 2131361911;
    public static final int menu_synchronous = 2131361913;
    public static final int menu_tool = 2131361914;
    public static final int menu_zip = 2131361873;
    public static final int method_descriptor_edit = 2131361922;
    public static final int method_descriptor_view = 2131361921;
    public static final int method_name_edit = 2131361920;
    public static final int method_name_view = 2131361919;
    public static final int mkgc = 2131361801;
    public static final int msg = 2131361803;
    public static final int next = 2131361834;
    public static final int ok = 2131361804;
    public static final int pertext = 2131361951;
    public static final int play = 2131361925;
    public static final int pop_title = 2131361863;
    public static final int progressBar1 = 2131361842;
    public static final int progressBar2 = 2131361977;
    public static final int radio0 = 2131361827;
    public static final int radio1 = 2131361828;
    public static final int radio2 = 2131361829;
    public static final int radioButton1 = 2131361843;
    public static final int radioButton2 = 2131361844;
    public static final int radioButton3 = 2131361845;
    public static final int radioButton4 = 2131361846;
    public static final int radioGroup1 = 2131361826;
    public static final int register_count_edit = 2131361924;
    public static final int register_count_view = 2131361923;
    public static final int relativeLayout1 = 2131361953;
    /**
     * rename (2131361824), search (2131361832) and sign (2131361800) each also name a layout with
     * a different value, so each name resolves according to the class it is read from.
     */
    public static final int rename = 2131361824;
    public static final int replace = 2131361836;
    public static final int replaceAll = 2131361837;
    public static final int replacefind = 2131361835;
    public static final int scrollView1 = 2131361850;
    public static final int search = 2131361832;
    public static final int searchC = 2131361969;
    public static final int seekBar1 = 2131361838;
    public static final int seekBar2 = 2131361839;
    public static final int seekBar3 = 2131361840;
    public static final int seekBar4 = 2131361841;
    public static final int sel1 = 2131361885;
    public static final int sel2 = 2131361886;
    public static final int sign = 2131361800;
    /**
     * small is a view id at 2131361954 and also a color at 2131099652; the two refer to unrelated
     * resources.
     */
    public static final int small = 2131361954;
    public static final int source_file_edit = 2131361821;
    public static final int source_file_view = 2131361820;
    public static final int spinner1 = 2131361807;
    public static final int spinner2 = 2131361809;
    public static final int super_class_edit = 2131361817;
    public static final int super_class_view = 2131361816;
    /**
     * The tableRow values skip slots: tableRow1 is 2131361955, textView0 takes 2131361956,
     * tableRow2 starts at 2131361957, and tableRow7 jumps to 2131361964 after textView11 and
     * textView12.
     */
    public static final int tableRow1 = 2131361955;
    public static final int tableRow2 = 2131361957;
    public static final int tableRow3 = 2131361958;
    public static final int tableRow4 = 2131361959;
    public static final int tableRow5 = 2131361960;
    public static final int tableRow6 = 2131361961;
    public static final int tableRow7 = 2131361964;
    public static final int tableRow8 = 2131361965;
    public static final int tableRow9 = 2131361966;
    public static final int text = 2131361880;
    public static final int textView0 = 2131361956;
    public static final int textView1 = 2131361795;
    public static final int textView10 = 2131361967;
    public static final int textView11 = 2131361962;
    public static final int textView12 = 2131361963;
    public static final int textView2 = 2131361797;
    public static final int textView3 = 2131361796;
    public static final int textView4 = 2131361793;
    public static final int textView5 = 2131361808;
    public static final int textView6 = 2131361878;
    public static final int textView7 = 2131361867;
    public static final int textView8 = 2131361871;
    public static final int textView9 = 2131361875;
    public static final int title = 2131361792;
    /**
     * The tool1_ ids occupy 2131361971 to 2131361975 but not in name order: tool1_sel is
     * 2131361973, one below tool1_operations.
     */
    public static final int tool1_black = 2131361971;
    public static final int tool1_new = 2131361972;
    public static final int tool1_operations = 2131361974;
    public static final int tool1_sel = 2131361973;
    public static final int tool1_startup = 2131361975;
    /**
     * The tool3_ ids lie between 2131361898 and 2131361906, with TextView2 and imageView2 to
     * imageView4 in the gaps.
     */
    public static final int tool3_batch = 2131361906;
    public static final int tool3_operations = 2131361904;
    public static final int tool3_selc = 2131361903;
    public static final int tool3_select_all = 2131361898;
    public static final int tool3_select_instead = 2131361901;
    public static final int toolbar = 2131361892;
    public static final int toolbar2 = 2131361897;
    /**
     * The fourteen w_ ids form one block, from w_text at 2131361927 through w_own at 2131361940,
     * in an order unrelated to their names.
     */
    public static final int w_all = 2131361939;
    public static final int w_apk = 2131361932;
    public static final int w_arsc = 2131361933;
    public static final int w_audio = 2131361929;
    public static final int w_default = 2131361938;
    public static final int w_dex = 2131361935;
    public static final int w_execute = 2131361936;
    public static final int w_font = 2131361930;
    public static final int w_image = 2131361928;
    public static final int w_own = 2131361940;
    public static final int w_text = 2131361927;
    public static final int w_video = 2131361937;
    public static final int w_xml = 2131361934;
    public static final int w_zip = 2131361931;
    /**
     * z1 (2131361889) and z2 (2131361891) alternate with list1 (2131361888) and list2
     * (2131361890).
     */
    public static final int z1 = 2131361889;
    public static final int z2 = 2131361891;
    public static final int zipalign = 2131361802;
}
