// Stand-in for the optional extension client com.a.a.a.a.b (an outside library, not served here;
// only used when SettingsState.extensionEnabled): a plain client with no service behind it, keeping
// only the state that its three calls set and read.
package com.a.a.a.a;

import android.content.Context;

public class b {
    private final Context context;
    private boolean connected;
    private boolean active;

    public b(Context context) {
        this.context = context;
    }

    /** Connects to the extension; the stand-in has no service, so it only records the connection. */
    public void a() {
        connected = true;
    }

    /** Whether a connection is open. */
    public boolean b() {
        return connected;
    }

    /** Marks the client active or not. */
    public void a(boolean active) {
        this.active = active;
    }
}
