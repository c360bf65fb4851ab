// Stand-in for the Baidu navigation SDK's RGLineItem: one lane of the lane guidance; the stand-in engine never reports one.
package com.baidu.navisdk.ui.routeguide.model;

public class RGLineItem {
}
