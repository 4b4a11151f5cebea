package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.SpecialMoreAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

public class SpecialMoreActivity extends TsouProtocolActivity {
	private ListView lvOther;
	private SpecialMoreAdapter adapter;
	private List<ChannelBean> mData; // 除去两个 与第一个
	/**
	 * Channels 0 to 2 are left out. subList is a live view of channelList, so the list needs at
	 * least three entries, and structural changes to channelList make the view throw.
	 */
	private int start = 3, end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Put into the intent before super.onCreate so it is already present while the base class
		// runs.
		getIntent().putExtra("ExtraTitleBarAble", false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_more);
		init();
	}

	private void init() {
		lvOther = (ListView) findViewById(R.id.lvOther);
		lvOther.setBackgroundResource(R.drawable.bg_inbody);

		// Footers are added before setAdapter, which older ListView versions require. The personal
		// footer comes first.
		setFooterPersonal();
		setFooterSetting();

		end = AppShareData.channelList.size();
		mData = AppShareData.channelList.subList(start, end);
		adapter = new SpecialMoreAdapter(mContext, mData);
		lvOther.setAdapter(adapter);
	}

	private void setFooterSetting() {
		View view = View.inflate(mContext, R.layout.special_more_item, null);
		ImageView ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
		ViewGroup.LayoutParams lp = ivLogo.getLayoutParams();
		// The icon is a fifth of the screen width with a 122:92 aspect. For example, width 720
		// gives 144 wide and 108 high.
		lp.width = (int) (StaticConstant.sWidth / 5f);
		lp.height = (int) (lp.width * 92f / 122f);
		ivLogo.setImageResource(R.drawable.special_setting);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText("设置");

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MainSettingActivity.class);
				intent.putExtra("ExtraTitle", "设置");
				startActivity(intent);
			}
		});

		lvOther.addFooterView(view);
	}

	private void setFooterPersonal() {
		View view = View.inflate(mContext, R.layout.special_more_item, null);
		ImageView ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
		ViewGroup.LayoutParams lp = ivLogo.getLayoutParams();
		lp.width = (int) (StaticConstant.sWidth / 5f);
		lp.height = (int) (lp.width * 92f / 122f);
		ivLogo.setImageResource(R.drawable.special_personal);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText("个人中心");

		// 个人中心跳转 -- 登录
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (isLoggedIn()) {
					intent = new Intent(mContext, PersonalCenterActivity.class);
				} else {
					// When not logged in, opens the login screen and passes the personal center
					// class as the target to continue to.
					intent = new Intent(mContext, LoadOrRegister.class)
							.putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra(
									"DATA", PersonalCenterActivity.class);
				}
				startActivity(intent);
			}
		});

		lvOther.addFooterView(view);
	}

	/**
	 * 是否登录
	 */
	public boolean isLoggedIn() {
		// An empty userId means logged out.
		return !AppShareData.userId.equals("");
	}
	
}
