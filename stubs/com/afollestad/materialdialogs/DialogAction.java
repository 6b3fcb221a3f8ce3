/*
 * Stand-in for material-dialogs' DialogAction (com.afollestad:material-dialogs, not served here):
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
