/*
 * Shows a device's report for a chosen time range in one of four kinds, picked from a popup, with
 * a summary block above the list. initView reads the imei extra, sets up the list, sets today's
 * range and calls getMilesData. A new kind, a new range and the next page each call getMilesData
 * again. getMilesData picks the request by currentType and fills the shared list the adapter
 * displays, and each callback calls handleMutiView to show or hide the summary and the empty view.
 * Summary strings are reset before each request and then filled from the response or, for kind 0,
 * summed from its rows by countData.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.DailyBean;
import com.ww.appcore.bean.DataReportBean;
import com.ww.appcore.bean.MilesBean;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.adapter.DataReportAdapter;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.DateUtils;
import com.ww.track.utils.PopwindowShowDataReport;
import com.ww.track.utils.ShowTimeSelectUtils;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.utils.popwindow.BasePopwindow;
import com.ww.track.vary.MultiViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

 public class DataReportActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, OnItemClickListener, LFRecyclerView.LFRecyclerViewScrollChange {
     @BindView(R.id.toolbar)
     Toolbar mToolbar;
     @BindView(R.id.recyclerView)
     LFRecyclerView mRecyclerView;
     @BindView(R.id.date)
     TextView date;
     @BindView(R.id.type)
     TextView type;
     @BindView(R.id.total_mileage)
     TextView total_mileage;
     @BindView(R.id.total_during)
     TextView total_during;
     @BindView(R.id.over_speed)
     TextView over_speed;
     @BindView(R.id.stay_mileage)
     TextView stay_mileage;
     @BindView(R.id.acc_on_during)
     TextView acc_on_during;
     @BindView(R.id.acc_off_during)
     TextView acc_off_during;
     @BindView(R.id.layout_total)
     View layoutTotal;
     /**
      * Read from the "imei" extra and sent with every report request and with the send screen;
      * stays empty without an intent and becomes null if the extra is absent.
      */
     private String deviceImei = "";
     /**
      * Selected report kind, 0 to 3: it picks the request in getMilesData and the summary lines in
      * showTotal, and is passed to the adapter. It starts at 0, matching reportType "2".
      */
     private int currentType = 0;
     /**
      * The one list shared with the adapter; it is cleared and refilled in place, never
      * reassigned, so notifyDataSetChanged is enough for the adapter to see new rows.
      */
     private List<DataReportBean> list = new ArrayList<>();
     private DataReportAdapter reportBeanCommonAdapter;
     /**
      * Passed to SendEmailActivity; each popup option sets it together with currentType so the two
      * stay in step.
      */
     private String reportType = "2";
     /**
      * Paging applies only to type 1; currentPage restarts at 1 when that type or a new range is
      * picked and grows in onLoadMore.
      */
     private int pageSize = 100;
     private int currentPage = 1;
     private ShowTimeSelectUtils showTimeSelectUtils;
     /**
      * Range bounds in milliseconds, set only through setDateStr; requests and the send screen get
      * them divided by 1000 as strings of seconds, e.g. 1700000000123 becomes "1700000000".
      */
     private long startTimeMills;
     private long endTimeMills;
     private PopwindowShowDataReport popwindowShowDataReport;
     private MultiViewHelper multiViewHelper;
     /**
      * Summary texts read by showTotal; resetTotal restores these defaults before each request so
      * values from a previous kind or range never linger.
      */
     private String mMileage = "0";
     private String mTotalDuring = "";
     private String mOverSpeed = "0";
     private String mStayNum = "0";
     private String mAccOn = "";
     private String mAccOff = "";

     @Override
     public int getLayoutId() {
         return R.layout.activity_data_report;
     }

     /**
      * Order matters: initRecyclerView must create the adapter and the view helper before
      * getMilesData uses them, and setDateStr must set the range before the first request.
      */
     @Override
     public void initView() {
         StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
         ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
         toolBarManager.showBackIcon(true);
         toolBarManager.setTitle(getStringRes(R.string.rs10227));
         initCurrent();
         initRecyclerView();
         // The two values are used as the start and end of the initial range, in milliseconds.
         Long[] days = DateUtils.Companion.getToday();
         setDateStr(days[0], days[1]);
         getMilesData();
     }

     private void initCurrent() {
         Intent intent = getIntent();
         if (intent != null) {
             deviceImei = intent.getStringExtra("imei");
         }
     }

     /**
      * Pull to refresh and load more start off; chooseType turns load more on only for kind 1, so
      * onLoadMore fires only while that kind is shown.
      */
     private void initRecyclerView() {
         multiViewHelper = new MultiViewHelper(mContext, mRecyclerView);
         mRecyclerView.setLoadMore(false);
         mRecyclerView.setRefresh(false);
         mRecyclerView.setNoDateShow();
         mRecyclerView.setAutoLoadMore(false);
         mRecyclerView.setOnItemClickListener(this);
         mRecyclerView.setLFRecyclerViewListener(this);
         mRecyclerView.setScrollChangeListener(this);
         mRecyclerView.setItemAnimator(new DefaultItemAnimator());
         // The adapter wraps the shared list and is told the kind; every kind switch in chooseType
         // updates it too.
         reportBeanCommonAdapter = new DataReportAdapter(list);
         reportBeanCommonAdapter.setCurrentType(currentType);
         mRecyclerView.setAdapter(reportBeanCommonAdapter);
     }

     /**
      * Clears the summary, then runs the one request matching currentType. Kinds 0, 2 and 3 clear
      * the list before requesting, since they fetch the whole range at once; kind 1 clears only
      * when page 1 arrives, so later pages append to earlier ones.
      */
     private void getMilesData() {
         resetTotal();
         // The cached language is sent with every kind of request.
         String language = Acache.get().getLanguage("language");
         if (currentType == 0) {
             list.clear();
             reportBeanCommonAdapter.notifyDataSetChanged();
             // Kind 0 is the only request that also sends the device's time zone id.
             RetrofitUtil.getNetSrvice()
                     .reportMiles(TimeZone.getDefault().getID(), deviceImei, startTimeMills / 1000 + "", endTimeMills / 1000 + "", language)
                     .compose(RxHelper.<MilesBean>observableIO2Main(this))
                     .subscribe(new ProgDiagObserver<MilesBean>(this, true) {
                         @Override
                         public void onSuccess(MilesBean milesBean) {
                             if (milesBean != null) {
                                 list.addAll(milesBean.getBeanList());
                                 // Mileage, overspeed and stay totals for kind 0 are summed on the
                                 // device from the rows, not read from the response.
                                 countData(list);
                                 reportBeanCommonAdapter.notifyDataSetChanged();
                             }
                             handleMutiView();
                         }

                         @Override
                         public void onFailure(String msg) {
                             handleMutiView();
                             LogUtils.e("changeIcon ==>" + msg);
                         }
                     });
         }
         if (currentType == 1) {
             RetrofitUtil.getNetSrvice()
                     .reportDaily(deviceImei, startTimeMills / 1000 + "", endTimeMills / 1000 + "", currentPage + "", pageSize + "", language)
                     .compose(RxHelper.<DailyBean>observableIO2Main(this))
                     .subscribe(new ProgDiagObserver<DailyBean>(this, true) {
                         @Override
                         public void onSuccess(DailyBean dailyBean) {
                             // Checked on the response rather than before the request, so the old
                             // rows stay visible until page 1 arrives.
                             if (currentPage == 1) {
                                 list.clear();
                                 reportBeanCommonAdapter.notifyDataSetChanged();
                             }
                             if (dailyBean != null) {
                                 DailyBean.Data data = dailyBean.getData();
                                 // Total mileage arrives as text and is shown with one decimal;
                                 // Locale.CHINA gives a dot separator, e.g. "12.345" becomes
                                 // "12.3". Mileage and time are replaced by each page's response,
                                 // not added up across pages.
                                 mMileage = String.format(Locale.CHINA, "%.1f", Float.valueOf(data.getTotalMileage()));
                                 mTotalDuring = data.getTotalTime();
                                 // A page without rows adds nothing, but the totals above still
                                 // update.
                                 if (data.getTripDayBeans() != null) {
                                     list.addAll(data.getTripDayBeans());
                                 }
                                 reportBeanCommonAdapter.notifyDataSetChanged();
                             }
                             handleMutiView();
                             // Stops the load-more indicator started by onLoadMore, on success and
                             // failure alike.
                             mRecyclerView.stopLoadMore();
                         }

                         @Override
                         public void onFailure(String msg) {
                             handleMutiView();
                             mRecyclerView.stopLoadMore();
                             LogUtils.e("changeIcon ==>" + msg);
                         }
                     });
         }
         if (currentType == 2) {
             list.clear();
             reportBeanCommonAdapter.notifyDataSetChanged();
             RetrofitUtil.getNetSrvice()
                     .reportStay(deviceImei, startTimeMills / 1000 + "", endTimeMills / 1000 + "", "1", language)
                     .compose(RxHelper.<MilesBean>observableIO2Main(this))
                     .subscribe(new ProgDiagObserver<MilesBean>(this, true) {
                         @Override
                         public void onSuccess(MilesBean milesBean) {
                             if (milesBean != null) {
                                 list.addAll(milesBean.getBeanList());
                                 reportBeanCommonAdapter.notifyDataSetChanged();
                             }
                             handleMutiView();
                         }

                         @Override
                         public void onFailure(String msg) {
                             handleMutiView();
                             LogUtils.e("changeIcon ==>" + msg);
                         }
                     });
         }
         if (currentType == 3) {
             list.clear();
             reportBeanCommonAdapter.notifyDataSetChanged();
             RetrofitUtil.getNetSrvice()
                     .reportAcc(deviceImei, startTimeMills / 1000 + "", endTimeMills / 1000 + "", language)
                     .compose(RxHelper.<MilesBean>observableIO2Main(this))
                     .subscribe(new ProgDiagObserver<MilesBean>(this, true) {
                         @Override
                         public void onSuccess(MilesBean milesBean) {
                             if (milesBean != null) {
                                 // Null or empty descriptions become empty strings, so the summary
                                 // shows only the label.
                                 mAccOn = checkNull(milesBean.getAccOnTimeDesc(), "");
                                 mAccOff = checkNull(milesBean.getAccOffTimeDesc(), "");
                                 list.addAll(milesBean.getBeanList());
                                 reportBeanCommonAdapter.notifyDataSetChanged();
                             }
                             handleMutiView();
                         }

                         @Override
                         public void onFailure(String msg) {
                             handleMutiView();
                             LogUtils.e("changeIcon ==>" + msg);
                         }
                     });
         }
     }

     /**
      * Returns the fallback for a null or empty string, e.g. checkNull("", "-") gives "-", and the
      * string itself otherwise.
      */
     private String checkNull(String string, String value) {
         if (TextUtils.isEmpty(string)) {
             return value;
         }
         return string;
     }

     /**
      * send forwards the range in seconds, the imei and reportType; it does not pass currentType
      * or the loaded rows.
      */
     @OnClick({R.id.date, R.id.type, R.id.send})
     public void click(View view) {
         switch (view.getId()) {
             case R.id.date:
                 chooseTime(view);
                 break;
             case R.id.type:
                 chooseType(view);
                 break;
             case R.id.send:
                 Bundle bundle = new Bundle();
                 bundle.putString("startTime", startTimeMills / 1000 + "");
                 bundle.putString("endTime", endTimeMills / 1000 + "");
                 bundle.putString("imei", deviceImei);
                 bundle.putString("reportType", reportType);
                 moveTo(SendEmailActivity.class, false, bundle);
                 break;
         }
     }

     /**
      * The popup is built once and reused, and its listeners are attached again on each show. Each
      * option sets load more, currentType, the adapter kind and reportType together before
      * fetching again; only the kind-1 option resets currentPage, because only that kind pages.
      */
     private void chooseType(View view) {
         if (popwindowShowDataReport == null) {
             popwindowShowDataReport = new PopwindowShowDataReport(mContext);
         }
         BasePopwindow.WindowUI windowUI = popwindowShowDataReport.showChoose(view);
         windowUI.text1.setOnClickListener(option -> {
             mRecyclerView.setLoadMore(false);
             windowUI.popupWindow.dismiss();
             currentType = 0;
             reportBeanCommonAdapter.setCurrentType(0);
             reportType = "2";
             setTypeText(option);
             getMilesData();
         });
         windowUI.text2.setOnClickListener(option -> {
             mRecyclerView.setLoadMore(true);
             windowUI.popupWindow.dismiss();
             currentType = 1;
             currentPage = 1;
             reportBeanCommonAdapter.setCurrentType(1);
             reportType = "18";
             setTypeText(option);
             getMilesData();
         });
         windowUI.text3.setOnClickListener(option -> {
             mRecyclerView.setLoadMore(false);
             windowUI.popupWindow.dismiss();
             currentType = 2;
             reportBeanCommonAdapter.setCurrentType(2);
             reportType = "4";
             setTypeText(option);
             getMilesData();
         });
         windowUI.text4.setOnClickListener(option -> {
             mRecyclerView.setLoadMore(false);
             windowUI.popupWindow.dismiss();
             currentType = 3;
             reportBeanCommonAdapter.setCurrentType(3);
             reportType = "5";
             setTypeText(option);
             getMilesData();
         });
         // Cancel only dismisses, leaving kind and list unchanged.
         windowUI.cancel.setOnClickListener(v -> windowUI.popupWindow.dismiss());
     }

     /**
      * Copies the tapped option's label into the type field; option must be a TextView for the
      * cast to work.
      */
     private void setTypeText(View option) {
         String typeStr = ((TextView) option).getText().toString();
         type.setText(typeStr);
     }

     /**
      * The picker and its listener are built once; each confirmed range restarts paging at page 1
      * and fetches the current kind again.
      */
     private void chooseTime(View view) {
         if (showTimeSelectUtils == null) {
             showTimeSelectUtils = new ShowTimeSelectUtils(mContext, getSupportFragmentManager());
             showTimeSelectUtils.setTimeSelectListener(new ShowTimeSelectUtils.TimeSelectListener() {
                 @Override
                 public void startReplay(long startMillis, long endMillis) {
                     setDateStr(startMillis, endMillis);
                     currentPage = 1;
                     getMilesData();
                 }
             });
         }
         showTimeSelectUtils.showAlarmTimeWindow(view);
     }

     private void setDateStr(long start, long end) {
         startTimeMills = start;
         endTimeMills = end;
         // Shown to the minute in the default time zone, so the seconds of the stored range are
         // not visible.
         String startStr = TimeUtils.millis2String(start, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
         String endStr = TimeUtils.millis2String(end, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
         String middle = getString(R.string.rs10258);
         date.setText(startStr + " " + middle + " " + endStr);
     }


     @Override
     public void onRecyclerViewScrollChange(View view, int dx, int dy) {

     }

     /**
      * Left empty because pull to refresh is turned off in initRecyclerView.
      */
     @Override
     public void onRefresh() {

     }

     /**
      * Moves to the next page and fetches again; getMilesData uses currentPage only for kind 1,
      * e.g. from page 1 a scroll to the end requests page 2 and appends its rows.
      */
     @Override
     public void onLoadMore() {
         currentPage++;
         getMilesData();
     }

     @Override
     public void onClick(int position) {

     }

     @Override
     public void onLongClick(int position) {

     }


     @Override
     protected void onDestroy() {
         super.onDestroy();
     }

     /**
      * The summary block shows only when there are rows, and the empty view replaces the list when
      * there are none; showTotal runs in both cases so the texts match the latest response.
      */
     private void handleMutiView() {
         if (list.isEmpty()) {
             layoutTotal.setVisibility(View.GONE);
         } else {
             layoutTotal.setVisibility(View.VISIBLE);
         }
         showTotal();
         if (list == null || list.isEmpty()) {
             multiViewHelper.showNoMsg("");
         } else {
             multiViewHelper.restore();
         }
     }

     /**
      * Only turns lines on and relies on resetTotal having hidden all six first; kind 2 shows
      * none. All six texts are set whether visible or not, e.g. mMileage "12.3" shows as the label
      * followed by ":12.3km".
      */
     private void showTotal() {
         switch (currentType) {
             case 0:
                 total_mileage.setVisibility(View.VISIBLE);
                 over_speed.setVisibility(View.VISIBLE);
                 stay_mileage.setVisibility(View.VISIBLE);
                 break;
             case 1:
                 total_mileage.setVisibility(View.VISIBLE);
                 total_during.setVisibility(View.VISIBLE);
                 break;
             case 2:
                 break;
             case 3:
                 acc_on_during.setVisibility(View.VISIBLE);
                 acc_off_during.setVisibility(View.VISIBLE);
                 break;
         }
         total_mileage.setText(getStringRes(R.string.rs10220) + ":" + mMileage + "km");
         total_during.setText(getStringRes(R.string.rs10221) + ":" + mTotalDuring);
         over_speed.setText(getStringRes(R.string.rs10223) + ":" + mOverSpeed);
         stay_mileage.setText(getStringRes(R.string.rs10225) + ":" + mStayNum);
         acc_on_during.setText(getStringRes(R.string.rs10251) + ":" + mAccOn);
         acc_off_during.setText(getStringRes(R.string.rs10252) + ":" + mAccOff);
     }

     /**
      * Sums each row's miles, overspeed count and stay count into the summary strings, e.g. rows
      * with 1.25 and 2.0 miles give "3.3" (half-up rounding), and an empty list gives "0.0", "0"
      * and "0".
      */
     private void countData(List<DataReportBean> list) {
         float miles = 0;
         int overSpeed = 0;
         int stayNum = 0;
         for (int i = 0; i < list.size(); i++) {
             DataReportBean row = list.get(i);
             miles += row.getMiles();
             overSpeed += row.getOverspeedNo();
             stayNum += row.getStayNo();
         }
         mMileage = String.format(Locale.CHINA, "%.1f", miles);
         mOverSpeed = "" + overSpeed;
         mStayNum = "" + stayNum;
     }

     /**
      * Runs at the start of every getMilesData call, so a failed request or a kind switch shows no
      * stale totals or lines.
      */
     private void resetTotal() {
         mMileage = "0";
         mTotalDuring = "";
         mOverSpeed = "0";
         mStayNum = "0";
         mAccOn = "";
         mAccOff = "";
         total_mileage.setVisibility(View.GONE);
         total_during.setVisibility(View.GONE);
         over_speed.setVisibility(View.GONE);
         stay_mileage.setVisibility(View.GONE);
         acc_on_during.setVisibility(View.GONE);
         acc_off_during.setVisibility(View.GONE);
     }
 }
