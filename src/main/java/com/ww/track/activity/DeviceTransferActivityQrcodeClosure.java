/*
 * An around-closure whose state holds the activity and its join point; run is invoked when the
 * permission aspect proceeds, calls startQrcodeScan with them and returns null.
 */
package com.ww.track.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceTransferActivityQrcodeClosure extends AroundClosure {
	public DeviceTransferActivityQrcodeClosure(Object[] args) {super(args);}

	@Override
	public Object run(Object[] args) {

		Object[] state = this.state;
		DeviceTransferActivity.startQrcodeScan((DeviceTransferActivity) state[0],(JoinPoint) state[1]);
		return null;
	}
}
