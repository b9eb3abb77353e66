/*
 * Codes for the "result" field of Unity messages; PAYEND marks a finished payment.
 */
package com.fy.xinma.sdk;

class ResultType {

	public static final int OK = 0; //接口成功返回码
	public static final int COMMFAIL = -1; //公共错误码
	public static final int PAYEND = 6;
}
