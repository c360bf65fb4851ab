/*
 * Shows one row per report entry, with four alternative table sections; the adapter's current type
 * picks which one is visible. The owner passes the list in and calls setCurrentType before the
 * RecyclerView binds. Each bind writes every text field of all four sections from the same bean,
 * while hiding all but the selected table. Context is captured when a row is created and reused
 * during binding to resolve the ACC status strings.
 */
package com.ww.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.ww.appcore.bean.DataReportBean;
import com.ww.track.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DataReportAdapter extends RecyclerView.Adapter<DataReportAdapter.AlarmHolder> {
    private List<DataReportBean> list;
    private Context context;

    /**
     * Selects the visible section by value: 0 mile, 1 daily, 2 stay, 3 acc. Any other value hides
     * all four tables, and the default is 0.
     */
    private int currentType;

    private boolean isSingleDev = false;

    public DataReportAdapter(List<DataReportBean> list) {
        this.list = list;
    }

    public DataReportAdapter(List<DataReportBean> list, boolean isSingleDev) {
        this.list = list;
        this.isSingleDev = isSingleDev;
    }

    /**
     * Only replaces the reference and sends no notification, so the caller must notify the adapter
     * for the change to appear.
     */
    public void setList(List<DataReportBean> list) {
        this.list = list;
    }

    public List<DataReportBean> getList() {
        return list;
    }

    /**
     * Empties the list object the adapter shares with its caller, so the caller's list is emptied
     * too; a null list is left alone.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public AlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which needs it for getString. A row is always created
        // before it can be bound, so the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_data_report_item, parent, false);
        return new AlarmHolder(view);
    }

    /**
     * Takes effect on the next bind only. Rows already on screen keep their section until the
     * adapter is notified.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    @Override
    public void onBindViewHolder(AlarmHolder holder, int position) {
        DataReportBean dataReportBean = list.get(position);
        // Exactly one of the four tables becomes VISIBLE when the type is 0 to 3. GONE removes the
        // others from the layout so they take no space.
        holder.layout_mile.setVisibility(currentType == 0 ? View.VISIBLE : View.GONE);
        holder.layout_daily.setVisibility(currentType == 1 ? View.VISIBLE : View.GONE);
        holder.layout_stay.setVisibility(currentType == 2 ? View.VISIBLE : View.GONE);
        holder.layout_acc.setVisibility(currentType == 3 ? View.VISIBLE : View.GONE);

        holder.mile_date.setText(dataReportBean.getDate());
        // Formats with one decimal and '.' as the separator; for example 12.34 gives "12.3km" and
        // 5 gives "5.0km".
        holder.mile_mile.setText(String.format(Locale.CHINA, "%.1f", dataReportBean.getMiles()) + "km");
        holder.mile_overspeed_num.setText(dataReportBean.getOverspeedNo() + "");
        holder.mile_stay_num.setText(dataReportBean.getStayNo() + "");

        // A new SimpleDateFormat is built for each field, using the device's default time zone and
        // locale, so times are shown to the minute.
        holder.location_time_daily.setText(TimeUtils.millis2String(dataReportBean.getGpsTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.sign_time_daily.setText(TimeUtils.millis2String(dataReportBean.getHeartTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.mile_daily.setText(String.format(Locale.CHINA, "%.1f", dataReportBean.getMileage()) + "km");
        holder.during_daily.setText(dataReportBean.getDurationDesc());
        holder.acc_daily.setText(dataReportBean.getAccTimeDesc());
        holder.address_daily.setText(dataReportBean.getAddress());

        // The stay and acc sections both read the bean's start and end times, so the same two
        // values appear in whichever of those sections is visible.
        holder.stay_start_time.setText(TimeUtils.millis2String(dataReportBean.getStartTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.stay_end_time.setText(TimeUtils.millis2String(dataReportBean.getEndTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.stay_during_time.setText(dataReportBean.getStayTimeDesc());
        holder.stay_address.setText(dataReportBean.getAddress());

        // isAccStatus chooses between two string resources; this is the only place binding uses
        // the captured context.
        holder.acc_status.setText(dataReportBean.isAccStatus()?context.getString(R.string.rs10217):context.getString(R.string.rs10218));
        holder.acc_start_time.setText(TimeUtils.millis2String(dataReportBean.getStartTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.acc_end_time.setText(TimeUtils.millis2String(dataReportBean.getEndTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.acc_during.setText(dataReportBean.getTimeDesc());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null while the adapter is attached to a RecyclerView.
        return list.size();
    }

    /**
     * Holder for one report row. Its fields are package-private so the binding class in this
     * package can assign them.
     */
    class AlarmHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_mile)
        TableLayout layout_mile;
        @BindView(R.id.layout_daily)
        TableLayout layout_daily;
        @BindView(R.id.layout_stay)
        TableLayout layout_stay;
        @BindView(R.id.layout_acc)
        TableLayout layout_acc;

        @BindView(R.id.mile_date)
        TextView mile_date;
        @BindView(R.id.mile_mile)
        TextView mile_mile;
        @BindView(R.id.mile_overspeed_num)
        TextView mile_overspeed_num;
        @BindView(R.id.mile_stay_num)
        TextView mile_stay_num; 

        @BindView(R.id.location_time_daily)
        TextView location_time_daily;
        @BindView(R.id.sign_time_daily)
        TextView sign_time_daily;
        @BindView(R.id.mile_daily)
        TextView mile_daily;
        @BindView(R.id.during_daily)
        TextView during_daily;
        @BindView(R.id.acc_daily)
        TextView acc_daily;
        @BindView(R.id.address_daily)
        TextView address_daily;

        @BindView(R.id.stay_start_time)
        TextView stay_start_time;
        @BindView(R.id.stay_end_time)
        TextView stay_end_time;
        @BindView(R.id.stay_during_time)
        TextView stay_during_time;
        @BindView(R.id.stay_address)
        TextView stay_address;

        @BindView(R.id.acc_status)
        TextView acc_status;
        @BindView(R.id.acc_start_time)
        TextView acc_start_time;
        @BindView(R.id.acc_end_time)
        TextView acc_end_time;
        @BindView(R.id.acc_during)
        TextView acc_during;

        public AlarmHolder(View itemView) {
            super(itemView);
            // Runs the DataReportAdapter$AlarmHolder_ViewBinding constructor, filling all
            // twenty-two annotated fields before onCreateViewHolder returns the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
