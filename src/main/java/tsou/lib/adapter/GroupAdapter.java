package tsou.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

/**
 * 团购
 */
public class GroupAdapter extends TsouAdapter<ImageListBean> {


	private Async mCommonAsyncTask;

	private ToastShow mToastShow;

	public GroupAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// With type ID_1 each row holds one item. Otherwise two items share a row, so the row
		// count is the item count divided by two, rounded up: 5 items give 3 rows.
		return TypeConstant.ID_1.equals(mTypeID) ? mData.size() : (mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return TypeConstant.ID_1.equals(mTypeID) ? getView1(position, convertView, parent) : getView0(position, convertView, parent);
	}

	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView0 holder;

		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.group_0_item, null);
			
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			// Price visibility is decided only when the row is inflated. Recycled rows keep the
			// setting they were built with.
			if (TsouConfig.APP_CATEGORY.equals(TsouConfig.Category.NORMAL)) {
				holder.price.setVisibility(View.INVISIBLE);
				holder.price1.setVisibility(View.INVISIBLE);
			} else {
				holder.price.setVisibility(View.VISIBLE);
				holder.price1.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (HolderView0) convertView.getTag();
		}

		// Row n shows items 2n and 2n+1, so row 2 shows items 4 and 5. The click tags below store
		// these item indices, not the row position.
		int count = position * 2; // 2个并排的，所以，getView的方法，就进行两个加入

		// Both halves are made visible again first. A recycled row may have had one half hidden
		// while it showed the last item of an odd-sized list.
		try {

			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);

		} catch (Exception e) {
		}

		try {

			holder.textViewList.setText(mData.get(count).getTitle());

			String image_url = mData.get(count).getLogo();
			// The price is cleared first, so a recycled row whose item has a null price shows
			// nothing rather than the last item's price.
			holder.price.setText("");
			String Price = mData.get(count).getPrice2();
			if (!(Price == null) && !Price.equals(null))
				if ("0.0".equals(Price))
					holder.price.setText("暂无报价");
				else
					holder.price.setText("￥" + Price);
			// 设置logo
			holder.imageViewList.setImageURL(image_url, true);
			// onClick reads this plain tag as the item index in the two-column layout.
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);

		} catch (Exception e) {

			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		// 设置并排的第二幅图片
		try {

			holder.textViewList1.setText(mData.get(count + 1).getTitle());
			
			holder.price1.setText("");
			String Price = mData.get(count + 1).getPrice2();
			if (!(Price == null) && !Price.equals(null))
				if ("0.0".equals(Price))
					holder.price1.setText("暂无报价");
				else
					holder.price1.setText("￥" + Price);
			
			
			String image_url = mData.get(count + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url, true);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);

		} catch (Exception e) {

			// When the list has an odd size, the last row has no item at count + 1. The get call
			// throws, and this hides the second half instead of leaving the previous item's
			// content in it.
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {

			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);

		}

		return convertView;
	}

	public View getView1(int position, View convertView, ViewGroup parent) {

		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.group_1_item, null);

			holder.groupLogo = (XImageView) convertView.findViewById(R.id.groupLogo);
			holder.groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
			holder.groupPriceNow = (TextView) convertView.findViewById(R.id.groupPriceNow);
			holder.groupPriceOld = (TextView) convertView.findViewById(R.id.groupPriceOld);
			holder.groupPriceOldTag = (TextView) convertView.findViewById(R.id.groupPriceOldTag);
			holder.tvTime = (TimeView) convertView.findViewById(R.id.tvTime);
			holder.btnQiang = (Button) convertView.findViewById(R.id.btnQiang);

			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}

		convertView.setOnClickListener(this);
		// The row's position goes under the R.id.groupLogo key because the plain tag already holds
		// the holder. onClick reads it back with the same key.
		convertView.setTag(R.id.groupLogo, position);
		final ImageListBean bean = mData.get(position);
		holder.groupLogo.setImageURL(bean.getLogo(), true);
		holder.groupTitle.setText(bean.getTitle());
		holder.groupPriceNow.setText(bean.getPrice2());
		holder.groupPriceOld.setText(bean.getPrice1());
		// 设置原价删除线
		TextPaint p = holder.groupPriceOld.getPaint();
		p.setAntiAlias(true);
		// setFlags replaces every paint flag, so anti-aliasing has to be passed again alongside
		// the strike-through.
		p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		p = holder.groupPriceOldTag.getPaint();
		p.setAntiAlias(true);
		p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		// The button's tag carries the bean that the startQiang listener reads when clicked.
		holder.btnQiang.setTag(mData.get(position));
		// There are three states. If the registration time is still ahead, the sale has not
		// started. If it has passed but the end time has not, the sale is running. If both have
		// passed, the sale is over.
		if (isOver(bean.getRegtime())) {
			// 报名已经开始
			if (isOver(bean.getEndtime())) {
				// 团购也已经结束
				holder.tvTime.setSeed(bean.getEndtime(), 2);
				endQiang(holder.btnQiang);
			} else {
				// 团购没有结束
				holder.tvTime.setSeed(bean.getEndtime(), 2);
				startQiang(holder.btnQiang);
				// 时间结束时，更换按钮的图片
				final HolderView1 view = holder;
				// The listener captures the holder, not the bean. It acts on whatever button the
				// holder now shows.
				TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {

					@Override
					public void over() {
						endQiang(view.btnQiang);

					}
				};
				holder.tvTime.setOverListener(overListener);
				holder.tvTime.setTextColor(Color.RED);
			}

		} else {
			// 报名未开始
			holder.tvTime.setTextColor(Color.GRAY);// 默认显示灰色的时间
			holder.tvTime.setSeed(bean.getRegtime(), 1);
			holder.btnQiang.setBackgroundResource(R.drawable.qiang_not);
			holder.btnQiang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastShow.getInstance(mContext).show("抢购还未开始，敬请期待！");

				}
			});// 点击提示未开始

			// 并设置配置结束时间，变成正在进行
			final HolderView1 view = holder;
			// When the countdown to the registration time ends, this reseeds the timer with the
			// end time and enables the button. It then installs a second listener that disables
			// the button at the end time. The state moves forward without the row being bound
			// again.
			TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {

				@Override
				public void over() {
					view.tvTime.setSeed(bean.getEndtime(), 2);
					
					startQiang(view.btnQiang);

					TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {

						@Override
						public void over() {
							endQiang(view.btnQiang);

						}
					};
					view.tvTime.setOverListener(overListener);
					view.tvTime.setTextColor(Color.RED);

				}
			};
			holder.tvTime.setOverListener(overListener);

		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag source must match getView. ID_1 rows store the position under R.id.groupLogo,
		// while two-column images store the item index as the plain tag.
		int position;
		if (TypeConstant.ID_1.equals(mTypeID)) {
			position = (Integer) v.getTag(R.id.groupLogo);
		} else {
			position = (Integer) v.getTag();

		}

		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();
		new Skip(mContext).skipToGroupContentActivity(mChid, mType, mTypeID, "", bean, bean);
	}

	class HolderView0 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
		public LinearLayout llFather;
		public LinearLayout llFather1;
	}

	class HolderView1 {
		public XImageView groupLogo;// logo
		public TextView groupTitle;// 标题
		public TextView groupPriceNow;// 现价
		public TextView groupPriceOld;// 原价
		public TextView groupPriceOldTag;// 原价标签

		public TimeView tvTime;// 倒计时
		public Button btnQiang;// 抢购
	}

	/**
	 * 购物车
	 * 
	 * @param bean
	 */
	private void addToShoppingCart(ImageListBean bean) {
		// An empty user id counts as logged out. The login screen opens and nothing is added to
		// the cart.
		if (!isUserLogin()) { // 判断是否登录
			mContext.startActivity(new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH).putExtra(
					"ExtraHasBack", true));
		} else {
		
			if (bean.getPrice2().equals("0")) {
				if (mToastShow == null)
					mToastShow = new ToastShow(mContext);
				mToastShow.show("暂无报价，不能购买，敬请期待！");
			} else {
				// The cart request sends "1" for the GROUP type and "0" for any other type.
				int isGroup = 0; // 判断是否团购项目
				if (TypeConstant.GROUP.equals(mType)) {
					isGroup = 1;
				}

				// The task helper is created on first use and reused for later additions.
				if (mCommonAsyncTask == null)
					mCommonAsyncTask = new Async(mContext);
				mCommonAsyncTask.taskAddToShoppingCart(isGroup + "", bean.getGid() + "", null);

			}

		}
	}

	protected boolean isUserLogin() {

		return !HelpClass.isEmpty(AppShareData.userId);
	}

	/**
	 * Returns true when the time is now or already past, so an exact match counts as over.
	 */
	private boolean isOver(String time) {
		Date date = HelpClass.getDateByString(time);

		Calendar c = Calendar.getInstance();
		long currentM = c.getTimeInMillis();

		c.setTime(date);
		long m = c.getTimeInMillis();

		return m <= currentM;

	}

	private void endQiang(Button btnQiang) {
		// Removing the listener leaves the button with no click action once the sale has ended.
		btnQiang.setOnClickListener(null);
		btnQiang.setBackgroundResource(R.drawable.qiang_not);
	}

	private void startQiang(Button btnQiang) {

		btnQiang.setBackgroundResource(R.drawable.qiang);
		btnQiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is read from the tag at click time. The listener stays correct after
				// the tag is reset for another item.
				ImageListBean bean = (ImageListBean) v.getTag();
				addToShoppingCart(bean);
			}
		});
		
	}
}
