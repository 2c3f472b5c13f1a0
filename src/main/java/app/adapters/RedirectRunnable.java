package app.adapters;

import com.pelnelio.scm.module.chat.view.ChatActivity;

import account.session.StringHelpersKt;
import navigation.ModuleNavigator;
import redirection.RedirectionRequest;

/**
 * Opens the module the chat asked for, from the chat screen's main thread. The request's module
 * names it; without one its workflow does.
 */
public final class RedirectRunnable implements Runnable {
    public final ChatActivity activity;
    public final RedirectionRequest request;
    public final int mode;

    public RedirectRunnable(ChatActivity activity, RedirectionRequest request, int mode) {
        this.activity = activity;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void run() {
        String moduleId = StringHelpersKt.isNotBlank(request.module) ? request.module : request.workflow;
        ModuleNavigator.navigateToModule(activity, moduleId, null);
    }
}
