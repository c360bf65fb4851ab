/*
 * Adapts a flat list of GroupDataBean rows that mixes group headers with their devices; each row's
 * type picks its layout and what gets bound. The list is held, not copied, so addData and
 * removeData change the caller's list in place. The caller expands or collapses a group by passing
 * that group's devices to these two methods. Taps go to the listener with the row's position at
 * tap time.
 */
package com.ww.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ww.appcore.bean.GroupBean;
import com.ww.appcore.bean.GroupDataBean;
import com.ww.track.R;

import java.util.List;
import java.util.Map;

/**
 * The device list rows: a group header (name, device count, expanded or not) or a device (name,
 * status, IMEI). A tap on either is reported by position.
 */
public class VehicleListIchaAppAdapter extends RecyclerView.Adapter<VehicleListIchaAppAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final Context context;
    private List<GroupDataBean> list;
    private OnItemClickListener listener;

    public VehicleListIchaAppAdapter(Context context, List<GroupDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows this list (kept, not copied) from now on.
     */
    public void setData(List<GroupDataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GroupDataBean getData(int position) {
        return list.get(position);
    }

    /**
     * Inserts a group's devices after its header.
     */
    public void addData(int position, List<GroupDataBean> rows) {
        // position is the first index of the new rows: for a header at 2, addData(3, devices) puts
        // three devices at 3 to 5 and shifts the later rows down.
        list.addAll(position, rows);
        notifyItemRangeInserted(position, rows.size());
    }

    /**
     * Takes a group's devices out again.
     */
    public void removeData(List<GroupDataBean> rows) {
        // Every element equal to one of rows is dropped wherever it stands, and the whole list is
        // redrawn.
        list.removeAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the group type gets the device layout.
        int layout = viewType == GroupDataBean.Companion.getTYPE_GROUP()
                ? R.layout.item_vehicle_group : R.layout.item_vehicle_device;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        GroupDataBean row = list.get(position);
        if (row.getType() == GroupDataBean.Companion.getTYPE_GROUP()) {
            GroupBean group = row.getGroup();
            // For example, a group "Fleet" with count 5 reads "Fleet(5)".
            holder.nameTv.setText(group.getGroupName() + "(" + group.getCount() + ")");
            // The expand flag becomes the icon's activated state.
            holder.expandIv.setActivated(group.getExpand());
        } else {
            Map<String, String> device = row.getMap();
            holder.nameTv.setText(device.get("name"));
            holder.statusTv.setText(getStatus(device.get("status"), device.get("speed")));
            holder.imeiTv.setText(device.get("imei"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not at bind time, so rows inserted or
                    // removed since binding don't shift it; RecyclerView gives -1 while the row is
                    // being removed.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    private String getStatus(String status, String speed) {
        // String.valueOf turns a null status into "null", which falls through to the empty
        // default. Status "1" with speed "35" shows the moving text followed by " 35km/h"; a null
        // speed shows 0.
        switch (String.valueOf(status)) {
            case "1":
                return context.getString(R.string.device_status_1) + " " + (speed == null ? 0 : speed) + "km/h";
            case "0":
                return context.getString(R.string.device_status_0);
            case "10":
                return context.getString(R.string.device_status_2);
            case "20":
                return context.getString(R.string.device_status_3);
            case "30":
                return context.getString(R.string.device_status_4);
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView statusTv;
        TextView imeiTv;
        /**
         * findViewById gives null for ids missing from the inflated layout; onBindViewHolder uses
         * name and expand for groups, and name, status and imei for devices.
         */
        ImageView expandIv;

        RowHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            imeiTv = itemView.findViewById(R.id.imei_tv);
            expandIv = itemView.findViewById(R.id.expand_iv);
        }
    }
}
