/*
 * Stand-in for the QuickBlox SDK's StringifyArrayList, which no registry serves: a list that reads
 * as its items joined by commas, as requests carry it.
 */
package com.quickblox.core.helper;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringifyArrayList<T> extends ArrayList<T> {

    @Override
    public String toString() {
        return TextUtils.join(",", this);
    }
}
