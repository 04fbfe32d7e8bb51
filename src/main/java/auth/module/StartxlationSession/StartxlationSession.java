package auth.module.StartxlationSession;

import auth.module.StartSession.StartSession;
import auth.sdk.AccessControl;
import auth.sdk.Authentication;
import auth.sdk.AuthenticationClient;
import auth.sdk.Log;

import com.sun.ut.utils.UserSession;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

// This module differs from the StartSession class in that it can
// replace the token type and id with another type and id, and it
// consults the user session table when a hotdesk option is set.

public class StartxlationSession extends StartSession
{
    protected static String version = "@(#) StartxlationSession.java 1.22@(#)";

    final static String usersessiondir = "/var/opt/SUNWut/user_session/";
    final static String uidKey = "uid";
    final static String localeKey = "locale";

    public static Authentication getAuthenticationObject(String instancename, String library) {
	return new StartxlationSession(instancename, library);
    }

    public StartxlationSession() {
	instanceName = "--BOGUS--";
        Log.unexpectedError("AuthmoduleOK BOGUS constructor called");
    }

    public StartxlationSession(String instancename, String library) {
        super(instancename, library);
    }

    private Properties loadUserSession(String type, String id) {
	String fname = new StringBuffer().append(usersessiondir).
	    append(type).append(".").append(id).toString();
	Properties prop = new Properties();
	try {
	    prop.load(new FileInputStream(fname));
	} catch (IOException e) {
	    Log.debug(new StringBuffer().append("userSessionUID: error opening '").append(fname).append("'").toString());
	    return null;
	}
	return prop;
    }



    public AuthenticationClient isMyTokenType(Hashtable attrib, AccessControl access) {
	Log.debug("StartxlationSession:In isMyTokenType");
	StartSession.ActionToken actionToken;

	// Try and match the session by type and id
	// if there's no match, just return that fact 
	if ((actionToken = isMyTokenTypeByToken(attrib)).action.equals("reject")) {
	    return null;
	}

	String type = actionToken.type;
	String id = actionToken.id;

	// This is the cid
	String terminalCID = (String)attrib.get("terminalCID");


	// The fixed-up id is used for the session lookup and the client name, while rawId still holds
	// the unmodified value.
	id = fixupMondexId(type, id);

	Log.debug(new StringBuffer().append("StartxlationSession:isMyTokenType accepted tentatively type: ").append(type == null ? "<null>" : type).append(" id: ").append(id == null ? "<null>" : id).append(" cid: ").append(terminalCID == null ? "<null>" : terminalCID).append(" hotdeskopt:").append(hotdeskHandlingOpt == null ? "<null>" : hotdeskHandlingOpt).toString());
	
	// Now that we've matched, see if we really handle this user at all

	// if hotdesk option is set, do the following -
	//      lookup type.id as a usersession key
	//      if no uid is found, return rejection
	//      if the option is not "accept", return rejection
	//      otherwise place altuid and, if present, altlocale
	//      in the attribute table
	if (hotdeskHandlingOpt != null) {
	    // This is set whenever a hotdesk option exists, so it stays in the table even when the
	    // token is rejected below.
	    attrib.put("stealProtected", "true");


	    
	    UserSession userSession = 
		new UserSession(type, id);
	    String uid;

	    if ((uid = userSession.userSessionUID()) == null) {
		Log.debug("StartxlationSession: No user session found");
		// The caller can see why the token was refused, since this is recorded before returning
		// null.
		attrib.put("usersession", "false");
		return null;
	    }

	    // only the "accept" option lets a found user session through
	    if (!hotdeskHandlingOpt.equals("accept")) {
		// A user session was found but the option is not "accept", so the token is refused without
		// setting "usersession".
		return null;
	    }
	    attrib.put("usersession", "true");

	    attrib.put("altuid", uid);
	    String locale = userSession.userSessionLocale();
	    if (locale != null) {
		attrib.put("altlocale", locale);
	    }


	    Log.debug(new StringBuffer().append("StartxlationSession: Found a user session: token:").append(type).append(".").append(id).append(" altuid:").append(uid).toString());
	}

	
	// If the property is set, that property must
	// *not* be present for the session to start,
	// otherwise the token is rejected.
	
	if (property != null) {
	    // Any value, even an empty one, counts as present and rejects the token.
	    if (attrib.get(property) != null) {
		return null;
	    }
	}

	// move the type and id to a save area, then replace them
	// with the token type and an id derived from the terminal cid
	     
	if (tokenType != null) {
	    // The original attribute type and id must be copied out before they are overwritten below,
	    // or they are lost.
	    attrib.put("savedType", attrib.get("type"));
	    attrib.put("savedId", attrib.get("id"));
	    attrib.put("type", tokenType);
	    // Only the first dot of the cid becomes a dash, so "a.b.c" gives "a-b.c".
	    id = terminalCID.replaceFirst("\\.","-");
	    attrib.put("id", id);
	    type = tokenType;
	}
	
	return new StartxlationSessionClient(access, 
                                          this, 
                                          new StringBuffer().append(actionToken.rawType).append(".").append(actionToken.rawId).toString(),
                                          new StringBuffer().append(type).append(".").append(id).toString(),
					  sessionType, sessionOptions);
    }

}
