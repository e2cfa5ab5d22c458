/*
 * Adapts the letter bar's OnLetterChangeListener callback to the smaller IndexPressWord interface.
 * A caller passes an IndexPressWord, and each letter the bar reports is handed on to it unchanged.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;

import com.norbetro.print.view.LettersNavigation;

/**
 * The A-Z index bar of the school pickers; it is LettersNavigation reporting through IndexPressWord.
 */
public class YDIndexWord extends LettersNavigation {

    public YDIndexWord(Context context) {
        super(context);
    }

    public YDIndexWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDIndexWord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Installs an anonymous listener that keeps a reference to indexPressWord and calls it with
     * the letter string exactly as the bar delivers it.
     */
    public void setIndexPressWord(final IndexPressWord indexPressWord) {
        setLetterChangeListener(new OnLetterChangeListener() {
            @Override
            public void OnLetterChange(String letter) {
                indexPressWord.setIndexPressWord(letter);
            }
        });
    }

    /**
     * Single-method callback that receives the pressed index letter as a String.
     */
    public interface IndexPressWord {
        void setIndexPressWord(String word);
    }
}
