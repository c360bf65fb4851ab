/*
 * Lets the user switch long-alarm notification on or off for each alarm type. requestTypeList
 * loads the types for the cached language into mCommonList and caches each flag as LongAlarm plus
 * the type id. The adapter draws one switch row per type. A tap flips the model and saveAlarmTypes
 * sends every enabled id. On success the switch toggles and the LongAlarm37 and LongAlarm38
 * entries follow type 36; otherwise the flip is undone.
 */
package com.ww.track.activity;

import android.view.View;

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

public class LongAlarmToneSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.common_rv)
    RecyclerView mCommonRv;

    /**
     * Backs the adapter rows. It is edited on tap and read by getTangetList, so each row position
     * indexes into it.
     */
    private List<AlarmType> mCommonList = new ArrayList<>();

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10150));
        // The adapter is set before the request so that onSuccess finds one to notify.
        initRecyclerView();
        requestTypeList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_alarm_tone_type;
    }



    private void initRecyclerView() {
        mCommonRv.setLayoutManager(new LinearLayoutManager(this));
        mCommonRv.setAdapter(new CommonAdapter<AlarmType>(this, R.layout.layout_alarm_setting_item, mCommonList) {

            @Override
            public void convert(final ViewHolder holder
                    , final AlarmType type, int position) {

                // Rows are not recycled, so each row keeps the switch and listener tied to its own
                // position.
                holder.setIsRecyclable(false);
                type.getAlarmTypeId();
                holder.setText(R.id.title_tv, type.getName());
                holder.setTextColorRes(R.id.title_tv, R.color.black);
                holder.setVisible(R.id.switchBtn, true);
                // Only the last row hides its divider.
                if (position == mCommonList.size() - 1) {
                    holder.setVisible(R.id.line, false);
                }

                holder.setVisible(R.id.right_icon,false );
                SwitchButton switchBtn = holder.getView(R.id.switchBtn);
                // The switch is set checked only for types that need alarm; otherwise it keeps its
                // initial state.
                if (type.isNeedAlarm()) {
                    switchBtn.setChecked(type.isNeedAlarm());
                }
                switchBtn.setOnClickListener(new SwitchButton.OnClickListener() {
                    @Override
                    public void onClick(SwitchButton button, boolean needAlarm) {
                        // The model is flipped before saving so that getTangetList sends the new
                        // set. The switch itself toggles only after the server accepts. This
                        // type's cache entry gets the flipped value at once, and is put back with
                        // the model if the save fails.
                        mCommonList.get(position).setNeedAlarm(!needAlarm);
                        saveAlarmTypes(position, button);
                        needAlarm=!needAlarm;
                        int alarmTypeId = mCommonList.get(position).getAlarmTypeId();
                        Acache.get().setCache("LongAlarm"+alarmTypeId,needAlarm);
                    }
                });

            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        });
    }


    /**
     * Sends the whole set of enabled type ids, not only the changed one, as a JSON array such as
     * ["12","36"].
     */
    private void saveAlarmTypes(final int position, final SwitchButton switchButton) {
        List<String> tagetList = getTangetList(mCommonList);
        // The list is never sent empty: when no type is enabled, one empty element is added.
        if (tagetList.isEmpty()) {
            tagetList.add("");
        }
        Gson gson = new Gson();
        String typeIds = gson.toJson(tagetList);
        LogUtils.e("---saveAlarm---->" + typeIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), typeIds);

        RetrofitUtil.getNetSrvice()
                .saveLongAlarmTypes(requestBody)
                .compose(RxHelper.<MessageResult>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this, false) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        if (result != null) {
                            MessageResult.ResultBean resultBean = result.getResultBean();
                            // A code of 0 is the only success. Any other code, or a missing result
                            // bean, takes the revert branch, while a null result does nothing.
                            if (resultBean != null && resultBean.getCode() == 0) {
                                //保存成功
                                switchButton.toggle();
                                // Entries 37 and 38 follow type 36: both are set to whether 36 is
                                // in the saved set. For example, saving ["36"] stores true for
                                // both.
                                if(tagetList.contains("36")){
                                    Acache.get().setCache("LongAlarm37",true);
                                    Acache.get().setCache("LongAlarm38",true);
                                }else{
                                    Acache.get().setCache("LongAlarm37",false);
                                    Acache.get().setCache("LongAlarm38",false);
                                }
                            } else {
                                // On rejection or failure the type's model is put back, and the
                                // switch is left untoggled.
                                mCommonList.get(position).setNeedAlarm(!mCommonList.get(position).isNeedAlarm());
                                Acache.get().setCache("LongAlarm" + mCommonList.get(position).getAlarmTypeId(), mCommonList.get(position).isNeedAlarm());
                                // The toast shows only when the server returned a result bean.
                                if (resultBean != null) {
                                    Toasting(resultBean.getResult());
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure reverts like a rejection but shows no toast; it only logs the
                        // message.
                        mCommonList.get(position).setNeedAlarm(!mCommonList.get(position).isNeedAlarm());
                        Acache.get().setCache("LongAlarm" + mCommonList.get(position).getAlarmTypeId(), mCommonList.get(position).isNeedAlarm());
                        LogUtils.e("saveAlarmSetting ==>" + message);
                    }

                });

    }

    /**
     * Collects enabled ids in list order as strings. For example, with ids 5 and 36 enabled the
     * result is ["5","36"].
     */
    private List<String> getTangetList(List<AlarmType> commonMsgList) {
        List<String> tagetList = new ArrayList<>();
        for (AlarmType type : commonMsgList) {
            if (type.isNeedAlarm()) {
                tagetList.add(type.getAlarmTypeId()+"");
            }
        }
        return tagetList;
    }


    private void requestTypeList() {
        Acache.get().getLanguage("language");
        // The types come in the cached language and are appended to mCommonList rather than
        // replacing it.
        RetrofitUtil.getNetSrvice()
                .getLongAlarmType(Acache.get().getLanguage("language"))
                .compose(RxHelper.<AlarmTypeBean>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<AlarmTypeBean>(this) {
                    @Override
                    public void onSuccess(AlarmTypeBean bean) {
                        if (bean != null) {
                            List<AlarmType> beanList = bean.getBeanList();
                            if (beanList != null && !beanList.isEmpty()) {
                                mCommonList.addAll(beanList);
                                mCommonRv.getAdapter().notifyDataSetChanged();
                                // Each type's flag is cached, and type 36 also sets entries 37 and
                                // 38 to its own value, the same rule saveAlarmTypes applies.
                                for (int i = 0; i <beanList.size() ; i++) {
                                    AlarmType alarmTypeBean = beanList.get(i);
                                    Acache.get().setCache("LongAlarm"+alarmTypeBean.getAlarmTypeId(),alarmTypeBean.isNeedAlarm());
                                    if(alarmTypeBean.getAlarmTypeId()==36){
                                        Acache.get().setCache("LongAlarm37",alarmTypeBean.isNeedAlarm());
                                        Acache.get().setCache("LongAlarm38",alarmTypeBean.isNeedAlarm());
                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.e("getAlarmTypes ==>" + message);
                        // On a load failure the list stays empty and the message is shown.
                        Toasting(message);
                    }
                });

    }
}
