/*
 * Turns touches on an Android canvas into the key codes defined in Base, forwards them to
 * m_wawa.m_native.handleCletEvent, and draws the matching on-screen pad. handleEvent checks each
 * down, move and up against fixed hit rectangles, chosen by nTouchType and game_state, and stores
 * the result in keyCode. DrawDirectionPad later reads keyCode to highlight the pressed control. On
 * the title menu and the slot screen a press only moves the cursor or is ignored, and the
 * selection is sent on release as a press of MH_KEY_SELECT. Callers set nTouchType, menu_btn,
 * menu_size, game_state and pad_alpha before events and drawing.
 */
package com.mivevo.wawa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public class GamePad {
   public enum GAME_STATE {
      GS_NONE,
      GS_KTH_LOGO,
      GS_GAME_GRADE,
      GS_TITLE_MENU,
      GS_SELECT_SLOT
   }

   /**
    * Bit masks tested against menu_btn: the three byte-wide masks enable the left, right and
    * center popup buttons in hitTestMenu, and GM_BTN_YESNO makes handleEvent answer either enabled
    * button with MH_KEY_SELECT.
    */
   public static int GM_BTN_YESNO = 0x08000000;
   public static int GM_BTN_LEFT = 0x00FF0000;     // left button
   public static int GM_BTN_RIGHT = 0x0000FF00;    // right button
   public static int GM_BTN_CENTER = 0x000000FF;   // center button

   /**
    * Values for menu_size; each one picks a row of three button rectangles in hitTestMenu, and any
    * other value leaves all three empty, so no popup button can be hit.
    */
   public static int GM_SIZE_TINY = 0;
   public static int GM_SIZE_POPUP = 1;
   public static int GM_SIZE_SMALL = 2;
   public static int GM_SIZE_MEDIUM = 3;
   public static int GM_SIZE_LONG = 4;

   /**
    * Values for nTouchType, which picks the control layout: TOUCH_PLAY and TOUCH_WORLD_MAP use the
    * hotkey and menu rectangles, TOUCH_TALK maps the lower strip to select, the rest use the
    * cancel-button layout, and TOUCH_NONE and TOUCH_TALK draw no pad.
    */
   public static int TOUCH_NONE = 0;
   public static int TOUCH_MENU = 1;
   public static int TOUCH_GAME_MENU = 2;
   public static int TOUCH_GAME_MENU2 = 3;
   public static int TOUCH_GAME_MENU_SWAP = 4;
   public static int TOUCH_PLAY = 5;
   public static int TOUCH_WORLD_MAP = 6;
   public static int TOUCH_TALK = 7;
   public static int TOUCH_HELP = 8;
   public static int TOUCH_UDID = 9;
   public static int TOUCH_NET = 10;

   Wawa m_wawa;

   /**
    * Compared with Wawa.GS_TITLE_MENU and Wawa.GS_SELECT_SLOT in handleEvent to switch to
    * cursor-style menu handling.
    */
   public int game_state;

   Bitmap [][]img_menu = new Bitmap[4][2];
   Bitmap dpad_base_d,dpad_base_l,dpad_base_na,dpad_base_r,dpad_base_u;
   Bitmap dpad_eff_d,dpad_eff_l,dpad_eff_r,dpad_eff_u;
   Bitmap btn_ok_base,btn_ok_eff;
   Bitmap btn_cancel_base,btn_cancel_eff;
   Bitmap btn_hotkey_base,btn_hotkey_eff;
   Bitmap btn_menu_base,btn_menu_eff;
   Bitmap btn_swap_base;
   Bitmap img_menu_deco;

   /**
    * Hit rectangles in screen pixels; Android's Rect.contains includes the left and top edges but
    * excludes the right and bottom. The right-hand controls are shifted by Wawa.m_nOffset as it
    * stood when this GamePad was constructed.
    */
   Rect rectOk = new Rect(Wawa.m_nOffset + 390,238,Wawa.m_nOffset + 390 + 80,318);
   Rect rectClr = new Rect(Wawa.m_nOffset + 330,255,Wawa.m_nOffset + 330 + 70,325);
   Rect rectMenu = new Rect(0,0,60,60);
   // (10,235)-(50,275)
   Rect rectLeft = new Rect(10,235,50,275);
   // (90,235)-(130,275)
   Rect rectRight = new Rect(90,235,130,275);
   // (50,195)-(90,235)
   Rect rectUp = new Rect(50,195,90,235);
   // (50,275)-(90,315)
   Rect rectDown = new Rect(50,275,90,315);

   /**
    * Where rectangles overlap, the order of checks in handleEvent decides: rect9 and rect0 share x
    * from m_nOffset+340 to +349 at y 265 to 324, and a touch there yields MH_KEY_9.
    */
   Rect rect1 = new Rect(Wawa.m_nOffset + 425,180,Wawa.m_nOffset + 425 + 60,240);
   Rect rect3 = new Rect(Wawa.m_nOffset + 380,186,Wawa.m_nOffset + 380 + 60,246);
   Rect rect7 = new Rect(Wawa.m_nOffset + 346,220,Wawa.m_nOffset + 346 + 60,280);
   Rect rect9 = new Rect(Wawa.m_nOffset + 340,265,Wawa.m_nOffset + 340 + 60,325);
   Rect rectStar = new Rect(0,100,50,150);
   Rect rectSharp = new Rect(70,100,120,150);

   Rect rect0 = new Rect(Wawa.m_nOffset + 290,265,Wawa.m_nOffset + 290 + 60,325);
   Rect rectStick = new Rect(35,230,85,280);

   Rect rectTalk = new Rect(Wawa.m_nOffset + 420,260,Wawa.m_nOffset + 420 + 60,320);
   /**
    * In TOUCH_TALK this top-right strip sends MH_KEY_POUND; it does not overlap the full-width
    * select strip at y 220 to 319.
    */
   Rect rectFast = new Rect(Wawa.m_nOffset + 400,0,Wawa.m_nOffset + 400 + 80,40);
   
   /**
    * Index 0 to 5 into off_alpha in DrawDirectionPad: 0 draws the pad at alpha 55 and 5 at 255;
    * any other value throws ArrayIndexOutOfBoundsException.
    */
   public int pad_alpha;
   /**
    * Key set by the latest down or move; DrawDirectionPad reads it to highlight a control, and
    * each release sets it back to MH_KEY_INVALID.
    */
   public int keyCode;
   /**
    * keyCode before the current move, so that a move sends a press only when the key under the
    * finger changes.
    */
   public int prevCode;
   public int nTouchType;
   /**
    * Set of GM_BTN_ masks naming which popup buttons respond; menu_size picks where they sit.
    */
   public int menu_btn;
   public int menu_size;
   /**
    * True only after a down on a title-menu row; any move clears it, so a drag does not select on
    * release.
    */
   public boolean bTouch;

   /**
    * Returns the index 0 to 2 of the save-slot box under (x,y), or -1. The boxes sit side by side
    * at y 120 to 199 with widths 70, 50 and 70, and are rebuilt on each call from the current
    * offset. With offset 0, x 250 falls in slot 1 (230 to 279).
    */
   int hitTestSlot(int x,int y){
      int i;
      int nHit = -1;
      Rect rect;
      Rect []slot_rect = {
         new Rect(Wawa.m_nOffset / 2 + 160,120,
                  Wawa.m_nOffset / 2 + 160 + 70,200),
         new Rect(Wawa.m_nOffset / 2 + 230,120,
                  Wawa.m_nOffset / 2 + 230 + 50,200),
         new Rect(Wawa.m_nOffset / 2 + 280,120,
                  Wawa.m_nOffset / 2 + 280 + 70,200)
      };
      for(i = 0; i < 3; i++){
         rect = slot_rect[i];
         if(rect.contains(x, y)){
            nHit = i;
            break;
         }
      }
      return nHit;
   }

   /**
    * Returns the title-menu row 0 to 2 under (x,y), or -1. The rows are 35 pixels tall and 160
    * wide, starting at y 100, so y 150 falls in row 1 (135 to 169).
    */
   int hitTestTitle(int x,int y){
      int i;
      int nHit = -1;
      Rect rect;
      Rect []menu_rect = {
         new Rect(Wawa.m_nOffset / 2 + 160,100,
                  Wawa.m_nOffset / 2 + 160 + 160,135),
         new Rect(Wawa.m_nOffset / 2 + 160,135,
                  Wawa.m_nOffset / 2 + 160 + 160,170),
         new Rect(Wawa.m_nOffset / 2 + 160,170,
                  Wawa.m_nOffset / 2 + 160 + 160,205)
      };
      int nMenu = 3;

      for(i = 0; i < nMenu; i++){
         rect = menu_rect[i];
         if(rect.contains(x, y)){
            nHit = i;
            break;
         }
      }
      return nHit;
   }

   /**
    * Returns 1 for a hit on an enabled center or left button, 2 for an enabled right button, and 0
    * otherwise; handleEvent turns 1 into column 0 and 2 into column 1.
    */
   int hitTestMenu(int x,int y){
      Rect rcLeft = new Rect(),rcCenter = new Rect(),rcRight = new Rect();

      // Neighbouring buttons overlap by 5 pixels in every size except GM_SIZE_LONG, where they
      // overlap by 25. The center test runs first, so a touch in the center-right overlap returns
      // 1 when the center button is enabled.
      if(menu_size == GM_SIZE_TINY){
         rcLeft = new Rect(160,140,230,180);
         rcCenter = new Rect(225,140,295,180);
         rcRight = new Rect(290,140,360,180);
      }else if(menu_size == GM_SIZE_POPUP){
         rcLeft = new Rect(160,190,230,230);
         rcCenter = new Rect(225,190,295,230);
         rcRight = new Rect(290,190,360,230);
      }
      else if(menu_size == GM_SIZE_SMALL){
         rcLeft = new Rect(160,150,230,225);
         rcCenter = new Rect(225,150,295,225);
         rcRight = new Rect(290,150,360,225);
      }else if(menu_size == GM_SIZE_MEDIUM){
         rcLeft = new Rect(160,210,230,250);
         rcCenter = new Rect(225,210,295,250);
         rcRight = new Rect(290,210,360,250);
      }else if(menu_size == GM_SIZE_LONG){
         rcLeft = new Rect(180,180,250,220);
         rcCenter = new Rect(225,180,295,220);
         rcRight = new Rect(270,180,340,220);
      }
      // If menu_size matched no size, all three rectangles are still empty and contains is false
      // for them, so the result is 0.
      if((menu_btn & GM_BTN_CENTER) != 0 &&
         rcCenter.contains(x, y))
         return 1;
      else if((menu_btn & GM_BTN_LEFT) != 0 &&
              rcLeft.contains(x, y))
         return 1;
      else if((menu_btn & GM_BTN_RIGHT) != 0 &&
              rcRight.contains(x, y))
         return 2;
      return 0;
   }

   /**
    * Starts at TOUCH_NONE, so DrawDirectionPad draws nothing and touches use the cancel-button
    * layout until a caller sets nTouchType.
    */
   public GamePad(Wawa v){
      m_wawa = v;
      nTouchType = TOUCH_NONE;
   }

   /**
    * Maps a touch on the round pad centered at (75,250) to an arrow key in keyCode and returns
    * true. The touch must lie more than 15 and at most 100 pixels from the center; squared
    * distances are compared, so no square root is needed. On a miss keyCode is left as it was, so
    * callers reset it first.
    */
   public boolean hitTestDirectionPad(int x,int y){
      boolean hit = false;
      int ox,oy;

      ox = 75;
      oy = 250;
      int d,min_d = 15;
      int max_d = 100;
      d = (x - ox) * (x - ox) + (y - oy) * (y - oy);
      if(d > min_d * min_d &&
         d <= max_d * max_d){
         float f;
         float dx = x - ox;
         float dy = y - oy;
         // A dx of zero is settled directly rather than divided by; the minimum distance already
         // rules out dy also being zero.
         if(dx == 0){
            if(dy < 0)
               keyCode = Base.MH_KEY_UP;
            else
               keyCode = Base.MH_KEY_DOWN;
         }else{
            // atan gives the angle from the horizontal in radians. At 1 radian or more (about 57
            // degrees) the touch counts as vertical, so exact diagonals go left or right. Example:
            // (80,220) gives dx 5, dy -30 and atan(-6) of about -1.41, so MH_KEY_UP; (95,230)
            // gives atan(-1) of about -0.79, so MH_KEY_RIGHT.
            f = (float)Math.atan(dy / dx);
            if(Math.abs(f) >= 1){
               if(dy < 0)
                  keyCode = Base.MH_KEY_UP;
               else
                  keyCode = Base.MH_KEY_DOWN;
            }else{
               if(dx < 0)
                  keyCode = Base.MH_KEY_LEFT;
               else
                  keyCode = Base.MH_KEY_RIGHT;
            }
         }
         hit = true;
      }
      return hit;
   }

   /**
    * Draws the controls for the current nTouchType, highlighting the one named by keyCode. Each
    * bitmap is requested through m_wawa.m_graphics.GetBitmap only while its field is still null,
    * so after the first call the loaded images are reused.
    */
   public void DrawDirectionPad(Canvas canvas){
      int sx = 5,sy = 180;
      int []off_alpha = {200,160,120,80,40,0};
      if(btn_cancel_base == null)
         btn_cancel_base = m_wawa.m_graphics.GetBitmap("control/btn_cancel_base.png");
      if(btn_cancel_eff == null)
         btn_cancel_eff = m_wawa.m_graphics.GetBitmap("control/btn_cancel_eff.png");
      if(btn_hotkey_base == null)
         btn_hotkey_base = m_wawa.m_graphics.GetBitmap("control/btn_hotkey_base.png");
      if(btn_hotkey_eff == null)
         btn_hotkey_eff = m_wawa.m_graphics.GetBitmap("control/btn_hotkey_eff.png");
      if(btn_menu_base == null)
         btn_menu_base = m_wawa.m_graphics.GetBitmap("control/btn_menu_base.png");
      if(btn_menu_eff == null)
         btn_menu_eff = m_wawa.m_graphics.GetBitmap("control/btn_menu_eff.png");
      if(btn_ok_base == null)
         btn_ok_base = m_wawa.m_graphics.GetBitmap("control/btn_ok_base.png");
      if(btn_ok_eff == null)
         btn_ok_eff = m_wawa.m_graphics.GetBitmap("control/btn_ok_eff.png");
      if(btn_swap_base == null)
         btn_swap_base = m_wawa.m_graphics.GetBitmap("control/btn_swap_base.png");
      if(dpad_base_d == null)
         dpad_base_d = m_wawa.m_graphics.GetBitmap("control/dpad_base_d.png");
      if(dpad_base_l == null)
         dpad_base_l = m_wawa.m_graphics.GetBitmap("control/dpad_base_l.png");
      if(dpad_base_na == null)
         dpad_base_na = m_wawa.m_graphics.GetBitmap("control/dpad_base_na.png");
      if(dpad_base_r == null)
         dpad_base_r = m_wawa.m_graphics.GetBitmap("control/dpad_base_r.png");
      if(dpad_base_u == null)
         dpad_base_u = m_wawa.m_graphics.GetBitmap("control/dpad_base_u.png");
      if(dpad_eff_d == null)
         dpad_eff_d = m_wawa.m_graphics.GetBitmap("control/dpad_eff_d.png");
      if(dpad_eff_l == null)
         dpad_eff_l = m_wawa.m_graphics.GetBitmap("control/dpad_eff_l.png");
      if(dpad_eff_r == null)
         dpad_eff_r = m_wawa.m_graphics.GetBitmap("control/dpad_eff_r.png");
      if(dpad_eff_u == null)
         dpad_eff_u = m_wawa.m_graphics.GetBitmap("control/dpad_eff_u.png");

      // pad_alpha 2 gives 255 - 120 = 135. The alpha is set on the shared m_wawa.m_paint, so every
      // DrawBitmap below is faded until it is changed.
      int alpha = 255 - off_alpha[pad_alpha];
      m_wawa.m_paint.setAlpha(alpha);
      // Nothing is drawn for TOUCH_NONE or TOUCH_TALK; the pad base image shows the pressed
      // direction, and its effect layer goes on top.
      if(nTouchType != TOUCH_NONE &&
         nTouchType != TOUCH_TALK){
         if(keyCode == Base.MH_KEY_LEFT){
            m_wawa.m_graphics.DrawBitmap(dpad_base_l,sx,sy,0,canvas);
            m_wawa.m_graphics.DrawBitmap(dpad_eff_l,sx,sy,0,canvas);
         }else if(keyCode == Base.MH_KEY_RIGHT){
            m_wawa.m_graphics.DrawBitmap(dpad_base_r,sx,sy,0,canvas);
            m_wawa.m_graphics.DrawBitmap(dpad_eff_r,sx,sy,0,canvas);
         }else if(keyCode == Base.MH_KEY_UP){
            m_wawa.m_graphics.DrawBitmap(dpad_base_u,sx,sy,0,canvas);
            m_wawa.m_graphics.DrawBitmap(dpad_eff_u,sx,sy,0,canvas);
         }else if(keyCode == Base.MH_KEY_DOWN){
            m_wawa.m_graphics.DrawBitmap(dpad_base_d,sx,sy,0,canvas);
            m_wawa.m_graphics.DrawBitmap(dpad_eff_d,sx,sy,0,canvas);
         }else{
            m_wawa.m_graphics.DrawBitmap(dpad_base_na,sx,sy,0,canvas);
         }
         m_wawa.m_graphics.DrawBitmap(btn_ok_base,Wawa.m_nOffset + 390,238,0,canvas);
         if(keyCode == Base.MH_KEY_SELECT)
            m_wawa.m_graphics.DrawBitmap(btn_ok_eff,Wawa.m_nOffset + 390,238,0,canvas);
         // In play mode the top-left menu button is drawn fully opaque, and then the faded alpha
         // is restored for the swap button. That button sits where rect0 maps touches to MH_KEY_0.
         if(nTouchType == TOUCH_PLAY){
            m_wawa.m_paint.setAlpha(255);
            m_wawa.m_graphics.DrawBitmap(btn_menu_base,0,0,0,canvas);
            if(keyCode == Base.MH_KEY_CLEAR)
               m_wawa.m_graphics.DrawBitmap(btn_menu_eff,0,0,0,canvas);
            m_wawa.m_paint.setAlpha(alpha);

            m_wawa.m_graphics.DrawBitmap(btn_swap_base,Wawa.m_nOffset + 290,265,0,canvas);
            if(keyCode == Base.MH_KEY_0)
               m_wawa.m_graphics.DrawBitmap(btn_hotkey_eff,Wawa.m_nOffset + 290,265,0,canvas);
         }else{
            // Other layouts show the cancel button at rectClr except on the world map.
            // TOUCH_GAME_MENU_SWAP also shows a swap button at rect1, which these layouts map to
            // MH_KEY_0.
            if(nTouchType != TOUCH_WORLD_MAP)
            {
               m_wawa.m_graphics.DrawBitmap(btn_cancel_base,rectClr.left,rectClr.top,0,canvas);
               if(keyCode == Base.MH_KEY_CLEAR)
                  m_wawa.m_graphics.DrawBitmap(btn_cancel_eff,rectClr.left,rectClr.top,0,canvas);
            }
            if(nTouchType == TOUCH_GAME_MENU_SWAP)
            {
               m_wawa.m_graphics.DrawBitmap(btn_swap_base,rect1.left,rect1.top,0,canvas);
               if(keyCode == Base.MH_KEY_0)
                  m_wawa.m_graphics.DrawBitmap(btn_hotkey_eff,rect1.left,rect1.top,0,canvas);
            }
         }
      }
      // Reset so that later drawing with the shared paint is not faded.
      m_wawa.m_paint.setAlpha(255);
   }

   /**
    * Truncates the touch to whole pixels and turns the down, move or up into handleCletEvent
    * calls, keeping keyCode as the key currently held.
    */
   public void handleEvent(MotionEvent event){
      int x = (int)event.getX();
      int y = (int)event.getY();
      // Apart from the early returns on the title and slot screens, a down always sends a press,
      // even when nothing was hit and keyCode stays MH_KEY_INVALID.
      if(event.getAction() == MotionEvent.ACTION_DOWN){
         keyCode = Base.MH_KEY_INVALID;
         bTouch = false;
         // On the title menu a press only moves the cursor; the selection is sent on release.
         if(game_state == Wawa.GS_TITLE_MENU){
            int cursor = hitTestTitle(x,y);
            if(cursor > -1){
               m_wawa.m_native.setMenuCursor(cursor);
               bTouch = true;
               return;
            }
         }else if(game_state == Wawa.GS_SELECT_SLOT){
            // A press on a save slot sends nothing; the slot is chosen on release.
            int cursor = hitTestSlot(x,y);
            if(cursor > -1)
               return;
         }
         // The checks run in priority order. Where rectOk overlaps rectClr (x m_nOffset+390 to
         // +399, y 255 to 317), the touch becomes MH_KEY_SELECT.
         if(nTouchType == TOUCH_TALK){
            Rect rect = new Rect(0,220,Wawa.m_nScreenWidth,320);
            if(rect.contains(x,y))
               keyCode = Base.MH_KEY_SELECT;
            else if(rectFast.contains(x,y))
               keyCode = Base.MH_KEY_POUND;
         }else if(rectOk.contains(x,y))
            keyCode = Base.MH_KEY_SELECT;
         else if(hitTestDirectionPad(x,y)){
         }else{
            // Reached only when the pad was missed; on a hit hitTestDirectionPad sets keyCode
            // itself, which is why its branch above is empty.
            Rect rectMap;
            // An 80-pixel square in the top-right corner sends MH_KEY_SOFT2 in the play and
            // world-map layouts; it is checked only on a down.
            rectMap = new Rect(Wawa.m_nScreenWidth - 80,0,Wawa.m_nScreenWidth - 80 + 80,80);
            if(nTouchType == TOUCH_PLAY || nTouchType == TOUCH_WORLD_MAP)
            {
               if(rectMenu.contains(x,y))
                  keyCode = Base.MH_KEY_CLEAR;
               else if(rect1.contains(x,y))
                  keyCode = Base.MH_KEY_1;
               else if(rect3.contains(x,y))
                  keyCode = Base.MH_KEY_3;
               else if(rect7.contains(x,y))
                  keyCode = Base.MH_KEY_7;
               else if(rect9.contains(x,y))
                  keyCode = Base.MH_KEY_9;
               else if(rect0.contains(x,y))
                  keyCode = Base.MH_KEY_0;
               else if(rectMap.contains(x,y))
                  keyCode = Base.MH_KEY_SOFT2;
            }else{
               // In TOUCH_GAME_MENU2, a popup button hit also moves the dialog and menu column to
               // pos - 1. With GM_BTN_YESNO set both buttons answer MH_KEY_SELECT; otherwise pos 1
               // selects and pos 2 cancels. The cancel and rect1 checks apply only when no popup
               // button was hit.
               int pos = 0;
               if(nTouchType == TOUCH_GAME_MENU2){
                  pos = hitTestMenu(x,y);
                  if(pos > 0){
                     m_wawa.m_native.setDialogCol(pos - 1);
                     m_wawa.m_native.setGMenuCol(pos - 1);
                     if((menu_btn & GM_BTN_YESNO) != 0)
                        keyCode = Base.MH_KEY_SELECT;
                     else{
                        if(pos == 1)
                           keyCode = Base.MH_KEY_SELECT;
                        else
                           keyCode = Base.MH_KEY_CLEAR;
                     }
                  }
               }
               if(pos == 0){
                  if(rectClr.contains(x,y))
                     keyCode = Base.MH_KEY_CLEAR;
                  else if(rect1.contains(x,y))
                     keyCode = Base.MH_KEY_0;
               }
            }
         }
         m_wawa.m_native.handleCletEvent(Base.MH_KEY_PRESSEVENT,keyCode,0,0);
      }else if(event.getAction() == MotionEvent.ACTION_UP){
         // A title selection is sent as a press of MH_KEY_SELECT, not a release. It needs a down
         // on a row, no move, and a release over a row, which may differ from the pressed one.
         if(bTouch && game_state == Wawa.GS_TITLE_MENU){
            int cursor = hitTestTitle(x,y);
            if(cursor > -1){
               m_wawa.m_native.handleCletEvent(Base.MH_KEY_PRESSEVENT,Base.MH_KEY_SELECT,0,0);
               keyCode = Base.MH_KEY_INVALID;
               return;
            }
         }else if(game_state == Wawa.GS_SELECT_SLOT){
            int cursor = hitTestSlot(x,y);
            if(cursor > -1){
               m_wawa.m_native.handleCletEvent(Base.MH_KEY_PRESSEVENT,Base.MH_KEY_SELECT,0,0);
               keyCode = Base.MH_KEY_INVALID;
               return;
            }
         }
         // The release carries the key from the last down or move together with the touch
         // position. Clearing keyCode afterwards stops DrawDirectionPad from highlighting it.
         m_wawa.m_native.handleCletEvent(Base.MH_KEY_RELEASEEVENT,keyCode,x,y);
         keyCode = Base.MH_KEY_INVALID;
      }else if(event.getAction() == MotionEvent.ACTION_MOVE){
         // On the title menu any move, however small, cancels the pending selection and sends
         // nothing.
         if(game_state == Wawa.GS_TITLE_MENU){
            bTouch = false;
         }else{
            // keyCode is recomputed with the same rectangles as a down, except that the top-right
            // map corner and the TOUCH_GAME_MENU2 popup buttons are not tested.
            prevCode = keyCode;
            keyCode = Base.MH_KEY_INVALID;
            if(nTouchType == TOUCH_TALK){
               Rect rect = new Rect(0,220,Wawa.m_nScreenWidth,320);
               if(rect.contains(x,y))
                  keyCode = Base.MH_KEY_SELECT;
               else if(rectFast.contains(x,y))
                  keyCode = Base.MH_KEY_POUND;
            }else if(rectOk.contains(x,y))
               keyCode = Base.MH_KEY_SELECT;
            else if(hitTestDirectionPad(x,y)){
            }else{
               if(nTouchType == TOUCH_PLAY || nTouchType == TOUCH_WORLD_MAP){
                  if(rectMenu.contains(x,y))
                     keyCode = Base.MH_KEY_CLEAR;
                  else if(rect1.contains(x,y))
                     keyCode = Base.MH_KEY_1;
                  else if(rect3.contains(x,y))
                     keyCode = Base.MH_KEY_3;
                  else if(rect7.contains(x,y))
                     keyCode = Base.MH_KEY_7;
                  else if(rect9.contains(x,y))
                     keyCode = Base.MH_KEY_9;
                  else if(rect0.contains(x,y))
                     keyCode = Base.MH_KEY_0;
               }else{
                  if(rectClr.contains(x,y))
                     keyCode = Base.MH_KEY_CLEAR;
                  else if(rect1.contains(x,y))
                        keyCode = Base.MH_KEY_0;
               }
            }
            // Sliding off every control sends a release with MH_KEY_INVALID on each move event.
            // Sliding from one control to another sends a press of the new key and no release of
            // prevCode: dragging from the left arrow onto the up arrow sends only a press of
            // MH_KEY_UP.
            if(keyCode == Base.MH_KEY_INVALID){
               m_wawa.m_native.handleCletEvent(Base.MH_KEY_RELEASEEVENT,keyCode,x,y);
            }else{
               if(prevCode != keyCode){
                  m_wawa.m_native.handleCletEvent(Base.MH_KEY_PRESSEVENT,keyCode,x,y);
               }
            }
         }
      }
   }
}
