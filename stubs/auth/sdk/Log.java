// Stand-in for the authentication manager's SDK: messages go to standard error.
package auth.sdk;

public class Log
{
    public static void debug(String msg) {
	System.err.println(msg);
    }

    public static void unexpectedError(String msg) {
	System.err.println(msg);
    }
}
