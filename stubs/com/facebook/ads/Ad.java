// Stand-in for the Audience Network SDK: an ad handed to its listener.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
