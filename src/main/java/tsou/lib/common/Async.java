package tsou.lib.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.BookChannelBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;

public class Async
{

	/**
	 * 缓存数据不进行与服务器通信的有效期
	 */
	private long cacheTime = 300000l;
	private Protocol mProtocol;
	private ServersPort mServersPort;
	private Context mContext;
	private TsouApplication mApplication;
	protected ToastShow mToastShow;
	/**
	 * This is shared across all Async instances and holds the result of whichever CommonTask
	 * finished last.
	 */
	public static AsyncResult myResult;
	

	public Async(Context context)
	{
		mContext = context;
		mProtocol = Protocol.getInstance(context);
		mServersPort = ServersPort.getInstance();
		mToastShow = ToastShow.getInstance(mContext);
		mApplication = TsouApplication.sTsouApplication;

	}

	/**
	 * 获取广告数据
	 * 
	 * @param adLayout
	 */
	public void taskInitAD(final ADLayout adLayout, final String chid,
			TaskStatusListener<AsyncResult<ADBean>> listener)
	{
		// A chid that HelpClass.isEmpty rejects is passed as null, which fetches the full ad list.
		// The empty-URL branch in taskInitAD(ADParams) is reached only when a caller sets an
		// empty, non-null chid on ADParams directly.
		taskInitAD(new ADParams()
		{
			{
				setAdLayout(adLayout);
				setChid(HelpClass.isEmpty(chid) ? null : chid);
				setListener(listener);
			}
		});
	}

	/**
	 * 获取广告数据
	 * 
	 * @param isHome
	 * @param adLayout
	 */
	public void taskInitAD(final boolean isHome, final ADLayout adLayout, final String chid,
			TaskStatusListener<AsyncResult<ADBean>> listener)
	{
		taskInitAD(new ADParams()
		{
			{
				setAdLayout(adLayout);
				setChid(HelpClass.isEmpty(chid) ? null : chid);
				setListener(listener);
				setHome(isHome);
			}
		});
	}

