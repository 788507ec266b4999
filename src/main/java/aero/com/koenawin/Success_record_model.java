/*
 * An immutable pair of date strings read back through getters; nothing is parsed or checked, so
 * whatever format was stored comes back unchanged.
 */
package aero.com.koenawin;

/**
 * One finished run from the success_log table: its start and end dates as stored.
 */
public class Success_record_model {
    private String start_date;
    private String end_date;

    public Success_record_model(String start_date, String end_date) {
        this.start_date = start_date;
        this.end_date = end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
