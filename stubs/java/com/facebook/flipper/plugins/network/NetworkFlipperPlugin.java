// Stand-in for Flipper's network plugin (com.facebook.flipper.plugins.network): the app creates one
// for the Flipper client; with no desktop app there is nothing to report to.
package com.facebook.flipper.plugins.network;

public class NetworkFlipperPlugin {
}
