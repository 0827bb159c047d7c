/*
 * Stand-in for the QuickBlox SDK's QBRequestGetBuilder, which no registry serves: how many items a
 * list request asks for, and the field it sorts on, newest first.
 */
package com.quickblox.core.request;

public class QBRequestGetBuilder {

    private int limit = 100;
    private String sortDescField;

    public QBRequestGetBuilder setPagesLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QBRequestGetBuilder sortDesc(String field) {
        sortDescField = field;
        return this;
    }

    public int getPagesLimit() {
        return limit;
    }

    public String getSortDescField() {
        return sortDescField;
    }
}
