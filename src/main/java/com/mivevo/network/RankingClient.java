/*
 * Holds a client for a ranking server's binary TCP protocol and a bridge to a remote in-app
 * purchase service. QTNetConnect opens the socket and starts a receiver thread. QTSendMsg then
 * writes one request built from the Wawa object and netValue. The thread keeps appending bytes to
 * qtNetInfo.recvBuf and calls QTRecvMsgProcess, which decodes the reply, closes the connection and
 * reports the result back into Wawa or mResult. A fresh QTNetConnect is needed for each request,
 * because every recognised reply closes the socket.
 */
package com.mivevo.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.mivevo.common.LittleEndianByteHandler;
import com.mivevo.wawa.Wawa;
import com.kt.olleh.manager.purchase.AES;
import com.kt.olleh.manager.purchase.IRemoteInAppPurchaseService;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;

public class RankingClient {

	/**
	 * The host and port can be overridden at run time through the system properties read in
	 * QTNetConnect.
	 */
	public static final String SERVER_DOMAINNAME = "203.0.113.10"; 
	public static final int SERVER_PORT = 61000;
	public static final int RECV_BUFFER_SIZE = 640;
	
	/**
	 * Status codes; only SUCCESS and GENERAL_ERROR are assigned by the code shown, through mResult
	 * and purchase.
	 */
	public static final int SUCCESS		= 0;
	public static final int INPUT_PARAM_ERROR	= 100;
	//권한획득
	public static final int USER_ACCREDIT_ERROR	= 200;
	//올레서비스 아님
	public static final int NOT_OLLEHMARKET_APP		= 800;
	public static final int NETWORK_ERROR	= 900;
	public static final int NETWORK_NON_WIFI		= 901;
	//
	public static final int HND_ERR_INIT	= 400;
	public static final int HND_ERR_AUTH			= 401;
	public static final int HND_ERR_ITEMQUERY		= 402;
	public static final int HND_ERR_ITEMINFO		= 403;
	public static final int HND_ERR_ITEMPURCHASE	= 404;
	public static final int HND_ERR_DATA			= 405;
	
	public static final int KHUB_ACCOUNT_ERROR	= 300;
	
	public static final int ACCOUNT_FAIL	= 998;
	public static final int GENERAL_ERROR	= 999;
	
	/**
	 * Written first in every request header, ahead of the length and game id.
	 */
	public static final short PACKET_CHECK_CODE = 20555;
	public static final int NET_GAME_ID = 7;
	
	Wawa m_wawa = null;
	public QTNETINFO qtNetInfo = null;
	public NETWORKVALUE netValue = null;
	
	/**
	 * Inputs for the next request; QTSendMsg reads reqSmsConfirm, sRecvPhoneNo and sItemNo, so
	 * they must be set before the matching command is sent.
	 */
	public class NETWORKVALUE
	{
		public REQGIFTSEND reqGiftSend = null;	//SendGift
		public RESGIFTRECV resGiftRecv = null;	//GetGift
		public REQCHARGEINFO reqChargeInfo = null; //ChargeInfo
		public REQSMSCONFIRM reqSmsConfirm = null;
		public String sItemNo = null;
		public String sRecvPhoneNo = null;
		public int nChargePriceCode = 0;
	}
	
	/**
	 * Stays GENERAL_ERROR until a charge reply arrives, which sets SUCCESS whatever result code
	 * the server sent.
	 */
	public int mResult = GENERAL_ERROR;
	
