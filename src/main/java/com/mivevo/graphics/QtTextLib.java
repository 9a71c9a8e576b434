package com.mivevo.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.mivevo.wawa.Wawa;

import java.util.ArrayList;

public class QtTextLib
{
	Wawa m_wawa;
	
	public QtTextLib(Wawa wawa)
	{
		m_wawa = wawa;
	}
	
	final static public int FONT_MARGIN_MAX = 20;
	final static public int FONT_MARGIN_MID	= 15;
	final static public int FONT_MARGIN_MIN	= 14;

	final static public int TEXT_ALIGN_LEFT		= 0;
	final static public int TEXT_ALIGN_HCENTER	= 1;
	final static public int TEXT_ALIGN_RIGHT	= 2;
	final static public int TEXT_ALIGN_WIDTH	= 3;
	final static public int TEXT_ALIGN_TOP		= 0;
	final static public int TEXT_ALIGN_VCENTER	= 16;
	final static public int TEXT_ALIGN_BOTTOM	= 32;
	final static public int TEXT_ALIGN_HEIGHT	= 48;
	final static public int TEXT_ALIGN_SPEC		= 8;
	final static public int TEXT_ALIGN_RECT		= 0x80;

	final static public int MAX_CHAR	= 127;
	
	public int g_nPopupPointAppendFrmCnt;
	final static public int POPUP_POINT_APPEND_FRAME_COUNT = 4;
	final static public int POPUP_VIEW_DEFAULT_FRAME_COUNT = 10;
	
	public void InitDot()
	{
		g_nPopupPointAppendFrmCnt = 0;
	}
	
	/**
	 * Returns one dot plus one more per 4 calls. The counter wraps to 0 after passing 40, so at
	 * most 11 dots are returned.
	 */
	public String PlusDot()
	{
		String strDot = ".";
		
		if (g_nPopupPointAppendFrmCnt / POPUP_POINT_APPEND_FRAME_COUNT != 0) {
			for (int i = 0; i < g_nPopupPointAppendFrmCnt / POPUP_POINT_APPEND_FRAME_COUNT; i++) {
				strDot += ".";
			}
		}
		if (g_nPopupPointAppendFrmCnt <= POPUP_POINT_APPEND_FRAME_COUNT * POPUP_VIEW_DEFAULT_FRAME_COUNT) {
			g_nPopupPointAppendFrmCnt++;
		} else {
			g_nPopupPointAppendFrmCnt = 0;
		}
		
		return strDot;
	}
	
	/**
	 * Shares its counter with PlusDot, so calling both in one frame advances the animation twice.
	 */
	public void DrawPopupText(Wawa.RECT rc, String text, boolean bIsAppend, int flag, int color)
	{
		String tmpMsg = text;
		String dots = "";
		
		if (bIsAppend) {
			if (g_nPopupPointAppendFrmCnt / POPUP_POINT_APPEND_FRAME_COUNT == 0) {
				// A space rather than nothing keeps the dot line present, so the line count and
				// vertical centering don't jump.
				dots = " ";
			}
			else {
				for (int i = 0; i < g_nPopupPointAppendFrmCnt / POPUP_POINT_APPEND_FRAME_COUNT; i++) {
					dots += ".";
				}
			}
			if (g_nPopupPointAppendFrmCnt <= POPUP_POINT_APPEND_FRAME_COUNT * POPUP_VIEW_DEFAULT_FRAME_COUNT) {
				g_nPopupPointAppendFrmCnt++;
			}
			else {
				g_nPopupPointAppendFrmCnt = 0;
			}

			// The space keeps the middle line. SplitString would collapse a bare "\n\n" into one
			// break.
			tmpMsg += "\n \n" + dots;
		}
		
		TEXTBOX textBox = new TEXTBOX();
		FONTINFO textInfo = new FONTINFO();
		InitTextbox(textBox, textInfo, tmpMsg, -1, rc, FONT_MARGIN_MID);
		SetTextboxColor(textBox, color);
		SetTextboxFlag(textBox, flag);
		DrawTextbox(textBox, textInfo, m_wawa.m_screenBitmap);
	}
	
	public class TEXTBOX
	{
		public Wawa.RECT rc = m_wawa.new RECT();
		public int linePerPage;
		public int maxLine;
		public int textheight;
		public int curPage;
		public int totalPage;
		public int nScrollCount;
	
		public int color;
		public int flag;
	
		public String text;
	
		public ArrayList<String> textArray = new ArrayList<String>();
	}
	
	public class FONTINFO
	{
		byte[] alp_width = new byte[MAX_CHAR];
		int han_width;
		public int font_height;
	
		int font_eng_id;
		int font_han_id;
	
		int font;
	}
	
