package com.renremex.catering.common.widget.input;

/**
 * Kinds of emoticon tap handed to an EmoticonClickListener.
 */
public class Constants {
    /** An emoji that goes into the text. */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** A big picture emoticon, sent on its own. */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
