/*
 * Plain holder of string fields for one listed app, all defaulting to "".
 */
package com.mirilor.WomanJacket.PhotoSuit;

public class helptodevloper {
	 public String item = "";
     public String id = "";
     public String name="";
     public String Applink = ""; 
     public String iconlink = "";
     public String description= "";
}
