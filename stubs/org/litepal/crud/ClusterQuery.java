/*
 * Stand-in for LitePal's org.litepal.crud.ClusterQuery: the chained query that
 * DataSupport.select(...) and DataSupport.where(...) start. See DataSupport.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	private String[] columns;
	private String[] conditions;
	private String order;
	private int limit = -1;
	private int offset;

	/** Columns to read ("*" for all). */
	public ClusterQuery select(String... columns) {
		this.columns = columns;
		return this;
	}

	/** conditions[0] is the where clause, the rest are its arguments. */
	public ClusterQuery where(String... conditions) {
		this.conditions = conditions;
		return this;
	}

	/** An SQL order, e.g. "create_time desc". */
	public ClusterQuery order(String column) {
		order = column;
		return this;
	}

	public ClusterQuery limit(int value) {
		limit = value;
		return this;
	}

	public ClusterQuery offset(int value) {
		offset = value;
		return this;
	}

	/** The matching rows as models of the class. */
	public <T> List<T> find(Class<T> modelClass) {
		String lim = limit < 0 ? null : offset + "," + limit;
		return DataSupport.query(modelClass, columns, DataSupport.clause(conditions), DataSupport.args(conditions),
				order, lim);
	}
}
