/*
 * Runs the game's Android activity. onCreate sets up a full-screen RGB 565 bitmap whose pixels
 * share a short array with Native, builds the helper objects, records the phone number and model,
 * loads saved data, starts a license check through a bound IArmService and configures the in-app
 * purchase library. The game state stays null until the service reply calls ChangeState(AUTH), so
 * until then ProcessGame and handleTouchEvent return early and UpdateGame only draws the pad.
 * ProcessGame, UpdateGame and handleTouchEvent then dispatch on that state, and purchase callbacks
 * report success or failure to Native.
 */
package com.mivevo.wawa;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mivevo.common.QtSound;
import com.mivevo.common.QtUtil;
import com.mivevo.game.QtGame;
import com.mivevo.game.QtGameView;
import com.mivevo.graphics.QtGraphics;
import com.mivevo.graphics.QtImage;
import com.mivevo.graphics.QtTextLib;
import com.mivevo.network.QtAuth;
import com.mivevo.network.QtNetwork;
import com.mivevo.network.QtSMS;
import com.mivevo.network.RankingClient;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.skt.arm.aidl.IArmService;

import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

public class Wawa extends QtGame 
{
	
/**
 * Refers to SKT before its declaration, which compiles because both are static final constants;
 * the value is 1.
 */
public static final int CARRIER = Wawa.SKT;
	
	public static final int SKT = 1;
	public static final int KT = 2;
	
	/**
	 * Passed both to the license service in onServiceConnected and to the purchase library as its
	 * AppID, and shown in the onItemAuthInfo toast.
	 */
	public static String AID = "TSTORE_AID"; // game number	
	
	/**
	 * The maximum number of Phone model index
	 */
	public static int MAX_PHONE_MODEL = 12;
	
	/**
	 * The maximum number of Phone number index
	 */
	public static int MAX_PHONE_NO = 12;
	
	/**
	 * Listener for the in-app purchase library callbacks.
	 */
	public IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() 
	{
		// Any error code reaches the default branch, so every two-argument error reports a failed
		// charge to Native.
		@Override
		public void onError(int errorCode, int isFinish)
		{
			switch (errorCode) 
			{
			default:
				m_native.charge(false);
				break;
			}
		}
		
		public void onError(int ErrorCode)
		{
			switch (ErrorCode) 
			{
			default:
				break;
			}
		}

		@Override
		public void onItemPurchaseComplete() 
		{
			// Native is told of the purchase first; the ranking message is sent only if the
			// connection succeeds, and a failed send is ignored.
			m_native.charge(true);
			if(m_rankNetwork.QTNetConnect())
			{
				if(!m_rankNetwork.QTSendMsg(18))
				{
				}
			}
		}

		// Always returns true.
		public Boolean onItemQueryComplete() 
		{
			Boolean bReturn = true;
			return bReturn;
		}

		public void onTokenReceive(byte[] token) 
		{
			
		}
		@Override
		public void onDlgError()
		{
		}
		@Override
		public void onDlgPurchaseCancel() {
			
		}
		public void onWholeQuery(ItemAuth[] items) 
		{
			String strOut = "";
			// Builds one "id : name" line per item, so an empty array gives an empty toast.
			for(int i = 0; i < items.length; i++)
			{
				strOut += items[i].pId + " : " + items[i].pName + "\n";
			}
			ShowToast(getApplicationContext(), strOut );
			
		}
			
		public void onItemUseQuery(ItemUse item) 
		{
			String strOut = "";
			strOut += item.pId + " : " + item.pName + " : " + item.pCount;

			ShowToast(getApplicationContext(), strOut );
		}
			
		public void onItemAuthInfo(ItemAuthInfo itemAuth) 
		{
			String strOut = "";
			// pExpireDate is turned into a String with the platform default charset.
			strOut += AID + " : " + itemAuth.pCount + " : " + (new String(itemAuth.pExpireDate)) ;

			ShowToast(getApplicationContext(), strOut );
			
			if (itemAuth.pToken != null) 
			{
				Log.i("Sample", new String(itemAuth.pToken));
			}
		}
	};
	
