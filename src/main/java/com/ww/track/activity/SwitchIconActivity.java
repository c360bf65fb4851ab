/*
 * Lists the device icon styles, marks the stored one with a check, and sends the change to the
 * server when a row is tapped. initView reads the device IMEI from the launching intent and the
 * cached selection, then builds thirteen name/type rows. A tap calls changeIcon with that row's
 * type. Only a reply whose result code is 0 updates selected, redraws the list, caches the type
 * under switch_icon and posts a REFRESH event.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.DeviceIconBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchIconActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds a type code from DeviceIconBean, not a list position; the adapter compares it with
     * getType.
     */
    private int selected = 0;
    private String deviceImei = "";

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager manager = new ToolBarManager(this, mToolbar);
        manager.showBackIcon(true);
        manager.setTitle(getStringRes(R.string.switch_icon));
        initCurrent();
        initRecyclerView();
    }

    private void initCurrent() {
        Intent intent = getIntent();
        if (intent != null) {
            // This IMEI is sent with every changeIcon request from this screen.
            deviceImei = intent.getStringExtra("imei");
        }
        selected = Acache.get().getInt("switch_icon");
        // When the cache returns -1, the selection defaults to type 5 and that default is saved.
        if (selected == -1) {
            selected = 5;
            Acache.get().setCache("switch_icon", 5);
        }
    }

    private void initRecyclerView() {
        // The type codes are not in list order; for example the sixth row has type 14. This is why
        // the selection is matched by type rather than by row.
        final DeviceIconBean[] deviceIconBeans = {
                new DeviceIconBean(getStringRes(R.string.switch_icon_type0), 1),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type1), 2),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type2), 3),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type3), 4),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type4), 5),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type5), 14),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type6), 17),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type7), 7),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type8), 15),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type9), 16),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type10), 12),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type11), 13),
                new DeviceIconBean(getStringRes(R.string.switch_icon_type12), 18)};
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final List<DeviceIconBean> data = Arrays.asList(deviceIconBeans);
        CommonAdapter<DeviceIconBean> commonAdapter = new CommonAdapter<DeviceIconBean>(this, R.layout.layout_switch_item, data) {

            @Override
            public void convert(ViewHolder holder, final DeviceIconBean device, int position) {
                holder.setText(R.id.title_tv, device.getName());
                int type = device.getType();
                // The check mark shows on the row whose type equals selected; at most one row
                // matches, because every type code in the list is different.
                if (type == selected) {
                    holder.setVisible(R.id.right_icon, true);
                } else {
                    holder.setVisible(R.id.right_icon, false);
                }
                // The divider is hidden only on the last row, position 12 of the 13.
                if (position == data.size() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
                // The listener is rebound on every bind and captures that row's type, so recycled
                // views send the correct code.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setIcon(type);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        mRecyclerView.setAdapter(commonAdapter);
    }

    private void setIcon(final int type) {
        // The request runs through RxHelper's IO-to-main transformer, so onSuccess can touch views
        // directly.
        RetrofitUtil.getNetSrvice().changeIcon(deviceImei, type).
                compose(RxHelper.<MessageResult>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this, false) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        if (result != null) {
                            MessageResult.ResultBean resultBean = result.getResultBean();
                            // Only code 0 counts as success. Any other code shows the server's
                            // result text and leaves the selection unchanged. A null result or
                            // result bean does nothing at all.
                            if (resultBean != null && resultBean.getCode() == 0) {
                                selected = type;
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                                Acache.get().setCache("switch_icon", type);
                                // The REFRESH event lets other subscribers reload after the icon
                                // changes on the server.
                                EventBus.getDefault().post(new IEvent(EventTable.REFRESH, null));
                                Toasting(getStringRes(R.string.rs10038)+"！");
                            }else if (resultBean != null) {
                                Toasting(resultBean.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failure is only logged; the user gets no message and the check mark
                        // stays where it was.
                        LogUtils.e("changeIcon ==>" + errorMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Uses the activity_select_language layout, which must contain the toolbar and
        // recyclerView ids bound above.
        return R.layout.activity_select_language;
    }
}
