/*
 * Holds one message for display: id, date and text fixed at construction, plus a mutable unread
 * flag. equals and hashCode cover all four fields, so calling setUnread on an instance stored in a
 * hash set or used as a map key leaves it in the wrong bucket, and lookups miss it.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class SimpleMessageData {
    private final Date date;
    private final String id;
    private final String text;
    private boolean unread;

    /**
     * A null id, date or text is rejected here, so hashCode and toString can later use them
     * without checks.
     */
    public SimpleMessageData(String id, Date date, String text, boolean unread) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(text, "text");
        this.date = date;
        this.id = id;
        this.text = text;
        this.unread = unread;
    }

    public final Date getDate() {
        return this.date;
    }

    public final String getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isUnread() {
        return this.unread;
    }

    public final void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SimpleMessageData)) {
            return false;
        } else {
            SimpleMessageData that = (SimpleMessageData)other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.date, that.date)) {
                return false;
            } else if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else {
                return this.unread == that.unread;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 31 + hash, with unread adding 1 or 0, so two messages
        // that differ only in unread have hash codes that differ by exactly 1.
        int result = this.id.hashCode();
        result = result * 31 + this.date.hashCode();
        result = result * 31 + this.text.hashCode();
        return result * 31 + (this.unread ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SimpleMessageData(id=" + this.id + ", date=" + this.date + ", text=" + this.text + ", unread=" + this.unread + ")";
    }
}
