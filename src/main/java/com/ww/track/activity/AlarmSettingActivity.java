/*
 * Loads the alarm types for the cached language into mCommonList, which the adapter displays. Each
 * row's switch reflects the type's needAlarm flag. A tap flips that flag in the model first, then
 * saveAlarmTypes posts every enabled id from the whole list. The switch only moves when the server
 * answers code 0. A refusal or failure flips the model back, so the list and switches agree again.
 */
package com.ww.track.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.AlarmTypeBean;
import com.ww.appcore.bean.AlarmTypeBean.AlarmType;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The alarm types the account gets pushed, each with a switch (the Mine tab's "alarm push
 * settings"). A tap saves the whole set of enabled type ids; the switch moves when the server
 * accepts it.
 */
public class AlarmSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.common_rv)
    RecyclerView mCommonRv;

    /**
     * The list is shared by the adapter and by saveAlarmTypes. A save always sends the state of
     * every type, not just the one tapped.
     */
    private List<AlarmType> mCommonList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_alarm_tone_type;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.alarm_push_setting));
        mCommonRv.setLayoutManager(new LinearLayoutManager(this));
        mCommonRv.setAdapter(new CommonAdapter<AlarmType>(this, R.layout.layout_alarm_setting_item, mCommonList) {
            @Override
            public void convert(ViewHolder holder, AlarmType type, int position) {
                // Rows are not recycled, so each bound row keeps its own switch and listener.
                holder.setIsRecyclable(false);
                holder.setText(R.id.title_tv, type.getName());
                holder.setVisible(R.id.switchBtn, true);
                holder.setVisible(R.id.right_icon, false);
                // The divider is hidden on the last row only. For 4 types, rows 0 to 2 show it.
                holder.setVisible(R.id.line, position != mCommonList.size() - 1);
                SwitchButton switchBtn = holder.getView(R.id.switchBtn);
                // Shows the model's current flag. The listener below sets the model and leaves the
                // switch as it is.
                switchBtn.setChecked(type.isNeedAlarm());
                switchBtn.setOnClickListener(new SwitchButton.OnClickListener() {
                    @Override
                    public void onClick(SwitchButton button, boolean needAlarm) {
                        // The model takes the opposite of the state the switch reports. This
                        // happens before the ids are gathered, so the request carries the set the
                        // user wants.
                        type.setNeedAlarm(!needAlarm);
                        saveAlarmTypes(type, button);
                    }
                });
            }
        });
        // The types are fetched once per screen, so the list is filled once.
        requestTypeList();
    }

    private void requestTypeList() {
        RetrofitUtil.getNetSrvice()
                .getAlarmTypes(Acache.get().getLanguage("language"))
                .compose(RxHelper.<AlarmTypeBean>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<AlarmTypeBean>(this) {
                    @Override
                    public void onSuccess(AlarmTypeBean bean) {
                        if (bean != null && bean.getBeanList() != null) {
                            // Adds to the list rather than replacing it, which is safe because
                            // this request runs only once.
                            mCommonList.addAll(bean.getBeanList());
                            mCommonRv.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.e("getAlarmTypes ==>" + message);
                        Toasting(message);
                    }
                });
    }

    /**
     * Sends the enabled ids as a JSON string array, [""] for none. A refusal or failure puts the
     * type back as it was.
     */
    private void saveAlarmTypes(AlarmType type, SwitchButton switchButton) {
        // Walks the whole list after the tapped type has been flipped. Types with ids 3 and 7
        // enabled give ["3","7"].
        List<String> typeIds = new ArrayList<>();
        for (AlarmType alarmType : mCommonList) {
            if (alarmType.isNeedAlarm()) {
                typeIds.add(alarmType.getAlarmTypeId() + "");
            }
        }
        // With nothing enabled, the list becomes a single empty string, [""], rather than [].
        if (typeIds.isEmpty()) {
            typeIds.add("");
        }
        // Sent as a JSON array of strings in the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(typeIds));
        RetrofitUtil.getNetSrvice()
                .saveAlarmTypes(requestBody)
                .compose(RxHelper.<MessageResult>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this, false) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        MessageResult.ResultBean resultBean = result == null ? null : result.getResultBean();
                        if (resultBean != null && resultBean.getCode() == 0) {
                            // The save was accepted, so the switch now moves to match the flipped
                            // model.
                            switchButton.toggle();
                        } else {
                            // The save was refused. Flipping again restores the model to match the
                            // switch, which never moved.
                            type.setNeedAlarm(!type.isNeedAlarm());
                            if (resultBean != null) {
                                Toasting(resultBean.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A network failure also restores the model. It is only logged and no
                        // message is shown.
                        type.setNeedAlarm(!type.isNeedAlarm());
                        LogUtils.e("saveAlarmTypes ==>" + message);
                    }
                });
    }
}