	/**
	 * Set and cleared by the connection callbacks below; while it is null, purchase fails and
	 * returns GENERAL_ERROR.
	 */
	private IRemoteInAppPurchaseService mRemoteInAppPurchaseService = null;
	
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i("onServiceConnected", "ServiceConnection.onServiceConnected()");
			mRemoteInAppPurchaseService = IRemoteInAppPurchaseService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("onServiceConnected", "ServiceConnection.onServiceDisconnected ()");
			mRemoteInAppPurchaseService = null;
		}
	};
	
	public RankingClient(Wawa pWawa) {
		m_wawa = pWawa;
		
		qtNetInfo = new QTNETINFO();
		netValue = new NETWORKVALUE();
	}
	
	/**
	 * Returns false when resolving the host or creating the socket throws. The receive offset is
	 * reset first, so bytes left from an earlier connection are not parsed again.
	 */
	public boolean QTNetConnect()
	{
		qtNetInfo.recvLen = 0;
		
		try {
			InetAddress serverAddr = InetAddress.getByName(System.getProperty("wawa.ranking.host", SERVER_DOMAINNAME));
			qtNetInfo.socket = new Socket(serverAddr, Integer.getInteger("wawa.ranking.port", SERVER_PORT));
			//소켓생성
			qtNetInfo.out = qtNetInfo.socket.getOutputStream();
			qtNetInfo.in = qtNetInfo.socket.getInputStream();
			// Output is buffered, so nothing reaches the server until QTSendMsg calls flush.
			BufferedOutputStream buffOut = new BufferedOutputStream(qtNetInfo.out);     
			qtNetInfo.dos = new DataOutputStream(buffOut);
			qtNetInfo.dis = new DataInputStream(qtNetInfo.in);

			// Starts reading before any request is sent, so a reply cannot be missed.
			QTRecvMsgThread thread = new QTRecvMsgThread();
			thread.start();
			
		}catch(Exception e) {
			Log.d("QTNetConnect.Exceptoin:",e.toString());
			return false;
		}
		
		return true;
	}

	/**
	 * Closes the wrappers before the raw streams and the socket. An IOException skips the
	 * remaining closes.
	 */
	public void QTNetClose()
	{
		try {
			if (qtNetInfo.dis != null) { qtNetInfo.dis.close(); }
			if (qtNetInfo.dos != null) { qtNetInfo.dos.close(); }
			if (qtNetInfo.in != null) { qtNetInfo.in.close(); }
			if (qtNetInfo.out != null) { qtNetInfo.out.close(); }
			if (qtNetInfo.socket != null) { qtNetInfo.socket.close(); }
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only on an IOException. A command outside the five handled ones still gets a
	 * header, with a length of 0, plus the phone number.
	 */
	public boolean QTSendMsg(int nCmd)
	{
		int msgSize = 0;

		try {
			// 8byte 헤더 + 본문
			if(nCmd == QtNetwork.NET_CMD_RANK_AUTH) msgSize = QtNetwork.MESSAGE_SIZE_RANK_HEADER + MESSAGE_SIZE_REQUSERAUTH;
			else if(nCmd == QtNetwork.NET_CMD_RANK_SMS) msgSize = QtNetwork.MESSAGE_SIZE_RANK_HEADER + MESSAGE_SIZE_REQSMSCONFIRM;
			else if(nCmd == QtNetwork.NET_CMD_RANK_CHARGE) msgSize = QtNetwork.MESSAGE_SIZE_RANK_HEADER + MESSAGE_SIZE_REQCHARGEINFO;
			else if(nCmd == QtNetwork.NET_CMD_RANK_GIFT_SEND) msgSize = QtNetwork.MESSAGE_SIZE_RANK_HEADER + MESSAGE_SIZE_REQGIFTSEND;
			else if(nCmd == QtNetwork.NET_CMD_RANK_GIFT_RECV) msgSize = QtNetwork.MESSAGE_SIZE_RANK_HEADER + MESSAGE_SIZE_REQGIFTRECV;

			// The length field is the header size plus the body size picked above, and is
			// truncated to a short.
			qtNetInfo.dos.write(LittleEndianByteHandler.shortToByte(PACKET_CHECK_CODE));
			qtNetInfo.dos.write(LittleEndianByteHandler.shortToByte((short)msgSize));
			qtNetInfo.dos.write(LittleEndianByteHandler.shortToByte((short)NET_GAME_ID));
			qtNetInfo.dos.writeByte(nCmd);	// cmd
			qtNetInfo.dos.writeByte(0);	// error
			qtNetInfo.dos.write(LittleEndianByteHandler.intToByte(1));

			// The phone number opens the body of every command; gift receive sends nothing after
			// it.
			qtNetInfo.dos.write(m_wawa.g_phoneNumber);
			
			switch(nCmd)
			{
			case QtNetwork.NET_CMD_RANK_AUTH:
				qtNetInfo.dos.write(m_wawa.g_phoneModel);
				// The id is zero-padded to 12 bytes; an id longer than 12 bytes makes arraycopy
				// throw.
				byte[] tmpApplId = new byte[12];
				System.arraycopy(Wawa.AID.getBytes(), 0, tmpApplId, 0, Wawa.AID.length());
				qtNetInfo.dos.write(tmpApplId);
				byte[] tmpVersion = new byte[12];
				String tmpAppVersion = "1.0.0";
				System.arraycopy(tmpAppVersion.getBytes(), 0, tmpVersion, 0, tmpAppVersion.getBytes().length);
				qtNetInfo.dos.write(tmpVersion);
				qtNetInfo.dos.write(LittleEndianByteHandler.intToByte(0x4));
				break;
			case QtNetwork.NET_CMD_RANK_CHARGE:
				// The request object is reused across calls and filled from the item chosen by
				// m_wawa.selectItem.
				if(netValue.reqChargeInfo == null) netValue.reqChargeInfo = new REQCHARGEINFO();
				System.arraycopy(m_wawa.g_aChargeCash[m_wawa.selectItem].getBytes(), 0, netValue.reqChargeInfo.sProductId, 0, m_wawa.g_aChargeCash[m_wawa.selectItem].length());
				System.arraycopy(m_wawa.g_sPItemCode[m_wawa.selectItem].getBytes(),0,netValue.reqChargeInfo.sItemId,0,m_wawa.g_sPItemCode[m_wawa.selectItem].length());
				netValue.reqChargeInfo.nMoney = m_wawa.g_aChargeMoney[m_wawa.selectItem];
				netValue.reqChargeInfo.nType = 4;
				qtNetInfo.dos.write(netValue.reqChargeInfo.sProductId); //16byte
				qtNetInfo.dos.write(LittleEndianByteHandler.intToByte(netValue.reqChargeInfo.nType));
				qtNetInfo.dos.write(netValue.reqChargeInfo.sItemId); //12byte
				qtNetInfo.dos.write(LittleEndianByteHandler.intToByte(netValue.reqChargeInfo.nMoney));
				
				break;
			// Only the agreement byte is sent, followed by the constant 4, so reqSmsConfirm must
			// be non-null.
			case QtNetwork.NET_CMD_RANK_SMS:
				qtNetInfo.dos.writeByte(netValue.reqSmsConfirm.nAgreement);
				qtNetInfo.dos.write(LittleEndianByteHandler.intToByte(0x4));
				break;
			case QtNetwork.NET_CMD_RANK_GIFT_SEND:
				// Both strings are zero-padded to 12 bytes and must not exceed that length.
				byte[] tmpRecvNo = new byte[12];
				System.arraycopy(netValue.sRecvPhoneNo.getBytes(), 0, tmpRecvNo, 0, netValue.sRecvPhoneNo.getBytes().length);
				qtNetInfo.dos.write(tmpRecvNo);
				byte[] tmpItemNo = new byte[12];
				System.arraycopy(netValue.sItemNo.getBytes(), 0, tmpItemNo, 0, netValue.sItemNo.getBytes().length);
				qtNetInfo.dos.write(tmpItemNo);
				break;
			}
			
			// Required because of the buffered stream; without it the request may never leave the
			// device.
			qtNetInfo.dos.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns true to keep the receiver thread reading and false to stop it. It waits until a
	 * whole message is buffered, and every recognised command returns false after closing the
	 * socket.
	 */
	public boolean QTRecvMsgProcess()
	{
		int headLen = QtNetwork.MESSAGE_SIZE_RANK_HEADER;
		
		while(true)
		{
			int recvLen = headLen;
			// A partial header is kept; the thread will append more bytes and call again.
			if(qtNetInfo.recvLen < recvLen ) return true;

			QtNetwork.NETHEAD nethead  = m_wawa.m_network.new NETHEAD();
			nethead.chkcode = LittleEndianByteHandler.byteToShort(qtNetInfo.recvBuf, 0);
			nethead.sendlen = LittleEndianByteHandler.byteToShort(qtNetInfo.recvBuf, 2);

			// The command and error bytes at offsets 6 and 7 choose the expected reply length.
			// When the error byte is nonzero, no body is awaited and nResult stays 0, which the
			// handlers treat as failure.
			int nCmd = qtNetInfo.recvBuf[6];
			int nErr = qtNetInfo.recvBuf[7];
			
			int nResult = 0;
			
			switch(nCmd){
			case QtNetwork.NET_CMD_RANK_AUTH:
				if(nErr == 0 ) recvLen = headLen+MESSAGE_SIZE_RESUSERAUTH;
				if(qtNetInfo.recvLen < recvLen ) return true;
				if(nErr == 0)
				{
					nResult = LittleEndianByteHandler.byteToInt(qtNetInfo.recvBuf, headLen);
				}
				
				QTNetClose();
				
				if(nResult == 0x01)
				{
					// nResult: 권한획득 결과 (0:실패 1:성공)
					// 성공일경우 로컬에 저장한다.
					m_wawa.m_util.wawaData.auth = 1;
					// 권한저장
					m_wawa.m_util.SaveData();
				}

				// The result is passed on whether or not authorisation succeeded.
				m_wawa.m_auth.SetAuthResult(nResult);

				return false;
			// The result code is read here but not used; only mResult records that a reply came.
			case QtNetwork.NET_CMD_RANK_CHARGE:
				if(nErr == 0 ) recvLen = headLen+MESSAGE_SIZE_RESCHARGEINFO;
				if(qtNetInfo.recvLen < recvLen ) return true;
				if(nErr == 0)
				{
					nResult = LittleEndianByteHandler.byteToInt(qtNetInfo.recvBuf, headLen);
				}
				QTNetClose();	
				mResult = SUCCESS;
				return false;
				
			case QtNetwork.NET_CMD_RANK_SMS:
				if(nErr == 0 ) recvLen = headLen+MESSAGE_SIZE_RESSMSCONFIRM;
				if(qtNetInfo.recvLen < recvLen ) return true;
				if(nErr == 0)
				{
					nResult = LittleEndianByteHandler.byteToInt(qtNetInfo.recvBuf, headLen);
				}
				
				QTNetClose();
				
				// nResult: (0:실패 1:성공)
				if(nResult == 0x01){
					
					// 성공일경우 로컬에 저장한다.
					m_wawa.m_util.wawaData.sms = 1;
					// 권한저장
					m_wawa.m_util.SaveData();
				}
				m_wawa.m_sms.SetSMSConfirmResult(nResult);

				return false;
			case QtNetwork.NET_CMD_RANK_GIFT_SEND:
				if(nErr == 0 ) recvLen = headLen+MESSAGE_SIZE_RESGIFTSEND;
				if(qtNetInfo.recvLen < recvLen ) return true;
				if(nErr == 0)
				{
					nResult = LittleEndianByteHandler.byteToInt(qtNetInfo.recvBuf, headLen);
				}
				
				QTNetClose();

				return false;
			// Gift receive is read in two stages: the 4-byte result comes first, then the rest of
			// the body only on the gift success code.
			case QtNetwork.NET_CMD_RANK_GIFT_RECV:
				if(nErr == 0 ) recvLen = headLen+4;
				if(qtNetInfo.recvLen < recvLen ) return true;
				if(nErr == 0)
				{
					nResult = LittleEndianByteHandler.byteToInt(qtNetInfo.recvBuf, headLen);
				}
				
				if(nResult == QtNetwork.RESPONSE_CODE_SUCCESS_GIFT)
				{
					// A success carries 28 body bytes: a 4-byte code, a 12-byte number at
					// headLen+4 and a 12-byte item id at headLen+16.
					recvLen = headLen+MESSAGE_SIZE_RESGIFTRECV;
					if(qtNetInfo.recvLen < recvLen ) return true;
					if(netValue.resGiftRecv == null) netValue.resGiftRecv = new RESGIFTRECV();
					netValue.resGiftRecv.sNumber = new String(qtNetInfo.recvBuf,headLen+4,12);
					netValue.resGiftRecv.sItemId = new String(qtNetInfo.recvBuf,headLen+16,12);
				}
				
				QTNetClose();

				return false;
			default:
				
				break;
			}

			// 알 수 없는 명령은 헤더만큼 버퍼에서 제거한다
			Log.i("QTRecvMsgProcess","qtNetInfo.recvLen:"+qtNetInfo.recvLen+",recvLen:"+recvLen);
			// For an unknown command, only the header is dropped. The remaining recvLen minus
			// header bytes are shifted to the start of a zeroed buffer, and parsing loops on what
			// is left.
			byte[] tmpRecvBuf = new byte[RECV_BUFFER_SIZE];
			System.arraycopy(qtNetInfo.recvBuf, recvLen, tmpRecvBuf, 0 , qtNetInfo.recvLen - recvLen);
			Arrays.fill(qtNetInfo.recvBuf,(byte)0x0);
			System.arraycopy(tmpRecvBuf,0, qtNetInfo.recvBuf, 0 , tmpRecvBuf.length);
			qtNetInfo.recvLen = (short)(qtNetInfo.recvLen - recvLen);
			if(qtNetInfo.recvLen < headLen) return true;
		}

	}
	
	/**
	 * Connection state shared by the sender, the receiver thread and QTRecvMsgProcess.
	 */
	public class QTNETINFO
	{
		public Socket socket;
		public InputStream in;
		public OutputStream out;
		public DataInputStream dis;
		public DataOutputStream dos;
		/**
		 * Unconsumed bytes sit from index 0 up to recvLen, so a short count of up to 640 is
		 * enough.
		 */
		public byte []  recvBuf = new byte[RECV_BUFFER_SIZE];
		public short recvLen;

		public short nNetStatus;
		public char nCmd;
		public short nNetError;
		public long nRecvTime;
	};

	/**
	 * Reads until end of stream, an I/O error, or until QTRecvMsgProcess asks it to stop. In each
	 * of these cases the connection is closed.
	 */
	class QTRecvMsgThread extends Thread{
		public QTRecvMsgThread(){
		}
		
		@Override
		public void run(){
			boolean chk = true;
			
			while (chk) {
				int len = 0;

				try {
					// Appends after the bytes already held, asking for no more than the free space
					// left in the 640-byte buffer.
					len = qtNetInfo.dis.read(qtNetInfo.recvBuf, qtNetInfo.recvLen, RankingClient.RECV_BUFFER_SIZE - qtNetInfo.recvLen);
					
					if (len < 0)
					{
						QTNetClose();
						chk = false;
						continue;
					}
				} catch (IOException e) {
					e.printStackTrace();
					QTNetClose();
					chk = false;
					continue; 
				}
				// Bytes are counted before parsing, so QTRecvMsgProcess sees the new data.
				qtNetInfo.recvLen += len;
				chk = QTRecvMsgProcess();
			}	
		}
	}
	//
	private int purchase(String packageName, String itemNo) {
		// Any exception, including an unbound service or a missing map entry, leaves this value in
		// place.
		int result = GENERAL_ERROR;
		
		try {

			// 구매 요청을 하기전에 시간정보를 IV(초기화 벡터) 값으로 설정한다.
			String iv = String.valueOf(System.currentTimeMillis());
			// The millisecond time serves as the IV and goes to the service together with the
			// encrypted item code.
			AES aes = new AES(packageName, iv);

			// 구매할 IN-APP 항목의 코드를 암호화 한다.
			String encryptedPriceCode = aes.encrypt(itemNo);
			Map<String, String> resultMap = mRemoteInAppPurchaseService.purchase(packageName, iv, encryptedPriceCode);
			Log.i("purchase", "Result Map : " + resultMap.toString());
			// 구매가 완료되면 암호화 해제를 위한 IV 값을 응답 결과에서 claim한다.
			String retIv = resultMap.get("iv");			
			// 앱 패키지명과 반환받은 IV 값으로 다시 알고리즘을 만든다.
			AES alg = new AES(m_wawa.getApplicationContext().getPackageName(), retIv);
			
			// 구매 결과값은 string 형이므로 int 형으로 parsing한다.
			String retValue = (String)resultMap.get("result");
			// 결과값을 복호화 한다.
			retValue = alg.decrypt(retValue);
		
			Log.i("purchase", "IV : " + retIv);
			Log.i("purchase", "Result : " + retValue);
			Log.i("purchase", "구매 완료 결과값 : " + retValue);
			
			// The decrypted text must be a decimal integer; otherwise parseInt throws and
			// GENERAL_ERROR is returned.
			if (retValue != null)
				result = Integer.parseInt(retValue);
				
			
		} catch (Exception e) {
			Log.e("purchase", e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * Field layouts of the requests and replies; QTSendMsg writes the bytes directly and does not
	 * serialise these objects.
	 */
	public class REQUSERAUTH
	{
		public byte[] sNumber = new byte[12];
		public byte [] sModel= new byte[12];
		public byte [] sPID= new byte[12];
		public byte [] sVersion= new byte[12];
		public int nType;
	};
	
	public class RESUSERAUTH
	{
		public int nResultCode;
	};
	
	public class REQGIFTSEND
	{
		public byte[] sSendNumber = new byte[12];
		public byte[] sRecvNumber = new byte[12];
		public byte[] sItemId = new byte[12];	
	}
	public class RESGIFTSEND
	{
		public int nResultCode;
	}
	
	public class REQGIFTRECV
	{
		public byte[] sNumber = new byte[12];
	}
	public class RESGIFTRECV
	{
		public int nResultCode;
		public String sNumber = new String();
		public String sItemId = new String();
	}
	
	public class REQCHARGEINFO
	{
		public byte[] sNumber = new byte[12];
		public byte[] sProductId = new byte[16];
		public int nType;
		public byte[] sItemId = new byte[12];
		public int nMoney;
		
	}
	public class RESCHARGEINFO
	{
		public int nResultCode;
	}
	public class REQSMSCONFIRM
	{
		public byte[] sNumber = new byte[12];
		public byte nSex;
		public byte[] sBirth = new byte[10];
		public byte nAgreement;
		public void init() {
		}
	}
	public class RESSMSCONFIRM
	{
		public int nResultCode;
	}
	
	// 메시지 본문 크기 (헤더 제외)
	public static final int MESSAGE_SIZE_REQUSERAUTH					= 56;
	/**
	 * QTSendMsg adds these to the header size for the length field, and QTRecvMsgProcess uses them
	 * to decide how many bytes to wait for.
	 */
	public static final int MESSAGE_SIZE_RESUSERAUTH					= 4;
	public static final int MESSAGE_SIZE_REQCHARGEINFO					= 52;
	public static final int MESSAGE_SIZE_RESCHARGEINFO					= 4;
	public static final int MESSAGE_SIZE_REQSMSCONFIRM					= 21;
	public static final int MESSAGE_SIZE_RESSMSCONFIRM					= 4;
	public static final int MESSAGE_SIZE_REQGIFTSEND					= 40;
	public static final int MESSAGE_SIZE_RESGIFTSEND					= 4;
	public static final int MESSAGE_SIZE_REQGIFTRECV					= 16;
	public static final int MESSAGE_SIZE_RESGIFTRECV					= 28;
}
