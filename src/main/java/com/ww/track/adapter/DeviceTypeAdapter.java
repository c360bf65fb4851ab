/*
 * Shows a list of device-type entries in a RecyclerView, one TextView per entry. Each row's
 * selected state and text come from the entry's isSelected and getTypeName. The caller owns the
 * list: setList swaps the reference and clear empties it in place, and neither notifies the
 * RecyclerView, so the caller must trigger a refresh. Taps go to an optional listener that
 * receives the whole list and the tapped position.
 */
package com.ww.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.appcore.bean.DevTypeBean;
import com.ww.track.R;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ViewHolder> {
    private List<DevTypeBean.DataBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private boolean isSingleDev = false;

    public DeviceTypeAdapter(List<DevTypeBean.DataBean> list) {
        this.list = list;
    }

    public DeviceTypeAdapter(List<DevTypeBean.DataBean> list, boolean isSingleDev) {
        this.list = list;
        this.isSingleDev = isSingleDev;
    }

    public void setList(List<DevTypeBean.DataBean> list) {
        this.list = list;
    }

    public List<DevTypeBean.DataBean> getList() {
        return list;
    }

    /**
     * Empties the caller's list object itself, so anything else holding the same list sees it
     * emptied too.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_device_typel, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DevTypeBean.DataBean dataBean = list.get(position);
        holder.name.setSelected(dataBean.isSelected());
        holder.name.setText(dataBean.getTypeName());
        // The listener must be set before rows are bound; rows bound earlier get no click handler
        // until they are rebound.
        if (onItemClickListener != null) {
            holder.name.setOnClickListener(v -> {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                onItemClickListener.onClick(list, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null; an empty list shows no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(List<DevTypeBean.DataBean> list, int position);
    }
}
