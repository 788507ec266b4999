/*
 * Collects the string constants that DatabaseOpenHelper uses as table and column names in its
 * queries, so the SQL and the schema refer to the same spellings.
 */
package aero.com.koenawin;

public class DataContract {
    public static final String DATABASE_NAME = "database.db";
    public static final String DATATABLE = "data";
    public static final String STAGE_COL = "stage";
    public static final String DAYS_COL = "days";
    public static final String STAGE_PROG_TEXT = "stage_ptext";
    public static final String CONT_COL = "contents";
    public static final String DATAMEANTABLE = "mtable";
    public static final String MTABLE_SHORT = "short";
    public static final String MTABLE_MEAN = "meaning";
    public static final String DAY_COUNT = "day_count";
    public static final String ENG_DAYS = "eng_days";
    public static final String PREV_DAY_CHECK = "p_day_boolean";
    public static final String CURRENT_DAY = "currentday";


    /**
     * insertSuccessData writes this table with start_date and end_date columns, and getSuccesslog
     * reads it whole.
     */
    public static final String SUCCESS_TABLE = "success_log";
    // Columns of the data table.
    public static final String DAYCOUNT_COL = "dayscount";
    public static final String VAGE_COL = "vagetarian";
    public static final String COUNT_COL = "count";
}
