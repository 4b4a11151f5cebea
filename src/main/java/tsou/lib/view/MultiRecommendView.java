package tsou.lib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * 多条新闻推荐
 */
public class MultiRecommendView extends BaseView {

    private MyGridView mGridView;

    public MultiRecommendView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void initView() {
        mGridView = new MyGridView(getContext());
        mGridView.setNumColumns(TsouConfig.MULTI_RECOMMEND_GRID_NUM);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setPadding(0, 0, 0, 0);
        // A BitmapDrawable with no bitmap draws nothing, so pressed cells show no highlight.
        mGridView.setSelector(new BitmapDrawable());
        mContainer = mGridView;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {
        List<? extends TsouBean> list;
        // Caps the grid at MULTI_RECOMMEND_NUM. For example, with a cap of 4, 10 items show the
        // first 4 and 3 items show all 3. subList is a view backed by data.list.
        if (TsouConfig.MULTI_RECOMMEND_NUM <= data.list.size()) {
            list = data.list.subList(0, TsouConfig.MULTI_RECOMMEND_NUM);
        } else {
            list = data.list;
        }
        // data.msg becomes the adapter type and the type id is empty; both are passed on when an
        // item is clicked.
        mGridView.setAdapter(new GridAdapter(getContext(), list).setType(data.msg, ""));

    }

    /**
     * Kept as the convertView tag so recycled cells skip rebuilding their views.
     */
    class HolderView {
        XImageView imageView;

        TextView tvView;
    }

    public class GridAdapter<T extends TsouBean> extends TsouAdapter<T> {
        public GridAdapter(Context context, List<T> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                FrameLayout fl = new FrameLayout(mContext);
                // Cell height is a quarter of the screen width whatever the column count, e.g. a
                // width of 720 gives 180 px.
                fl.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) (StaticConstant.sWidth / 4f)));

                /** 图片设置 */
                holder = new HolderView();
                holder.imageView = new XImageView(mContext);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                fl.addView(holder.imageView);

                /** 文字显示设置 */
                holder.tvView = new TextView(mContext);
                // 可以不显示 Logo 文字
                if (TsouConfig.METRO_HAS_TEXT_SHOW) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM;
                    holder.tvView.setLayoutParams(params);
                    holder.tvView.setBackgroundColor(0x33000000);
                    holder.tvView.setEllipsize(TextUtils.TruncateAt.END);
                    holder.tvView.setGravity(Gravity.CENTER);
                    holder.tvView.setTextColor(0xFFFFFFFF);
                    holder.tvView.setSingleLine();
                } else {
                    // Added even when hidden, so holder.tvView is never null for the setText
                    // below.
                    holder.tvView.setVisibility(INVISIBLE);
                }
                fl.addView(holder.tvView);
                convertView = fl;
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            holder.tvView.setText(getItem(position).getTitle());
            holder.imageView.setImageURL(getItem(position).getLogo());
            // Rebound on every getView call, so a recycled cell opens the item at its current
            // position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TsouBean bean = getItem(position);
                    new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
                }
            });
            return convertView;
        }
    }
}
