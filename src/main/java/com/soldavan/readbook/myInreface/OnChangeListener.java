package com.soldavan.readbook.myInreface;

/**
 * Told of each page turn: id is the text's index (a single text is 0), current the 0-based page
 * now shown and totalPage the number of pages.
 */
public interface OnChangeListener {
    void onChange(int id, int current, float totalPage);
}
