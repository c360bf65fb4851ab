/*
 * Carries the activity and join point for the permission aspect, and when run calls
 * CardTransferActivity.qrcodeBody with them, in that order.
 */
package com.ww.track.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CardTransferQrcodeClosure extends AroundClosure {
    public CardTransferQrcodeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are ignored; only the state array built in qrcode is used.
        Object[] state = this.state;
        CardTransferActivity.qrcodeBody((CardTransferActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
