package com.ixnelor.android.melnono;

/**
 * Holds the integer IDs that Android assigns to this app's string resources. Callers pass them to
 * calls such as getString or setText. Each field is a compile-time constant, so javac copies its
 * value into every class that reads it. If a number here changes and those classes are not
 * rebuilt, they keep using the old ID. An ID that matches no string in the packaged resource table
 * makes getString throw Resources.NotFoundException. An ID that matches a different string quietly
 * returns the wrong text.
 */
public final class R$string {
    /**
     * IDs use the 0xPPTTEEEE layout: a package byte, a type byte, then a 16-bit entry index. For
     * example, 2131623936 is 0x7F0E0000, which gives package 0x7F, type 0x0E and entry 0. Every
     * field in this class shares the 0x7F0E prefix and differs only in the entry index.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    /**
     * The IDs rise in the same order as the alphabetically sorted names, with the abc_ entries
     * first. A lookup by name and a lookup by number therefore run in the same order here.
     */
    public static final int action_settings = 2131623963;
    public static final int addwenzi = 2131623964;
    public static final int addyanse = 2131623965;
    public static final int agree_tip = 2131623966;
    /**
     * The sequence is not contiguous. 2131623966 is followed by 2131623969, and later jumps are
     * larger, such as 2131624067 to 2131624103. No field in this class uses the indexes inside
     * those gaps. Never derive one ID from another by adding an offset, and never loop over a
     * numeric range expecting every value to be a valid string.
     */
    public static final int bangzhu = 2131623969;
    public static final int baocunlupinggif = 2131623970;
    public static final int baocunlupingpngs = 2131623971;
    public static final int baocunxiangce = 2131623972;
    public static final int baohedu = 2131623973;
    public static final int bianyuanlidu = 2131623974;
    public static final int bofangsudu = 2131623975;
    public static final int centergravity = 2131623977;
    public static final int chaochuzuidapng = 2131623978;
    public static final int charutupian = 2131623982;
    public static final int charutuxiang = 2131623983;
    public static final int charuwenzi = 2131623984;
    public static final int chongzhi = 2131623986;
    public static final int chulizhong = 2131623987;
    public static final int close = 2131623989;
    public static final int completelabel = 2131624008;
    public static final int copylabel = 2131624010;
    public static final int customfenbianlv = 2131624011;
    public static final int cuti = 2131624012;
    public static final int cutlabel = 2131624013;
    public static final int daochugif = 2131624014;
    public static final int daofanglabel3 = 2131624015;
    public static final int deletelabel = 2131624016;
    public static final int fanse = 2131624024;
    public static final int faxian = 2131624025;
    public static final int fenxiang = 2131624026;
    public static final int fou = 2131624027;
    public static final int fubenlabel = 2131624028;
    public static final int fullallpng = 2131624029;
    public static final int fullpaintpng = 2131624030;
    public static final int fullscreenlabel = 2131624031;
    public static final int ganxiedashang = 2131624032;
    public static final int gaodu = 2131624033;
    public static final int gengduoshezhilabel = 2131624034;
    public static final int guankanjilishipin = 2131624035;
    public static final int heiti = 2131624036;
    public static final int hello_world = 2131624037;
    public static final int huashua = 2131624039;
    public static final int huashuashouzhi = 2131624040;
    public static final int melnono_app_des = 2131624041;
    public static final int melnono_app_name = 2131624042;
    public static final int huidu = 2131624043;
    public static final int huigun = 2131624044;
    public static final int imagecanshu = 2131624046;
    public static final int jianbianjieshuse = 2131624047;
    public static final int jianbianlabel = 2131624048;
    public static final int jianbianyangshi = 2131624049;
    public static final int jinbianjizuishangceng = 2131624050;
    public static final int jinhuihuatuceng = 2131624051;
    public static final int juxing = 2131624052;
    public static final int juxingcanshu = 2131624053;
    public static final int kuandu = 2131624054;
    public static final int lashengaodu = 2131624055;
    public static final int lashenkuandu = 2131624056;
    public static final int lashenlabel = 2131624057;
    public static final int leftgravity = 2131624058;
    public static final int lidu = 2131624059;
    public static final int ljtoumingdu = 2131624060;
    public static final int lvjing = 2131624061;
    public static final int meimiaozhenshu = 2131624062;
    public static final int mohudaxiao = 2131624063;
    public static final int mohulabel = 2131624064;
    public static final int mohushezhi = 2131624065;
    public static final int morenziti = 2131624066;
    public static final int moshubi = 2131624067;
    public static final int moshubishouzhi = 2131624068;
    public static final int mubiaoyanse = 2131624103;
    public static final int newimage = 2131624107;
    public static final int nextinfo = 2131624108;
    public static final int niuqu = 2131624109;
    public static final int openimage = 2131624117;
    public static final int otherlabel = 2131624118;
    public static final int pianyix = 2131624124;
    public static final int pianyiy = 2131624125;
    public static final int pinghualabel = 2131624126;
    public static final int pngfenbianlv = 2131624127;
    public static final int protocol_content = 2131624128;
    public static final int qiangun = 2131624129;
    public static final int qingdakaicameraquanxian = 2131624130;
    public static final int qingdakairadioquanxian = 2131624131;
    public static final int qinglihuancun = 2131624132;
    public static final int qingliwanbi = 2131624133;
    public static final int qq = 2131624134;
    public static final int qqinfo = 2131624135;
    public static final int quanbumohu = 2131624136;
    public static final int quanbushipin = 2131624137;
    public static final int quanbutuceng = 2131624138;
    public static final int quanbutupian = 2131624139;
    public static final int quantucengbianji = 2131624140;
    public static final int quanxianliebiao = 2131624141;
    public static final int queding = 2131624142;
    public static final int quxiao = 2131624143;
    public static final int rightgravity = 2131624144;
    public static final int saveaslabel = 2131624152;
    public static final int savegif = 2131624153;
    public static final int saveimage = 2131624154;
    public static final int savelabel = 2131624155;
    public static final int savelabel2 = 2131624156;
    public static final int savetitle = 2131624157;
    public static final int search_menu_title = 2131624158;
    public static final int sediao = 2131624159;
    public static final int selectallpng = 2131624160;
    public static final int selectcolorlabel = 2131624161;
    public static final int selectcolormenu = 2131624162;
    public static final int selectlocalimagemenu = 2131624163;
    public static final int selectpaintpng = 2131624164;
    public static final int shadowcolorlabel = 2131624165;
    public static final int shadowsizelabel = 2131624166;
    public static final int shanchuxian = 2131624167;
    public static final int shangxiafanzhuanjiaodu = 2131624168;
    public static final int shangxiafanzhuanlabel = 2131624169;
    public static final int shibaocunpng = 2131624170;
    public static final int shide = 2131624171;
    public static final int shifoudakai = 2131624172;
    public static final int shifouhengpingbianji = 2131624173;
    public static final int shifoushupingbianji = 2131624174;
    public static final int shixinjuxing = 2131624175;
    public static final int shixinyuanxing = 2131624176;
    public static final int shouquan = 2131624177;
    public static final int shuruwenzi = 2131624178;
    public static final int status_bar_notification_info_overflow = 2131624179;
    public static final int sumiaoshendu = 2131624180;
    public static final int sxuanzebenditupian = 2131624181;
    public static final int sxuanzeyanse = 2131624182;
    public static final int textlabel = 2131624183;
    public static final int tianchonglabel = 2131624184;
    public static final int tianjiayanse = 2131624185;
    public static final int tingzhi = 2131624186;
    public static final int tingzhisource = 2131624187;
    public static final int tingzhisource0 = 2131624188;
    public static final int tiquyanse = 2131624189;
    public static final int toumingdu = 2131624190;
    public static final int toumingdulabel = 2131624191;
    public static final int touminglabel = 2131624192;
    public static final int weihuoqudao = 2131624193;
    public static final int weilianjie = 2131624194;
    public static final int wenjianchulizhong = 2131624195;
    public static final int xiahuaxian = 2131624196;
    public static final int xiancuxi = 2131624197;
    public static final int xiangcequanxian = 2131624198;
    public static final int xieti = 2131624199;
    public static final int xieyi_content = 2131624200;
    public static final int xlabel = 2131624201;
    public static final int xuanzeyanse = 2131624202;
    public static final int xuanzhuanjiaodu = 2131624203;
    public static final int xuanzhuanlabel = 2131624204;
    public static final int xuhuaneilunkuo = 2131624205;
    public static final int xuhuawailunkuo = 2131624206;
    public static final int yansetihuan = 2131624207;
    public static final int yansezhilabel = 2131624208;
    public static final int yasuofenxiang = 2131624209;
    public static final int yibaocundaoxiangce = 2131624210;
    public static final int yifuzhii = 2131624211;
    public static final int yiguoqi = 2131624212;
    public static final int yinsizhengce_google = 2131624213;
    public static final int yinyinglabel = 2131624214;
    public static final int yiquse = 2131624215;
    public static final int ylabel = 2131624216;
    public static final int youqitong = 2131624217;
    public static final int yuanjiaox = 2131624218;
    public static final int yuanjiaoy = 2131624219;
    public static final int yuantubili = 2131624220;
    public static final int yuanxing = 2131624221;
    public static final int yuanxingbilabel = 2131624222;
    public static final int zhengfanglabel = 2131624223;
    public static final int zhengzaiyasuo = 2131624224;
    public static final int zhixian = 2131624225;
    public static final int zidingyiyanselabel = 2131624226;
    public static final int zidongkoutu = 2131624227;
    public static final int zidongsumiao = 2131624228;
    public static final int zitidaxiao = 2131624229;
    public static final int zuoyoufanzhuanjiaodu = 2131624230;
    /**
     * This is the highest entry here. Its index is 0x127, since 2131624231 minus 2131623936 is
     * 295. Adding or removing a string resource can shift the indexes of the names sorted after
     * it. That is one more reason every class that reads these constants must be rebuilt together
     * with this one.
     */
    public static final int zuoyoufanzhuanlabel = 2131624231;

    /**
     * The constructor is private so the class is never instantiated. It only groups static
     * constants, and the final modifier prevents subclassing.
     */
    private R$string() {
    }
}
