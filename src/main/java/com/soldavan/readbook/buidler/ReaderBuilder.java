package com.soldavan.readbook.buidler;

import android.content.Context;

import com.soldavan.readbook.utils.NurReaderController;

/**
 * What NurReaderView shows: the text and its title from the subclass, how it is paged from the
 * controller, and whether reading starts on the last page (stackFromEnd) instead of the first.
 */
public abstract class ReaderBuilder {
    private NurReaderController controller;
    private boolean stackFromEnd;

    public ReaderBuilder(Context context) {
    }

    public abstract String getData();

    public abstract String getTitle();

    public void setController(NurReaderController controller) {
        this.controller = controller;
    }

    public NurReaderController getController() {
        return controller;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }

    public boolean isStackFromEnd() {
        return stackFromEnd;
    }
}
