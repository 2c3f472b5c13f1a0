package menu;

import com.pelnelio.nisource.R;

import app.success.ResourceUtils;

public final class DefaultMargin8dp extends sl.f_2 implements rl.a_2 {
    public static final DefaultMargin8dp INSTANCE = new DefaultMargin8dp();

    public DefaultMargin8dp() {
        super(0);
    }

    @Override
    public Object b() {
        // The cast drops any fractional pixels, so a dimension of 8.75 px becomes 8.
        return (int) ResourceUtils.getDimension(R.dimen.margin_8dp);
    }
}
