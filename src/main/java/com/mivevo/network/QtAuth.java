/*
 * Runs a consent popup that asks the player to agree to device authentication, then contacts the
 * server and shows the outcome. m_nStep drives both drawing and input: 0 is the consent prompt, 1
 * the privacy text, 2 waits on the server, and 3 reports failure. InitAuth must run before
 * UpdateAuth or the touch handler, since both read the bitmaps and button rectangles it sets.
 * Touches become key codes passed to handleAuthEvent, which either starts Auth or leaves for the
 * game state; SetAuthResult later moves on to the SMS state or to step 3.
 */
package com.mivevo.network;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.mivevo.graphics.QtTextLib;
import com.mivevo.wawa.Base;
import com.mivevo.wawa.GamePad;
import com.mivevo.wawa.Wawa;

public class QtAuth {
	
	/**
	 * Owner that supplies the screen size, graphics, text, game pad, network and state changes.
	 */
	Wawa 					m_wawa;
	
	/**
	 * Popup step, 0 to 3; steps 0 and 1 accept yes/no input, step 2 ignores all input and step 3
	 * only accepts confirm.
	 */
	int 					m_nStep;
	
	/**
	 * True when the yes button is highlighted; select then starts Auth, otherwise it skips to the
	 * game.
	 */
	boolean 				m_bAgree;
	
	Bitmap menu_popup;
	Bitmap menu_ok;
	Bitmap menu_ok_select;
	Bitmap menu_no;
	Bitmap menu_no_select;
	Bitmap certification01;
	Bitmap certification02;
	Bitmap certification03;
	
	/**
	 * Button rectangles in x, y, width, height form, not the edge form CheckTouchPosition expects.
	 */
	Wawa.RECT 				pop_ok;
	Wawa.RECT 				pop_clr;
	Wawa.RECT 				pop_confirm;
	
	public QtAuth(Wawa wawa)
	{
		m_wawa 				= wawa; 
	}
	
	public void InitAuth() {
		m_bAgree 			= true;
		m_nStep 			= 0;
		
		// Also claims touch input for this popup, so the game pad reports touches under TOUCH_NET.
		m_wawa.m_textLib.InitDot();
		
		m_wawa.m_gamePad.nTouchType	= GamePad.TOUCH_NET;
		
		menu_popup = m_wawa.m_graphics.GetBitmap("auth/popup.png");
		menu_ok = m_wawa.m_graphics.GetBitmap("auth/main_02_select.png");
		menu_ok_select = m_wawa.m_graphics.GetBitmap("auth/main_02.png");
		menu_no = m_wawa.m_graphics.GetBitmap("auth/main_03_select.png");
		menu_no_select = m_wawa.m_graphics.GetBitmap("auth/main_03.png");
		
		// Centres the popup; all button offsets below are relative to this origin.
		int sx = (m_wawa.m_nScreenWidth - menu_popup.getWidth())/2;
		int sy = (m_wawa.m_nScreenHeight - menu_popup.getHeight())/2;
		
		pop_ok				= m_wawa.new RECT(sx + 22, sy + 221, menu_ok.getWidth(), menu_ok.getHeight());
		pop_clr				= m_wawa.new RECT(sx + 142, sy + 221, menu_ok.getWidth(), menu_ok.getHeight());
		// The confirm button sits between yes and no and is only drawn in step 3.
		pop_confirm				= m_wawa.new RECT(sx + 85, sy + 221, menu_ok.getWidth(), menu_ok.getHeight());
		
	}
	
	// rect.w and rect.h hold the right and bottom edges here
	public boolean CheckTouchPosition( Wawa.RECT rect, int x, int y ) {
		if( x >= rect.x && x <= rect.w)
		{
			if( y >= rect.y && y <= rect.h )
				return true;
		}
		
		return false;
	}
	
