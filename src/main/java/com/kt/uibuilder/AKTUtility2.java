/*
 * Converts pixel sizes designed for a 480-pixel-wide, 240 dpi screen to the current display, and
 * wraps or trims TextView text to a pixel width. The constructor casts the Context to Activity and
 * captures its display metrics once into dm, which most conversions then read. convertPixel(float)
 * and the static helpers fetch metrics again on each call instead. textCutting2 records how many
 * characters it kept in pos, and getPosition reads that value, so call it after textCutting2.
 */
package com.kt.uibuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class AKTUtility2 {
	private final int DPI_WVGA = 240;
	private final int DPI_HVGA = 160;
	private Context mCtx;
	private DisplayMetrics dm;

	private int pos;

	public AKTUtility2(Context ctx) {
		this.mCtx = ctx;
		dm = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	/**
	 * Applies dip scaling to p/1.5, so the result is p*dpi/240 truncated: 45 at 160 dpi gives 30,
	 * and at 240 dpi stays 45.
	 */
	public static int convertPixel(Context ctx, int p) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				(p / 1.5f), ctx.getResources().getDisplayMetrics());
	}

	public static int getDisplayWidth(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	/** List 높이 설정. */
	public int convertListHeight(int px) {
		// Only screens at least 800 pixels wide remap these sizes: 97 becomes 69, and 15 or 20
		// become 0. Every other value passes through to convertPixel unchanged.
		if(dm.widthPixels>=800){
			if(px==97){
				px=69;
			}else if(px==15||px==20){
				px=0;
			}
		}
		
		int ret = 0;
		ret = convertPixel(px);
		
		return ret;
	}
	
	/**
	 * List 썸네일 크기 결정. 
	 * Arrow리스트의 경우 97로 고정.
	 */
	public int convertListThumb(int px, int flag) {
	
		// Unlike convertListHeight, the result is not density-converted.
		if(flag == 16){	// 알로우 리스트
			px = 97;
		}
		
		return px;
	}		
	
	/** List 넓이 결정. */
	public int convertListWidth(int px) {
		// Example: on a 480-pixel-wide screen with px 100, 380 is passed on, 480-380 leaves 100,
		// and that 100 is then converted.
		return convertListWidthFill(480 - px);
	}
	
	public int convertListWidthFill(int px) {
		return convertPixel(dm.widthPixels - px);
	}

	/** 메뉴 바 이미지 입력. */
	public String convertMenuBarImg(String filename) {
		String temp = null;
		
		if(dm.widthPixels>=800){
			temp = filename + "_h";	
		}else{
			temp = filename;
		}
		
		return temp;
	}
	
	/** 이동 픽셀 계산. */
	public int convertMenuMovePixel(int p) {
		// Integer division, so a p of 0 throws ArithmeticException.
		return dm.widthPixels / p;
	}
	
	public int convertMenuPixel(int px){
 		int pixel = 0;
		if(dm.widthPixels >= 800){
			// Scales px by the actual width against 480 before density conversion. Example: width
			// 800 and px 48 give 80, which stays 80 at 240 dpi.
			pixel = (dm.widthPixels * px / 480);
			pixel = convertPixel(pixel);
		}else{
			pixel = convertPixel(px);
		}
		
		int ret = 0;
		ret = pixel;
		
		return ret;
	}

	/**
	 * Reads fresh metrics on each call rather than using dm, and keeps the fractional result.
	 */
	public float convertPixel(float p) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int dpi = metrics.densityDpi;

		if (dpi == DPI_WVGA) {
			return p;
		} else if (dpi == DPI_HVGA) {
			return p / 1.5f;
		} else {
			return p * dpi / DPI_WVGA;
		}
	}

	public int convertPixel(int p) {
		
		int ret = 0;
		
		// Other densities scale relative to 240 dpi. Example: 45 at 160 dpi gives 30.
		int dpi = dm.densityDpi;
		// Examples: 45 at 160 dpi gives 30, and 45 at 320 dpi gives 60.
		if (dpi == DPI_WVGA) {
			ret = p;
		} else if (dpi == DPI_HVGA) {
			ret = (int) (p / 1.5f);
		} else {
			ret = (int) (p * dpi / (float) DPI_WVGA);
		}

		return ret;
	}

	/**
	 * Bitmap 이미지 디코딩. 
	 * {@link BitmapFactory.Options#inSampleSize} 설정.
	 */
	public Bitmap decodingImage(int id) {		
		BitmapFactory.Options option = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, then stretches to 113x88 whatever the
		// source aspect ratio.
		option.inSampleSize = 4; 
				
		Bitmap bitmap = BitmapFactory.decodeResource(
				mCtx.getResources(), id, option);
		
		return Bitmap.createScaledBitmap(bitmap, 113, 88, true);
	}


	/** 현재 화면 방향을 반환. */
	public int getOrientation() {
		return ((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getOrientation();
	}
	
	public int getPosition() {
		return pos;
	}

	/** 문자열을 여러줄로 나눠 strings으로 반환. */
	public String[] getStrings(TextView tv, String str, int txtSize) {
		StringBuilder sb = new StringBuilder();
		String[] strs = null;
		
		if (str != null) {
			if (str == "") {
				strs = new String[] { "" };
			} else {
				float[] widths = new float[str.length()];	//글자 넓이의 배열
				tv.getPaint().getTextWidths(str, widths);
				
				int lineCount = 0;
				float amount = 0;
				
				// amount is the width of the current line and lineCount is its start index.
				// Example with widths of 10 and txtSize 25, "abcd": at i=2 the sum 30 is not under
				// 25, so "ab" closes the line and 'c' starts the next one, giving ["ab","cd"].
				for (int i = 0; i < widths.length; i++) {
					if ((amount + widths[i]) < txtSize) {
						
						// 캐리지 리턴 검색.
						if (str.charAt(i) == '\n') {
							sb.append(str.substring(lineCount, i));
							sb.append("\n");
							
							// 다음 줄 시작, 넓이는 0.
							lineCount = i + 1;
							amount = 0;
							
						} else {
							amount += widths[i];
							
							if (i == widths.length - 1) {
								sb.append(str.substring(lineCount, str.length()));
							}
						}
						
					} else {
						sb.append(str.substring(lineCount, i));
						sb.append("\n");

						amount = widths[i];
						lineCount = i;
						if (i == widths.length - 1) {
							sb.append(str.substring(lineCount, str.length()));
						}
					}
				}
				
				// split drops trailing empty strings, so a text ending in a newline yields no
				// empty last row.
				strs = sb.toString().split("\n");				
				Log.d("ASH", "SIZE : " + strs.length);
				Log.d("ASH", "SIZE : " + strs[strs.length-1]);
			}
		} else {
			// Null input yields one empty row.
			strs = new String[] { "" };
		}
		
		
		return strs;
	}

	/** 텍스트 넓이를 가져옴. */
	public int getTextWidth(TextView txtView) {
		Rect rect = new Rect();
		String s = txtView.getText().toString();
		int length = s.length();

		txtView.getPaint().getTextBounds(s, 0, length, rect);	

		return rect.width();
	}

	/** 기본 TextView . */
	public boolean textCutting(TextView txtView, int textSize) {
		int width = textSize;
		boolean isCutting = false;

		Rect rect = new Rect();

		String s = txtView.getText().toString();
		int length = s.length();
		int cnt = 0;

		TextPaint tp = txtView.getPaint();
		tp.getTextBounds(s, 0, length, rect);

		int realWidth = rect.width();
		if (realWidth > width) {
			// Drops one character at a time from the end until the measured bounds fit within
			// width.
			while (realWidth > width) {
				cnt++;
				tp.getTextBounds(s, 0, length - cnt, rect);
				realWidth = rect.width();
			}
			
			txtView.setText(s.substring(0, length - cnt));
			isCutting = true;
		}

		return isCutting;
	}

	/**
	 * TextView의 x좌표와 text의 길이로 줄여질 길이를 return값으로 반환. 
	 * TextView의 String이 size보다 클 경우에만 동작.
	 */
	public boolean textCutting2(TextView txtView, int textSize) {
		int width = textSize;
		// Reset so getPosition returns 0 when nothing is cut.
		pos = 0;	
		boolean isCutting = false;

		Rect rect = new Rect();

		String s = txtView.getText().toString();
		int length = s.length();
		int cnt = 0;

		TextPaint tp = txtView.getPaint();
		tp.getTextBounds(s, 0, length, rect);

		int realWidth = rect.width();
		
		if (realWidth > width) {
			while (realWidth > width) {
				cnt++;
				tp.getTextBounds(s, 0, length - cnt, rect);
				realWidth = rect.width();
			}
			
			txtView.setText(s.substring(0, length - cnt));
			isCutting = true;
			pos = length - cnt;
		}

		return isCutting;
	}
}
