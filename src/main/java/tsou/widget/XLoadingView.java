package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import tsou.lib.R;

/**
 * loading状态
 */
public class XLoadingView extends ViewSwitcher implements View.OnClickListener {
    /**
     * A ViewSwitcher holds at most two children. The inflated loading layout is added before any
     * content children declared in XML.
     */
    private LinearLayout mHelpContainer;// 加载状态容器
    private ProgressBar mProgressBar;// 显示中间的一个圆形进度
    private TextView mTextView;// 加载状态文字
    private OnLoadListener mOnLoadListener;// 点击重新加载回调
    private String mLoadFailedText;// 加载失败文字
    private String mLoadingText;// 加载文字提示
 
    public XLoadingView(Context context) {
        this(context, null);
    }

    public XLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.xloading_view, this);
        mHelpContainer = (LinearLayout) findViewById(R.id.loading_container);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
        mTextView = (TextView) findViewById(R.id.loading_text);
        mLoadFailedText = getResources().getString(R.string.data_load_try);
        mLoadingText = getResources().getString(R.string.data_loading);
    }

    /**
     * 状态0表示加载成功
     */
    public boolean loadSuccess() {
        mHelpContainer.setOnClickListener(null);
        return show(0);
    }

    /**
     * 状态1显示正在加载
     */
    public boolean showLoading() {
        return showLoading(mLoadingText);
    }

    public boolean showLoading(String text) {
        // Kept for later showLoading() calls. The progress bar hidden by loadFailed is not shown
        // again here.
        mLoadingText = text;
        mTextView.setText(text);
        return show(1);
    }

    /**
     * Flips only while child i is displayed and reports whether it flipped. So loadSuccess leaves
     * child 0, showLoading leaves child 1, and repeated calls do nothing.
     */
    private boolean show(int i) {
        boolean flag = false;
        if (getDisplayedChild() == i) {
            showNext();
            flag = true;
        }
        return flag;
    }

    public void setLoadFailedText(String text) {
        mLoadFailedText = text;
    }

    /**
     * 加载失败,显示"加载失败,重试"
     */
    public void loadFailed(String text) {
        mLoadFailedText = text;
        mTextView.setText(mLoadFailedText);
        mProgressBar.setVisibility(View.GONE);
        // Tap to retry is active only in the failed state.
        mHelpContainer.setOnClickListener(this);
    }

    public void loadFailed() {
        loadFailed(mLoadFailedText);
    }

    @Override
    public void onClick(View v) {
        mProgressBar.setVisibility(View.VISIBLE);
        // Shows the resource text, not a custom text passed to showLoading.
        mTextView.setText(R.string.data_loading);// 点击之后，应该显示正在加载中
        startLoad();
        mHelpContainer.setOnClickListener(null);
    }

    /**
     * 加载数据
     */
    public void startLoad() {
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoad();
        }
    }

    /**
     * 设置监听器
     */
    public void setOnLoadListener(OnLoadListener l) {
        this.mOnLoadListener = l;
    }

    public interface OnLoadListener {
        /**
        * 点击重新加载
        */
        void onLoad();
    }

}
