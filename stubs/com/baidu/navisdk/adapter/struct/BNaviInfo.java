// Stand-in for the Baidu navigation SDK's BNaviInfo: turn-by-turn guidance information; the stand-in engine never reports one.
package com.baidu.navisdk.adapter.struct;

public class BNaviInfo {
}
