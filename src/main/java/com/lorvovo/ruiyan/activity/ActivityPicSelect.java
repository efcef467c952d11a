/*
 * Lets the user pick a picture from a grid or take a new photo, crops it to a 150×150 square and
 * hands the cropped data back to the calling screen. onResume shows a loading dialog and has the
 * loader fill its image list on a background thread; the loader then sends message 1 to the
 * handler, which builds the grid adapter. A tapped grid entry goes either to the camera or
 * straight to the system crop intent. The camera result feeds the saved photo into the same crop
 * step, and the crop result's extras are returned with setResult before the screen closes.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvovo.ruiyan.adapter.AdapterPicSelect;
import com.lorvovo.ruiyan.util.FileUtils;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.PicSelectLoader;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.io.File;

/**
 * 图片选择类
 * 
 */
public class ActivityPicSelect extends ActivityBase implements
		AdapterView.OnItemClickListener{
	/**
	 * Toast text shown when external storage is not mounted, so the camera has nowhere to write
	 * its photo.
	 */
	private String remind_Sd="SD卡出现异常";
	FileUtils	 fileutil=new FileUtils();
	AdapterPicSelect adapter;
	GridView gridview;
	PicSelectLoader pic_loader;
	public TopViewPx topview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view=ViewTool.inflateLayoutPixels(this, R.layout.layout_pic_select, width, height);
		setContentView(view);
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		pic_loader=PicSelectLoader.getInstance(this);
		gridview=(GridView) findViewById(R.id.image_grid); 
		topview=(TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("图片选择");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {
			
			@Override
			public void add() {
				
			}

			@Override
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});
		pic_loader.getImages();
		gridview.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		mdialog.showLoading("请稍后");
		// The image list is loaded off the main thread so the query does not block the UI.
		// onResume runs each time the screen comes back to the front, including after the camera
		// or crop screens, so the list is reloaded and a new adapter built each time.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				pic_loader.getPicList(hd);
			}
		}).start();
		super.onResume();
	}
	/**
	 * The handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs there and may touch the grid and dialog. Only what == 1 is acted on; any
	 * other message is ignored and the loading dialog stays up.
	 */
	private Handler hd=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==1){
				mdialog.dismissLoading();
				adapter = new AdapterPicSelect(
						pic_loader.getImageList(), ActivityPicSelect.this);
				gridview.setAdapter(adapter);
			}
		};
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent==gridview){
			// Entries whose isPic is false start the camera instead of opening a picture.
			if(pic_loader.getImageList().get(position).isPic==false){
				showCamera();
			}else{
				// A size of 150 gives a 150×150 crop.
				startPhotoZoom(Uri.fromFile(new File(pic_loader.getImageList().get(position).path)),150);
			}
		}
	}
	public void showCamera()
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				// The same folder and file name are rebuilt in onActivityResult, so the camera
				// result is read from this file rather than from the returned intent.
				File fileUri=fileutil.createSDFILE(PageIntentParams.cameraBitmapPath,"camera.jpg");
			Uri uri = Uri.fromFile(fileUri);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent,
					PageIntentParams.FROM_CAMERA_IMAGE
					);
		}else{

			mdialog.showToast(remind_Sd);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or crop result is ignored and the grid stays open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PageIntentParams.FROM_CAMERA_IMAGE:
					File f=fileutil.createSDFILE(PageIntentParams.cameraBitmapPath,"camera.jpg");
					Uri imguri=Uri.fromFile(f);
					startPhotoZoom(imguri, 150);
					break;
			case PageIntentParams.Crop_IMAGE://缩放之后
				setPicToView(data);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 裁剪该图片
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// return-data true asks the crop screen to put the bitmap in the result extras, which
		// setPicToView forwards unchanged.
		intent.putExtra("crop", "true");
		//Acspect比例也就是宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PageIntentParams.Crop_IMAGE);
	}
		/**
	 * 返回裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		// With no result intent a fixed toast is shown; with an intent but no extras nothing
		// happens and the screen stays open.
		if(picdata==null){
			mdialog.showToast("\ufffd\ufffd\ufffd\u00f3\ufffd\ufffd\ufffd\u0429\ufffd\ufffd\ufffd\ufffd\u0176");
		}else{
			Bundle extras = picdata.getExtras();
			if (extras != null) { 
				Intent it=new Intent();
	        	it.putExtras(extras);
	            // The result code is Choose_Image rather than RESULT_OK, so the caller has to test
	            // for that code.
	            setResult(PageIntentParams.Choose_Image,it);
				finish();
			}
		}
	}
	/**
	 * Looks up the file path for a content URI by querying the media store's DATA column and
	 * reading it from the first row. managedQuery ties the cursor to this activity's lifecycle.
	 */
	public String UriToString(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
}
