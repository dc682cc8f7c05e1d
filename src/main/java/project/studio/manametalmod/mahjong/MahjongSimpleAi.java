/*
 * Picks one recorded action for a seat of a four-seat mahjong game, or null when the seat has
 * nothing to decide. On its own discard turn it takes nine terminals or tsumo whenever offered,
 * then rolls 35% for a kan and 70% for riichi, and otherwise makes a plain discard. While
 * reactions are pending it always takes ron and rolls for open kan, pon and chi in that order
 * before passing. Discards go to the allowed hand index with the lowest retention score, so the
 * tiles it keeps are those that pair, connect or match dora.
 */
package project.studio.manametalmod.mahjong;

import java.util.List;
import java.util.Random;

/**
 * Simple rule-based AI that picks turn actions and reactions for a seat, using
 * random chances for kan, riichi and calls and a tile retention score for discards.
 */
public final class MahjongSimpleAi
{
    private MahjongSimpleAi()
    {
    }

    /**
     * Null comes back for a null game or random, a seat outside 0 to 3, or a phase in which this
     * seat is not expected to act.
     */
    public static MahjongRecordedAction chooseAction(MahjongGameCore game, int seat,
            Random random)
    {
        if (game == null || random == null || seat < 0 || seat >= 4) return null;
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_DISCARD && game
                .getCurrentSeat() == seat) return chooseTurnAction(game, seat, random);
        if (game.getPhase() == MahjongGameCore.Phase.WAITING_FOR_REACTIONS && game
                .getWaitingReactionSeats().contains(seat))
            return chooseReaction(game, seat, random);
        return null;
    }

    /**
     * Earlier checks win: a hand that can both tsumo and kan always tsumos, and riichi is only
     * rolled after the kan roll fails or no kan exists.
     */
    private static MahjongRecordedAction chooseTurnAction(MahjongGameCore game, int seat,
            Random random)
    {
        if (game.canDeclareNineTerminals(seat)) return new MahjongRecordedAction(seat,
                MahjongTableAction.NINE_TERMINALS, -1, new int[0]);
        if (game.canTsumo(seat)) return new MahjongRecordedAction(seat,
                MahjongTableAction.TSUMO, -1, new int[0]);

        List<MahjongKanOption> kans = game.getKanOptions(seat);
        if (!kans.isEmpty() && random.nextInt(100) < 35)
        {
            MahjongKanOption kan = kans.get(random.nextInt(kans.size()));
            // Any option that is not a closed kan is recorded as an added kan, with its meld index
            // and hand indexes taken straight from the option.
            MahjongTableAction action = kan.getAction() == MahjongActionType.CLOSED_KAN
                    ? MahjongTableAction.CLOSED_KAN
                    : MahjongTableAction.ADDED_KAN;
            return new MahjongRecordedAction(seat, action, kan.getMeldIndex(),
                    kan.getHandIndexes());
        }

        List<Integer> riichi = game.getRiichiDiscardIndexes(seat);
        if (!riichi.isEmpty() && random.nextInt(100) < 70)
        {
            int index = chooseDiscardIndex(game, seat, riichi, random);
            return new MahjongRecordedAction(seat, MahjongTableAction.RIICHI, -1, new int[] { index });
        }

        List<Integer> legal = game.getLegalDiscardIndexes(seat);
        // An empty legal list yields null rather than a forced discard.
        if (legal.isEmpty()) return null;
        int discard = chooseDiscardIndex(game, seat, legal, random);
        return new MahjongRecordedAction(seat, MahjongTableAction.DISCARD, -1, new int[] { discard });
    }

    private static MahjongRecordedAction chooseReaction(MahjongGameCore game, int seat,
            Random random)
    {
        List<MahjongReaction> reactions = game.getAvailableReactions(seat);
        // Each later roll happens only while nothing is chosen, and a roll can succeed for a type
        // that is not offered, letting the next type be tried; with only chi and pass offered, chi
        // is still taken only on its own 30% roll.
        MahjongReaction chosen = findReaction(reactions, MahjongActionType.RON);
        if (chosen == null && random.nextInt(100) < 65)
            chosen = findReaction(reactions, MahjongActionType.OPEN_KAN);
        if (chosen == null && random.nextInt(100) < 45) chosen = findReaction(reactions,
                MahjongActionType.PON);
        if (chosen == null && random.nextInt(100) < 30) chosen = findReaction(reactions,
                MahjongActionType.CHI);
        // Null is returned only if the list lacks even a pass entry.
        if (chosen == null) chosen = findReaction(reactions, MahjongActionType.PASS);
        if (chosen == null) return null;

        MahjongTableAction action = toTableAction(chosen.getAction());
        return new MahjongRecordedAction(seat, action, -1, chosen.getHandIndexes());
    }

    private static MahjongReaction findReaction(List<MahjongReaction> reactions,
            MahjongActionType type)
    {
        for (int i = 0; i < reactions.size(); i++)
        {
            if (reactions.get(i).getAction() == type) return reactions.get(i);
        }
        return null;
    }

    private static MahjongTableAction toTableAction(MahjongActionType type)
    {
        switch (type)
        {
            case CHI:
                return MahjongTableAction.CHI;
            case PON:
                return MahjongTableAction.PON;
            case OPEN_KAN:
                return MahjongTableAction.OPEN_KAN;
            case RON:
                return MahjongTableAction.RON;
            default:
                return MahjongTableAction.PASS;
        }
    }

    /**
     * A player already in riichi gets the last index of the complete hand, without scoring or
     * checking the allowed list. Otherwise the lowest score wins and a tie replaces the current
     * best on a coin flip, so among three equal tiles the last is kept with chance one half, not
     * one third. A null allowed list permits every index.
     */
    private static int chooseDiscardIndex(MahjongGameCore game, int seat,
            List<Integer> allowed, Random random)
    {
        MahjongPlayerState player = game.getPlayer(seat);
        List<MahjongTile> hand = player.getCompleteHandTiles();
        if (player.isRiichi()) return hand.size() - 1;

        int best = allowed == null || allowed.isEmpty() ? 0 : allowed.get(0).intValue();
        int bestScore = Integer.MAX_VALUE;
        for (int index = 0; index < hand.size(); index++)
        {
            if (allowed != null && !allowed.contains(index)) continue;
            int score = retentionScore(game, hand, index);
            if (score < bestScore || (score == bestScore && random.nextBoolean()))
            {
                bestScore = score;
                best = index;
            }
        }
        return best;
    }

    /**
     * Higher means more worth keeping: discarding a plain 5 from a hand that also holds a 5, a 4
     * and a 7 of that suit scores 6 + 3 + 1 = 10; a red copy adds 8, and each dora indicator
     * pointing at that type adds 7.
     */
    private static int retentionScore(MahjongGameCore game, List<MahjongTile> hand,
            int discardIndex)
    {
        MahjongTile tile = hand.get(discardIndex);
        MahjongTileType type = tile.getType();
        int score = tile.isRed() ? 8 : 0;
        for (int i = 0; i < hand.size(); i++)
        {
            if (i == discardIndex) continue;
            MahjongTileType other = hand.get(i).getType();
            if (other == type)
            {
                score += 6;
                continue;
            }
            // Honors gain only from identical copies, and tiles of another suit never count as
            // connections.
            if (type.isHonor() || other.getSuit() != type.getSuit()) continue;
            int distance = Math.abs(other.getRank() - type.getRank());
            if (distance == 1) score += 3;
            else if (distance == 2) score++;
        }
        if (game.getWall() != null)
        {
            List<MahjongTile> indicators = game.getWall().getDoraIndicators();
            for (int i = 0; i < indicators.size(); i++)
            {
                if (indicators.get(i).getType().getDoraType() == type) score += 7;
            }
        }
        // Terminals and honors lose one point, so they are discarded first among otherwise equal
        // tiles.
        if (type.isTerminalOrHonor()) score -= 1;
        return score;
    }
}