	/**
	 * fontInfo, index and fontMarginMid are not read. Line height comes from m_paint, so the text
	 * size must be set first. rc.h must fit at least one line, or SplitString divides by zero.
	 */
	public void InitTextbox(TEXTBOX textBox, FONTINFO fontInfo, String str, int index, Wawa.RECT rc, int fontMarginMid)
	{
		textBox.text = new String(str);
		textBox.rc = rc;
		textBox.flag = 0;
		
		textBox.color = Color.rgb(0xff, 0xff, 0xff);
		textBox.textheight = (int)(m_wawa.m_paint.descent() - m_wawa.m_paint.ascent());
		textBox.linePerPage = rc.h / textBox.textheight;
		
		SplitString(textBox);
	}
	
	/**
	 * Wraps text into lines no wider than rc.w and always breaks at "\n". One space or newline
	 * right after a break is dropped. An empty string yields one empty line. rc.w must fit at
	 * least one character, or the loop never advances.
	 */
	public void SplitString(TEXTBOX textBox)
	{
		Wawa.RECT rc = textBox.rc;

		String strText = textBox.text;
		String str = strText;
		textBox.curPage = 0;
		textBox.textArray.clear();
		int cut, cur = 0;

		while (true) {
			cut = str.indexOf("\n");
			if (cut == 0) {
				cur += 1;
				// cur is an offset into the full text, so the rest is taken from strText rather
				// than str.
				str = strText.substring(cur);
				continue;
			}

			if (cut > -1) {
				// Only the text before the newline is measured, so wrapping never crosses an
				// explicit break.
				str = str.substring(0, cut);
			}

			cut = m_wawa.m_paint.breakText(str, true, rc.w, null);
			textBox.textArray.add(str.substring(0, cut));
			cur += cut;
				
			if (cur >= strText.length()) {
				break;
			}

			str = strText.substring(cur);
			if (str.charAt(0) == ' ' || str.charAt(0) == '\n') {
				cur += 1;
				if (cur >= strText.length()) {
					break;
				}
				str = strText.substring(cur);
			}
		}

		textBox.maxLine = textBox.textArray.size();
		// This is a ceiling division. For example, 7 lines at 3 per page gives 6/3+1 = 3 pages.
		textBox.totalPage = (textBox.maxLine-1)/textBox.linePerPage + 1;
	}

	public void SetTextboxColor(TEXTBOX textBox, int color)
	{
		textBox.color = color;
	}

	public void SetTextboxFlag(TEXTBOX textBox, int flag)
	{
		textBox.flag = flag;
	}
	
	public void DrawTextbox(TEXTBOX textBox, FONTINFO fontInfo, Bitmap frameBuffer)
	{
		DrawTextbox(textBox, textBox.rc, textBox.flag);
	}
	
	/**
	 * HCENTER and RIGHT move x to the anchor that MC_grpDrawString matches with Paint.Align.
	 * VCENTER centers all lines, not just the current page.
	 */
	public void DrawTextbox(TEXTBOX textBox, Wawa.RECT rc, int flag)
	{
		int x = rc.x;
		int y = rc.y;
		
		if ((flag & TEXT_ALIGN_HCENTER) != 0) {
			x += rc.w / 2;
		} else if ((flag & TEXT_ALIGN_RIGHT) != 0) {
			x += rc.w;
		}
		
		if ((flag & TEXT_ALIGN_VCENTER) != 0) {
			y += (rc.h - textBox.textheight * textBox.textArray.size()) / 2;
		}
		
		for (int i = 0; i < textBox.linePerPage; ++i) {
			
			// Only the lines of curPage are drawn.
			int line = textBox.curPage * textBox.linePerPage + i;

			if (line >= textBox.maxLine) 
				break;

			m_wawa.m_paint.setColor(textBox.color);
			DrawString(m_wawa.m_screenBitmap, x, y, textBox.textArray.get(line), flag);
			y += textBox.textheight;
		}
	}
	
	public void DrawString(Bitmap frameBuffer, int x, int y, String str, int flag)
	{
		MC_grpDrawString(frameBuffer, x, y, str, flag);
	}
	
	public void MC_grpDrawString(Bitmap frameBuffer, int x, int y, String str, int flag)
	{
		if ((flag & TEXT_ALIGN_HCENTER) != 0)
			m_wawa.m_paint.setTextAlign(Paint.Align.CENTER);
		else if ((flag & TEXT_ALIGN_RIGHT) != 0)
			m_wawa.m_paint.setTextAlign(Paint.Align.RIGHT);
		else
			m_wawa.m_paint.setTextAlign(Paint.Align.LEFT);
		// y is the top of the line because ascent is negative.
		m_wawa.m_canvas.drawText(str, x, y - m_wawa.m_paint.ascent(), m_wawa.m_paint);
	}
}
