/*
 * Shows a local chat list: text typed in the input is appended as a string to list and shown
 * through AdapterCharCrowd. The btn_more button switches between two states as the input changes.
 * With text, a click sends; with an empty field, it shows the no-send background and its click
 * does nothing. Both the keyboard's done action and the send click call send() and then return the
 * button to the empty state.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.adapter.AdapterCharCrowd;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCharCrowd extends ActivityBase{
	ListView chatCrowdListView;
	/**
	 * Backing list owned by the activity and shared with the adapter, so send() edits it in place
	 * and then notifies the adapter.
	 */
	List<String> list;
	AdapterCharCrowd adapterCharCrowd;
	EditText mEditTextContent;  
    Button btn_more; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_chat_crowd,width, height);
	    setContentView(view);
	    init();
	}

	public void init(){
		
		list = new ArrayList<String>();
		chatCrowdListView = (ListView)findViewById(R.id.chatCrowdListView);
		adapterCharCrowd = new AdapterCharCrowd(this, list);
		chatCrowdListView.setAdapter(adapterCharCrowd);
		
		mEditTextContent = (EditText)findViewById(R.id.et_sendmessage);
		btn_more = (Button) findViewById(R.id.btn_more);
		mEditTextContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The done action sends the current text at once; other editor actions only
				// refresh the button state from whether the field is empty.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					send();
					createAddListener();
				}else{
					if(!mEditTextContent.getText().toString().equals(""))
						createSendListener();
					else
						createAddListener();
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs.
				return false;
			}
		});
			
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called on every edit, so the button follows the field: typing "a" switches to
				// send, and deleting it switches back.
				if(!mEditTextContent.getText().toString().equals(""))
					createSendListener();
				else
					createAddListener();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}

	private void send() {
		list.add(mEditTextContent.getText().toString());
		adapterCharCrowd.notifyDataSetChanged();
		// Clearing the field also fires onTextChanged, which switches the button back to the add
		// state.
		mEditTextContent.setText("");
		// After the add the count is at least 1, so the index is never negative; this scrolls to
		// the newest entry.
		chatCrowdListView.setSelection(chatCrowdListView.getCount() - 1);
	}
	
	/**
	 * 点击添加
	 */
	public void createAddListener(){
		btn_more.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_no_send_bg));
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {} 
		});
	}
	
	/**
	 * 点击发送
	 */
	public void createSendListener(){
		btn_more.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_send_bg)); 
		btn_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				send();
				createAddListener();
			}
		});
	}
	/**
	 * 返回键
	 */
	public void onGoBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	
	/**
	 * 打开聊天设置
	 */
	public void onClickFinish(View v) {
		Intent i = new Intent();
		i.setClass(getApplicationContext(), ActivityChatSetting.class);
		startActivity(i);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