	public void ShowToast(Context context, String str)
	{
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public void popupDlg(String item_code)
	{
		popPurchaseDlg(item_code);
	}
	
	/**
	 * Finishes the activity and restarts the package once its process has gone to the background.
	 */
	public void ExitGame(final int exitcode) {
    	// finish() comes first, so the polling thread below sees the process drop in importance as
    	// the activity leaves the foreground.
    	finish();
		new Thread(new Runnable() {
			public void run() {
				ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
				String name = getApplicationInfo().processName;		
				List<ActivityManager.RunningAppProcessInfo> list;
				while (true) {
					list = am.getRunningAppProcesses();
					for (ActivityManager.RunningAppProcessInfo i : list) {
						if (i.processName.equals(name)) {
							// Larger importance values mean less important processes, so this
							// matches background and anything below it.
							if (i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {	
								am.restartPackage(getPackageName());	
								break;
							}
							// While the process is still in the foreground, the thread yields and
							// then polls the process list again.
							Thread.yield();
							break;
						}
					}
				}
			}
		} ).start();
    }    
    
	/**
	 * Asks for confirmation before quitting when the back key is pressed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		// Only the back key is handled here; every other key goes to the superclass.
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{			
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setMessage("저장하지 않은 데이터는 손실됩니다. 게임을 종료하시겠습니까?");
			bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{
					ExitGame(0);
				}
			});			
			bld.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});
			AlertDialog alert = bld.create();
			alert.setTitle("Wild Frontier");
			alert.show();
			
			// The back event is not passed to super, so only the dialog's confirm button ends the
			// game, through ExitGame.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}



	public RankingClient m_rankNetwork;
	public RankingClient.NETWORKVALUE netValue;
	public RankingClient.QTNETINFO qtNetInfo;
	
	public int 		selectItem;
		
	public QtAuth 	m_auth;	
	public Native 	m_native;
	public QtSMS 	m_sms;
	public QtTextLib 	m_textLib;
	
	// Graphic data
	public QtGraphics 				m_graphics;
	
	// Data structure	
	public class RECT {
		/**
		 * Plain x, y, width and height holder with public fields and no checks.
		 */
		public int x, y, w, h;
		public RECT(int _x, int _y, int _w, int _h) 	{
			x = _x; y = _y; w = _w; h = _h;	
		}
		public RECT() {	}
	}
	
	//////////////////////////////////////////////////////////////  
	
	// File name for saving data of slot
	public static final String 	VERSION_TAIL = "1.0.0";
	public static final String 	DATA_FILE = "wawaData.dat";
		
	
	///////////////////////////////////////////////////////////// 
		
	public enum GAME_STATUS {
		AUTH,	
		SMS,	
		GAME,
		EXIT,
		TITLE, 
		MYSHOP,
		FRIEND
	};

	
	public final static int IMG_HCENTER			= (1);
	public final static int IMG_VCENTER			= (2);
	public final static int IMG_ROTATE_90		= (4);
	
    public GAME_STATUS 				m_nGameState;
	public QtGameView 				m_view;	
	public QtSound 					m_sound;
	public QtUtil 					m_util;
	public QtNetwork 				m_network;	
	public GamePad					m_gamePad;		
	
	public Vibrator m_vibrator;
	
	public short[] 		m_scrbuf;
	
	/**
	 * Has 35 entries, while the two tables below have 32 each.
	 */
	public String[] g_sPItemCode = 
		{	
			"W0001", "W0002", "WM003", "W0004", "W0005", 
			"W0006", "W0007", "W0008", "W0009", "W0010",
			"W0011", "W0012", "W0013", "W0014", "W0015", 
			"W0016", "W0017", "W0018", "W0019", "W0020",
			"W0021", "W0022", "W0023", "W0024", "W0025", 
			"W0026", "W0027", "W0028", "W0029", "W0030",
			"W0031", "W0032", "W0033", "W0034", "W0035"
		};
	
	/**
	 * Indexed in step with g_aChargeMoney: each empty code sits at the same index as a 0 amount
	 * there, for example index 1 and indices 25 to 28.
	 */
	public String[] g_aChargeCash =	
		{
			"0900117213", "", "0900117215", "0900117192", "",
			"0900117211", "0900117208", "0900117144", "0900117141",
			"0900117148", "0900117149", "0900117143", "0900117210",
			"0900117207", "0900117146", "0900117209", "0900117195",
			"0900117214", "0900117212", "0900117154", "0900117180",
			"0900117152", "0900117150", "0900117151", "0900117145",
			"", "", "", "", "0900117153",
			"", "0900117142"
		};

	public int[] g_aChargeMoney = 	
		{
			500, 0, 500, 1000, 0,
			500, 900, 2000, 3000,
			2000, 2000, 4000, 500,
			1000, 1500, 500, 1000,
			700, 700, 1000, 1000,
			1000, 2000, 2000, 2000,
			 0, 0, 0, 0, 1500,
			0, 4000
		};
	
	/**
	 * Fixed at MAX_PHONE_MODEL bytes, so model names longer than 12 bytes are cut in onCreate and
	 * shorter ones leave trailing zeros.
	 */
	public byte[] g_phoneModel = new byte[MAX_PHONE_MODEL];

	public byte[] g_phoneNumber = new byte[MAX_PHONE_NO];
	
	private ArmServiceConnection armCon;
	
	private IArmService service;	
	
	/**
	 * Maps a string key to a loaded image; starts empty.
	 */
	public HashMap<String, QtImage> 	m_imagemap = new HashMap<String, QtImage>();	
	
	/**
	 * Constant true, so onCreate always runs DRMAuth.
	 */
	public static final boolean DRM = true;
	int m_nAuthFail;
	public static int m_nOffset;	
	
	public static final int GS_NONE = 0;
	public static final int GS_KTH_LOGO = 1;	
	public static final int GS_GAME_GRADE = 2;
	public static final int GS_TITLE_MENU = 3;
	public static final int GS_SELECT_SLOT = 4;	
				
	// Initialize of resources
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		
		// One permit, so while one caller holds it, touch handling in GAME waits.
		m_semaphore = new Semaphore(1);
		
		// Game view
		m_view = (QtGameView)this.findViewById(R.id.QtGameView);		
		
		m_view.setApplication(this);
							
		// Get screen-rect of main LCD			
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		m_nScreenWidth = metrics.widthPixels;
		m_nScreenHeight = metrics.heightPixels;			 
		
		/**
		 * Horizontal offset from the 480-pixel design width, 
		 * for positioning things placed on center.
		 */			
		m_nOffset = m_nScreenWidth - 480;
		
		// Initialize device	
		rcScreen = new Rect(0, 0, m_nScreenWidth, m_nScreenHeight);		
		
		// Create bitmap for buffering drawing of class
		m_screenBitmap = Bitmap.createBitmap(m_nScreenWidth, m_nScreenHeight, Bitmap.Config.RGB_565);
		m_canvas = new Canvas(m_screenBitmap);
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		m_paint.setTextSize(12);		
				
		// Must run before anything below that uses m_util, m_sound or m_native, such as LoadData
		// and the focus handlers.
		initClass();
		
		setInterval(62);
		
		// RGB 565 uses two bytes per pixel, so one short per pixel fits the bitmap exactly; for
		// example 480 by 800 needs 384000 shorts.
		m_screenbuffer = ShortBuffer.allocate(m_nScreenWidth * m_nScreenHeight);
		// copyPixelsToBuffer writes from the buffer's current position and advances it, hence the
		// rewind before and after the copy.
		m_screenbuffer.rewind();		
		m_screenBitmap.copyPixelsToBuffer(m_screenbuffer);
		m_screenbuffer.rewind();
		// The buffer is array-backed, so m_scrbuf is its backing array: writes to m_scrbuf, such
		// as those Native makes after startClet, are what UpdateGame copies back into the bitmap.
		m_scrbuf = m_screenbuffer.array();
			
		m_vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		Log.i("Wawa", "m_scrbuf is " + m_scrbuf + ", m_nScreenWidth is " + m_nScreenWidth);
		
		// Initialize background to White
		for(int y = 0; y < m_nScreenHeight; y++){
			for(int x = 0; x < m_nScreenWidth; x++){
				// Row-major index; with width 480, pixel (2, 1) is element 482, and 0xffff sets
				// all RGB 565 bits.
				m_scrbuf[m_nScreenWidth * y + x] = (short) 0xffff;
			}
		}

		/**
		 * Save phone number, or a dummy one when it is unavailable
		 */
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		
		if(telephonyManager.getLine1Number() == null)
		{
			// Copies 11 bytes into the 12-byte array, so the last byte keeps its initial zero.
			System.arraycopy("01012341234".getBytes(), 0, g_phoneNumber, 0, 11);
		}
		else
		{	
			Log.i("g_phoneNumber=>", telephonyManager.getLine1Number());
			String lineNumber = telephonyManager.getLine1Number();
			// Swaps the international prefix +82 for a leading 0; the copy below then keeps at
			// most 12 bytes.
			lineNumber = lineNumber.replace("+82", "0");
			Log.i("strTmp=>", lineNumber);
			System.arraycopy(lineNumber.getBytes(), 0, g_phoneNumber, 0, Math.min(lineNumber.getBytes().length, g_phoneNumber.length));
		}		
			
		/**
		 * Save phone model name
		 */		
		Arrays.fill(g_phoneModel, (byte)0);
		
		String model = new String(Build.MODEL);
		Log.d("g_phoneModel=>", model);
		// Spaces become underscores, so "Model X 2" is stored as the 9 bytes "Model_X_2" followed
		// by zeros.
		model = model.replaceAll(" ", "_");
		byte[] modelBytes = model.getBytes();
		// Truncate names longer than the buffer
		System.arraycopy(modelBytes, 0, g_phoneModel, 0, Math.min(modelBytes.length, g_phoneModel.length));
		
		// When loading fails, the current data is written out at once.
		if(!m_util.LoadData())
		{
			m_util.SaveData();
		}
		
		if(DRM)
		{
			DRMAuth();
		}		
		
		IAPLibSetting	in	= new	IAPLibSetting();

		//Please fill application id of vendor
		in.AppID	= AID;

		//BookingPoint IP address and port
		in.BP_IP	= null;
		in.BP_Port =	0;

		//client	listener
		in.ClientListener = mClientListener;

		// Purchase callbacks arrive through mClientListener after this setup.
		IAPLibInit( in );	
	}	   
	
