/*
 * Builds a bottom-anchored dialog with two linked wheels, provinces and the cities of the chosen
 * province, filled from the application's user city list. Moving the province wheel rebuilds the
 * city wheel through onChanged and updateCities, while both wheels keep the text labels in step.
 * showWheelDialog toggles the dialog and, on the done action, passes the chosen province and city
 * with the typed address to the caller's DlgInterface. The fields cities and provinces are shared
 * state read by the wheels, the listeners and the result handler.
 */
package com.lorvovo.ruiyan.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.uac.entiy.City;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.util.HashMap;
import java.util.Map;

public class DialogWheel implements OnWheelChangedListener{
	TextView tv_pro;
	TextView tv_city;
	TopView topview;
	/**
	 * Maps each province name to its cities; updateCities looks the current province up here.
	 */
	public  Map<String, City[]> provinceCities = new HashMap<String, City[]>();
	public City[] provinces;
	EditText tv_adress;
	private String mCurrentProviceName;
	City[] cities;
	WheelView wheel_pro ;
	WheelView wheel_city;
	View view;
	Dialog alertDialog ;
	Context context;
	int system_height,system_guide_height,system_width,system_state_height;
	BaseApplication app;
	/**
	 * The dialog is built right away, so app.user.city must already hold its list when this is
	 * constructed.
	 */
	public DialogWheel(Context con){
		this.context=con;
		system_height = SystemUtils.getDisplayHeight(context);
		system_guide_height=SystemUtils.getGudieHeight(context);
		system_width=SystemUtils.getDisplayWidth(context);
		system_state_height=SystemUtils.getStatusBarHeight(context);
		app=(BaseApplication) con.getApplicationContext();
		init();
	}
	public void init(){
		// provinces keeps the order of objList, and provinceCities maps each province name to its
		// cities. If two provinces share a name, the later entry replaces the earlier one in the
		// map.
		provinces=new City[app.user.city.objList.size()];
		for(int i=0;i<provinces.length;i++) {
			provinces[i] = app.user.city.objList.get(i);
			provinceCities.put(app.user.city.objList.get(i).name, app.user.city.objList.get(i).city.toArray(new City[app.user.city.objList.get(i).city.size()]));
		}
		view= LayoutInflater.from(context).inflate(R.layout.layout_wheel_city, null);
		alertDialog=new Dialog(context, R.style.FullHeightDialog);
		alertDialog.setContentView(view);
		wheel_pro = (WheelView) view.findViewById(R.id.provice);
		wheel_city = (WheelView) view.findViewById(R.id.city);
		wheel_pro.addChangingListener(this);
		wheel_city.addChangingListener(this);
		// Each wheel shows seven rows at once.
		wheel_pro.setVisibleItems(7);
		wheel_city.setVisibleItems(7);
		wheel_pro.setViewAdapter(new ArrayWheelAdapter<City>(context,
				provinces));
		wheel_pro.setCurrentItem(0);
		// Loads the city wheel for the first province; a missing map entry becomes an empty array
		// so later code can test cities.length.
		int pCurrent = wheel_pro.getCurrentItem();
		cities = provinceCities.get(provinces[pCurrent]
				.name);
		if (cities == null) {
			cities = new City[] {};
		}
		wheel_city.setViewAdapter(new ArrayWheelAdapter<City>(context,
				cities));
		wheel_city.setCurrentItem(0);
		
		tv_pro = (TextView)view.findViewById(R.id.et_prvoince);
		tv_city = (TextView)view.findViewById(R.id.et_city);
		tv_adress=(EditText)view.findViewById(R.id.et_adress);
		topview=(TopView)view.findViewById(R.id.title_bar);
		topview.setTitle("地址");
		topview.setRightText("完成");
		
		Window window = alertDialog.getWindow();
	    window.setGravity(Gravity.BOTTOM);
	    window.setWindowAnimations(R.style.DialogAnimtion);
	    // The content layout is sized to the full display width and height.
	    LinearLayout layout=(LinearLayout)view.findViewById(R.id.main_ll);
	    ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.width = system_width;
			params.height =system_height;
	    layout.setLayoutParams(params);
	    // Tapping outside the dialog or pressing back dismisses it.
	    alertDialog.setCanceledOnTouchOutside(true);
	    alertDialog.setCancelable(true);
	}
	public void showWheelDialog(DlgInterface inter){
		// Calling while the dialog is showing closes it instead of opening a second copy.
		if((alertDialog != null&&alertDialog.isShowing())){
			alertDialog.dismiss();
        }
        else{
        	// The handlers are set again on each opening, so the latest inter receives the result;
        	// back only dismisses.
        	topview.setAddClick(new TopView.onAddClck() {
				public void back() {
					alertDialog.dismiss();
				}
				public void add() {
					if(inter!=null){
						// The result is [province, city]; a province with no cities stands for its
						// own city. The typed address is written into the city object's ps field,
						// which changes the shared City instance.
						City[] res = new City[]{provinces[wheel_pro.getCurrentItem()],
								cities.length == 0 ? provinces[wheel_pro.getCurrentItem()] : cities[wheel_city.getCurrentItem()]};
						res[1].ps=tv_adress.getText().toString();
						inter.sure(res);
					}
						// Dismisses on done even when no inter was given.
						alertDialog.dismiss();	
				}
			});
        	alertDialog.show();
		}
	}
	/**
	 * Replaces the city adapter for the province now selected and returns the city wheel to its
	 * first item.
	 */
	private void updateCities() {
		int pCurrent = wheel_pro.getCurrentItem();
		mCurrentProviceName =provinces[pCurrent].name;
		cities = provinceCities.get(mCurrentProviceName);
		if (cities == null) {
			cities = new City[] {};
		}
		wheel_city.setViewAdapter(new ArrayWheelAdapter<City>(context,
				cities));
		wheel_city.setCurrentItem(0);
		if(cities.length!=0)
		tv_city.setText(cities[wheel_city.getCurrentItem()].name==null?"hahahaha:":cities[wheel_city.getCurrentItem()].name);
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheels are compared by identity to tell which of the two changed.
		if (wheel == wheel_pro) {
			tv_pro.setText(provinces[wheel_pro.getCurrentItem()].name);
			updateCities();
		} else if (wheel == wheel_city) {
			tv_city.setText(cities[wheel_city.getCurrentItem()].name);
		} 
	}
}
