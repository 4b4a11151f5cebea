/*
 * Extends ListView with a footer that loads more rows on demand. Scrolling to the bottom, stopping
 * on the last row or tapping the footer calls onLoadMore() on the registered IXListViewListener
 * once. mPullLoading stays true until the caller reports back with stopLoadMore() (more may
 * follow) or stopLoadMoreEnd() (nothing left). After stopLoadMoreEnd(), mLoadEnd blocks further
 * loads until setPullLoadEnable(true) or startLoadMore() clears it. The view listens to its own
 * scrolling and forwards every event to a listener set from outside.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import tsou.lib.R;

/**
 * 上拉加载更多的ListView：底部footer显示“查看更多”/加载中/没有更多；
 * 滑动到最后一条或点击footer时回调一次onLoadMore()，直到stopLoadMore()
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 没有更多数据时是否提示用户 */
	public static boolean isShowToast = true;

	private final static int STATE_NORMAL = 0;// 查看更多
	private final static int STATE_LOADING = 1;// 加载中
	private final static int STATE_END = 2;// 没有更多

	private OnScrollListener mScrollListener;// 使用者的滚动监听
	private IXListViewListener mListViewListener;

	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;

	private boolean mEnablePullLoad = false;// 是否允许加载更多
	private boolean mPullLoading = false;// 正在加载
	private boolean mLoadEnd = false;// 已到列表末尾
	private boolean mIsFooterReady = false;
	private int mScrollState = SCROLL_STATE_IDLE;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registered through super so that the overridden setOnScrollListener below stores the
		// caller's listener separately instead of replacing this one.
		super.setOnScrollListener(this);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setVisibility(View.GONE);// 默认不允许加载更多
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// footer只添加一次，且在setAdapter之前
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added only once, with selectable false, so a tap on the footer does not count as a
			// list item click. Older ListView versions only accept footers added before the
			// adapter is set.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		} else {
			// Enabling also resets both flags, so a list marked as ended can be reopened this way.
			mPullLoading = false;
			mLoadEnd = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mPullLoading && !mLoadEnd) {
						startLoadMore();
					}
				}
			});
		}
	}

	/**
	 * 开始加载（显示加载中并回调onLoadMore），也用于清空列表后重新加载
	 */
	public void startLoadMore() {
		// Unlike the scroll and footer paths, this public method checks neither mEnablePullLoad
		// nor the flags, and it always calls onLoadMore().
		mPullLoading = true;
		mLoadEnd = false;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * 本次加载结束，可以继续加载
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mLoadEnd = false;
		setFooterState(STATE_NORMAL);
	}

	/**
	 * 加载结束且没有更多数据
	 */
	public void stopLoadMoreEnd() {
		// The toast shows only when a load was actually running, so a second stopLoadMoreEnd() in
		// a row stays silent. isShowToast is static and applies to every instance.
		if (mPullLoading && isShowToast && mEnablePullLoad) {
			Toast.makeText(getContext(), R.string.xlistview_footer_hint_done, Toast.LENGTH_SHORT).show();
		}
		mPullLoading = false;
		mLoadEnd = true;
		setFooterState(STATE_END);
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps each widget's space, so the footer height does not
			// jump between states.
			mFooterHintView.setVisibility(View.INVISIBLE);
		} else {
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterHintView.setText(state == STATE_END ? R.string.xlistview_footer_hint_done
					: R.string.xlistview_footer_hint_normal);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// 滑动停止在最后一条
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			loadMoreOnScroll();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滑动时footer出现
		if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMoreOnScroll();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void loadMoreOnScroll() {
		if (mEnablePullLoad && !mPullLoading && !mLoadEnd) {
			startLoadMore();
		}
	}

	/**
	 * 加载更多回调
	 */
	public interface IXListViewListener {
		public void onLoadMore();
	}
}