    @Override
    public void onPause() {
    	Log.i("Wawa", "onPause called");
    	super.onPause();	    	
    }

    @Override
    public void onResume() {
    	Log.i("Wawa", "onResume called");

    	super.onResume();    	
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	Log.i("Wawa", "onWindowFocusChanged hasFocus:" + hasFocus);
    	super.onWindowFocusChanged(hasFocus);
    	
    	// On focus the timer restarts and sound resumes; on losing focus both stop, so the game
    	// does not run in the background.
    	if(hasFocus)
    	{
    		// When this View is on focus, reset a timer
			m_view.setTimer();
			
			m_sound.ResumeSound();
			
    	}
    	else
    	{
    		// Cancel a timer for background runing 
			m_view.cancelTimer();
			
			m_sound.PauseSound();
			
    	}
    }
    
    private void initClass()
    {
    	m_graphics = new QtGraphics(this);
    	m_native = new Native(this);
    	m_gamePad = new GamePad(this);
    	
    	m_sound = new QtSound(this);
		m_util = new QtUtil(this);
		m_auth = new QtAuth(this);
		m_sms = new QtSMS(this);
		m_textLib = new QtTextLib(this);
		m_network = new QtNetwork();
		m_rankNetwork = new RankingClient(this);
		
    }
    
