// Stand-in for the authentication manager's SDK: the host hands one in.
package auth.sdk;

public interface AccessControl
{
}
