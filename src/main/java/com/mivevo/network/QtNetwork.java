package com.mivevo.network;

/**
 * MESSAGE_SIZE_RANK_HEADER of 8 matches NETHEAD: three shorts of 2 bytes plus two bytes gives
 * 2+2+1+1+2 = 8. RESPONSE_CODE_SUCCESS_GIFT and RESPONSE_CODE_SUCCESS_CHARGE are both 1, so a code
 * alone cannot tell them apart. NETHEAD is an inner class and needs a QtNetwork instance to
 * create. Its byte fields hold -128 to 127.
 */
public class QtNetwork {
    // =========================================================================
    // Constants
    // =========================================================================
    
    /***
     * 통신 에러
     */
    public static final int     NET_CMD_ERROR               = -1;

    /***
     * 통신 성공
     */
    public static final int     NET_CMD_SUCCESS             = 0;

    /***
     * 랭킹 선물 보내기
     */
    public static final int     NET_CMD_RANK_GIFT_SEND      = 9;

    /***
     * 랭킹 선물 받기
     */
    public static final int     NET_CMD_RANK_GIFT_RECV      = 10;

    /***
     * 인증 요청
     */
    public static final int     NET_CMD_RANK_AUTH           = 17;

    /***
     * 결제 요청 
     */
    public static final int     NET_CMD_RANK_CHARGE         = 18;
    /***
     * SMS 전송 요청
     */
    public static final int     NET_CMD_RANK_SMS            = 19;

    /***
     * 헤더 메시지 사이즈.
     */
    public static final int     MESSAGE_SIZE_RANK_HEADER    = 8;

    /***
     * 수신 성공 코드
     */
    public static final int     RESPONSE_CODE_SUCCESS_GIFT    = 1;

    /***
     * 결제 성공 코드
     */
    public static final int     RESPONSE_CODE_SUCCESS_CHARGE  = 1;

    /***
     * Default Status 값
     */
    public static final short   NET_STATUS_INIT             = 0;

    /***
     * 서버 연결 상태
     */
    public static final short   NET_STATUS_CONNECT          = 1;

    // =========================================================================
    // Classes
    // =========================================================================
    public class NETHEAD{
        /***
         * game id
         */
        public short       gameid;

        /***
         * return packet checksum
         */
        public short       chkcode;

        /***
         * command number
         */
        public byte        command;

        /***
         * error code
         */
        public byte        errcode;

        /***
         * send packet length
         */
        public short       sendlen;   
    }

    
}
