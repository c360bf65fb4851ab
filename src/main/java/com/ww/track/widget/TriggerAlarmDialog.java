/*
 * Shows a bottom-anchored dialog that collects a fence name, an alarm type from three radio
 * buttons and a one-time switch, and passes them to SubmitListener on confirm. The radio group and
 * switch listeners set in initView keep alarmType and oneTime up to date. handleEvent checks them
 * and the name field before dismissing and calling the listener. Callers set the listener, then
 * show the dialog.
 */
package com.ww.track.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wanway.utils.common.ToastUtils;
import com.ww.track.R;

/**
 * 触发报警
 */
public class TriggerAlarmDialog {


    @BindView(R.id.alarm_type_1)
    RadioButton alarmType1;
    @BindView(R.id.alarm_type_2)
    RadioButton alarmType2;
    @BindView(R.id.alarm_type_3)
    RadioButton alarmType3;
    @BindView(R.id.switch_btn)
    SwitchButton switchButton;
    @BindView(R.id.fence_name_et)
    EditText fenceNameEt;
    @BindView(R.id.alarm_type_group)
    RadioGroup alarmTypeGroup;
    private Dialog dialog;
    private Context context;
    private SubmitListener submitListener;

    /**
     * 1 while the switch is off, 0 once a click reports it checked.
     */
    private int oneTime = 1;
    /**
     * 0 means no type has been chosen yet and blocks confirm; a choice sets 1, 2 or 3.
     */
    private int alarmType = 0;

    public TriggerAlarmDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View popView = LayoutInflater.from(context).inflate(R.layout.layout_trigger_alarm_dialog, null);
        // Binding must come before initView, which attaches listeners to the bound radio group and
        // switch.
        ButterKnife.bind(this, popView);
        initView();

        dialog = new Dialog(context, R.style.share_bottom_dialog_style);
        dialog.setContentView(popView);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.replay_bottom_dialog_anim);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);


        window.setGravity(Gravity.BOTTOM);
    }

    private void initView() {
        alarmTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The codes do not follow button order: the first button gives 2, the second 1 and
                // the third 3.
                switch (checkedId){
                    case R.id.alarm_type_1:
                        alarmType = 2;
                        break;
                    case R.id.alarm_type_2:
                        alarmType = 1;
                        break;
                    case R.id.alarm_type_3:
                        alarmType = 3;
                        break;
                }
            }
        });


        switchButton.setOnClickListener(new SwitchButton.OnClickListener() {
            @Override
            public void onClick(SwitchButton view, boolean isChecked) {
                // oneTime is taken from the isChecked value passed in, before toggle(true) is
                // called on the switch.
                oneTime = isChecked? 0:1;
                view.toggle(true);
            }
        });
    }

    @OnClick({R.id.cancle_btn, R.id.sure_btn})
    public void handleEvent(View view){
        switch (view.getId()){
            case R.id.cancle_btn:
                dismiss();
                break;
            case R.id.sure_btn:
                String name = fenceNameEt.getText().toString();
                // The second check rejects whitespace-only names such as "   "; a valid name is
                // passed on untrimmed.
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim()))
                {
                    ToastUtils.show(context, context.getResources().getString(R.string.rs10143));
                }else if (alarmType == 0) {
                    ToastUtils.show(context, context.getResources().getString(R.string.rs10067));
                }else {
                    // The dialog closes before the listener runs, and only when both checks pass.
                    dismiss();
                    if (submitListener != null){
                        submitListener.onClick(alarmType, oneTime, name);
                    }
                }
                break;
        }
    }


    public void setOnSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Receives the type code, the oneTime flag (0 or 1) and the fence name as typed.
     */
    public interface SubmitListener {
        void onClick(int alarmType, int oneTime, String name);
    }


}
