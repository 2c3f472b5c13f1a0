package app.dashboard.tiles;

/**
 * Each call to b() produces a new RankModule instance.
 */
public final class RankModuleFactory extends sl.f_2 implements rl.a_2 {

    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new EfficiencyRankAdapter.RankModule();
    }
}
