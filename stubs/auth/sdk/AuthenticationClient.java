// Stand-in for the authentication manager's SDK: only what this module calls.
package auth.sdk;

public interface AuthenticationClient
{
}
