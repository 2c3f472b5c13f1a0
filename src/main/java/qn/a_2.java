package qn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.nisource.R;

public class a_2 extends sn.a_2 {

    @Override
    public ln.a_2.b_2 a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from XML get no LayoutParams.
        View view = inflater.inflate(R.layout.item_segment_impl, null);
        return new b_2(view);
    }

}