	@Override
	public void ProcessGame() 
	{	
		// The state is null until the license check succeeds.
		if(m_nGameState == null) return;
		switch(m_nGameState)
		{
		//////////////////////////////////////////////////////////////////////
		// When Initiating Applicaiton
		case AUTH:
			m_auth.ProcessAuth();
		break;	
		
		case SMS:
			m_sms.ProcessSMSConfirm();
		break;	
		
		//////////////////////////////////////////////////////////////////////
		// Main game start!!
		case GAME:
			m_native.timerCallback();			
		break;	
		}	
	}

	@Override
	public void UpdateGame() 
	{
		if(m_nGameState != null)
		switch(m_nGameState)
		{
		case AUTH :
			m_auth.UpdateAuth();
			break;
			
		case SMS :
			m_sms.UpdateSMSConfirm();
			break;	
			
		case GAME :
			// copyPixelsFromBuffer reads from the current position, so the rewind makes it start
			// at the first pixel.
			m_screenbuffer.rewind();
			m_screenBitmap.copyPixelsFromBuffer(m_screenbuffer);
			break;
		
			default:
			break;
		}
		// Runs after the switch in every state, including null, so the direction pad is always
		// drawn over the frame.
		m_gamePad.DrawDirectionPad(m_canvas);
	}

	
	@Override
	public void handleTouchEvent(MotionEvent event) 
	{	
		if(m_nGameState == null) return;
		switch(m_nGameState)
		{
		///////////////////////////////////////////
		case AUTH : 			
			m_auth.handleAuthEventTouch(event);
		break;
		///////////////////////////////////////////			
		
		case SMS :
			m_sms.handleSMSConfirmEventTouch(event);
		break;	
		
		///////////////////////////////////////////
		case GAME :
			// Semaphore of GAME_STATUS.GAME
			
			m_semaphore.acquireUninterruptibly();
			try
			{
				m_gamePad.handleEvent(event);
			}
			catch(Exception e){	
			}	
			finally
			{			
				m_semaphore.release();
			}
		break;
		///////////////////////////////////////////			 	
		
		case EXIT:
			// In EXIT, any touch ends the game.
			ExitGame(0);
		break;
		}		
	}
	
