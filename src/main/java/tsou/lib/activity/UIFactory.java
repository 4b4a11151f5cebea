package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.Gallery3DAdapter;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.config.PageConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.HomePart;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.view.BaseView;
import tsou.lib.view.GalleryFlow;
import tsou.lib.view.MenuView;
import tsou.lib.view.PagerView;
import tsou.lib.view.TsouListView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

import static tsou.lib.config.TsouConfig.*;

public class UIFactory {



	private Context mContext;

	private Async mCommonAsyncTask;

	private LinearLayout mContainer;

	private List<ChannelBean> mChannelList =   AppShareData.channelList;

	/**
	 * A factory without a container can only be used through the public typeX builders that return
	 * a view.
	 */
	public UIFactory(Context context){
		mContext = context;
		mCommonAsyncTask = new Async(mContext);
	}
	/**
	 * The container loses its padding so parts span its full width. createView needs this
	 * constructor, because type() adds to mContainer.
	 */
	public UIFactory(LinearLayout mContainer,Context context) {
		this.mContainer = mContainer;
		this.mContainer.setPadding(0,0,0,0);
		this.mContext = context;
		mCommonAsyncTask = new Async(mContext);
	}

	public void createView() {
		initView();
	}

	/**
	 * For the listed APP_CID values, this replaces the per-grid channel ranges, but only when the
	 * channel count matches. START[j] and END[j] form the half-open range for grid j, and -1 means
	 * up to the end. Example: {0,7}/{7,-1} with 12 channels gives channels 0 to 6 in the first
	 * grid and 7 to 11 in the second. These writes go to shared statics, so they remain for every
	 * later caller.
	 */
	private void initView() {
		if(TsouConfig.APP_CID.equals("1557")){
			if(AppShareData.channelList.size()==12){
				TsouConfig.MULTI_GRID_START=new int[]{0,7};
				TsouConfig.MULTI_GRID_END=new int[]{7,-1};
			}
		}

		if(TsouConfig.APP_CID.equals("902")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,7};
				TsouConfig.MULTI_GRID_END=new int[]{7,-1};
			}
		}

		if(TsouConfig.APP_CID.equals("1774")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,7};
				TsouConfig.MULTI_GRID_END=new int[]{7,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("1885")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,5};
				TsouConfig.MULTI_GRID_END=new int[]{5,-1};
			}
		}

		if(TsouConfig.APP_CID.equals("1910")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,7};
				TsouConfig.MULTI_GRID_END=new int[]{7,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("1918")){
			if(AppShareData.channelList.size()==10){
				TsouConfig.MULTI_GRID_START=new int[]{0,7};
				TsouConfig.MULTI_GRID_END=new int[]{7,-1};
			}
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1971","2075")){
			if(AppShareData.channelList.size()==7){
				TsouConfig.MULTI_GRID_START=new int[]{0,3};
				TsouConfig.MULTI_GRID_END=new int[]{3,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("2003")){
			if(AppShareData.channelList.size()==9){
				TsouConfig.MULTI_GRID_START=new int[]{0,3};
				TsouConfig.MULTI_GRID_END=new int[]{3,-1};
			}
		}

		if(TsouConfig.APP_CID.equals("1950")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,1,5};
				TsouConfig.MULTI_GRID_END=new int[]{1,5,-1};
			}
		}

		if(TsouConfig.APP_CID.equals("1989")){
			if(AppShareData.channelList.size()==10){
				TsouConfig.MULTI_GRID_START=new int[]{0,5,8};
				TsouConfig.MULTI_GRID_END=new int[]{5,8,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("1983")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,3};
				TsouConfig.MULTI_GRID_END=new int[]{3,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("2125")){
			if(AppShareData.channelList.size()==10){
				TsouConfig.MULTI_GRID_START=new int[]{0,3,7};
				TsouConfig.MULTI_GRID_END=new int[]{3,7,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("2120")){
			if(AppShareData.channelList.size()==11){
				TsouConfig.MULTI_GRID_START=new int[]{0,3};
				TsouConfig.MULTI_GRID_END=new int[]{3,-1};
			}
		}
		if(TsouConfig.APP_CID.equals("2168")){
			if(AppShareData.channelList.size()==9){
				TsouConfig.MULTI_GRID_START=new int[]{0,7};
				TsouConfig.MULTI_GRID_END=new int[]{7,-1};
			}
		}




		// Each part is built in HOME_DEFINED_TYPE order. When MULTI_GRID is on, a GRID entry
		// becomes one grid per MULTI_GRID_COLUMN entry. typeGrid reads the GRID_* statics rather
		// than parameters, so every static must be loaded for grid j before type() runs.
		// MULTI_GRID_WIDTH, MULTI_GRID_HEIGHT, MULTI_GRID_START and MULTI_GRID_END are indexed
		// without a length check, so each needs at least as many entries as MULTI_GRID_COLUMN. The
		// other arrays may be null or shorter and then fall back to the defaults below.
		for (int i = 0; i < HOME_DEFINED_TYPE.length; i++) {
			if (HomePart.GRID == HOME_DEFINED_TYPE[i]&&MULTI_GRID) {

				int length = TsouConfig.MULTI_GRID_COLUMN.length;
				for(int j=0;j<length;j++){
					// HomeGridAdapter.setPos reads this to know which grid of a multi-grid set it
					// is drawing.
					AppShareData.currentGridPos=j;
					TsouConfig.GRID_COLUMN = TsouConfig.MULTI_GRID_COLUMN[j];
					TsouConfig.GRID_WIDTH = MULTI_GRID_WIDTH[j];
					TsouConfig.GRID_HEIGHT = MULTI_GRID_HEIGHT[j];
					TsouConfig.GRID_DATA_START=MULTI_GRID_START[j];
					TsouConfig.GRID_DATA_END=MULTI_GRID_END[j];
					if (TsouRescourse.drawable.GRID_VIEW_BG_ARRAY != null && TsouRescourse.drawable.GRID_VIEW_BG_ARRAY.length > j) {
						TsouRescourse.drawable.GRID_VIEW_BG = TsouRescourse.drawable.GRID_VIEW_BG_ARRAY[j];
					} else {
						// -1 means no background for this grid. Integer.MIN_VALUE below means keep
						// the spacing from the layout.
						TsouRescourse.drawable.GRID_VIEW_BG = -1;
					}
					if (MULTI_GRID_HORIZONTAL_SPACING_ARRAY != null && MULTI_GRID_HORIZONTAL_SPACING_ARRAY.length > j) {
						TsouConfig.GRID_HORIZONTAL_SPACING_TEMP = MULTI_GRID_HORIZONTAL_SPACING_ARRAY[j];
					} else {
						TsouConfig.GRID_HORIZONTAL_SPACING_TEMP = Integer.MIN_VALUE;
					}
					if (MULTI_GRID_PADING_LEFT != null && MULTI_GRID_PADING_LEFT.length > j) {
						TsouConfig.GRID_PADING_LEFT = MULTI_GRID_PADING_LEFT[j];
					} else {
						TsouConfig.GRID_PADING_LEFT = 0;
					}
					if (MULTI_GRID_PADING_RIGHT != null && MULTI_GRID_PADING_RIGHT.length > j) {
						TsouConfig.GRID_PADING_RIGHT = MULTI_GRID_PADING_RIGHT[j];
					} else {
						TsouConfig.GRID_PADING_RIGHT = 0;
					}
					if (MULTI_GRID_PADING_TOP != null && MULTI_GRID_PADING_TOP.length > j) {
						TsouConfig.GRID_PADING_TOP = MULTI_GRID_PADING_TOP[j];
					} else {
						TsouConfig.GRID_PADING_TOP = 0;
					}
					if (MULTI_GRID_PADING_BOTTOM != null && MULTI_GRID_PADING_BOTTOM.length > j) {
						TsouConfig.GRID_PADING_BOTTOM = MULTI_GRID_PADING_BOTTOM[j];
					} else {
						TsouConfig.GRID_PADING_BOTTOM = 0;
					}
					if (MULTI_GRID_VERTICAL_SPACING_ARRAY != null && MULTI_GRID_VERTICAL_SPACING_ARRAY.length > j) {
						TsouConfig.GRID_VERTICAL_SPACING_TEMP = MULTI_GRID_VERTICAL_SPACING_ARRAY[j];
					} else {
						TsouConfig.GRID_VERTICAL_SPACING_TEMP = Integer.MIN_VALUE;
					}

					if (MULTI_GRID_HAS_HEADER_TITLE != null && MULTI_GRID_HAS_HEADER_TITLE.length > j) {
						TsouConfig.GRID_HAS_HEADER_TITLE = MULTI_GRID_HAS_HEADER_TITLE[j];
					} else {
						TsouConfig.GRID_HAS_HEADER_TITLE = false;
					}


					if (MULTI_GRID_HEADER_TITLE != null && MULTI_GRID_HEADER_TITLE.length > j) {
						TsouConfig.GRID_HEADER_TITLE = MULTI_GRID_HEADER_TITLE[j];
					} else {
						// With a null title, typeGrid falls back to the title of the channel at
						// GRID_DATA_START.
						TsouConfig.GRID_HEADER_TITLE = null;
					}



					type(HOME_DEFINED_TYPE[i]);

				}

			} else {
				type(HOME_DEFINED_TYPE[i]);
			}
		}

	}

	/**
	 * Builds one home-page part and always appends exactly one child to mContainer. Any exception
	 * inside, including a bad subList range or a missing reflective constructor, is caught and
	 * replaced by a centered error text naming the part. A null result is replaced by a
	 * placeholder text, so the container keeps one child per part.
	 */
	private void type(HomePart type) {
		View view = null;
		try {
			// PAGER, HORIZONTAL and GALLERY3D use the whole channel list. GRID and METRO replace
			// it with a slice.
			List<ChannelBean> list =   mChannelList;

			switch (type) {
				case GRID:

					// These per-APP_CID overrides run after initView has loaded
					// GRID_DATA_START/END for the current grid. They therefore overwrite the range
					// for every grid built on this path, including each grid of a MULTI_GRID set.
					if(TsouConfig.APP_CID.equals("1565")&&AppShareData.channelList.size()==7){
						TsouConfig.GRID_DATA_START=1;
					}

					if(TsouConfig.APP_CID.equals("1615")&&AppShareData.channelList.size()==7){
						TsouConfig.GRID_DATA_START=3;
					}

					if(TsouConfig.APP_CID.equals("1558")&&AppShareData.channelList.size()==10){
						TsouConfig.GRID_DATA_START=2;
					}

					if(TsouConfig.APP_CID.equals("1681")&&AppShareData.channelList.size()==12){
						TsouConfig.GRID_DATA_END=5;
					}

					if(TsouConfig.APP_CID.equals("1681")&&AppShareData.channelList.size()==11){
						TsouConfig.GRID_DATA_END=4;
					}

					if(TsouConfig.APP_CID.equals("1720")&&AppShareData.channelList.size()==9){
						TsouConfig.GRID_DATA_END=7;
					}

					if(TsouConfig.APP_CID.equals("1771")&&AppShareData.channelList.size()==8){
						TsouConfig.GRID_DATA_START=2;
					}

					if(TsouConfig.APP_CID.equals("1882")&&AppShareData.channelList.size()==10){
						TsouConfig.GRID_DATA_START=1;
					}


					if(HelpClass.isEqual(TsouConfig.APP_CID,"1808")&&AppShareData.channelList.size()==11){
						TsouConfig.GRID_DATA_START=3;
					}

					if(HelpClass.isEqual(TsouConfig.APP_CID,"1878")&&AppShareData.channelList.size()==8){
						TsouConfig.GRID_DATA_END=7;
					}

					if(TsouConfig.APP_CID.equals("1954")&&AppShareData.channelList.size()==11){
						TsouConfig.GRID_DATA_START=3;
					}

					if(TsouConfig.APP_CID.equals("2030")&&AppShareData.channelList.size()==11){
						TsouConfig.GRID_DATA_END=5;
					}

					// This normalises END to an exclusive bound. -1 or any value past the last
					// index becomes size(). Example: with 10 channels, END 12 becomes 10, but END
					// 9 stays 9, so channel 9 is left out. The clamped value is written back to
					// TsouConfig and persists into the next grid or call.
					if (TsouConfig.GRID_DATA_END == -1
							|| TsouConfig.GRID_DATA_END > mChannelList.size() - 1) {
						TsouConfig.GRID_DATA_END = mChannelList.size();
					}
					// Equal START and END means the grid shows the children of that single channel
					// instead of a slice. subList returns a view backed by
					// AppShareData.channelList, not a copy.
					if(TsouConfig.GRID_DATA_END == TsouConfig.GRID_DATA_START){
						list = AppShareData.channelList.get(TsouConfig.GRID_DATA_START).getSon();
					} else {
						list = AppShareData.channelList.subList(
								TsouConfig.GRID_DATA_START,
								TsouConfig.GRID_DATA_END);
					}

					view = typeGrid(list);
					break;
				case PAGER:
					view = typePager(list);
					break;
				case LIST:
					view = typeList();
					break;
				case AD:
					view = typeAD();
					break;
				case MULTI_RECOMMEND:
					view = typeRecommendList();
					break;
				case SINGLE_RECOMMEND:
					view = typeRecommendSingle();
					break;
				case METRO:
					if(TsouConfig.APP_CID.equals("1462")&&AppShareData.channelList.size()==7){
						TsouConfig.METRO_DATA_END=3;
					}
					if(HelpClass.isEqual(TsouConfig.APP_CID,"1573","1644")&&AppShareData.channelList.size()==7){
						TsouConfig.METRO_DATA_START=3;
					}
					if(TsouConfig.APP_CID.equals("1573")&&AppShareData.channelList.size()==6){
						TsouConfig.METRO_DATA_START=2;
					}

					if(TsouConfig.APP_CID.equals("1545")&&AppShareData.channelList.size()==10){
						TsouConfig.METRO_DATA_START=3;
					}

					if(TsouConfig.APP_CID.equals("1487")&&AppShareData.channelList.size()==10){
						TsouConfig.METRO_DATA_START=3;
					}

					if(TsouConfig.APP_CID.equals("1582")&&AppShareData.channelList.size()==10){
						TsouConfig.METRO_DATA_START=3;
					}




					if(HelpClass.isEqual(TsouConfig.APP_CID,"1661")&&AppShareData.channelList.size()==12){
						TsouConfig.METRO_DATA_START=3;
					}

					if(HelpClass.isEqual(TsouConfig.APP_CID,"552")&&AppShareData.channelList.size()==9){
						TsouConfig.METRO_DATA_START=3;
					}


					if(TsouConfig.APP_CID.equals("1681")&&AppShareData.channelList.size()==12){
						TsouConfig.METRO_DATA_START=8;
					}

					if(TsouConfig.APP_CID.equals("1681")&&AppShareData.channelList.size()==11){
						TsouConfig.METRO_DATA_START=7;
					}

					if(TsouConfig.APP_CID.equals("1747")&&AppShareData.channelList.size()==8){
						TsouConfig.METRO_DATA_START=2;
					}

					if(TsouConfig.APP_CID.equals("1898")&&AppShareData.channelList.size()==9){
						TsouConfig.METRO_DATA_END=7;
					}

					if(TsouConfig.APP_CID.equals("2030")&&AppShareData.channelList.size()==11){
						TsouConfig.METRO_DATA_START=5;
					}


					// METRO uses the same END normalisation as GRID. START is not checked here. A
					// START past END makes subList throw, and type() turns that into the error
					// text.
					if (TsouConfig.METRO_DATA_END == -1
							|| TsouConfig.METRO_DATA_END > mChannelList.size() - 1) {
						TsouConfig.METRO_DATA_END = mChannelList.size();
					}
					list = AppShareData.channelList.subList(
							TsouConfig.METRO_DATA_START,
							TsouConfig.METRO_DATA_END);
					view = typeMetro(list);
					break;
					case HORIZONTAL:
						view = typeHorizontal(list);
						break;
				case LINE:
					view = typeLine();
					break;
				case LINE1:
					view = typeLine1();
					break;
				case MENU:
					view = typeMenu();
					break;
				case GALLERY3D:
					view = typeGallery3D(list);
					break;
				case OTHER:
					view = typeOther();
					break;
                    case RECT:
                        view = typeRectView();
                        break;
				case RECT1:
					view = typeRectView1();
					break;
				case AD1:
					view = typeAD1(SMALL_AD_CHID1);
					break;
				case AD2:
					view = typeAD1(SMALL_AD_CHID2);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			final HomePart fType = type;
			view = new TextView(mContext) {
				{
					setText("对不起，加载组件" + fType.toString() + "出错！");
					setTextColor(Color.BLACK);
					setGravity(Gravity.CENTER);
				}
			};
		}


		if (view == null) {
			view = new TextView(mContext) {
				{
					setText("还未实现！！！" + type.toString());
					setTextColor(Color.BLACK);
					setGravity(Gravity.CENTER);
				}
			};
		}
		mContainer.addView(view);
	}

    private View typeHorizontal(List<ChannelBean> list){
        HorizontalScrollView scroll = new HorizontalScrollView(mContext);
        LinearLayout.LayoutParams llpParams = new LinearLayout.LayoutParams(0, 0);
        // The item width splits the screen into HORIZONTAL_NUM columns after removing two
        // HORIZONTAL_MARGIN gaps between neighbours. Example: width 720, 4 items and margin 10
        // give (720 - 60) / 4 = 165. The actual margins come from the horizontal_margin_left
        // dimension on all four sides.
        llpParams.width = (StaticConstant.sWidth - (TsouConfig.HORIZONTAL_NUM - 1) * 2 * TsouConfig.HORIZONTAL_MARGIN) / TsouConfig.HORIZONTAL_NUM;
        llpParams.setMargins( (int)mContext.getResources().getDimension(R.dimen.horizontal_margin_left) ,  (int)mContext.getResources().getDimension(R.dimen.horizontal_margin_left),  (int)mContext.getResources().getDimension(R.dimen.horizontal_margin_left),  (int)mContext.getResources().getDimension(R.dimen.horizontal_margin_left));//l,t,r,b

        LinearLayout linearLayout = new LinearLayout(mContext);
        for (int i = 0; i < list.size(); i++) {
            final XImageView iv = new XImageView(mContext);
            iv.setLayoutParams(llpParams);
            linearLayout.addView(iv);
            // The bean is kept as the tag so the shared click handler can read it back from the
            // clicked view.
            iv.setTag(list.get(i));
            iv.setImageURL(list.get(i).getLogo(),true);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Skip skip = new Skip(mContext);
                    skip.skipToListActivity((ChannelBean) v.getTag());
                }
            });
        }
        scroll.addView(linearLayout);
        return scroll;
    }

	public View typePager(List<ChannelBean> list) {
		View view;
		PagerView pagerView = new PagerView(mContext);

		AsyncResult<? extends TsouBean> ar = new AsyncResult<>();
		ar.list = BaseView.sArray(list);
		pagerView.setDataSource(ar);

		view = pagerView.getView();

		return view;
	}

	public View typeGallery3D(List<ChannelBean> list) {
		GalleryFlow gf = new GalleryFlow(mContext);
		// The gallery height is four fifths of the screen width. Example: 720 gives 576.
		gf.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				StaticConstant.sWidth * 4 / 5));
		int padding = DimensionUtility.dip2px(mContext, 15);
		gf.setPadding(padding, padding, padding, padding);
		// Negative spacing makes neighbouring items overlap by 40dp.
		gf.setSpacing(DimensionUtility.dip2px(mContext, -40));
		Gallery3DAdapter adapter = new Gallery3DAdapter(mContext,list);
		gf.setAdapter(adapter);
		gf.setSelection(500);
		gf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The target comes from the item view's tag, which the adapter must set. The
				// position argument is not used.
				ChannelBean bean = (ChannelBean) view.getTag();
				new Skip(mContext).skipToListActivity(bean);
			}
		});
		return gf;
	}

	public View typeOther() throws Exception {
		View view;

		// VIEW_OTHER must expose a public constructor taking only a Context. Otherwise
		// getConstructor throws, and type() catches it.
		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_OTHER
				.getConstructor(Context.class);
		BaseView other = constructor.newInstance(mContext);

		AsyncResult<ChannelBean> ar = new AsyncResult<ChannelBean>();
		ar.list = mChannelList;
		other.setDataSource(ar);

		view = other.getView();

		return view;
	}

    public View typeRectView() throws Exception {

        Constructor<? extends View> constructor =
                VIEW_RECT.getConstructor(Context.class);

        return constructor.newInstance(mContext);
    }
	public View typeRectView1() throws Exception {

		Constructor<? extends View> constructor =
				VIEW_RECT1.getConstructor(Context.class);

		return constructor.newInstance(mContext);
	}
	public View typeList() {
		View view;
		TsouListView listView = new TsouListView(mContext);
		Intent intent = new Intent();
		// Two entries pick a child channel, one entry picks a top-level channel, and any other
		// length falls back to channel 0. A null array gives an intent carrying only the MENU
		// extra type.
		if (TsouConfig.LIST_RECOMMENT_POS != null) {
			ChannelBean bean;
			if (TsouConfig.LIST_RECOMMENT_POS.length == 2) {
				bean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]).getSon().get(TsouConfig.LIST_RECOMMENT_POS[1]);
			} else if (TsouConfig.LIST_RECOMMENT_POS.length == 1) {
				bean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]);
			} else {
				bean = mChannelList.get(0);
			}
			Skip skip = new Skip(mContext);
			intent = skip.getListIntent(bean);
		} else {
			intent.putExtra("ExtraType", TypeConstant.MENU);
		}
		listView.setIntent(intent);
		view = listView.getView();
		return view;
	}

	public View typeMenu() {
		MenuView menuView = new MenuView(mContext);
		menuView.setIntent(new Intent());
		menuView.isChannel(true);
		return menuView.getView();
	}

	/**
	 *
	 * @return 横排组件布局
	 * @throws Exception
	 */
	public View typeLine() throws Exception {

		View view;

		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_LINE
				.getConstructor(Context.class);
		BaseView line = constructor.newInstance(mContext);

		AsyncResult<TsouBean> ar = new AsyncResult<TsouBean>();

        // This sets METRO_DATA_START from inside the line builder. It only affects a METRO part
        // built after this LINE part.
        if(TsouConfig.APP_CID.equals("1462")&&AppShareData.channelList.size()==7){
            METRO_DATA_START=3;
        }

		if(TsouConfig.APP_CID.equals("1545")&&AppShareData.channelList.size()==10){
			LINE_DATA_END=3;
		}
		if(TsouConfig.APP_CID.equals("1565")&&AppShareData.channelList.size()==7){
			LINE_DATA_END=1;
		}

		if(TsouConfig.APP_CID.equals("1487")&&AppShareData.channelList.size()==10){
			LINE_DATA_END=3;
		}

		if(TsouConfig.APP_CID.equals("1582")&&AppShareData.channelList.size()==10){
			LINE_DATA_END=3;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1686","1573")&&AppShareData.channelList.size()==7){
			LINE_DATA_END=3;
		}

		if(TsouConfig.APP_CID.equals("1558")&&AppShareData.channelList.size()==10){
			LINE_DATA_END=2;
		}

		if(TsouConfig.APP_CID.equals("1720")&&AppShareData.channelList.size()==9){
			LINE_DATA_START=7;
		}

		if(TsouConfig.APP_CID.equals("1850")&&AppShareData.channelList.size()==7){
			LINE_DATA_START=5;
		}

		if(TsouConfig.APP_CID.equals("1779")&&AppShareData.channelList.size()==12){
			LINE_DATA_END=3;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1599","1615","1644")&&AppShareData.channelList.size()==7){
            LINE_DATA_END=3;
        }

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1808")&&AppShareData.channelList.size()==11){
			LINE_DATA_END=3;
		}

		if(TsouConfig.APP_CID.equals("1573")&&AppShareData.channelList.size()==6){
			LINE_DATA_END=2;
		}

		if(TsouConfig.APP_CID.equals("1747")&&AppShareData.channelList.size()==8){
			LINE_DATA_END=2;
		}

		if(TsouConfig.APP_CID.equals("1771")&&AppShareData.channelList.size()==8){
			LINE_DATA_END=2;
		}

		if(TsouConfig.APP_CID.equals("1966")&&AppShareData.channelList.size()==9){
			LINE_DATA_END=2;
		}else if(TsouConfig.APP_CID.equals("1966")&&AppShareData.channelList.size()==8){
            LINE_DATA_END=1;
        }



		if(HelpClass.isEqual(TsouConfig.APP_CID,"1631","1630")&&AppShareData.channelList.size()==8){
			LINE_DATA_END=3;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1661")&&AppShareData.channelList.size()==12){
			LINE_DATA_END=3;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1706")&&AppShareData.channelList.size()==5){
			LINE_DATA_END=1;
		}

		if(TsouConfig.APP_CID.equals("1681")&&AppShareData.channelList.size()==12){
			LINE_DATA_START=5;
            LINE_DATA_END=8;
		}

		if(TsouConfig.APP_CID.equals("1681")&&AppShareData.channelList.size()==11){
			LINE_DATA_START=4;
			LINE_DATA_END=7;
		}


		if(TsouConfig.APP_CID.equals("1882")&&AppShareData.channelList.size()==10){
			LINE_DATA_END=1;
		}

		if(TsouConfig.APP_CID.equals("1954")&&AppShareData.channelList.size()==11){
			LINE_DATA_END=3;
		}



		if(TsouConfig.APP_CID.equals("2095")&&AppShareData.channelList.size()==8){
			LINE_DATA_END=1;
		}


		// If END is -1 or past the last index, it becomes size(). A START at or past size() falls
		// back to 0, so the slice always begins inside the list.
		if (TsouConfig.LINE_DATA_END == -1
				|| TsouConfig.LINE_DATA_END > mChannelList.size() - 1) {
			TsouConfig.LINE_DATA_END = mChannelList.size();
		}
		if(TsouConfig.LINE_DATA_START >=  mChannelList.size()){
			TsouConfig.LINE_DATA_START = 0;
		}
		ar.list = BaseView.sArray(mChannelList.subList(
				TsouConfig.LINE_DATA_START,
				TsouConfig.LINE_DATA_END));
		line.setDataSource(ar);

		view = line.getView();

		return view;
	}

	/**
	 *
	 * @return 横排组件布局,可指定列表内容
	 * @throws Exception
	 */
	public View typeLine(List<ChannelBean> list) throws Exception {

		View view;

		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_LINE
				.getConstructor(Context.class);
		BaseView line = constructor.newInstance(mContext);

		AsyncResult<TsouBean> ar = new AsyncResult<TsouBean>();



		if(HelpClass.isEqual(TsouConfig.APP_CID,"1631","1630")&&AppShareData.channelList.size()==8){
			LINE_DATA_END=3;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1661")&&AppShareData.channelList.size()==12){
			LINE_DATA_END=3;
		}


		// These checks only rewrite the shared statics for later callers. The view itself is fed
		// the list passed in, not a slice.
		if (TsouConfig.LINE_DATA_END == -1
				|| TsouConfig.LINE_DATA_END > mChannelList.size() - 1) {
			TsouConfig.LINE_DATA_END = mChannelList.size();
		}
		if(TsouConfig.LINE_DATA_START >=  mChannelList.size()){
			TsouConfig.LINE_DATA_START = 0;
		}
		ar.list = BaseView.sArray(list);
		line.setDataSource(ar);

		view = line.getView();

		return view;
	}

	/**
	 *
	 * @return 横排组件
	 * @throws Exception
	 */
	public View typeLine1() throws Exception {

		View view;

		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_LINE1
				.getConstructor(Context.class);
		BaseView line = constructor.newInstance(mContext);

		AsyncResult<TsouBean> ar = new AsyncResult<TsouBean>();


		if(HelpClass.isEqual(TsouConfig.APP_CID,"1631","1630")&&AppShareData.channelList.size()==8){
			LINE1_DATA_START=3;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1652")&&AppShareData.channelList.size()==11){
			LINE1_DATA_START=3;
		}

		if (TsouConfig.LINE1_DATA_END == -1
				|| TsouConfig.LINE1_DATA_END > mChannelList.size() - 1) {
			TsouConfig.LINE1_DATA_END = mChannelList.size();
		}

		if(TsouConfig.LINE1_DATA_START >=  mChannelList.size()){
			TsouConfig.LINE1_DATA_START = 0;
		}

		// These two assignments come after the range checks above, so they are used as given.
		if(HelpClass.isEqual(TsouConfig.APP_CID,"1706")&&AppShareData.channelList.size()==5){
			LINE1_DATA_START=1;
		}

		if(HelpClass.isEqual(TsouConfig.APP_CID,"1686")&&AppShareData.channelList.size()==7){
			LINE1_DATA_START=3;
		}

		ar.list = BaseView.sArray(mChannelList.subList(
				TsouConfig.LINE1_DATA_START,
				TsouConfig.LINE1_DATA_END));
		line.setDataSource(ar);

		view = line.getView();

		return view;
	}

	public View typeRecommendList() throws Exception {
		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_MULTI_RECOMMEND
				.getConstructor(Context.class);
		final BaseView view = constructor.newInstance(mContext);
		ChannelBean bean = null;
		// Each entry indexes one level deeper. The first entry indexes the channel list and the
		// rest index getSon(). Example: {2,0} selects the first child of channel 2.
		if (TsouConfig.MULTI_RECOMMEND_POS_ARRAY != null) {
			for (int i = 0; i < TsouConfig.MULTI_RECOMMEND_POS_ARRAY.length; i++) {
				if (bean == null) {
					bean = mChannelList
							.get(TsouConfig.MULTI_RECOMMEND_POS_ARRAY[i]);
				} else {
					bean = bean.getSon().get(TsouConfig.MULTI_RECOMMEND_POS_ARRAY[i]);
				}
			}
		}

		recommendLayer1(view, bean, TsouConfig.MULTI_RECOMMEND_NUM);

		return view.getView();
	}

	public void recommendLayer2(final BaseView view, final ChannelBean bean) {
		String url2 = ServersPort.getInstance().Channel_List(bean.getChid());


		mCommonAsyncTask.taskInitChannel(url2, new TaskStatusListener<AsyncResult<ChannelBean>>() {

			@Override
			public void onResult(ResultType status,
                                 AsyncResult<ChannelBean> result, LoadedFrom loadedFrom) {
				if (status != ResultType.SUCCESS) {
					return;
				}
				if (result.list.size() != 0) {
					final ChannelBean bean2 = result.list.get(0);
					// MULTI_RECOMMEND_LAYER is a shared static and is decremented as the descent
					// proceeds. Each step fetches the child channels of the current channel and
					// continues with the first one. Example: a value of 3 gives three channel
					// fetches before recommendLayer1 loads the content list, and the static is
					// left at 1. A failed request or an empty child list stops the chain, and the
					// view keeps whatever it already shows.
					if (TsouConfig.MULTI_RECOMMEND_LAYER >= 2) {
						TsouConfig.MULTI_RECOMMEND_LAYER--;
						recommendLayer2(view, bean2);
					} else {
						recommendLayer1(view, bean2, TsouConfig.MULTI_RECOMMEND_NUM);
					}
				}
			}

		});
	}

	public void recommendLayer1(final BaseView view, final ChannelBean bean,
			final int size) {
		// PageConstant.SIZE is global. It holds the requested page size only until this callback
		// runs, then goes back to 10 whatever the status. Any other request issued in between sees
		// the changed value.
		PageConstant.SIZE = size;
		mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(),
				bean.getTypeid(), "", 1, new TaskStatusListener<AsyncResult<TsouBean>>() {

					@Override
					public void onResult(ResultType status, AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
						PageConstant.SIZE = 10;
						if (status != ResultType.SUCCESS) {
							return;
						}
						if (result.list.size() != 0) {
							result.msg = bean.getType();
							view.setDataSource(result);
						}
					}

				});
	}

	public View typeMetro(List<ChannelBean> list) throws Exception {
		View view;
		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_METRO
				.getConstructor(Context.class);
		BaseView metro = constructor.newInstance(mContext);
		AsyncResult<? extends TsouBean> ar = new AsyncResult<>();
		ar.list = BaseView.sArray(list);
		metro.setDataSource(ar);
		view = metro.getView();
		return view;
	}
	/**
	 * This is the same as typeMetro but accepts any TsouBean list.
	 */
	public View typeMetro1(List<? extends TsouBean> list) throws Exception {
		View view;
		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_METRO
				.getConstructor(Context.class);
		BaseView metro = constructor.newInstance(mContext);
		AsyncResult<? extends TsouBean> ar = new AsyncResult<>();
		ar.list = BaseView.sArray(list);
		metro.setDataSource(ar);
		view = metro.getView();
		return view;
	}

	public View typeSimpleGridView(List<ChannelBean> list) {
		GridView gv = new GridView(mContext);
		gv.setNumColumns(TsouConfig.GRID_COLUMN);
		HomeGridAdapter adapter = new HomeGridAdapter(mContext, list);
		gv.setAdapter(adapter);
		return gv;
	}



	public View typeGrid(List<ChannelBean> list) {
		View view = View.inflate(mContext, R.layout.user_define_grid, null);
		MyGridView gv;
		if (TsouConfig.GRID_HAS_HEADER_TITLE) {
			TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
			tvHeader.setVisibility(View.VISIBLE);
			// The fallback title is stored back into the static. Without MULTI_GRID resetting it,
			// later grids reuse it.
			if(TsouConfig.GRID_HEADER_TITLE == null){
				TsouConfig.GRID_HEADER_TITLE = AppShareData.channelList.get(TsouConfig.GRID_DATA_START).getTitle();
			}

			tvHeader.setText(TsouConfig.GRID_HEADER_TITLE);
		}

		// Listing GRID in USER_TYPE_NEED_TO_SCROLL switches to the grid from the inflated layout
		// that is meant to sit inside a scroll container. The other grid is hidden.
		boolean normal = true;
		for (HomePart homePart : USER_TYPE_NEED_TO_SCROLL) {
			if (HomePart.GRID == homePart) {
				normal = false;
				break;
			}
		}
		if (normal) {
			gv = (MyGridView) view.findViewById(R.id.gv_normal);
			view.findViewById(R.id.gv_in_scroll).setVisibility(View.GONE);
		} else {
			gv = (MyGridView) view.findViewById(R.id.gv_in_scroll);
			view.findViewById(R.id.gv_normal).setVisibility(View.GONE);
		}
		gv.setVisibility(View.VISIBLE);
		if(MULTI_GRID_HASPADING){
			// Padding values are scaled by the width ratio, so they are given in reference-width
			// units.
			gv.setPadding(
					(int)(GRID_PADING_LEFT*AppStart.scaleRate_W),
					(int)(GRID_PADING_TOP*AppStart.scaleRate_W),
					(int)(GRID_PADING_RIGHT*AppStart.scaleRate_W),
					(int)(GRID_PADING_BOTTOM*AppStart.scaleRate_W)
			);
		}


		// A scale of -1 leaves the size to the layout. Otherwise the height follows the width.
		// Example: a screen width of 720 with 10px side padding gives a width of 700, and a scale
		// of 0.5 then gives a height of 350 plus the top and bottom padding. This applies only
		// when the inflated grid has layout params.
		if (GRID_TOTAL_SCALE != -1.0f) {
			ViewGroup.LayoutParams params = gv.getLayoutParams();
			if (params != null) {
				if (params.width == 0) {
					params.width = StaticConstant.sWidth - gv.getPaddingLeft() - gv.getPaddingRight();

				}
				params.height = (int) (params.width * GRID_TOTAL_SCALE)
						+ gv.getPaddingTop() + gv.getPaddingBottom();
			}
		}

		// For APP_CID 1910, the divider line2 is shown or hidden instead of setting a grid
		// background.
		if (TsouRescourse.drawable.GRID_VIEW_BG != -1) {
			if(HelpClass.isEqual(TsouConfig.APP_CID,"1910")){
				view.findViewById(R.id.line2).setVisibility(View.VISIBLE);
			}else{
				gv.setBackgroundResource(TsouRescourse.drawable.GRID_VIEW_BG);
			}
		}  else {
			if(HelpClass.isEqual(TsouConfig.APP_CID,"1910")){
				view.findViewById(R.id.line2).setVisibility(View.GONE);
			}
		}
		if(MULTI_GRID){
			if(GRID_HORIZONTAL_SPACING_TEMP != Integer.MIN_VALUE){
				gv.setHorizontalSpacing(DimensionUtility.dip2px(mContext, GRID_HORIZONTAL_SPACING_TEMP));
			}
			if(GRID_VERTICAL_SPACING_TEMP != Integer.MIN_VALUE){
				gv.setVerticalSpacing(DimensionUtility.dip2px(mContext, GRID_VERTICAL_SPACING_TEMP));
			}
		}

		// An empty drawable as the selector removes the press highlight.
		gv.setSelector(new BitmapDrawable());
		gv.setNumColumns(TsouConfig.GRID_COLUMN);

		HomeGridAdapter adapter = new HomeGridAdapter(mContext, list);

		// The position must be set before calc sizes the grid for list.size() items.
		adapter.setPos(AppShareData.currentGridPos);
		adapter.calc(gv, list.size());
		gv.setAdapter(adapter);
		return view;
	}

	@SuppressLint("ResourceAsColor")
	public View typeMyGrid(List<ChannelBean> list,boolean hastitle,String strtitle,int imgtitle, int num, int width, int height,int gridbg) {
		View view = View.inflate(mContext, R.layout.user_define_grid, null);
		MyGridView gv;
		if (hastitle) {
			TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
			tvHeader.setVisibility(View.VISIBLE);
			if(TsouConfig.GRID_HEADER_TITLE == null){
				TsouConfig.GRID_HEADER_TITLE = AppShareData.channelList.get(TsouConfig.GRID_DATA_START).getTitle();
			}

			tvHeader.setText(strtitle);
			tvHeader.setBackgroundResource(imgtitle);
			UIResize.setRelativeResizeUINew3(tvHeader,640, 90);
		}

		boolean normal = true;
		for (HomePart homePart : USER_TYPE_NEED_TO_SCROLL) {
			if (HomePart.GRID == homePart) {
				normal = false;
				break;
			}
		}
		if (normal) {
			gv = (MyGridView) view.findViewById(R.id.gv_normal);
			view.findViewById(R.id.gv_in_scroll).setVisibility(View.GONE);
		} else {
			gv = (MyGridView) view.findViewById(R.id.gv_in_scroll);
			view.findViewById(R.id.gv_normal).setVisibility(View.GONE);
		}
		gv.setVisibility(View.VISIBLE);
		// These fixed pixel values are overridden below when GRID_VIEW_BG is set or the MULTI_GRID
		// spacing statics hold values. gridbg is a color resource id.
		gv.setPadding(10, 20, 10, 20);
		gv.setHorizontalSpacing(0);
		gv.setVerticalSpacing(10);
		gv.setBackgroundColor(mContext.getResources().getColor(gridbg));

		if (GRID_TOTAL_SCALE != -1.0f) {
			ViewGroup.LayoutParams params = gv.getLayoutParams();
			if (params != null) {
				if (params.width == 0) {
					params.width = StaticConstant.sWidth - gv.getPaddingLeft() - gv.getPaddingRight();

				}
				params.height = (int) (params.width * GRID_TOTAL_SCALE)
						+ gv.getPaddingTop() + gv.getPaddingBottom();
			}
		}

		if (TsouRescourse.drawable.GRID_VIEW_BG != -1) {
			gv.setBackgroundResource(TsouRescourse.drawable.GRID_VIEW_BG);
		}
		if(MULTI_GRID){
			if(GRID_HORIZONTAL_SPACING_TEMP != Integer.MIN_VALUE){
				gv.setHorizontalSpacing(DimensionUtility.dip2px(mContext, GRID_HORIZONTAL_SPACING_TEMP));
			}
			if(GRID_VERTICAL_SPACING_TEMP != Integer.MIN_VALUE){
				gv.setVerticalSpacing(DimensionUtility.dip2px(mContext, GRID_VERTICAL_SPACING_TEMP));
			}
		}

		gv.setSelector(new BitmapDrawable());

		gv.setNumColumns(num);

		HomeGridAdapter adapter = new HomeGridAdapter(mContext, list);

		adapter.setPos(AppShareData.currentGridPos);
		adapter.calc(gv,list.size(),width,height,num);
		gv.setAdapter(adapter);
		return view;
	}

	public View typeRecommendSingle() throws Exception {
		View view = null;
		Constructor<? extends BaseView> constructor = TsouConfig.VIEW_SINGLE_RECOMMEND
				.getConstructor(Context.class);
		final BaseView viewTemp = constructor.newInstance(mContext);
		ChannelBean beanTemp = null;
		int[] recoArray = TsouConfig.SINGLE_RECOMMEND_POS;
		// One entry picks a top-level channel and two entries pick a child. When the indexes fall
		// outside the lists, beanTemp stays null, null is returned, and type() shows its
		// placeholder.
		if (recoArray != null) {
			int pos0 = recoArray[0];
			int chlistCount = mChannelList.size();

			if (recoArray.length == 1 && pos0 < chlistCount) {
				beanTemp = mChannelList.get(pos0);
			} else {
				int pos1 = recoArray[1];
				if (recoArray.length == 2 && pos0 < chlistCount
						&& pos1 < mChannelList.get(pos0).getSon().size()) {
					beanTemp = mChannelList.get(pos0).getSon().get(pos1);
				}
			}

		}

		if (beanTemp != null) {

			final ChannelBean bean = beanTemp;
			mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(),
					bean.getTypeid(), "", 1, new TaskStatusListener<AsyncResult<TsouBean>>() {

						@Override
						public void onResult(ResultType status, AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
							if (status != ResultType.SUCCESS) {
								return;
							}
							// Only the first item is shown. It takes the channel's type, and the
							// same item is kept as the view's tag.
							if (result.list.size() != 0) {
								result.t = result.list.get(0);
								result.t.setType(bean.getType());
								viewTemp.setDataSource(result);
								viewTemp.getView().setTag(result.t);
							}
						}

					});

			view = viewTemp.getView();
		}

		return view;
	}

	public View typeAD() throws Exception {
		Constructor<? extends ADLayout> constructor = VIEW_AD_LAYOUT
				.getConstructor(Context.class);
		final ADLayout adLayout = constructor.newInstance(mContext);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.MATCH_PARENT);
		// The banner height keeps the AD_LAYOUT_WIDTH to AD_LAYOUT_HEIGHT ratio across the screen
		// width. Multiplying before dividing keeps integer precision. Example: 720 * 300 / 640 =
		// 337. The APP_CID checks below replace this value outright.
		params.height = StaticConstant.sWidth * AD_LAYOUT_HEIGHT / AD_LAYOUT_WIDTH;
		if(HelpClass.isEqual(TsouConfig.APP_CID,"1738")){
			params.height=(int) (StaticConstant.sWidth/2+163.0*AppStart.scaleRate_W);
		}


		if (HelpClass.isEqual(TsouConfig.APP_CID, "1866")) {
			params.height = StaticConstant.sWidth * 400 / 640;
		}
		adLayout.setLayoutParams(params);
		mCommonAsyncTask.taskInitAD(true, adLayout, null, new TaskStatusListener<AsyncResult<ADBean>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<ADBean> result, LoadedFrom loadedFrom) {
						// Display options are applied only after a successful load. On failure the
						// layout stays as created.
						if (status == ResultType.SUCCESS) {
							if(AD_COMPATIBLE){
								if(!AD_HAS_TITLE){
									adLayout.hideTitle();
								}
								if(!AD_HAS_POINTS){
									adLayout.hidePoint();
								}
								if(AD_NAV_ABLE){
									adLayout.openNavigator();
								}
								// The cast requires the point layout to sit inside a FrameLayout.
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
								params.gravity=AD_POINTS_POSITION;
							}

							if (AD_AUTO_SCROLL) {
								adLayout.openAutoScroll();
							}
						}

					}
				});
		return adLayout;
	}


	public View typeAD1(String chid) throws Exception {
		final ADLayout adLayout = new ADLayout(mContext);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.MATCH_PARENT);
		// The banner is half the normal height. Example: 720 * 300 / 640 / 2 = 168. The APP_CID
		// overrides below are not halved.
		params.height = StaticConstant.sWidth * AD_LAYOUT_HEIGHT / AD_LAYOUT_WIDTH/2;
		if(HelpClass.isEqual(TsouConfig.APP_CID,"1738")){
			params.height=(int) (StaticConstant.sWidth/2+163.0*AppStart.scaleRate_W);
		}


		if (HelpClass.isEqual(TsouConfig.APP_CID, "1866")) {
			params.height = StaticConstant.sWidth * 400 / 640;
		}
		adLayout.setLayoutParams(params);
		// Points start hidden. Later settings can hide them again but never show them.
		adLayout.hidePoint();
		mCommonAsyncTask.taskInitAD(true, adLayout, chid, new TaskStatusListener<AsyncResult<ADBean>>() {
			@Override
			public void onResult(ResultType status, AsyncResult<ADBean> result, LoadedFrom loadedFrom) {
				if (status == ResultType.SUCCESS) {
					if(AD_COMPATIBLE){
						if(!AD_HAS_TITLE){
							adLayout.hideTitle();
						}
						if(!AD_HAS_POINTS){
							adLayout.hidePoint();
						}
						if(AD_NAV_ABLE){
							adLayout.openNavigator();
						}
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
						params.gravity=AD_POINTS_POSITION;
					}

					if (AD_AUTO_SCROLL) {
						adLayout.openAutoScroll();
					}
				}

			}
		});
		return adLayout;
	}
}
