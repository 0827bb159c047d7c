/*
 * Stand-in for the QuickBlox SDK's QBEntityCallbackImpl, which no registry serves: a callback that
 * ignores whatever answer its subclass does not override.
 */
package com.quickblox.core;

import android.os.Bundle;

import java.util.List;

public class QBEntityCallbackImpl<T> implements QBEntityCallback<T> {

    @Override
    public void onSuccess(T result, Bundle params) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(List<String> errors) {
    }
}
