/*
 * Called from GeneratedApplication.onCreate with the application cast to GlobalAccess.
 */
package app.actions;

import com.pelnelio.scm.application.GlobalAccess;

public interface AppInitializer {
  void initialize(GlobalAccess application);
}
