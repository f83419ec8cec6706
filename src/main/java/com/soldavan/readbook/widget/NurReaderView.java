/*
 * Turns the builder's title and text into pages through the builder's controller and draws the
 * current page line by line. Pages are rebuilt by paginate, which runs on init and on every size
 * change and does nothing until a builder is set and the view has positive inner size, so init may
 * come before or after layout. A tap goes through turn, which moves current, refreshes the content
 * description, redraws and calls the listener.
 */
package com.soldavan.readbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldavan.readbook.buidler.ReaderBuilder;
import com.soldavan.readbook.myInreface.OnChangeListener;
import com.soldavan.readbook.utils.NurReaderController;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the builder's text one page at a time. A tap on the right half turns forward, on the left
 * half back; each turn is reported to the listener. The page's text is also its content
 * description, for screen readers.
 */
public class NurReaderView extends View {
    private ReaderBuilder builder;
    private OnChangeListener mPageChangeListeners;
    private List<List<String>> pages = new ArrayList<>();
    /**
     * Index into pages of the page on screen; paginate and turn keep it within 0..pages.size()-1.
     */
    private int current;

    public NurReaderView(Context context) {
        super(context);
    }

    public NurReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ReaderBuilder builder) {
        this.builder = builder;
        paginate();
    }

    public void setmPageChangeListeners(OnChangeListener listener) {
        this.mPageChangeListeners = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paginate();
    }

    private void paginate() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (builder == null || width <= 0 || height <= 0) {
            return;
        }
        String title = builder.getTitle();
        String text = TextUtils.isEmpty(title) ? builder.getData() : title + "\n" + builder.getData();
        // Pages are still empty only before the first successful layout, so stackFromEnd applies
        // once; later rebuilds keep the reader's page.
        boolean first = pages.isEmpty();
        pages = builder.getController().split(text, width, height);
        // Example: on a rebuild from 9 to 5 pages with current 7, current becomes min(7, 4) = 4.
        // split returns at least one page, so the index is never negative.
        current = first && builder.isStackFromEnd() ? pages.size() - 1 : Math.min(current, pages.size() - 1);
        showPage();
    }

    private void showPage() {
        setContentDescription(TextUtils.join("\n", pages.get(current)));
        invalidate();
    }

    private void turn(int page) {
        // Out-of-range or unchanged pages are ignored with no listener call, so a forward tap on
        // the last page does nothing.
        if (page < 0 || page >= pages.size() || page == current) {
            return;
        }
        current = page;
        showPage();
        if (mPageChangeListeners != null) {
            // The id is always 0, as the view holds a single text; the page count is passed where
            // the listener takes a float.
            mPageChangeListeners.onChange(0, current, pages.size());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // performClick lets click handlers and accessibility services see the tap. Returning
            // true below for every action, ACTION_DOWN included, keeps the rest of the gesture
            // coming to this view, so ACTION_UP arrives.
            performClick();
            // Only x strictly past the middle turns forward; a tap exactly on the middle goes
            // back.
            turn(event.getX() > getWidth() / 2f ? current + 1 : current - 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages.isEmpty()) {
            return;
        }
        NurReaderController controller = builder.getController();
        float y = getPaddingTop();
        for (String line : pages.get(current)) {
            // drawText places text on its baseline, so one text size is added to drop the baseline
            // below the top of each line; lines then step by the controller's line height.
            canvas.drawText(line, getPaddingLeft(), y + controller.getPaint().getTextSize(), controller.getPaint());
            y += controller.getLineHeight();
        }
    }
}
