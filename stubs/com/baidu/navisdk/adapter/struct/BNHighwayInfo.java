// Stand-in for the Baidu navigation SDK's BNHighwayInfo: highway information; the stand-in engine never reports one.
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
}
