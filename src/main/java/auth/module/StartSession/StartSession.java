/*
 * Abstract base: subclasses supply isMyTokenType and rely on the constructor having loaded the
 * options that every lookup reads. Each cached setting is null when its key is absent.
 */
package auth.module.StartSession;

import auth.sdk.Authentication;
import auth.sdk.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

// Reads an instance's options from <library>/<instancename>.properties and
// matches tokens against its token.<type>.<id> and token.<type>.* rules.

public abstract class StartSession implements Authentication
{
    protected String instanceName;
    protected String hotdeskHandlingOpt;
    protected String property;
    protected String tokenType;
    protected String sessionType;
    protected String sessionOptions;
    protected Properties options = new Properties();

    public static class ActionToken {
	/**
	 * Both pairs start equal, taken from the type and id attributes, so a caller can rewrite type
	 * and id while rawType and rawId keep what was presented.
	 */
	public String action, type, id, rawType, rawId;
    }

    public StartSession() {
    }

    public StartSession(String instancename, String library) {
	instanceName = instancename;
	String fname = new StringBuffer().append(library).append("/").append(instancename).append(".properties").toString();
	try (FileInputStream in = new FileInputStream(fname)) {
	    options.load(in);
	} catch (IOException e) {
	    Log.unexpectedError(new StringBuffer().append("StartSession: error reading '").append(fname).append("'").toString());
	}
	hotdeskHandlingOpt = options.getProperty("hotdesk");
	property = options.getProperty("property");
	tokenType = options.getProperty("tokenType");
	sessionType = options.getProperty("sessionType");
	sessionOptions = options.getProperty("sessionOptions");
    }

    protected ActionToken isMyTokenTypeByToken(Hashtable attrib) {
	ActionToken t = new ActionToken();
	t.type = t.rawType = (String)attrib.get("type");
	t.id = t.rawId = (String)attrib.get("id");
	String prefix = new StringBuffer().append("token.").append(t.type).append(".").toString();
	// An exact id rule wins over the type wildcard, and reject is the default: with
	// token.pseudo.*=accept and token.pseudo.0800aa=reject, id 0800aa gives reject and any other
	// pseudo id gives accept.
	t.action = options.getProperty(prefix + t.id, options.getProperty(prefix + "*", "reject"));
	return t;
    }

    protected String fixupMondexId(String type, String id) {
	// A type spelled mondex in any case keeps only the id's digits, so 9998-0076 becomes 99980076;
	// other types keep the id unchanged.
	return "mondex".equalsIgnoreCase(type) ? id.replaceAll("[^0-9]", "") : id;
    }
}
