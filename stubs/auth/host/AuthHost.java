// Stand-in for the authentication manager: loads one instance and presents one token.
package auth.host;

import auth.module.StartxlationSession.StartxlationSession;
import auth.module.StartxlationSession.StartxlationSessionClient;
import auth.sdk.AccessControl;

import java.util.Hashtable;

public class AuthHost
{
    public static void main(String[] args) {
	Hashtable attrib = new Hashtable();
	for (int i = 2; i < args.length; i++) {
	    String[] kv = args[i].split("=", 2);
	    attrib.put(kv[0], kv.length > 1 ? kv[1] : "");
	}
	StartxlationSessionClient client = (StartxlationSessionClient)StartxlationSession
	    .getAuthenticationObject(args[0], args[1]).isMyTokenType(attrib, new AccessControl() {});
	if (client == null) {
	    System.out.println("rejected");
	} else {
	    System.out.println(new StringBuffer().append("accepted ").append(client.rawToken).append(" ").append(client.token).append(" ").append(client.sessionType).append(" ").append(client.sessionOptions).toString());
	}
	System.out.println(attrib);
    }
}
