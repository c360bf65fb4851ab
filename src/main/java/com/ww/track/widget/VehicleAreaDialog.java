package com.ww.track.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ww.appcore.bean.AccountStoresBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks an account (a store) from an account's tree: the list shows each account indented below
 * its parent, and a tap reports it to the listener and closes the dialog.
 */
public class VehicleAreaDialog extends Dialog {

    /**
     * Told of the account picked: its id and name, and (for screens that need it) its type.
     */
    public abstract static class ConfirmStoreListener {
        public void confirmSubSotre(int accountId, String name) {
        }

        public void confirmSubSotreMore(int accountId, String name, int type) {
        }
    }

    private final ListView listView;
    private final List<AccountStoresBean.DataBean> accounts = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private ConfirmStoreListener listener;
    private int type;

    public VehicleAreaDialog(Context context, int theme) {
        super(context, theme);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AccountStoresBean.DataBean account = accounts.get(position);
            dismiss();
            if (listener != null) {
                listener.confirmSubSotre(account.getAccountId(), account.getAccountName());
                listener.confirmSubSotreMore(account.getAccountId(), account.getAccountName(), account.getType());
            }
        });
        setContentView(listView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 1: the list holds only the accounts with recharge cards, whose parents may be missing from
     * it, so it is shown flat instead of as a tree.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnConfirmStoreListener(ConfirmStoreListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the accounts of the answer, parents first as the server lists them.
     */
    public void setListView(AccountStoresBean bean) {
        accounts.clear();
        names.clear();
        Map<Integer, Integer> depth = new HashMap<>();
        if (bean != null && bean.getData() != null) {
            for (AccountStoresBean.DataBean account : bean.getData()) {
                Integer parentDepth = depth.get(account.getParentId());
                int level = type == 1 || parentDepth == null ? 0 : parentDepth + 1;
                depth.put(account.getAccountId(), level);
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < level; i++) {
                    name.append("    ");
                }
                accounts.add(account);
                names.add(name.append(account.getAccountName()).toString());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
