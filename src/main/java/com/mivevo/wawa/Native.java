/*
 * Bridges a native game library and the Android activity: Java calls into native code through the
 * private native methods, and native code calls back into the public methods here for images,
 * assets, sound, input state, the text box, help page and purchases. Almost every method reads or
 * changes state owned by the Wawa activity, such as its image map, screen bitmap and buffer,
 * gamepad and views. Image names are stored without a leading slash, so every image lookup strips
 * one before use. The static initializer loads the native library before any native method can be
 * called.
 */
package com.mivevo.wawa;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.Editable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mivevo.graphics.QtImage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class Native
{
	/**
	 * Maps each sound name that native code passes to QtPlaySound onto its raw resource id, then
	 * gives the help web view a zero-alpha ARGB background so whatever lies beneath it shows
	 * through.
	 */
	public Native(Wawa pActivity)
	{
		m_wawa = pActivity;
		m_soundmap = new HashMap<String, Integer>();
		m_soundmap.put("boss1",R.raw.boss1);
		m_soundmap.put("dun1",R.raw.dun1);
		m_soundmap.put("dun2",R.raw.dun2);
		m_soundmap.put("e_cri",R.raw.e_cri);
		m_soundmap.put("e_dboss",R.raw.e_dboss);
		m_soundmap.put("e_dl_bst",R.raw.e_dl_bst);
		m_soundmap.put("e_dl_rpt",R.raw.e_dl_rpt);
		m_soundmap.put("e_dl_vgt",R.raw.e_dl_vgt);
		m_soundmap.put("e_dm_bst",R.raw.e_dm_bst);
		m_soundmap.put("e_dm_btl",R.raw.e_dm_btl);
		m_soundmap.put("e_dm_rpt",R.raw.e_dm_rpt);
		m_soundmap.put("e_dm_vgt",R.raw.e_dm_vgt);
		m_soundmap.put("e_ds_bst",R.raw.e_ds_bst);
		m_soundmap.put("e_ds_btl",R.raw.e_ds_btl);
		m_soundmap.put("e_ds_rpt",R.raw.e_ds_rpt);
		m_soundmap.put("e_ds_vgt",R.raw.e_ds_vgt);
		m_soundmap.put("e_gun_cri",R.raw.e_gun_cri);
		m_soundmap.put("e_gun_imp",R.raw.e_gun_imp);
		m_soundmap.put("e_gun_rdy",R.raw.e_gun_rdy);
		m_soundmap.put("e_gun_sht",R.raw.e_gun_sht);
		m_soundmap.put("e_hero_cri",R.raw.e_hero_cri);
		m_soundmap.put("e_hero_dwn",R.raw.e_hero_dwn);
		m_soundmap.put("e_hero_hit",R.raw.e_hero_hit);
		m_soundmap.put("e_hl_axe",R.raw.e_hl_axe);
		m_soundmap.put("e_hl_dll",R.raw.e_hl_dll);
		m_soundmap.put("e_hl_swd",R.raw.e_hl_swd);
		m_soundmap.put("e_hm_axe",R.raw.e_hm_axe);
		m_soundmap.put("e_hm_dll",R.raw.e_hm_dll);
		m_soundmap.put("e_hm_swd",R.raw.e_hm_swd);
		m_soundmap.put("e_hs_axe",R.raw.e_hs_axe);
		m_soundmap.put("e_hs_dll",R.raw.e_hs_dll);
		m_soundmap.put("e_hs_swd",R.raw.e_hs_swd);
		m_soundmap.put("e_miss_l",R.raw.e_miss_l);
		m_soundmap.put("e_miss_m",R.raw.e_miss_m);
		m_soundmap.put("e_miss_s",R.raw.e_miss_s);
		m_soundmap.put("e_mons",R.raw.e_mons);
		m_soundmap.put("e_prod_conf",R.raw.e_prod_conf);
		m_soundmap.put("e_prod_cook1",R.raw.e_prod_cook1);
		m_soundmap.put("e_prod_cook2",R.raw.e_prod_cook2);
		m_soundmap.put("e_prod_equip",R.raw.e_prod_equip);
		m_soundmap.put("e_skill_buff1",R.raw.e_skill_buff1);
		m_soundmap.put("e_skill_buff2",R.raw.e_skill_buff2);
		m_soundmap.put("e_skill_buff3",R.raw.e_skill_buff3);
		m_soundmap.put("e_skill_cast1",R.raw.e_skill_cast1);
		m_soundmap.put("e_skill_cast2",R.raw.e_skill_cast2);
		m_soundmap.put("e_skill_cast3",R.raw.e_skill_cast3);
		m_soundmap.put("e_skill_hit1",R.raw.e_skill_hit1);
		m_soundmap.put("e_skill_hit2",R.raw.e_skill_hit2);
		m_soundmap.put("e_turn",R.raw.e_turn);
		m_soundmap.put("field1",R.raw.field1);
		m_soundmap.put("field2",R.raw.field2);
		m_soundmap.put("field3",R.raw.field3);
		m_soundmap.put("field4",R.raw.field4);
		m_soundmap.put("rest1",R.raw.rest1);
		m_soundmap.put("rest2",R.raw.rest2);
		m_soundmap.put("rest3",R.raw.rest3);
		
		// The activity's content view must already be set, or findViewById returns null and the
		// next line throws.
		WebView webview = (WebView)m_wawa.findViewById(R.id.webview);
		webview.setBackgroundColor(0x00000000);
	}
	
	/**
	 * Hands native code the screen pixel array and its size; the Java side only logs and forwards.
	 */
	public void startClet(short[] pPixels, int width, int height)
	{
		Log.i("Wawa","startClet called.");
		startCletN(pPixels,width,height);
	}
	
	public void timerCallback()
	{
		timerCallbackN();
	}
	
	/**
	 * Bound at run time to functions in the library loaded by the static block below.
	 */
	private native void startCletN(short[] pPixels, int width, int height);
	private native void handleCletEventN(byte type, int p1, int p2, int p3);
	private native void timerCallbackN();
	private native void setDialogColN(int column);
	private native void setGMenuColN(int column);
	private native void initThemeSoundN();
	private native void setMenuCursorN(int cursor);
	private native void ShotSound2N();
	private native void chargeN(int success);
	
	public void handleCletEvent(byte type, int p1, int p2, int p3)
	{
		handleCletEventN(type,p1,p2,p3);
	}

	public void setMenuCursor(int cursor)
	{
		setMenuCursorN(cursor);
	}
	
	/**
	 * Null or empty names are ignored; one leading slash is dropped so the key matches what
	 * CreateImage stored, e.g. "/img/a.png" removes "img/a.png".
	 */
	public void DestroyImage(String filename)
	{
		String strFileName = filename;
		if (strFileName != null && strFileName.length() != 0)
		{
			char cFirst = strFileName.charAt(0);				
			if (cFirst == '/')
				strFileName = strFileName.substring(1);
			Log.i("Wawa","filename is " + strFileName);
			m_wawa.m_imagemap.remove(strFileName);
		}
	}
	
	public void CreateImage(String filename)
	{
		String strFileName = filename;		
		char cFirst = strFileName.charAt(0);				
		if (cFirst == '/')
			strFileName = strFileName.substring(1);
		
		//중복로딩은 처리한다
		if (m_wawa.m_imagemap.get(strFileName) == null)
		{
			// Reached only when the key is absent, so a second CreateImage for the same name keeps
			// the first image.
			QtImage qtBitmap = new QtImage(m_wawa,strFileName);	
			m_wawa.m_imagemap.put(strFileName, qtBitmap);
		}
	}
	
	/**
	 * Swaps the last three characters of the name for "png" and reports the opened stream's
	 * available() count, e.g. "map.bmp" opens "map.png"; returns 0 if the asset cannot be opened.
	 */
	public int getResourceSize(String filename)
	{
        AssetManager am = m_wawa.getAssets();  	        
        int nSize = 0;
        
        String strFileName = filename.substring(0, filename.length()-3)+"png";
        Log.i("Wawa","getResourceSize called. " + strFileName);
        try
        {        	
            BufferedInputStream bis = new BufferedInputStream(am.open(strFileName));
            nSize = bis.available();
            bis.close();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        
        return nSize;
    }
	
	/**
	 * Uses the same "png" renaming as getResourceSize, so both refer to the same asset.
	 */
	public byte[] getResource(String filename)
	{   
        String strFileName = filename.substring(0, filename.length()-3)+"png";
        Log.i("Wawa","getResource called. " + strFileName);
        
        return getData(strFileName);           
    }
	
	/**
	 * Sizes the buffer from available() and fills it with one read; returns null when the asset
	 * cannot be opened.
	 */
	public byte[] getData(String filename)
	{
		AssetManager am = m_wawa.getAssets();  	        
        byte[] buffer = null;

        try
        {        	
            BufferedInputStream bis = new BufferedInputStream(am.open(filename));
            buffer = new byte[bis.available()];
            bis.read(buffer);
            bis.close();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        return buffer;
	}
	
	public void setTimer(int interval)
	{
		
	}
	
	/**
	 * Rewinding before the copy makes it start at position 0, and rewinding after lets the next
	 * reader start at 0; the backing array is then published as m_scrbuf for whoever reads the
	 * screen bytes.
	 */
	public void updateScreenBuffer()
	{
		m_wawa.m_screenbuffer.rewind();
		m_wawa.m_screenBitmap.copyPixelsToBuffer(m_wawa.m_screenbuffer);
		m_wawa.m_screenbuffer.rewind();
		m_wawa.m_scrbuf = m_wawa.m_screenbuffer.array();
	}
	
	/**
	 * Opposite of updateScreenBuffer: the rewind is needed because the bitmap reads pixels from
	 * the buffer's current position.
	 */
	public void updateCanvas()
	{
		m_wawa.m_screenbuffer.rewind();
		m_wawa.m_screenBitmap.copyPixelsFromBuffer(m_wawa.m_screenbuffer);
	}
	
	public void DrawVersion()
	{
		m_wawa.m_graphics.DrawString("Ver. 1.0.0", 2, 2,0);
	}
	
	/**
	 * Only stores the values on the gamepad object; the gamepad decides how they affect touch
	 * handling and drawing.
	 */
	public void setGameState(int state, int touch_type, int padAlpha, int menu_btn, int menu_size)
	{
		m_wawa.m_gamePad.game_state = state;
		m_wawa.m_gamePad.nTouchType = touch_type;
		m_wawa.m_gamePad.pad_alpha = padAlpha;
		m_wawa.m_gamePad.menu_btn = menu_btn;
		m_wawa.m_gamePad.menu_size = menu_size;
	}
	
	/**
	 * Returns whatever key code the gamepad last stored, without clearing it.
	 */
	public int GetKeyCode()
	{
		return m_wawa.m_gamePad.keyCode;
	}
	
	/**
	 * Returns 0 when no image is loaded under the name; GetHeight does the same.
	 */
	public int GetWidth(String filename)
	{
		String strFileName = filename;
		int retWidth = 0;
		char cFirst = strFileName.charAt(0);		
		if (cFirst == '/')
			strFileName = strFileName.substring(1);
		QtImage pBitmap = m_wawa.m_imagemap.get(strFileName);
		if (pBitmap != null)
			retWidth = pBitmap.GetWidth();		
		return retWidth;
	}
	
	public int GetHeight(String filename)
	{
		String strFileName = filename;
		int retHeight = 0;
		char cFirst = strFileName.charAt(0);		
		if (cFirst == '/')
			strFileName = strFileName.substring(1);
		QtImage pBitmap = m_wawa.m_imagemap.get(strFileName);
		if (pBitmap != null)
			retHeight = pBitmap.GetHeight();			

		return retHeight;
	}
	
	/**
	 * Returns null when the image has not been created.
	 */
	public byte[] GetImageBuffer(String filename)
	{
		String strFileName = filename;		
		byte[] buffer = null;
		char cFirst = strFileName.charAt(0);		
		if (cFirst == '/')
			strFileName = strFileName.substring(1);
		
		QtImage pBitmap = m_wawa.m_imagemap.get(strFileName);
		if (pBitmap != null)
			buffer = pBitmap.GetBuffer();
		return buffer;
	}
	
	public void setDialogCol(int pos)
	{
		setDialogColN(pos);
	}
	
	public void setGMenuCol(int pos)
	{
		setGMenuColN(pos);
	}
	
	/**
	 * Vibrates for 200 ms, and does nothing when the activity has no vibrator.
	 */
	public void QtVibrate()
	{
		if (m_wawa.m_vibrator != null)
		{
			m_wawa.m_vibrator.vibrate(200);
		}		
	}

	/**
	 * Looks the name up in m_soundmap; only iRepeat equal to 1 loops, and any other value plays
	 * once.
	 */
	public void QtPlaySound(String strFile,int iRepeat, int iId)
	{
		if (iRepeat == 1)
			m_wawa.m_sound.PlaySound(m_soundmap.get(strFile),true);
		else
			m_wawa.m_sound.PlaySound(m_soundmap.get(strFile),false);
	}
	
	public void QtStopSound()
	{
		Log.i("Wawa","QtStopSound");
		m_wawa.m_sound.StopSound();
	}
	
	public void initThemeSound()
	{
		initThemeSoundN();
	}
	
	public void ShotSound2()
	{
		ShotSound2N();
	}
	
	/**
	 * Decodes the EUC-KR bytes and places the box with its height grown by 16 and its top raised
	 * by 5, e.g. x=10, y=40, width=200, height=20 gives a 200x36 box at (10,35). Nothing happens
	 * if the charset is unsupported.
	 */
	public void initEditbox(byte[] textbuffer,int x,int y,int width,int height,int bMultiLine)
	{
		String encText;
		try 
		{
			encText = new String(textbuffer, "EUC-KR");
			EditText editText = (EditText)m_wawa.findViewById(R.id.editText);
			
			editText.setVisibility(EditText.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height+16);
			params.leftMargin = x;
			params.topMargin = y-5;			
			editText.setLayoutParams(params);
			editText.setCursorVisible(false);
			editText.setBackgroundColor(0x00000000);
			editText.setText(encText);
			// Puts the caret after the last character; showCursor(true) then turns the cursor back
			// on after the earlier hide.
			editText.setSelection(encText.length());	
			showCursor(true);
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}	
	}
	
	//에디트박스의 내용을 얻는다.
	public byte[] getEditboxText()
	{
		byte[] retStr = null;
		EditText editText = (EditText)m_wawa.findViewById(R.id.editText);
		Editable editable = editText.getText();
		String text = editable.toString();
		try 
		{
			// Uses the same charset as initEditbox so text round-trips to native code; stays null
			// if the encoding fails.
			retStr = text.getBytes("EUC-KR");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}	
		return retStr;		
	}
	
	/**
	 * Also switches text color, one color while the cursor is shown and another while it is
	 * hidden.
	 */
	public void showCursor(boolean enabled)
	{
		EditText editText = (EditText)m_wawa.findViewById(R.id.editText);
		editText.setCursorVisible(enabled);
		if (enabled == true)
		{			
			editText.setTextColor(Color.rgb(67, 42, 26));
		}
		else
		{
			editText.setTextColor(Color.rgb(239, 172, 115));
		}
	}
	
	public void showEditbox(boolean bShow)
	{
		EditText editText = (EditText)m_wawa.findViewById(R.id.editText);
		if (bShow == true)
			editText.setVisibility(EditText.VISIBLE);
		else
			editText.setVisibility(EditText.INVISIBLE);
	}
	
	/**
	 * Asks for the soft keyboard for the box; it does not make the box visible, which showEditbox
	 * or initEditbox do.
	 */
	public void selectEditbox()
	{
		EditText editText = (EditText)m_wawa.findViewById(R.id.editText);
		InputMethodManager mgr = (InputMethodManager) m_wawa.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	
	/**
	 * Loads help.html from assets as UTF-8; the asset base URL lets relative links and images in
	 * the page resolve against the assets folder.
	 */
	public void initHelp()
	{
		WebView webview = (WebView)m_wawa.findViewById(R.id.webview);
		String strHtml = "";
		byte[] html = getData("help.html");
		try 
		{
			strHtml = new String(html, "UTF-8");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}		
		webview.loadDataWithBaseURL("file:///android_asset/", strHtml, "text/html", "UTF-8", null);
	}
	
	public void showHelp(boolean bShow)
	{
		WebView webview = (WebView)m_wawa.findViewById(R.id.webview);
		if (bShow == true)
			webview.setVisibility(WebView.VISIBLE);
		else
			webview.setVisibility(WebView.INVISIBLE);
	}
	
	/**
	 * Only makes the help view visible; initHelp must have loaded the page first.
	 */
	public void drawHelp()
	{
		showHelp(true);
	}
	
	/**
	 * Subtracts 473 from the item type to get the index into the charge table, e.g. item_type 475
	 * selects index 2, stores it as selectItem, then opens the purchase dialog with that entry.
	 */
	public void buyItem(int item_type,int price)
	{
		Log.i("Wawa", "item_id:"+item_type+", price:"+price);		
		m_wawa.selectItem = item_type-473;
		m_wawa.popPurchaseDlg(m_wawa.g_aChargeCash[item_type-473]);
	}
	
	/**
	 * Native code takes an int flag, so true becomes 1 and false 0.
	 */
	public void charge(boolean success)
	{
		if (success == true)
			chargeN(1);
		else
			chargeN(0);
	}
	
	/**
	 * Activity that owns every view, image, sound and buffer this class touches.
	 */
	Wawa		m_wawa;
	HashMap<String, Integer> m_soundmap;
	/**
	 * Runs once when the class is initialized, so the library is loaded before the constructor or
	 * any native call.
	 */
	static 
	{
		System.loadLibrary("wawa");		
	}
}
