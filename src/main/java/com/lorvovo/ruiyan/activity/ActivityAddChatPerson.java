/*
 * Lets the user mark one row in a crowd list and reports on leaving whether a row is marked. Taps
 * update the shared view and resultCode fields. onClickFinish turns resultCode into RESULT_OK or
 * RESULT_CANCELED for the caller, while going back always reports RESULT_CANCELED.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterAddCrowdLayout;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityAddChatPerson extends ActivityBase {

    /**
     * The icon of the most recently tapped row; null until the first tap.
     */
    View view;
    /**
     * 1 while the last tapped row is marked, 0 otherwise.
     */
    int resultCode = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_add_chat_person, width, height);
        setContentView(view);
        init();
	}

	public void init() {
	    ListView myCrowdListView = (ListView) findViewById(R.id.addCrowdListView);
	    myCrowdListView.setAdapter(new AdapterAddCrowdLayout(this));
	    
	    myCrowdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Clears the previous selection first, unless this row is it, which keeps at most
                // one row marked at a time.
                if(view != null && view != row.findViewById(R.id.addCrowdItemIcon)){
                    view.setTag("0");
                    view.setBackgroundResource(R.drawable.add_crowd_add_item_icon);
                }
                view = row.findViewById(R.id.addCrowdItemIcon);

                // Toggles the tapped icon through its tag. Tapping A marks it and sets resultCode
                // 1; tapping B then clears A and marks B; tapping B again clears it and sets
                // resultCode 0.
                if (view.getTag() != null && view.getTag().toString().equals("1")) {
                    view.setTag("0");
                    view.setBackgroundResource(R.drawable.add_crowd_add_item_icon);
                    resultCode = 0;
                } else {
                    view.setTag("1");
                    view.setBackgroundResource(R.drawable.add_crowd_add_item_icon_change);
                    resultCode = 1;
                }
            }
        });
	}

	@Override
    public void onGoBackClick(View v) {
        // Back ignores any selection and returns RESULT_CANCELED.
        Intent intent = new Intent(this, ActivityChatSetting.class);
        setResult(RESULT_CANCELED, intent);
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
        finish();
    }
	
	public void onClickFinish(View v) {
	    Intent intent = new Intent(this, ActivityChatSetting.class);
	    // resultCode 1 is reported as RESULT_OK; otherwise RESULT_CANCELED.
	    if(resultCode == 0){
	        setResult(RESULT_CANCELED, intent);
	    }else{
	        setResult(RESULT_OK, intent);
	    }
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
        finish();
    }    
}
