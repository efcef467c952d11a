/*
 * Loads images from the device's external media store into one shared list of PicInfo entries.
 * getPicList and getImages each clear that list, put a non-picture camera-icon entry first, then
 * add one entry per image row. getImageList returns the same list object, so callers holding it
 * see later reloads and clears. getInstance keeps a single loader built with the first context it
 * receives.
 */
package com.lorvovo.ruiyan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.lorvovo.ruiyan.entiy.PicInfo;
import com.lorvovo.ruiyanadviser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicSelectLoader {
	private Context context;
	/**
	 * Handed out by reference through getImageList; every load or clear mutates it in place.
	 */
	private List<PicInfo> imageList = new ArrayList<PicInfo>();
    private static PicSelectLoader instance;

	ContentResolver cr;
	String[] columns = { MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATE_ADDED, };
	Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	public PicSelectLoader(Context con) {
		if (context == null) {
			context = con;
		}
		cr = context.getContentResolver();
	}

	public List<PicInfo> getImageList() {
		return imageList;
	}

	public void setImageList(List<PicInfo> imageList) {
		this.imageList = imageList;
	}
	/**
	 * Once the instance exists, the context passed on later calls is ignored.
	 */
	public static PicSelectLoader getInstance(Context con){
		if(instance==null){
			instance=new PicSelectLoader(con);
		}
		return instance;
	}

	/**
	 * 获取全部图片
	 * 
	 * @return
	 */
	public List<PicInfo> getPicList(Handler hd) {
		// Position 0 is always the camera placeholder with isPic false, so real images start at
		// index 1.
		imageList.clear();
		PicInfo info = new PicInfo();
		info.isPic = false;
		info.drawable_res = R.drawable.pic_carema;
		imageList.add(info);

		// Rows arrive newest-added first, ordered by descending _ID.
		Cursor cur = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, MediaStore.Images.Media._ID + " DESC");
		if (cur.moveToFirst()) {
			int photoPathIndex = cur
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int photoNameIndex = cur
					.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			do {
				String name = cur.getString(photoNameIndex);
				String path = cur.getString(photoPathIndex);
				PicInfo i = new PicInfo();
				i.name = name;
				i.path = path;
				i.isPic = true;
				imageList.add(i);

			} while (cur.moveToNext());
		}
		// Message 1 is sent after the list is filled, even when the query returned no rows; the
		// cursor is closed afterwards.
		hd.sendEmptyMessage(1);
		cur.close();
		return imageList;
	}
	
	public void clear(){
		imageList.clear();
	}
/**
 * 获取jpg和png图片
 */
	public void getImages() {
		// Returns nothing; the results are read through getImageList.
		imageList.clear();
		PicInfo info_first = new PicInfo();
		info_first.isPic = false;
		info_first.drawable_res = R.drawable.pic_carema;
		imageList.add(info_first);
		// 获取ContentResolver
		ContentResolver mContentResolver = context.getContentResolver();
		// 只查询jpg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
						"image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

		// 读取图片
		if (mCursor != null) {
			// The query above keeps only jpeg or png rows and sorts by DATE_MODIFIED ascending
			// (the SQL default), so the oldest modified image comes right after the placeholder.
			while (mCursor.moveToNext()) {
				// 获取图片的路径
				String path = mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media.DATA));

				// 获取该图片的父路径名
				String parentName = new File(path).getParentFile().getName();

				// name here is the parent folder name, e.g. "Camera" for .../DCIM/Camera/a.jpg,
				// whereas getPicList stores the file's display name.
				PicInfo info = new PicInfo();
				info.name = parentName;
				info.path = path;
				info.isPic = true;
				imageList.add(info);
				
			}
			mCursor.close();
		}

	}
}
