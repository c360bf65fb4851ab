/*
 * Renders settings entries as rows with a title, a divider and an on/off switch whose state is
 * value == 1. Switch taps go to a SwitchClickListener with the new checked state, the bean and its
 * position. The caller must call setListener before any switch is tapped, since the click handler
 * calls the listener directly.
 */
package com.ww.track.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.appcore.bean.InformationSettingBean;
import com.ww.track.R;
import com.ww.track.widget.SwitchButton;

import java.util.List;

public class InformationSettingAdapter extends RecyclerView.Adapter<InformationSettingAdapter.AlarmHolder> {

    private List<InformationSettingBean> list;
    private Context context;
    private boolean isSingleDev = false;

    public InformationSettingAdapter(List<InformationSettingBean> list) {
        this.list = list;
    }

    public InformationSettingAdapter(List<InformationSettingBean> list, boolean isSingleDev) {
        this.list = list;
        this.isSingleDev = isSingleDev;
    }

    public void setList(List<InformationSettingBean> list) {
        this.list = list;
    }

    public List<InformationSettingBean> getList() {
        return list;
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @NonNull
    @Override
    public AlarmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_information_setting, parent, false);
        AlarmHolder alarmHolder = new AlarmHolder(view);
        return alarmHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmHolder holder, @SuppressLint("RecyclerView") int position) {
        // Marks each holder non-recyclable, so RecyclerView creates new holders instead of reusing
        // bound ones, and a switch's listener and checked state are not carried into another row's
        // binding.
        holder.setIsRecyclable(false);
        InformationSettingBean bean = list.get(position);


        // getDetail() must be non-null for every bean, or binding throws.
        holder.titleTv.setText(bean.getDetail().getName());
        holder.titleTv.setTextColor(context.getResources().getColor(R.color.black));
        // Hides the divider under the last row only; for example, with 4 items, position 3 has no
        // line.
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Any value other than 1, such as 0 or 2, shows the switch off.
        holder.switchButton.setChecked(bean.getValue() == 1);
        holder.switchButton.setOnClickListener(new SwitchButton.OnClickListener() {
            @Override
            public void onClick(SwitchButton switchButton, boolean isChecked) {
                // Reports the position captured at bind time; the lint check suppressed on the
                // parameter concerns this use of it.
                listener.click(isChecked, bean, position);
            }
        });
    }

    private SwitchClickListener listener;

    public void setListener(SwitchClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return list.size();
    }


    class AlarmHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.switchBtn)
        SwitchButton switchButton;

        public AlarmHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface SwitchClickListener {
        void click(boolean isChecked, InformationSettingBean bean, int position);
    }
}
