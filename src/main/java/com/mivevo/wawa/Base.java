package com.mivevo.wawa;

public class Base {
   /**
    * Digit, asterisk and pound keys use their own character codes, so they stay positive and
    * printable.
    */
   public static byte MH_KEY_0 = '0';
   public static byte MH_KEY_1 = '1';
   public static final byte MH_KEY_2 = '2';
   public static byte MH_KEY_3 = '3';
   public static final byte MH_KEY_4 = '4';
   public static final byte MH_KEY_5 = '5';
   public static final byte MH_KEY_6 = '6';
   public static byte MH_KEY_7 = '7';
   public static final byte MH_KEY_8 = '8';
   public static byte MH_KEY_9 = '9';
   public static byte MH_KEY_ASTERISK = '*';   // asterisk
   public static byte MH_KEY_POUND = '#';  // pound sign

   /**
    * All other keys use negative codes so they can never collide with a character code or with
    * MH_KEY_INVALID.
    */
   public static final byte MH_KEY_UP = -1; // up key
   public static final byte MH_KEY_DOWN = -2;    // down key
   public static final byte MH_KEY_LEFT = -3;    // left key
   public static final byte MH_KEY_RIGHT = -4;   // right key
   public static final byte MH_KEY_SELECT = -5;  // select key
   public static byte MH_KEY_SOFT1 = -6;   // left soft key
   public static byte MH_KEY_SOFT2 = -7;   // right soft key
   public static byte MH_KEY_SOFT3 = -8;   // soft key
   public static byte MH_KEY_SEND = -10;   // send key
   public static byte MH_KEY_END = -11;    // end key
   public static byte MH_KEY_POWER = -12;  // power key
   public static byte MH_KEY_SIDE_UP = -13;    // side-up key
   public static byte MH_KEY_SIDE_DOWN = -14;  // side-down key
   public static byte MH_KEY_SIDE_SEL = -15;   // side-select key
   public static byte MH_KEY_CLEAR = -16;  // clear key
   public static byte MH_KEY_FLIPDOWN = -17;
   public static byte MH_KEY_FLIPUP = -18;
   public static byte MH_KEY_WHEELDOWN = -19;  // clockwise wheel key
   public static byte MH_KEY_WHEELUP = -20;    // counter-clockwise wheel key
   public static byte MH_KEY_LCDDOWN = -21;    // flip-down event
   public static byte MH_KEY_LCDUP = -22;      // flip-up event
   public static byte MH_KEY_IMGCALL = -23;
   public static byte MH_KEY_VU = -24;
   public static byte MH_KEY_MA = -25;

   /**
    * Zero marks that no key was hit; GamePad still forwards it in press and release events.
    */
   public static byte MH_KEY_INVALID = 0;
   /**
    * These two are event kinds passed alongside a key code, not key codes themselves.
    */
   public static byte MH_KEY_PRESSEVENT = 2;       // Key Press Event
   public static byte MH_KEY_RELEASEEVENT = 3;     // Key Release Event
}
