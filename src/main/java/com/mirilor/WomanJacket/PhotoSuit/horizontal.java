/*
 * Plain holder for one app entry's id, link, icon and name.
 */
package com.mirilor.WomanJacket.PhotoSuit;

public class horizontal {
	
	public String id = "";
	public String Applink = ""; 
	public String iconlink = "";
	public String name = "";

}
