/*
 * Signs in, finds the alarm list fragment on the main screen and waits for its RecyclerView to
 * hold the ten alarms the test server returns. It then opens the type filter dialog, clicks every
 * type except "Overspeed", confirms, and checks both the narrowed list and the cached filter
 * value. Tapping the first remaining row must open AlarmInfoActivity with a sticky IEvent naming
 * the alarm type and a detail title for the device.
 */
package com.ww.track.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.IEvent;
import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;
import com.ww.track.activity.AlarmInfoActivity;
import com.ww.track.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AlarmMsgFragmentTest extends LauncherGroupTestBase {

    @Test
    public void showsFiltersAndOpensTheAccountsAlarms() throws Exception {
        signIn("admin", "admin123");
        MainActivity main = main();
        AlarmMsgFragment alarms = find(main, AlarmMsgFragment.class);
        RecyclerView list = alarms.getView().findViewById(R.id.recyclerView);
        // Loading is asynchronous, so until() polls until all ten alarms are in the adapter.
        until(() -> list.getAdapter().getItemCount() == 10);

        click(alarms.getView().findViewById(R.id.alarm_filter_tv));
        // the filter's dialog, whatever loading dialog opened after it
        AlertDialog[] shown = new AlertDialog[1];
        // The lambda writes each AlertDialog it checks into shown[0], and anyMatch stops at the
        // first one showing, so that dialog is the one left there.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && (shown[0] = (AlertDialog) d).isShowing()));
        AlertDialog dialog = shown[0];
        ListView types = dialog.getListView();
        // Each click toggles a row; with every row but Overspeed clicked and the list then
        // shrinking from 10 to 2, only that type stays selected.
        for (int i = 0; i < types.getCount(); i++) {
            if (!"Overspeed".equals(types.getItemAtPosition(i).toString())) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> list.getAdapter().getItemCount() == 2);
        // The selection is also kept under FILTER_CACHE and must read back as the exact string
        // "12".
        assertEquals("12", Acache.get().getString(AlarmMsgFragment.FILTER_CACHE));

        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        AlarmInfoActivity info = follow();
        // The row tap hands the alarm over as a sticky IEvent whose devAlarmName must equal the
        // filtered type.
        assertEquals("Overspeed", EventBus.getDefault().getStickyEvent(IEvent.class).getString("devAlarmName"));
        AlarmInfoFragment detail = find(info, AlarmInfoFragment.class);
        until(() -> "Truck 01".equals(((TextView) detail.getView().findViewById(R.id.title)).getText().toString()));
    }
}
