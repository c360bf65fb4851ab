// Stand-in for the Baidu navigation SDK's BNaviLocation: the position reported during guidance; the stand-in engine never reports one.
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
}
