package tsou.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.UserDefined;
import tsou.widget.XImageView;

/**
 * 磁贴View
 */
public class MetroView extends BaseView {

    /**
     * Filled from the tiles already present in the inflated metro layout; no tiles are created
     * here.
     */
    private ViewGroup mMetroContainer;

    private List<ChannelBean> channelBean;

    public MetroView(Context context) {
        super(context);
    }

    @Override
    protected void onInitData(Bundle extras) {
        super.onInitData(extras);
    }

    @Override
    protected View onCreateView() {
        View view = inflate(R.layout.metro, null);//加载布局
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMetroContainer = (ViewGroup) view.findViewById(R.id.container);
        return view;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {
        // Assumes every item in data.list is a ChannelBean.
        channelBean = (List<ChannelBean>) data.list;
        // Fills tiles in the order the tree walk meets them, so the layout order decides which
        // channel lands on which tile.
        ergodicView(mMetroContainer);
    }

    /**
     * 遍历指定试图
     * @param vg
     */
    private void ergodicView(ViewGroup vg) {
        // Depth first, children in index order. Nested groups are searched, but a UserDefined tile
        // is not searched inside.
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof UserDefined) {//判断此控件是否为用户自定义控件
                UserDefined grandChild = (UserDefined) vg.getChildAt(i);//强制转为用户自定义控件，初始化
                // Tags the tile with the count of channels used so far. Once channels run out,
                // every later tile gets the same tag, the list size.
                grandChild.setTag(channelIndex);//设置tag值
                initChildView(grandChild);//给子控件赋值，用于填充布局
            } else if (vg.getChildAt(i) instanceof ViewGroup) {//判断此控件是否为控件组
                ergodicView((ViewGroup) vg.getChildAt(i));//递归遍历子控件组
            }
        }
    }

    /**
     * Shared by the whole walk so each tile takes the next unused channel.
     */
    int channelIndex = 0; //初始化tag值

    /**
     * 给子控件赋值，用于填充布局
     * @param grandChild
     */
    private void initChildView(UserDefined grandChild) {
        grandChild.setBackgroundColor(Color.TRANSPARENT);//设置控件背景色
        XImageView iv = (XImageView) grandChild
                .findViewById(R.id.user_defined_iv);//得到控件中的X网络图片链接ImageVIew
        TextView tv = (TextView) grandChild
                .findViewById(R.id.user_defined_tv);//得到控件中的对应TextView
        // Only the text is hidden; the title and click handling are still set on it below.
        if (!TsouConfig.METRO_HAS_TEXT_SHOW) {
            tv.setVisibility(View.GONE);
        }
        // With more tiles than channels, the extra tiles go INVISIBLE and keep their space, so the
        // layout does not shift. Channels beyond the tile count are not shown.
        if (channelIndex < channelBean.size()) {
            ChannelBean bean = channelBean.get(channelIndex);
            tv.setText(bean.getTitle());
            iv.setImageURL(bean.getLogo(), true);
            iv.setBackgroundColor(Color.TRANSPARENT);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(this);
            tv.setOnClickListener(this);
            // Both the image and the text carry the bean as tag, and both share this view as their
            // click listener.
            iv.setTag(bean);
            tv.setTag(bean);
            channelIndex++;
        } else {
            grandChild.setVisibility(View.INVISIBLE);
        }
    }
}