	public void ChangeState(GAME_STATUS status)
	{
		// The state is stored before the switch, so a nested call made here overwrites it.
		m_nGameState = status;
		switch(status)
		{
		case AUTH :
			// When the saved auth flag is already 1, the AUTH screen is skipped and this recurses
			// into GAME, which passes the shared pixel array and screen size to Native.
			if(m_util.wawaData.auth != 1)
			{
				m_auth.InitAuth();
			}
			else 
				ChangeState(GAME_STATUS.GAME);	
		break;
		
		case SMS : 
			m_sms.InitSMSConfirm();
		break;
		
		case GAME :
			m_native.startClet(m_scrbuf, m_nScreenWidth, m_nScreenHeight);			
		break;			
		
		}
	}
	
	public boolean DRMAuth()  
	{	
		// runService returns 0 only once the bind request is accepted; the real license answer
		// comes later in onServiceConnected.
		m_nAuthFail = runService();
		
		if(m_nAuthFail == 0)
		{	
			return true;
		}			
		else								// 인증실패
		{
			String str = "오류가 발생하였습니다. 잠시 후, 다시 실행하세요.";
			switch(m_nAuthFail)
			{
			case -2 : str = "USIM을 장착후 프로그램을 실행해 주세요.";  break;
			case -3 : str = "불법복제된 어플리케이션입니다."; break;
			case -4 : str = "KAF 라이브러리가 설치되지 않았습니다.";  break;
			case -6 : str = "ARM 연동에 실패하였습니다.";  break;
			default: break;
			}
			// Any nonzero result shows a message and exits; unknown codes keep the general message
			// set above.
			ExitDialog(str);
			return false;
		}
	}
	
