/*
 * A dialog anchored to the bottom of the screen lets the user pick a replay time window and a
 * location-type code, then hands both to a listener. Each constructor calls init, which inflates
 * the layout, binds the views, presets "today" and only then installs listeners. The quick-choice
 * radio buttons and the two time pickers all write the same shared state: startMills, endMills and
 * the two time labels. Picking a time in a picker clears the radio selection. On confirm, the
 * labels (not the fields) are parsed back to epoch milliseconds and checked before the listener is
 * called, together with the code held in tv_location_type_code.
 */
package com.ww.track.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.track.R;
import com.ww.track.activity.ChooseLocationTypeActivity;
import com.ww.track.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * One instance handles clicks on its own rows and buttons and also receives the picker library's
 * date callback, so every event from this dialog is routed through these two overrides.
 */
public class ReplayBottomTimeSetDialog extends Dialog implements View.OnClickListener ,OnDateSetListener {

    @BindView(R.id.rg_replay_shortcut_choice)
    RadioGroup rg_replay_shortcut_choice;
    @BindView(R.id.rb_week)
    RadioButton rb_week;
    @BindView(R.id.rb_yesterday)
    RadioButton rb_yesterday;
    @BindView(R.id.rb_today)
    RadioButton rb_today;
    @BindView(R.id.rb_near_hour)
    RadioButton rb_near_hour;
    @BindView(R.id.rl_start_time_item)
    RelativeLayout rl_start_time_item;
    @BindView(R.id.tv_replay_start_time)
    TextView tv_replay_start_time;
    @BindView(R.id.rl_end_time_item)
    RelativeLayout rl_end_time_item;
    @BindView(R.id.tv_replay_end_time)
    TextView tv_replay_end_time;
    @BindView(R.id.btn_replay_time_cancel)
    Button btn_replay_time_cancel;
    @BindView(R.id.btn_replay_time_confirm)
    Button btn_replay_time_confirm;
    @BindView(R.id.rl_location_type)
    RelativeLayout rl_location_type;
    @BindView(R.id.tv_location_type)
    TextView tv_location_type;
    @BindView(R.id.tv_location_type_code)
    TextView tv_location_type_code;


    /**
     * The inflated root, also used as the anchor and vertical reference point when the
     * location-type popup is placed.
     */
    private View mView;
    private Activity activity;
    /**
     * Only the two three-argument constructors set this; both time pickers are shown through it.
     */
    private FragmentManager fragmentManager;
    private int theme;
    private TimePeriodConfirmListener mListener;
    private PopupWindow popupWindow;
    private ListView locationTypelistView;
    /**
     * Each entry maps "locationDes" to display text and "locationCode" to a four-character code,
     * and list order is the popup's row order.
     */
    private List<Map<String, String>> locationTypeList;
    private TimePickerDialog mDialogStart;
    private TimePickerDialog mDialogEnd;
    /**
     * Three 365-day years in milliseconds, used as the pickers' lower bound. The leading cast
     * makes the whole product long, because the value (94,608,000,000) is far beyond int range.
     */
    private long threeYears = (long) 3 * 365 * 1000 * 60 * 60 * 24L;
    private long threeDays = 3 * 24 * 60 * 60 * 1000L;//三天的毫秒数
    /**
     * Shared by getDateToString and checkTimeData, so a label written with this pattern parses
     * back with the same pattern and default time zone.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//尽量在外面定义,避免转化时Formater重复定义
    /**
     * Non-null only through the Fragment constructor; onClick uses it to start the location-type
     * activity from the fragment instead of the activity.
     */
    private Fragment fragment;
    /**
     * The current window in epoch milliseconds, set by the quick choices and the pickers and used
     * as each picker's starting position; confirm reads the labels instead.
     */
    private long startMills = 0L;
    private long endMills = 0L;

    public ReplayBottomTimeSetDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    public ReplayBottomTimeSetDialog(@NonNull Activity context, int themeResId, FragmentManager fragmentManager) {
        super(context, themeResId);
        this.activity = context;
        this.theme = themeResId;
        this.fragmentManager = fragmentManager;
        init();
    }

    /**
     * activity comes from fragment.getActivity(), so the fragment has to be attached when this
     * runs.
     */
    public ReplayBottomTimeSetDialog(@NonNull Fragment fragment, int themeResId, FragmentManager fragmentManager) {
        super(fragment.getContext(), themeResId);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.theme = themeResId;
        this.fragmentManager = fragmentManager;
        init();
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind before initDefaultSetting and
     * initLocationTypePopupWindow, since both write to bound TextViews.
     */
    private void init(){
        mView = LayoutInflater.from(activity).inflate(R.layout.replay_time_set_bottom_dialog, null);

        Window dialogWindow = getWindow();
        dialogWindow.getAttributes().gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.replay_bottom_dialog_anim);//动画,底部弹出进入消失退出
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setContentView(mView);

        ButterKnife.bind(this, mView);

        // Fetches the attributes again, sets alpha to 0.9 and writes them back with setAttributes,
        // so the gravity set above is applied along with the alpha.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.9f;//透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setCanceledOnTouchOutside(true);//点击空白取消

        initDefaultSetting();//赋初始状态

        initLocationTypePopupWindow();

        initListener();

    }

