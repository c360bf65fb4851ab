/*
 * Shows the instructions available for one device in three lists and sends the chosen one to the
 * server. initView takes the imei, builds the adapters and asks for the account's permission. The
 * answer goes through renderInstruct, which either fetches the device's instruction list or hides
 * the three sections and shows only a history row. Fetched beans are split by type: 1 goes into
 * settingList, 3 into queryList and 2 into controlList, and the adapters read these lists
 * directly. A tap either opens InstructionOptActivity with a sticky event carrying the imei and
 * the bean, or asks for confirmation and calls setInstruction. A sticky event delivered on
 * register can also set imei and isSend.
 */
package com.ww.track.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wanway.ui.dialog.AlertBaseDialog;
import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.DevicePermission;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.InstructionResultBean;
import com.ww.appcore.bean.InstructionsBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.ScrollEnabledLinearLayoutManager;
import com.ww.track.utils.ToolBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstructionsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.setting_instruction)
    RelativeLayout mSettingRl;
    @BindView(R.id.setting_instruction_rv)
    RecyclerView mSettingRv;
    @BindView(R.id.query_instruction)
    RelativeLayout mQueryRl;
    @BindView(R.id.query_instruction_rv)
    RecyclerView mQueryRv;
    @BindView(R.id.control_instruction)
    RelativeLayout mControlRl;
    @BindView(R.id.control_instruction_rv)
    RecyclerView mControlRv;
    @BindView(R.id.query_history_rl)
    RelativeLayout mQueryHistoryRl;
    @BindView(R.id.query_history_without_rl)
    RelativeLayout mQueryHistoryWithoutRl;


    /**
     * Starts empty; renderInstruct skips the list request while it is still empty. It is set from
     * the intent extra or from a sticky event.
     */
    private String imei = "";
    /**
     * Defaults to true, so a failed or null permission response still leads to the list request. A
     * sticky event may lower it before the permission answer arrives.
     */
    private boolean isSend = true;
    /**
     * Maps integer keys to localized strings; it is filled once in initView.
     */
    private Map<Integer, String> intructionMap = new HashMap<>();
    /**
     * These three lists are the same objects the adapters were built with. render therefore only
     * appends and notifies; assigning new list objects would leave the adapters showing the old
     * ones.
     */
    private List<InstructionsBean.BeanListBean> settingList = new ArrayList<>();
    private List<InstructionsBean.BeanListBean> queryList = new ArrayList<>();
    private List<InstructionsBean.BeanListBean> controlList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_instructions;
    }

    /**
     * Both history rows land here. The imei is posted as a sticky event before moveTo, so
     * QueryHistoryActivity can still receive it when it registers after starting.
     */
    @OnClick({R.id.query_history_rl, R.id.query_history_without_rl})
    public void checkHistory() {
        if (imei != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("imei", imei);
            EventBus.getDefault().postSticky(new IEvent(EventTable.INSTRUCTION_2_HISTORY, map));
            moveTo(QueryHistoryActivity.class);
        }
    }

    @Override
    public void initView() {
        // Registering before reading the intent means a pending sticky
        // VEHICLE_SETTING_2_INSTRUCTION_LIST event is handled during register. Its imei is then
        // replaced below only if the intent extra is non-empty.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.instructions_issued));
        String devImei = getIntent().getStringExtra("imei");
        if (!TextUtils.isEmpty(devImei)) {
            imei = devImei;
        }
        // The adapters must exist before requestPermission. Its callbacks reach render, which
        // calls getAdapter().notifyDataSetChanged() on each RecyclerView.
        initIntructionMap();
        initRecyclerView();
        requestPermission();
    }

    /**
     * 指令本地化
     */
    private void initIntructionMap() {
        intructionMap.put(5, getStringRes(R.string.rs10089));
        intructionMap.put(6, getStringRes(R.string.rs10088));
        intructionMap.put(7, getStringRes(R.string.rs10087));
        intructionMap.put(8, getStringRes(R.string.rs10090));
        intructionMap.put(9, getStringRes(R.string.rs10093));
        intructionMap.put(11, getStringRes(R.string.rs10094));
        intructionMap.put(12, getStringRes(R.string.rs10091));
        intructionMap.put(14, getStringRes(R.string.rs10095));
        intructionMap.put(15, getStringRes(R.string.rs10096));
        intructionMap.put(16, getStringRes(R.string.rs10097));
        intructionMap.put(17, getStringRes(R.string.rs10079));
        intructionMap.put(18, getStringRes(R.string.rs10080));
        intructionMap.put(19, getStringRes(R.string.rs10081));
        intructionMap.put(20, getStringRes(R.string.rs10082));
        intructionMap.put(22, getStringRes(R.string.rs10078));
        intructionMap.put(23, getStringRes(R.string.rs10077));
        intructionMap.put(26, getStringRes(R.string.rs10092));
        intructionMap.put(45, getStringRes(R.string.rs10083));
        intructionMap.put(46, getStringRes(R.string.rs10084));
        intructionMap.put(47, getStringRes(R.string.rs10085));
        intructionMap.put(48, getStringRes(R.string.rs10086));
    }

    /**
     * 权限获取
     */
    private void requestPermission() {
        // The progress dialog is shown here and hidden in both callbacks. Both callbacks then call
        // renderInstruct, so the screen is resolved whether or not the request succeeds.
        showProgress();
        String accountId = Acache.get().getString("accountId");
        RetrofitUtil.getNetSrvice().getPermission(accountId)
                .compose(RxHelper.<DevicePermission>observableIO2Main(this)).subscribe(new BaseObserver<DevicePermission>() {
            @Override
            public void onSuccess(DevicePermission response) {
                hidDialog();
                if (response != null) {
                    // Only a non-null response can change isSend; otherwise the default or
                    // event-supplied value stays.
                    isSend = response.hasSendInstruction(response.getRoles());
                }
                renderInstruct();
            }

            @Override
            public void onFailure(String msg) {
                hidDialog();
                renderInstruct();
                LogUtils.e("getPermission ==>" + msg);
            }
        });
    }

    /**
     * 权限结果处理
     */
    private void renderInstruct() {
        // With isSend true and imei "", only an error is logged and the sections stay empty. With
        // isSend false, the three sections and the normal history row are hidden and the
        // alternative history row is shown.
        if (isSend) {
            if (!TextUtils.isEmpty(imei)) {
                requestInstruction(imei);
            } else LogUtils.e("设备imei号不可为空！");
        } else {
            mSettingRl.setVisibility(View.GONE);
            mQueryRl.setVisibility(View.GONE);
            mControlRl.setVisibility(View.GONE);
            mQueryHistoryWithoutRl.setVisibility(View.VISIBLE);
            mQueryHistoryRl.setVisibility(View.GONE);
        }
    }

    /**
     * 获取指令Service
     */
    private void requestInstruction(String imei) {
        // A null or empty cached language falls back to "en".
        String language = Acache.get().getLanguage("language");
        RetrofitUtil.getNetSrvice().getInstructionList(imei, TextUtils.isEmpty(language) ? "en" : language)
                .compose(RxHelper.<InstructionsBean>observableIO2Main(this)).subscribe(new ProgDiagObserver<InstructionsBean>(this) {
            @Override
            public void onSuccess(InstructionsBean response) {
                // A null response or null bean list leaves the three lists untouched. A failure
                // only logs.
                if (response != null) {
                    List<InstructionsBean.BeanListBean> list = response.getBeanList();
                    LogUtils.e("" + (list == null ? 0 : list.size()));
                    render(list);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("getInstructionList ==>" + msg);

            }
        });
    }

    /**
     * 更新指令列表
     */
    private void render(List<InstructionsBean.BeanListBean> list) {
        // Each call appends to the existing lists. For example, beans of types 1, 1, 3, 2 and 4
        // add two items to settingList, one to queryList and one to controlList; the type 4 bean
        // is shown nowhere.
        if (list != null) {
            settingList.addAll(getList(list, 1));
            queryList.addAll(getList(list, 3));
            controlList.addAll(getList(list, 2));
            mSettingRv.getAdapter().notifyDataSetChanged();
            mQueryRv.getAdapter().notifyDataSetChanged();
            mControlRv.getAdapter().notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        ScrollEnabledLinearLayoutManager settingLayoutManager = new ScrollEnabledLinearLayoutManager(this);
        settingLayoutManager.setScrollEnabled(false);
        ScrollEnabledLinearLayoutManager queryLayoutManager = new ScrollEnabledLinearLayoutManager(this);
        queryLayoutManager.setScrollEnabled(false);
        ScrollEnabledLinearLayoutManager controlLayoutManager = new ScrollEnabledLinearLayoutManager(this);
        controlLayoutManager.setScrollEnabled(false);
        mSettingRv.setLayoutManager(settingLayoutManager);
        mQueryRv.setLayoutManager(queryLayoutManager);
        mControlRv.setLayoutManager(controlLayoutManager);
        // Setting items branch on their parameters. Items with parameter beans open
        // InstructionOptActivity through a sticky INS_2_SET event holding imei and the bean. Items
        // without parameters ask for confirmation and send at once.
        mSettingRv.setAdapter(new CommonAdapter<InstructionsBean.BeanListBean>(this, R.layout.layout_instruction_item, settingList) {
            @Override
            public void convert(ViewHolder holder, InstructionsBean.BeanListBean instruction, int position) {
                holder.setText(R.id.title_tv, instruction.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (instruction.getInstructionParameterBeans() != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("imei", imei);
                            map.put("data", instruction);
                            EventBus.getDefault().postSticky(new IEvent(EventTable.INS_2_SET, map));
                            moveTo(InstructionOptActivity.class);
                        } else {
                            // The message is the "sure" string, a space, the instruction name and
                            // "?". Only the right button triggers setInstruction.
                            new AlertBaseDialog(InstructionsActivity.this).builder().setTitle(getStringRes(R.string.tips)).setMsg(getStringRes(R.string.sure) + " " +
                                    instruction.getName() + "?").setOnRightClickListener(new AlertBaseDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    setInstruction(instruction);
                                }
                            }).show();
                        }
                    }
                });
                // The separator is hidden on the last row only. The check uses the list's current
                // size, so after more items are appended and the list rebound, the former last row
                // shows its line again.
                if (position == settingList.size() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        });
        mQueryRv.setAdapter(new CommonAdapter<InstructionsBean.BeanListBean>(this, R.layout.layout_instruction_item, queryList) {
            @Override
            public void convert(ViewHolder holder, InstructionsBean.BeanListBean instruction, int position) {
                holder.setText(R.id.title_tv, instruction.getName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Query items are always sent directly after confirmation. Their prompt is
                        // just the name followed by "?".
                        new AlertBaseDialog(InstructionsActivity.this).builder().setTitle(getStringRes(R.string.tips)).setMsg(instruction.getName() + "?").setOnRightClickListener(new AlertBaseDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                setInstruction(instruction);
                            }
                        }).show();
                    }
                });
                if (position == queryList.size() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        });
        mControlRv.setAdapter(new CommonAdapter<InstructionsBean.BeanListBean>(this, R.layout.layout_instruction_item, controlList) {
            @Override
            public void convert(ViewHolder holder, InstructionsBean.BeanListBean instruction, int position) {
                holder.setText(R.id.title_tv, instruction.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Control items always open InstructionOptActivity, whatever their
                        // parameters.
                        Map<String, Object> map = new HashMap<>();
                        map.put("imei", imei);
                        map.put("data", instruction);
                        EventBus.getDefault().postSticky(new IEvent(EventTable.INS_2_SET, map));
                        moveTo(InstructionOptActivity.class);
                    }
                });
                if (position == controlList.size() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        });
    }


    /**
     * Returns a new list and leaves the input unchanged; an empty input or an unmatched type gives
     * an empty list.
     */
    private List<InstructionsBean.BeanListBean> getList(List<InstructionsBean.BeanListBean> list, int type) {
        List<InstructionsBean.BeanListBean> result = new ArrayList<>();
        for (InstructionsBean.BeanListBean bean : list) {
            // 过滤无关指令
            if (bean.getType() == type)
                result.add(bean);
        }
        return result;
    }

    private void setInstruction(InstructionsBean.BeanListBean model) {
        Map<String, String> map = new HashMap<>();
        // The body is a JSON object of three string values. The id is turned into text by
        // concatenation, and platformType is always "2".
        map.put("instructionId", model.getInstructionId() + "");
        map.put("imei", imei);
        map.put("platformType", "2");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        // This language comes from LanguageUtil, not the cache used by requestInstruction: "zh"
        // when isInnerAppChina() is true, otherwise "en".
        String language = LanguageUtil.isInnerAppChina()?"zh":"en";
        RetrofitUtil.getNetSrvice()
                .setInstruction(language, body)
                .compose(RxHelper.<InstructionResultBean>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<InstructionResultBean>(this) {
                    @Override
                    public void onSuccess(InstructionResultBean response) {
                        if (response != null) {
                            InstructionResultBean.ResultBeanBean bean = response.getResultBean();
                            if (bean != null) {
                                // Code 0 shows the fixed success string, while any other code
                                // shows the server's result text. A null response or result bean
                                // shows nothing.
                                if (bean.getCode() == 0) {
                                    Toasting(getStringRes(R.string.rs10029));
                                } else {
                                    Toasting(bean.getResult());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("setInstruction ==>" + msg);
                        // On failure the message is both logged and shown to the user.
                        Toasting(msg);

                    }
                });

    }

    /**
     * Because sticky is true, the last event posted before registration is delivered too. Events
     * of any other type are ignored.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent iEvent) {
        if (iEvent != null && iEvent.getType() == EventTable.VEHICLE_SETTING_2_INSTRUCTION_LIST) {
            imei = iEvent.getString("imei");
            isSend = iEvent.getBoolean("isSend");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this activity and calling onEvent after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
