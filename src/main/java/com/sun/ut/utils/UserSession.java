/*
 * Reads the file once, in the constructor; the getters only look up keys, so a missing file or key
 * gives null.
 */
package com.sun.ut.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

// The user session table entry of a token: the file <type>.<id> of the
// user session directory, holding the user's uid and locale.

public class UserSession
{
    final static String usersessiondir = "/var/opt/SUNWut/user_session/";
    protected Properties entry = new Properties();

    public UserSession(String type, String id) {
	// The type and id are joined with a dot after the directory, so mondex and 99980076 read
	// /var/opt/SUNWut/user_session/mondex.99980076.
	String fname = new StringBuffer().append(usersessiondir).append(type).append(".").append(id).toString();
	try (FileInputStream in = new FileInputStream(fname)) {
	    entry.load(in);
	} catch (IOException e) {
	    // no entry: uid and locale stay null
	}
    }

    public String userSessionUID() {
	return entry.getProperty("uid");
    }

    public String userSessionLocale() {
	return entry.getProperty("locale");
    }
}
