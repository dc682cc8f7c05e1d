/*
 * Match settings; createStandard is the only way to build one, giving each seat 25000 starting
 * points.
 */
package project.studio.manametalmod.mahjong;

public final class MahjongRules {
    private final int startingPoints;

    private MahjongRules(int startingPoints) {
        this.startingPoints = startingPoints;
    }

    public static MahjongRules createStandard() { return new MahjongRules(25000); }

    public int getStartingPoints() { return startingPoints; }
}
