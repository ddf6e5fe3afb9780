package com.valmezo.android.ggsj.bean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One request: action url, form params and the response type T. Callers create it as an
 * anonymous subclass (new RequestCallParams&lt;X&gt;(url, params) {}), so that T can be read
 * from the generic superclass and Gson can parse the reply into it.
 */
public abstract class RequestCallParams<T extends BaseInfo> {

	private String url;

	private Map<String, String> params;

	private Object tag;

	private Type mType;

	public RequestCallParams(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		this.mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public T get(T t) {
		return t;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Object getTag() {
		return tag;
	}

	public Type getmType() {
		return mType;
	}
}
