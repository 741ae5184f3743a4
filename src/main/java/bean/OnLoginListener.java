/*
 * Callback contract for signing in with a username and a data map, and for signing up.
 */
package bean;

import java.util.HashMap;

public interface OnLoginListener {
    public boolean onSignin(String username, HashMap<String, Object> map);

    public boolean onSignUp(UserInfo user);
}
