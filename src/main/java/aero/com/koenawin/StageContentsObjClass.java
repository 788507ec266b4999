/*
 * Plain holder for one stage-content row's round, day and contents strings; configure fills it
 * from each cursor row and reads it back to build that row's spinner label.
 */
package aero.com.koenawin;

public class StageContentsObjClass {
    private String round;
    private String day;
    private String cont;

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }
}