    /**
     * Builds three location types, each adding one source to the one before, and shows the first
     * as the default.
     */
    private void initLocationTypePopupWindow(){
        //定义类型
        locationTypeList = new ArrayList<>();
        Map<String,String> gpsMap = new HashMap<>();
        gpsMap.put("locationDes",CommonUtils.getString(getContext(),R.string.navigation_satellite_system)+"+GPS");
        gpsMap.put("locationCode","0011");
        Map<String,String> wifiMap = new HashMap<>();
        wifiMap.put("locationDes",CommonUtils.getString(getContext(),R.string.navigation_satellite_system)+"+GPS+WIFI");
        wifiMap.put("locationCode","0111");
        Map<String,String> locatemMap = new HashMap<>();
        locatemMap.put("locationDes",CommonUtils.getString(getContext(),R.string.navigation_satellite_system)+"+GPS+WIFI+"+CommonUtils.getString(getContext(),R.string.location_base_service));
        locatemMap.put("locationCode","1111");
        locationTypeList.add(gpsMap);
        locationTypeList.add(wifiMap);
        locationTypeList.add(locatemMap);

        // The default is the GPS-only entry, code "0011".
        setLocationType(gpsMap.get("locationDes"),gpsMap.get("locationCode"));//设置默认值

        //初始化类型ListView
        initLocationTypeListView();

        // The ListView is the popup's content; showLocationTypePopupWindow sets width and height
        // before each show.
        popupWindow = new PopupWindow(locationTypelistView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

    }

    private void initListener(){
        // clearCheck in onDateSet also fires this listener with id -1, which falls to default and
        // leaves the times unchanged. The isChecked guard recomputes the window only for the
        // button that is now selected.
        rg_replay_shortcut_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.rb_week:
                        if(isChecked(checkedId)){
                            setTimeBaseOnQuickSign(7);
                        }
                        break;
                    case R.id.rb_yesterday:
                        if(isChecked(checkedId)){
                            setTimeBaseOnQuickSign(2);
                        }
                        break;
                    case R.id.rb_today:
                        if(isChecked(checkedId)){
                            setTimeBaseOnQuickSign(1);
                        }
                        break;
                    case R.id.rb_near_hour:
                        if(isChecked(checkedId)){
                            setTimeBaseOnQuickSign(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rl_start_time_item.setOnClickListener(this);
        rl_end_time_item.setOnClickListener(this);
        btn_replay_time_cancel.setOnClickListener(this);
        btn_replay_time_confirm.setOnClickListener(this);

        rl_location_type.setOnClickListener(this);

    }

    /**
     * Looks the id up in the dialog window, which holds mView after setContentView.
     */
    private boolean isChecked(int id){
        RadioButton radioButton = this.findViewById(id);
        return radioButton.isChecked();
    }

    /**
     * Width runs from the label's left edge to the screen's right edge, and height fits three rows
     * of 46.3dp. The y offset is the row's top measured from the dialog root minus that height, so
     * the list ends where the row begins. Example: a row 600 px below the root with a 414 px list
     * gives y = 186.
     */
    private void showLocationTypePopupWindow(){
        int[] location = new int[2];

        tv_location_type.getLocationOnScreen(location);

        int width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setWidth(width-location[0]);
        int height = CommonUtils.dip2px(46.3f)*3;
        popupWindow.setHeight(height);

        int[] mViewLocation = new int[2];
        mView.getLocationOnScreen(mViewLocation);

        int[] rlItemLocation = new int[2];
        rl_location_type.getLocationOnScreen(rlItemLocation);

        popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY,location[0], rlItemLocation[1]-mViewLocation[1]-height);
    }

    /**
     * Tapping a row writes that entry's description and code into the same two labels
     * setLocationType writes, then closes the popup.
     */
    private void initLocationTypeListView(){
        locationTypelistView = new ListView(activity);
        locationTypelistView.setDividerHeight(0);
        locationTypelistView.setAdapter(new LocationTypeAdapter());
        locationTypelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //popupWindow选择了类型,改变按钮的显示和类型代码
                String locationDes = locationTypeList.get(position).get("locationDes");
                String locationCode = locationTypeList.get(position).get("locationCode");
                tv_location_type.setText(locationDes);
                tv_location_type_code.setText(locationCode);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The code label is what checkTimeData passes to the listener, so callers must keep it in step
     * with the description.
     */
    public void setLocationType(String locationDes,String locationCode){
        tv_location_type.setText(locationDes);
        tv_location_type_code.setText(locationCode);
    }

    /**
     * Rows show only the description. The list position serves both as the item id and as the
     * index into locationTypeList that the click listener uses.
     */
    class LocationTypeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return locationTypeList.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return locationTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.replay_location_type_item, null);
            TextView textView = view.findViewById(R.id.tv_location_type_item);
            textView.setText(getItem(position).get("locationDes"));

            return view;
        }
    }

