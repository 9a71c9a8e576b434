package com.mivevo.wawa;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int QtGameView=0x7f060000;
        public static final int editText=0x7f060001;
        public static final int webview=0x7f060002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int boss1=0x7f040000;
        public static final int dun1=0x7f040001;
        public static final int dun2=0x7f040002;
        public static final int e_cri=0x7f040003;
        public static final int e_dboss=0x7f040004;
        public static final int e_dl_bst=0x7f040005;
        public static final int e_dl_rpt=0x7f040006;
        public static final int e_dl_vgt=0x7f040007;
        public static final int e_dm_bst=0x7f040008;
        public static final int e_dm_btl=0x7f040009;
        public static final int e_dm_rpt=0x7f04000a;
        public static final int e_dm_vgt=0x7f04000b;
        public static final int e_ds_bst=0x7f04000c;
        public static final int e_ds_btl=0x7f04000d;
        public static final int e_ds_rpt=0x7f04000e;
        public static final int e_ds_vgt=0x7f04000f;
        public static final int e_gun_cri=0x7f040010;
        public static final int e_gun_imp=0x7f040011;
        public static final int e_gun_rdy=0x7f040012;
        public static final int e_gun_sht=0x7f040013;
        public static final int e_hero_cri=0x7f040014;
        public static final int e_hero_dwn=0x7f040015;
        public static final int e_hero_hit=0x7f040016;
        public static final int e_hl_axe=0x7f040017;
        public static final int e_hl_dll=0x7f040018;
        public static final int e_hl_swd=0x7f040019;
        public static final int e_hm_axe=0x7f04001a;
        public static final int e_hm_dll=0x7f04001b;
        public static final int e_hm_swd=0x7f04001c;
        public static final int e_hs_axe=0x7f04001d;
        public static final int e_hs_dll=0x7f04001e;
        public static final int e_hs_swd=0x7f04001f;
        public static final int e_miss_l=0x7f040020;
        public static final int e_miss_m=0x7f040021;
        public static final int e_miss_s=0x7f040022;
        public static final int e_mons=0x7f040023;
        public static final int e_prod_conf=0x7f040024;
        public static final int e_prod_cook1=0x7f040025;
        public static final int e_prod_cook2=0x7f040026;
        public static final int e_prod_equip=0x7f040027;
        public static final int e_skill_buff1=0x7f040028;
        public static final int e_skill_buff2=0x7f040029;
        public static final int e_skill_buff3=0x7f04002a;
        public static final int e_skill_cast1=0x7f04002b;
        public static final int e_skill_cast2=0x7f04002c;
        public static final int e_skill_cast3=0x7f04002d;
        public static final int e_skill_hit1=0x7f04002e;
        public static final int e_skill_hit2=0x7f04002f;
        public static final int e_turn=0x7f040030;
        public static final int field1=0x7f040031;
        public static final int field2=0x7f040032;
        public static final int field3=0x7f040033;
        public static final int field4=0x7f040034;
        public static final int rest1=0x7f040035;
        public static final int rest2=0x7f040036;
        public static final int rest3=0x7f040037;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