	@Deprecated
	public void taskInitAD(ADParams params)
	{
		// This throws instead of reporting PARAMS_NULL, because the listener lives inside params.
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskInitAD() -> params is null");
		}
		params.task = TASK.TASK_INIT_AD;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			// A URL set by the caller is kept; one is built only when url is empty.
			if (HelpClass.isEmpty(params.url))
			{
				// chid为null时取全部广告，为空串时不请求具体地址
				if (params.chid == null)
				{
					params.url = mServersPort.Adv_List();
				}
				else if (HelpClass.isEmpty(params.chid))
				{
					// The URL stays empty and the task still executes.
					params.url = "";
				}
				else
				{
					params.url = mServersPort.Adv_chidList(params.chid);
				}
			}
			// A new CommonTask is created for every call, because an AsyncTask instance can
			// execute only once.
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}


	/**
	 * 获取列表数据
	 * 
	 * @param type
	 * @param chid
	 * @param typeid
	 * @param extra
	 * @param page
	 * @param listener
	 */
	public void taskGetList(  final String chid, final String type,final String typeid,final String extra,final int page,
			TaskStatusListener<AsyncResult<TsouBean>> listener)
	{
		taskGetList(new ListParams()
		{
			{
				this.setChid(chid);
				this.setType(type);
				this.setTypeid(typeid);
				this.setExtra(extra);
				this.setPage(page);
				this.setListener(listener);
			}
		});
	}
	/**
	 * 实例化频道
	 * 
	 * @param httpUrl
	 *            请求地址
	 * @param listener
	 *            回调接口
	 */
	public void taskInitChannel(final String httpUrl,
			TaskStatusListener<AsyncResult<ChannelBean>> listener)
	{
		taskInitChannel(new Params<ChannelBean>()
		{
			{
				this.setListener(listener);
				if (!HelpClass.isEmpty(httpUrl))
				{
					this.url = httpUrl;
				}

			}
		});
	}

	@Deprecated
	public void taskInitChannel(Params<ChannelBean> params)
	{
		if (params == null)
		{
			// Unlike the other entry points, null params are accepted here. The resulting task has
			// no listener, so no callback is made.
			params = new Params<ChannelBean>();
		}
		params.task = TASK.TASK_INIT_CHANNEL;
		if (HelpClass.isEmpty(params.url))
		{
			// The default is a relative path that contains "cid". onPostExecute relies on that
			// substring before storing the channel list.
			params.url = "Channel_List?cid=" + TsouConfig.APP_CID;
		}
		new CommonTask().execute(params);
	}
	  	/**
	 * 获取列表数据
	 * 
	 * @param type
	 * @param chid
	 * @param typeid
	 * @param extra
	 * @param page
	 * @param listener
	 * @param isSort
	 */
	public void taskSortgetList(final boolean isSort, final boolean isDesc,
			final String chid, final String type, final String typeid,
			final String extra, final int page,
			TaskStatusListener<AsyncResult<TsouBean>> listener)
	{
		taskGetList(new ListParams()
		{
			{
				this.setChid(chid);
				this.setType(type);
				this.setTypeid(typeid);
				this.setExtra(extra);
				this.setPage(page);
				this.setSort(isSort);
				this.setDesc(isDesc);
				this.setListener(listener);
			}
		});
	}

	@Deprecated
	public void taskGetList(ListParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskSendReport() -> params is null");
		}
		params.task = TASK.TASK_LIST;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.List(params.type, params.chid,
						params.typeid, params.extra, params.isSort(),
						params.isDesc());
			}
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}
	
	/**
	 * 评论
	 * 
	 * @param id
	 * @param type
	 * @param title
	 * @param content
	 * @param bitmap
	 * @param listener
	 */
	public void taskSendReport(final String id, final String type,
			final String title, final String content, final Bitmap bitmap,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskSendReport(new CommentParams()
		{
			{
				this.setId(id);
				this.setType(type);
				this.setTitle(title);
				this.setContent(content);
				this.setBitmap(bitmap);
				this.setListener(listener);
			}
		});
	}

	@Deprecated
	public void taskSendReport(CommentParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskSendReport() -> params is null");
		}
		params.task = TASK.TASK_COMMENT;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.DisAll_Add();
			}
			// Write requests neither save their result to the cache nor read one back from it.
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}

	/**
	 * 获取活动已评论总数
	 * 
	 * @param type
	 * @param id
	 * @param listener
	 */
	public void taskGetAllCommentCount(final String type, final String id,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskGetAllCommentCount(new TypeParams()
		{
			{
				this.setType(type);
				this.setId(id);
				this.setListener(listener);

			}
		});
	}

	public void taskGetAllCommentCount(TypeParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskGetAllCommentCount() -> params is null");
		}
		params.task = TASK.TASK_GET_ALL_COMMENT_COUNT;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.DisAll_Count(params.type, params.id);
			}
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}

	/**
	 * 收藏
	 * 
	 * @param type
	 * @param id
	 * @param listener
	 */
	public void taskCollection(final String type, final String id,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskCollection(new TypeParams()
		{
			{
				this.setType(type);
				this.setId(id);
				this.setListener(listener);
			}
		});
	}

	public void taskCollection(TypeParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskCollection() -> params is null");
		}
		params.task = TASK.TASK_COLLECTION;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.Fav_Add(params.type, params.id);
			}
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}
	/**
	 * 加入购物车
	 * 
	 * @param isGroup
	 * @param id
	 * @param listener
	 */
	public void taskAddToShoppingCart(final String isGroup, final String  id,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskAddToShoppingCart(new TypeParams()
		{
			{
				// isGroup is carried as type. Cart_Add takes id first, then type.
				this.setType(isGroup);
				this.setId(id);
				this.setListener(listener);
			}
		});
	}

	public void taskAddToShoppingCart(TypeParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskCollection() -> params is null");
		}
		params.task = TASK.TASK_SHOPPING_CART_ADD;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.Cart_Add(params.id, params.type);
			}
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}

	/**
	 * 提交预订
	 * 
	 * @param name
	 * @param tel
	 * @param beans
	 * @param listener
	 */
	public void taskBook(final String name, final String tel,final  List<BookChannelBean> beans,final String infoid,final String chid,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskBook(new BookParams()
		{
			{
				this.setName(name);
				this.setTel(tel);
				this.setBeans(beans);
				this.setInfoid(infoid);
				this.setChid(chid);
				this.setListener(listener);

			}
		});
	}

	public void taskBook(BookParams bookParams)
	{
		if (bookParams == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskCollection() -> params is null");
		}
		bookParams.task = TASK.TASK_BOOK;
		boolean isEmpty = isParamEmpty(bookParams);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(bookParams.url))
			{
				bookParams.url = mServersPort.Book_Add(bookParams.name,
						bookParams.tel, bookParams.beans, bookParams.infoid,
						bookParams.chid);
			}
			bookParams.isAllowLoadCache = false;
			new CommonTask().execute(bookParams);
		}
		else
		{
			onResult(bookParams, ResultType.PARAMS_NULL, null, null);
		}
	}

	/**
	 * 预订频道
	 * 
	 * @param type
	 * @param chid
	 * @param listener
	 */
	public void taskBookChannel(final String type, final String chid,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskBookChannel(new TypeParams()
		{
			{
				this.setType(type);
				this.setId(chid);
				this.setListener(listener);

			}
		});
	}

	public void taskBookChannel(TypeParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskCollection() -> params is null");
		}
		params.task = TASK.TASK_BOOK_CHANNEL;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				// Only id is used for the URL, but type must still be non-empty to pass
				// isParamEmpty.
				params.url = mServersPort.Book_Channel(params.id);
			}
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}
	public void taskShareAdd(final String id, final String type,
			final String title, final TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskShareAdd(new TypeParams()
		{
			{
				this.setType(type);
				this.setId(id);
				// The title travels in obj, and getShareParams calls obj.toString(). A null title
				// therefore ends as ERROR when the request is sent.
				this.setObj(title);
				this.setListener(listener);
			}
		});
	}

	public void taskShareAdd(TypeParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskShareAdd() -> params is null");
		}
		params.task = TASK.TASK_SHARE_ADD;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.Share_Add();
			}
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}
	/**
	 * 删除我的评论
	 * 
	 * @param logo
	 * @param id
	 * @param listener
	 */
	public void taskDeleteMyComment(final String logo, final String id,
			TaskStatusListener<AsyncResult<Integer>> listener)
	{
		taskDeleteMyComment(new TypeParams()
		{
			{
				// logo is carried as type. DisAll_Del takes id first, then type.
				this.setType(logo);
				this.setId(id);
				this.setListener(listener);
			}
		});
	}
	
	public void taskDeleteMyComment(TypeParams params)
	{
		if (params == null)
		{
			throw new IllegalArgumentException(
					"tsou.common.Async.taskDeleteMyComment() -> params is null");
		}
		params.task = TASK.TASK_DELETE_MY_COMMENT;
		boolean isEmpty = isParamEmpty(params);
		if (!isEmpty)
		{
			if (HelpClass.isEmpty(params.url))
			{
				params.url = mServersPort.DisAll_Del(params.id,params.type);
			}
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
		else
		{
			onResult(params, ResultType.PARAMS_NULL, null, null);
		}
	}

	/**
	 * One task serves one request. mParams is set in doInBackground on the worker thread and read
	 * in onPostExecute on the main thread.
	 */
	class CommonTask extends AsyncTask<Params, Void, AsyncResult>
	{

		private Params mParams;

		@SuppressLint("NewApi")
		@Override
		protected AsyncResult doInBackground(Params... params)
		{
			mParams = params[0];
			AsyncResult result = new AsyncResult();
			Type listType = null;
			Gson gson = new Gson();
			XArrayList loadedList = new XArrayList();
			result.list = loadedList;
			// Area is appended by default. The switch below clears it for ads, comments and
			// shares.
			boolean isNeedArea = true;
			String httpUrl = mParams.url;
			switch (mParams.task)
			{
				case TASK_INIT_AD:
					listType = new TypeToken<ArrayList<ADBean>>()
					{
					}.getType();
					isNeedArea = false;
					break;

				case TASK_INIT_CHANNEL:
					listType = new TypeToken<ArrayList<ChannelBean>>()
					{
					}.getType();
					break;
				case TASK_COMMENT:
					isNeedArea = false;
					break;

				case TASK_LIST:
					listType = TypeConstant.getListType(
							((ListParams) mParams).type,
							((ListParams) mParams).extra);
					// The page number is appended straight onto the end of the URL with no
					// separator, so a URL built by ServersPort.List or set by the caller must end
					// where the page value belongs.
					httpUrl += ((ListParams) mParams).page;
					if (HelpClass.isEqual(((ListParams) mParams).chid,
							"15405", "15406", "15407", "15408","15801","15802","15803","15804","15805"))
					{

					}
					//只有1938应用中以下栏目之外的列表带区域参数
					if(TsouConfig.APP_CID.equals("1938")
							&& !HelpClass.isEqual(((ListParams) mParams).chid,
								"73966", "73967", "73968", "73969", 
								"73986", "73987", "73988", "73989","73990",
								"73992", "73993", "73994", "73995","73996","73997","74011","74012","74013","74014"))
					{
						// For TASK_LIST the default of true is always overwritten. A list carries
						// the area only when APP_CID is "1938" and chid is not in this list; in
						// every other app, lists never carry it.
						isNeedArea = true;
					}else{
						isNeedArea = false;
					}
					break;

				case TASK_SHARE_ADD:
					isNeedArea = false;
					break;
			}
			// The area parameter is appended after the page number and only in AREA category apps.
			// For TASK_LIST this depends solely on the check above; TASK_INIT_AD, TASK_COMMENT and
			// TASK_SHARE_ADD never get it.
			if (TsouConfig.APP_CATEGORY == TsouConfig.Category.AREA && isNeedArea)
			{
				httpUrl += "&area=" + AppShareData.area;
			}
			// The key is taken from the final URL, after the page number and area are appended, so
			// each page and each area gets its own cache entry. POST form fields are not part of
			// the key.
			String key = getKey(httpUrl);

			try
			{
				
				// WiFi always goes to the network. Any other connected network goes to the network
				// only when isCacheDataFailure reports the entry for key as past cacheTime (300000
				// ms, five minutes). Otherwise, including when offline, the cache branch below is
				// used.
				if (mApplication.getNetworkType() == AsyncResult.NetType.WIFI
						|| (mApplication.isNetworkConnected() && mApplication
								.isCacheDataFailure(key, cacheTime)))
				{
					String JSONString = null;
					// 访问网络并替换本地数据
					try
					{
						switch (mParams.task)
						{
							case TASK_COMMENT:
								JSONString = mProtocol.postRequestJsonData(
										httpUrl,
										getReportParams((CommentParams) mParams));

								break;
							case TASK_SHARE_ADD:
								JSONString = mProtocol.postRequestJsonData(
										httpUrl,
										getShareParams((TypeParams) mParams));
								break;
							default:
								JSONString = mProtocol.getJsonData(httpUrl);
								break;
						}

						// A null or empty body is FAILED, and "[]" is EMPTY. Anything else is
						// handled by task and marked as loaded from NET, even when the body is a
						// failure code.
						if (JSONString != null
								&& !JSONString.isEmpty()
								&& !JSONString.equals("[]"))
						{
							switch (mParams.task)
							{
								case TASK_COMMENT:
									// For comments, "0" is FAILED, "-1" is REPEAT and any other
									// body counts as SUCCESS. The write tasks below accept only
									// "1" as success.
									if ("0".equals(JSONString))
									{
										result.type = ResultType.FAILED;
									}
									else if ("-1".equals(JSONString))
									{
										result.type = ResultType.REPEAT;
									}
									else
									{
										result.type = ResultType.SUCCESS;
									}
									break;
								case TASK_GET_ALL_COMMENT_COUNT:
									if (JSONString == null
											|| JSONString.equals("[]"))
									{
										result.t = 0;
									}
									else
									{
										// The count is stored in result.t. This branch does not
										// set result.type.
										result.t = HelpClass.toInt(JSONString);
									}
									break;
								case TASK_COLLECTION:
								case TASK_BOOK:
								case TASK_BOOK_CHANNEL:
								case TASK_DELETE_MY_COMMENT:
								case TASK_SHOPPING_CART_ADD:
								case TASK_SHARE_ADD:
									// "1" is SUCCESS and "-1" is REPEAT. "0" and any other body
									// are FAILED.
									if ("0".equals(JSONString))
									{
										result.type = ResultType.FAILED;
									}
									else if ("1".equals(JSONString))
									{
										result.type = ResultType.SUCCESS;
									}
									else if ("-1".equals(JSONString))
									{
										result.type = ResultType.REPEAT;
									}
									else
									{
										result.type = ResultType.FAILED;
									}
									break;
								default:
									List data = gson.fromJson(JSONString,
											listType);
									loadedList.addAll(data);
									break;
							}

							// LoadedFrom.NET is set here even when the task code above marked the
							// result FAILED.
							result.loadedFrom = LoadedFrom.NET;
						}
						else if ("[]".equals(JSONString))
						{
							result.type = ResultType.EMPTY;
						}
						else
						{
							result.type = ResultType.FAILED;
						}
					}
					catch (Exception e)
					{
						// Any exception during the request or parsing, including a Gson error,
						// becomes ERROR, and the result is not saved.
						result.type = ResultType.ERROR;
						e.printStackTrace();
					}
					// 保存数据到本地
					if (result != null && result.type != ResultType.FAILED
							&& result.type != ResultType.ERROR)
					{
						if (mParams.isAllowLoadCache)
						{
							// 保存对象
							mApplication.saveObject(result, key);
						}
					}
				}
				else
				{
					// 获取缓存数据
					if (mParams.isAllowLoadCache)
					{
						// This is reached when not on WiFi and the network is either down or the
						// cache is still within cacheTime. A missing entry yields FAILED.
						result = (AsyncResult) mApplication.readObject(key);
						if (result == null)
						{
							result = new AsyncResult();
							result.type = ResultType.FAILED;
						}
						else
						{
							result.loadedFrom = LoadedFrom.CACHE;
						}
					}
				}

			}
			catch (Exception e)
			{
				// Any exception outside the inner try falls back to the cached entry for key, even
				// for tasks with isAllowLoadCache false.
				result = (AsyncResult) mApplication.readObject(key);
				if (result == null)
				{
					result = new AsyncResult();
					result.type = ResultType.FAILED;
				}
				else
				{
					result.loadedFrom = LoadedFrom.CACHE;
				}

			}
			// netType records the network state at completion, not at request time.
			result.netType = mApplication.getNetworkType();
			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult result)
		{
			super.onPostExecute(result);
			  Log.d("test", "result.type"+result.type);
			if (result.type == ResultType.SUCCESS)
			{
				switch (mParams.task)
				{
					case TASK_INIT_AD:
						ADParams adp = (ADParams) mParams;
						ADLayout adLayout = adp.adLayout;
						// The home flag is applied before the data source is set.
						adLayout.setHome(adp.getIsHome());
						if (result.list != null && result.list.size() > 0)
						{
							List<ADBean> data = result.list;
							List<ADBean> adlist = new ArrayList<ADBean>();
							for (ADBean adbean : data)
							{
								// Ads whose chid is "0" are shown in preference to the rest. If
								// none match, the whole list is shown. getChid() must not return
								// null here.
								if (adbean.getChid().equals("0"))
								{
									adlist.add(adbean);
								}
							}
							// Later assignments override earlier ones, and the home-page aspect
							// ratio is applied last. For example, with sWidth 720 the default
							// height is 360, "969" gives 540 and "1032" gives 216. A home ratio of
							// 400/640 gives 720 * 400 / 640 = 450.
							if (adLayout.getLayoutParams() != null)
							{
								//部分应用的广告高度不同
								adLayout.getLayoutParams().height = StaticConstant.sWidth/2;
								if(TsouConfig.APP_CID.equals("969")){
									adLayout.getLayoutParams().height = (int) (StaticConstant.sWidth*0.75);
								}
								
								if(TsouConfig.APP_CID.equals("1032")&&Utils.isBoth){
									adLayout.getLayoutParams().height = (int) (StaticConstant.sWidth*30/100);
								}
								
								if(TsouConfig.APP_CID.equals("1712")&&Utils.isBoth){
									adLayout.getLayoutParams().height =  (int) (StaticConstant.sWidth*8/10);
								}
								
								if(HelpClass.isEqual(TsouConfig.APP_CID,"1738")&&((ADParams)mParams).chid==null){
									adLayout.getLayoutParams().height = (int) (StaticConstant.sWidth/2+163*AppStart.scaleRate_W);
								}
								
								if(HelpClass.isEqual(TsouConfig.APP_CID,"1850")&&((ADParams)mParams).chid==null){
									adLayout.getLayoutParams().height = (int) (StaticConstant.sWidth/2+30*AppStart.scaleRate_W);
								}

								if(HelpClass.isEqual(TsouConfig.APP_CID,"1866")&&((ADParams)mParams).getIsHome()){
									adLayout.getLayoutParams().height =   (int) (StaticConstant.sWidth*400/640);
								}
								
								//首页广告按配置的宽高比
								if(((ADParams)mParams).getIsHome()){
									adLayout.getLayoutParams().height = (int) (StaticConstant.sWidth * TsouConfig.AD_LAYOUT_HEIGHT/TsouConfig.AD_LAYOUT_WIDTH);
								}

							}
							// If no ad has chid "0", the full list is shown unfiltered.
							if (adlist.size() > 0)
							{
								adLayout.setDataSource(adlist);
							}
							else
							{
								adLayout.setDataSource(data);
							}
							adLayout.setVisibility(View.VISIBLE);
						}
						else
						{
							adLayout.setVisibility(View.GONE);
						}
						break;
					case TASK_INIT_CHANNEL:
						// Only URLs containing "cid" replace AppShareData.channelList. The default
						// URL built in taskInitChannel always qualifies.
						if (result.list != null && result.list.size() > 0&&mParams.url.contains("cid"))
						{
							List<ChannelBean> data = result.list;
							AppShareData.channelList = data;
						}
						break;

					case TASK_COMMENT:
						mToastShow.show("评论成功");
						break;
					case TASK_COLLECTION:
						mToastShow.show("收藏成功");
						break;
					case TASK_BOOK:
						mToastShow.show("预订成功！");
						break;
					case TASK_DELETE_MY_COMMENT:
						mToastShow.show("成功删除！^_^！");
						break;
					case TASK_SHARE_ADD:
						mToastShow.show("分享成功！^_^！");
						break;
					case TASK_SHOPPING_CART_ADD:
						//首先判断是否购物还是加入购物车
						if (StaticConstant.cartAdd) {
							mToastShow.show("已成功添加至购物车");
						}
						break;
					default:
						break;
				}
			}
			else if (result.type == ResultType.EMPTY)
			{
				switch (mParams.task)
				{
					case TASK_INIT_AD:
						ADParams adp = (ADParams) mParams;
						adp.adLayout.setVisibility(View.GONE);
						break;
					case TASK_COMMENT:
						mToastShow.show("评论失败");
						break;
					case TASK_COLLECTION:
						mToastShow.show(R.string.collect_error);
						break;
					case TASK_BOOK:
						mToastShow.show("预订失败！");
						break;
					case TASK_DELETE_MY_COMMENT:
						mToastShow.show("删除失败！-_-");
						break;
					case TASK_SHARE_ADD:
						mToastShow.show("分享失败！-_-");
						break;
					case TASK_SHOPPING_CART_ADD:
						if (!StaticConstant.isBuying) {
							mToastShow.show("已加入购物车");
						}
						break;
					default:
						break;
				}
			}
			else if (result.type == ResultType.FAILED
					|| result.type == ResultType.ERROR)
			{
				switch (mParams.task)
				{
					case TASK_INIT_AD:
						ADParams adp = (ADParams) mParams;
						adp.adLayout.setVisibility(View.GONE);
						break;
					case TASK_COMMENT:
						mToastShow.show("评论失败");
						break;
					case TASK_COLLECTION:
						mToastShow.show(R.string.collect_error);
						break;
					case TASK_BOOK:
						mToastShow.show("预订失败！");
						break;
					case TASK_DELETE_MY_COMMENT:
						mToastShow.show("删除失败！-_-");
						break;
					case TASK_SHARE_ADD:
						mToastShow.show("分享失败！-_-");
						break;
					case TASK_SHOPPING_CART_ADD:
						if (!StaticConstant.isBuying) {
							mToastShow.show("加入购物车失败");
						}
						break;
					default:
						break;
				}
			}
			else if (result.type == ResultType.REPEAT)
			{
				switch (mParams.task)
				{
					case TASK_COLLECTION:
						mToastShow.show(R.string.delete_repeat);
						break;
					case TASK_BOOK:
						mToastShow.show("不能重复预订");
						break;
					case TASK_SHOPPING_CART_ADD:
						if (!StaticConstant.isBuying) {
							mToastShow.show("不能重复购买");
						}
						break;
					default:
						break;
				}
			}

			// The listener is called after any toast, for every result type, on the main thread.
			// The static myResult is overwritten by whichever task finishes last.
			myResult = onResult(mParams, result.type, result, result.loadedFrom);
		}

	}

	/**
	 * 主要是 为了回调给其他调用者而返回数据
	 */
	public interface TaskStatusListener<T>
	{
		/**
		 * Called from onPostExecute on the main thread after a request. When validation fails, it
		 * is called synchronously on the caller's thread with PARAMS_NULL and a null result.
		 */
		public void onResult(ResultType type, T result, LoadedFrom loadedFrom);
	}

	private AsyncResult onResult(Params params, ResultType type,
			AsyncResult result, LoadedFrom loadedFrom)
	{
		if (params != null && params.listener != null)
		{
			params.listener.onResult(type, result, loadedFrom);
		}
		return result;
	}

	// ---------------param-Object------------------------

	public static class Params<T>
	{
		private TaskStatusListener<AsyncResult<T>> listener;
		TASK task;
		String url;
		/**
		 * Read-style tasks may use the cache. Every write task sets this to false before
		 * executing.
		 */
		boolean isAllowLoadCache = true;

		public void setListener(TaskStatusListener<AsyncResult<T>> listener)
		{
			this.listener = listener;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public String getUrl()
		{
			return this.url;
		}

		@Override
		public String toString()
		{
			return "Params [task=" + task + ", url=" + url + "]";
		}
	}

	public static class ListParams extends Params<TsouBean>
	{
		private String type, typeid, chid, extra;
		private int page;
		private boolean isSort;
		private boolean isDesc;

		public String getType()
		{
			return type;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public String getTypeid()
		{
			return typeid;
		}

		public void setTypeid(String typeid)
		{
			this.typeid = typeid;
		}

		public String getChid()
		{
			return chid;
		}

		public void setChid(String chid)
		{
			this.chid = chid;
		}

		public String getExtra()
		{
			return extra;
		}

		public void setExtra(String extra)
		{
			this.extra = extra;
		}

		public int getPage()
		{
			return page;
		}

		public void setPage(int page)
		{
			this.page = page;
		}

		@Override
		public String toString()
		{
			return "ListParams [type=" + type + ", typeid=" + typeid
					+ ", chid=" + chid + ", extra=" + extra + ", page=" + page
					+ ", task=" + task + ", url=" + url + "]";
		}

		public boolean isSort()
		{
			return isSort;
		}

		public void setSort(boolean isSort)
		{
			this.isSort = isSort;
		}

		public boolean isDesc()
		{
			return isDesc;
		}

		public void setDesc(boolean isDesc)
		{
			this.isDesc = isDesc;
		}
	}

	public static class BookParams extends Params<Integer>
	{
		private String name, tel,infoid,chid;
		private List<BookChannelBean> beans;

		public void setBeans(List<BookChannelBean> beans)
		{
			this.beans = beans;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setTel(String tel)
		{
			this.tel = tel;
		}

		public void setInfoid(String infoid) {
			this.infoid = infoid;
		}
		
		public void setChid(String chid) {
			this.chid = chid;
		}
	}

	public static class ADParams extends Params<ADBean>
	{
		private ADLayout adLayout;

		private String chid;

		private boolean isHome = false;

		public void setAdLayout(ADLayout adLayout)
		{
			this.adLayout = adLayout;
		}

		public void setChid(String chid)
		{
			this.chid = chid;
		}

		@Override
		public String toString()
		{
			return "ADParams [adLayout=" + adLayout + ", chid=" + chid
					+ ", task=" + task + ", url=" + url + "]";
		}

		public boolean getIsHome()
		{
			return isHome;
		}

		public void setHome(boolean isHome)
		{
			this.isHome = isHome;
		}
	}

	public static class CommentParams extends Params<Integer>
	{
		private String id, type, title, content;
		private Bitmap bitmap;

		public void setBitmap(Bitmap bitmap)
		{
			this.bitmap = bitmap;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		@Override
		public String toString()
		{
			return "CommentParams [id=" + id + ", type=" + type + ", title="
					+ title + ", content=" + content + ", bitmap=" + bitmap
					+ ", task=" + task + ", url=" + url + "]";
		}
	}

	public static class TypeParams extends Params<Integer>
	{
		private String type;
		private String id;
		private Object obj;

		public void setType(String type)
		{
			this.type = type;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		@Override
		public String toString()
		{
			return "TypeParams [type=" + type + ", id=" + id + ", task=" + task
					+ ", url=" + url + "]";
		}

		public void setObj(Object obj)
		{
			this.obj = obj;
		}
	}

	// ----------------------private-method-------------------

	private List<NameValuePair> getReportParams(CommentParams params)
	{
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("obj.type", params.type));
		p.add(new BasicNameValuePair("obj.linkid", params.id));
		p.add(new BasicNameValuePair("obj.title", params.title));
		p.add(new BasicNameValuePair("obj.content", params.content));
		p.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
		p.add(new BasicNameValuePair("obj.cid", TsouConfig.APP_CID));
		p.add(new BasicNameValuePair("obj.score", "0"));
		p.add(new BasicNameValuePair("obj.logo", disposeGettedPhoto2(params.bitmap)));
		return p;

	}
	private List<NameValuePair> getShareParams(TypeParams params)
	{
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("obj.infoid", params.id ));
		p.add(new BasicNameValuePair("obj.title", params.obj.toString()));
		p.add(new BasicNameValuePair("obj.type", params.type));
		p.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
		p.add(new BasicNameValuePair("obj.cid", TsouConfig.APP_CID));
		return p;

	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private String disposeGettedPhoto2(Bitmap gettedPhoto)
	{
		String userCardString = "";
		if (gettedPhoto == null)
		{
			// With no bitmap, the placeholder name "0.gif" is sent instead of image data.
			userCardString = "0.gif";
		}
		else
		{
			gettedPhoto = Utils.resizeBitmap(gettedPhoto, 300, 300);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 has no effect for PNG, which is lossless.
			gettedPhoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// The DEFAULT flag inserts line breaks into the output, and these are sent as part of
			// the form value.
			userCardString = android.util.Base64.encodeToString(
					baos.toByteArray(), android.util.Base64.DEFAULT);

			if (userCardString == null)
				userCardString = "";
		}
		return userCardString;
	}

	/**
	 * 判断空 动态Object属性值判断
	 */
	private boolean isParamEmpty(Params params)
	{
		// Each subclass has its own required fields. ADParams needs only adLayout, and ListParams
		// needs only type. BookParams and plain Params fall through to false, so they always
		// proceed.
		if (params != null)
		{
			if (params instanceof ADParams)
			{
				ADParams p = (ADParams) params;
				return p.adLayout == null;
			}
			else if (params instanceof CommentParams)
			{
				CommentParams p = (CommentParams) params;
				return HelpClass.isEmpty(p.id) || HelpClass.isEmpty(p.type)
						|| HelpClass.isEmpty(p.title)
						|| HelpClass.isEmpty(p.content);
			}
			else if (params instanceof TypeParams)
			{
				TypeParams p = (TypeParams) params;
				return HelpClass.isEmpty(p.id) || HelpClass.isEmpty(p.type);
			}
			else if (params instanceof ListParams)
			{
				ListParams p = (ListParams) params;
				return HelpClass.isEmpty(p.type);
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	private String getKey(String url)
	{
		if (url != null)
		{
			// Punctuation is mapped to '+' and runs of '+' are collapsed before hashing. For
			// example, "a.b//c?d=1" becomes "a+b+c+d+1". A null URL returns a null key.
			url = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
			url = md5s(url);
		}
		return url;
	}

	/**
	 * 把字符串转换为MD5
	 */
	private static String md5s(String plainText)
	{
		String str = null;
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++)
			{
				// The signed byte is widened to 0..255 and zero-padded, so each byte yields two
				// hex digits. For example, -1 becomes "ff" and 10 becomes "0a", giving 32
				// characters in total.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			str = buf.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		// This returns null only when MD5 is unavailable.
		return str;
	}

	// ---------------------TASK-------------------------
	/**
	 * 任务类型枚举
	 */
	enum TASK
	{
		/** 初始化广告任务 */
		TASK_INIT_AD,
		/** 初始化频道 */
		TASK_INIT_CHANNEL,
		/** 评论任务 */
		TASK_COMMENT,
		/** 收藏任务 */
		TASK_COLLECTION,
		/** 预订任务 */
		TASK_BOOK,
		/** 预订频道任务 */
		TASK_BOOK_CHANNEL,
		/** 获取所有评论总数 */
		TASK_GET_ALL_COMMENT_COUNT,
		/** 删除我的评论 */
		TASK_DELETE_MY_COMMENT,
		/** 获取列表数据 */
		TASK_LIST,
		/**分享	 */
		TASK_SHARE_ADD,
		/**添加到购物车 */
		TASK_SHOPPING_CART_ADD,

	}

	/**
	 * NET marks a network response and CACHE marks a cache read. It is null when neither applies.
	 */
	public enum LoadedFrom
	{
		NET, CACHE;
	}



}
