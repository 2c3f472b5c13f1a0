/*
 * Stateless Handler callback shared through INSTANCE.
 */
package app.actions;

import android.os.Handler;
import android.os.Message;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handler callback that consumes every message.
 */
public final class NoOpMessageCallback implements Handler.Callback {
  public static final NoOpMessageCallback INSTANCE = new NoOpMessageCallback();

  @Override
  public final boolean handleMessage(Message message) {
    Intrinsics.checkNotNullParameter(message, "it");
    // Returning true tells Handler.dispatchMessage that the message is handled, so the Handler's
    // own handleMessage is not called.
    return true;
  }
}
