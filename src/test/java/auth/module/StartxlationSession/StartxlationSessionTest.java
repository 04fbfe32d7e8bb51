/*
 * Drives StartxlationSession through getAuthenticationObject and isMyTokenType, with options
 * written to a temporary folder. Hotdesk cases also write a real entry into the fixed user session
 * directory, which needs write access there and is deleted after each test. The attrib field keeps
 * the last presented attributes so that tests can check what the module wrote back.
 */
package auth.module.StartxlationSession;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartxlationSessionTest
{
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    Hashtable attrib;
    File entry;

    // Loads instance "i" with these options (none when null) and presents type.id with the given attributes present.
    StartxlationSessionClient present(String options, String type, String id, String... present) throws IOException {
	// A fresh folder is made for each call, so a call with null options finds no i.properties left
	// by an earlier call.
	File library = dir.newFolder();
	if (options != null) {
	    Files.write(new File(library, "i.properties").toPath(), options.getBytes());
	}
	attrib = new Hashtable();
	attrib.put("type", type);
	attrib.put("id", id);
	attrib.put("terminalCID", "IEEE802.080020861234");
	for (String key : present) {
	    attrib.put(key, "");
	}
	// No access control is passed, and the cast assumes that any accepted result is a
	// StartxlationSessionClient.
	return (StartxlationSessionClient)StartxlationSession.getAuthenticationObject("i", library.getPath()).isMyTokenType(attrib, null);
    }

    void userSession(String token) throws IOException {
	entry = new File("/var/opt/SUNWut/user_session/" + token);
	entry.getParentFile().mkdirs();
	Files.write(entry.toPath(), "uid=alice\nlocale=de_DE\n".getBytes());
    }

    @After public void removeUserSession() {
	if (entry != null) {
	    entry.delete();
	}
    }

    @Test public void tokenRules() throws IOException {
	String rules = "token.pseudo.*=accept\ntoken.pseudo.0800aa=reject\n";
	assertNotNull(present(rules, "pseudo", "080020861234"));
	// The exact reject rule beats the wildcard, mondex has no rule, and a missing file has no
	// rules at all, so these three reject.
	assertNull(present(rules, "pseudo", "0800aa"));
	assertNull(present(rules, "mondex", "1"));
	assertNull(present(null, "pseudo", "080020861234"));
    }

    @Test public void hotdesk() throws IOException {
	String accept = "token.pseudo.*=accept\nhotdesk=accept\n";
	// With hotdesk=accept but no entry yet, the token is rejected and marked usersession=false and
	// stealProtected=true.
	assertNull(present(accept, "pseudo", "test1"));
	assertEquals("false", attrib.get("usersession"));
	assertEquals("true", attrib.get("stealProtected"));
	userSession("pseudo.test1");
	assertNotNull(present(accept, "pseudo", "test1"));
	assertEquals("alice", attrib.get("altuid"));
	assertEquals("de_DE", attrib.get("altlocale"));
	assertEquals("true", attrib.get("usersession"));
	// hotdesk=ask also rejects here, and it leaves usersession unset.
	assertNull(present("token.pseudo.*=accept\nhotdesk=ask\n", "pseudo", "test1"));
	assertNull(attrib.get("usersession"));
    }

    @Test public void propertyPresentRejects() throws IOException {
	assertNull(present("token.pseudo.*=accept\nproperty=noSession\n", "pseudo", "1", "noSession"));
    }

    @Test public void translation() throws IOException {
	StartxlationSessionClient client = present("token.pseudo.*=accept\ntokenType=cid\nsessionType=default\nsessionOptions=-fullscreen\n", "pseudo", "080020861234");
	assertEquals("pseudo", attrib.get("savedType"));
	assertEquals("080020861234", attrib.get("savedId"));
	assertEquals("cid", attrib.get("type"));
	// The new id is the terminalCID attribute with its dot turned into a dash.
	assertEquals("IEEE802-080020861234", attrib.get("id"));
	assertEquals("pseudo.080020861234 cid.IEEE802-080020861234 default -fullscreen", client.rawToken + " " + client.token + " " + client.sessionType + " " + client.sessionOptions);
    }

    @Test public void mondex() throws IOException {
	// The entry is keyed by the digits-only id, so acceptance shows that the lookup uses the
	// fixed-up mondex id.
	userSession("mondex.99980076");
	StartxlationSessionClient client = present("token.mondex.*=accept\nhotdesk=accept\n", "mondex", "9998-0076");
	assertEquals("mondex.9998-0076", client.rawToken);
	assertEquals("mondex.99980076", client.token);
    }
}
