package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovo.ruiyanadviser.R;

/**
 * Vertical layout around one list (or ScrollView) from the XML: a header above it is revealed by
 * pulling down, a footer below it by pulling up. Releasing past the header/footer height starts a
 * refresh and calls the listener; the screen ends it with onHeaderRefreshComplete /
 * onFooterRefreshComplete. The whole view is moved with scrollTo, the children never move.
 */
public class PullToRefreshView extends LinearLayout
{
	/**
	 * Shared by pull (direction being dragged) and refreshing (end being refreshed).
	 */
	private static final int NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View content;
	private View failPage;
	private TextView tv_fail;

	private ImageView headerImage;
	private ProgressBar headerProgress;
	private TextView headerText;
	private TextView headerUpdated;
	private int headerHeight;

	private ImageView footerImage;
	private ProgressBar footerProgress;
	private TextView footerText;
	private int footerHeight;

	private int pull = NONE; // 当前拖动方向
	private int refreshing = NONE; // 正在刷新的一端
	private boolean headEnabled = true;
	private int downY;
	private int touchSlop;

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context)
	{
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// header 放在最前面，用负的 topMargin 藏到顶部之外
		View header = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerUpdated = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
		// Measured before layout; the height serves both as the hiding margin and the release
		// threshold.
		headerHeight = measureHeight(header);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(header, lp);
	}

	@Override
	protected void onFinishInflate()
	{
		// The header added in the constructor is child 0, so the XML list is child 1; the fail
		// page and footer come after it.
		super.onFinishInflate();
		// the first child from the XML is the list
		content = getChildAt(1);

		// 空列表时代替列表显示的页面
		failPage = LayoutInflater.from(getContext()).inflate(R.layout.layout_refreshlist_fail, this, false);
		tv_fail = (TextView) failPage.findViewById(R.id.tv_remind);
		failPage.setVisibility(GONE);
		// The list is GONE whenever this is shown, so it takes the list's place.
		addView(failPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// footer 在列表下面，负的 bottomMargin 让它不占本view的高度
		View footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerImage = (ImageView) footer.findViewById(R.id.pull_to_load_image);
		footerProgress = (ProgressBar) footer.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footer.findViewById(R.id.pull_to_load_text);
		footerHeight = measureHeight(footer);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		lp.bottomMargin = -footerHeight;
		addView(footer, lp);
	}

	private int measureHeight(View v)
	{
		ViewGroup.LayoutParams p = v.getLayoutParams();
		// A fixed height from the layout wins; otherwise measure unconstrained for the natural
		// height.
		if (p != null && p.height > 0)
		{
			return p.height;
		}
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		return v.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
		// Raw screen Y does not shift when this view scrolls itself during the drag.
		int y = (int) e.getRawY();
		switch (e.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// True takes the rest of the gesture from the list; later moves go to onTouchEvent.
			return startPull(y);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		int y = (int) e.getRawY();
		switch (e.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// no child took the touch (e.g. the fail page): keep the gesture
			downY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moves are consumed even before a pull starts, so the gesture stays here.
			if (pull == NONE && !startPull(y))
			{
				return true;
			}
			// Half the finger travel, e.g. a 240 px drag scrolls 120 px; at 0 dragging back past
			// the start never scrolls the other way.
			int offset = Math.max(0, (pull == PULL_DOWN ? y - downY : downY - y) / 2);
			// Negative scrollY shows the header above, positive the footer below.
			scrollTo(0, pull == PULL_DOWN ? -offset : offset);
			updateLabels(offset);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		}
		return super.onTouchEvent(e);
	}

	// 拖过 touchSlop 且列表已到顶/底时开始拉 header/footer
	private boolean startPull(int y)
	{
		int dy = y - downY;
		// No new pull during a refresh or before the move passes touchSlop.
		if (refreshing != NONE || Math.abs(dy) < touchSlop)
		{
			return false;
		}
		if (dy > 0 && headEnabled && headerListener != null && isContentTop())
		{
			pull = PULL_DOWN;
		}
		else if (dy < 0 && footerListener != null && isContentBottom())
		{
			pull = PULL_UP;
		}
		if (pull != NONE)
		{
			// Offsets count from here, so the slop distance is not added to the pull.
			downY = y;
		}
		return pull != NONE;
	}

	private boolean isContentTop()
	{
		// A hidden list (fail page shown) counts as top, so an empty list can still be pulled
		// down.
		return content.getVisibility() != VISIBLE || !content.canScrollVertically(-1);
	}

	private boolean isContentBottom()
	{
		// A hidden list never counts as bottom, so an empty list gets no footer pull.
		return content.getVisibility() == VISIBLE && !content.canScrollVertically(1);
	}

	private void updateLabels(int offset)
	{
		if (pull == PULL_DOWN)
		{
			boolean release = offset >= headerHeight;
			headerText.setText(release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			headerImage.setRotation(release ? 180 : 0);
		}
		else
		{
			boolean release = offset >= footerHeight;
			footerText.setText(release ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
			footerImage.setRotation(release ? 180 : 0);
		}
	}

	private void release()
	{
		if (pull == NONE)
		{
			return;
		}
		// Released past the full height: the header stays shown while refreshing.
		if (pull == PULL_DOWN && -getScrollY() >= headerHeight)
		{
			// Set before the listener runs, so completing the refresh inside it works.
			refreshing = PULL_DOWN;
			scrollTo(0, -headerHeight);
			headerImage.setVisibility(GONE);
			headerProgress.setVisibility(VISIBLE);
			headerText.setText(R.string.pull_to_refresh_refreshing_label);
			headerListener.onHeaderRefresh(this);
		}
		else if (pull == PULL_UP && getScrollY() >= footerHeight)
		{
			// Set before the listener runs, so completing the refresh inside it works.
			refreshing = PULL_UP;
			scrollTo(0, footerHeight);
			footerImage.setVisibility(GONE);
			footerProgress.setVisibility(VISIBLE);
			footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
			footerListener.onFooterRefresh(this);
		}
		else
		{
			// A short pull snaps back with no refresh.
			scrollTo(0, 0);
		}
		pull = NONE;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener)
	{
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener)
	{
		footerListener = listener;
	}

	/** false: 不能下拉刷新 */
	public void setHead(boolean enable)
	{
		headEnabled = enable;
	}

	public void onHeaderRefreshComplete()
	{
		// Ignored unless the header is refreshing, so extra calls are harmless.
		if (refreshing != PULL_DOWN)
		{
			return;
		}
		refreshing = NONE;
		scrollTo(0, 0);
		headerImage.setVisibility(VISIBLE);
		headerImage.setRotation(0);
		headerProgress.setVisibility(GONE);
		headerText.setText(R.string.pull_to_refresh_pull_label);
	}

	/** lastUpdated: "last updated" label under the header text; empty hides it */
	public void onHeaderRefreshComplete(String lastUpdated)
	{
		headerUpdated.setText(lastUpdated);
		headerUpdated.setVisibility(TextUtils.isEmpty(lastUpdated) ? GONE : VISIBLE);
		onHeaderRefreshComplete();
	}

	/** Ends a footer refresh; does nothing when the footer is not the one refreshing. */
	public void onFooterRefreshComplete()
	{
		if (refreshing != PULL_UP)
		{
			return;
		}
		refreshing = NONE;
		scrollTo(0, 0);
		footerImage.setVisibility(VISIBLE);
		footerImage.setRotation(0);
		footerProgress.setVisibility(GONE);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
	}

	/**
	 * Callers pass true right after starting the page request and false from their data handler
	 * (also after header or first loads), so the flag changes nothing: the footer is hidden only
	 * while it is the one refreshing.
	 */
	public void onFooterRefreshComplete(boolean fromPull)
	{
		onFooterRefreshComplete();
	}

	/** Shows the fail page instead of the list when the list's adapter is empty, else the list. */
	public void showErrorPage()
	{
		// Content other than an AdapterView, e.g. a ScrollView, is never treated as empty.
		boolean empty = false;
		if (content instanceof AdapterView)
		{
			Adapter adapter = ((AdapterView<?>) content).getAdapter();
			empty = adapter == null || adapter.getCount() == 0;
		}
		content.setVisibility(empty ? GONE : VISIBLE);
		failPage.setVisibility(empty ? VISIBLE : GONE);
	}

	public void setTv_fail(String text)
	{
		tv_fail.setText(text);
	}

	public interface OnHeaderRefreshListener
	{
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener
	{
		public void onFooterRefresh(PullToRefreshView view);
	}
}
