// Stand-in for the me.leefeng lfrecyclerview OnItemClickListener: taps and long presses on a list item.
package me.leefeng.lfrecyclerview;

public interface OnItemClickListener {

    void onClick(int position);

    void onLongClick(int position);
}
