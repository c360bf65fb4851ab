/*
 * Lists past instruction records in a RecyclerView, one row per InstructionBean showing its name,
 * IMEI, send time, sender, status, request and response. The list reference belongs to the caller,
 * and setList and clear change it without notifying the RecyclerView. Status text is loaded
 * through a Context saved while holders are created.
 */
package com.ww.track.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.appcore.bean.HistoryInstructions;
import com.ww.track.R;
import com.ww.track.utils.TimeUtils;

import java.util.List;

public class HistoryInstructionAdapter extends RecyclerView.Adapter<HistoryInstructionAdapter.HistoryHolder> {
    private List<HistoryInstructions.InstructionBean> list;
    private Context context;

    public HistoryInstructionAdapter(List<HistoryInstructions.InstructionBean> list) {
        this.list = list;
    }

    public void setList(List<HistoryInstructions.InstructionBean> list) {
        this.list = list;
    }

    public List<HistoryInstructions.InstructionBean> getList() {
        return list;
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Kept in a field because getStatusLabel reads it during binding, so binding relies on a
        // holder having been created first, which RecyclerView does before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_history_item, parent, false);
        HistoryHolder historyHolder = new HistoryHolder(view);
        return historyHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        HistoryInstructions.InstructionBean dataBean = list.get(position);

        holder.nameIv.setText(dataBean.getInstructionName());
        holder.imeiTv.setText(dataBean.getImei());
        // Send time is always formatted, while response time below is formatted only when it is
        // positive.
        holder.timeTv.setText(TimeUtils.getSimpleTime(dataBean.getSendTime()));
        holder.sendTv.setText(dataBean.getSenderRiskAccount());
        holder.statusTv.setText(getStatusLabel(dataBean.getStatus()));
        holder.styleTv.setText(dataBean.getRequest());
        // An empty or null response shows as an empty string.
        holder.responseMsgTv.setText((TextUtils.isEmpty(dataBean.getResponse()) ? "" : dataBean.getResponse()));
        // A response time of 0 or below leaves the field blank instead of being formatted, so 0
        // gives an empty string.
        holder.responseTimeTv.setText((dataBean.getResponseTime() > 0 ? TimeUtils.getSimpleTime(dataBean.getResponseTime()) : ""));
    }

    /**
     * Maps status 0 to rs10120, -1 to rs10122 and 1 to rs10121; any other value, such as 2, keeps
     * the rs10120 default set before the switch.
     */
    private String getStatusLabel(int status) {
        String s = context.getString(R.string.rs10120);
        switch (status) {
            case 0:
                s = context.getString(R.string.rs10120);
                break;
            case -1:
                s = context.getString(R.string.rs10122);
                break;
            case 1:
                s = context.getString(R.string.rs10121);
                break;
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return list.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView nameIv;
        @BindView(R.id.imei)
        TextView imeiTv;
        @BindView(R.id.time)
        TextView timeTv;
        @BindView(R.id.send)
        TextView sendTv;
        @BindView(R.id.status)
        TextView statusTv;
        @BindView(R.id.style)
        TextView styleTv;
        @BindView(R.id.response_msg)
        TextView responseMsgTv;
        @BindView(R.id.response_time)
        TextView responseTimeTv;

        public HistoryHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
