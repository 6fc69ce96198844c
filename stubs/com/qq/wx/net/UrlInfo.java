// Stand-in for the speech SDK's network layer (com.qq.wx.net): the recognition server's address.
// The SDK's own server can't be had here; the address is a setting (system properties
// wxvoice.host, wxvoice.port) whose default is this machine, where stubs' server.RecognitionServer
// listens.
package com.qq.wx.net;

public class UrlInfo {
	public static String Domain = System.getProperty("wxvoice.host", "localhost");
	public static String Host = Domain;
	public static int Port = Integer.getInteger("wxvoice.port", 8300);
	public static String Uri = "/asr";
	public static boolean IsPureRes = false;
}
