package com.zendania.DaDa.bean.protocal;

/**
 * Contract for turning server JSON into beans and reading or writing them through the database.
 */
public abstract class BaseProtocal<T> {
	/**
	 * 从JSON中得到JAVA对象
	 * 
	 * @return
	 */
	public abstract T getTFromJson(String json);

	/**
	 * 从DB中得到JAVA 对象
	 * 
	 * @return
	 */
	public abstract T query();

	/**
	 * 向db保存
	 * 
	 * @param t
	 */
	public abstract void instert(T t);

	/**
	 * 更新对象
	 * 
	 * @param t
	 */
	public abstract void update(T t);
}
