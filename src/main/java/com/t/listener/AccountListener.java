/*
 * Callback the game implements to hear of a successful login and of logout from AccountManager.
 */
package com.t.listener;

import com.t.common.SdkUser;

public interface AccountListener {
    void didLoginSuccess(SdkUser user);

    void didLogout();
}
