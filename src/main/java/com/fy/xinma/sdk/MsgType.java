/*
 * Integer codes written as the "msgtype" field of every message UnityMsgSender sends to Unity.
 */
package com.fy.xinma.sdk;

class MsgType {

	public static final int NONE = 0;
	public static final int LOGIN = 3;
	public static final int LOGOUT = 4;	
	public static final int PAY = 5;
	public static final int SHAREMSG = 17;
	public static final int FACEBOOKFRIENDS = 22;
	public static final int FACEBOOKINVITABLEFRIENDS = 23;
	public static final int FACEBOOKINVITE = 24;
	public static final int IMAGEUPLOAD = 25;

}
