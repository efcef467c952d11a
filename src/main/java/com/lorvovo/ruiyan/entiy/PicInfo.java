/*
 * Plain holder for one image entry: a name, a path, a drawable resource id and an isPic flag.
 */
package com.lorvovo.ruiyan.entiy;

public class PicInfo {

	public String name;
	
	public String path;
	
	public int drawable_res;
	
	public boolean isPic; 
}
