/*
 * Sends one instruction to one device. InstructionsActivity posts a sticky event, and EventBus
 * delivers it while initView registers, before the views are filled. That event sets imei and
 * instruction. The parameters are then copied, and the page shows either the comma field or one
 * list row per parameter. On send, getParameterValues collects a value for every parameter in
 * order, from the split field or from the values map filled by the row watchers. setInstruction
 * wraps them with the instruction id and imei into a JSON body. A server code of 0 closes the
 * screen.
 */
package com.ww.track.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.InstructionResultBean;
import com.ww.appcore.bean.InstructionsBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fills in and sends one instruction. The sticky type-0 event brings the imei and the chosen
 * InstructionsBean.BeanListBean. A control instruction takes its values in control_et (comma
 * separated, in parameter order), any other one row per parameter in the list. The toolbar's
 * right text sends it.
 */
public class InstructionOptActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.msg_tips_tv)
    TextView mTipsTv;
    @BindView(R.id.control_ll)
    LinearLayout controlLL;
    @BindView(R.id.control_et)
    ClearEditText controlEt;

    /**
     * Stays empty until the sticky event arrives and is sent unchanged in the request.
     */
    private String imei = "";
    private InstructionsBean.BeanListBean instruction;
    /**
     * A copy of the instruction's parameters in server order. Both input modes read it by index,
     * and the rows are built from it.
     */
    private List<InstructionsBean.InstructionParameterBean> parameters = new ArrayList<>();
    /**
     * parameterId to the value typed in its row.
     */
    private Map<Integer, String> values = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_instruction_opt;
    }

    @Override
    public void initView() {
        // Registering delivers the sticky event at once, which sets instruction and imei. The
        // lines below read instruction, so this call must come first.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.instructions_issued));
        TextView sendTv = toolBarManager.getRightTextView();
        sendTv.setText(getStringRes(R.string.sure));
        sendTv.setVisibility(View.VISIBLE);
        // The right-hand text of the toolbar acts as the send button.
        sendTv.setOnClickListener(v -> setInstruction());
        mTipsTv.setText(instruction.getName());
        if (instruction.getInstructionParameterBeans() != null) {
            parameters.addAll(instruction.getInstructionParameterBeans());
        }
        // Type 2 takes all its values in the single comma-separated field instead of the list.
        if (instruction.getType() == 2) {
            mRecyclerView.setVisibility(View.GONE);
            // With no parameters the field is hidden, and sending then posts no parameterValues at
            // all.
            controlLL.setVisibility(parameters.isEmpty() ? View.GONE : View.VISIBLE);
            List<String> names = new ArrayList<>();
            for (InstructionsBean.InstructionParameterBean parameter : parameters) {
                names.add(parameter.getName());
            }
            // The hint shows the order values must be typed in. For example, parameters named
            // speed and time give the hint "speed,time".
            controlEt.setHint(TextUtils.join(",", names));
        } else {
            controlLL.setVisibility(View.GONE);
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the parameters list, so the rows appear in the same order
        // getParameterValues walks.
        mRecyclerView.setAdapter(new CommonAdapter<InstructionsBean.InstructionParameterBean>(this, R.layout.layout_instruction_parameter_item, parameters) {
            @Override
            public void convert(ViewHolder holder, InstructionsBean.InstructionParameterBean parameter, int position) {
                // Rows are not recycled, so each input keeps the one watcher of its parameter.
                holder.setIsRecyclable(false);
                holder.setText(R.id.title_tv, parameter.getName());
                EditText valueEt = holder.getView(R.id.parameter_value);
                valueEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The value is stored under parameterId after every edit and is trimmed.
                        // Clearing the field stores "", which getParameterValues counts as
                        // missing, the same as a row never typed in.
                        values.put(parameter.getParameterId(), s.toString().trim());
                    }
                });
            }
        });
    }

    /**
     * The values of all parameters in order, or null when one is empty.
     */
    private List<Map<String, String>> getParameterValues() {
        // String.split drops trailing empty pieces, so "5,," gives just ["5"]. Any missing
        // position then reads as "".
        String[] controlValues = controlEt.getText().toString().split(",");
        List<Map<String, String>> result = new ArrayList<>();
        for (int i = 0; i < parameters.size(); i++) {
            int parameterId = parameters.get(i).getParameterId();
            // As an example, take two parameters and the text "5". Index 0 gets "5". Index 1 is
            // not below the length 1, so it gets "", and the method returns null.
            String value = instruction.getType() == 2 ? (i < controlValues.length ? controlValues[i].trim() : "") : values.get(parameterId);
            // One empty or missing value rejects the whole set, so no partial instruction is sent.
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            Map<String, String> parameterValue = new HashMap<>();
            // Ids are sent as strings, as is instructionId in setInstruction.
            parameterValue.put("parameterId", parameterId + "");
            parameterValue.put("value", value);
            result.add(parameterValue);
        }
        // Returns an empty list, not null, when the instruction has no parameters.
        return result;
    }

    private void setInstruction() {
        List<Map<String, String>> parameterValues = getParameterValues();
        // A null result means a value is missing. The user is asked to fill in the parameters and
        // nothing is sent.
        if (parameterValues == null) {
            Toasting(getStringRes(R.string.tools_parameter_hint));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("instructionId", instruction.getInstructionId() + "");
        map.put("imei", imei);
        map.put("platformType", "2");
        // The key is left out entirely when there are no parameters.
        if (!parameterValues.isEmpty()) {
            map.put("parameterValues", parameterValues);
        }
        // Gson turns the map into a JSON object. parameterValues becomes an array of {parameterId,
        // value} objects in parameter order.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        // The language argument follows the app's own language setting, not the system locale.
        String language = LanguageUtil.isInnerAppChina() ? "zh" : "en";
        RetrofitUtil.getNetSrvice()
                .setInstruction(language, body)
                .compose(RxHelper.<InstructionResultBean>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<InstructionResultBean>(this) {
                    @Override
                    public void onSuccess(InstructionResultBean response) {
                        InstructionResultBean.ResultBeanBean bean = response == null ? null : response.getResultBean();
                        // Only code 0 counts as success and closes the page. Any other code shows
                        // the server's result text. A null body or result does nothing, so the
                        // page stays open.
                        if (bean != null && bean.getCode() == 0) {
                            Toasting(getStringRes(R.string.rs10029));
                            finish();
                        } else if (bean != null) {
                            Toasting(bean.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Network and parse failures are logged and also shown to the user.
                        LogUtils.e("setInstruction ==>" + msg);
                        Toasting(msg);
                    }
                });
    }

    /**
     * Sticky, so the type-0 event posted by InstructionsActivity arrives while initView registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent iEvent) {
        // Any other event type is ignored, so imei and instruction keep their earlier values.
        if (iEvent != null && iEvent.getType() == EventTable.INS_2_SET) {
            imei = iEvent.getString("imei");
            instruction = iEvent.getObject("data", InstructionsBean.BeanListBean.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later sticky posts from reaching this destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
