package app.billing4;

import java.util.ArrayList;

import runtime.Pair;

/**
 * The x-axis labels of a level pay chart, one (first, second) pair per bar, for example month and
 * year. LevelPayChartFormatter joins a pair with a space for the bar at that index.
 */
public final class AccountClickHandler {

    public final ArrayList<Pair<String, String>> items = new ArrayList<>();
}
