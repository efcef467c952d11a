/*
 * Builds the group-chat settings screen as a grid of member cells, four per row, each a quarter of
 * the screen width, with the last cell an add button. Tapping the add cell opens
 * ActivityAddChatPerson for a result and stores the tapped view in addView. On RESULT_OK,
 * addChatSettingLayout turns that cell into a member cell and appends a fresh add cell. init and
 * addChatSettingLayout share the wCount counter, so appended cells keep filling rows four at a
 * time. The group name can be edited through a dialog.
 */
package com.lorvovo.ruiyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.util.DisplayTool;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityChatSetting extends ActivityBase {
	private DisplayTool displayTool;
	private LinearLayout chatSettingAddLayout,chatSettingLayout;
	private TextView chatCrowdName;
	View addView;
	/**
	 * Position within the current row: it cycles 1, 2, 3, 0, and reaching 1 starts a new row.
	 */
	int wCount = 0;
	/**
	 * Number of cells built by init; the last of them is the add cell.
	 */
	int length = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup vg = ViewTool.inflateLayoutPixels(this, R.layout.layout_chat_setting,width, height);
        setContentView(vg);
        
        init();
    }
    
    public void init(){
    	displayTool = DisplayTool.getInstance(this, width, height);
    	chatSettingAddLayout = (LinearLayout)findViewById(R.id.chatSettingAddLayout);
    	chatCrowdName = (TextView)findViewById(R.id.chatCrowdName);
    	for(int i = 0; i< length;i++){
     		wCount++;
     		// Trace: i=0 gives 1 and a new row, i=1..3 give 2, 3, 0 in that row, and i=4 gives 1
     		// and a new row; with length 10 the rows hold 4, 4 and 2 cells and wCount ends at 2.
     		if(wCount == 4)
    			wCount = 0;
     		if(wCount == 1){
     			System.out.println("=============================:"+i);
         		chatSettingLayout = getNewChatSettingLayout();
         		chatSettingAddLayout.addView(chatSettingLayout);
     		}
    		View view = ViewTool.inflateLayoutPixels(this, R.layout.item_chat_setting_add_layout,width, height);
    		// Each cell takes a quarter of the screen width, so four fill a row.
    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayTool.widthPixels/4, LinearLayout.LayoutParams.WRAP_CONTENT);
    		view.setLayoutParams(lp);
    		// Only the final cell becomes the add button; the others keep the item layout's
    		// default look.
    		if(i == length -1){
    			view.findViewById(R.id.chatSettingItemIcon).setBackgroundResource(R.drawable.chat_crowd_add_icon);
    			TextView chatSettingItemName = (TextView) view.findViewById(R.id.chatSettingItemName);
    			chatSettingItemName.setText("\ufffd\ufffd\ufffd\ufffd");
    			chatSettingItemName.setTextColor(0xffff5a3a);
    			view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.setClass(getApplicationContext(), ActivityAddChatPerson.class);
						startActivityForResult(i, 0);
						overridePendingTransition(R.anim.leftin, R.anim.leftout);
						// Stored so onActivityResult knows which cell to convert once a person is
						// chosen.
						addView = v;
					}
				});
    		}
     		chatSettingLayout.addView(view);
     	}
 
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any other result code leaves the grid unchanged.
    	if(resultCode == Activity.RESULT_OK){
    		addChatSettingLayout(addView);
    	}
    }
    
    private void addChatSettingLayout(View addView){
    	addView.findViewById(R.id.chatSettingItemIcon).setBackgroundResource(R.drawable.birthday_icon_default_bg);
    	TextView chatSettingItemName = (TextView)addView.findViewById(R.id.chatSettingItemName);
    	chatSettingItemName.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
    	chatSettingItemName.setTextColor(0xff696969);
    	// Removing the listener means only the newest add cell opens the picker.
    	addView.setOnClickListener(null);
 	
 		// Continues the count from init: after init it is 2, so the first new add cell is third in
 		// its row, the next is fourth, and the one after starts a new row.
 		wCount++;
 		
 		if(wCount == 4)
			wCount = 0;
 		if(wCount == 1){
     		chatSettingLayout = getNewChatSettingLayout();
     		chatSettingAddLayout.addView(chatSettingLayout);
 		}
    	
		View linearLayout = ViewTool.inflateLayoutPixels(this, R.layout.item_chat_setting_add_layout,width, height);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayTool.widthPixels/4, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(lp);
		linearLayout.findViewById(R.id.chatSettingItemIcon).setBackgroundResource(R.drawable.chat_crowd_add_icon);
		TextView chatSettingItemName2 = (TextView) linearLayout.findViewById(R.id.chatSettingItemName);
		chatSettingItemName2.setText("\ufffd\ufffd\ufffd\ufffd");
		chatSettingItemName2.setTextColor(0xffff5a3a);
		linearLayout.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(), ActivityAddChatPerson.class);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
				ActivityChatSetting.this.addView = v;
			}
		});
		chatSettingLayout.addView(linearLayout);
    }
    
    private LinearLayout getNewChatSettingLayout(){
    	LinearLayout linearLayout = new LinearLayout(this);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// Each row gets a top margin of 50 scaled to the screen by displayTool.
    	lp.topMargin = displayTool.inflateHeightPixels(50);
		linearLayout.setLayoutParams(lp);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		return linearLayout;
    }
    
    
    public void onGoBackClick(View v) {
      	finish();
      	overridePendingTransition(R.anim.rightin, R.anim.rightout);
      }
    
    /**
     * 修改群聊名称
     */
    public void chatSettingName(View v){
    	// Opens a plain edit dialog preset with the current group name.
    	IntentInfo info = new IntentInfo("\u023a\ufffd\ufffd\ufffd\ufffd\ufffd", chatCrowdName.getText().toString(), PageIntentParams.TYPE_EDIT);
    	mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object object) {
				// Only the TextView is updated with the edited name; cancle does nothing.
				chatCrowdName.setText((String)object);
			}
			
			@Override
			public void cancle(Object object) {
			}
		});
    }
}