	public void ExitDialog(String str)
	{
		// Stops the game timer first so frames stop while the dialog is shown.
		m_view.cancelTimer();
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(str);
		bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				ExitGame(0);
			}
		});
		AlertDialog alert = bld.create();
		alert.setTitle("FortressZero");
		alert.show();
	}
	
	public int runService()
	{			
		// Bind to the ARM license service
		try	{
			// A second call while armCon is set skips binding, falls through to releaseService and
			// returns -6.
			if (armCon == null) {
				armCon = new ArmServiceConnection();
				boolean conRes = bindService(new Intent(
						IArmService.class.getName()), armCon,
						Context.BIND_AUTO_CREATE);
				// A rejected bind or an exception also reaches releaseService, and DRMAuth shows
				// the -6 message.
				if (conRes)  {
					return 0;
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		releaseService();
		
		return -6;
	}
	
	private void releaseService() 
	{
		// Clears both the connection and the service interface so a later runService can bind
		// again.
		if (armCon != null) {
			unbindService(armCon);
			armCon = null;
			service = null;
		}
	}	
	

	class ArmServiceConnection implements ServiceConnection
	{
		public void onServiceConnected(ComponentName name, IBinder boundService) 
		{
			// Keeps an existing interface rather than wrapping the new binder again.
			if (service == null)
			{
				service = IArmService.Stub.asInterface(boundService);
			}
			int res = 0;
			String str;
			
			try {
				res = service.executeArm(AID);
				
				// 1 means the license check passed, any other value is a failure
				if (res == 1) {			
					// 인증 성공
					ChangeState(GAME_STATUS.AUTH);
					releaseService();
					return;
				} 
				else {
					// Each known code is the negative of 0x10000000 plus a small value, shown in
					// hex at the end of most messages.
					switch (res) {
					case -1 * 0x10000000 + 0x0004 :	 str = "일시적인 장애로 라이센스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(04)";break;
					case -1 * 0x10000000 + 0x0008 :	 str = "일시적인 장애로 라이센스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(08)";break;
					case -1 * 0x10000000 + 0x0009 :	 str = "상품 구매내역 확인에 실패하였습니다.\n자세한 사항은 고객센터로 문의 바랍니다.(09)";break;
					case -1 * 0x10000000 + 0x000a :	 str = "TStore에 미가입된 단말입니다.\n가입후 이용을 해주시기 바랍니다.(0A)";break;
					case -1 * 0x10000000 + 0x000c :	 str = "일시적인 장애로 라이센스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(0C)";break;
					case -1 * 0x10000000 + 0x000d :	 str = "어플리케이션의 라이센스 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의 바랍니다.(0D)"; break;
					case -1 * 0x10000000 + 0x000e :	 str = "일시적인 장애로 라이센스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(0E)";break;
					case -1 * 0x10000000 + 0x0011 :	 str = "핸드폰 번호를 확인할 수 없습\ufffd.\nUSIM 장착여부 확인 및 USIM 잠금이 된 경우 해제를 해주시기 바랍니다."; break;
					case -1 * 0x10000000 + 0x0012 :	 str = "어플리케이션의 라이센스 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의 바랍니다.(12)"; break;
					case -1 * 0x10000000 + 0x0013 :	 str = "핸드폰에서 데이터 통신(3G, WIFI)이 되고 있지 않습니다.\n핸드폰의 데이터 통신 설정부분을 확인 후 재 실행을 해 주십시요.(13)"; break;
					case -1 * 0x10000000 + 0x0014 :	 str = "TStore 전용 프로그램이 설치되어 있지 않습니다.\nTStore 전용 프로그램을 설치하신 후 재 실행을 해 주십시요.(14)";break;
					default: str = "서비스 실행에 실패하였습니다.";
					}
				}
				// Reached only for a failed license; if executeArm throws, the state is not
				// changed to EXIT and only the dialog below ends the game.
				ChangeState(GAME_STATUS.EXIT);								// exit
			} catch (Exception e) {
				e.printStackTrace();
				str = "서비스 실행에 실패하였습니다."; 																	//ARM 연동 실패
			}
			releaseService();
			ExitDialog(str);
		
		}

		public void onServiceDisconnected(ComponentName name) 
		{
			// Keeps armCon, so releaseService can still unbind later.
			service = null;
		}
	}
}
