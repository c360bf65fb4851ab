/*
 * Resolves a device's address from a network response and reports it through the helper's
 * listener, choosing between the server's address, another helper request and the platform
 * geocoder. Failures and unusable results fall back to helper.requestAddress(imei, true, true).
 * Native geocoder results are also sent back through helper.uploadAddress.
 */
package com.ww.track.utils

import android.content.Context
import android.util.Log

import com.ww.appcore.bean.BaseBean
import com.ww.appcore.bean.DeviceBaseInfo
import com.ww.appcore.constans.LatLngCommon
import com.ww.appcore.net.utils.ProgDiagObserver
import com.ww.appcore.utils.AndroidGeocoderInterface
import com.ww.track.R

import kotlin.jvm.internal.Ref

/**
 * isEnd is a shared Ref.BooleanRef, so its current value is read at each callback, and any change
 * its holder makes takes effect.
 */
class RequestAddressObserver(
    private val isEnd: Ref.BooleanRef,
    private val helper: AndroidGeocoderHelper,
    private val imei: String,
    context: Context
) : ProgDiagObserver<BaseBean<DeviceBaseInfo>>(context, false) {

    /**
     * When isEnd is set, the failure is final and the listener gets the no_dev_location string;
     * otherwise the address is requested again.
     */
    override fun onFailure(errorMsg: String) {
        Log.d("AndroidGeocoderHelper", errorMsg)
        if (isEnd.element) {
            helper.listener?.geocoderResult(false, helper.context.getString(R.string.no_dev_location))
        } else {
            helper.requestAddress(imei, true, true)
        }
    }

    override fun onSuccess(data: BaseBean<DeviceBaseInfo>) {
        val location = data.data
        if (isEnd.element) { //二次进入获取到的
            Log.d("AndroidGeocoderHelper", "服务器结果==>: ${location.address}")
            helper.listener?.geocoderResult(true,location.address)
        } else if (location.isInChina == 1) {
            Log.d("AndroidGeocoderHelper", "国内去查服务器")
            helper.requestAddress(imei, true, true)
        } else {
            // Without permission, the native lookup is skipped and the helper request is used.
            if (helper.isPermission)
                helper.getAddress(LatLngCommon(location.lat, location.lng), object : AndroidGeocoderInterface {
                    override fun geocoderResult(isSuccess: Boolean, address: String?) {
                        if (isSuccess) {
                            Log.d("AndroidGeocoderHelper", "原生结果==>: $address")
                            helper.listener?.geocoderResult(true, address)
                            // Only native results are uploaded, passing the coordinates as
                            // strings.
                            helper.uploadAddress(location.lat.toString(), location.lng.toString(), address)
                        } else { //原生查询失败去查服务器
                            Log.d("AndroidGeocoderHelper", "原生查询失败")
                            helper.requestAddress(imei, true, true)
                        }
                    }
                })
            else helper.requestAddress(imei, true, true)
        }
    }
}
