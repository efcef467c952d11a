/*
 * Backs a pickable list of string options where the user may check several rows or just one,
 * depending on the flag given at construction. Check state lives in isCheckMap, keyed by row
 * position. configCheckMap seeds it from the optional pre-checked strings when the adapter is
 * built. Each bound row gets a click listener that updates the map and the row's button
 * background. In single-choice mode the listener also redraws the list and passes the selection to
 * the DlgInterface callback, and getCheckStr turns the map back into the chosen strings.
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

import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AdapterListMutiChoice extends BaseAdapter
{

    private Context context = null;
    /**
     * Option labels; a row's position indexes both this array and isCheckMap.
     */
    String[] str;
    List<String> list_backvlaue;
    String[] str_checked;

    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    private DlgInterface inter;

    /**
     * True lets any number of rows be checked; false leaves at most one checked after a click.
     */
    private boolean mutichose;

    public AdapterListMutiChoice(Context context, String[] str, boolean mutichose)
    {
        this.str = str;
        this.context = context;
        this.mutichose = mutichose;
        configCheckMap();

    }

    public AdapterListMutiChoice(Context context, String[] str, boolean mutichose, String[] str_checked)
    {
        this.str = str;
        this.context = context;
        this.mutichose = mutichose;
        this.str_checked = str_checked;
        configCheckMap();

    }

    public String[] getStr_checked()
    {
        return str_checked;
    }

    /**
     * Only stores a non-null array and keeps the old one on null; isCheckMap stays as it was until
     * configCheckMap runs again.
     */
    public void setStr_checked(String[] str_checked)
    {
        if (str_checked != null)
            this.str_checked = str_checked;
    }

    public void setInter(DlgInterface inter)
    {
        this.inter = inter;
    }

    /**
     * Marks position i true when str[i] equals any pre-checked string, false otherwise; entries
     * are only put, never removed, so a rerun overwrites positions 0 to str.length - 1. Example:
     * str {"A","B","C"} with str_checked {"C"} gives {0=false, 1=false, 2=true}.
     */
    public void configCheckMap()
    {
        if (str_checked == null)
        {
            for (int i = 0; i < str.length; i++)
            {
                isCheckMap.put(i, false);
            }
            return;
        }

        for (int i = 0; i < str.length; i++)
        {
            // every position gets an entry, even when nothing is pre-checked
            isCheckMap.put(i, false);

            for (int j = 0; j < str_checked.length; j++)
            {
                if (str[i].equals(str_checked[j]))
                {
                    isCheckMap.put(i, true);
                    // Stopping at the first match keeps the false put at the end of each pass from
                    // undoing the true.
                    break;
                }
                isCheckMap.put(i,  false);
            }

        }

    }

    @Override
    public int getCount()
    {
        // A null array yields no rows.
        return str == null ? 0 : str.length;
    }

    @Override
    public Object getItem(int position)
    {
        return str[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder mHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_mutichoce_item, parent,
                    false);
            mHolder = new ViewHolder();
            mHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            mHolder.bt = (Button) convertView.findViewById(R.id.bt);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.tv.setText(str[position]);
        // The background is set on every bind since a recycled row may still show another
        // position's state.
        if (isCheckMap.get(position) == true)
        {
            mHolder.bt.setBackgroundResource(R.drawable.add_customer_btn_personality_change);
        }
        else
        {
            mHolder.bt.setBackgroundResource(android.R.color.transparent);
        }

        final ViewHolder holder = mHolder;

        // A new listener on each bind captures this row's current position and holder, so a
        // recycled view acts on the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("ResourceAsColor")
			@Override
            public void onClick(View v)
            {

                // Multi-choice toggles only this row's button and map entry, without redrawing the
                // list or calling the callback.
                if (mutichose == true)
                {
                    if (isCheckMap.get(position) == false)
                    {
                        holder.bt.setBackgroundResource(R.drawable.add_customer_btn_personality_change);
                        isCheckMap.put(position, true);
                    }

                    else
                    {
                        holder.bt.setBackgroundResource(android.R.color.transparent);
                        isCheckMap.put(position, false);
                    }
                }
                else
                {
                    // In single choice a click on the row already checked changes nothing.
                    // Otherwise every entry is cleared and this one set, and the list is redrawn
                    // so the previous row loses its background. The callback then gets a
                    // one-element array.
                    if (isCheckMap.get(position) == false)
                    {

                        for (int key : isCheckMap.keySet())
                        {
                            isCheckMap.put(key, false);
                        }

                        isCheckMap.put(position, true);
                        notifyDataSetChanged();
                        if (inter != null)
                        {
                            inter.sure(getCheckStr());
                        }
                        return;
                    }
                }

            }

        });

        if (isCheckMap.get(position) == null)
        {
            isCheckMap.put(position, false);
        }

        return convertView;
    }

    public Map<Integer, Boolean> getCheckMap()
    {
        return isCheckMap;
    }

    /**
     * Collects str values for every true entry into a fresh list kept in list_backvlaue. Order
     * follows the HashMap's key iteration, and none checked gives an empty array.
     */
    public String[] getCheckStr()
    {
        list_backvlaue = new ArrayList<String>();
        Set<Entry<Integer, Boolean>> checkedItemPositions = isCheckMap.entrySet();

        for (Iterator<Entry<Integer, Boolean>> ite = checkedItemPositions.iterator(); ite.hasNext();)
        {
            Entry<Integer, Boolean> entry = ite.next();
            if (entry != null)
            {
                boolean flag = entry.getValue();

                if (flag)
                {
                    list_backvlaue.add(str[entry.getKey()]);
                }
            }
        }
        // This local array shadows the field str from here on; the loop above read the field.
        String[] str = new String[list_backvlaue.size()];
        str = list_backvlaue.toArray(str);

        return str;

    }

    /**
     * Holds the two child views found once per inflated row, stored as the row's tag so rebinding
     * skips findViewById.
     */
    public static class ViewHolder
    {
        public TextView tv = null;
        public Button bt = null;
    }

}
