/*
 * Serializable record of one download: source URL, start and end positions, completed amount, file
 * name, success flag.
 */
package com.lorvovo.ruiyan.util;

import java.io.Serializable;

public class DownloadInfo implements Serializable{
	
	private static final long serialVersionUID = -6939144183169094297L;

	public String url;
	public int compeleteSize;
	public int startPos;
	public int endPos;
	public String fileName;
	public boolean downloadSuccess = false;

}