	public void handleAuthEventTouch( MotionEvent event ) {
		int nKey;
		int x 			= (int) event.getX();
		int y 			= (int) event.getY();
		
		Wawa.RECT rect[] = new Wawa.RECT[4];
		
		// Recomputed each touch so the hit areas follow the popup's current centred origin.
		int sx = (m_wawa.m_nScreenWidth - menu_popup.getWidth())/2;
		int sy = (m_wawa.m_nScreenHeight - menu_popup.getHeight())/2;
		
		// Converts each button to edge form, e.g. x 22 and width 100 become left 22, right 122.
		rect[0]			= m_wawa.new RECT(pop_ok.x, pop_ok.y, pop_ok.x + pop_ok.w, pop_ok.y + pop_ok.h);
		rect[1]			= m_wawa.new RECT(pop_clr.x, pop_clr.y, pop_clr.x + pop_clr.w, pop_clr.y + pop_clr.h);
		rect[2]			= m_wawa.new RECT(pop_confirm.x, pop_confirm.y, pop_confirm.x + pop_confirm.w, pop_confirm.y + pop_confirm.h);
		// Covers the underlined policy link, whose text top is sy + 50 + 120 = sy + 170 in
		// UpdateAuth.
		rect[3]			= m_wawa.new RECT(sx + 68, sy + 170, sx + 68 + 100, sy + 170 + 40);
		
		m_wawa.m_gamePad.handleEvent(event);
		// handleEvent may change the touch type, so it is set back before the next event.
		m_wawa.m_gamePad.nTouchType = GamePad.TOUCH_NET;
		nKey = m_wawa.m_gamePad.keyCode;
		
		if( event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			// The loop does not stop at the first hit, so when areas overlap the last matching one
			// decides nKey.
			for( int i = 0; i < 4; i++ )
			{
				if( CheckTouchPosition(rect[i], x, y) )
				{
					// A hit suppresses the pad's key, so tapping the unhighlighted button only
					// highlights it and a second tap selects.
					nKey = Base.MH_KEY_INVALID;
					switch(i)
					{
					case 0:
						if( m_nStep <= 1 )
						{
							if( m_bAgree ) {
								nKey = Base.MH_KEY_SELECT;
							} else {
								m_bAgree = true;
							}
						}
						break;
					case 1:
						if( m_nStep <= 1 )
						{
							if( m_bAgree ) {
								m_bAgree = false;
							} else {
								nKey = Base.MH_KEY_SELECT;
							}
						}
						break;
					case 2:
						if( m_nStep == 3 )
							nKey = Base.MH_KEY_SELECT;
						break;
					case 3:
						// Opening the policy view keeps yes highlighted so select still leads to
						// Auth.
						m_nStep = 1;
						m_bAgree = true;
						break;
					}
				}
			}
			
			// Pad keys from outside the buttons also reach here, but only on the down action.
			handleAuthEvent(Base.MH_KEY_PRESSEVENT, nKey, 0);
		}
	}
	
	public void handleAuthEvent(int nEventType, int nKey, int nPara) {
		if(nEventType == Base.MH_KEY_PRESSEVENT)
		{
			if( nKey == Base.MH_KEY_2 || nKey == Base.MH_KEY_UP
					|| nKey == Base.MH_KEY_8 || nKey == Base.MH_KEY_DOWN )
			{
				// up and down keys are ignored
			}
			else if( nKey == Base.MH_KEY_4 || nKey == Base.MH_KEY_LEFT )
			{
				if( m_nStep <= 1 )
					m_bAgree = true;
			}
			else if( nKey == Base.MH_KEY_6 || nKey == Base.MH_KEY_RIGHT )
			{
				if( m_nStep <= 1 )	
					m_bAgree = false;
			}
			else if( nKey == Base.MH_KEY_5 || nKey == Base.MH_KEY_SELECT )
			{
				// Steps 0 and 1 act on the highlighted button; in step 2 select does nothing until
				// SetAuthResult runs.
				if( m_nStep <= 1 )
				{
					if( m_bAgree ) {
						Auth();
					}
					else
						m_wawa.ChangeState(Wawa.GAME_STATUS.GAME);
				}
				else if( m_nStep == 3 )
				{
					m_wawa.ChangeState(Wawa.GAME_STATUS.GAME);
				}
			}
		}
	}
	
