package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvovo.ruiyanadviser.R;

/**
 * Rows of a label and a switch; a row switched on shows an edit field for its detail. The sibling
 * of AdapterListMutiChoice (same constructor), but getCheckStr returns one String.
 */
public class AdapterSwitchEdit extends BaseAdapter {

	private Context context;
	String[] str;
	private boolean mutichose;
	/**
	 * checked and values follow str by index and outlive the views, so switches and text survive
	 * scrolling. Both are sized once, from str.
	 */
	private boolean[] checked;
	private String[] values;

	public AdapterSwitchEdit(Context context, String[] str, boolean mutichose) {
		this.context = context;
		this.str = str;
		this.mutichose = mutichose;
		checked = new boolean[str.length];
		values = new String[str.length];
		// Starting at "" rather than null lets getCheckStr treat an untouched row as having no
		// detail.
		for (int i = 0; i < str.length; i++) {
			values[i] = "";
		}
	}

	@Override
	public int getCount() {
		return str.length;
	}

	@Override
	public Object getItem(int position) {
		return str[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_switch_edit2, parent, false);
			mHolder = new ViewHolder();
			mHolder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
			mHolder.sw = (Switch) convertView.findViewById(R.id.switch1);
			mHolder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
			mHolder.et_edit = (EditText) convertView.findViewById(R.id.et_edit);
			// The watcher stays with the view and writes to whichever row the view shows now.
			mHolder.et_edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// This also fires when getView restores the text, which writes the same value
					// back to the same row.
					values[mHolder.position] = s.toString();
				}
			});
			mHolder.listener = new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checked[mHolder.position] = isChecked;
					if (isChecked && !mutichose) {
						// Single choice: switching one row on switches the others off.
						for (int i = 0; i < checked.length; i++) {
							checked[i] = i == mHolder.position;
						}
						// A full refresh redraws the other rows as off. In multi-choice, only this
						// row's edit field changes.
						notifyDataSetChanged();
					} else {
						// Switching off in single-choice also ends up here. Only this row's field
						// hides; the others are already off.
						mHolder.ll_edit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
					}
				}
			};
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The position is set first, so the watcher writes the restored text back to this row.
		mHolder.position = position;
		mHolder.tv_key.setText(str[position]);
		mHolder.et_edit.setText(values[position]);
		// Restoring the switch is not a user change, so the listener is off while it is set.
		mHolder.sw.setOnCheckedChangeListener(null);
		mHolder.sw.setChecked(checked[position]);
		mHolder.sw.setOnCheckedChangeListener(mHolder.listener);
		// The edit field's visibility follows checked, matching the switch just restored.
		mHolder.ll_edit.setVisibility(checked[position] ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * The switched-on rows in list order, joined by ","; a row with detail text reads
	 * "label:text".
	 */
	public String getCheckStr() {
		// Example: rows A, B and C, with B and C on and C's text "x", give "B,C:x". With nothing
		// on, the result is "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length; i++) {
			if (checked[i]) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(str[i]);
				if (!"".equals(values[i])) {
					sb.append(":").append(values[i]);
				}
			}
		}
		return sb.toString();
	}

	public static class ViewHolder {
		/**
		 * The row this view shows now. It is set on every bind and read by both listeners when
		 * they fire.
		 */
		public int position;
		public TextView tv_key = null;
		public Switch sw = null;
		public LinearLayout ll_edit = null;
		public EditText et_edit = null;
		public CompoundButton.OnCheckedChangeListener listener = null;
	}
}
