/*
 * Shows alarm records as list rows, each with an icon and title chosen from the alarm type id, a
 * formatted time, and either the alarm's address or the device name. The owner supplies the list
 * and may choose single-device mode in the constructor. onCreateViewHolder inflates a row and
 * captures the context that onBindViewHolder later needs for string resources. Each bind first
 * resets what a recycled row may carry over, then runs the type switch, then writes the title from
 * the bean's own name, the time and the location text.
 */
package com.ww.track.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.appcore.bean.AlarmInfo;
import com.ww.track.R;
import com.ww.track.utils.TimeUtils;

import java.util.List;

public class AlarmMsgAdapter extends RecyclerView.Adapter<AlarmMsgAdapter.AlarmHolder> {
    private List<AlarmInfo> list;
    private Context context;

    /**
     * When true, rows show a label plus the alarm's address; when false, they show the device name
     * after a colon. It is fixed at construction, since no setter exists.
     */
    private boolean isSingleDev = false;

    public AlarmMsgAdapter(List<AlarmInfo> list) {
        this.list = list;
    }

    public AlarmMsgAdapter(List<AlarmInfo> list, boolean isSingleDev) {
        this.list = list;
        this.isSingleDev = isSingleDev;
    }

    /**
     * Replaces the reference without notifying, so the caller must notify the adapter before the
     * new rows appear.
     */
    public void setList(List<AlarmInfo> list) {
        this.list = list;
    }

    public List<AlarmInfo> getList() {
        return list;
    }

    /**
     * Clears the same list object the caller passed in, so the caller's list is emptied as well; a
     * null list is ignored.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public AlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder. RecyclerView creates a holder before binding it, so this
        // field is always set by the time a bind runs.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alarm_info, parent, false);
        return new AlarmHolder(view);
    }

    @Override
    public void onBindViewHolder(AlarmHolder holder, int position) {
        //报警数据
        int alarmTypeId = list.get(position).getAlarmTypeBean().getAlarmTypeId();
        // The alarm type bean must be non-null for every entry, because both its id and its name
        // are read without a check.
        String name = list.get(position).getAlarmTypeBean().getName();

        long alarmTime = list.get(position).getAlarmTime();
        String deviceName = list.get(position).getDeviceName();
        String fenceName = list.get(position).getFenceName();

        // A recycled holder may still show the fence row or an old title from a previous alarm, so
        // both are reset before the switch. INVISIBLE keeps the fence row's space in the layout.
        holder.fenceNameLL.setVisibility(View.INVISIBLE);
        holder.titleTv.setText("");
        // setForceDarkAllowed exists only from API 29, so older devices skip it. On newer devices
        // it stops force dark from recoloring the alarm icon.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.Q) {
            holder.iconIv.setForceDarkAllowed(false);
        }
        // Maps the type id to a title string and an icon. Ids 34 to 40 set only an icon, 22 and 23
        // share one title and icon, and any unlisted id falls back to alarm_icon with the empty
        // title from the reset above.
        switch (alarmTypeId) {
            case 1:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_1));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_remove);
                break;
            case 2:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_2));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_low_power);
                break;
            case 3:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_3));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_vibrate);
                break;
            case 4:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_4));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_displace);
                break;
            case 10:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_10));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_light_sensation);
                break;
            case 11:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_11));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_outage);
                break;
            case 12:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_12));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_speed);
                break;
            case 16:
                // Only types 16 and 17 reveal the fence row; the reset above hides it for every
                // other type.
                holder.fenceNameLL.setVisibility(View.VISIBLE);
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_16));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_fence);

                // A null or empty fence name yields just ": ", so the row never shows the literal
                // text "null" that concatenating a null would produce.
                holder.fenceNameTv.setText(": " + (TextUtils.isEmpty(fenceName) ? "" : fenceName));
                break;
            case 17:
                holder.fenceNameLL.setVisibility(View.VISIBLE);
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_17));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_fence);

                holder.fenceNameTv.setText(": " + (TextUtils.isEmpty(fenceName) ? "" : fenceName));
                break;
            case 18:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_18));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_region);
                break;
            case 19:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_19));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_region);
                break;
            case 21:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_21));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_erya);
                break;
            case 22:
            case 23:
                holder.titleTv.setText(context.getResources().getString(R.string.czd_alarm));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_resident);
                break;
            case 27:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_107));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_offline_timeout);
                break;
            case 28:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_108));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_park_timeout);
                break;
            case 29:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_109));
                holder.iconIv.setImageResource(R.drawable.alarm_icon);
                break;
            case 32:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_102));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_turnover);
                break;
            case 33:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_103));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_hit);
                break;
            case 34:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_speed_up);
                break;
            case 35:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_slow_down);
                break;
            case 36:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_turn_around);
                break;
            case 37:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_left);
                break;
            case 38:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_right);
                break;
            case 39:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_road_up);
                break;
            case 40:
                holder.iconIv.setImageResource(R.drawable.ic_alarm_road_down);
                break;
            case 99:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_99));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_sos);
                break;
            case 44:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_100));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_acc_on);
                break;
            case 45:
                holder.titleTv.setText(context.getResources().getString(R.string.alarm_type_101));
                holder.iconIv.setImageResource(R.drawable.ic_alarm_acc_off);
                break;
            case 54:
                holder.titleTv.setText(context.getResources().getString(R.string.door_open_alarm));
                holder.iconIv.setImageResource(R.drawable.door_open_alarm);
                break;
            case 55:
                holder.titleTv.setText(context.getResources().getString(R.string.door_close_alarm));
                holder.iconIv.setImageResource(R.drawable.door_close_alarm);
                break;
            default:
                holder.iconIv.setImageResource(R.drawable.alarm_icon);
                break;
        }

        // Overwrites whatever title the switch set with the name carried by the alarm type bean.
        // The visible title therefore comes from the data, and the switch's lasting effect is the
        // icon and the fence row.
        holder.titleTv.setText(name);

        holder.timeTv.setText(TimeUtils.getSimpleTime(alarmTime));

        if (isSingleDev) {
            // In single-device mode the key label becomes string rs10022 followed by a full-width
            // colon, and the value is the alarm's address.
            holder.contentKeyTv.setText(context.getResources().getString(R.string.rs10022) + "：");
            holder.loactionTv.setText(list.get(position).getAddress());
        } else {
            // In multi-device mode the device name is prefixed with a full-width colon; a null or
            // empty name leaves just the colon.
            if (!TextUtils.isEmpty(deviceName)) {
                holder.loactionTv.setText("：" + deviceName);
            } else {
                holder.loactionTv.setText("：");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null while the adapter is attached to a RecyclerView.
        return list.size();
    }

    /**
     * Holds the seven views of one alarm row. The fields are package-private so the binding class
     * in this package can assign and clear them.
     */
    class AlarmHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.loaction_tv)
        TextView loactionTv;
        @BindView(R.id.content_key_tv)
        TextView contentKeyTv;

        @BindView(R.id.fence_name_ll)
        LinearLayout fenceNameLL;
        @BindView(R.id.fence_name_tv)
        TextView fenceNameTv;

        public AlarmHolder(View itemView) {
            super(itemView);
            // Runs the AlarmMsgAdapter$AlarmHolder_ViewBinding constructor, which fills every
            // annotated field before the holder is returned from onCreateViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
