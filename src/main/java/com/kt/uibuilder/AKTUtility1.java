package com.kt.uibuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class AKTUtility1 {
	private final int DPI_WVGA = 240;
	private final int DPI_HVGA = 160;
	private Context mCtx;
	private DisplayMetrics dm;

	private int pos;

	public AKTUtility1(Context ctx) {
		this.mCtx = ctx;
		dm = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	/**
	 * Uses the given context's resource metrics. There is no guard for zero or below, unlike the
	 * instance version.
	 */
	public static int convertPixel(Context ctx, int p) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				(p / 1.5f), ctx.getResources().getDisplayMetrics());
	}

	/** 블릿 리스트 높이 설정  */
	public int convertListHeight(int px) {
		//800 이상은 특별히 높이 조정
		if(dm.widthPixels>=800){
			if(px==97){
				px=69;
			}else if(px==15||px==20){
				px=0;
			}
		}
		return convertPixel(px);
	}
	
	/**
	 * 블릿 리스트 썸네일 크기 결정
	 * 알로우 리스트의 경우 97로 고정
	 */
	public int convertListThumb(int px, int flag) {
	
		// Flag 16 forces 97. The value is returned without any pixel conversion.
		if(flag == 16){	// 알로우 리스트
			px = 97;
		}
		return px;
	}		
	
	/** 블릿 리스트의 넓이 결정. */
	public int convertListWidth(int px) {
		// Example: px 100 becomes convertListWidthFill(380). On a 480 px display at 240 dpi that
		// returns 100.
		return convertListWidthFill(480 - px);
	}
	
	public int convertListWidthFill(int px) {
		// The subtraction happens in raw pixels and the density conversion is applied afterwards.
		return convertPixel(dm.widthPixels - px);
	}

	/** 메뉴 Bar 이미지 입력. */
	public String convertMenuBarImg(String filename) {
		String temp = null;
		
		// The "_h" suffix depends on a width of 800 px or more, not on orientation.
		if(dm.widthPixels>=800){
			temp = filename + "_h";	
		}else{
			temp = filename;
		}
		
		return temp;
	}
	
	/** Output pixel. */
	public int convertMenuMovePixel(int p) {
		return dm.widthPixels / p;
	}
	
	public int convertMenuPixel(int px){
 		int pixel = 0;
		if(dm.widthPixels >= 800){
			pixel = (dm.widthPixels * px / 480);
			pixel = convertPixel(pixel);
		}else{
			// 그외는 기존 Pixel 사용.
			pixel = convertPixel(px);
		}
		return pixel;
	}

	public float convertPixel(float p) {
		// Reads fresh metrics on every call. The int overload uses the metrics captured at
		// construction.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int dpi = metrics.densityDpi;

		// Other densities scale relative to 240 dpi. Example: 30 at 160 dpi gives 20.
		if (dpi == DPI_WVGA) {
			return p;
		} else if (dpi == DPI_HVGA) {
			return p / 1.5f;
		} else {
			return p * dpi / DPI_WVGA;
		}
	}

	public int convertPixel(int p) {
		// Example: 45 at 160 dpi gives 30, and at 320 dpi gives 60.
		int dpi = dm.densityDpi;
		if (dpi == DPI_WVGA) {
			return p;
		} else if (dpi == DPI_HVGA) {
			return (int) (p / 1.5f);
		} else {
			return (int) (p * dpi / (float) DPI_WVGA);
		}
	}

	public Bitmap decodingImage(int id) {
		// TODO : 해상도 별 다른 이미지 로드할수 있께 선언해주어야하네
		// TODO : 해상도 별 scale 값을 적절히 개발하여 변경해야함.
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeResource(mCtx.getResources(), id,
				option);
		return Bitmap.createScaledBitmap(bitmap, 113, 88, true);
	}

	public static int getDisplayWidth(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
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
				// Each line keeps room for the width of a newline character.
				float[] widths2 = new float[1];	//개행 문자의 넓이
				Paint tp = tv.getPaint();

				tp.getTextWidths(str, widths);	//글자별 넓이
				tp.getTextWidths("\n", widths2);
				
				Log.d("ASH", ">>> + " + widths2[0]);

				int lineCount = 0;
				float amount = 0;

				for (int i = 0; i < widths.length; i++) {
					// A character fits only if the line width plus the character plus the newline
					// reserve stays under the raw txtSize.
					if ((amount + widths[i] + widths2[0]) < txtSize) {
						
						//캐리지 리턴 검색
						if (str.charAt(i) == '\n') {
							
							//지금 위치까지 출력
							sb.append(str.substring(lineCount, i));
							sb.append("\n");
							
							//다음 줄을 새로 시작하고 넓이는 0으로 만든다.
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
				// Trailing empty segments are dropped by split.
				strs = sb.toString().split("\n");
				Log.d("ASH", "SIZE : " + strs.length);
				Log.d("ASH", "SIZE : " + strs[strs.length-1]);
			}
		} else {
			strs = new String[] { "" };
		}
		return strs;
	}

	/** 텍스트 넓이를 가져옴. */
	public int getTextWidth(TextView txtView) {
		Rect rect = new Rect();

		String s = txtView.getText().toString();
		int length = s.length();

		txtView.getPaint().getTextBounds(s, 0, length, rect);	//텍스트 넓이를 가져옴

		return rect.width();
	}

	/** 기본 TextView . */
	public boolean textCutting(TextView txtView, int textSize) {
		// Unlike AKTUtility, the limit is the raw textSize with no density conversion.
		int width = textSize;
		boolean isCutting = false;

		Rect rect = new Rect();

		String s = txtView.getText().toString();
		int length = s.length();
		int cnt = 0;

		TextPaint tp = txtView.getPaint();
		tp.getTextBounds(s, 0, length, rect);	//텍스트 넓이를 가져옴

		int realWidth = rect.width();
		if (realWidth > width) {
			while (realWidth > width) {
				cnt++;
				// Trims one character per pass from the end and measures the prefix again.
				tp.getTextBounds(s, 0, length - cnt, rect);
				realWidth = rect.width();
			}
			txtView.setText(s.substring(0, length - cnt));
			isCutting = true;
		}

		return isCutting;
	}

	/** TextView의 String이 resolution에 의해 둘 수 있는 len가 허용하는 size보다 larger경우
	 *  TextView의 x값과 text의 len를로 줄여질 길이를 return값으로 반환. */
	public boolean textCutting2(TextView txtView, int textSize) {
		int width = textSize;
		// Reset on every call, so a call that does not cut leaves pos at 0.
		pos = 0;
		boolean isCutting = false;

		Rect rect = new Rect();

		String s = txtView.getText().toString();
		int length = s.length();
		int cnt = 0;

		TextPaint tp = txtView.getPaint();
		tp.getTextBounds(s, 0, length, rect);	//텍스트 넓이를 가져옴

		int realWidth = rect.width();
		if (realWidth > width) {
			while (realWidth > width) {
				cnt++;
				tp.getTextBounds(s, 0, length - cnt, rect);
				realWidth = rect.width();
			}
			txtView.setText(s.substring(0, length - cnt));
			isCutting = true;
			// pos is the number of characters kept, for getPosition.
			pos = length - cnt;
		}

		return isCutting;
	}
}
