package com.soldavan.readbook.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays text out for NurReaderView: wraps each paragraph into lines no wider than the page and
 * groups the lines into pages that fit its height.
 */
public class NurReaderController {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final Map<Integer, Float> widths = new HashMap<>();

    public NurReaderController(Context context) {
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        lineHeight = paint.getTextSize() * 1.5f;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * Pages of lines for a page of width x height pixels; at least one page, even for no text.
     */
    public List<List<String>> split(String text, int width, int height) {
        int perPage = Math.max(1, (int) (height / lineHeight));
        List<List<String>> pages = new ArrayList<>();
        List<String> page = new ArrayList<>();
        for (String line : wrap(text, width)) {
            if (page.size() == perPage) {
                pages.add(page);
                page = new ArrayList<>();
            }
            page.add(line);
        }
        pages.add(page);
        return pages;
    }

    private List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            int start = 0;
            int len = paragraph.length();
            if (len == 0) {
                lines.add("");
            }
            while (start < len) {
                int end = start;
                float used = 0;
                while (end < len) {
                    int cp = paragraph.codePointAt(end);
                    float w = width(cp);
                    // A character wider than the page still goes on a line of its own.
                    if (used + w > width && end > start) {
                        break;
                    }
                    used += w;
                    end += Character.charCount(cp);
                }
                lines.add(paragraph.substring(start, end));
                start = end;
            }
        }
        return lines;
    }

    private float width(int codePoint) {
        Float w = widths.get(codePoint);
        if (w == null) {
            w = paint.measureText(new String(Character.toChars(codePoint)));
            widths.put(codePoint, w);
        }
        return w;
    }
}
