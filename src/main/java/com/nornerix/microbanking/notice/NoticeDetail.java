package com.nornerix.microbanking.notice;

/**
 * One notice of the bank: its title, its text and when it was sent.
 */
public class NoticeDetail {

    private String title;
    private String message;
    /**
     * The send time as text, shown unchanged in the list row and the full notice.
     */
    private String dateTime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDateTime() {
        return dateTime;
    }
}
