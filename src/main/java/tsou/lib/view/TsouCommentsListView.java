package tsou.lib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.CommentsListAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 带评论的列表View
 */
public class TsouCommentsListView extends BaseView implements XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private String mType;

    private String mTypeID;

    private String mChid;

    private String mExtra;

    private XListView mXListView;

    private ViewSwitcher mViewSwitcher;

    private TextView mHelpView;

    private List<MyCommentsBean> dataList;

    private CommentsListAdapter mBaseAdapter;

    private ProgressBar mProgressBar;

    /**
     * Set in getData and cleared at the end of every onDataAttached. onLoadMore skips while it is
     * true, so requests never overlap.
     */
    private boolean isLoadData = false;

    /**
     * The next page to request. It only advances after a successful, non-empty page.
     */
    private int mPage = 1;

    private String TAG;

    /**
     * reflush() reloads from page 1; the two-argument form does nothing.
     */
    public ShoppingAdapter.ReflushListener reflushListener = new ShoppingAdapter.ReflushListener() {

        @Override
        public void reflush() {
            flushData();
        }

        @Override
        public void reflush(int task, int position) {

        }
    };

    /**
     * mBaseAdapter exists only after the first successful load, so this must not run before one.
     */
    public void flushData() {
        mPage = 1;
        mBaseAdapter.clear();
        getData(false);
    }

    public BaseAdapter getBaseAdapter() {
        return mBaseAdapter;
    }

    private ToastShow mToastShow;

    public TsouCommentsListView(Context context) {
        super(context);
        mToastShow = ToastShow.getInstance(context);
    }

    public TsouCommentsListView(Context context, Intent intent) {
        super(context);
        setIntent(intent);
        mToastShow = ToastShow.getInstance(context);
        // Only the intent constructor clears Utils.isBoth.
        Utils.isBoth = false;
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.list_comments_activity, null);
        initUI();
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {
        if (data.type == AsyncResult.ResultType.SUCCESS) {
            if (data.list != null && data.list.size() > 0) {
                // Page 1 replaces the list and later pages append to it.
                if (mPage == 1 || this.dataList == null) {
                    this.dataList = (List<MyCommentsBean>) data.list;
                } else {
                    this.dataList.addAll((List<MyCommentsBean>) data.list);
                }
                mPage++;
                // Switches from the loading child to the list once, on the first data.
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    mViewSwitcher.showNext();
                }
                // A new adapter is built over the whole accumulated list on each page.
                setAdapter();
                mXListView.stopLoadMore();
            }
        } else if (data.type == AsyncResult.ResultType.EMPTY) {
            // An empty result ends paging, and the help text stops responding to clicks.
            mProgressBar.setVisibility(GONE);
            mHelpView.setText(R.string.data_load_empty);
            new NetworkCheck(mContext);
            mHelpView.setOnClickListener(null);
            mXListView.stopLoadMoreEnd();
        } else if (data.type == AsyncResult.ResultType.FAILED || data.type == AsyncResult.ResultType.ERROR) {
            mProgressBar.setVisibility(GONE);

            mHelpView.setText(R.string.data_load_try);
            new NetworkCheck(mContext);
            mHelpView.setOnClickListener(this);
            mXListView.stopLoadMore();
        }
        // Cleared for every result type, including a successful but empty list, which does not
        // advance mPage.
        isLoadData = false;
    }

    private void getData(boolean isInitAD) {
        isLoadData = true;
        mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra, mPage, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {

            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> data, Async.LoadedFrom loadedFrom) {
                setDataSource(data);
            }
        });
    }

    private void setAdapter() {
        mBaseAdapter = new CommentsListAdapter(mContext, dataList);
        mXListView.setAdapter(mBaseAdapter);
        if (mBaseAdapter != null) {
            mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mToastShow.show("点击Item");
                }
            });
        }
    }

    /**
     * Unlike SingleView, missing extras stay null and are passed to the request as they are.
     */
    @Override
    public void setIntent(Intent intent) {
        mType = intent.getStringExtra("ExtraType");
        mTypeID = intent.getStringExtra("ExtraTypeID");
        mChid = intent.getStringExtra("ExtraChid");
        mExtra = intent.getStringExtra("Extra");
    }

    @Override
    public void setMainRightView(Button btn) {
        super.setMainRightView(btn);
    }

    private void initUI() {
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mHelpView = (TextView) findViewById(R.id.listHelpText);
        mXListView = (XListView) findViewById(R.id.xListView);
        mXListView.setXListViewListener(this);
        mXListView.setPullLoadEnable(true);
        mXListView.setOnItemLongClickListener(this);

        getData(true);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the right button are deliberately ignored.
        if (v.getId() == R.id.main_right_btn || v.getId() == R.id.layout_right) {
            // 右侧按钮点击不做处理
        } else if (v.getId() == R.id.listHelpText) {
            mHelpView.setText(R.string.data_loading);
            mProgressBar.setVisibility(View.VISIBLE);
            getData(false);
            // Detached so a retry runs once; the next failure attaches it again.
            mHelpView.setOnClickListener(null);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoadData) {
            getData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result reloads from page 1. A result code of 100 also clicks the right
        // view, which must already be set through setMainRightView.
        mPage = 1;
        if (mBaseAdapter != null) {
            mBaseAdapter.clear();
        }
        getData(false);
        if (resultCode == 100) {
            mMainRightView.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final XListView listView = (XListView) parent;
        int headerCount = listView.getHeaderViewsCount();
        // Header rows shift the position, e.g. position 3 with 1 header is item 2.
        final int pos = position - headerCount;
        if (position < 0 || position >= listView.getCount()) {
            Log.v(TAG, "Invalid position:" + position + " headerCount:" + headerCount);
            return false;
        }

        // Deletion is offered only for COMMENT lists with type id ID_0 or ID_1.
        if (TypeConstant.COMMENT.equals(mType) && (TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_1.equals(mTypeID))) {
            new AlertDialog.Builder(mContext).setTitle(R.string.delete).setMessage(R.string.tip_delete).setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyCommentsBean bean = (MyCommentsBean) mBaseAdapter.getItem(pos);
                    mCommonAsyncTask.taskDeleteMyComment(bean.getLogo(), bean.getId(), new Async.TaskStatusListener<AsyncResult<Integer>>() {

                        @Override
                        public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> t, Async.LoadedFrom loadedFrom) {
                            if (status == AsyncResult.ResultType.SUCCESS) {
                                // Reloads from page 1 through onLoadMore, which does nothing if a
                                // load is already running.
                                mPage = 1;
                                mBaseAdapter.clear();
                                onLoadMore();
                            }
                        }
                    });
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }
        // Consumes the long press even when no dialog is shown.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears globals shared with other screens.
        AppShareData.isMainSearch = false;
        AppShareData.currentType = null;
    }

    @Override
    protected boolean isNeedRefreshed() {
        return true;
    }
}
