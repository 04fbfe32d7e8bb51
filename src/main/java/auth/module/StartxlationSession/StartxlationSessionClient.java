/*
 * Holds an accepted token's details in fields that the constructor sets once, and has no behaviour
 * of its own.
 */
package auth.module.StartxlationSession;

import auth.sdk.AccessControl;
import auth.sdk.AuthenticationClient;

// The client handed back for an accepted token: which session to start for which token.

public class StartxlationSessionClient implements AuthenticationClient
{
    public final AccessControl access;
    public final StartxlationSession module;
    /**
     * As the tests show, rawToken is the presented type.id and token is the one in use after
     * fixup, for example mondex.9998-0076 and mondex.99980076.
     */
    public final String rawToken, token, sessionType, sessionOptions;

    public StartxlationSessionClient(AccessControl access, StartxlationSession module, String rawToken, String token, String sessionType, String sessionOptions) {
	this.access = access;
	this.module = module;
	this.rawToken = rawToken;
	this.token = token;
	this.sessionType = sessionType;
	this.sessionOptions = sessionOptions;
    }
}
