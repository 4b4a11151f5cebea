package tsou.lib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.activity.UIFactory;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;

/**
 * 复合 样式View
 */
public class PagerView extends BaseView {

    private ViewPager pager;

    public PagerView(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView() {
        pager = new ViewPager(mContext);
        return pager;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> data) throws Exception {
        // Base handling runs before the pages are built.
        super.onDataAttached(data);
        final List<? extends TsouBean> items = data.list;
        // With no items, no adapter is set and the pager stays empty.
        if (items == null || items.isEmpty())
            return;

        int perCount = TsouConfig.PAGER_COUNT;
        // Ceiling division. For example, 10 items at 4 per page gives 2, plus 1 for the remainder,
        // so 3 pages. PAGER_COUNT must be above zero.
        int maxPageCount = items.size() / perCount;
        if (items.size() % perCount != 0) {
            maxPageCount++;
        }
        List<View> viewList = new ArrayList<View>();
        UIFactory ui = new UIFactory(mContext);
        for (int i = 0; i < maxPageCount; i++) {
            // 更换显示样式
            if (items.get(0) instanceof ChannelBean) {
                List<ChannelBean> channels = (List<ChannelBean>) items;
                int start = i * perCount;
                // The last page is clamped to the list end: page 3 of the example covers items 8
                // to 10.
                int end = start + perCount >= channels.size() ? channels.size() : start + perCount;
                if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.HomePart.GRID) {
                    // Overwrites a global config array, and does so again for every page.
                    TsouConfig.USER_TYPE_NEED_TO_SCROLL = new TsouConfig.HomePart[] { TsouConfig.HomePart.LIST,
                            TsouConfig.HomePart.MENU, TsouConfig.HomePart.GRID, TsouConfig.HomePart.PAGER };
                    viewList.add(ui.typeGrid(channels.subList(start, end)));
                } else if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.HomePart.METRO) {
                    // Show types other than GRID and METRO add no pages, so the adapter can
                    // receive an empty list.
                    viewList.add(ui.typeMetro(channels.subList(start, end)));
                }
            }
        }
        pager.setAdapter(new ViewPagerAdapter(viewList));
    }
}
