/*
 * Lists articles, one row per ArticleVO with its title, comment count and visit count. A row is
 * inflated through ViewTool at the base activity's design size only when none is offered for
 * reuse. Its three text views are kept in a ViewHolder in the view's tag, so later binds skip the
 * lookups. The list from the constructor is kept by reference and is never replaced here.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.content.entiy.ArticleVO;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Home article rows: title, comment count and visit count. The screens start it with a null list,
 * which shows no rows.
 */
public class AdapterHomeListLayout extends BaseAdapter {
	private Context context;
	private List<ArticleVO> list;

	public AdapterHomeListLayout(Context context, List<ArticleVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Zero rows for a null list means getView is never called with a position to look up.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_home_news, ActivityBase.width, ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) convertView
					.findViewById(R.id.home_list_item_title);
			mHolder.commentCount = (TextView) convertView
					.findViewById(R.id.home_list_item_commentCount);
			mHolder.visitCount = (TextView) convertView
					.findViewById(R.id.home_list_item_visitCount);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		ArticleVO article = list.get(position);
		mHolder.title.setText(article.title);
		mHolder.commentCount.setText(article.commentCount);
		mHolder.visitCount.setText(article.visitCount);
		return convertView;
	}

	/**
	 * Filled once per inflated row and reused on every later bind of that view.
	 */
	public static class ViewHolder {
		public TextView title = null;
		public TextView commentCount = null;
		public TextView visitCount = null;
	}
}
