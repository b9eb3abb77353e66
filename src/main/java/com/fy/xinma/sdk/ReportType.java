/*
 * Integer codes naming report kinds: login, role creation, level-up and server selection.
 */
package com.fy.xinma.sdk;

class ReportType {

	public static final int LOGIN = 1;
	public static final int CREATEROLE=2;
	public static final int LEVELUP=3;
	public static final int SELECTSERVER = 13;
}
