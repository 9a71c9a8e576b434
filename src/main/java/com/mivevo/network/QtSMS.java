package com.mivevo.network;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.mivevo.graphics.QtTextLib;
import com.mivevo.wawa.Base;
import com.mivevo.wawa.GamePad;
import com.mivevo.wawa.Wawa;

/**
 * Runs the SMS consent popup. InitSMSConfirm loads the bitmaps and button boxes, touch and key
 * input go through handleSMSConfirmEventTouch into handleSMSConfirmEvent, UpdateSMSConfirm draws
 * the current step each frame, and Confirm sends the answer over the rank network.
 */
public class QtSMS
{
    Wawa m_wawa;

    /**
     * True when the OK button is highlighted and false when No is; steps 0 and 1 share this flag,
     * so it carries over when step 0 moves to step 1.
     */
    boolean m_bAgree;
    int m_nStep; // 0 : 서비스 제공에 따른 의사 표시, 1 : SMS 보내기 거부  yes/no 물음, 2 : 저장 중

    Bitmap menu_popup;
    Bitmap menu_ok;
    Bitmap menu_ok_select;
    Bitmap menu_no;
    Bitmap menu_no_select;

    Bitmap certification01;
    Bitmap certification02;
    Bitmap certification03;

    /**
     * Button boxes stored as x, y, width and height; InitSMSConfirm must run before the touch or
     * draw methods, which read them.
     */
    Wawa.RECT pop_ok;
    Wawa.RECT pop_clr;

    public QtSMS(Wawa wawa)
    {
        m_wawa = wawa;
    }

    public void InitSMSConfirm()
    {
        m_nStep = 0;
        m_bAgree = false;
        // handleSMSConfirmEventTouch sets this touch type again after each pad event, so it stays
        // in place while the popup is shown.
        m_wawa.m_gamePad.nTouchType = GamePad.TOUCH_NET;
        // 팝업 및 버튼
        menu_popup = m_wawa.m_graphics.GetBitmap("auth/popup.png");
        menu_ok = m_wawa.m_graphics.GetBitmap("auth/main_02_select.png");
        menu_ok_select = m_wawa.m_graphics.GetBitmap("auth/main_02.png");
        menu_no = m_wawa.m_graphics.GetBitmap("auth/main_03_select.png");
        menu_no_select = m_wawa.m_graphics.GetBitmap("auth/main_03.png");

        // Centres the popup on screen, e.g. a 480-wide screen and a 240-wide popup give sx = 120,
        // putting OK at x 142 and No at x 262.
        int sx = (Wawa.m_nScreenWidth - menu_popup.getWidth()) / 2;
        int sy = (Wawa.m_nScreenHeight - menu_popup.getHeight()) / 2;
        // Both boxes take their size from the OK bitmap, so the No hit area matches OK's size
        // whatever the No bitmap's size.
        pop_ok = m_wawa.new RECT(sx + 22, sy + 221, menu_ok.getWidth(), menu_ok.getHeight());
        pop_clr = m_wawa.new RECT(sx + 142, sy + 221, menu_ok.getWidth(), menu_ok.getHeight());
    }

    // rc.w / rc.h hold the right / bottom edges here
    public boolean CheckTouchPosition(Wawa.RECT rc, int tx, int ty)
    {
        // Bounds are inclusive on all four sides, so a tap exactly on the right or bottom edge
        // still counts.
        if (tx >= rc.x && tx <= rc.w)
        {
            if (ty >= rc.y && ty <= rc.h)
            {
                return true;
            }
        }
        return false;
    }

