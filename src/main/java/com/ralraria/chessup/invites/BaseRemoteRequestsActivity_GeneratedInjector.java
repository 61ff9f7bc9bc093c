/*
 * Declares the call through which a BaseRemoteRequestsActivity receives its injected members.
 */
package com.ralraria.chessup.invites;

public interface BaseRemoteRequestsActivity_GeneratedInjector {
  void injectBaseRemoteRequestsActivity(BaseRemoteRequestsActivity baseRemoteRequestsActivity);
}
