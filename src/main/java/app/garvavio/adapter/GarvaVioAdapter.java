package app.garvavio.adapter;

import android.view.View;

import adapter.BaseViewHolder;
import app.form.InputFieldController;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/**
 * Shared parts of the form's picker rows (dates and times): the row holder that the picker click
 * handler receives.
 */
public final class GarvaVioAdapter {
    private GarvaVioAdapter() {
    }

    /**
     * Holder of a picker row: its text field and the field's controller, kept across binds.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ExSCMEditText editText;
        public InputFieldController contentView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
