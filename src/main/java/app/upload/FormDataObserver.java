/*
 * Reacts to LiveData results for a GarvaVioFragment, choosing its handling by the opCode fixed at
 * construction. For opCode 0 it stores a loaded child template's fields under the fragment's
 * pending childTemplateId and tags each field with that id. It then removes the id from the
 * pending set and asks the fragment to gather nested template ids and start the next fetch. Any
 * other opCode replaces the fragment's topic list and overwrites the shared move-type names. It
 * then selects a topic and enables the topic field only when there is more than one choice.
 */
package app.upload;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import app.form.InputFieldController;
import app.messagecenter.MoveTypeConstants;
import app.messagecenter.ReasonHolder;
import app.messagecenter.ReasonItem;
import app.text.StringUtils;
import ui2.GarvaVioField;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import account.session.StringHelpersKt;

/**
 * LiveData observer for GarvaVioFragment. opCode 0 handles a loaded child template, and any other
 * value handles a loaded topic list. Both branches first call dismissDialog.
 */
public final class FormDataObserver
implements Observer {
    public final GarvaVioFragment owner;
    /**
     * Selects the branch in onChanged: 0 expects an ArrayList of GarvaVioField, and anything else
     * expects a ReasonHolder.
     */
    public final int opCode;

    public FormDataObserver(GarvaVioFragment garvaVioFragment, int i) {
        this.opCode = i;
        this.owner = garvaVioFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.opCode) {
            case 0: {
                GarvaVioFragment garvaVioFragment = this.owner;
                ArrayList arrayList = (ArrayList) object;
                garvaVioFragment.dismissDialog();
                Map map = garvaVioFragment.childTemplateItems;
                // The fragment must set childTemplateId before the request completes, because it
                // is the map key for these fields.
                String templateId = garvaVioFragment.childTemplateId;
                map.put(templateId, arrayList);
                // Each child field remembers the template it came from, so its answers go back
                // under that template when the form is submitted.
                for (Object childField : arrayList) {
                    ((GarvaVioField) childField).parentTemplateId = StringHelpersKt.toIntOrDefault(templateId, 0, 1);
                }
                // The finished id is removed and childTemplateId cleared before the fragment
                // gathers nested ids from these fields and starts the next fetch.
                garvaVioFragment.childTemplateIds.remove(garvaVioFragment.childTemplateId);
                garvaVioFragment.childTemplateId = "";
                garvaVioFragment.collectChildTemplateIds(arrayList);
                garvaVioFragment.fetchChildFormTemplates();
                return;
            }
            default: {
                GarvaVioFragment garvaVioFragment = this.owner;
                ReasonHolder reasonHolder = (ReasonHolder)object;
                garvaVioFragment.dismissDialog();
                // The list is replaced rather than merged, so a repeated result leaves no stale
                // topics behind.
                garvaVioFragment.visibleItems.clear();
                garvaVioFragment.visibleItems.addAll(reasonHolder.reasons);
                // Topic type "2" (case-insensitive) or the connect-me module key each switch the
                // reason field's hint to the localized topic label. Either condition alone is
                // enough.
                if (StringUtils.equalsIgnoreCase(garvaVioFragment.topicType, "2", true)) {
                    InputFieldController reasonField = garvaVioFragment.reasonField;
                    if (reasonField != null) {
                        reasonField.setItemHint(garvaVioFragment.getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic));
                    }
                }
                if (Objects.equals(garvaVioFragment.moduleKey, "DYNAMIC_FORM_CONNECT_ME")) {
                    InputFieldController reasonField = garvaVioFragment.reasonField;
                    if (reasonField != null) {
                        reasonField.setItemHint(garvaVioFragment.getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic));
                    }
                }
                // moveTypeNames is a static list, so this overwrites it for every reader, not only
                // this fragment.
                MoveTypeConstants.moveTypeNames.clear();
                MoveTypeConstants.moveTypeNames.addAll(reasonHolder.names);
                if (!garvaVioFragment.visibleItems.isEmpty()) {
                    // firstItem is used only when no preselected topic id is set.
                    ReasonItem firstItem = ListUtils.first(garvaVioFragment.visibleItems);
                    // Select the preset topic when one is given, otherwise the first topic
                    if (StringHelpersKt.isNotNullOrEmpty(garvaVioFragment.preselectedTopicId)) {
                        // Ids are compared as strings. If no item matches the preset, no topic is
                        // selected at all. For example, preset "7" with item ids 3 and 5 selects
                        // nothing.
                        Iterator<ReasonItem> iterator = garvaVioFragment.visibleItems.iterator();
                        while (iterator.hasNext()) {
                            ReasonItem reasonItem = iterator.next();
                            if (Objects.equals(String.valueOf(reasonItem.id), garvaVioFragment.preselectedTopicId)) {
                                garvaVioFragment.onTopicSelected(reasonItem);
                                break;
                            }
                        }
                    } else {
                        garvaVioFragment.onTopicSelected(firstItem);
                    }
                }
                InputFieldController reasonField = garvaVioFragment.reasonField;
                if (reasonField != null) {
                    // The field is enabled only with two or more topics. A single topic or an
                    // empty list leaves it disabled.
                    reasonField.inputLayout.setEnabled(garvaVioFragment.visibleItems.size() > 1);
                }
                return;
            }
        }
    }
}
