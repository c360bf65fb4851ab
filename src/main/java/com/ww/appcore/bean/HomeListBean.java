package com.ww.appcore.bean;

import java.util.List;

/**
 * The tiles of one home-page grid and the layout each tile uses.
 */
public class HomeListBean {

    public int resId;
    public List<HomeDevTjBean> list;
}
