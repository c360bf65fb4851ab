/*
 * Base fragment whose subclasses build their view by overriding onCreateView(Bundle) and calling
 * setContentView inside it. The framework's onCreateView stores the inflater and container first,
 * so setContentView(int) can inflate with them, and then returns that view or the inherited
 * default. onAttach keeps the context and its Activity cast, and onDestroyView clears the view,
 * container and inflater so they are not held past the view's lifetime. Other members pad views
 * below the status bar and wrap resources, toasts and navigation.
 */
package com.ww.track.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;

public abstract class YunFragment extends RxFragment {

    private Context mContext ;
    private LayoutInflater mInflater ;
    private ViewGroup mContainer ;
    private ViewGroup contentView ;
    private Activity parentActivity ;

    public YunFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context ;
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        parentActivity = (Activity) context ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater ;
        mContainer = container ;

        // The hook runs after the inflater and container are stored and must call setContentView
        // for this fragment to supply its own view.
        onCreateView(savedInstanceState);
        if(contentView == null) {
            // With no content view set, the inherited onCreateView decides what is shown.
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return contentView;
        }

    }

    protected void onCreateView(Bundle savedInstanceState) {

    }


    /**
     * Searches only the content view and returns null before setContentView or after
     * onDestroyView; the unchecked cast fails at the caller if T does not match the view.
     */
    public <T extends View> T findViewById(int resId) {
        if (contentView != null)
            return (T) contentView.findViewById(resId);
        else
            return null;
    }

    public Context getApplicationContext() {
        // mContext is null until onAttach has run.
        return mContext.getApplicationContext() ;
    }

    public Activity getParentActivity() {
        return parentActivity ;
    }

    public LayoutInflater getInflater() {
        return mInflater ;
    }

    public void setContentView(@LayoutRes int layoutId) {
        // The container supplies layout params, but attachToRoot is false because the fragment
        // manager adds the returned view itself; the layout's root must be a ViewGroup.
        setContentView((ViewGroup)mInflater.inflate(layoutId, mContainer, false));
    }

    public void setContentView(View contentView) {
        this.contentView = (ViewGroup) contentView;
    }

    public View getContentView() {
        return contentView ;
    }


    /**
     * 给布局根view的第一个子view设置paddingTop(被statusbar遮挡部分的Height)
     */
    public void setStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View rootView = null;
            if (contentView != null) {
                // Pads the first child of the content view, not the content view itself. A fixed
                // height grows by the status bar height on every call; match or wrap stays.
                rootView = contentView.getChildAt(0);
                if (rootView != null) {
                    int statusHeight = getStatusHeight();

                    ViewGroup.LayoutParams layoutParam = rootView.getLayoutParams();
                    int height = layoutParam.height;
                    rootView.setPadding(
                            rootView.getPaddingLeft(),
                            rootView.getPaddingTop() + statusHeight,
                            rootView.getPaddingRight(),
                            rootView.getPaddingBottom());
                    // Only a fixed height grows: 56 with a 24 px bar becomes 80, while
                    // match-parent (-1) and wrap-content (-2) stay as they are.
                    if (height > 0) layoutParam.height = height + statusHeight;
                    rootView.setLayoutParams(layoutParam);
                }
            }
        }
    }

    /**
     * Same padding as the no-argument form, but applied to the given view itself and logging the
     * measured height.
     */
    public void setStatusBarPadding(View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = getStatusHeight();
            LogUtils.e("statusHeight = " + statusHeight);
                if (rootView != null) {
                    ViewGroup.LayoutParams layoutParam = rootView.getLayoutParams();
                    int height = layoutParam.height;
                    rootView.setPadding(
                            rootView.getPaddingLeft(),
                            rootView.getPaddingTop() + statusHeight,
                            rootView.getPaddingRight(),
                            rootView.getPaddingBottom());
                    if (height > 0) layoutParam.height = height + statusHeight;
                    rootView.setLayoutParams(layoutParam);
                }
            }
    }
    /**
     * 获取状态栏高度
     */
   public int getStatusHeight() {
        // Reads the platform's status_bar_height dimension, converted to whole pixels.
        int statusHeight ;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        //根据资源ID获取响应的尺寸值
        statusHeight = getResources().getDimensionPixelOffset(resourceId);
        return statusHeight;
    }


    public void Toasting(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    protected String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    protected String getStringRes(String resId) {
        // getContext() is null while the fragment is detached.
        String pName = getContext().getPackageName();
        int strNameId = getResources().getIdentifier(resId, "string", pName);
        return getStringRes(strNameId);
    }

    protected int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }

    protected Drawable getDrawableRes(int resId) {
        return getResources().getDrawable(resId);
    }

    public void moveTo(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
        // Finishes the host activity, not just this fragment.
        if(isFinish)
            getActivity().finish();
    }

    public void moveTo(Class<?> clazz, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // The bundle is nested under the extra key "data", so the receiving activity reads it with
        // getBundleExtra("data").
        intent.putExtra("data", bundle);
        startActivity(intent);
        if(isFinish)
            getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these means findViewById returns null and setContentView(int) has no inflater
        // until the next onCreateView.
        contentView = null ;
        mContainer = null ;
        mInflater = null ;
    }
}
