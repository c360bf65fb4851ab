/*
 * Lets the user choose one of two map options, saved as the boolean map_switch: row 1 means true
 * and row 0 means false. initView turns the flag into the selected row. Each tap saves the flag,
 * sets chg_map to true and redraws the check marks. Nothing is sent to a server.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

import java.util.Arrays;
import java.util.List;

public class SwitchMapActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Here selected is a row position, 0 or 1, derived from map_switch.
     */
    private int selected = 0;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager manager = new ToolBarManager(this, mToolbar);
        manager.showBackIcon(true);
        manager.setTitle(getStringRes(R.string.rs10129));
        initCurrent();
        initRecyclerView();
    }

    private void initCurrent() {
        if( Acache.get().getBoolean("map_switch")){
            selected = 1;
        }else {
            selected = 0;
        }
    }

    private void initRecyclerView() {
        String[] strings = {getStringRes(R.string.rs10131), getStringRes(R.string.rs10132)};
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final List<String> data = Arrays.asList(strings);
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(this, R.layout.layout_switch_item, data) {

            @Override
            public void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.title_tv, s);
                // The check mark shows on the row whose position equals selected.
                if (position == selected) {
                    holder.setVisible(R.id.right_icon, true);
                } else {
                    holder.setVisible(R.id.right_icon, false);
                }
                if(position == data.size() - 1){
                    holder.setVisible(R.id.line, false);
                }else {
                    holder.setVisible(R.id.line, true);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Row 1 stores true and row 0 stores false, the reverse of how initCurrent
                        // reads the flag.
                        if(position==1){
                            Acache.get().setCache("map_switch",true);
                        }else {
                            Acache.get().setCache("map_switch",false);
                        }
                        selected = position;
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        // chg_map is set on every tap, even when the row tapped is already
                        // selected.
                        Acache.get().setCache("chg_map",true);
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_map;
    }

}