	public void UpdateAuth() {
		String	tmpMsg;
		Wawa.RECT 	rect = m_wawa.new RECT();
		Bitmap imgBtnYes;
		Bitmap imgBtnNo;
		
		m_wawa.m_canvas.drawARGB( 255, 0, 0, 0);
		m_wawa.m_graphics.fillScreen(m_wawa.m_graphics.SetColor(0, 0, 0));
		
     	m_wawa.m_graphics.GetBitmap("control/dpad_eff_l.png");     
     	
		int sx = (m_wawa.m_nScreenWidth - menu_popup.getWidth())/2;
		int sy = (m_wawa.m_nScreenHeight - menu_popup.getHeight())/2;
		
		m_wawa.m_graphics.DrawBitmap(menu_popup, sx, sy, 0, m_wawa.m_canvas);
		
		
		// Text box is 206 by 150, starting 15 right and 50 below the popup origin.
		rect.x 			= sx + 15;
		rect.y			= sy + 50;
		rect.w			= 206;
		rect.h			= 150;
		
		
		if( m_nStep == 0 )
		{
			tmpMsg = "게임인증안내";
			rect.y = sy + 6;
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			
			rect.y = sy + 50;
			tmpMsg = "정상적인 구매 여부 및 안정적인 결제를 위해 기기 정보등을 예시상사 서버에 전송합니다.\n인증을 거치지 않을 경우 게임이 정상적으로 작동하지 않을 수도 있습니다.\n \n인증에 동의하십니까?";
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			
			// Leaves a 30-high box from sy + 170 for the link, matching the touch area.
			rect.y += 120;
			rect.h -= 120;
			tmpMsg = "개인정보 취급방침";
			// Underline is switched off right after so later text is drawn plain.
			m_wawa.m_paint.setUnderlineText(true);
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			m_wawa.m_paint.setUnderlineText(false);
			
			// The highlighted image follows m_bAgree, which left/right keys and taps change.
			if( m_bAgree )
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
		else if( m_nStep == 1 )
		{
			tmpMsg = "개인정보 취급방침";
			rect.y = sy + 6;
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			
			rect.y = sy + 50;
			tmpMsg = "1. 개인 정보 취급자: 예시상사(주) 000-0000-0000\n2. 수집하는 개인 정보의 항목: 기기 종류, 전화 번호, 아이템 구매 내역\n3. 개인 정보 수집 목적: 이용자 식별, 고객 민원 처리, 업데이트 공지 및 마케팅(수신 동의시)\n4. 개인 정보의 보유 기간: 5년";
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
		
			if( m_bAgree )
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
		else if( m_nStep == 2 ) 
		{
			tmpMsg = "개인정보 취급방침";
			rect.y = sy + 6;
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			
			rect.y = sy + 50;
			tmpMsg = "인증이 진행 중입니다";
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, true, 1, Color.rgb(0, 0, 0));
		}
		else if( m_nStep == 3 ) 
		{
			tmpMsg = "개인정보 취급방침";
			rect.y = sy + 6;
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			
			rect.y = sy + 50;
			tmpMsg = "죄송합니다.\n인증에 실패하였습니다.\n다음 실행시 다시\n시도해주세요.";
			m_wawa.m_textLib.DrawPopupText(rect, tmpMsg, false, 1, Color.rgb(0, 0, 0));
			
			// Only the confirm button is drawn here, so only pop_confirm's select leaves this
			// step.
			m_wawa.m_graphics.DrawBitmap(menu_ok_select, pop_confirm.x, pop_confirm.y, 0, m_wawa.m_canvas);
		}
		
		// Drawn last so the direction pad stays above the popup.
		m_wawa.m_gamePad.DrawDirectionPad(m_wawa.m_canvas);
	}
	
	public void Auth() {
		//	서버와 통신
		m_nStep 		= 2;
		
		m_wawa.m_rankNetwork.qtNetInfo.nNetStatus 			= QtNetwork.NET_STATUS_CONNECT;
		
		// A failed connect or send goes straight to step 3; on success the step stays 2 until
		// SetAuthResult.
		if( !m_wawa.m_rankNetwork.QTNetConnect() )
		{
			m_nStep 	= 3;
		}
		else
		{
			if( !m_wawa.m_rankNetwork.QTSendMsg(QtNetwork.NET_CMD_RANK_AUTH) )
			{
				m_nStep = 3;
			}
		}
	}
	
	public void ProcessAuth() {
		
	}
	
	public void SetAuthResult(int nRet) {
		// Any code other than the success code, including error codes, shows the failure step.
		if( nRet == QtNetwork.RESPONSE_CODE_SUCCESS_CHARGE )
		{
			m_wawa.ChangeState(Wawa.GAME_STATUS.SMS);
		}
		else
		{
			m_nStep 	= 3;
		}
	}
	
	public void freeAuth() {
		
	}
}
