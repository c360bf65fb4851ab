// Stand-in for the com.wanway utils library's listview ItemViewDelegate: the layout and binding of one item type.
package com.wanway.utils.adapter.listview;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
