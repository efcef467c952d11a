/*
 * Shows the inventory screen: a title bar, two drop-down filter panels that share one container,
 * and a fragment area holding either FragmentInventory or FragmentSupply. onCreate loads the
 * string arrays in init() before initSearch() builds the panels from them and puts
 * FragmentInventory in place. Picking on the left swaps the fragment through checkFragment.
 * Picking on the right stores the position in type and rebuilds the current kind of fragment. The
 * two panel flags keep at most one panel open, and opening one side resets the other side's text
 * color and tag.
 */
package com.lorvovo.ruiyan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.fragment.FragmentInventory;
import com.lorvovo.ruiyan.fragment.FragmentSupply;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivityInventory extends ActivityFragmentBase {

    TopViewPx topview;
    LinearLayout main_ll;
    /**
     * The fragment now in main_ll; the right panel's handler reads its class to rebuild the same
     * kind.
     */
    Fragment fragment;
    FragmentTransaction ft;

    private LinearLayout querySearchLayout;
    private ViewSearchLayoutPx query_search_left_layout, query_search_right_layout;
    /**
     * Labels for the left and right panels, filled by init(); index 0 of each is the text first
     * shown.
     */
    String[] leftSearch, rightSerach;
    private TextView query_search_left_text, query_search_right_text;
    private View query_search_left_tag, query_search_right_tag;
    /**
     * True while the matching panel is open; the click handlers never let both be true at once.
     */
    private boolean isSearchLeft, isSearchRight;
    /** the type the fragments load: the position picked in the right drop-down, 0 for all */
    public String type = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout scaled to width and height from the base class; it must be set
        // before the findViewById calls in init and initSearch.
        ViewGroup mainView = ViewTool.inflateLayoutPixels(this, R.layout.layout_inventory, width, height);
        setContentView(mainView);
        // init must come first: initSearch reads leftSearch and rightSerach, which stay null until
        // init fills them.
        init();
        initSearch();

    }

    private void initSearch() {
        querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);

        query_search_left_layout = new ViewSearchLayoutPx(this);
        query_search_left_layout.init(leftSearch);
        query_search_left_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Position 0 shows FragmentInventory and 1 shows FragmentSupply; checkFragment
                // ignores other positions, though the label below still changes.
                checkFragment(position);
                query_search_left_text.setText(leftSearch[position]);
            }
        });

        query_search_right_layout = new ViewSearchLayoutPx(this);
        query_search_right_layout.init(rightSerach);
        query_search_right_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                query_search_right_text.setText(rightSerach[position]);
                // The view shown loads again with the picked type.
                type = position + "";
                // For example, picking position 2 while FragmentSupply shows sets type to "2" and
                // calls checkFragment(1).
                checkFragment(fragment instanceof FragmentSupply ? 1 : 0);
            }
        });

        query_search_left_text = (TextView) findViewById(R.id.query_search_left_text);
        query_search_left_text.setText(leftSearch[0]);
        query_search_left_tag = findViewById(R.id.query_search_left_tag);

        query_search_right_text = (TextView) findViewById(R.id.query_search_right_text);
        query_search_right_text.setText(rightSerach[0]);
        query_search_right_tag = findViewById(R.id.query_search_right_tag);

        // The starting fragment is FragmentInventory, the same one checkFragment gives for the
        // left panel's position 0, whose label is set just above.
        fragment = new FragmentInventory();
        ft = manager.beginTransaction();
        ft.replace(R.id.main_ll, fragment);
        ft.commit();
    }

    /**
     * Each call builds a fresh fragment and replaces whatever main_ll holds, so repeating a
     * position still reloads it; any position other than 0 or 1 leaves fragment and ft unchanged.
     */
    public void checkFragment(int position) {
        switch (position) {
            case 0:
                fragment = new FragmentInventory();
                ft = manager.beginTransaction();
                ft.replace(R.id.main_ll, fragment);
                ft.commit();
                break;
            case 1:
                fragment = new FragmentSupply();
                ft = manager.beginTransaction();
                ft.replace(R.id.main_ll, fragment);
                ft.commit();
                break;

            default:
                break;
        }
    }

    private void init() {
        leftSearch = getResources().getStringArray(R.array.kuncuntype);
        rightSerach = getResources().getStringArray(R.array.keyword_data);
        topview = (TopViewPx) findViewById(R.id.title_bar);
        topview.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        topview.setRightText("");
        topview.setAddClick(new TopViewPx.onAddClck() {

            @Override
            public void back() {
                ActivityInventory.this.finish();
                // overridePendingTransition, called right after finish, applies the
                // rightin/rightout animation to this exit.
                ActivityInventory.this
                        .overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }

            @Override
            public void add() {

            }
        });
    }

    public void onClickSearchLeft(View view) {
        if (!isSearchLeft) {
            isSearchLeft = true;
            // Opening the left panel while the right one is open first returns the right label and
            // tag to their idle look.
            if (isSearchRight) {
                isSearchRight = false;
                query_search_right_text.setTextColor(Color.BLACK);
                query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
            }
            // This opaque ARGB color marks the open side.
            query_search_left_text.setTextColor(0xFFFF5A3A);
            query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
            // The shared container is emptied before adding so it holds only one panel view;
            // closing empties it too, so the same panel view can be added again later, since a
            // view can have only one parent.
            querySearchLayout.removeAllViews();
            querySearchLayout.setVisibility(View.VISIBLE);

            querySearchLayout.addView(query_search_left_layout);
        } else {
            isSearchLeft = false;
            query_search_left_text.setTextColor(Color.BLACK);
            query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
            querySearchLayout.setVisibility(View.GONE);
            querySearchLayout.removeAllViews();
        }
    }

    public void onClickSearchRight(View view) {
        if (!isSearchRight) {
            isSearchRight = true;
            if (isSearchLeft) {
                isSearchLeft = false;
                query_search_left_text.setTextColor(Color.BLACK);
                query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
            }
            query_search_right_text.setTextColor(0xFFFF5A3A);
            query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
            querySearchLayout.removeAllViews();
            querySearchLayout.addView(query_search_right_layout);
            querySearchLayout.setVisibility(View.VISIBLE);
        } else {
            // Closing the right panel restores only its own look; the left side is already idle
            // because the flags are never both true.
            isSearchRight = false;
            querySearchLayout.setVisibility(View.GONE);
            querySearchLayout.removeAllViews();
            query_search_right_text.setTextColor(Color.BLACK);
            query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
        }
    }

    /**
     * Closes whichever panel is open and clears its flag. It picks the side to restore from
     * isSearchRight, so anything other than an open right panel resets the left side.
     */
    public void onClickQuerySearch(View view) {
        querySearchLayout.setVisibility(View.GONE);
        querySearchLayout.removeAllViews();
        if (!isSearchRight) {
            isSearchLeft = false;
            query_search_left_text.setTextColor(Color.BLACK);
            query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
        } else {
            isSearchRight = false;
            query_search_right_text.setTextColor(Color.BLACK);
            query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
        }
    }

}
