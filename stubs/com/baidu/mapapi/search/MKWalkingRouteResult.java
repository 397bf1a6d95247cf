/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.search;

/** One plan holding one route from the start node to the end node. */
public class MKWalkingRouteResult {
  private final MKRoutePlan plan;
  private final MKPlanNode end;

  MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
    this.plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
    this.end = end;
  }

  /**
   * Ignores index and returns the one plan, unlike Baidu, which picks that plan.
   */
  public MKRoutePlan getPlan(int index) {
    return plan;
  }

  public MKPlanNode getEnd() {
    return end;
  }
}
