/*
 * Shows a crowd list whose rows each toggle a marked icon when tapped, and several rows can be
 * marked at once. The marks live only in each icon's tag and background. Both the back and finish
 * buttons close the screen without passing the marks on.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterAddCrowdLayout;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityAddCrowd extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_add_crowd, width, height);
        setContentView(view);
        init();
	}

	public void init() {
	    ListView myCrowdListView = (ListView) findViewById(R.id.addCrowdListView);
	    myCrowdListView.setAdapter(new AdapterAddCrowdLayout(this));
	    
	    myCrowdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                View view = row.findViewById(R.id.addCrowdItemIcon);
                
                // A tag of "1" means marked; a null or "0" tag counts as unmarked, so the first
                // tap on a row marks it.
                if(view.getTag() != null && view.getTag().toString().equals("1")){
                    view.setTag("0");
                    view.setBackgroundResource(R.drawable.add_crowd_add_item_icon);
                }else{
                    view.setTag("1");
                    view.setBackgroundResource(R.drawable.add_crowd_add_item_icon_change);
                }
            }
        });
	}

	@Override
    public void onGoBackClick(View v) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }
	
	/**
	 * Closes with the same slide animation as going back.
	 */
	public void onClickFinish(View v) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }
}
