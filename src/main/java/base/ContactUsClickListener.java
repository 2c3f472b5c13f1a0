/*
 * A single shared click handler that holds no state: a tap starts CommonActivity from the tapped
 * view's context, with an extra naming the contact and support module.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;

/**
 * Opens the contact and support screen of the tapped view's context.
 */
public final class ContactUsClickListener implements View.OnClickListener {
    /**
     * The private constructor makes this the only instance, so every view can share it.
     */
    public static final ContactUsClickListener INSTANCE = new ContactUsClickListener();

    private ContactUsClickListener() {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "NI_SOURCE_CONTACT_AND_SUPPORT");
        context.startActivity(intent);
    }
}
