package tsou.lib.view;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tsou.lib.bean.ContentBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.tools.MyGallery;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 详情页的图集：详情网页（Xxx_Content?id=）中的图片，网页通过js2java.imageIndex(n)打开第n张；
 * 网页中没有图片时显示信息的logo。
 * rl_image为图集容器，mGallery逐张显示，mTitleView显示“标题 (n/m)”，
 * 当前图片地址放在StaticConstant.currentImageUrl供“保存”使用。
 */
public class PhotoView {

	/**
	 * Prefix for logo file names; XImageView.fullUrl joins the two.
	 */
	private static final String UPLOAD_URL = "http://appserver.example/MobiSoftManage/upload/";
	private static final Pattern IMG_PATTERN = Pattern.compile(
			"<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	private Activity mActivity;
	private String mType;
	private String mID;
	private RelativeLayout mContainer;
	private MyGallery mGallery;
	private TextView mTitleView;
	private ContentBean mBean;
	private List<String> mUrls = new ArrayList<String>();// 图片地址（绝对地址）
	private int mIndex = 0;
	private PhotoAdapter mAdapter;

	public PhotoView(Activity activity, String type, String id, RelativeLayout container, MyGallery gallery,
			TextView titleView, ContentBean bean) {
		mActivity = activity;
		mType = type;
		mID = id;
		mContainer = container;
		mGallery = gallery;
		mTitleView = titleView;
		mBean = bean;
		// The logo goes in first so the gallery has one picture when the page has none. Page
		// images replace it.
		addLogo();
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setIndex(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		new PhotoTask().execute();
	}

	/**
	 * 当前显示第index张
	 */
	public void setIndex(int index) {
		mIndex = index;
		// An index outside the list clears currentImageUrl, so "save" has nothing to store.
		if (mIndex >= 0 && mIndex < mUrls.size()) {
			StaticConstant.currentImageUrl = mUrls.get(mIndex);
		} else {
			StaticConstant.currentImageUrl = null;
		}
		showTitle();
	}

	/**
	 * 显示图集，从第index张开始
	 */
	public void initGalleryView(int index) {
		if (mAdapter == null) {
			mAdapter = new PhotoAdapter();
			mGallery.setAdapter(mAdapter);
		}
		mContainer.setVisibility(View.VISIBLE);
		// setSelection only gets a valid position, but the index is kept anyway, so pictures
		// arriving later can still select it.
		if (index >= 0 && index < mUrls.size()) {
			mGallery.setSelection(index);
		}
		setIndex(index);
	}

	private void showTitle() {
		String title = mBean == null || mBean.getTitle() == null ? "" : mBean.getTitle() + "  ";
		// The shown number is clamped to the list. With 3 pictures and index 5 this gives "(3/3)",
		// with index -1 "(0/3)", and with none "(0/0)".
		int position = mUrls.size() == 0 ? 0 : Math.min(mIndex, mUrls.size() - 1) + 1;
		mTitleView.setText(title + "(" + position + "/" + mUrls.size() + ")");
	}

	private void addLogo() {
		// A logo of "0.gif" is treated as no logo.
		if (mBean != null && !HelpClass.isEmpty(mBean.getLogo()) && !"0.gif".equals(mBean.getLogo())) {
			String logo = mBean.getLogo();
			mUrls.add(XImageView.fullUrl(UPLOAD_URL, logo));
		}
	}

	/**
	 * 详情网页地址，与各详情页WebView加载的地址相同
	 */
	private String getPageUrl() {
		// IMAGE pages use the news page and PRODUCT uses "pro", so "pro" gives
		// "Pro_Content?id=...". Other types are used as they are.
		String stem = TypeConstant.IMAGE.equals(mType) ? TypeConstant.NEWS
				: (TypeConstant.PRODUCT.equals(mType) ? "pro" : mType);
		return NetworkConstant.sPortServe() + HelpClass.firstLetterToUpper(stem) + "_Content?id=" + Uri.encode(mID);
	}

	/**
	 * 取详情网页中的图片
	 */
	class PhotoTask extends AsyncTask<Void, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> urls = new ArrayList<String>();
			try {
				String pageUrl = getPageUrl();
				String html = Protocol.getInstance(mActivity).getHttpGep(pageUrl);
				if (html != null) {
					Matcher matcher = IMG_PATTERN.matcher(html);
					URL base = new URL(pageUrl);
					while (matcher.find()) {
						// Relative src values are resolved against the page URL. A src that can't
						// form a URL ends the scan, keeping pictures found before it.
						urls.add(new URL(base, matcher.group(1).trim()).toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return urls;
		}

		@Override
		protected void onPostExecute(List<String> urls) {
			// An empty result keeps the current list, so the logo stays.
			if (urls.size() > 0) {
				mUrls.clear();
				mUrls.addAll(urls);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
					// Reselects the picture the page asked for if it exists in the new list.
					if (mIndex >= 0 && mIndex < mUrls.size()) {
						mGallery.setSelection(mIndex);
					}
				}
				setIndex(mIndex);
			}
		}
	}

	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public String getItem(int position) {
			return mUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			XImageView imageView;
			if (convertView == null) {
				imageView = new XImageView(mActivity);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView = (XImageView) convertView;
			}
			imageView.setImageURL(getItem(position));
			return imageView;
		}
	}
}
