/*
 * Stand-in for material-dialogs' DialogAction (see MaterialDialog for why it stands in):
 * names the button of a MaterialDialog that was clicked. Written from this project's callers, which
 * only receive it as the second argument of MaterialDialog.SingleButtonCallback.onClick.
 */
package com.afollestad.materialdialogs;

/**
 * The three buttons a {@link MaterialDialog} can show.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
