// Stand-in for Firebase's app object (not served here): there is nothing to set up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp app = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return app;
    }
}
