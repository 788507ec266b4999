/*
 * Class-wide static stage and day counters and a mission flag.
 */
package aero.com.koenawin;

public class StagedataObj {

    public static int stagecount=0;
    public static int daycount=0 ;
    public static boolean mission=false;
}
