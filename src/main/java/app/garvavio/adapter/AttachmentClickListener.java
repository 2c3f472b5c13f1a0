/*
 * Single-method callback that receives a GarvaVioField together with an int list position.
 */
package app.garvavio.adapter;

import ui2.GarvaVioField;

public interface AttachmentClickListener {
    void onAttachmentClick(GarvaVioField garvaVioField, int position);
}
