package com.lorladex;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Black=0x7f040001;
        public static final int DarkGrey=0x7f040003;
        public static final int Green=0x7f040004;
        public static final int Grey=0x7f040002;
        public static final int TransparentGrey=0x7f040005;
        public static final int White=0x7f040000;
        public static final int grey_font=0x7f040007;
        public static final int light_font=0x7f040006;
        public static final int text_shadow=0x7f040008;
        public static final int text_shadow_white=0x7f040009;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int algeria=0x7f020000;
        public static final int argentina=0x7f020001;
        public static final int australia=0x7f020002;
        public static final int backgrnd=0x7f020003;
        public static final int belgium=0x7f020004;
        public static final int blankflag=0x7f020005;
        public static final int bosnia=0x7f020006;
        public static final int brazil=0x7f020007;
        public static final int button_bg=0x7f020008;
        public static final int cameroon=0x7f020009;
        public static final int chile=0x7f02000a;
        public static final int colombia=0x7f02000b;
        public static final int costarica=0x7f02000c;
        public static final int cotedivore=0x7f02000d;
        public static final int croatia=0x7f02000e;
        public static final int current_game_bg=0x7f02000f;
        public static final int ecuador=0x7f020010;
        public static final int england=0x7f020011;
        public static final int france=0x7f020012;
        public static final int game_div_bg=0x7f020013;
        public static final int germany=0x7f020014;
        public static final int ghana=0x7f020015;
        public static final int greece=0x7f020016;
        public static final int honduras=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int iran=0x7f020019;
        public static final int italy=0x7f02001a;
        public static final int japan=0x7f02001b;
        public static final int korea=0x7f02001c;
        public static final int logo=0x7f02001d;
        public static final int mexico=0x7f02001e;
        public static final int netherlands=0x7f02001f;
        public static final int nigeria=0x7f020020;
        public static final int portugal=0x7f020021;
        public static final int refresh=0x7f020022;
        public static final int russia=0x7f020023;
        public static final int semantic=0x7f020024;
        public static final int spain=0x7f020025;
        public static final int switzerland=0x7f020026;
        public static final int text_view_bg=0x7f020027;
        public static final int uruguay=0x7f020028;
        public static final int usa=0x7f020029;
    }
    public static final class id {
        public static final int action_settings=0x7f090037;
        public static final int button1=0x7f090000;
        public static final int button2=0x7f090001;
        public static final int button3=0x7f090002;
        public static final int c1score=0x7f09001a;
        public static final int c2score=0x7f09001b;
        public static final int c3score=0x7f09001d;
        public static final int c4score=0x7f090020;
        public static final int commentaryView=0x7f090014;
        public static final int country=0x7f090015;
        public static final int country1=0x7f090024;
        public static final int country1_flag=0x7f090009;
        public static final int country1_name=0x7f09000e;
        public static final int country2=0x7f090025;
        public static final int country2_flag=0x7f09000d;
        public static final int country2_name=0x7f090010;
        public static final int date=0x7f09000a;
        public static final int display_Screening=0x7f090011;
        public static final int display_live_commentry=0x7f090013;
        public static final int venueView=0x7f090012;
        public static final int game_type=0x7f090023;
        public static final int group=0x7f090008;
        public static final int groupname=0x7f090019;
        public static final int has_no_meaning_whatsoever1=0x7f09002c;
        public static final int imageView1=0x7f090018;
        public static final int imageView2=0x7f09001c;
        public static final int imageView3=0x7f09001e;
        public static final int imageView4=0x7f090021;
        public static final int imgLogo=0x7f090007;
        public static final int list2=0x7f090006;
        public static final int list3=0x7f090004;
        public static final int next_date=0x7f090017;
        public static final int next_game_Score=0x7f090030;
        public static final int next_game_country1=0x7f090026;
        public static final int next_game_country2=0x7f090028;
        public static final int next_game_date=0x7f09002a;
        public static final int next_game_group=0x7f090029;
        public static final int next_game_time=0x7f09002b;
        public static final int next_time=0x7f090016;
        public static final int past_game_country1=0x7f09002d;
        public static final int past_game_country2=0x7f09002f;
        public static final int refresh=0x7f09000f;
        public static final int savers=0x7f090034;
        public static final int saversView=0x7f090035;
        public static final int score=0x7f09000c;
        public static final int scorers=0x7f090032;
        public static final int scorersView=0x7f090033;
        public static final int textView1=0x7f090003;
        public static final int textView2=0x7f090005;
        public static final int textView3=0x7f09001f;
        public static final int textView4=0x7f090022;
        public static final int time=0x7f09000b;
        public static final int vidbutton=0x7f090031;
        public static final int vsNext=0x7f090027;
        public static final int vsPast=0x7f09002e;
        public static final int youtubeView=0x7f090036;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main1=0x7f030001;
        public static final int activity_maincopy=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int current_game=0x7f030004;
        public static final int groups=0x7f030005;
        public static final int land_page=0x7f030006;
        public static final int list_cur=0x7f030007;
        public static final int list_item=0x7f030008;
        public static final int list_item2=0x7f030009;
        public static final int list_item2_backup2=0x7f03000a;
        public static final int list_item3=0x7f03000b;
        public static final int list_item4=0x7f03000c;
        public static final int list_item_backup=0x7f03000d;
        public static final int next_game_list_layout=0x7f03000e;
        public static final int next_match=0x7f03000f;
        public static final int one_group=0x7f030010;
        public static final int past_game_list_layout=0x7f030011;
        public static final int past_match=0x7f030012;
        public static final int schedule=0x7f030013;
        public static final int stats=0x7f030014;
        public static final int teams=0x7f030015;
        public static final int watch_highlight=0x7f030016;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
