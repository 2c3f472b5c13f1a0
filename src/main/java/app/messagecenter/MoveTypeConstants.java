/*
 * Holds a shared list of move type names that starts empty. The static initializer pairs codes
 * 262, 310 and 309 with the move-in, move-out and service-transfer string resources.
 */
package app.messagecenter;

import java.util.ArrayList;

import com.pelnelio.nisource.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MoveTypeConstants {
    public static final MoveTypeConstants instance = null;
    public static ArrayList<String> moveTypeNames = new ArrayList<>();

    static {
        MapsKt.mapOf(new Pair<>(Integer.valueOf(262), Integer.valueOf(R.string.scm_move_in)),
                new Pair<>(Integer.valueOf(310), Integer.valueOf(R.string.scm_move_out)),
                new Pair<>(Integer.valueOf(309), Integer.valueOf(R.string.scm_service_transfer)));
    }
}