    public void handleSMSConfirmEventTouch(MotionEvent event)
    {
        int keyForPress = 0;

        int tx = (int) event.getX();
        int ty = (int) event.getY();

        final int rectCnt = 2;

        // Converts width and height to right and bottom edges for CheckTouchPosition, e.g. x 142
        // with width 100 gives right edge 242.
        Wawa.RECT[] rect = new Wawa.RECT[rectCnt];
        int sx = (Wawa.m_nScreenWidth - menu_popup.getWidth()) / 2;
        int sy = (Wawa.m_nScreenHeight - menu_popup.getHeight()) / 2;

        // key [recog btn]
        rect[0] = m_wawa.new RECT(pop_ok.x, pop_ok.y, pop_ok.x + pop_ok.w, pop_ok.y + pop_ok.h);
        rect[1] = m_wawa.new RECT(pop_clr.x, pop_clr.y, pop_clr.x + pop_clr.w, pop_clr.y + pop_clr.h);

         // The pad sees the event first, so its key code is used unless the tap lands on a button;
         // the touch type is then set back to TOUCH_NET.
         m_wawa.m_gamePad.handleEvent(event);
         m_wawa.m_gamePad.nTouchType = GamePad.TOUCH_NET;
         keyForPress = m_wawa.m_gamePad.keyCode;

        // Only a press dispatches a key; moves and releases reach the pad but trigger nothing
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int i;
            for (i = 0; i < rectCnt; i++)
            {
                if (this.CheckTouchPosition(rect[i], tx, ty) == true)
                {
                    // A tap on a button drops the pad key, so the tap only moves the highlight or
                    // selects. Tapping the unhighlighted button first highlights it, and tapping
                    // the highlighted one selects it.
                    keyForPress = Base.MH_KEY_INVALID;
                    switch (i)
                    {
                        case 0: // ok btn
                            if (m_bAgree == true)
                            {
                                keyForPress = Base.MH_KEY_SELECT;
                            }
                            else
                            {
                                m_bAgree = true;
                            }
                            break;
                        case 1: // no btn
                            if (m_bAgree == false)
                            {
                                keyForPress = Base.MH_KEY_SELECT;
                            }
                            else
                            {
                                m_bAgree = false;
                            }
                            break;
                    }
                }
            }

            // Runs even when no button was hit, passing the pad's key code on unchanged.
            handleSMSConfirmEvent(Base.MH_KEY_PRESSEVENT, keyForPress, 0);
        }
    }

    public void handleSMSConfirmEvent(int event, int param1, int param2)
    {
        if (event == Base.MH_KEY_PRESSEVENT)
        {
            switch (param1)
            {
                case Base.MH_KEY_2:
                case Base.MH_KEY_UP:
                case Base.MH_KEY_8:
                case Base.MH_KEY_DOWN:
                    break;

                case Base.MH_KEY_4:
                case Base.MH_KEY_LEFT:
                    // Left and right both flip the highlight, and only on the two question steps;
                    // while saving they do nothing.
                    if (m_nStep <= 1)
                    {
                        m_bAgree = !m_bAgree;
                    }
                    break;

                case Base.MH_KEY_6:
                case Base.MH_KEY_RIGHT:
                    if (m_nStep <= 1)
                    {
                        m_bAgree = !m_bAgree;
                    }
                    break;

                case Base.MH_KEY_SELECT:
                case Base.MH_KEY_5:
                    // OK calls Confirm on steps 0 and 1. No on step 0 opens the refusal question; No on step
                    // 1 leaves for the game without sending. During saving, select does nothing.
                    if (m_nStep > 1)
                    {
                        break;
                    }
                    if (m_bAgree == true)
                    {
                        Confirm();
                    }
                    else
                    {
                        // A first refusal opens the second question instead of leaving, so a
                        // refusal must be given twice.
                        if (m_nStep == 0)
                        {
                            m_nStep = 1;
                        }
                        else
                        {
                            m_wawa.ChangeState(Wawa.GAME_STATUS.GAME);
                        }
                    }
                    break;
            }
        }
    }

    public void ProcessSMSConfirm()
    {
    }

    public void UpdateSMSConfirm()
    {
        // The button images depend on the step and the highlight; they stay null on the saving
        // step, where no buttons are drawn.
        Bitmap imgBtnYes = null;
        Bitmap imgBtnNo = null;
        Wawa.RECT rect = m_wawa.new RECT();
        String tmpMsg;

        m_wawa.m_graphics.fillScreen(m_wawa.m_graphics.SetColor(0, 0, 0));

        int sx = (Wawa.m_nScreenWidth - menu_popup.getWidth()) / 2;
        int sy = (Wawa.m_nScreenHeight - menu_popup.getHeight()) / 2;
        // draw popup
        m_wawa.m_graphics.DrawBitmap(menu_popup, sx, sy, 0, m_wawa.m_canvas);

        // SMS 메세지
        rect.x = sx + 15;
        rect.y = sy + 50;
        rect.w = 206;
        rect.h = 150;
        tmpMsg = "예시소프트 SMS수신동의";
        // The title line is drawn near the popup's top edge, using the same left edge and box size
        // as the body text.
        rect.y = sy + 6;
        m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0x00, 0x00, 0x00));

        // Resets the text box to the body area below the title for whichever message the step
        // shows.
        rect.x = sx + 15;
        rect.y = sy + 50;
        rect.w = 206;
        rect.h = 150;
        if (m_nStep == 0)
        {
            tmpMsg = "'와일드 프론티어' 다운로드에 감사드립니다." +
                    "\n'와일드 프론티어'의 업데이트 소식 및 예시 소프트의 신작 정보를 SMS로 받아 보시겠습니까?" +
                    "\n \n" +
                    "수신동의 철회번호: 080-000-0000";

            m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0x00, 0x00, 0x00));

            // The highlighted button gets the other image from the unhighlighted one, based on
            // m_bAgree.
            if (m_bAgree)
            {
                imgBtnYes = menu_ok_select;
                imgBtnNo = menu_no;
            }
            else
            {
                imgBtnYes = menu_ok;
                imgBtnNo = menu_no_select;
            }

            m_wawa.m_graphics.DrawBitmap(imgBtnYes, pop_ok.x, pop_ok.y, 0, m_wawa.m_canvas);
            m_wawa.m_graphics.DrawBitmap(imgBtnNo, pop_clr.x, pop_clr.y, 0, m_wawa.m_canvas);
        }
        else if (m_nStep == 1)
        {
            tmpMsg = "'와일드 프론티어'의 업데이트 소식 및 신작 정보에 대한 SMS 수신을 거부하시겠습니까?" +
                    "\n거부시 동일 게임으로 수신 여부를 선택할 수 없습니다.";

            m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0x00, 0x00, 0x00));

            if (m_bAgree)
            {
                imgBtnYes = menu_ok_select;
                imgBtnNo = menu_no;
            }
            else
            {
                imgBtnYes = menu_ok;
                imgBtnNo = menu_no_select;
            }

            m_wawa.m_graphics.DrawBitmap(imgBtnYes, pop_ok.x, pop_ok.y, 0, m_wawa.m_canvas);
            m_wawa.m_graphics.DrawBitmap(imgBtnNo, pop_clr.x, pop_clr.y, 0, m_wawa.m_canvas);
        }
        else if (m_nStep == 2)
        {
            // On the saving step only this text is shown, and handleSMSConfirmEvent ignores
            // select.
            tmpMsg = "저장 중입니다.";
            m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0x00, 0x00, 0x00));
        }

        // The direction pad is drawn last, so it sits on top of the popup.
        m_wawa.m_gamePad.DrawDirectionPad(m_wawa.m_canvas);
    }

    /**
     * The result value is not read; any result returns to the game state.
     */
    public void SetSMSConfirmResult(int smsResult)
    {
        m_wawa.ChangeState(Wawa.GAME_STATUS.GAME);
    }

    public void Confirm()
    {
        // The request object is created on first use and reused afterwards, so fields not written
        // below keep their earlier values.
        if (m_wawa.m_rankNetwork.netValue.reqSmsConfirm == null)
        {
            m_wawa.m_rankNetwork.netValue.reqSmsConfirm = m_wawa.m_rankNetwork.new REQSMSCONFIRM();
        }

        // Copies the whole stored phone number, so sNumber must be at least as long as
        // g_phoneNumber.
        System.arraycopy(m_wawa.g_phoneNumber, 0, m_wawa.m_rankNetwork.netValue.reqSmsConfirm.sNumber, 0, m_wawa.g_phoneNumber.length);


        // The flag must be read before the step changes to 2. OK on step 0 sends 1 (agree), while
        // OK on step 1, which confirms the refusal, sends 0.
        m_wawa.m_rankNetwork.netValue.reqSmsConfirm.nAgreement = (byte) (m_nStep == 0 ? 1 : 0);
        m_nStep = 2;
        m_wawa.m_rankNetwork.netValue.reqSmsConfirm.nSex = 0;
        String birth = "20000000";
        // The copy length is the string length, which equals its byte count here because the
        // string holds only ASCII digits.
        System.arraycopy(birth.getBytes(), 0, m_wawa.m_rankNetwork.netValue.reqSmsConfirm.sBirth, 0, birth.length());

        m_wawa.m_rankNetwork.qtNetInfo.nNetStatus = QtNetwork.NET_STATUS_CONNECT;
        // The message is sent only if the connection succeeds; if either call fails, the popup
        // closes straight to the game state.
        if (!m_wawa.m_rankNetwork.QTNetConnect() || !m_wawa.m_rankNetwork.QTSendMsg(QtNetwork.NET_CMD_RANK_SMS))
        {
            m_wawa.ChangeState(Wawa.GAME_STATUS.GAME);
        }
    }
}
