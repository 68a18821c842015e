/*
 * Fixed string keys and names shared across the app: map or preference keys, the database name and
 * version, table and column names for each colour's points, and a web service base address with
 * endpoint names and version strings. All values are compile-time constants, and nothing here
 * joins them together or checks them.
 */
package utlity;

public class Constants {
	public static final String USERNAME = "username";
	public static final String X_AXIS = "x";
	public static final String Y_AXIS = "Y";
	
	public static final String KEY_ID = "id";
	public static final String DATE = "date";
	
	public static final String DATABASE_NAME = "LUDO";
	public static final int DATABASE_VERSION = 1;
	public static final String USER_TABLE = "user_table";
	public static final String RED_TABLE = "red_point";
	public static final String GREEN_TABLE = "green_point";
	public static final String BLUE_TABLE = "blue_point";
	public static final String YELLOW_TABLE = "yellow_point";
	
	public static final String RSP_A_SCELL = "rsp_a_scell";
	public static final String GSP_A_SCELL = "gsp_a_scell";
	public static final String BSP_A_SCELL = "bsp_a_scell";
	public static final String YSP_A_SCELL = "ysp_a_scell";
	public static final String STAR_CELL = "star_cell";

	public static final String base_url = "https://www.game-service.example/webservice/";
	public static final String login_url = "userAuth";
	public static final String answer = "questionlablefatch";
	public static final String saveanswer = "saveAnswer";
	public static final String version = "1.1";
	public static final String versionweb = "enterversion.php?";
}
