// Stand-in for the Baidu search SDK's DrivingRoutePlanOption, written from the app's call sites.
package com.baidu.mapapi.search.route;

/** A request for a driving route between two ends. */
public class DrivingRoutePlanOption {
	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		return this;
	}

	public enum DrivingPolicy {
		ECAR_DIS_FIRST
	}
}
