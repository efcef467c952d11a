/*
 * Backs a pickable list of LoginInfo entries, showing each entry's name and letting the user check
 * several rows or exactly one, according to the mutichose flag. A position-keyed map of booleans
 * holds the check state. configCheckMap seeds it from an optional list of pre-checked entries, the
 * click listener set in getView changes it, and getCheckStr reads it back as the chosen LoginInfo
 * objects. In single-choice mode a new pick also redraws the list and hands the selection to the
 * DlgInterface callback.
 */
package com.lorvovo.ruiyan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AdapterListMutiChoiceObject extends BaseAdapter {

	private Context context = null;
	List<LoginInfo> str;
	List<LoginInfo> list_backvlaue;
	List<LoginInfo> str_checked;

	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private DlgInterface inter;

	private boolean mutichose;

	public AdapterListMutiChoiceObject(Context context, List<LoginInfo> str, boolean mutichose) {
		this.str = str;
		this.context = context;
		this.mutichose = mutichose;
		configCheckMap();

	}

	public AdapterListMutiChoiceObject(Context context, List<LoginInfo> str, boolean mutichose,
			List<LoginInfo> str_checked) {
		this.str = str;
		this.context = context;
		this.mutichose = mutichose;
		this.str_checked = str_checked;
		configCheckMap();

	}

	public List<LoginInfo> getStr_checked() {
		return str_checked;
	}

	/**
	 * A null list is ignored; a new list affects the map only after configCheckMap is called
	 * again.
	 */
	public void setStr_checked(List<LoginInfo> str_checked) {
		if (str_checked != null)
			this.str_checked = str_checked;
	}

	public void setInter(DlgInterface inter) {
		this.inter = inter;
	}

	/**
	 * Entries match when their name strings are equal, not by object identity. Example: names
	 * ["Li","Wang"] with a pre-checked entry named "Wang" give {0=false, 1=true}. An empty
	 * pre-checked list leaves every position false.
	 */
	public void configCheckMap() {
		if (str_checked == null) {
			for (int i = 0; i < str.size(); i++) {
				isCheckMap.put(i, false);
			}
			return;
		}

		for (int i = 0; i < str.size(); i++) {
			if (str_checked.size() > 0) {
				for (int j = 0; j < str_checked.size(); j++) {
					if (str.get(i).name.equals(str_checked.get(j).name)) {
						isCheckMap.put(i, true);
						break;
					}
					isCheckMap.put(i, false);
				}
			} else {
				isCheckMap.put(i, false);
			}

		}

	}

	@Override
	public int getCount() {
		return str == null ? 0 : str.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the LoginInfo itself, not its name.
		return str.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_mutichoce_item, parent,
					false);
			mHolder = new ViewHolder();
			mHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			mHolder.bt = (Button) convertView.findViewById(R.id.bt);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.tv.setText(str.get(position).name);
		if (isCheckMap.get(position) == true) {
			mHolder.bt.setBackgroundResource(R.drawable.add_customer_btn_personality_change);
		} else {
			mHolder.bt.setBackgroundResource(android.R.color.transparent);
		}

		final ViewHolder holder = mHolder;

		// Recreated on each bind so the captured position matches the entry the row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {

				if (mutichose == true) {
					if (isCheckMap.get(position) == false) {
						holder.bt.setBackgroundResource(R.drawable.add_customer_btn_personality_change);
						isCheckMap.put(position, true);
					}

					else {
						holder.bt.setBackgroundResource(android.R.color.transparent);
						isCheckMap.put(position, false);
					}
				} else {
					// Single choice ignores a click on the checked row. Otherwise it clears every
					// entry, checks this one, redraws, and reports an array holding just this
					// entry.
					if (isCheckMap.get(position) == false) {

						for (int key : isCheckMap.keySet()) {
							isCheckMap.put(key, false);
						}

						isCheckMap.put(position, true);
						notifyDataSetChanged();
						if (inter != null) {
							inter.sure(getCheckStr());
						}
						return;
					}
				}

			}

		});

		if (isCheckMap.get(position) == null) {
			isCheckMap.put(position, false);
		}

		return convertView;
	}

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	/**
	 * Returns the LoginInfo objects from str at every checked position, in the map's iteration
	 * order, and replaces list_backvlaue on each call.
	 */
	public LoginInfo[] getCheckStr() {
		list_backvlaue = new ArrayList<LoginInfo>();
		Set<Entry<Integer, Boolean>> checkedItemPositions = isCheckMap.entrySet();

		for (Iterator<Entry<Integer, Boolean>> ite = checkedItemPositions.iterator(); ite.hasNext();) {
			Entry<Integer, Boolean> entry = ite.next();
			if (entry != null) {
				boolean flag = entry.getValue();

				if (flag) {
					list_backvlaue.add(str.get(entry.getKey()));
				}
			}
		}
		// This local array shadows the field str; the loop above read the field.
		LoginInfo[] str = new LoginInfo[list_backvlaue.size()];
		str = list_backvlaue.toArray(str);

		return str;

	}

	public static class ViewHolder {
		public TextView tv = null;
		public Button bt = null;
	}

}
