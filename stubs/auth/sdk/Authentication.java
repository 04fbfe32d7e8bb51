// Stand-in for the authentication manager's SDK: only what this module calls.
package auth.sdk;

import java.util.Hashtable;

public interface Authentication
{
    AuthenticationClient isMyTokenType(Hashtable attrib, AccessControl access);
}