    /**
     * Runs before initListener, so checking rb_today fires no callback and the window has to be
     * set explicitly.
     */
    private void initDefaultSetting(){

        rb_today.setChecked(true);
        setTimeBaseOnQuickSign(1);
    }

    /**
     * Turns a quick choice into a start and end in epoch milliseconds, stores both and formats
     * both labels: 1 is today, 2 yesterday, 7 the last seven days and 0 the last hour. The offset
     * comes from TimeZone.getOffset at the current instant, so it includes daylight saving; the
     * hour is only logged.
     */
    private void setTimeBaseOnQuickSign(int signNum){
        long current = System.currentTimeMillis();//实际上是UTC时间
        LogUtils.e("current:" + current);
        TimeZone timeZone = TimeZone.getDefault();
        int offset = timeZone.getOffset(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtils.e("hour:" + hour);
        long start,end;
        switch (signNum){
            case 1://今天
                // Floors the local time to midnight, then subtracts the local offset to land on
                // local midnight. Example: UTC+8 at 05:00 local (21:00 UTC the day before) floors
                // 05:00 to 00:00, then −8h gives 16:00 UTC the day before, which is 00:00 local.
                start = ((current+offset)/(60*60*24*1000L))*(60*60*24*1000L)-offset;
                end = current;
                break;
            case 2://昨天
                // End falls one millisecond before today's local midnight and start a full day
                // earlier, covering 00:00:00.000 to 23:59:59.999 of the previous local day; the
                // end label shows 23:59:59 because the pattern drops milliseconds.
                start = ((current+offset)/(60*60*24*1000L))*(60*60*24*1000L)-offset;
                end = start-1;
                start = start-(60*60*24*1000L);
                break;
            case 7://近7天
                // A rolling 7 × 24 hours back from now, not aligned to midnight.
                start = current-(60*60*24*1000L*7);
                end = current;
                break;
            case 0://近1小时
                start = current-(60*60*1000L);
                end = current;
                break;
            default:
                // Reached only by values other than 0, 1, 2 and 7, and none of the callers here
                // pass one.
                long startDate = (current/(60*60*24*1000L))*(60*60*24*1000L)-offset;
                start = startDate-(0);//从0点开始
                end = current;
                break;
        }
        // Stored so each picker opens at the window just chosen.
        startMills = start;
        endMills = end;
        tv_replay_start_time.setText(stampToDate(start));
        tv_replay_end_time.setText(stampToDate(end));
    }

    /**
     * Static, so it builds its own formatter instead of using sf. The pattern and default zone
     * match, so its output parses back in checkTimeData.
     */
    public static String stampToDate(long s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void onClick(View v) {
        // The pickers are rebuilt on every tap, so their bounds use the current time and their
        // starting positions use the latest startMills and endMills.
        switch (v.getId()){
            case R.id.rl_start_time_item:
                initStartTimePickerDialog();
                mDialogStart.show(fragmentManager,"all");
                break;
            case R.id.rl_end_time_item:
                initEndTimePickerDialog();
                mDialogEnd.show(fragmentManager,"all");
                break;
            case R.id.btn_replay_time_cancel:
                dismiss();
                break;
            case R.id.btn_replay_time_confirm:
                checkTimeData();
                break;

            // Request code 1001 goes through the fragment when there is one, so the result comes
            // back to that fragment.
            case R.id.rl_location_type:
                //打开类型选择页面
                Intent intent = new Intent(getContext(), ChooseLocationTypeActivity.class);
                if(fragment==null){
                    activity.startActivityForResult(intent,1001);
                }else{
                    fragment.startActivityForResult(intent, 1001);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the labels, so values are whole seconds. Start at or after end, or a span over 15
     * days (1,296,000,000 ms), shows a toast and leaves the dialog open. Exactly 15 days passes,
     * since only "greater" is rejected. With no listener set, a valid window still dismisses the
     * dialog.
     */
    private void checkTimeData(){
        String start_time = tv_replay_start_time.getText().toString().trim();
        String end_time = tv_replay_end_time.getText().toString().trim();
        String locationType = tv_location_type_code.getText().toString().trim();
        try {
            long startL = sf.parse(start_time).getTime();
            long endL = sf.parse(end_time).getTime();

            if (startL>=endL){
                ToastUtils.show(activity, CommonUtils.getString(getContext(),R.string.sure_start_small_end_time));
            }else if((endL-startL)>(60*60*24*1000L*15)){
                ToastUtils.show(activity, CommonUtils.getString(getContext(),R.string.time_large_half_month));
            }else {
                if(mListener!=null){
                    mListener.onTimePeriodConfirmed(startL,endL,locationType);
                }
                this.dismiss();//<---关闭dialog
            }
        }catch (ParseException e){
            ToastUtils.show(activity, CommonUtils.getString(getContext(),R.string.parse_time_err));

            this.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Bounds run from three years before now up to now and are recomputed each time the dialog
     * opens. The wheel starts at startMills and offers year down to minute.
     */
    private void initStartTimePickerDialog(){
        mDialogStart = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(CommonUtils.getString(getContext(),R.string.replay_time_cancel))
                .setSureStringId(CommonUtils.getString(getContext(),R.string.replay_time_confirm))
                .setTitleStringId(CommonUtils.getString(getContext(),R.string.title_start_time))
                .setYearText(CommonUtils.getString(getContext(),R.string.picker_year))
                .setMonthText(CommonUtils.getString(getContext(),R.string.picker_month))
                .setDayText(CommonUtils.getString(getContext(),R.string.picker_day))
                .setHourText(CommonUtils.getString(getContext(),R.string.picker_hour))
                .setMinuteText(CommonUtils.getString(getContext(),R.string.picker_minute))
                .setCyclic(false)
                //回放时间不能早于三年前,不能晚于当前时间
                .setMinMillseconds(System.currentTimeMillis() - threeYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(startMills)
                .setThemeColor(activity.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(activity.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(activity.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();

    }

    /**
     * Matches the start picker except for the title and starting at endMills. Both pickers
     * register this dialog as the callback, and onDateSet tells them apart by comparing with the
     * two fields.
     */
    private void initEndTimePickerDialog(){
        mDialogEnd = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(CommonUtils.getString(getContext(),R.string.replay_time_cancel))
                .setSureStringId(CommonUtils.getString(getContext(),R.string.replay_time_confirm))
                .setTitleStringId(CommonUtils.getString(getContext(),R.string.title_end_time))
                .setYearText(CommonUtils.getString(getContext(),R.string.picker_year))
                .setMonthText(CommonUtils.getString(getContext(),R.string.picker_month))
                .setDayText(CommonUtils.getString(getContext(),R.string.picker_day))
                .setHourText(CommonUtils.getString(getContext(),R.string.picker_hour))
                .setMinuteText(CommonUtils.getString(getContext(),R.string.picker_minute))
                .setCyclic(false)
                //回放时间不能早于三年前,不能晚于当前时间
                .setMinMillseconds(System.currentTimeMillis() - threeYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(endMills)
                .setThemeColor(activity.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(activity.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(activity.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * Stores the picked value in the matching field and posts the label update onto that view's
     * message queue. Clearing the radio group then leaves no quick choice marked for a custom
     * time.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        final String text = getDateToString(millseconds);
        if(timePickerView.equals(mDialogStart)){
            startMills = millseconds;
            tv_replay_start_time.post(new Runnable() {
                @Override
                public void run() {
                    tv_replay_start_time.setText(text);
                }
            });
        }else if(timePickerView.equals(mDialogEnd)){
            endMills = millseconds;
            tv_replay_end_time.post(new Runnable() {
                @Override
                public void run() {
                    tv_replay_end_time.setText(text);
                }
            });
        }

        //通过修改任意节点时间的方式选取自定义时间,则将radioGroup的勾选设置为null
        rg_replay_shortcut_choice.clearCheck();

    }

    /**
     * Uses the shared sf, so its output is the exact text checkTimeData later parses.
     */
    public String getDateToString(long time){
        Date date = new Date(time);
        return sf.format(date);
    }

    /**
     * Holds a single listener; a later call replaces it, and null makes confirm just dismiss.
     */
    public void setTimePeriodConfirmListener(ReplayBottomTimeSetDialog.TimePeriodConfirmListener listener){
        this.mListener = listener;
    }

    /**
     * Receives start and end as epoch milliseconds parsed from the labels, plus the four-character
     * location code.
     */
    public interface TimePeriodConfirmListener{
        void onTimePeriodConfirmed(long startMills, long endMills,String locationType);
    }

}
