// Stand-in for the Baidu navigation SDK's BNRoadCondition: road condition of a stretch of the route; the stand-in engine never reports one.
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
