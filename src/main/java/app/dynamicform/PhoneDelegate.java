package app.dynamicform;

import androidx.fragment.app.FragmentManager;

import app.account.model.FormField;

/**
 * The phone field delegate as the registration screens register it; its rows are PhoneModuleData.
 */
public final class PhoneDelegate extends PhoneAdapterDelegate {

    public PhoneDelegate() {
    }

    public static final class PhoneModule extends PhoneAdapterDelegate.MyAdapterDelegateModule {

        public static final class PhoneModuleData extends PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData {
            public PhoneModuleData(FormField data, FragmentManager fragmentManager) {
                super(data, fragmentManager);
            }
        }
    }
}
