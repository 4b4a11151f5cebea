package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * Adapter for an expandable list with one group per channel in AppShareData.channelList. Each
 * group header shows the channel logo, and each group has a single child row holding a grid of
 * that channel's sons.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    String[] groupUrls;
    private LayoutInflater layoutInflater;
    private Context parentContext;
    private ChannelBean[][] child;

    /**
     * Both arrays are built once from channelList, so later changes to that list do not show here
     * until a new adapter is created. Neither builder uses the context, so setting it last is
     * harmless.
     */
    public MyExpandableListAdapter(Context context) {
        this.groupUrls = getChanneBitmap();
        this.child = getSonTitle();
        this.parentContext = context;
    }

    /**
     * Returns one logo URL per channel, in channelList order, so group index i matches channel i.
     */
    public String[] getChanneBitmap() {
        String[] imagesUrls = new String[AppShareData.channelList.size()];
        for (int i = 0; i < AppShareData.channelList.size(); i++) {
            imagesUrls[i] = AppShareData.channelList.get(i).getLogo();
        }
        return imagesUrls;
    }

    public String[] getImageTypes() {
        String[] imageTypes = new String[AppShareData.channelList.size()];
        for (int i = 0; i < AppShareData.channelList.size(); i++) {
            imageTypes[i] = AppShareData.channelList.get(i).getTitle();
        }
        return imageTypes;
    }

    /**
     * Builds a jagged array in which row i is as long as channel i's son list, possibly zero. It
     * holds the same bean references as the son lists.
     */
    public ChannelBean[][] getSonTitle() {
        ChannelBean[][] sonTitle = new ChannelBean[AppShareData.channelList
                .size()][];
        for (int i = 0; i < AppShareData.channelList.size(); i++) {
            sonTitle[i] = new ChannelBean[AppShareData.channelList.get(i)
                    .getSon().size()];
            for (int j = 0; j < AppShareData.channelList.get(i).getSon().size(); j++) {
                sonTitle[i][j] = AppShareData.channelList.get(i).getSon()
                        .get(j);
            }
        }
        return sonTitle;
    }

    /**
     * Builds a full-width text row with 36 px left padding and black text. setTextSize(float) is
     * in sp.
     */
    public TextView getTextView(Context context) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(36, 0, 0, 0);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    public int getGroupCount() {
        return groupUrls.length;
    }

    /**
     * Always one child per group, because all of a group's sons are drawn as one grid, so
     * childPosition is only ever 0.
     */
    public int getChildrenCount(int groupPosition) {
        return 1;// 在每组中显示的项数
    }

    public Object getGroup(int groupPosition) {
        return groupUrls[groupPosition];
    }

    /**
     * With one child per group this returns the first son. A channel with no sons has no index 0
     * in its row.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return child[groupPosition][childPosition];
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;

        if (convertView == null) {
            layoutInflater = (LayoutInflater) parentContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandablelist_item,
                    null);
            holder = new ViewHolder2();
            holder.exlist_bg_iamge = (XImageView) convertView
                    .findViewById(R.id.exlist_bg_iamge);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Keeps the header at a 640:41 width-to-height ratio of the screen width; with sWidth 1080
        // the height is 1080 / 640 * 41 = 69.19, truncated to 69. It is set on every bind because
        // views are recycled.
        holder.exlist_bg_iamge.getLayoutParams().height = (int) (StaticConstant.sWidth / (640f)*41);

        String image_url = groupUrls[groupPosition];
        holder.exlist_bg_iamge.setImageURL(image_url);

        return convertView;
    }

    /**
     * A fresh grid is inflated on every call and convertView is not reused, so each child gets its
     * own grid and adapter.
     */
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChannelBean[] childBean = child[groupPosition];
        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.mygridview, null);
        ViewHolder1 holder = new ViewHolder1();

        holder.toolbarGrid = (MyGridView) convertView
                .findViewById(R.id.GridView_toolbar);
        convertView.setTag(holder);

        holder.toolbarGrid.setNumColumns(TsouConfig.GRID_COLUMN);
        // Arrays.asList wraps childBean without copying, so a grid position is also an index into
        // child[groupPosition].
        HomeGridAdapter adapter = new HomeGridAdapter(this.parentContext,
                Arrays.asList(childBean));
        holder.toolbarGrid.setAdapter(adapter);
        holder.toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Skip skip = new Skip(parentContext);
                // Grid position equals the son index, which is why the clicked bean can be read
                // straight from the array.
                skip.skipToListActivity(child[groupPosition][position]);

            }
        });

        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ViewHolder1 {
        private MyGridView toolbarGrid;
    }

    public class ViewHolder2 {
        private XImageView exlist_bg_iamge;
    }
}
