/*
 * One feed item as parsed by DownloadXML, each field defaulting to "".
 */
package com.mirilor.WomanJacket.PhotoSuit;

public class ticktostart {
	 public String item = "";
     public String id = "";
     public String name="";
     public String Applink = ""; 
     public String iconlink = "";
}
