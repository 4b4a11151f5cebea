package tsou.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.common.Async;

/**
 * Result holder for async loads. type defaults to SUCCESS and netType to NONE, so a result that no
 * one updates reads as a success with no network.
 */
public class AsyncResult<T> implements Serializable {
	private static final long serialVersionUID = -8895005939818095491L;
	public Async.LoadedFrom loadedFrom;
	/** 回调对象 */
	public Object obj;
	/** 返回的msg */
	public String msg;

	/** 返回数据 */
	public T t;

	/**
	 * Starts as an empty list, so callers can iterate without a null check. setList can still
	 * replace it with null.
	 */
	public List<T> list = new ArrayList<T>();
	
	/** 网络类型 */
	public NetType netType = NetType.NONE;

	/** 结果类型 */
	public ResultType type = ResultType.SUCCESS;

	public enum NetType {
		NONE, WIFI, CMWAP, CMNET;
	}

	public enum ResultType {
		SUCCESS, FAILED, REPEAT, ERROR, EMPTY, PARAMS_NULL;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public ResultType getType() {
		return type;
	}

	public void setType(ResultType type) {
		this.type = type;
	}

	public Async.LoadedFrom getLoadedFrom() {
		return loadedFrom;
	}

	public void setLoadedFrom(Async.LoadedFrom loadedFrom) {
		this.loadedFrom = loadedFrom;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public NetType getNetType() {
		return netType;
	}

	public void setNetType(NetType netType) {
		this.netType = netType;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

}
