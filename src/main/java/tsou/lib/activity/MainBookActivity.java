package tsou.lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import org.json.JSONArray;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.adapter.MainBookAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.BookBean;
import tsou.lib.bean.BookChannelItemBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * Shows the user's bookings page by page from Book_List. A long press deletes a booking through
 * Book_Del.
 */
public class MainBookActivity extends TsouProtocolActivity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener {

    boolean isRefresh = true;
    boolean isFirstRun = true;

    /**
     * The list and delete tasks share this static URL and read it only when they run. Each caller
     * sets it just before submitting its task.
     */
    public static String httpUrl;
    public static final int NEWSLISTBEAN_DATA_END = 1001;
    public static final int DELETE_DATA_END = 1003;

    private XListView mXListView;

    private MainBookAdapter mAdapter = null;

    private List<BookBean> list = new ArrayList<BookBean>();

    private String deleteCode;

    /**
     * -100 means no position is waiting for deletion.
     */
    private int item = -100;

    /**
     * 锁 Lock
     */
    private boolean ifFinish = false;

    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ifFinish = false;

            switch (msg.what) {
                case NEWSLISTBEAN_DATA_END:
                    mAdapter.refresh(list);
                    break;
                // 1000 is sent when the response is null, "" or "[]".
                case 1000:
                    mToastShow.show(R.string.not_data);
                    break;
                case DELETE_DATA_END:
                    // deleteCode is the raw response body. "1" removes the row at item and "0"
                    // shows an error; any other value changes nothing.
                    if (deleteCode.equals("0")) {
                        mToastShow.show(R.string.delete_error);
                    } else if (deleteCode.equals("1")) {
                        if (item != -100) {
                            mAdapter.getList().remove(item);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Every message, including 0 from a failed load, dismisses the dialog and stops the
            // footer.
            Utils.onfinishDialog();
            mXListView.stopLoadMore();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_collection);
        initView();
        setListData();
    }

    /**
     * 页面初始化数据
     */
    public void setListData() {
        if (Utils.isConnect(mContext)) {
            Utils.onCreateDialog(this);
            httpUrl = mServersPort.Book_List();
            // The flag is set before submitting so that a pull-up cannot start a second request in
            // the meantime.
            ifFinish = true;
            TaskManager.getInstance().submit(
                    new BookListTask(Task.TASK_PRIORITY_HEIGHT));
        } else {
            mToastShow.show();
        }
    }

    /**
     * @param jsonStr Json数据
     * @category 解析Json结果
     */
    private void parseJson(String jsonStr) {
        try {
            // Each element is expected to have info, order and values, and each values entry needs
            // bookChannel.title and value.content. A missing key stops parsing, but beans added
            // before that point stay in list.
            JSONArray array = new JSONArray(jsonStr);
            BookBean bookBean = null;
            for (int i = 0; i < array.length(); i++) {
                bookBean = new BookBean();
                JSONObject obj = array.getJSONObject(i);
                JSONObject infoObj = obj.getJSONObject("info");
                JSONObject orderObj = obj.getJSONObject("order");
                JSONArray arrayItem = obj.getJSONArray("values");
                List<BookChannelItemBean> beans = new ArrayList<BookChannelItemBean>();
                if (arrayItem.length() > 0) {
                    for (int j = 0; j < arrayItem.length(); j++) {
                        JSONObject objItem = arrayItem.getJSONObject(j);
                        JSONObject objChannel = objItem
                                .getJSONObject("bookChannel");
                        JSONObject objValue = objItem.getJSONObject("value");
                        String title = objChannel.getString("title");
                        String content = objValue.getString("content");
                        BookChannelItemBean bookChannelItemBean = new BookChannelItemBean();
                        bookChannelItemBean.setTitle(title);
                        bookChannelItemBean.setConent(content);
                        beans.add(bookChannelItemBean);
                    }
                }
                bookBean.setItems(beans);
                bookBean.setTitle(infoObj.getString("title"));
                bookBean.setTel(infoObj.getString("tel"));
                bookBean.setName(orderObj.getString("realname"));
                bookBean.setBookid(orderObj.getString("bookid"));
                bookBean.setBooksn(orderObj.getString("booksn"));
                bookBean.setBooktel(orderObj.getString("tel"));
                // Status 0, 1 or 2 maps to a label; any other value leaves the status unset.
                if (orderObj.getInt("status") == 0) {
                    bookBean.setStatus("待确认");
                } else if (orderObj.getInt("status") == 1) {
                    bookBean.setStatus("已确认");
                } else if (orderObj.getInt("status") == 2) {
                    bookBean.setStatus("已完成");
                }
                // list is never cleared, so every refresh passes all pages parsed so far.
                list.add(bookBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本界面的统一定位
     */
    private void initView() {
        // When the activity is hosted inside a parent activity, the back button is hidden.
        if (getParent() != null) {
            mMainLeftView.setVisibility(View.GONE);
        } else {
            mMainLeftView.setVisibility(View.VISIBLE);
        }
        mMainTitleView.setText(R.string.my_book);

        mXListView = (XListView) findViewById(R.id.xListView);
        mXListView.setOnItemLongClickListener(this);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);

        mAdapter = new MainBookAdapter(getBaseContext());
        mXListView.setAdapter(mAdapter);
    }

    /**
     * 子条目Item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        BookBean bean = mAdapter.getList().get(position);
        String type = bean.getInfotype();
        String url = null;
        String getId = bean.getInfoid();

        Intent intent = new Intent();
        intent.putExtra("ExtraID", getId);
        intent.putExtra("ExtraCount", position);
        intent.putExtra("ExtraType", bean.getInfotype());
        intent.putExtra("ExtraShareTitle", bean.getInfoTitle());
        intent.putExtra("ExtraTitle", R.string.detail_info);
        // An unrecognised type leaves ExtraPageURL null.
        if (TypeConstant.NEWS.equals(type) || TypeConstant.IMAGE.equals(type)) {
            url = "News_Page?id=";
        } else if (TypeConstant.COMPANY.equals(type)) {
            url = "Company_Page?id=";
        } else if (TypeConstant.PRODUCT.equals(type)) {
            url = "Pro_Page?id=";
        } else if (TypeConstant.NEEDS.equals(type)) {
            url = "Needs_Page?id=";
        }
        intent.putExtra("ExtraPageURL", url);

        Class<? extends Activity> clazz = TsouDetailsActivity.class;
        try {
            // The activity is looked up as tsou.activity.Details plus the type with its first
            // letter capitalised. Any failure, such as a null type, falls back to
            // TsouDetailsActivity.
            clazz = (Class<? extends Activity>) Class
                    .forName("tsou.activity.Details"
                            + HelpClass.firstLetterToUpper(type));
        } catch (Exception e) {
        }
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (!ifFinish) {
            setListData();
        }
    }

    /**
     * 左上角的返回按钮响应事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_left_img) {
            finish();
        }
    }

    /**
     * 获取预订列表
     */
    class BookListTask extends Task {
        public BookListTask(int priority) {
            super(priority);
        }

        @Override
        protected void doTask() {
            try {
                // The page index is appended directly to the URL; for example, page 2 gives
                // httpUrl + "2".
                String result = mProtocol.getJsonData(httpUrl
                        + mAdapter.getPageIndex());
                if (result != null && !result.equals("") && !result.equals("[]")) {
                    parseJson(result);
                    mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
                } else {
                    mHandler.sendEmptyMessage(1000);
                }
            } catch (AppException e) {
                e.printStackTrace();
                // Message 0 reaches the default branch, which only clears the lock, dismisses the
                // dialog and stops the footer.
                mHandler.sendEmptyMessage(0);
                Utils.mHandler.sendEmptyMessage(Utils.Dialog_S);
            }
        }

    }

    class Book_DelTask extends Task {

        public Book_DelTask(int priority, int position) {
            super(priority);
            // The position is stored in the shared item field, and the handler removes that row
            // when the delete succeeds.
            item = position;
        }

        @Override
        protected void doTask() {
            try {
                deleteCode = mProtocol.getJsonData(httpUrl);
                mHandler.sendEmptyMessage(DELETE_DATA_END);
            } catch (AppException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("删除")
                .setMessage(R.string.delete_data);
        b.setPositiveButton(R.string.del_list,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (Utils.isConnect(mContext)) {
                            String bookId = mAdapter.getList().get(
                                    position).getBookid();
                            String bookSn = mAdapter.getList().get(
                                    position).getBooksn();
                            // This overwrites the shared httpUrl. setListData sets it again before
                            // the next list load.
                            httpUrl = mServersPort.Book_Del(bookId, bookSn);
                            TaskManager.getInstance().submit(
                                    new Book_DelTask(
                                            Task.TASK_PRIORITY_HEIGHT, position));
                        } else {
                            mToastShow.show();
                        }
                        dialog.cancel();
                    }
                }).setNeutralButton(R.string.dialog_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).show();
        return false;
    }

}
