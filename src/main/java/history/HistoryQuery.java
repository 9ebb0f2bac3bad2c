package history;

/**
 * Filter of a push-history request (push/messages/history/get). Null fields are left out of the
 * signature; count is the page size the app asks for ("100").
 */
public class HistoryQuery {
    public final String minId;
    public final String minDate;
    public final String maxDate;
    public final String maxId;
    public final String count;

    public HistoryQuery(String minId, String minDate, String maxDate, String maxId, String count) {
        this.minId = minId;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.maxId = maxId;
        this.count = count;
    }
}
