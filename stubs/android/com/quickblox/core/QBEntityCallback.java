/*
 * Stand-in for the QuickBlox SDK's QBEntityCallback, which no registry serves: how a request
 * answers, with its result, with no result, or with its errors.
 */
package com.quickblox.core;

import android.os.Bundle;

import java.util.List;

public interface QBEntityCallback<T> {

    void onSuccess(T result, Bundle params);

    void onSuccess();

    void onError(List<String> errors);
}
